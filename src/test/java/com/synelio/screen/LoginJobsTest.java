/*
 * Exercises the registration screen's sign-in paths against the test backend: email and password,
 * logintype fb with a subscribe dialog and AccountKit phone check, and logintype gp through an
 * account picker. registration() starts the screen with an optional extra, and login() fills and
 * submits the form. Phone verification helpers come from PhoneVerifyJobsTest and the preferences
 * accessor from StartJobsTest. Outcomes are read from stored preferences such as id, name, tamount
 * and role. Results of activities started for a result are fed back with receiveResult. The social
 * tests call verifyRavi first, so the AccountKit phone already belongs to customer 1002.
 */
package com.synelio.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.google.android.gms.common.AccountPickerActivity;
import com.synelio.BackendTest;
import com.synelio.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.synelio.screen.PhoneVerifyJobsTest.askedForPhone;
import static com.synelio.screen.PhoneVerifyJobsTest.nextStartedForResult;
import static com.synelio.screen.PhoneVerifyJobsTest.verifyByAccountKit;
import static com.synelio.screen.PhoneVerifyJobsTest.verifyRavi;
import static com.synelio.screen.StartJobsTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Email login, Facebook sign-in, Google sign-in (RegistrationActivity). */
public class LoginJobsTest extends BackendTest {

