/*
 * Drives the about, promo-code and receiver-test screens under Robolectric against the test
 * backend, checking what each screen shows and which intents its taps start. Each test seeds
 * shared preferences through SharedData before starting its activity, because the screens read
 * values such as the customer id and country code when they are created. The promo test first
 * signs up its own customer over HTTP and uses that id. This way a one-use code has not yet been
 * used by that account, and its balance starts from nothing.
 */
package com.synelio.screen;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.synelio.BackendTest;
import com.synelio.android.R;
import com.synelio.utils.SharedData;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PromoAboutJobsTest extends BackendTest {

    private static SharedData prefs() {
        // A new SharedData is built on the Robolectric application each time it is called, so
        // helper and test calls need no shared field.
        return new SharedData(RuntimeEnvironment.getApplication());
    }

    /** A new customer signed up through the stand-in (so that no other test's promo use counts). */
    private static String newCustomer() throws Exception {
        // Posts a form-encoded login to the backend's api/login and reads the new customer's id
        // from the Customer object in the JSON reply.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "api/login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // System.nanoTime makes each email distinct, e.g. promo123456789%40example.com, where
            // %40 is the encoded at-sign, so repeated calls sign up different customers.
            out.write(("role=google_registered&firstName=Promo&email=promo" + System.nanoTime() + "%40example.com")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes the Scanner return the whole reply body as one token.
        String body = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        return new JSONObject(body).getJSONObject("Customer").getString("id");
    }

    /** Version, the company text the server stored, and each link's page. */
    @Test
    public void aboutShowsVersionCompanyAndLinks() {
        // Both values are saved before start because the screen reads the company text and the
        // country code while it is being created.
        prefs().SaveString("company", "Synelio Stand-in Pvt. Ltd.");
        prefs().SaveString("getCountryCode", "IN");
        AboutActivity a = start(AboutActivity.class, new Intent());
        assertEquals("Version No. 3.6.1", ((TextView) a.findViewById(R.id.about_version)).getText().toString());
        assertEquals("Synelio Stand-in Pvt. Ltd.", ((TextView) a.findViewById(R.id.address)).getText().toString());
        // ids and pages are parallel arrays: the link at index k must open the page at index k, so
        // both need the same length and order.
        int[] ids = {R.id.toc, R.id.privacy_policy, R.id.faq, R.id.social_facebook_icon, R.id.social_google_icon, R.id.social_twitter_icon};
        // Each portal page ends with the country code IN saved above, e.g. termscondition/IN.
        String[] pages = {"https://www.shop-portal.example/termscondition/IN", "https://www.shop-portal.example/privacycookie/IN",
                "https://www.shop-portal.example/support/IN", "https://www.facebook.com/shopportal",
                "https://plus.google.com/+ShopPortal/about", "https://twitter.com/shopportal"};
        for (int k = 0; k < ids.length; k++) {
            click(a, ids[k]);
            // nextStarted is read once per click, which keeps each started intent paired with the
            // link that was tapped.
            Intent page = nextStarted(a);
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[k], page.getDataString());
        }
    }

    /** Empty code error; a valid code credits once and the popup's OK opens the wallet; reuse shows the server text. */
    @Test
    public void promoCodeCreditsOnceAndOpensWallet() throws Exception {
        // A fresh customer, so no earlier credit or earlier use of the code affects this account.
        String id = newCustomer();
        prefs().SaveString("id", id);
        PromoCodeActivity a = start(PromoCodeActivity.class, new Intent());
        TextView error = a.findViewById(R.id.errorlog);
        EditText code = a.findViewById(R.id.code);
        // With the code field empty, the screen shows its error in errorlog rather than sending a
        // request.
        click(a, R.id.apply);
        assertEquals("Please enter Promo code.", error.getText().toString());

        code.setText("CASH50");
        click(a, R.id.apply);
        // The apply reply arrives asynchronously, so the test waits until the popup is showing
        // before it reads the message.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Rs. 50 cashback has been added to your account.", ((TextView) popup.findViewById(R.id.pop_msg)).getText().toString());
        // The first element of the backend balance is 50 after one credit; the same element is
        // checked again after the reuse below.
        assertEquals(50, backend.balance(id)[0]);
        popup.findViewById(R.id.ok).performClick();
        assertEquals(CashBackActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        // The code field still holds CASH50, so this second apply sends the same code again.
        click(a, R.id.apply);
        // Only the opening words are matched, because the rest of the message comes from the
        // server.
        waitFor(() -> error.getText().toString().startsWith("You have already"));
        // The balance is still 50, which shows that the reuse added no second credit.
        assertEquals(50, backend.balance(id)[0]);
    }

    /** The typed URL goes encoded to the receiver URL; the built URL and the reply's toast show. */
    @Test
    public void receiverTestScreenSendsEncodedUrl() {
        TestAPP a = start(TestAPP.class, new Intent());
        ((EditText) a.findViewById(R.id.url)).setText("https://shop.example/a b?x=1");
        // The built URL is read right after the click, while the reply to the send is waited for
        // separately below.
        click(a, R.id.clicktosend);
        String built = ((TextView) a.findViewById(R.id.req)).getText().toString();
        // Encoding trace for the typed text: colon becomes %3A, slash %2F, space %20 (not a plus
        // sign), question mark %3F and equals %3D.
        assertEquals(backend.baseUrl() + "api/receiver?url=https%3A%2F%2Fshop.example%2Fa%20b%3Fx%3D1", built);
        waitFor(() -> "send data successfully".equals(ShadowToast.getTextOfLatestToast()));
        // An explicit intent for TestAPP must resolve to exactly one activity in the manifest.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(new Intent(RuntimeEnvironment.getApplication(), TestAPP.class), 0).size() == 1);
    }
}
