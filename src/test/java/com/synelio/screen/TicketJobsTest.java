/*
 * Tests the wallet's missing-cashback ticket flow. In step 1 the customer picks a store they
 * visited, in step 2 one of that store's orders, and in step 3 they fill and submit a form. The
 * success test first records a store visit through RedirectActivity, so step 1 has a store to
 * offer. It then opens the ticket screen from the wallet and goes through both confirmation
 * popups. Finally it finds the new ticket in the wallet's missing tab. Other tests cover step 1
 * offline or left early, and the order in which step 3 checks its fields.
 */
package com.synelio.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.synelio.android.R;
import com.synelio.services.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Raising a missing-cashback ticket from the wallet. */
public class TicketJobsTest extends WalletJobs {

    /** A store visit, then store, order and form; the new ticket then in the missing tab. */
    @Test
    public void ticketIsRaisedAndListed() {
        freshCustomer(0, 0);
        // Opening the redirect records a visit to store 102, which is the only thing that gives
        // step 1 a store to list.
        RedirectActivity visit = start(RedirectActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RedirectActivity.class).putExtra("visitId", "cb102"));
        // The redirect's started intent is read off here, so later nextStarted calls see only the
        // wallet's intent.
        nextStarted(visit);
        CashBackActivity wallet = start(CashBackActivity.class, new Intent());
        click(wallet, R.id.cashback_ticket);
        final CashbackTicket a = start(CashbackTicket.class, nextStarted(wallet));
        final Spinner stores = a.findViewById(R.id.ticket_store);
        // The store spinner becomes visible only once the store list reply has filled it.
        waitFor(() -> stores.getVisibility() == View.VISIBLE);
        select(a.getWindow().getDecorView(), R.id.ticket_store, "GadgetHub");
        final ListView orders = a.findViewById(R.id.setadp);
        waitFor(() -> orders != null && orders.getAdapter() != null);
        View order = orders.getAdapter().getView(0, null, orders);
        assertEquals("Not Tracked", text(order, R.id.txt_status));
        // Tapping an order moves to the form, which carries that order's store name.
        tap(order, R.id.listClick);
        assertEquals("GadgetHub", text(a.getWindow().getDecorView(), R.id.store_name));
        fill(a, "Asha Rao", "OD-778", "2599", "Phone case");
        click(a, R.id.ticket_btn);
        // Submitting asks for confirmation first. Only after OK is the ticket created and the
        // success popup shown.
        popup("Confirm Ticket!");
        ok();
        assertTrue(popup("Missing cashback ticket").startsWith("Missing cashback ticket generated"));
        ok();
        assertTrue(a.isFinishing());

        // Tab 2 is the missing-cashback list. Its first row shows the ticket just raised, with
        // status Open.
        RecyclerView list = list(tab(wallet, 2));
        View ticket = row(list, 1);
        assertEquals("GadgetHub", text(ticket, R.id.txt_storename));
        assertEquals("2599", text(ticket, R.id.txt_txnamount));
        assertEquals("Open", text(ticket, R.id.txt_current_status));
    }

    /** No network: step 1 closes its dialog and says so. Leaving before the store list lands is no crash. */
    @Test
    public void stepOneWithoutNetworkOrLeftEarly() {
        loggedIn("1001", "Meera", "meera@example.com");
        synchronized (backend) { // the stand-in's reply waits for its lock, so it lands after the user has left
            Robolectric.buildActivity(CashbackTicket.class, new Intent()).setup().pause().stop().destroy();
        }
        // Once the lock is released the late reply arrives for a destroyed screen. The test passes
        // only if its dialog ends up closed without a crash.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        Constant.BASE_URL = "http://127.0.0.1:1/";
        start(CashbackTicket.class, new Intent());
        waitFor(() -> "Connectivity problem, Please check your internet connectivity.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Values go in field order: name, transaction id, amount, detail. Only the first four are
     * used, so a step row's fifth entry, its expected message, is left for the caller.
     */
    private static void fill(CashbackTicket a, String... values) {
        int[] ids = {R.id.ticket_name, R.id.transaction_id, R.id.transaction_amt, R.id.transaction_detail};
        for (int i = 0; i < ids.length; i++) {
            type(a.getWindow().getDecorView(), ids[i], values[i]);
        }
    }

    /** No visits: step 1's fixed text. Step 3: each form message in the order it checks. */
    @Test
    public void ticketStepsShowTheirMessages() {
        freshCustomer(0, 0);
        final CashbackTicket a = start(CashbackTicket.class, new Intent());
        waitFor(() -> a.findViewById(R.id.ticket_step1_error_log).getVisibility() == View.VISIBLE);
        assertTrue(text(a.getWindow().getDecorView(), R.id.ticket_step1_error_log).startsWith("It appears there are no clicks"));

        // These are the click data that step 2 would pass on, so the form can be opened without
        // going through steps 1 and 2.
        Bundle order = new Bundle();
        order.putString("clickId", "C1");
        order.putString("tDate", "2024-06-15");
        order.putString("tStoreName", "GadgetHub");
        a.showStep3Fragment(order);
        // Each row breaks one field and leaves the earlier ones valid, which proves the check
        // order. For example, "Asha 2" fails the letters-only name check, and "12.5" fails the
        // amount's numeric check because a decimal point is not accepted.
        String[][] steps = {{"", "1", "1", "x", "Please enter your name."},
                {"Asha 2", "1", "1", "x", "Please enter only alphabetic characters."},
                {"Asha", "", "1", "x", "Please enter your Transaction Id."},
                {"Asha", "1", "", "x", "Please enter transaction amount."},
                {"Asha", "1", "12.5", "x", "Please enter only numeric characters."},
                {"Asha", "1", "12", "", "Please enter transaction detail."}};
        for (String[] s : steps) {
            // The wait makes sure the form's button exists again before the next row is filled.
            waitFor(() -> a.findViewById(R.id.ticket_btn) != null);
            fill(a, s);
            click(a, R.id.ticket_btn);
            assertEquals(s[4], text(a.getWindow().getDecorView(), R.id.errorlog));
        }
    }
}
