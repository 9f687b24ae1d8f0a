/*
 * Exercises CategoryWiseDataActivity, which gets its list type from the "type" extra and its
 * categories from the "cat" preference. fromHome seeds the other preferences the screen reads,
 * open saves the categories and launches, rows waits for a row count while scrolling so later
 * pages are requested, and tapFirst clicks a view in the first data row. The expected counts,
 * texts and ids come from the data the local BackendServer serves.
 */
package com.synelio.screen;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.BackendTest;
import com.synelio.android.R;
import com.synelio.services.Constant;
import com.synelio.utils.SharedData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** CategoryWiseDataActivity as Home's category filter opens it. */
public class CategoryWiseJobsTest extends BackendTest {

    private SharedData prefs;

    /**
     * Runs before every test: country IN, a customer id, the currency text and "copen" as the
     * first category.
     */
    @Before
    public void fromHome() {
        prefs = new SharedData(RuntimeEnvironment.getApplication());
        prefs.SaveString("getCountryCode", "IN");
        prefs.SaveString("id", "1001");
        prefs.SaveString("getCurrency", "Rs.");
        prefs.SaveString("firstcat", "copen");
    }

    private CategoryWiseDataActivity open(String type, String cats) {
        // Saved before start so that the screen's first request uses these categories.
        prefs.SaveString("cat", cats);
        return start(CategoryWiseDataActivity.class, new Intent().putExtra("type", type));
    }

    private static String text(CategoryWiseDataActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for n rows (with header and footer), scrolling to the end for further pages. */
    private static RecyclerView rows(CategoryWiseDataActivity a, int n) {
        RecyclerView list = a.findViewById(R.id.scroll);
        waitFor(() -> {
            // idleFor moves the simulated clock, so delayed posts and replies handed back to the
            // main thread get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (list.getAdapter() != null) {
                // Scrolling 3000 px each round keeps the end of the list in reach of the scroll
                // listener, which then asks for the next page.
                list.scrollBy(0, 3000);
            }
            // Two extra items are the header and the footer, so 10 offers means 12 adapter items.
            return list.getAdapter() != null && list.getAdapter().getItemCount() == n + 2;
        });
        return list;
    }

    private static Intent tapFirst(CategoryWiseDataActivity a, RecyclerView list, int id) {
        // Position 0 is the header, so the list goes back to the top until position 1 has a bound
        // holder.
        list.scrollToPosition(0);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.findViewHolderForAdapterPosition(1) != null;
        });
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(id).performClick();
        // null when the click started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void offersOfTheChosenCategoriesPageAndOpen() {
        CategoryWiseDataActivity a = open("offer", "fashion,electronics");
        RecyclerView list = rows(a, 10);
        assertEquals("10 Offer(s) Selected", text(a, R.id.offercount));
        // The names come capitalised and joined with ", ", after a leading space.
        assertEquals(" in Fashion, Electronics", text(a, R.id.multicategory));
        Intent next = tapFirst(a, list, R.id.main_content);
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("offerId"));
    }

    @Test
    public void storesOfTheChosenCategoryOpenTheStore() {
        CategoryWiseDataActivity a = open("store", "fashion");
        RecyclerView list = rows(a, 2);
        assertEquals("2 Store(s) Selected", text(a, R.id.offercount));
        assertEquals(" in Fashion", text(a, R.id.multicategory));
        Intent next = tapFirst(a, list, R.id.cardview);
        assertEquals(StoreListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("storeid"));
    }

    /** Extras without a type: offers, as with no extras at all. */
    @Test
    public void extrasWithoutATypeListOffers() {
        prefs.SaveString("cat", "fashion,electronics");
        // Extras are present but carry no type, and the screen falls back to offers.
        CategoryWiseDataActivity a = start(CategoryWiseDataActivity.class, new Intent().putExtra("fromid", "home"));
        rows(a, 10);
        assertEquals("10 Offer(s) Selected", text(a, R.id.offercount));
    }

    /** A failed category or page request takes down the dialog or the footer and says so. */
    @Test
    public void failedRequestsEndTheirLoadingWithAToast() {
        String toast = "Connectivity problem, Please check your internet connectivity.";
        // First half: the initial category request fails, so the dialog must close on the error
        // path.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        CategoryWiseDataActivity down = open("offer", "travel");
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(down.pd.isShowing());

        ShadowToast.reset();
        Constant.BASE_URL = backend.baseUrl();
        CategoryWiseDataActivity a = open("offer", "fashion,electronics");
        RecyclerView list = a.findViewById(R.id.scroll);
        waitFor(() -> list.getAdapter() != null);
        // Switched only after the first page is in, so only a later page request fails and the
        // footer spinner has to be hidden.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            list.scrollBy(0, 3000);
            return toast.equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(View.GONE, a.loadingProgress.getVisibility());
    }

    @Test
    public void noOffersShowsItsText() {
        // In the seeded data, country AE has no offers, so the empty text and "0 Offer Selected"
        // appear.
        prefs.SaveString("getCountryCode", "AE");
        CategoryWiseDataActivity a = open("offer", "travel");
        waitFor(() -> a.findViewById(R.id.nooffer).getVisibility() == View.VISIBLE);
        assertEquals("Sorry. No offer available for this category. Please select another category.", text(a, R.id.nooffer));
        assertEquals("0 Offer Selected", text(a, R.id.offercount));
        assertEquals(" ...", text(a, R.id.multicategory));
    }

    @Test
    public void drawerRefiltersTheList() {
        CategoryWiseDataActivity a = open("offer", "travel");
        rows(a, 2);
        ListView cats = a.findViewById(R.id.rightpanel);
        click(a, R.id.category);
        // Tapping drawer row 2 leaves no category chosen, so Done only toasts and the saved
        // "travel" stays.
        cats.getAdapter().getView(2, null, cats).performClick();
        click(a, R.id.done);
        assertEquals("Please Select at-least one Category", ShadowToast.getTextOfLatestToast());
        assertEquals("travel", prefs.getString("cat"));

        // Row 4 alone is chosen now, so Done saves "books" and reloads the list.
        cats.getAdapter().getView(4, null, cats).performClick();
        click(a, R.id.done);
        assertEquals("books", prefs.getString("cat"));
        // The header text changes only after the refiltered request has answered.
        waitFor(() -> text(a, R.id.multicategory).equals(" in Books"));
        rows(a, 2);
        assertEquals("2 Offer(s) Selected", text(a, R.id.offercount));
        Intent next = tapFirst(a, a.findViewById(R.id.scroll), R.id.main_content);
        // The first row after refiltering is a different offer from the one in the fashion list.
        assertEquals("5011", next.getStringExtra("offerId"));
    }
}
