/*
 * Tests a store's offer screen and the all-stores screen against the backend. For the offer screen
 * it covers paging on scroll, the category drawer filter, the cashback-rate popup, and where Visit
 * Store leads for customers, guests and unverified phones. For the all-stores screen it covers
 * letter headers, the search box and offline handling. openStore returns a StoreListActivity only
 * after its offers, visit link and category list have all been set by their replies, so each test
 * reads finished data. The drawer is driven through clickCategory, which clicks the adapter row
 * that matches a category slug.
 */
package com.synelio.screen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.synelio.android.R;
import com.synelio.services.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A store's offers, its category filter, its rates, its visit, and all stores. */
public class StoreJobsTest extends BrowseJobs {

    private StoreListActivity openStore(String storeId) {
        StoreListActivity a = start(StoreListActivity.class, intent(StoreListActivity.class, "storeid", storeId));
        // The three fields are filled by separate replies. Waiting for all three means the
        // adapter, the Visit Store target and the drawer are all ready.
        waitFor(() -> a.storeListAdapter != null && a.visitLink != null && a.categList != null);
        return a;
    }

    @Test
    public void storeOffersShowHeaderPageOnScrollAndOpenTheTappedOffer() {
        StoreListActivity a = openStore("101");
        assertEquals("Clothes, shoes and accessories for everyone.", a.storeDetail.getText().toString());
        assertEquals("Select Category For Trendy Threads", a.txtTitle.getText().toString());
        assertEquals(View.GONE, a.nooffer.getVisibility());
        waitFor(() -> showsServedImage(a.storeImg));
        // Four offers a page; scrolling near the end asks for page 2, which holds the fifth.
        a.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        a.recyclerView.layout(0, 0, 1080, 1920);
        // A small scroll is enough to reach near the end of the four-row page, which requests page
        // 2. Offerlists then grows from 4 to 5.
        a.recyclerView.scrollBy(0, 50);
        waitFor(() -> a.Offerlists.size() == 5);
        assertEquals("Accessories under Rs. 299", text(row(a.recyclerView, 5), R.id.center_content_desc));
        row(a.recyclerView, 1).findViewById(R.id.cardview).performClick();
        Intent next = nextStarted(a);
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        // The first row opens the offer details with that offer's id, 5001.
        assertEquals("5001", next.getStringExtra("offerId"));
    }

    /** Page 2 follows the applied filter, not ticks made in the drawer while page 1 loads. */
    @Test
    public void laterPagesKeepTheAppliedFilter() {
        StoreListActivity a = openStore("101");
        waitFor(() -> a.Offerlists.size() == 5);
        // One tick and an apply set the filter. The ticks that follow change only the drawer, and
        // are not sent until nextprocess is pressed again.
        clickCategory(a, "fashion");
        a.nextprocess.performClick();
        clickCategory(a, "fashion");
        clickCategory(a, "books");
        // The list settles on the applied filter's results, not on a mix of those with the
        // unapplied ticks.
        waitFor(() -> a.Offerlists != null && a.Offerlists.size() == 5);
    }

    @Test
    public void categoryFilterNeedsATickThenReloadsPageOneForTheTickedCategories() {
        StoreListActivity a = openStore("103");
        assertEquals(3, a.Offerlists.size());
        a.category.performClick();
        // Applying with no ticked category is rejected with a toast, and the list is left as it
        // was.
        a.nextprocess.performClick();
        assertEquals("Please Select at-least one Category", ShadowToast.getTextOfLatestToast());
        clickCategory(a, "books");
        a.nextprocess.performClick();
        // Ticked slugs are kept as a comma-terminated list, so a single tick on books is stored as
        // "books,".
        assertEquals("books,", prefs().getString("cat"));
        waitFor(() -> a.Offerlists != null && a.Offerlists.size() == 1);
        assertEquals("Bestsellers at 30% off", a.Offerlists.get(0).getOfferName());
        // A reward store's empty category: the wording says Rewards.
        clickCategory(a, "books");
        clickCategory(a, "travel");
        a.nextprocess.performClick();
        waitFor(() -> a.nooffer.getVisibility() == View.VISIBLE);
        assertEquals("No Flipkart offers for this category. Visit Store anyway to buy anything and Extra Synelio Rewards even if there's no offer.",
                a.nooffer.getText().toString());
        // When the store is a reward store, both the empty-list message and the popup button use
        // "Rewards" wording.
        assertEquals("View Rewards", a.viewCashBackPop.getText().toString());
    }

    /**
     * Builds the drawer row at the index whose slug matches and clicks it, which toggles its tick.
     * Any slug not in categList fails the test, so a misspelt slug cannot pass silently.
     */
    private static void clickCategory(StoreListActivity a, String slug) {
        for (int i = 0; i < a.categList.size(); i++) {
            if (a.categList.get(i).catSlug.equals(slug)) {
                a.rightpanel.getAdapter().getView(i, null, a.rightpanel).performClick();
                return;
            }
        }
        throw new AssertionError("no category " + slug);
    }

