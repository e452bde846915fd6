/*
 * Walks the app from its launcher entry through each activity it starts by itself, then prints the
 * visible text of the last screen reached. It moves between screens only through started intents,
 * and it uses the emulated main looper's clock to let delayed work run.
 */
package com.pelnovan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part when the app is started (README): creates the launcher activity of the real
 * manifest, runs the main looper past the splash delay, follows each activity started, and prints
 * the screen it lands on. Not a test; run it with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        // The launch intent comes from the merged manifest of the app under test, so this follows
        // the same entry the device launcher would use.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        // The walk stops when nothing more was started or the started intent names no component,
        // because an implicit intent gives no class to build.
        while (intent != null && intent.getComponent() != null) {
            // setup() runs create, start, post-create and resume. asSubclass throws
            // ClassCastException when the named class is not an Activity.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Advancing the looper clock three seconds runs any delayed post due by then, such as
            // a splash screen's timed hand-off.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // followed once; null ends the walk.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        StringBuilder screen = new StringBuilder("Screen: " + activity.getClass().getSimpleName() + "\n");
        appendTexts(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    /**
     * Depth-first walk in child order. An invisible or gone view is skipped along with its whole
     * subtree, and a TextView with empty text shows its hint instead, or nothing when both are
     * empty.
     */
    private static void appendTexts(View view, StringBuilder screen) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                screen.append("  ").append(view.getClass().getSimpleName()).append(": ").append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