    /**
     * Builds an explicit intent for the screen. A null extra starts the plain screen; otherwise
     * one string extra such as fromid or logintype is added.
     */
    static RegistrationActivity registration(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class);
        return start(RegistrationActivity.class, extra == null ? intent : intent.putExtra(extra, value));
    }

    /**
     * Fills both fields and taps login; validation errors stay on the EditTexts for the caller to
     * read.
     */
    static void login(RegistrationActivity screen, String email, String password) {
        ((EditText) screen.findViewById(R.id.email_id)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        click(screen, R.id.login_button);
    }

    @Test
    public void emailLoginShowsEachValidationError() {
        RegistrationActivity screen = registration(null, null);
        EditText email = screen.findViewById(R.id.email_id);
        EditText password = screen.findViewById(R.id.password);
        // Each submission breaks one rule, in this order: an empty email, then an address with no
        // valid domain, then an empty password.
        login(screen, "", "x");
        assertEquals("Please enter your Email address", email.getError().toString());
        login(screen, "meera@example", "x");
        assertEquals("Please enter a Valid Email address", email.getError().toString());
        login(screen, "meera@example.com", "");
        assertEquals("Please enter your password", password.getError().toString());
        // None of the invalid forms reached the server, so no dialog was opened.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void emailLoginStoresCustomerThenCategoryPickerOrBack() {
        prefs().edit().putString("getCountryCode", "IN").commit();
        RegistrationActivity screen = registration(null, null);
        login(screen, "meera@example.com", "secret123");
        Intent next = nextStarted(screen);
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", prefs().getString("id", ""));
        assertEquals("meera@example.com", prefs().getString("email", ""));
        int[] balance = backend.balance("1001");
        // tamount holds the sum of the backend's two balance parts as a string; for example, parts
        // 30 and 20 are stored as "50".
        assertEquals(String.valueOf(balance[0] + balance[1]), prefs().getString("tamount", ""));
        assertEquals("copen", prefs().getString("firstcat", ""));
        // Opened from another screen, with the categories already chosen: back there.
        screen = registration("fromid", "home");
        login(screen, "meera@example.com", "secret123");
        final RegistrationActivity from = screen;
        // The login is asynchronous, so the test waits until it ends the screen.
        waitFor(from::isFinishing);
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsServerErrorInPopup() {
        RegistrationActivity screen = registration(null, null);
        login(screen, "meera@example.com", "wrong");
        // A dialog may already be the latest before the popup holding pop_msg appears, so the wait
        // checks for that view too.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pop_msg) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Invalid email or password", ((TextView) popup.findViewById(R.id.pop_msg)).getText().toString());
        // A refused login stores no customer id.
        assertEquals("", prefs().getString("id", ""));
    }

    /** The popup is laid out at a readable width, so its message reads whole on one line. */
    @Test
    public void refusedLoginPopupShowsItsWholeMessage() {
        RegistrationActivity screen = registration(null, null);
        login(screen, "meera@example.com", "wrong");
        // A view's width is known only after layout, so the wait also requires pop_msg to be
        // measured.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pop_msg) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.pop_msg).getWidth() > 0);
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.pop_msg);
        // The message must be wider than two thirds of the display, for example over 720 px on a
        // 1080 px-wide display, and fit on one line.
        assertTrue(msg.getWidth() > screen.getResources().getDisplayMetrics().widthPixels * 2 / 3);
        assertEquals(1, msg.getLineCount());
    }

    @Test
    public void facebookSignInWithSubscribeDialogThenPhoneVerification() {
        // Makes customer 1002 own the AccountKit phone, so that phone counts as another customer's
        // for the fb login below.
        verifyRavi();
        // Clearing drops the id left by verifyRavi, so the social login has to create or find its
        // own customer, here for AE.
        prefs().edit().clear().putString("getCountryCode", "AE").commit();
        RegistrationActivity screen = registration("logintype", "fb");
        Dialog subscribe = ShadowDialog.getLatestDialog();
        assertTrue(subscribe.findViewById(R.id.checkmail) != null);
        ((CheckBox) subscribe.findViewById(R.id.checkmail)).setChecked(true);
        subscribe.findViewById(R.id.ok).performClick();
        // New or known, this customer has no verified phone yet: the server asks for it.
        Intent kit = nextStartedForResult(screen);
        String id = prefs().getString("id", "");
        assertFalse(id.isEmpty());
        assertEquals("Asha Verma", prefs().getString("name", ""));
        assertEquals("https://graph.facebook.com/100004512345678/picture?type=large", prefs().getString("mpic", ""));
        assertEquals(AccountKitActivity.class.getName(), kit.getComponent().getClassName());

        // The phone is another customer's: the server's error, and AccountKit again.
        verifyByAccountKit(screen, kit);
        waitFor(() -> "This mobile number is already registered".equals(ShadowToast.getTextOfLatestToast()));
        // Checks that the screen asked for the phone once more after the refusal.
        askedForPhone(screen);

        // Signing in again finds the same customer, with balances.
        prefs().edit().remove("tamount").commit();
        screen = registration("logintype", "fb");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        nextStartedForResult(screen);
        assertEquals(id, prefs().getString("id", ""));
        // The same id is found, and its balance total is stored fresh.
        assertEquals(String.valueOf(sum(backend.balance(id))), prefs().getString("tamount", ""));
    }

    @Test
    public void googleSignInThroughPickerThenCategoryPicker() {
        verifyRavi();
        prefs().edit().clear().putString("getCountryCode", "IN").commit();
        RegistrationActivity screen = registration("logintype", "gp");
        Intent pick = nextStartedForResult(screen);
        // Runs the picker from the intent the screen requested and taps its positive button to
        // choose an account.
        AccountPickerActivity picker = start(AccountPickerActivity.class, pick);
        click(picker, android.R.id.button1);
        // Hands the picker's result back to the registration screen, as the system would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Intent next = nextStarted(screen);
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        // 1002 is the customer verifyRavi verified. Its login stores already as "verified" again
        // after the clear, and the category picker opens instead of AccountKit.
        assertEquals("1002", prefs().getString("id", ""));
        assertEquals("Ravi", prefs().getString("name", ""));
        assertEquals("google_registered", prefs().getString("role", ""));
        assertEquals("verified", prefs().getString("already", ""));
    }

    @Test
    public void googleAuthErrorShowsMessageWithoutSigningUp() {
        RegistrationActivity screen = registration(null, null);
        // Delivers request code 1002 with no data intent; the screen shows the retry message.
        screen.onActivityResult(1002, Activity.RESULT_OK, null);
        waitFor(() -> "Unknown error, click the button again".equals(ShadowToast.getTextOfLatestToast()));
        // No name or role is stored, so no sign-up took place.
        assertEquals("", prefs().getString("name", ""));
        assertEquals("", prefs().getString("role", ""));
    }

    @Test
    public void cancelledGoogleAuthRecoveryEndsTheProgress() {
        prefs().edit().putString("getCountryCode", "IN").commit();
        RegistrationActivity screen = registration("logintype", "gp");
        // With logintype gp, the progress dialog is already showing when the screen starts.
        assertTrue(screen.pDialog.isShowing());
        // Cancelling request 1001 must dismiss that dialog and show why.
        screen.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        assertFalse(screen.pDialog.isShowing());
        assertEquals("User rejected authorization.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Adds the two balance parts, the same total the screen stores as tamount.
     */
    static int sum(int[] balance) {
        return balance[0] + balance[1];
    }
}
