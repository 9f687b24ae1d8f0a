/*
 * Tests phone verification both through AccountKit and through a texted code, and exports helpers
 * that the login tests reuse. askedForPhone, verifyByAccountKit and nextStartedForResult take the
 * next for-result intent off a host, run the AccountKit screen from it and feed its result back.
 * verifyRavi chains them to leave customer 1002 verified. freshCustomer creates a new customer
 * through the login endpoint, so tests can change it freely. wrongThenRightCode walks the code
 * screen through a refused code and then an accepted one. The tests cover the start flow, country
 * choice, number rules, resend and change, and each failure path.
 */
package com.synelio.screen;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.synelio.BackendTest;
import com.synelio.android.R;
import com.synelio.services.Constant;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.UUID;

import stubs.backend.BackendServer;

import static com.synelio.screen.StartJobsTest.consented;
import static com.synelio.screen.StartJobsTest.launch;
import static com.synelio.screen.StartJobsTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone verification by AccountKit and by OTP. */
public class PhoneVerifyJobsTest extends BackendTest {

    /**
     * The toast shown whenever a request fails or its reply can't be read.
     */
    static final String NET = "Connectivity problem, Please check your internet connectivity.";

    /** The AccountKit screen that the host asked for, after checking it was asked for by phone. */
    static Intent askedForPhone(Activity host) {
        // Consumes the queued for-result intent, so two calls expect two separate requests.
        Intent kit = nextStartedForResult(host);
        assertEquals(AccountKitActivity.class.getName(), kit.getComponent().getClassName());
        // The login type extra must ask for a phone login.
        assertEquals("PHONE", kit.getStringExtra(AccountKitActivity.EXTRA_LOGIN_TYPE));
        return kit;
    }

    /** Runs the AccountKit stand-in asked for by the host, taps Verify and hands its result back. */
    static void verifyByAccountKit(Activity host) {
        // Takes the pending request off the host first, then runs it.
        verifyByAccountKit(host, askedForPhone(host));
    }

    static void verifyByAccountKit(Activity host, Intent kit) {
        AccountKitActivity screen = start(AccountKitActivity.class, kit);
        click(screen, android.R.id.button1);
        // receiveResult hands the screen's result to the host's onActivityResult, as the system
        // would after the screen finished.
        shadowOf(host).receiveResult(kit, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    /** Ravi (1002) owns the stand-in's AccountKit phone: verifying him again always succeeds. */
    static void verifyRavi() {
        // commit() writes the id synchronously, so the host sees customer 1002 as soon as it
        // starts.
        prefs().edit().putString("id", "1002").commit();
        // The host asks for the phone as soon as it starts, which gives verifyByAccountKit a
        // request to answer.
        DummyActivity host = start(DummyActivity.class, null);
        verifyByAccountKit(host);
        // The test waits until the server has accepted the phone, so the caller continues with the
        // verified state in place.
        waitFor(() -> "verified".equals(prefs().getString("already", "")));
        // Clears whatever the host started after verifying, so it can't satisfy later waits.
        shadowOf(host).clearNextStartedActivities();
    }

    /** A new customer made through the backend's social login, for tests that change a customer. */
    static String freshCustomer(String country) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Constant.instance().getLogin()).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // A random UUID email makes every call create a new customer.
            out.write(("role=facebook_registered&firstName=Test&country=" + country + "&email=" + UUID.randomUUID() + "@example.com").getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            // Reads the whole body and returns Customer.id from the JSON reply.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("Customer").getString("id");
        }
    }

    /** A wrong code is refused with the server's text; the right one opens the category picker. */
    static void wrongThenRightCode(MobileNoVerify verify, String otp) {
        final EditText code = verify.findViewById(R.id.monbileno);
        // Picks a wrong code that can never equal the right one: 1111 when the real code is 0000,
        // otherwise 0000.
        code.setText(otp.equals("0000") ? "1111" : "0000");
        click(verify, R.id.mcontinue);
        // The refusal arrives asynchronously as an error on the field.
        waitFor(() -> code.getError() != null);
        assertEquals("Invalid verification code", code.getError().toString());
        code.setText(otp);
        click(verify, R.id.mcontinue);
        assertEquals(CategoryActivity.class.getName(), nextStarted(verify).getComponent().getClassName());
    }

