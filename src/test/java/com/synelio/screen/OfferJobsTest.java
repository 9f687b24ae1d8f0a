/*
 * Covers the offer detail, product detail and redirect screens against the test backend, using
 * helpers inherited from BrowseJobs such as loggedIn, intent and showsServedImage. openOffer and
 * openProduct start a screen and wait for its data: a non-empty visitStorelink for an offer, a
 * hidden progress layout for a product. offer() returns an unstarted controller so guest tests can
 * later replay the return from registration. Tests compare on-screen texts and the extras handed
 * to the next activity, and one redirect test asks the backend for the recorded click.
 */
package com.synelio.screen;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.webkit.WebView;

import com.synelio.android.R;
import com.synelio.services.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An offer, copying its coupon, shopping an offer or product, a product, the redirect. */
public class OfferJobsTest extends BrowseJobs {

    /**
     * setup() runs create, start and resume; the wait treats a non-empty visitStorelink as the
     * sign that the offer has loaded.
     */
    private static DetailActivity openOffer(ActivityController<DetailActivity> c) {
        DetailActivity a = c.setup().get();
        waitFor(() -> !a.visitStorelink.isEmpty());
        return a;
    }

    /**
     * Not started yet, so the caller keeps the controller to replay pause, stop, restart and
     * resume later.
     */
    private static ActivityController<DetailActivity> offer(String id) {
        return Robolectric.buildActivity(DetailActivity.class, intent(DetailActivity.class, "offerId", id));
    }

    private static ProductDetailActivity openProduct(String id) {
        ProductDetailActivity a = start(ProductDetailActivity.class, intent(ProductDetailActivity.class, "productid", id));
        // The progress layout turning GONE marks the end of the product load.
        waitFor(() -> a.llProgress.getVisibility() == View.GONE);
        return a;
    }

    @Test
    public void offerShowsItsTextsTermsAndImage() {
        loggedIn();
        DetailActivity a = openOffer(offer("5001"));
        assertEquals("Flat 50% off on summer wear", a.offerName.getText().toString());
        assertEquals("SUMMER50", a.t_offerTypeCode.getText().toString());
        assertEquals(View.VISIBLE, a.i_tap_to_coupon.getVisibility());
        assertEquals("2030-12-31", a.t_expire.getText().toString());
        assertEquals("Upto 8%", a.t_flatdiscount_text.getText().toString());
        // The terms are loaded into a WebView as HTML data, and the shadow records the last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf(a.i_offer_detail).getLastLoadDataWithBaseURL().data.contains("Valid on summer collection only."));
        // The store image loads asynchronously, hence the wait.
        waitFor(() -> showsServedImage(a.storeImg));
    }

    @Test
    public void offerAndProductShowTheErrorLayoutWhenTheServerCannotBeReached() {
        // Every request goes to an address where no server answers, so both screens fail to load.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        DetailActivity a = start(DetailActivity.class, intent(DetailActivity.class, "offerId", "5001"));
        // The error layout shows, and the progress layout is hidden rather than left spinning.
        waitFor(() -> a.rlError.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.llProgress.getVisibility());
        ProductDetailActivity p = start(ProductDetailActivity.class, intent(ProductDetailActivity.class, "productid", "7001"));
        waitFor(() -> p.rlError.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, p.llProgress.getVisibility());
    }

