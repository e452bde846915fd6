/*
 * A static wrapper over the app's default shared preferences, shared by every screen once init has
 * run.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's stored preferences. PelnovanApplication hands over the context once at start.
 */
public class SharedPreferenceUtil {
    private static SharedPreferences preferences;

    /**
     * Every other method dereferences preferences, so calling any of them before init throws a
     * NullPointerException.
     */
    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static boolean hasKey(String key) {
        return preferences.contains(key);
    }
}
