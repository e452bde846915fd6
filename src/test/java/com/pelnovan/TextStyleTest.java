/*
 * Each test builds a screen, taps its text style menu item and follows the restart that the tap
 * causes, checking the Typeface of a title view before and after. restart() is the shared step:
 * the tap must start the same activity class and finish the current one, and the started intent is
 * then built into a fresh activity. The chosen style outlives the activity itself, since the home
 * test also sees it in a separately built FeedBackActivity.
 */
package com.pelnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The text style toggle of each screen's menu, seen in the CTextViews of the restarted screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TextStyleTest {
    @BeforeClass
    public static void server() throws Exception {
        RatesServer.start();
    }

    private static boolean titleIsBold(Activity activity, int id) {
        Typeface typeface = ((TextView) activity.findViewById(id)).getTypeface();
        // A null typeface counts as normal. Only the BOLD bit is tested, so BOLD_ITALIC would also
        // count as bold.
        return typeface != null && (typeface.getStyle() & Typeface.BOLD) != 0;
    }

    private static Activity restart(Activity activity) {
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The toggle restarts the same screen class, and asserting isFinishing confirms the old
        // instance is dropped rather than kept behind the new one.
        assertEquals(activity.getClass().getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The started intent is reused, so any extras the screen put on its restart reach the
        // rebuilt activity.
        return Robolectric.buildActivity(activity.getClass(), restart).setup().get();
    }

    @Test
    public void screenMenuToggleSwitchesBetweenNormalAndBold() {
        Activity contact = Robolectric.buildActivity(CompanyContactUsActivity.class).setup().get();
        assertFalse(titleIsBold(contact, R.id.tvTitle));
        shadowOf(contact).clickMenuItem(R.id.action_textstyle);
        Activity bold = restart(contact);
        assertTrue(titleIsBold(bold, R.id.tvTitle));
        shadowOf(bold).clickMenuItem(R.id.action_textstyle);
        assertFalse(titleIsBold(restart(bold), R.id.tvTitle));
    }

    @Test
    public void homeMenuToggleRestartsHomeInTheOtherStyleForEveryScreen() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertFalse(titleIsBold(home, R.id.tvPoweredBy));
        shadowOf(home).clickMenuItem(R.id.action_textstyle);
        // The home screen's restart needs a second of looper time before it can be read, unlike
        // the plain screen, whose restart intent is there at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(titleIsBold(restart(home), R.id.tvPoweredBy));
        // A FeedBackActivity built afresh after the home toggle is bold too, so the style applies
        // beyond the restarted screen.
        assertTrue(titleIsBold(Robolectric.buildActivity(FeedBackActivity.class).setup().get(), R.id.tvTitle));
    }
}
