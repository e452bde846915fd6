/*
 * Stand-in for MPAndroidChart 2.x's LineChart (stubs/; the chart library is not served here). It
 * draws the no-data text, or the data sets over the left axis' grid with its limit lines, the
 * description and the data set's label. A touch highlights the nearest entry and, with markers on,
 * refreshes the marker and draws it at that point.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private static final float OFFSET = 48f;
    private final YAxis axisLeft = new YAxis();
    private LineData data;
    private String noDataText = "No chart data available.";
    /**
     * This is empty by default here; the real 2.x chart starts with the description text
     * "Description" and draws it unless it is cleared.
     */
    private String description = "";
    private float descriptionTextSize = 24f;
    private boolean drawMarkerViews = true;
    private MarkerView markerView;
    private boolean touchEnabled = true;
    private Entry highlighted;
    private float yMin;
    private float yMax;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
        invalidate();
    }

    public String getNoDataText() {
        return noDataText;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionTextSize(float descriptionTextSize) {
        this.descriptionTextSize = descriptionTextSize;
    }

    public void setDrawMarkerViews(boolean drawMarkerViews) {
        this.drawMarkerViews = drawMarkerViews;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public MarkerView getMarkerView() {
        return markerView;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public float getContentLeft() {
        return OFFSET;
    }

    public float getContentRight() {
        return getWidth() - OFFSET;
    }

    public float getContentBottom() {
        return getHeight() - OFFSET;
    }

    public float getPixelX(float xIndex) {
        int last = Math.max(1, data.getXVals().size() - 1);
        return getContentLeft() + xIndex * (getContentRight() - getContentLeft()) / last;
    }

    public float getPixelY(float value) {
        return getContentBottom() - (value - yMin) * (getContentBottom() - OFFSET) / (yMax - yMin);
    }

    /**
     * The value range of every entry and limit line, widened when it is a single value.
     */
    private void computeRange() {
        // The range is exactly the data and limit-line extremes, with no space added. The real
        // YAxis pads the top and bottom by ten percent and leaves limit lines out of the range, so
        // there a limit line beyond the data is not seen.
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (ILineDataSet dataSet : data.getDataSets()) {
            for (Entry entry : dataSet.getEntries()) {
                yMin = Math.min(yMin, entry.getVal());
                yMax = Math.max(yMax, entry.getVal());
            }
        }
        for (LimitLine limitLine : axisLeft.getLimitLines()) {
            yMin = Math.min(yMin, limitLine.getLimit());
            yMax = Math.max(yMax, limitLine.getLimit());
        }
        if (yMax <= yMin) {
            yMin -= 1;
            yMax = yMin + 2;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getDataSets().isEmpty()) {
            return false;
        }
        // Every touch action picks an entry, and only the first data set is searched. The real
        // chart also drags and pinch-zooms by default and can highlight in any data set.
        int xIndex = Math.round((event.getX() - getContentLeft()) * Math.max(1, data.getXVals().size() - 1)
                / (getContentRight() - getContentLeft()));
        highlighted = null;
        for (Entry entry : data.getDataSets().get(0).getEntries()) {
            if (highlighted == null || Math.abs(entry.getXIndex() - xIndex) < Math.abs(highlighted.getXIndex() - xIndex)) {
                highlighted = entry;
            }
        }
        if (highlighted != null && drawMarkerViews && markerView != null) {
            markerView.refreshContent(highlighted, new Highlight(highlighted.getXIndex()));
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (data == null) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(30f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        computeRange();
        axisLeft.drawGrid(canvas, this, yMin, yMax);
        if (axisLeft.isDrawLimitLinesBehindData()) {
            axisLeft.drawLimitLines(canvas, this);
        }
        for (ILineDataSet dataSet : data.getDataSets()) {
            dataSet.draw(canvas, this);
        }
        if (!axisLeft.isDrawLimitLinesBehindData()) {
            axisLeft.drawLimitLines(canvas, this);
        }
        paint.setColor(Color.BLACK);
        paint.setTextSize(descriptionTextSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, getContentRight(), getHeight() - 8f, paint);
        if (!data.getDataSets().isEmpty()) {
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(data.getDataSets().get(0).getLabel(), getContentLeft(), getHeight() - 8f, paint);
        }
        if (highlighted != null && drawMarkerViews && markerView != null) {
            markerView.draw(canvas, getPixelX(highlighted.getXIndex()), getPixelY(highlighted.getVal()));
        }
    }
}
