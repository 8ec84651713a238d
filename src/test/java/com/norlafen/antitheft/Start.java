/*
 * Robolectric harness, not an assertion test. It builds the chosen activity through its full
 * lifecycle, drains the main looper, prints every visible non-empty TextView, and then reports the
 * first activity the screen started. The test passes unless one of those steps throws.
 */
package com.norlafen.antitheft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in Robolectric at its launcher screen, or at the screen named by -Dscreen
 * (e.g. activities.MainActivity), and prints what the screen shows and which screen it opens next.
 * Run: mvn -q test -Dtest=Start [-Dscreen=activities.MainActivity]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void show() throws Exception {
        String name = System.getProperty("screen", "activities.Splash");
        // A name starting with "com." is taken as fully qualified; any other name gets the app
        // package prefixed, so "activities.Splash" becomes
        // com.norlafen.antitheft.activities.Splash.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(
                name.startsWith("com.") ? name : "com.norlafen.antitheft." + name);
        Activity activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
        // Idling runs the tasks already queued on the main thread, so texts set and screens
        // started just after setup show up.
        ShadowLooper.idleMainLooper();
        StringBuilder out = new StringBuilder("Screen: " + screen.getName() + "\n");
        texts(activity.getWindow().getDecorView(), out);
        // Only the first started activity is read; any later ones stay queued.
        Intent next = shadowOf(activity).getNextStartedActivity();
        out.append("Opens next: ").append(next == null || next.getComponent() == null
                ? "nothing" : next.getComponent().getClassName()).append('\n');
        System.out.print(out);
    }

    private static void texts(View view, StringBuilder out) {
        // An invisible or gone view is skipped together with all its children, since none of them
        // can show either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(view.getClass().getSimpleName()).append(": ")
                    .append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
