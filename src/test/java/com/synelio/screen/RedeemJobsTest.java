/*
 * Exercises the three redeem tabs: recharge, gift voucher and bank transfer. Each test runs
 * against a customer created with its own cashback and reward balances, so one test's spending
 * does not show up in another. Tests start RedeemActivity, pick a tab by index (0 recharge, 1 gift
 * voucher, 2 bank transfer), fill its fields, and step through popups by title, pressing OK to go
 * on. Validation tests walk the checks in the order the form makes them and end by asserting that
 * the backend balance is unchanged. Success tests assert the new balance and that the activity
 * finishes after the last OK.
 */
package com.synelio.screen;

import android.content.Intent;
import android.view.View;

import com.synelio.android.R;
import com.synelio.services.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Redeeming by recharge, gift voucher and bank transfer, each for its own customer. */
public class RedeemJobsTest extends WalletJobs {

    /** As the cashback tab's Redeem starts it. */
    private static RedeemActivity redeem() {
        // Passes the storeRedeem extra, as the cashback tab does when it starts this screen.
        return start(RedeemActivity.class, new Intent(RuntimeEnvironment.getApplication(), RedeemActivity.class)
                .putExtra("storeRedeem", "Flipkart"));
    }

    private static String error(View tab, int id) {
        // Returns an empty string when the log view is not visible, so a hidden log counts as no
        // message whatever text it holds.
        View log = tab.findViewById(id);
        return log.getVisibility() == View.VISIBLE ? text(tab, id) : "";
    }

    /** A valid recharge confirmed in the popup is posted, the balance falls, the result shows. */
    @Test
    public void rechargeIsPostedAndLowersBalance() {
        // Creates a customer with 300 cashback and 0 reward; balance pairs below are in the same
        // order.
        String id = freshCustomer(300, 0);
        RedeemActivity a = redeem();
        View tab = tab(a, 0);
        type(tab, R.id.redeemMobileNo, "9876543210");
        select(tab, R.id.redeemMobileOperator, "Jio");
        select(tab, R.id.redeemselecttype, "Cashback");
        // Choosing Cashback fills the amount field with the whole cashback balance of 300.
        assertEquals("300", text(tab, R.id.amount));
        type(tab, R.id.amount, "120");
        tap(tab, R.id.rechargeBtn);
        popup("Confirm Request!");
        ok();
        assertEquals("Recharge of 120 for 9876543210 (Jio) will be done shortly.", popup("Recharge Successful"));
        // 300 minus 120 leaves 180 cashback with reward still 0. The app's cached
        // Constant.TotalCashbackAmount must show the same 180.
        assertArrayEquals(new int[]{180, 0}, backend.balance(id));
        assertEquals("180", Constant.TotalCashbackAmount);
        ok();
        // The OK on the result popup closes the redeem screen.
        assertTrue(a.isFinishing());
    }

    /** Each recharge message in the order the form checks, and the amount popups. */
    @Test
    public void rechargeChecksEachField() {
        // Cashback 300 sets the upper bound checked below, and reward 50 is what the last step
        // runs into.
        String id = freshCustomer(300, 50);
        View tab = tab(redeem(), 0);
        // Each row holds the mobile number to type and the message expected. The form reports only
        // its first failing check, so the rows follow that order.
        String[][] steps = {{"", "Please enter mobile number."}, {"98765", "Please enter valid mobile no."},
                {"9876543210", "Please select Mobile Operator"}};
        for (String[] s : steps) {
            type(tab, R.id.redeemMobileNo, s[0]);
            tap(tab, R.id.rechargeBtn);
            assertEquals(s[1], error(tab, R.id.errorlog));
        }
        select(tab, R.id.redeemMobileOperator, "Airtel");
        tap(tab, R.id.rechargeBtn);
        assertEquals("Please Select Request Type", error(tab, R.id.errorlog));
        select(tab, R.id.redeemselecttype, "Cashback");
        type(tab, R.id.amount, "");
        tap(tab, R.id.rechargeBtn);
        assertEquals("Please enter recharge amount", error(tab, R.id.errorlog));
        // 99 is one under the lower bound of 100; 301 further down is one over the 300 cashback
        // balance.
        type(tab, R.id.amount, "99");
        tap(tab, R.id.rechargeBtn);
        assertTrue(popup("Incorrect Amount").contains("not be less than Rs 100"));
        ok();
        type(tab, R.id.amount, "301");
        tap(tab, R.id.rechargeBtn);
        assertTrue(popup("Incorrect Amount").contains("greater than Rs 300"));
        ok();
        // With Reward chosen and a reward balance of 50, a request of 100 gets the threshold popup
        // instead of being posted.
        select(tab, R.id.redeemselecttype, "Reward");
        type(tab, R.id.amount, "100");
        tap(tab, R.id.rechargeBtn);
        assertTrue(popup("Payment threshold not reached").contains("Payable Reward"));
        // No step posted anything, so both balances are still 300 and 50.
        assertArrayEquals(new int[]{300, 50}, backend.balance(id));
    }

