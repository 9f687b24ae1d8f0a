/*
 * Drives the search, hot offers and store list screens, and the share footer also found on the
 * detail and redirect screens. Tests read activity fields directly and check the intents each tap
 * starts. Search text is typed into the box, and results are polled from the adapter because
 * replies arrive asynchronously. Footer tests run once as a guest and once after loggedIn, which
 * changes which footer items show and what the chat screen receives. Offline cases point
 * Constant.BASE_URL at port 1 on the loopback address and check that the progress indicator goes
 * away with the connectivity toast.
 */
package com.synelio.screen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.synelio.android.R;
import com.synelio.services.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.chat.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search, hot offers, and the footer actions of the browse screens. */
public class SearchJobsTest extends BrowseJobs {

    @Test
    public void searchFromThreeLettersRefusesBadLettersShowsNoResultOpensTapsAndClears() {
        SearchActivity a = start(SearchActivity.class, intent(SearchActivity.class));
        EditText box = (EditText) a.findViewById(R.id.mysearchtext);
        box.setText("ga");
        // An always-true wait lets pending work run once. An adapter that is still null then shows
        // that a two-letter query started no search.
        waitFor(() -> true);
        assertTrue(a.recyclerView.getAdapter() == null);
        box.setText("gad");
        // Three letters start the search, and the test waits until five rows are in.
        waitFor(() -> a.recyclerView.getAdapter() != null && a.recyclerView.getAdapter().getItemCount() == 5);
        assertEquals(View.GONE, a.noresult.getVisibility());
        assertEquals("GadgetHub", text(row(a.recyclerView, 1), R.id.type));
        // The box refuses the dollar sign, so its text stays gad.
        box.setText("gad$");
        assertEquals("gad", box.getText().toString());
        box.setText("at 40");
        waitFor(() -> a.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals("Headphones at 40% off", text(row(a.recyclerView, 1), R.id.title));
        row(a.recyclerView, 1).findViewById(R.id.content).performClick();
        Intent next = nextStarted(a);
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        // An offer row passes its offerId to the detail screen; the store row below passes storeid
        // to the store list instead.
        assertEquals("5007", next.getStringExtra("offerId"));
        box.setText("booknook");
        waitFor(() -> a.recyclerView.getAdapter().getItemCount() == 3);
        row(a.recyclerView, 1).findViewById(R.id.content).performClick();
        next = nextStarted(a);
        assertEquals(StoreListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("106", next.getStringExtra("storeid"));
        // zzzz matches nothing, so the no-result view shows.
        box.setText("zzzz");
        waitFor(() -> a.noresult.getVisibility() == View.VISIBLE);
        click(a, R.id.close);
        // Close empties the box and leaves the list with a single row.
        assertEquals("", box.getText().toString());
        assertEquals(1, a.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void searchFailureHidesTheSpinnerWithTheNetworkError() {
        // Set before start, so the first search request fails.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        SearchActivity a = start(SearchActivity.class, intent(SearchActivity.class));
        ((EditText) a.findViewById(R.id.mysearchtext)).setText("gad");
        // The spinner hiding is the sign that the failure path has run.
        waitFor(() -> a.progressB.getVisibility() == View.GONE);
        assertEquals("Connectivity problem, Please check your internet connectivity.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotOffersShowTheCardsAndATapOpensTheOffer() {
        HotOfferActivity a = start(HotOfferActivity.class, intent(HotOfferActivity.class));
        waitFor(() -> a.recyclerView.getAdapter() != null);
        // Six cards come back; the card at index 1 is the one checked and tapped.
        assertEquals(6, a.recyclerView.getAdapter().getItemCount());
        View card = row(a.recyclerView, 1);
        assertEquals("Flat 50% off on summer wear", text(card, R.id.center_content_desc));
        card.findViewById(R.id.main_content).performClick();
        Intent next = nextStarted(a);
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("offerId"));
    }

    @Test
    public void hotOffersFailureShowsTheServersTextAndOfflineClosesTheDialogAndSaysSo() {
        // With country code AE the reply carries no offers, and the server's message is shown in
        // nooffer.
        prefs().SaveString("getCountryCode", "AE");
        HotOfferActivity a = start(HotOfferActivity.class, intent(HotOfferActivity.class));
        waitFor(() -> a.nooffer.getVisibility() == View.VISIBLE);
        assertEquals("No hot offers right now. Please check back later.", a.nooffer.getText().toString());
        Constant.BASE_URL = "http://127.0.0.1:1/";
        HotOfferActivity offline = start(HotOfferActivity.class, intent(HotOfferActivity.class));
        // The offline screen must close its progress dialog before the toast is checked.
        waitFor(() -> !offline.pd.isShowing());
        assertEquals("Connectivity problem, Please check your internet connectivity.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void footerLoginBalanceReferAndChatOpenTheirScreens() {
        // No login has been saved, so the footer shows the login item.
        StoreListActivity guest = start(StoreListActivity.class, intent(StoreListActivity.class, "storeid", "101"));
        assertEquals(View.VISIBLE, guest.llLogin.getVisibility());
        click(guest, R.id.ll_login);
        // The footer's login opens registration with fromid set to home.
        assertEquals("home", opened(guest, RegistrationActivity.class).getStringExtra("fromid"));
        click(guest, R.id.chat);
        assertEquals("device-6", opened(guest, ChatActivity.class).getStringExtra("name"));
        HotOfferActivity hotGuest = start(HotOfferActivity.class, intent(HotOfferActivity.class));
        click(hotGuest, R.id.ll_login);
        opened(hotGuest, RegistrationActivity.class);
        // On the hot offers screen, login also finishes the screen it was tapped from.
        assertTrue(hotGuest.isFinishing());

        loggedIn();
        // 420 plus 150 gives 570, the total the rupee footer is expected to end with.
        Constant.TotalCashbackAmount = "420";
        Constant.TotalRewardsAmount = "150";
        StoreListActivity a = start(StoreListActivity.class, intent(StoreListActivity.class, "storeid", "101"));
        assertEquals(View.VISIBLE, a.mViewrupee.getVisibility());
        assertTrue(a.rupeePrice.getText().toString().endsWith("570"));
        click(a, R.id.viewrupee);
        opened(a, CashBackActivity.class);
        click(a, R.id.refer);
        opened(a, InviteActivity.class);
        click(a, R.id.chat);
        Intent chat = opened(a, ChatActivity.class);
        // Once logged in, chat receives the customer's name and email.
        assertEquals("Meera", chat.getStringExtra("name"));
        assertEquals("meera@example.com", chat.getStringExtra("email"));
        HotOfferActivity hot = start(HotOfferActivity.class, intent(HotOfferActivity.class));
        click(hot, R.id.viewrupee);
        opened(hot, CashBackActivity.class);
    }

    @Test
    public void whatsAppShareOpensWithTheServersTextOnTheFirstTapOnEachScreen() {
        loggedIn();
        Activity[] screens = {
                start(StoreListActivity.class, intent(StoreListActivity.class, "storeid", "101")),
                start(HotOfferActivity.class, intent(HotOfferActivity.class)),
                start(DetailActivity.class, intent(DetailActivity.class, "offerId", "5001")),
                start(RedirectActivity.class, intent(RedirectActivity.class, "visitId", "cb101"))};
        for (Activity screen : screens) {
            waitFor(() -> true);
            // Clears intents started while the screen was created, so nextStarted returns the
            // share chooser.
            org.robolectric.Shadows.shadowOf(screen).clearNextStartedActivities();
            // Emptied so each screen fetches the share text from the server on its first tap
            // rather than reusing text from an earlier screen.
            Constant.shareUrl = "";
            click(screen, R.id.whatsapp_footer);
            Intent chooser = nextStarted(screen);
            // The screen's simple class name is the assertion message, so a failure names which
            // screen broke.
            assertEquals(screen.getClass().getSimpleName(), Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("com.whatsapp", share.getPackage());
            assertEquals("Join me on SyneLio and earn cashback on every purchase. Get Rs. 50 joining bonus: "
                    + backend.baseUrl() + "invite?Invite=yes&referrer=1001", share.getStringExtra(Intent.EXTRA_TEXT));
        }
        // The offer's visit still works after the share reply.
        DetailActivity detail = (DetailActivity) screens[2];
        // The detail screen's store link arrives asynchronously, so the test waits for it before
        // tapping visit.
        waitFor(() -> !detail.visitStorelink.isEmpty());
        detail.b_btn_visit_store.performClick();
        Intent visit = opened(detail, RedirectActivity.class);
        // The visit passes both the offer id and the cashback id that the detail screen loaded.
        assertEquals("5001", visit.getStringExtra("deeplinkOfferId"));
        assertEquals("cb101", visit.getStringExtra("deeplinkCashbackId"));
    }

    private static Intent opened(Activity from, Class<?> screen) {
        // Takes the next started intent and asserts that it targets the given screen class before
        // returning it.
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
