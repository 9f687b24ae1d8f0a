/*
 * Drives the invite screen under Robolectric against the test backend. customer() stores one
 * customer, with id, country code and currency prefix, before each test. The first test checks the
 * two lists, the live balance and both share buttons. The second covers a customer whose phone is
 * still pending, and the third covers failed requests and an offline tap. Expected texts are built
 * from the backend helper's balance parts rather than fixed totals, so they follow its data.
 * Static Constant fields are set before each screen starts, because the screen reads them on
 * launch.
 */
package com.synelio.screen;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.BackendTest;
import com.synelio.android.R;
import com.synelio.services.Constant;
import com.synelio.utils.SharedData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteJobsTest extends BackendTest {

    @Before
    public void customer() {
        // Resets the static shareUrl, which outlives a single test in the same JVM, so every test
        // begins with it empty.
        Constant.shareUrl = "";
        // Customer 1001 with the IN country code and the "Rs." prefix; the expected balance text
        // below is built from this prefix.
        SharedData prefs = new SharedData(RuntimeEnvironment.getApplication());
        prefs.SaveString("id", "1001");
        prefs.SaveString("getCountryCode", "IN");
        prefs.SaveString("getCurrency", "Rs.");
    }

    /** Lists for the country, live balance, Share (then from the cache) and WhatsApp share. */
    @Test
    public void inviteShowsListsBalanceAndShares() {
        final InviteActivity a = start(InviteActivity.class, new Intent());
        final ListView youGet = a.findViewById(R.id.youget);
        final TextView balance = a.findViewById(R.id.rupee_price);
        int[] b = backend.balance("1001");
        // The screen shows the two balance parts summed after the prefix: for example, parts 30
        // and 20 give "Rs. 50".
        final String expected = "Rs. " + (b[0] + b[1]);
        // The adapter and the balance both arrive asynchronously, so the test waits for both
        // before asserting.
        waitFor(() -> youGet.getAdapter() != null && expected.equals(balance.getText().toString()));
        assertEquals("You Get", youGet.getAdapter().getItem(0));
        assertEquals(3, youGet.getAdapter().getCount());
        ListView friend = a.findViewById(R.id.yourfriendget);
        assertEquals("Your Friend Gets", friend.getAdapter().getItem(0));

        click(a, R.id.bitly);
        // The share goes out through a chooser, and the real share intent is wrapped in the
        // chooser's EXTRA_INTENT.
        Intent chooser = nextStarted(a);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text must carry this customer's id as the referrer; passing the text as the message
        // prints it when the check fails.
        assertTrue(text, text.startsWith("Join me on SyneLio") && text.contains("referrer=1001"));

        // The second time the cached text goes out at once, with no request.
        a.findViewById(R.id.bitly).performClick();
        // This reads the shadow directly instead of waiting. The chooser must already be queued
        // right after the click, which shows that no request was made.
        chooser = shadowOf(a).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // The second button targets a single app by package and sends the same text the first
        // share produced.
        click(a, R.id.watsp);
        share = nextStarted(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A customer whose phone is not verified yet (or a guest) goes to registration to share. */
    @Test
    public void unverifiedPhoneSharingGoesToRegistration() {
        // A stored mvno number sends the share tap to registration instead of a chooser.
        new SharedData(RuntimeEnvironment.getApplication()).SaveString("mvno", "9000000001");
        InviteActivity a = start(InviteActivity.class, new Intent());
        click(a, R.id.bitly);
        Intent next = nextStarted(a);
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getStringExtra("fromid"));
        // The invite screen finishes itself once it hands over to registration.
        assertTrue(a.isFinishing());
    }

    /** A failed amount or share request, or Share tapped offline, closes the dialog with the network error. */
    @Test
    public void failedRequestsAndOfflineShareCloseTheDialogWithTheNetworkError() {
        // Every request now goes to an address where no server answers, so both the amount request
        // at launch and the share request fail.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        final InviteActivity a = start(InviteActivity.class, new Intent());
        // This first wait covers the amount request failing at launch; the click then starts the
        // share request, which fails the same way.
        waitFor(() -> !a.Progress.isShowing());
        click(a, R.id.bitly);
        waitFor(() -> !a.Progress.isShowing());
        assertEquals("Connectivity problem, Please check your internet connectivity.", ShadowToast.getTextOfLatestToast());
        // With no active network the screen sees itself offline, so the next tap fails without the
        // progress dialog ever showing.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(a, R.id.bitly);
        assertFalse(a.Progress.isShowing());
    }
}
