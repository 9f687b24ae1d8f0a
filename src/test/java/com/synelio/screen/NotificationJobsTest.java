/*
 * Checks the notifications screen, which is filled from push broadcasts. push() sends the
 * broadcast the messaging service would, with a text, an expiry, a target uri and optional ids.
 * tab() finds each tab's fragment by its ARG_EXP argument. row() binds one adapter position into a
 * fresh view holder, so rows can be read without scrolling, and desc() reads a row's text. The
 * tests cover ordering by expiry, the split into expiring and expired tabs, where a row's click
 * leads, and the empty state.
 */
package com.synelio.screen;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synelio.BackendTest;
import com.synelio.android.Manifest;
import com.synelio.android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class NotificationJobsTest extends BackendTest {

    /** A push as the messaging service delivers it: a broadcast to the app's receiver. */
    private static void push(String desc, String expdate, String uri, String storeid, String offerid) {
        // The action and category match the messaging receive broadcast for this package; title
        // and desc carry the same text, and the image is served by the test backend.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.synelio.android")
                .putExtra("title", desc).putExtra("desc", desc).putExtra("img", backend.baseUrl() + "img/push.png")
                .putExtra("expdate", expdate).putExtra("uri", uri);
        // The store and offer ids are left out entirely when null, so the receiver sees no such
        // extra at all.
        if (storeid != null) {
            push.putExtra("storeid", storeid);
        }
        if (offerid != null) {
            push.putExtra("offerid", offerid);
        }
        // The broadcast is sent with the app's C2D_MESSAGE permission, so only receivers holding
        // that permission get it.
        RuntimeEnvironment.getApplication().sendBroadcast(push, Manifest.permission.C2D_MESSAGE);
    }

    /** The tab's fragment view (0: expiring soon, 1: expired). */
    private static View tab(NotificationActivity a, int exp) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // getInt defaults to -1, so a fragment without the argument never matches tab 0 or 1.
            if (f.getArguments() != null && f.getArguments().getInt("ARG_EXP", -1) == exp) {
                return f.getView();
            }
        }
        // Fails the test when no fragment carries the requested ARG_EXP value.
        throw new AssertionError("no tab " + exp);
    }

    private static View row(View tab, int position) {
        RecyclerView list = tab.findViewById(R.id.scroll);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds the holder directly, so any position can be read even when it is not
        // laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String desc(View row) {
        return ((TextView) row.findViewById(R.id.desc)).getText().toString();
    }

    /** Pushes fill the tabs, soonest expiry first; a row opens the screen its uri names. */
    @Test
    public void pushesFillTabsAndRowOpensItsScreen() {
        // Two pushes expire far in the future and one in the past, so the expiring tab gets two
        // and the expired tab one.
        push("Weekend sale at Trendy Threads", "2099-06-01 10:00:00", "storeList", "101", null);
        push("Summer wear offer", "2098-01-01 10:00:00", "offerDetail", null, "5001");
        push("Last month's offer", "2001-01-01 10:00:00", "Hotoffer", null, null);
        NotificationActivity a = start(NotificationActivity.class, new Intent());
        View soon = tab(a, 0);
        // Each tab's count is one more than its pushes, and rows are read from position 1, so
        // position 0 holds something other than a push.
        assertEquals(3, ((RecyclerView) soon.findViewById(R.id.scroll)).getAdapter().getItemCount());
        // Soonest expiry comes first: the offer, which expires earlier, is row 1 and the store
        // sale is row 2.
        View offer = row(soon, 1);
        assertEquals("Summer wear offer", desc(offer));
        View store = row(soon, 2);
        assertEquals("Weekend sale at Trendy Threads", desc(store));
        // The time view shows the expiry string exactly as pushed.
        assertEquals("2099-06-01 10:00:00", ((TextView) store.findViewById(R.id.time)).getText().toString());
        View expired = tab(a, 1);
        assertEquals("Last month's offer", desc(row(expired, 1)));
        assertEquals(2, ((RecyclerView) expired.findViewById(R.id.scroll)).getAdapter().getItemCount());

        // This push carried uri storeList and storeid 101, so its row opens the store list with
        // that id.
        store.findViewById(R.id.content).performClick();
        Intent next = nextStarted(a);
        assertEquals(StoreListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("storeid"));
        // A push that names only an offer opens that offer.
        offer.findViewById(R.id.content).performClick();
        next = nextStarted(a);
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        // The push's offerid extra reaches the detail screen as offerId.
        assertEquals("5001", next.getStringExtra("offerId"));
    }

    /** With no pushes: both tabs show the empty text. */
    @Test
    public void noPushesShowEmptyText() {
        NotificationActivity a = start(NotificationActivity.class, new Intent());
        // exp 0 and 1 cover both tabs.
        for (int exp = 0; exp < 2; exp++) {
            TextView empty = tab(a, exp).findViewById(R.id.missing_txt);
            assertEquals(View.VISIBLE, empty.getVisibility());
            assertEquals("No notifications yet", empty.getText().toString());
        }
    }
}
