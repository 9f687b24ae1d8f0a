/*
 * Checks CategoryActivity against the local BackendServer. The grid fills with six categories,
 * Submit with nothing chosen only toasts, and a choice of positions 0 and 2 is saved as a
 * comma-joined list before Home starts as a fresh task. With the server unreachable, the error
 * toast comes, the dialog is closed and Submit still answers.
 */
package com.synelio.screen;

import android.content.Intent;
import android.widget.GridView;

import com.synelio.BackendTest;
import com.synelio.android.R;
import com.synelio.services.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.synelio.screen.StartJobsTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The category picker. */
public class CategoryJobsTest extends BackendTest {

    @Test
    public void pickerShowsCategoriesAndSubmitStoresChoiceThenHome() {
        final CategoryActivity screen = start(CategoryActivity.class, null);
        final GridView grid = screen.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        // Once the list has arrived, the screen has stored "copen" as the first category.
        assertEquals("copen", prefs().getString("firstcat", ""));
        click(screen, R.id.submit);
        assertEquals("Please Select at-least one Category", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        click(screen, R.id.submit);
        Intent home = nextStarted(screen);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Both flags and nothing else, so Home replaces the whole back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertEquals("fashion,travel", prefs().getString("cat", ""));
    }

    @Test
    public void unreachableServerShowsErrorClosesTheDialogAndSubmitStillAnswers() {
        // Nothing answers at this base URL, so the category request fails quickly.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        CategoryActivity screen = start(CategoryActivity.class, null);
        waitFor(() -> "Network Error ".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog field is read directly: the failure path has to dismiss it as well.
        assertFalse(screen.pd.isShowing());
        click(screen, R.id.submit);
        assertEquals("Please Select at-least one Category", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
