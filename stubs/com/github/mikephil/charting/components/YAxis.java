/*
 * Stand-in for MPAndroidChart 2.x's YAxis (stubs/): the left axis' grid, zero line and limit lines.
 */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;

public class YAxis {
    /**
     * There are always five lines, spread evenly from the minimum to the maximum. The real YAxis
     * picks rounded steps for six labels by default and has setLabelCount.
     */
    private static final int GRID_LINES = 5;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private DashPathEffect gridDashPathEffect;
    private boolean drawZeroLine;
    private boolean drawLimitLinesBehindData;

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public void addLimitLine(LimitLine limitLine) {
        limitLines.add(limitLine);
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }

    public void setDrawLimitLinesBehindData(boolean drawLimitLinesBehindData) {
        this.drawLimitLinesBehindData = drawLimitLinesBehindData;
    }

    public boolean isDrawLimitLinesBehindData() {
        return drawLimitLinesBehindData;
    }

    /**
     * Grid lines with their values on the left, and the zero line when it is on and in range.
     */
    public void drawGrid(Canvas canvas, LineChart chart, float yMin, float yMax) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.LTGRAY);
        paint.setTextSize(20f);
        paint.setPathEffect(gridDashPathEffect);
        for (int i = 0; i < GRID_LINES; i++) {
            float value = yMin + (yMax - yMin) * i / (GRID_LINES - 1);
            float y = chart.getPixelY(value);
            canvas.drawLine(chart.getContentLeft(), y, chart.getContentRight(), y, paint);
            canvas.drawText(String.valueOf(Math.round(value)), 0, y, paint);
        }
        if (drawZeroLine && yMin <= 0 && yMax >= 0) {
            paint.setPathEffect(null);
            paint.setColor(Color.GRAY);
            float y = chart.getPixelY(0);
            canvas.drawLine(chart.getContentLeft(), y, chart.getContentRight(), y, paint);
        }
    }

    public void drawLimitLines(Canvas canvas, LineChart chart) {
        for (LimitLine limitLine : limitLines) {
            limitLine.draw(canvas, chart);
        }
    }
}