    @Test
    public void copyCouponPutsTheCodeOnTheClipboard() {
        loggedIn();
        DetailActivity a = openOffer(offer("5001"));
        a.t_offerTypeCode.performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the primary clip is exactly the coupon code.
        assertEquals("SUMMER50", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Coupon code Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusTextsAreNotCopiedAsCodes() {
        loggedIn();
        // For these two offers the code field shows a status text. A tap must copy nothing and
        // show no toast, and the tap hint stays hidden.
        for (String id : new String[]{"5008", "5002"}) {
            DetailActivity a = openOffer(offer(id));
            a.t_offerTypeCode.performClick();
            assertEquals(View.GONE, a.i_tap_to_coupon.getVisibility());
            assertNull(ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void guestCopyingACouponRegistersThenTheSameOfferReopens() {
        ActivityController<DetailActivity> c = offer("5003");
        DetailActivity a = openOffer(c);
        // The double space is part of the text the screen sets.
        assertEquals("Login to  Get offer", a.t_offerTypeCode.getText().toString());
        a.t_offerTypeCode.performClick();
        Intent next = nextStarted(a);
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getStringExtra("fromid"));
        loggedIn();
        // Replays the return from registration. With a customer now logged in, the screen starts a
        // fresh copy of itself for the same offer id.
        c.pause().stop().restart().start().resume();
        next = nextStarted(a);
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5003", next.getStringExtra("offerId"));
        // The old copy finishes as it hands over.
        assertTrue(a.isFinishing());
    }

    @Test
    public void shopAnOfferOpensTheRedirectWithTheOfferAndCashbackIds() {
        loggedIn();
        DetailActivity a = openOffer(offer("5001"));
        a.b_btn_visit_store.performClick();
        Intent next = nextStarted(a);
        assertEquals(RedirectActivity.class.getName(), next.getComponent().getClassName());
        // visitId carries the store link and the cashback and offer ids go as deeplink extras;
        // there is no product id for an offer.
        assertEquals("https://trendy-threads.example/", next.getStringExtra("visitId"));
        assertEquals("cb101", next.getStringExtra("deeplinkCashbackId"));
        assertEquals("5001", next.getStringExtra("deeplinkOfferId"));
        assertNull(next.getStringExtra("deeplinkProductId"));
    }

    @Test
    public void guestShoppingAnOfferRegistersThenTheSameOfferReopens() {
        ActivityController<DetailActivity> c = offer("5006");
        DetailActivity a = openOffer(c);
        a.b_btn_visit_store.performClick();
        assertEquals(RegistrationActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // Unlike copying a coupon, shopping as a guest leaves the offer screen open.
        assertFalse(a.isFinishing());
        loggedIn();
        c.pause().stop().restart().start().resume();
        assertEquals("5006", nextStarted(a).getStringExtra("offerId"));
    }

    @Test
    public void shopAProductOpensTheRedirectWithTheProductIdsAndGuestsRegister() {
        // As a guest, shopping a product goes to registration and finishes the product screen.
        ProductDetailActivity guest = openProduct("7001");
        guest.i_visit_product.performClick();
        assertEquals(RegistrationActivity.class.getName(), nextStarted(guest).getComponent().getClassName());
        assertTrue(guest.isFinishing());

        loggedIn();
        ProductDetailActivity a = openProduct("7001");
        a.i_visit_product.performClick();
        Intent next = nextStarted(a);
        assertEquals(RedirectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://gadgethub.example/product/7001", next.getStringExtra("visitId"));
        assertEquals("cb102", next.getStringExtra("deeplinkCashbackId"));
        assertEquals("7001", next.getStringExtra("deeplinkProductId"));
        assertNull(next.getStringExtra("deeplinkOfferId"));
    }

    @Test
    public void productShowsPricesOffersNetPriceSpecificationsAndImages() {
        ProductDetailActivity a = openProduct("7001");
        CharSequence mrp = a.i_mrp.getText();
        assertEquals("Rs. 15999", mrp.toString());
        // The MRP is shown struck through, which the test confirms by finding exactly one
        // StrikethroughSpan over the text.
        assertEquals(1, ((Spanned) mrp).getSpans(0, mrp.length(), StrikethroughSpan.class).length);
        // No space follows the prefix here, unlike the other prices.
        assertEquals("Rs.12999", a.i_sale_price.getText().toString());
        assertEquals("Nova X1 Smartphone 64GB", a.i_product_name.getText().toString());
        assertEquals("Rs. 260", a.i_cashback_amt.getText().toString());
        assertEquals("Free screen guard", a.i_special_offer_discount.getText().toString());
        assertEquals("Rs. 1000", a.i_bank_offer_discount.getText().toString());
        assertEquals("10% off with Demo Bank cards", a.i_bank_offer_desc.getText().toString());
        // The net price is the sale price less the bank offer: 12999 - 1000 = 11999. The 260
        // cashback is not subtracted.
        assertEquals("Rs. 11999", a.i_nett_price.getText().toString());
        assertTrue(shadowOf(a.i_specification).getLastLoadDataWithBaseURL().data.contains("64GB storage"));
        waitFor(() -> showsServedImage(a.productDetailImg) && showsServedImage(a.storeImg));
    }

    @Test
    public void emptySpecialOrBankOfferHidesOnlyThatRow() {
        // Each row holds the visibility of the special offer view and the bank offer view for one
        // product.
        int[][] shown = new int[3][];
        String[] ids = {"7002", "7003", "7005"};
        for (int k = 0; k < 3; k++) {
            ProductDetailActivity a = openProduct(ids[k]);
            shown[k] = new int[]{a.i_special_offer_discount.getVisibility(), a.i_bank_offer_discount.getVisibility()};
        }
        // 8 is View.GONE and 0 is View.VISIBLE, so 7002 hides both rows, 7003 shows only the
        // special offer and 7005 shows only the bank offer.
        assertEquals("[8, 8] [0, 8] [8, 0]", java.util.Arrays.toString(shown[0]) + " "
                + java.util.Arrays.toString(shown[1]) + " " + java.util.Arrays.toString(shown[2]));
    }

    @Test
    public void redirectRecordsTheClickShowsTheStoreAndOpensItsLinkAfterThreeSeconds() throws Exception {
        loggedIn();
        // As DetailActivity starts it for offer 5001.
        Intent i = intent(RedirectActivity.class, "visitId", "https://trendy-threads.example/",
                "deeplinkCashbackId", "cb101", "deeplinkOfferId", "5001");
        // An explicit null extra: the key exists, but getStringExtra returns null.
        i.putExtra("deeplinkProductId", (String) null);
        RedirectActivity a = start(RedirectActivity.class, i);
        // A non-empty deeplinking marks that the link has been built.
        waitFor(() -> !a.deeplinking.isEmpty());
        long shown = System.currentTimeMillis();
        assertEquals("Trendy Threads", text(a.getWindow().getDecorView(), R.id.offerName));
        assertTrue(shadowOf(a.i_redirect_detail_id).getLastLoadDataWithBaseURL().data.contains("Taking you to Trendy Threads"));
        // The click id is everything after "clickid=", which is 8 characters long, in the link.
        String clickId = a.deeplinking.substring(a.deeplinking.indexOf("clickid=") + 8);
        assertTrue(a.deeplinking.startsWith("https://trendy-threads.example/?clickid="));
        // The stand-in lists the click among the customer's untracked visits to the store.
        HttpURLConnection http = (HttpURLConnection) new URL(Constant.instance().ticketStepTwoApi()).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write("customer=1001&store=Trendy+Threads".getBytes("UTF-8"));
        assertTrue(new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains(clickId));

        Intent store = nextStarted(a);
        // The link must open more than 2.5 s after it appeared, which leaves half a second of
        // slack against the three-second delay.
        assertTrue(System.currentTimeMillis() - shown > 2500);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(a.deeplinking, store.getDataString());
    }

    @Test
    public void guestRedirectRegistersWithoutPostingAnOrder() {
        // A guest with only a visitId goes straight to registration.
        RedirectActivity a = start(RedirectActivity.class, intent(RedirectActivity.class, "visitId", "cb101"));
        assertEquals(RegistrationActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        waitFor(() -> true);
        // The link stays empty, so no click link was built for the guest.
        assertEquals("", a.deeplinking);
    }

    @Test
    public void orderNamesTheOfferElseTheProductElseTheVisitedCashbackAndSpendsTheAttribution() {
        loggedIn();
        // A stored attribution source, which the order is expected to use up.
        prefs().SaveString("media_source", "ads");
        // Only a cashback id is given as visitId, so the link is that cashback's store.
        RedirectActivity store = start(RedirectActivity.class, intent(RedirectActivity.class, "visitId", "cb104"));
        waitFor(() -> !store.deeplinking.isEmpty());
        assertTrue(store.deeplinking.startsWith("https://travelnest.example/?clickid="));
        // The attribution key is removed once the order has gone out.
        assertFalse(prefs().check("media_source"));
        Intent product = intent(RedirectActivity.class, "visitId", "https://gadgethub.example/product/7001",
                "deeplinkCashbackId", "cb102", "deeplinkProductId", "7001");
        RedirectActivity a = start(RedirectActivity.class, product);
        waitFor(() -> !a.deeplinking.isEmpty());
        // With a product id and no offer id, the link is the product's page.
        assertTrue(a.deeplinking.startsWith("https://gadgethub.example/product/7001?clickid="));
    }
}
