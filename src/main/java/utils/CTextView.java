/*
 * The style is read once from preferences at construction, so a changed setting reaches only views
 * inflated afterwards. Any stored value other than bold gives a normal typeface.
 */
package utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the stored text style: bold or normal.
 */
public class CTextView extends TextView {
    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), K.getFontStyle().equalsIgnoreCase(K.boldStyle) ? Typeface.BOLD : Typeface.NORMAL);
    }
}