    /** The server refuses a recharge the app let through (balance spent elsewhere): its text shows and
     * the screen stays; with the server unreachable the progress closes and the reason shows. */
    @Test
    public void rechargeRefusedOrUnreachableSaysWhy() {
        String id = freshCustomer(300, 0);
        // A bank transfer of the full 300 is posted straight to the backend. The recharge of 150
        // made later in the app then passes the screen's own checks but is refused by the server.
        post(Constant.instance().getBankTransfer(), "customer=" + id + "&amount=300&bank=SBI&accHolderName=A"
                + "&branchName=B&accountNo=1234567890&ifscCode=SBIN0001234");
        RedeemActivity a = redeem();
        View tab = tab(a, 0);
        type(tab, R.id.redeemMobileNo, "9876543210");
        select(tab, R.id.redeemMobileOperator, "Jio");
        select(tab, R.id.redeemselecttype, "Cashback");
        type(tab, R.id.amount, "150");
        tap(tab, R.id.rechargeBtn);
        popup("Confirm Request!");
        ok();
        assertEquals("Insufficient cashback balance", popup("Request Failed"));
        ok();
        // After the refusal the screen stays open, so the user can try again.
        assertTrue(!a.isFinishing());

        // The base URL points at port 1 on the loopback address, where the request cannot reach
        // the backend, so the same confirmed recharge fails in transport.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        tap(tab, R.id.rechargeBtn);
        popup("Confirm Request!");
        ok();
        waitFor(() -> "Connectivity problem, Please check your internet connectivity.".equals(ShadowToast.getTextOfLatestToast()));
        // This passes whether no dialog was ever shown or the progress dialog has closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // Balances are 0 and 0: the direct transfer spent all 300, and neither recharge was
        // applied.
        assertArrayEquals(new int[]{0, 0}, backend.balance(id));
    }

