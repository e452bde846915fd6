/*
 * Stand-in for MPAndroidChart 2.x's ILineDataSet (stubs/): a line of entries that draws itself on
 * the chart.
 */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getEntries();

    String getLabel();

    /**
     * draw exists only in this stub; in the real library a renderer draws the data sets, not the
     * data set itself.
     */
    void draw(Canvas canvas, LineChart chart);
}
