/*
 * Sets a TextView's typeface from an asset font file and caches each Typeface by file name in a
 * static map that lasts for the process.
 */
package utils;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Applies a font from the app's assets, loading each font file once.
 */
public class TF {
    private static final HashMap<String, Typeface> typefaces = new HashMap<>();

    public static void applyTypeface(Activity activity, String fontFile, TextView textView) {
        Typeface typeface = typefaces.get(fontFile);
        if (typeface == null) {
            // createFromAsset runs only on the first request for a file; later calls reuse the
            // cached object.
            typeface = Typeface.createFromAsset(activity.getAssets(), fontFile);
            typefaces.put(fontFile, typeface);
        }
        textView.setTypeface(typeface);
    }
}
