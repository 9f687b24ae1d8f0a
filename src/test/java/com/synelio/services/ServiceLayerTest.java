/*
 * Fires requests through APIManagerNew with a request id, then uses waitFor until the shared
 * Listener has recorded a reply or an error. Each test then checks that the id came back and that
 * the callback ran on the main looper. The first test also parses the category and country replies
 * through ModelManagerNew.
 */
package com.synelio.services;

import android.content.ContextWrapper;

import com.synelio.BackendTest;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.categ.CategAll;
import com.synelio.models.countries.Country;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ServiceLayerTest extends BackendTest {

    /** Records what the client hands over, and on which thread. */
    static class Listener extends ContextWrapper implements AsyncTaskCompleteListener {
        /**
         * Written by the callbacks and read by the test after waitFor returns; reply stays null on
         * failure, which the second test asserts.
         */
        String reply, error;
        int requestId;
        /**
         * Set only by the two-argument callbacks, so it stays false if the client answers through
         * a one-argument variant.
         */
        boolean onMainThread;

        Listener() {
            super(RuntimeEnvironment.getApplication());
        }

        public void onComplete(String response) {
            reply = response;
        }

        public void onComplete(String response, int requestId) {
            reply = response;
            this.requestId = requestId;
            onMainThread = android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
        }

        public void onError(Exception e) {
            // String.valueOf turns a null into the text "null", so error is never left null and
            // waitFor still ends.
            error = String.valueOf(e);
        }

        public void onError(String msg, int requestId) {
            error = String.valueOf(msg);
            this.requestId = requestId;
            onMainThread = android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
        }
    }

    @Test
    public void replyReachesListenerOnMainThreadAndParses() {
        final Listener listener = new Listener();
        // The id 77 has to come back unchanged through onComplete for the first assertion to pass.
        APIManagerNew.getInstance().requestGet(listener, Constant.instance().getCategAll(), 77);
        waitFor(() -> listener.reply != null);
        assertEquals(77, listener.requestId);
        assertTrue(listener.onMainThread);
        CategAll categories = ModelManagerNew.getInstance().getAllCateg(listener.reply);
        assertFalse(categories.SiteCats.isEmpty());
        assertNotNull(categories.SiteCats.get(0).catSlug);

        final String[] countries = new String[1];
        // The lambda cannot assign a local variable, so it writes into a one-element array that
        // the test thread then reads.
        APIManagerNew.getInstance().requestGet(Constant.instance().getCountryApi(), value -> countries[0] = value);
        waitFor(() -> countries[0] != null);
        Country country = ModelManagerNew.getInstance().getCountryList(countries[0]);
        assertFalse(country.country.isEmpty());
    }

    @Test
    public void unreachableServerIsAnErrorWithTheRequestId() {
        final Listener listener = new Listener();
        // Nothing normally listens on port 1 of the loopback address, so the connection fails and
        // onError should fire with id 55.
        APIManagerNew.getInstance().requestPost(listener, "http://127.0.0.1:1/api/login", new java.util.HashMap<String, String>(), 55);
        waitFor(() -> listener.error != null);
        assertEquals(55, listener.requestId);
        assertTrue(listener.onMainThread);
        assertEquals(null, listener.reply);
    }
}
