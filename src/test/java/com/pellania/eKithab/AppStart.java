/*
 * Follows the app from its launcher activity through up to four screens. Each screen is built with
 * the intent that started it. The non-empty texts of its visible views are printed depth-first.
 * The main looper is then advanced three seconds so timed navigation can fire, and the activity
 * that screen started becomes the next one.
 */
package com.pellania.eKithab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command (README): Robolectric, the host here, launches the manifest's launcher
 * activity and prints what each screen shows as the app goes on. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent names no component, so the class of the first screen comes from this
        // resolved entry, limited to the app's own package.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Stops after four screens, or as soon as a screen started no further activity.
        for (int screen = 0; intent != null && screen < 4; screen++) {
            String name = screen == 0 ? launcher.activityInfo.name : intent.getComponent().getClassName();
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
            print(activity.getWindow().getDecorView());
            // Three seconds of main-looper time let delayed posts run, such as a screen that moves
            // on by itself after a pause.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Returns null when nothing was started, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("== (no further screen opens by itself)");
    }

    private static void print(View view) {
        // A view that is GONE or INVISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