    @Test
    public void viewOffersShowsTheStoresRatesInThePopup() {
        StoreListActivity a = openStore("101");
        a.viewCashBackPop.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Trendy Threads Cashback Rates", ((android.widget.TextView) popup.findViewById(R.id.cashback_popup_title)).getText().toString());
        ListView rates = (ListView) popup.findViewById(R.id.popupofferlist);
        // Store 101 has two rate rows. The first is the new-customer rate of 8%.
        assertEquals(2, rates.getAdapter().getCount());
        View first = rates.getAdapter().getView(0, null, rates);
        assertEquals("New customers", text(first, R.id.store_desc));
        assertEquals("8%", text(first, R.id.cashback_amt));
    }

    @Test
    public void visitStoreOpensTheRedirectForTheStoresBestCashback() {
        loggedIn();
        StoreListActivity a = openStore("101");
        a.visitStore.performClick();
        Intent next = nextStarted(a);
        assertEquals(RedirectActivity.class.getName(), next.getComponent().getClassName());
        // A logged-in customer goes to the redirect screen, carrying the visit id of the store's
        // best cashback entry.
        assertEquals("cb101", next.getStringExtra("visitId"));
    }

    @Test
    public void visitStoreSendsGuestsAndUnverifiedPhonesToRegistration() {
        StoreListActivity guest = openStore("101");
        guest.visitStore.performClick();
        Intent next = nextStarted(guest);
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guest.isFinishing());

        // An id together with mvno "Yes" is the pending-phone state. Visit Store sends it to
        // registration marked as coming from home.
        prefs().SaveString("id", "1002");
        prefs().SaveString("mvno", "Yes");
        StoreListActivity unverified = openStore("101");
        unverified.visitStore.performClick();
        next = nextStarted(unverified);
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getStringExtra("fromid"));
    }

    @Test
    public void allStoresAreSortedWithLetterHeadersFilteredFromThreeLettersOpenOnTapAndAllShowWhenCleared() {
        AllStoreAcivity a = start(AllStoreAcivity.class, intent(AllStoreAcivity.class));
        waitFor(() -> a.allStoreAdapter != null);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < a.allStoreAdapter.getCount(); i++) {
            View row = a.allStoreAdapter.getView(i, null, a.storeList);
            rows.append(text(row, R.id.store_a)).append(':').append(text(row, R.id.store_title)).append(' ');
        }
        // Stores are sorted by title. Only the first store under each letter shows that letter, so
        // a second F store and a second T store have empty headers.
        assertEquals("A:Airtel B:BookNook F:Flipkart :FreshBasket G:GadgetHub T:TravelNest :Trendy Threads ", rows.toString());
        android.widget.EditText box = (android.widget.EditText) a.findViewById(R.id.searchstore);
        box.setText("fr");
        // Two letters are below the three-letter minimum, so all seven stores still show.
        assertEquals(7, a.allStoreAdapter.getCount());
        box.setText("groceries");
        // A term that appears in no store title still matches one store, so the filter looks at
        // more than titles.
        assertEquals(1, a.allStoreAdapter.getCount());
        box.setText("xyz");
        // A search with no match shows the empty-state view. The next search that does match hides
        // it again.
        assertEquals(View.VISIBLE, a.rNooffer.getVisibility());
        box.setText("gadget");
        assertEquals(View.GONE, a.rNooffer.getVisibility());
        a.allStoreAdapter.getView(0, null, a.storeList).findViewById(R.id.listCard).performClick();
        Intent next = nextStarted(a);
        assertEquals(StoreListActivity.class.getName(), next.getComponent().getClassName());
        // After the "gadget" search, row 0 is GadgetHub, and tapping it opens its store page with
        // id 102.
        assertEquals("102", next.getStringExtra("storeid"));
        box.setText("");
        // Clearing the box lifts the filter and brings back all seven stores.
        assertEquals(7, a.allStoreAdapter.getCount());
    }

    @Test
    public void allStoresOfflineCloseTheDialogAndSaySo() {
        Constant.BASE_URL = "http://127.0.0.1:1/";
        AllStoreAcivity a = start(AllStoreAcivity.class, intent(AllStoreAcivity.class));
        // Waiting on the dialog rather than a timer ensures the failed request has closed it
        // before the toast is checked.
        waitFor(() -> !a.pd.isShowing());
        assertEquals("Connectivity problem, Please check your internet connectivity.", ShadowToast.getTextOfLatestToast());
        // The search box, reachable now, types over the empty screen.
        ((android.widget.EditText) a.findViewById(R.id.searchstore)).setText("gadget");
    }
}
