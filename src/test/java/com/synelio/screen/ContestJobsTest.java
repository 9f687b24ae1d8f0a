/*
 * Covers ContestActivity and ContestDetailActivity against the local BackendServer, with country
 * IN set before every test: the pager of contest cards, the text shown for a country without
 * contests, the detail opened by extra or by an app link, and both screens when the server cannot
 * be reached. Replies and images are handed back from other threads, so each wait idles the main
 * looper, and where an image is checked it also moves the clock forward.
 */
package com.synelio.screen;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.BackendTest;
import com.synelio.android.R;
import com.synelio.services.Constant;
import com.synelio.utils.SharedData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContestJobsTest extends BackendTest {

    @Before
    public void country() {
        // IN has seeded contests; tests that need another country overwrite the value before
        // start.
        new SharedData(RuntimeEnvironment.getApplication()).SaveString("getCountryCode", "IN");
    }

    /** The contest cards of the country in the pager; a card opens its detail. */
    @Test
    public void contestCardsOpenTheirDetail() {
        final ContestActivity a = start(ContestActivity.class, new Intent());
        final ViewPager pager = a.findViewById(R.id.tab_viewpager);
        // The contest view only exists once the pager has built a page, so the adapter alone is
        // not enough to wait for.
        waitFor(() -> pager.getAdapter() != null && a.findViewById(R.id.contest) != null);
        // Three cards for IN, and the page indicator is shown for them.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.indicator).getVisibility());
        assertEquals("Shop & Win a Weekend Trip", ((TextView) a.findViewById(R.id.textView)).getText().toString());
        click(a, R.id.contest);
        Intent next = nextStarted(a);
        assertEquals(ContestDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("901", next.getStringExtra("contestid"));
    }

    /** No contests in the country: the server's text instead of the cards. */
    @Test
    public void noContestsShowsServerText() {
        // Overrides the value set by the Before method; AE has no contests in the seeded data.
        new SharedData(RuntimeEnvironment.getApplication()).SaveString("getCountryCode", "AE");
        final ContestActivity a = start(ContestActivity.class, new Intent());
        final TextView error = a.findViewById(R.id.error_msg);
        waitFor(() -> error.getText().length() > 0);
        assertEquals("No contests running right now", error.getText().toString());
        // The contest container is hidden while the server's text takes its place.
        assertEquals(View.GONE, a.findViewById(R.id.contest_layout).getVisibility());
    }

    /** Detail by extra shows title, text, image and terms; Visit of an internal contest opens its store. */
    @Test
    public void internalContestDetailVisitsStore() {
        final ContestDetailActivity a = start(ContestDetailActivity.class, new Intent().putExtra("contestid", "901"));
        final TextView title = a.findViewById(R.id.contest_title);
        final ImageView image = a.findViewById(R.id.content_img);
        // The image loader hands its results over after a delay: let the clock run.
        waitFor(() -> {
            // The wait moves the clock forward 250 ms per round, so the loader's delayed delivery
            // reaches the ImageView.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return title.getText().length() > 0 && image.getDrawable() != null;
        });
        assertEquals("Shop & Win a Weekend Trip", title.getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.contest_short)).getText().toString().startsWith("Shop at Trendy"));
        // The terms go to the WebView through loadDataWithBaseURL, and the shadow keeps the last
        // data it was given.
        String terms = shadowOf((WebView) a.findViewById(R.id.toc)).getLastLoadDataWithBaseURL().data;
        // The terms string is also the failure message, so a mismatch shows what was actually
        // loaded.
        assertTrue(terms, terms.contains("Winners announced by email."));
        click(a, R.id.btn_visit_store);
        Intent next = nextStarted(a);
        assertEquals(StoreListActivity.class.getName(), next.getComponent().getClassName());
        // For an internal contest, Visit opens StoreListActivity with the contest's store id.
        assertEquals("101", next.getStringExtra("storeid"));
    }

    /** From an app link (the manifest's filter): Visit of another contest opens its link. */
    @Test
    public void linkedContestVisitOpensItsLink() {
        // An ACTION_VIEW link to contest 902, shaped like the links the manifest filter accepts.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://contest.synelio.example/902"));
        List<String> handlers = new ArrayList<>();
        // Resolving through the package manager proves that the manifest routes the link to
        // ContestDetailActivity, and not merely that the screen can be started with it.
        for (ResolveInfo r : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(link, 0)) {
            handlers.add(r.activityInfo.name);
        }
        assertTrue(handlers.toString(), handlers.contains(ContestDetailActivity.class.getName()));
        final ContestDetailActivity a = start(ContestDetailActivity.class, link);
        final TextView title = a.findViewById(R.id.contest_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("Invite 5 friends, get Rs. 250", title.getText().toString());
        click(a, R.id.btn_visit_store);
        Intent next = nextStarted(a);
        // For a linked contest, Visit hands the contest's own link to a viewer instead of a screen
        // of the app.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.shop-portal.example/contest/902", next.getDataString());
    }

    /** Without the server: the spinner goes with a toast; Visit does nothing. */
    @Test
    public void contestScreensWithoutTheServer() {
        String toast = "Connectivity problem, Please check your internet connectivity.";
        // Nothing answers at this base URL, so every request of both screens fails.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        ContestActivity list = start(ContestActivity.class, new Intent());
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, list.findViewById(R.id.ll_progress).getVisibility());

        ShadowToast.reset();
        ContestDetailActivity a = start(ContestDetailActivity.class, new Intent().putExtra("contestid", "901"));
        // Visit is tapped before any detail has arrived; the wait then lets the failed detail
        // request post its toast.
        a.findViewById(R.id.btn_visit_store).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, a.findViewById(R.id.ll_progress).getVisibility());
        click(a, R.id.btn_visit_store);
        // With no detail loaded, Visit starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Unknown contest: the server's text in place of the detail. */
    @Test
    public void endedContestShowsServerText() {
        // The server has no contest under "999" and answers with the ended text.
        final ContestDetailActivity a = start(ContestDetailActivity.class, new Intent().putExtra("contestid", "999"));
        final TextView error = a.findViewById(R.id.error_msg);
        waitFor(() -> error.getText().length() > 0);
        assertEquals("This contest has ended", error.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.contest_layout).getVisibility());
    }
}
