/*
 * Checks that web links under the synelio.example hosts reach the right screen. Links on the "app"
 * host go through SplashActivity, which opens a screen chosen by the query keys present. Links on
 * the offer, store, product and contest hosts go straight to their screen, which reads the item id
 * from the first path segment or, failing that, from an extra. Before each test the disclaimer
 * flag and country code are stored. One test also stores a customer id, so it can compare the
 * choice of screen before and after login.
 */
package com.synelio.screen;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.synelio.BackendTest;
import com.synelio.utils.SharedData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Links into the app, through the start (and the link service) or straight to a screen. */
public class DeepLinkJobsTest extends BackendTest {


    /**
     * Wraps the test application in a new SharedData on each call; the tests rely on values saved
     * through it being the ones the screens read later.
     */
    private static SharedData prefs() {
        return new SharedData(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs before each test, so every link starts from a user who has accepted the disclaimer and
     * has the country IN.
     */
    @Before
    public void consented() {
        prefs().SaveString("disclaimer", "true");
        prefs().SaveString("getCountryCode", "IN");
    }

    private static Intent link(String pathAndQuery) {
        return link("app", pathAndQuery);
    }

    private static Intent link(String host, String pathAndQuery) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + host + ".synelio.example/" + pathAndQuery));
    }

    /** The app's screens that the system would offer for a link. */
    private static List<String> handlers(Intent link) {
        List<String> names = new ArrayList<>();
        // With flags 0, queryIntentActivities lists every activity whose manifest filter matches
        // the intent; the package prefix is then cut off so asserts can compare short class names.
        for (ResolveInfo r : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(link, 0)) {
            names.add(r.activityInfo.name.replace("com.synelio.screen.", ""));
        }
        return names;
    }

    /** What the start opens for a link with this query. */
    private static Intent opened(String query) {
        // Puts the query on the app host and returns the intent that the splash started next.
        SplashActivity splash = start(SplashActivity.class, link("?" + query));
        return nextStarted(splash);
    }

    private static String screen(Intent intent) {
        // Only works on explicit intents; an intent with no component would throw here.
        return intent.getComponent().getClassName().replace("com.synelio.screen.", "");
    }

    @Test
    public void startWithLinkOpensTheOffer() {
        // Only the splash claims the app host, so this query link can reach nothing else.
        assertEquals(Arrays.asList("SplashActivity"), handlers(link("?offerId=5001")));
        // Contest comes first in the query, yet the offer opens, so offerId outranks Contest in
        // the app's own order.
        Intent next = opened("Contest=yes&offerId=5001");
        assertEquals("DetailActivity", screen(next));
        assertEquals("5001", next.getStringExtra("offerId"));
    }

    /** The first key present in the app's order decides; invite and wallet need a login. */
    @Test
    public void firstKeyPresentDecidesWithLoginChecks() {
        // storeid outranks both cashback and Contest here, and its value is passed on as the
        // storeid extra.
        Intent store = opened("Contest=yes&cashback=yes&storeid=101");
        assertEquals("StoreListActivity", screen(store));
        assertEquals("101", store.getStringExtra("storeid"));
        // With no stored id, Invite is chosen ahead of storeid, and its login check sends the user
        // to registration; the cashback link on the next line is sent there too.
        assertEquals("RegistrationActivity", screen(opened("storeid=101&Invite=yes")));
        assertEquals("RegistrationActivity", screen(opened("cashback=yes")));
        // Saving a customer id is what lets the invite and wallet links pass their login check
        // from here on.
        prefs().SaveString("id", "1001");
        // The results from here fix part of the order: about before Invite, Invite before storeid,
        // and cashback before Contest.
        assertEquals("AboutActivity", screen(opened("Invite=yes&about=yes")));
        assertEquals("InviteActivity", screen(opened("storeid=101&Invite=yes")));
        assertEquals("CashBackActivity", screen(opened("Contest=yes&cashback=yes")));
        assertEquals("ContestActivity", screen(opened("Contest=yes")));
    }

    /** A link whose first path segment is the id opens the offer, store or product (contest: ContestJobsTest). */
    @Test
    public void pathLinksOpenTheirItem() {
        // Each item host matches exactly one screen's filter, and that screen is never the splash.
        assertEquals(Arrays.asList("DetailActivity"), handlers(link("offer", "5001")));
        assertEquals(Arrays.asList("StoreListActivity"), handlers(link("store", "101")));
        assertEquals(Arrays.asList("ProductDetailActivity"), handlers(link("product", "7001")));
        assertEquals(Arrays.asList("ContestDetailActivity"), handlers(link("contest", "902")));
        final DetailActivity offer = start(DetailActivity.class, link("offer", "5001"));
        waitFor(() -> "Flat 50% off on summer wear".equals(offer.offerName.getText().toString()));
        final StoreListActivity store = start(StoreListActivity.class, link("store", "101"));
        waitFor(() -> "Clothes, shoes and accessories for everyone.".equals(store.storeDetail.getText().toString()));
        // The slug after the id is a second path segment; only the first segment, 7001, picks the
        // product.
        final ProductDetailActivity product = start(ProductDetailActivity.class, link("product", "7001/nova-x1"));
        final TextView name = product.i_product_name;
        waitFor(() -> "Nova X1 Smartphone 64GB".equals(name.getText().toString()));
    }

    /** A link that reaches the screen with no path segment falls back to the id extra. */
    @Test
    public void linksWithoutAPathSegmentOpenTheExtrasItem() {
        // An empty path leaves no segment, so the screen must take its offer id from the offerId
        // extra.
        final DetailActivity offer = start(DetailActivity.class, link("offer", "").putExtra("offerId", "5001"));
        waitFor(() -> "Flat 50% off on summer wear".equals(offer.offerName.getText().toString()));
        assertEquals(Arrays.asList("ProductDetailActivity"), handlers(link("product", "/")));
        final ProductDetailActivity product = start(ProductDetailActivity.class, link("product", "/").putExtra("productid", "7001"));
        waitFor(() -> "Nova X1 Smartphone 64GB".equals(product.i_product_name.getText().toString()));
        final StoreListActivity store = start(StoreListActivity.class, link("store", "/").putExtra("storeid", "101"));
        waitFor(() -> "Clothes, shoes and accessories for everyone.".equals(store.storeDetail.getText().toString()));
    }
}
