/*
 * Drives the app's launch flow under Robolectric against the shared backend: the splash screen's
 * routing from stored preferences, the consent screen, the update prompt, the country list and the
 * intro pager. Each test seeds the "MyPref" preferences, and sometimes the backend's version or
 * the connectivity shadow, then starts an activity. It then checks which activity was started next
 * and what preferences were written. The @Before hook sets the backend version and gives every
 * test a new random device id, so a device is known to the backend only when a test posts it there
 * first.
 */
package com.synelio.screen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.synelio.BackendTest;
import com.synelio.android.R;
import com.synelio.library.CirclePageIndicator;
import com.synelio.services.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and routing, update prompt, consent, country, intro. */
public class StartJobsTest extends BackendTest {

    /**
     * The preferences file the screens read and write, opened with mode 0 (private), so assertions
     * see exactly what the app stored.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0);
    }

    /** Splash as the launcher starts it. */
    static SplashActivity launch() {
        // The explicit intent matches how the launcher would start the splash, so its routing runs
        // from onCreate just as on a real start.
        return start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /** Consent given and the version check not due (the state after the first launch). */
    static void consented() {
        // cancelVersion counts launches toward the version check. At "1", "2" or "3" a launch
        // bumps it and skips the check; at "4", or with no value, the check runs and resets it to
        // "1". Starting at "1" therefore gives three launches with no update prompt.
        prefs().edit().putString("disclaimer", "true").putString("cancelVersion", "1").commit();
    }

    /**
     * Reduces the next started intent to its target class name, for tests that only care where
     * routing went.
     */
    static String next(android.app.Activity from) {
        return nextStarted(from).getComponent().getClassName();
    }

    @Before
    public void reset() {
        // A test raises this to 9.0.0 when it wants the splash's version check to see a different
        // version.
        backend.setVersion("3.6.1");
        // A fresh random id per test keeps the device unknown to the backend until a test
        // registers it. The "dev-" prefix lets the new-device test recognise the id once the
        // splash stores it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "dev-" + UUID.randomUUID());
    }

    @Test
    public void firstLaunchAsksForConsentBeforeAnything() {
        SplashActivity splash = launch();
        // Only disclaimer is checked before anything else, so with no stored consent the splash
        // goes here first.
        Intent next = nextStarted(splash);
        assertEquals(DisclaimerActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP together with NEW_TASK means the consent screen starts in a new task with the
        // splash's stack cleared above it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        // The splash writes "false" when no consent is stored. The device id is not saved at this
        // point, so imei stays empty.
        assertEquals("false", prefs().getString("disclaimer", ""));
        assertEquals("", prefs().getString("imei", ""));
    }

    @Test
    public void newDeviceIsRegisteredThenCountryListOpens() {
        consented();
        SplashActivity splash = launch();
        assertEquals(CountryActivity.class.getName(), next(splash));
        // The unknown device is registered and its id is kept as imei. The country list reply is
        // cached in clist before the splash routes to CountryActivity.
        assertTrue(prefs().getString("imei", "").startsWith("dev-"));
        assertTrue(prefs().getString("clist", "").contains("United Arab Emirates"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void knownDeviceRoutesToIntroThenRegistration() throws Exception {
        consented();
        String device = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Posting the device with country AE registers it ahead of launch, so the splash finds a
        // stored country and skips the country list.
        post(Constant.instance().storeDeviceData(), "DeviceId=" + device + "&country=AE");
        assertEquals(IntroActivity.class.getName(), next(launch()));
        assertEquals("AE", prefs().getString("getCountryCode", ""));
        assertEquals(device, prefs().getString("getDeviceId", ""));
        // The splash copies the country code, the device id and the dial code from the backend's
        // reply into separate preferences.
        assertEquals("+971", prefs().getString("mobileCountryCode", ""));
        // The country is stored now: the next launch goes straight to registration.
        assertEquals(RegistrationActivity.class.getName(), next(launch()));
        // Two launches starting from "1" leave the counter at "3". The splash also starts tamount
        // at "0".
        assertEquals("0", prefs().getString("tamount", ""));
        assertEquals("3", prefs().getString("cancelVersion", ""));
    }

    @Test
    public void knownCustomerBalanceIsRefreshedThenHome() {
        consented();
        // An id, a device id and a saved category choice make the splash treat the user as a
        // returning customer.
        prefs().edit().putString("id", "1001").putString("getDeviceId", "d1").putString("firstcat", "copen").commit();
        // Clearing the shared total first proves that the splash's balance request filled it in,
        // rather than a value left over from an earlier test.
        Constant.TotalCashbackAmount = "";
        Intent next = nextStarted(launch());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK puts Home in a fresh task, so Back cannot return to the splash.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals(String.valueOf(backend.balance("1001")[0]), Constant.TotalCashbackAmount);
        // The balance reply also supplies the api_key the splash stores.
        assertFalse(prefs().getString("api_key", "").isEmpty());
        // Without a category choice yet, the picker comes first.
        prefs().edit().remove("firstcat").commit();
        assertEquals(CategoryActivity.class.getName(), next(launch()));
    }

    @Test
    public void offlineShowsErrorLayoutAndRefreshRetries() {
        consented();
        // "connectivity" is the string value of Context.CONNECTIVITY_SERVICE. The current network
        // is saved so it can be restored for the retry.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity");
        android.net.NetworkInfo wifi = cm.getActiveNetworkInfo();
        // A null active network is how the splash sees the device as offline, so it shows its
        // error layout instead of calling the backend.
        shadowOf(cm).setActiveNetworkInfo(null);
        final SplashActivity splash = launch();
        waitFor(() -> splash.findViewById(R.id.rl_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.findViewById(R.id.rlsplashscreen).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // With the network restored, refresh runs the same flow again and reaches the country
        // list, just as an online launch would.
        click(splash, R.id.error_refresh);
        assertEquals(CountryActivity.class.getName(), next(splash));
    }

    @Test
    public void storedPhoneVerificationOpensItsHost() {
        consented();
        // A stored id with mvno "Yes" marks a phone verification still pending, and the splash
        // opens DummyActivity for it.
        prefs().edit().putString("mvno", "Yes").putString("id", "1002").commit();
        assertEquals(DummyActivity.class.getName(), next(launch()));
    }

    @Test
    public void differingVersionShowsOptionalUpdate() {
        // No cancelVersion is stored, so this launch runs the version check against 9.0.0.
        prefs().edit().putString("disclaimer", "true").commit();
        backend.setVersion("9.0.0");
        final SplashActivity splash = launch();
        waitFor(() -> splash.findViewById(R.id.popup).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) splash.findViewById(R.id.msg)).getText().toString().contains("new version"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.cancel).getVisibility());
        click(splash, R.id.ok);
        // OK opens a store link that ends with this app's package id.
        assertTrue(shadowOf(splash).getNextStartedActivity().getDataString().endsWith("id=" + splash.getPackageName()));
        click(splash, R.id.cancel);
        assertEquals(View.GONE, splash.findViewById(R.id.popup).getVisibility());
        assertEquals(CountryActivity.class.getName(), next(splash));
        // Cancel hides the popup, routing continues, and the counter restarts at "1", so the next
        // three launches skip the check.
        assertEquals("1", prefs().getString("cancelVersion", ""));
    }

    @Test
    public void versionIsCheckedEveryFourthLaunchAndForcedHidesCancel() {
        backend.setVersion("9.0.0");
        prefs().edit().putString("disclaimer", "true").putString("cancelVersion", "3").commit();
        assertEquals(CountryActivity.class.getName(), next(launch()));
        // At "3" the launch only bumps the counter. The next launch, at "4", runs the check and
        // shows the popup.
        assertEquals("4", prefs().getString("cancelVersion", ""));
        final SplashActivity splash = launch();
        waitFor(() -> splash.findViewById(R.id.popup).getVisibility() == View.VISIBLE);
        assertEquals("1", prefs().getString("cancelVersion", ""));
        // Feeding a reply with action "true" straight into checkVersion marks the update as
        // forced, and the popup then drops its Cancel button.
        splash.checkVersion("{\"message\":\"success\",\"Version\":[{\"version\":\"9.0.0\",\"message\":\"m\",\"action\":\"true\"}]}");
        assertEquals(View.GONE, splash.findViewById(R.id.cancel).getVisibility());
    }

    @Test
    public void consentAgreeRestartsDenyLeavesLinksOpenPages() {
        DisclaimerActivity consent = start(DisclaimerActivity.class, null);
        TextView text = consent.findViewById(R.id.text4);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // The consent text carries exactly two links: the terms page and the privacy page.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(text);
            assertTrue(shadowOf(consent).getNextStartedActivity().getDataString().matches(
                    "https://.*/pages/(termscondition|privacycookie)/"));
        }
        click(consent, R.id.agreed);
        Intent restart = nextStarted(consent);
        // Agreeing restarts the splash with CLEAR_TASK and CLEAR_TOP, so it routes again, now with
        // disclaimer stored as "true".
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
        assertEquals("true", prefs().getString("disclaimer", ""));
        click(consent, R.id.deny);
        // Deny only closes the consent screen. Nothing else is started.
        assertTrue(consent.isFinishing());
    }

    @Test
    public void countryPickRegistersThatCountryAndRoutesOnOrSaysItIsOffline() {
        consented();
        Intent country = nextStarted(launch());
        CountryActivity screen = start(CountryActivity.class, country);
        RecyclerView list = screen.findViewById(R.id.countrylist);
        // Measure and layout are needed because without them the RecyclerView creates no view
        // holders, and findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 1 of the three countries is the United Arab Emirates row.
        View ae = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("United Arab Emirates", ((TextView) ae.findViewById(R.id.country_name)).getText().toString());
        // Offline: the dialog closes with the usual message and the list stays for another tap.
        String online = Constant.BASE_URL;
        // Nothing listens on port 1 of the loopback address, so the request fails at once, just as
        // it would with no connection.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        ae.performClick();
        waitFor(() -> !screen.customProgressDialog.isShowing());
        assertEquals("Connectivity problem, Please check your internet connectivity.", ShadowToast.getTextOfLatestToast());
        // On failure the screen stays put and starts nothing, so the same row can be tapped again.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The address must be restored before the second tap, because that tap has to reach the
        // backend.
        Constant.BASE_URL = online;
        ae.performClick();
        assertEquals(IntroActivity.class.getName(), next(screen));
        assertEquals("AE", prefs().getString("getCountryCode", ""));
        assertEquals("+971", prefs().getString("mobileCountryCode", ""));
        // Picking a country registers the stored imei as the device id, together with the chosen
        // country and its dial code.
        assertEquals(prefs().getString("imei", ""), prefs().getString("getDeviceId", ""));
    }

    @Test
    public void introHasFourPagesAndEachChoiceLeads() {
        IntroActivity intro = start(IntroActivity.class, null);
        assertEquals(4, ((ViewPager) intro.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(intro.findViewById(R.id.indicator) instanceof CirclePageIndicator);
        int[] ids = {R.id.ll_login, R.id.ll_login2, R.id.ll_skip};
        // These run in parallel with ids. A null login type is the skip path, which goes to Home
        // with no logintype extra; fb and gp go to registration.
        String[] types = {"fb", "gp", null};
        for (int i = 0; i < ids.length; i++) {
            // A new intro screen is started each round, because every choice finishes the one
            // before it.
            intro = start(IntroActivity.class, null);
            click(intro, ids[i]);
            Intent next = nextStarted(intro);
            assertEquals(types[i] == null ? HomeActivity.class.getName() : RegistrationActivity.class.getName(),
                    next.getComponent().getClassName());
            assertEquals(types[i], next.getStringExtra("logintype"));
            assertTrue(intro.isFinishing());
        }
    }

    /**
     * Posts a UTF-8 form body and fails the test unless the backend answers 200. Nothing is read
     * back from the response.
     */
    static void post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
