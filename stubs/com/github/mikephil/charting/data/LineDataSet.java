/*
 * Stand-in for MPAndroidChart 2.x's LineDataSet (stubs/): a line through its entries with circles,
 * an optional filled area and optional value texts, as its setters say.
 */
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private final String label;
    private int fillAlpha = 85;
    private boolean drawValues = true;
    private int color = Color.CYAN;
    private int circleColor = Color.CYAN;
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;
    private float valueTextSize = 17f;
    private boolean drawFilled;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    @Override
    public List<Entry> getEntries() {
        return entries;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setFillAlpha(int fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    @Override
    public void draw(Canvas canvas, LineChart chart) {
        if (entries.isEmpty()) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float x = chart.getPixelX(entry.getXIndex());
            float y = chart.getPixelY(entry.getVal());
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        if (drawFilled) {
            Path fill = new Path(line);
            fill.lineTo(chart.getPixelX(entries.get(entries.size() - 1).getXIndex()), chart.getContentBottom());
            fill.lineTo(chart.getPixelX(entries.get(0).getXIndex()), chart.getContentBottom());
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(fillAlpha);
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(valueTextSize);
        for (Entry entry : entries) {
            float x = chart.getPixelX(entry.getXIndex());
            float y = chart.getPixelY(entry.getVal());
            paint.setColor(circleColor);
            canvas.drawCircle(x, y, circleRadius, paint);
            if (drawCircleHole) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, circleRadius / 2, paint);
            }
            if (drawValues) {
                paint.setColor(color);
                // Values are written with String.valueOf, so 3 shows as "3.0", and the text starts
                // at the point. The real chart formats values through a ValueFormatter and centres
                // them above the point.
                canvas.drawText(String.valueOf(entry.getVal()), x, y - circleRadius - 2, paint);
            }
        }
    }
}