    /** A store's fixed amounts, confirm, post, result popup and lower balance. */
    @Test
    public void giftVoucherIsPostedAndLowersBalance() {
        // 300 reward with the Rewards voucher type: after a 250 voucher, 300 minus 250 leaves 50
        // reward.
        String id = freshCustomer(0, 300);
        RedeemActivity a = redeem();
        final View tab = tab(a, 1);
        // The store list loads asynchronously; an adapter count of four means the reply has
        // arrived.
        waitFor(() -> ((android.widget.Spinner) tab.findViewById(R.id.gift_store_name)).getAdapter().getCount() == 4);
        chooseStore(tab, "Trendy Threads Gift Card");
        // This store offers fixed amounts, so the amount spinner shows and the free-text amount
        // stays gone.
        waitFor(() -> tab.findViewById(R.id.giftvoucher_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.giftvoucher_amount).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.giftvoucher_amount_txt).getVisibility());
        select(tab, R.id.giftvoucher_amount, "250");
        select(tab, R.id.voucher_type, "Rewards");
        tap(tab, R.id.giftvoucher_btn);
        assertEquals("Voucher request for 250 , Trendy Threads Gift Card will be completed in 7 business days. Please confirm if ok.",
                popup("Confirm Request!"));
        ok();
        assertTrue(popup("Gift Voucher").contains("voucher of 250"));
        assertArrayEquals(new int[]{0, 50}, backend.balance(id));
        ok();
        assertTrue(a.isFinishing());
    }

    /** Under Robolectric the store spinner reports a choice twice: both lookups' replies land first. */
    private static void chooseStore(View tab, String store) {
        select(tab, R.id.gift_store_name, store);
        // Waits a fixed 600 ms instead of for a condition, because the double report leaves no
        // single view state to poll. Callers still poll for the view they need afterwards.
        long until = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /** Gift voucher checks: amount placeholder, a free amount (empty, not digits), above the balance. */
    @Test
    public void giftVoucherChecksAmountAndBalance() {
        // 150 cashback makes the 200 typed later an amount above the balance.
        String id = freshCustomer(150, 0);
        final View tab = tab(redeem(), 1);
        waitFor(() -> ((android.widget.Spinner) tab.findViewById(R.id.gift_store_name)).getAdapter().getCount() == 4);
        assertEquals(4, ((android.widget.Spinner) tab.findViewById(R.id.gift_store_name)).getCount());
        chooseStore(tab, "Trendy Threads Gift Card");
        waitFor(() -> tab.findViewById(R.id.giftvoucher_btn).getVisibility() == View.VISIBLE);
        // No fixed amount has been picked yet, so the spinner's placeholder is refused.
        tap(tab, R.id.giftvoucher_btn);
        assertEquals("Please select the Voucher Amount", error(tab, R.id.giftvoucher_errorlog));
        // This store takes a typed amount, so the free-text field shows and the spinner hides.
        chooseStore(tab, "BookNook E-Voucher");
        waitFor(() -> tab.findViewById(R.id.giftvoucher_amount_txt).getVisibility() == View.VISIBLE
                && tab.findViewById(R.id.giftvoucher_amount).getVisibility() == View.GONE);
        tap(tab, R.id.giftvoucher_btn);
        assertEquals("Please enter the Voucher Amount", error(tab, R.id.giftvoucher_errorlog));
        // 1O0 contains the letter O, so it fails the digits-only check.
        type(tab, R.id.giftvoucher_amount_txt, "1O0");
        tap(tab, R.id.giftvoucher_btn);
        assertEquals("Please enter only numeric[0-9] value.", error(tab, R.id.giftvoucher_errorlog));
        type(tab, R.id.giftvoucher_amount_txt, "200");
        tap(tab, R.id.giftvoucher_btn);
        // The popup quotes the 150 balance, and nothing is posted.
        assertTrue(popup("Incorrect Amount").contains("Rs. 150"));
        assertArrayEquals(new int[]{150, 0}, backend.balance(id));
    }

    /** No network: the gift-voucher tab's store list closes its dialog and says so. */
    @Test
    public void giftVoucherStoresUnreachableSaysSo() {
        freshCustomer(0, 300);
        // Set before the tab opens, so the store-list request made while the tab loads fails.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        tab(redeem(), 1);
        waitFor(() -> "Connectivity problem, Please check your internet connectivity.".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be closed, not left showing, after the failure.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /** Stored bank fields prefilled, confirm, post, result popup and lower balance. */
    @Test
    public void bankTransferIsPostedAndLowersBalance() {
        // 250 cashback, all of which the tab fills in as the transfer amount.
        String id = freshCustomer(250, 0);
        // Must run before redeem(), because the tab fills its fields from these saved values.
        bankDetails();
        RedeemActivity a = redeem();
        View tab = tab(a, 2);
        assertEquals("250", text(tab, R.id.redeem_amount));
        assertEquals("Asha Rao", text(tab, R.id.nameonbank));
        assertEquals("SBIN0001234", text(tab, R.id.ifsc));
        tap(tab, R.id.transfer_btn);
        popup("Confirm Payment!");
        ok();
        // The title is matched exactly, trailing space included.
        assertTrue(popup("Transfer Request Sent ").contains("transfer request of 250 to account 12345678901"));
        // The whole 250 is transferred, leaving 0 and 0.
        assertArrayEquals(new int[]{0, 0}, backend.balance(id));
        ok();
        assertTrue(a.isFinishing());
    }

    private static void bankDetails() {
        // keys and values are parallel, so each value is saved under the preference key at the
        // same index.
        String[] keys = {"bank_name", "bank", "brcode", "account", "ifscno"};
        String[] values = {"Asha Rao", "State Bank", "MG Road 2", "12345678901", "SBIN0001234"};
        for (int i = 0; i < keys.length; i++) {
            prefs().SaveString(keys[i], values[i]);
        }
    }

    /** Each bank-transfer message in the order the form checks, then the threshold popup. */
    @Test
    public void bankTransferChecksEachField() {
        // 90 cashback is too little to transfer, so once every field passes, the threshold popup
        // shows.
        String id = freshCustomer(90, 0);
        bankDetails();
        View tab = tab(redeem(), 2);
        // Each row holds a field id, the text to type into it, and the message expected. The rows
        // follow the order the form checks its fields.
        Object[][] steps = {
                {R.id.nameonbank, "", "Please enter name on your back account."},
                {R.id.nameonbank, "Asha 2", "Please enter only alphabetic characters."},
                {R.id.bankName, "", "Please enter name of your bank account."},
                {R.id.bankName, "S.B.I", "Please enter only alphabetic characters."},
                {R.id.branchcode, "", "Please enter valid bank branch name."},
                {R.id.branchcode, "MG-Road", "Please enter alphabets and numbers only."},
                {R.id.accountnumber, "", "Please enter valid account number."},
                {R.id.accountnumber, "12345x", "Please enter only numeric characters."},
                {R.id.accountnumber, "12345", "Please enter valid account no."},
                {R.id.ifsc, "", "Please enter valid IFSC code."},
                {R.id.ifsc, "SBIN00012", "Please enter only 11 digit alphanumeric characters."}};
        String[] good = {"Asha Rao", "State Bank", "MG Road 2", "12345678901", "SBIN0001234"};
        int[] fields = {R.id.nameonbank, R.id.bankName, R.id.branchcode, R.id.accountnumber, R.id.ifsc};
        // Every field is typed again for each row: the field under test gets the row's text and
        // the others get good values, so only that field can fail. For example, the row for ifsc
        // with SBIN00012 types four good values and a 9-character IFSC code.
        for (Object[] s : steps) {
            for (int i = 0; i < fields.length; i++) {
                // s[0] is cast to Integer and unboxed, so the comparison with fields[i] is an int
                // comparison.
                type(tab, fields[i], fields[i] == (Integer) s[0] ? (String) s[1] : good[i]);
            }
            tap(tab, R.id.transfer_btn);
            assertEquals(s[2], error(tab, R.id.errorlog));
        }
        // Restoring a valid IFSC makes every field pass, leaving only the amount check.
        type(tab, R.id.ifsc, "SBIN0001234");
        tap(tab, R.id.transfer_btn);
        popup("Payment threshold not reached");
        // The threshold popup posts nothing, so the balance is still 90 cashback and 0 reward.
        assertArrayEquals(new int[]{90, 0}, backend.balance(id));
    }
}
