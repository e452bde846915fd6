/*
 * Stand-in for MPAndroidChart 2.x's MarkerView (stubs/): a view from the given layout, refreshed
 * with the touched entry and drawn at the point moved by its offsets.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public abstract void refreshContent(Entry e, Highlight highlight);

    public abstract int getXOffset(float xpos);

    public abstract int getYOffset(float ypos);

    public void draw(Canvas canvas, float posx, float posy) {
        // Measured and laid out again on every draw, so content changed by refreshContent gets
        // sized; the real MarkerView measures once, when it is built.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        int saved = canvas.save();
        canvas.translate(posx + getXOffset(posx), posy + getYOffset(posy));
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
