/*
 * Drives SplashActivity under Robolectric and checks which screen it opens, depending on the
 * stored mobile number, the network state and a message extra. Each test builds the activity with
 * setup(), which carries it to the resumed state, and then advances the paused main looper so that
 * the delayed start can fire. nextAfterSplash is the shared check: nothing has started yet, then
 * two seconds of looper time pass, then it reads the started class name. The network and message
 * tests show that the start can wait on a button press and not on the timer alone.
 */
package com.pelnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import storage.SharedPreferenceUtil;

import utils.K;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static String nextAfterSplash(SplashActivity splash) {
        // Nothing may be started before looper time passes, which proves the next screen opens
        // from a posted task and not during setup; peek leaves the intent in place for the read
        // below.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // The paused main looper runs posted tasks only when time is advanced. If the splash delay
        // is longer than two seconds, getNextStartedActivity returns null and the call chain
        // throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensRegistrationWithoutStoredMobileAndStoresNormalStyle() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no stored value, setup writes the normal style into preferences.
        assertEquals(K.normalStyle, SharedPreferenceUtil.getString(K.fontStyleKey, null));
        assertEquals(RegistrationActivity.class.getName(), nextAfterSplash(splash));
    }

    @Test
    public void opensHomeWithStoredMobileAndKeepsStoredStyle() {
        // Written before the activity is built. The "MobileNo" key sends the splash to
        // HomeActivity, and the stored bold style is kept, not overwritten with normal.
        SharedPreferenceUtil.putString("MobileNo", "9800000000");
        SharedPreferenceUtil.putString(K.fontStyleKey, K.boldStyle);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(K.boldStyle, K.getFontStyle());
        assertEquals(HomeActivity.class.getName(), nextAfterSplash(splash));
    }

    @Test
    public void withoutNetworkShowsTryAgainUntilTheNetworkIsBack() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be given back later; setting null makes the manager report no
        // active network.
        android.net.NetworkInfo connected = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds is longer than nextAfterSplash waits, so the timer alone never starts a
        // screen while there is no network.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
        View tryAgain = splash.findViewById(R.id.btnTryAgain);
        assertEquals(View.VISIBLE, tryAgain.getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.txtNoInternet).getVisibility());

        // With the network back, the press retries: the button hides itself at once, and the usual
        // delayed start follows.
        shadowOf(manager).setActiveNetworkInfo(connected);
        tryAgain.performClick();
        assertEquals(View.GONE, tryAgain.getVisibility());
        assertEquals(RegistrationActivity.class.getName(), nextAfterSplash(splash));
    }

    @Test
    public void messageExtraIsShownFirstAndOkGoesOn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra(K.messageKey, "Rates are delayed");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The dialog already exists right after setup, before any looper time has passed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rates are delayed", shadowOf(dialog).getMessage().toString());
        // While the dialog is open, even three seconds start nothing; only its positive button
        // lets the splash go on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(RegistrationActivity.class.getName(), nextAfterSplash(splash));
    }
}
