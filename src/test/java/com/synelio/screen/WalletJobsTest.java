/*
 * Tests the wallet's four tabs (cashback, payments, missing tickets, referrals) and the two
 * summary tabs (cashback and rewards). Data comes from a seeded customer, 1001, or from a fresh
 * customer created with given balances. Helpers inherited from WalletJobs log the customer in,
 * open a tab through the pager, and wait for its list or a popup. Some tests post straight to the
 * backend, for a bank transfer or a promo code, to change what the next screen must show. Others
 * set the base address to a closed port to test offline handling.
 */
package com.synelio.screen;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synelio.android.R;
import com.synelio.services.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet's four tabs and the two summaries. */
public class WalletJobsTest extends WalletJobs {

    /**
     * Customer 1001 has seeded transactions, payments, tickets and referrals, so every tab has
     * rows to show.
     */
    private CashBackActivity meerasWallet() {
        loggedIn("1001", "Meera", "meera@example.com");
        return start(CashBackActivity.class, new Intent());
    }

    /** Balances, transactions, rewards block, Redeem and the summary buttons. */
    @Test
    public void cashbackTabShowsBalancesAndTransactions() {
        CashBackActivity a = meerasWallet();
        View tab = tab(a, 0);
        RecyclerView list = list(tab);
        // balance returns the cashback amount first and the rewards amount second, shown as rs1
        // and rs2.
        int[] b = backend.balance("1001");
        assertEquals("Rs. " + b[0], text(tab, R.id.rs1));
        assertEquals("Rs. " + b[1], text(tab, R.id.rs2));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.flipkart_layout).getVisibility());
        // The list is newest first, so the last row holds the oldest entry.
        View oldest = row(list, list.getAdapter().getItemCount() - 1);
        assertEquals("BookNook", text(oldest, R.id.store_id));
        assertEquals("2024-03-20", text(oldest, R.id.date_id));
        assertEquals("Confirmed", text(oldest, R.id.status_id));

        tap(tab, R.id.cashback_btn4);
        Intent redeem = nextStarted(a);
        assertEquals(RedeemActivity.class.getName(), redeem.getComponent().getClassName());
        // Redeem from the cashback tab passes the store name that the rewards block redeems
        // against.
        assertEquals("Flipkart", redeem.getStringExtra("storeRedeem"));
        tap(tab, R.id.cashback_btn);
        assertEquals(SammaryActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        tap(tab, R.id.flipkart_cashback_btn);
        assertEquals(SammaryActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    /** Coming back after a redeem: the wallet asks the transactions again and shows the new balance. */
    @Test
    public void walletShowsNewBalanceOnReturn() {
        String id = freshCustomer(300, 0);
        // A controller, not start, so the test can pause, stop, restart and resume this same
        // activity.
        ActivityController<CashBackActivity> c = Robolectric.buildActivity(CashBackActivity.class, new Intent()).setup();
        final View tab = tab(c.get(), 0);
        list(tab);
        assertEquals("Rs. 300", text(tab, R.id.rs1));
        // A 200 transfer taken out of a 300 balance leaves 100, which the wallet must show after
        // it returns.
        post(Constant.instance().getBankTransfer(), "customer=" + id + "&amount=200&bank=SBI&accHolderName=A"
                + "&branchName=B&accountNo=1234567890&ifscCode=SBIN0001234");
        // Only this return through the lifecycle prompts the wallet to fetch again. Without it,
        // rs1 would keep showing 300.
        c.pause().stop().restart().start().resume();
        waitFor(() -> text(tab, R.id.rs1).equals("Rs. 100"));
        // The same fetch also updates the stored tamount.
        assertEquals("100", prefs().getString("tamount"));
    }

    /** A new customer: the server's texts instead of lists, no rewards block when it is off, and
     * the threshold popups of Redeem and of both summaries' Request. */
    @Test
    public void newCustomerGetsServerTextsAndThresholdPopups() {
        // Balances of 60 cashback and 40 rewards are below the Rs. 100 threshold named in the
        // popup, so Redeem and both summary Requests are refused.
        freshCustomer(60, 40);
        // With rewardSummary "false", the cashback tab hides its rewards block.
        prefs().SaveString("rewardSummary", "false");
        CashBackActivity a = start(CashBackActivity.class, new Intent());
        View cashback = tab(a, 0);
        list(cashback);
        assertEquals("No transactions yet", text(cashback, R.id.no_transaction_id));
        assertEquals(View.GONE, cashback.findViewById(R.id.flipkart_layout).getVisibility());
        tap(cashback, R.id.cashback_btn4);
        assertTrue(popup("Payment threshold not reached").contains("Rs. 100"));
        ok();
        View payment = tab(a, 1);
        waitFor(() -> payment.findViewById(R.id.missing_txt).getVisibility() == View.VISIBLE);
        assertEquals("No payment requests yet", text(payment, R.id.missing_txt));
        View missing = tab(a, 2);
        waitFor(() -> missing.findViewById(R.id.missing_txt).getVisibility() == View.VISIBLE);
        assertEquals("No missing cashback tickets", text(missing, R.id.missing_txt));
        View referral = tab(a, 3);
        list(referral);
        assertEquals("No referral earnings yet", text(referral, R.id.errormsg_cashback));
        assertEquals("No bonus earned yet", text(referral, R.id.errormsg_bonus));
        // With no invited friends, the network data and its heading are hidden, and only the empty
        // message shows.
        assertEquals(View.GONE, referral.findViewById(R.id.data).getVisibility());
        assertEquals("You have not invited any friends yet", text(referral, R.id.missing_txt));
        assertEquals(View.GONE, referral.findViewById(R.id.heading_network).getVisibility());

        prefs().SaveString("rewardSummary", "true");
        SammaryActivity s = start(SammaryActivity.class, new Intent());
        // The cashback summary's Request button is inside its list, so it is looked up from the
        // list's view.
        tap(list(tab(s, 0)), R.id.request);
        popup("Payment threshold not reached");
        ok();
        tap(tab(s, 1), R.id.request);
        popup("Payment threshold not reached");
    }

    /** No network: the payment, missing and referral tabs and both summaries end their progress; each summary says so. */
    @Test
    public void unreachableServerEndsEachTabsProgress() {
        loggedIn("1001", "Meera", "meera@example.com");
        Constant.BASE_URL = "http://127.0.0.1:1/";
        CashBackActivity a = start(CashBackActivity.class, new Intent());
        // Tabs 1 to 3 only. This test does not check the cashback tab's progress offline.
        for (int i = 1; i < 4; i++) {
            View tab = tab(a, i);
            waitFor(() -> tab.findViewById(R.id.ll_progress).getVisibility() == View.GONE);
        }
        // Toasts raised by the wallet tabs are cleared, so the count below covers only the two
        // summary tabs.
        ShadowToast.reset();
        SammaryActivity s = start(SammaryActivity.class, new Intent());
        View cashback = tab(s, 0);
        View rewards = tab(s, 1);
        waitFor(() -> cashback.findViewById(R.id.ll_progress).getVisibility() == View.GONE
                && rewards.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // One connectivity toast from each summary tab makes two.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Connectivity problem, Please check your internet connectivity.", ShadowToast.getTextOfLatestToast());
    }

    /** The payment requests that the stand-in holds. */
    @Test
    public void paymentTabListsPayments() {
        // Tab 1 lists payment requests. The oldest one was paid in full, 200 of 200.
        RecyclerView list = list(tab(meerasWallet(), 1));
        View oldest = row(list, list.getAdapter().getItemCount() - 1);
        assertEquals("2024-04-10", text(oldest, R.id.txt_date));
        assertEquals("200", text(oldest, R.id.txt_amount));
        assertEquals("Paid", text(oldest, R.id.txt_status));
        assertEquals("2024-04-14", text(oldest, R.id.txt_updateddate));
        assertEquals("200", text(oldest, R.id.txt_paidamount));
    }

    /** The missing-cashback tickets that the stand-in holds. */
    @Test
    public void missingTabListsTickets() {
        // Tab 2 lists the missing-cashback tickets. The oldest is still Open and was last
        // forwarded to the store.
        RecyclerView list = list(tab(meerasWallet(), 2));
        View oldest = row(list, list.getAdapter().getItemCount() - 1);
        assertEquals("T1001", text(oldest, R.id.txt_ticketno));
        assertEquals("GadgetHub", text(oldest, R.id.txt_storename));
        assertEquals("Open", text(oldest, R.id.txt_current_status));
        assertEquals("Forwarded to store", text(oldest, R.id.txt_lateststatus));
        assertEquals("4999", text(oldest, R.id.txt_txnamount));
    }

    /** Referral totals and the invited friends. */
    @Test
    public void referralTabListsNetwork() {
        View tab = tab(meerasWallet(), 3);
        RecyclerView list = list(tab);
        assertEquals("40", text(tab, R.id.txt_refdate));
        assertEquals("40", text(tab, R.id.txt_refpayble));
        // Customer 1001's referral list has three rows.
        assertEquals(3, list.getAdapter().getItemCount());
        View friend = row(list, 1);
        assertEquals("arjun@example.com", text(friend, R.id.txt_withdrawn_network));
        assertEquals("Invited", text(friend, R.id.txt_requested_network));
    }

    /** Cashback summary figures and per-level rows; Request opens Redeem. */
    @Test
    public void cashbackSummaryShowsFiguresAndLevels() {
        freshCustomer(150, 0);
        String id = prefs().getString("id");
        // Redeeming a 50 promo code adds a confirmed bonus of 50, which the summary shows both as
        // its bonus and as its total earned.
        post(com.synelio.services.Constant.instance().promoCode(), "customer=" + id + "&promoCode=CASH50");
        SammaryActivity s = start(SammaryActivity.class, new Intent());
        View tab = tab(s, 0);
        RecyclerView list = list(tab);
        assertEquals("0", text(tab, R.id.txt_summary_pending));
        assertEquals("50", text(tab, R.id.txt_summary_bonus));
        assertEquals("Total Cashback Earned - 50", text(tab, R.id.totalAmt));
        View confirmed = row(list, 1);
        assertEquals("Confirmed", text(confirmed, R.id.lbl_payble));
        assertEquals("50", text(confirmed, R.id.txt_bonas_amt));
        tap(tab, R.id.request);
        Intent redeem = nextStarted(s);
        assertEquals(RedeemActivity.class.getName(), redeem.getComponent().getClassName());
    }

    /** Reward summary figures; Request opens Redeem. */
    @Test
    public void rewardsSummaryShowsFigures() {
        freshCustomer(0, 180);
        SammaryActivity s = start(SammaryActivity.class, new Intent());
        final View tab = tab(s, 1);
        // The rewards figures arrive with the reply, so the test waits for the total before it
        // reads the payable 180 and the paid 0.
        waitFor(() -> text(tab, R.id.txt_total).equals("Total Rewards Earned - 180"));
        assertEquals("180", text(tab, R.id.txt_payble_reward));
        assertEquals("0", text(tab, R.id.txt_paid_bonas));
        tap(tab, R.id.request);
        assertEquals(RedeemActivity.class.getName(), nextStarted(s).getComponent().getClassName());
    }
}
