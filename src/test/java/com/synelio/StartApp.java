/*
 * Walks the app from SplashActivity under Robolectric, one activity per step. Each step builds the
 * activity named by the intent the previous screen started, lets settle run the main looper until
 * a new start shows up, then prints the visible texts and writes a PNG. When a screen starts
 * nothing by itself, the first listed id that resolves to a visible view is tapped and settle runs
 * again. The walk ends when no next intent comes or after twelve screens, and the server is
 * stopped at the end.
 */
package com.synelio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.screen.SplashActivity;
import com.synelio.services.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the host's part. Starts the backend stand-in, launches SplashActivity, follows each
 * screen that the app opens, prints its activity and visible texts and saves a screenshot to
 * target/screens. -Dstart.clicks=id1,id2 taps the views with those ids where a screen has them.
 * Not a test (its name is outside surefire's patterns): run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The start.port property fixes the port; without it 0 is passed, as BackendTest does.
        BackendServer backend = BackendServer.start(Integer.getInteger("start.port", 0));
        // Set before the first activity is built so that its very first request reaches this
        // server.
        Constant.BASE_URL = backend.baseUrl();
        // An unset property splits to a single empty name, which the tap loop skips because it
        // maps to id 0.
        List<String> clicks = Arrays.asList(System.getProperty("start.clicks", "").split(","));
        File screens = new File("target/screens");
        screens.mkdirs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // The limit of twelve steps ends a chain of screens that keep starting one another.
        for (int step = 1; intent != null && step <= 12; step++) {
            // A started intent names its target only as a class name, so the class is loaded here
            // to build it.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Intent next = settle(activity);
            System.out.println("== screen " + step + ": " + type.getSimpleName());
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            File shot = new File(screens, step + "-" + type.getSimpleName() + ".png");
            screenshot(root, shot);
            System.out.println("   screenshot: " + shot);
            if (next == null) {
                for (String name : clicks) {
                    // getIdentifier returns 0 for a name that is not a resource id, and 0 then
                    // means "not on this screen".
                    int id = name.isEmpty() ? 0 : activity.getResources().getIdentifier(name, "id", activity.getPackageName());
                    View view = id == 0 ? null : activity.findViewById(id);
                    // Only a visible view counts, and the break ensures at most one tap per
                    // screen.
                    if (view != null && view.isShown()) {
                        System.out.println("   tap: " + name);
                        view.performClick();
                        next = settle(activity);
                        break;
                    }
                }
            }
            intent = next;
        }
        backend.stop();
    }

    /** Runs the main looper for up to five seconds, until the activity starts another. */
    private static Intent settle(Activity activity) throws InterruptedException {
        // 250 rounds with a 20 ms sleep make the five-second limit.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent without a component is ignored and waiting goes on, so the Class.forName
            // step always gets a class name.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void printTexts(View view) {
        // Hidden subtrees are skipped whole, so the output lists only texts a user could see.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void screenshot(View root, File file) throws Exception {
        // A view not yet laid out reports 0 by 0, and createBitmap rejects zero sizes, so each
        // side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
