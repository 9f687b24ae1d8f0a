package com.synelio.screen;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synelio.BackendTest;
import com.synelio.services.Constant;
import com.synelio.utils.SharedData;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Prefs as the login and country screens leave them, and rows built by the screens' own adapters. */
abstract class BrowseJobs extends BackendTest {

    @Before
    public void countryChosen() throws Exception {
        // Picasso's singleton outlives each test's looper reset, and its loader then stalls: start fresh.
        java.lang.reflect.Field picasso = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        Constant.shareUrl = "";
        prefs().SaveString("getCountryCode", "IN");
        prefs().SaveString("getDeviceId", "device-6");
    }

    static SharedData prefs() {
        return new SharedData(RuntimeEnvironment.getApplication());
    }

    /** As an email login leaves them for the seeded, phone-verified customer. */
    static void loggedIn() {
        prefs().SaveString("id", "1001");
        prefs().SaveString("name", "Meera");
        prefs().SaveString("email", "meera@example.com");
    }

    static Intent intent(Class<?> type, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    /** The row the screen's adapter builds for a position. */
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * True once the stand-in's 16 px image, not a placeholder, is in the view. Picasso's loader
     * thread batches on the simulated clock, so the clock is moved on while waiting.
     */
    static boolean showsServedImage(android.widget.ImageView view) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        android.graphics.drawable.Drawable d = view.getDrawable();
        return d instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) d).getBitmap().getWidth() == 16;
    }
}