    static Intent nextStartedForResult(final Activity from) {
        // The one-element array lets the lambda pass the intent out; the assignment inside the
        // condition stores it while testing it.
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
            return r != null && (next[0] = r.intent) != null;
        });
        // Clearing keeps this request from being returned again to a later wait.
        shadowOf(from).clearNextStartedActivities();
        return next[0];
    }

    /** A signed-in customer of the country that requires a phone, not verified yet: the start's balance
     * reply asks for it, AccountKit's number is verified by the server, then the category picker. */
    @Test
    public void unverifiedCustomerIsSentByTheStartToPhoneLogin() throws Exception {
        // A separate backend on an ephemeral port (0), so earlier verifications in the shared
        // backend can't have used its phone.
        BackendServer own = BackendServer.start(0); // AccountKit's one phone is still free here
        Constant.BASE_URL = own.baseUrl();
        try {
            consented();
            String id = freshCustomer("SG");
            prefs().edit().putString("id", id).putString("imei", "d2").commit();
            // launch() starts the app, and the activity it starts becomes the host.
            DummyActivity host = start(DummyActivity.class, nextStarted(launch()));
            // The start's balance reply stored mvno as "Yes", meaning the phone is still needed.
            assertEquals("Yes", prefs().getString("mvno", ""));
            verifyByAccountKit(host);
            Intent next = nextStarted(host);
            assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
            // The picker is brought forward with REORDER_TO_FRONT and no other flag.
            assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, next.getFlags());
            // The default "x" proves that mvno was written as empty, not merely left unset.
            assertEquals("", prefs().getString("mvno", "x"));
            assertEquals("verified", prefs().getString("already", ""));
            assertEquals("50", prefs().getString("tamount", ""));
            assertTrue(prefs().getString("joiningBonusmessage", "").contains("joining bonus"));
            assertTrue(prefs().getString("contestTitle", "").length() > 0);
            assertTrue(host.isFinishing());
        } finally {
            // Runs in finally, so the private backend stops even when an assertion fails.
            own.stop();
        }
    }

    /** From a fresh install, the country that requires a phone: number, code, then the category picker. */
    @Test
    public void countryThatRequiresPhoneAsksForItBeforeTheApp() {
        consented();
        CountryActivity countries = start(CountryActivity.class, nextStarted(launch()));
        RecyclerView list = countries.findViewById(R.id.countrylist);
        // The list is measured and laid out by hand at 1080x1920, so view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Position 2 is the country whose code turns out to be +65 on the next screen.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        MobileNoFarification ask = start(MobileNoFarification.class, nextStarted(countries));
        assertEquals("+65", ((EditText) ask.findViewById(R.id.mobile_country_code)).getText().toString());
        EditText number = ask.findViewById(R.id.monbileno);
        number.setText("98765");
        click(ask, R.id.mcontinue);
        // Five digits are too few.
        assertEquals("Please enter correct number of digits.", number.getError().toString());
        // A ten-digit number, 6 followed by 100000000 to 999999998, so each run almost surely uses
        // a number with no earlier code.
        String mobile = "6" + (100000000 + (int) (Math.random() * 899999999));
        number.setText(mobile);
        click(ask, R.id.mcontinue);
        // lastOtp reads the code that the backend issued for this number.
        wrongThenRightCode(start(MobileNoVerify.class, nextStarted(ask)), backend.lastOtp(mobile));
        // Verifying empties mvno, and the chosen country stays stored.
        assertEquals("", prefs().getString("mvno", "x"));
        assertEquals("SG", prefs().getString("getCountryCode", ""));
    }

    @Test
    public void phoneVerificationFailuresShowErrorCloseTheDialogAndAskAgain() {
        // Left without verifying: the stand-in's error, and AccountKit again.
        DummyActivity host = start(DummyActivity.class, null);
        Intent kit = askedForPhone(host);
        AccountKitActivity screen = start(AccountKitActivity.class, kit);
        // Finishing without verifying gives RESULT_CANCELED.
        screen.finish();
        shadowOf(host).receiveResult(kit, Activity.RESULT_CANCELED, shadowOf(screen).getResultIntent());
        assertEquals("Login cancelled", ShadowToast.getTextOfLatestToast());
        Intent again = askedForPhone(host);
        // Verified by AccountKit but refused by the server (no customer logged in).
        verifyByAccountKit(host, again);
        waitFor(() -> "Please login first".equals(ShadowToast.getTextOfLatestToast()));
        Intent third = askedForPhone(host);
        // Verified by AccountKit but the server can't be reached: the dialog closes, AccountKit again.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        verifyByAccountKit(host, third);
        // The progress dialog closing marks that the failure has been handled.
        waitFor(() -> !host.pDialog.isShowing());
        assertEquals("Connectivity problem, Please check your internet connectivity.", ShadowToast.getTextOfLatestToast());
        askedForPhone(host);
    }

    @Test
    public void numberOutsideSixToFourteenDigitsIsRefused() {
        MobileNoFarification screen = start(MobileNoFarification.class, null);
        EditText number = screen.findViewById(R.id.monbileno);
        // Five and fifteen digits fall just outside the six-to-fourteen range.
        for (String bad : new String[]{"98765", "987654321012345"}) {
            number.setText(bad);
            click(screen, R.id.mcontinue);
            assertEquals("Please enter correct number of digits.", number.getError().toString());
        }
        // Six characters is a valid length, but a non-digit gives a different message.
        number.setText("98765x");
        click(screen, R.id.mcontinue);
        assertEquals("Please enter valid mobile no.", number.getError().toString());
        // None of the bad numbers leads to another screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void otpWrongCodeShowsServerErrorRightCodeVerifies() throws Exception {
        // Ten digits starting with 9, random as in the test above.
        String mobile = "9" + (100000000 + (int) (Math.random() * 899999999));
        // mobileCountryCode prefills the code field on the number screen.
        prefs().edit().putString("id", freshCustomer("IN")).putString("mobileCountryCode", "+91").commit();
        MobileNoFarification ask = start(MobileNoFarification.class, null);
        assertEquals("+91", ((EditText) ask.findViewById(R.id.mobile_country_code)).getText().toString());
        ((EditText) ask.findViewById(R.id.monbileno)).setText(mobile);
        click(ask, R.id.mcontinue);
        Intent verifyIntent = nextStarted(ask);
        // The number travels both as an extra and in preferences.
        assertEquals(mobile, verifyIntent.getStringExtra("mvno"));
        assertEquals(mobile, prefs().getString("mvno", ""));
        wrongThenRightCode(start(MobileNoVerify.class, verifyIntent), backend.lastOtp(mobile));
        assertEquals("verified", prefs().getString("already", ""));
        assertEquals("", prefs().getString("mvno", "x"));
        assertEquals("50", prefs().getString("tamount", ""));
    }

    @Test
    public void resendSendsNewCodeAndChangeGoesBackToNumber() throws Exception {
        String mobile = "8" + (100000000 + (int) (Math.random() * 899999999));
        prefs().edit().putString("id", freshCustomer("IN")).putString("mvno", mobile).commit();
        final MobileNoVerify verify = start(MobileNoVerify.class, new Intent().putExtra("mvno", mobile));
        // No code exists for this number until resend asks for one.
        assertNull(backend.lastOtp(mobile));
        click(verify, R.id.resend);
        assertEquals("Code resent & valid for 5 mins", ShadowToast.getTextOfLatestToast());
        // Continue reappears once the resend request finishes.
        waitFor(() -> verify.findViewById(R.id.mcontinue).getVisibility() == View.VISIBLE);
        assertTrue(backend.lastOtp(mobile) != null);
        click(verify, R.id.change);
        Intent back = nextStarted(verify);
        assertEquals(MobileNoFarification.class.getName(), back.getComponent().getClassName());
        // Change returns to the number screen with CLEAR_TOP as its only flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }

    /** No server, or a reply that is no JSON (an image): the number's button comes back with the network error. */
    @Test
    public void otpRequestFailureOrUnreadableReplyGivesTheButtonBack() {
        MobileNoFarification ask = start(MobileNoFarification.class, null);
        ((EditText) ask.findViewById(R.id.monbileno)).setText("9876543210");
        // Two failures: no server at all, and a base URL under img/, so the reply is an image
        // rather than JSON.
        for (String base : new String[]{"http://127.0.0.1:1/", backend.baseUrl() + "img/"}) {
            Constant.BASE_URL = base;
            // Resetting keeps a toast from the first pass from satisfying the second.
            ShadowToast.reset();
            click(ask, R.id.mcontinue);
            waitFor(() -> ask.findViewById(R.id.mcontinue).getVisibility() == View.VISIBLE);
            // The progress view is hidden again after the failure.
            assertEquals(View.GONE, ask.findViewById(R.id.progres).getVisibility());
            assertEquals(NET, ShadowToast.getTextOfLatestToast());
        }
    }

    /** Verify and resend failing give Continue back with the network error; opened without extras,
     * resend asks for the stored number. */
    @Test
    public void verifyAndResendFailuresGiveContinueBackAndResendUsesTheStoredNumber() throws Exception {
        String mobile = "7" + (100000000 + (int) (Math.random() * 899999999));
        prefs().edit().putString("id", freshCustomer("IN")).putString("mvno", mobile).commit();
        // Started without extras, the code screen falls back on the stored mvno.
        MobileNoVerify verify = start(MobileNoVerify.class, null);
        ((EditText) verify.findViewById(R.id.monbileno)).setText("1234");
        Constant.BASE_URL = "http://127.0.0.1:1/";
        for (int id : new int[]{R.id.mcontinue, R.id.resend}) {
            click(verify, id);
            // Both Continue and resend fail and give Continue back with the network toast.
            waitFor(() -> verify.findViewById(R.id.mcontinue).getVisibility() == View.VISIBLE && NET.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, verify.findViewById(R.id.progressbr).getVisibility());
            ShadowToast.reset();
        }
        // With the server reachable again, resend asks for a code for the stored number, which
        // lastOtp then finds.
        Constant.BASE_URL = backend.baseUrl();
        click(verify, R.id.resend);
        waitFor(() -> backend.lastOtp(mobile) != null);
    }
}
