/*
 * Stand-in for MPAndroidChart 2.x's LimitLine (stubs/): a horizontal line at one value with its
 * label, drawn by the axis it is added to.
 */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.LineChart;

public class LimitLine {
    public enum LimitLabelPosition {
        /**
         * Only RIGHT_TOP exists here, so unless the position is set to null every label is drawn
         * above the right end. The real enum also has LEFT_TOP, LEFT_BOTTOM and RIGHT_BOTTOM.
         */
        RIGHT_TOP
    }

    private final float limit;
    private final String label;
    private float lineWidth = 2f;
    private DashPathEffect dashPathEffect;
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;
    private float textSize = 13f;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setLabelPosition(LimitLabelPosition labelPosition) {
        this.labelPosition = labelPosition;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    void draw(Canvas canvas, LineChart chart) {
        float y = chart.getPixelY(limit);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setPathEffect(dashPathEffect);
        canvas.drawLine(chart.getContentLeft(), y, chart.getContentRight(), y, paint);
        if (labelPosition == LimitLabelPosition.RIGHT_TOP) {
            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(label, chart.getContentRight(), y - lineWidth - 2, paint);
        }
    }
}
