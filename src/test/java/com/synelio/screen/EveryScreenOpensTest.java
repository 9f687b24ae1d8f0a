/*
 * Opens each listed screen once, in table order, as a logged-in customer with consent, country and
 * a category stored. Each screen gets an explicit intent, plus one string extra when its table row
 * gives one. Robolectric takes every screen through setup. After that, the screen passes only if
 * setting its content view left something in its content frame.
 */
package com.synelio.screen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.synelio.BackendTest;
import com.synelio.utils.SharedData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Every screen of the app opens, as a logged-in customer would reach it, with no missing view or resource. */
public class EveryScreenOpensTest extends BackendTest {

    /**
     * Each row pairs a screen class with null or one "key=value" extra; the value may be empty, as
     * in "storeRedeem=".
     */
    private static final Object[][] SCREENS = {
            {SplashActivity.class, null}, {DisclaimerActivity.class, null}, {IntroActivity.class, null},
            {CountryActivity.class, null}, {RegistrationActivity.class, "fromid=home"},
            {MobileNoFarification.class, null}, {MobileNoVerify.class, "mvno=9876543210"},
            {CategoryActivity.class, null}, {HomeActivity.class, null}, {HunActivity.class, null},
            {TestAPP.class, null}, {AboutActivity.class, null}, {PromoCodeActivity.class, null},
            {StoreListActivity.class, "storeid=101"}, {AllStoreAcivity.class, null},
            {CategoryWiseDataActivity.class, "type=offer"}, {DetailActivity.class, "offerId=5001"},
            {ProductDetailActivity.class, "productid=7001"}, {SearchActivity.class, null},
            {HotOfferActivity.class, null}, {InviteActivity.class, null}, {ContestActivity.class, null},
            {ContestDetailActivity.class, "contestid=901"}, {NotificationActivity.class, null},
            {CashBackActivity.class, null}, {SammaryActivity.class, null},
            {RedeemActivity.class, "storeRedeem="}, {CashbackTicket.class, null},
    };

    @Test
    public void everyScreenOpensAndShowsItsLayout() {
        // Every screen opens as a logged-in customer with consent, country IN and a category, so
        // the screens that read these stored values find them.
        SharedData prefs = new SharedData(RuntimeEnvironment.getApplication());
        prefs.SaveString("disclaimer", "true");
        prefs.SaveString("id", "1001");
        prefs.SaveString("email", "meera@example.com");
        prefs.SaveString("getCountryCode", "IN");
        prefs.SaveString("cat", "fashion");
        for (Object[] screen : SCREENS) {
            // asSubclass throws ClassCastException if a row names a class that is not an Activity.
            Class<? extends Activity> type = ((Class<?>) screen[0]).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            if (screen[1] != null) {
                // The limit of 2 splits only at the first "=", so "storeRedeem=" gives the key
                // storeRedeem and an empty value rather than a one-element array.
                String[] extra = ((String) screen[1]).split("=", 2);
                intent.putExtra(extra[0], extra[1]);
            }
            // setup() takes the screen through create, start, resume and visible before its layout
            // is checked.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            waitFor(() -> true);
            ViewGroup content = activity.findViewById(android.R.id.content);
            // android.R.id.content is the frame that setContentView fills, so a child count of
            // zero means no layout was set.
            assertTrue(type.getSimpleName() + " shows no layout", content.getChildCount() > 0);
        }
    }
}
