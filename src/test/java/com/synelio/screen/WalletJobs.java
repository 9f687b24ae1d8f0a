package com.synelio.screen;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.library.observablescrollview.CacheFragmentStatePagerAdapter;
import com.synelio.services.Constant;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.SharedData;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/** A logged-in customer as the app leaves one, and the wallet screens' tabs, spinners and popups. */
abstract class WalletJobs extends BrowseJobs {

    /** Login prefs, then what the splash's balance request stores for a logged-in customer. */
    static void loggedIn(String id, String name, String email) {
        SharedData p = prefs();
        p.SaveString("id", id);
        p.SaveString("name", name);
        p.SaveString("email", email);
        p.SaveString("role", "user_registered");
        p.SaveString("getCountryCode", "IN");
        p.SaveString("already", "verified");
        JSONObject reply = post(Constant.instance().getAmount(), "customerId=" + id);
        Constant.TotalCashbackAmount = reply.optString("cashbackPayableAmount");
        Constant.TotalRewardsAmount = reply.optString("rewardsPayableAmount");
        Constant.redeemTransferSuccess = 0;
        p.SaveString("api_key", reply.optString("api_key"));
        CommonMethod.getInstance(RuntimeEnvironment.getApplication()).setScreen(RuntimeEnvironment.getApplication(), reply);
        CommonMethod.getInstance(RuntimeEnvironment.getApplication()).setVariable(RuntimeEnvironment.getApplication(), reply);
    }

    /** A fresh customer with these balances, logged in. */
    static String freshCustomer(int cashback, int rewards) {
        String id = backend.newCustomer(cashback, rewards);
        loggedIn(id, "Customer " + id, "customer" + id + "@example.com");
        return id;
    }

    /** A form post to the stand-in, as another screen of the app would send it. */
    static JSONObject post(String url, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    b.write(buf, 0, n);
                }
            }
            return new JSONObject(b.toString("UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The view of tab i, once the pager has made it. */
    static View tab(android.app.Activity a, int i) {
        ViewPager pager = a.findViewById(R.id.pager);
        pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return ((CacheFragmentStatePagerAdapter) pager.getAdapter()).getItemAt(i).getView();
    }

    /** The list of a tab once its reply has set its adapter. */
    static RecyclerView list(View tab) {
        final RecyclerView list = tab.findViewById(R.id.scroll);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    static void select(View root, int spinner, String item) {
        Spinner s = root.findViewById(spinner);
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            if (item.equals(s.getAdapter().getItem(i).toString())) {
                s.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(item + " not in spinner");
    }

    static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a popup with this title to show, and returns its message. */
    static String popup(final String title) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.pop_title) != null
                    && title.equals(((TextView) d.findViewById(R.id.pop_title)).getText().toString());
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_msg)).getText().toString();
    }

    /** Presses OK on the popup that shows. */
    static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
