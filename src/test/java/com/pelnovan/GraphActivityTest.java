/*
 * Opens GraphActivity for a scrip served by the rates server and checks the line chart it builds
 * from the reply. The checks cover labels ordered oldest first, bids as entries, the current bid
 * as the only limit line, the touch marker, reloads from the period buttons, and the no-data text
 * for empty and failing replies. Each test calls open() first, which sets the shared graph and
 * chart fields.
 */
package com.pelnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraphActivityTest {
    /**
     * Both fields are replaced by every open() call, so they always point at the most recently
     * opened screen.
     */
    private GraphActivity graph;
    private LineChart chart;

    @BeforeClass
    public static void server() throws Exception {
        RatesServer.start();
    }

    /**
     * The scrip name travels in the "scripname" extra; the server picks its reply by that name and
     * the period.
     */
    private void open(String scrip) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GraphActivity.class).putExtra("scripname", scrip);
        graph = Robolectric.buildActivity(GraphActivity.class, intent).setup().get();
        chart = graph.findViewById(R.id.linechart);
    }

    /** Measures and lays out the activity's whole screen at a phone size, 400 x 1400. */
    static void layOutAtPhoneSize(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to 400 by 1400 pixels, whatever size the emulated
        // window reports.
        decor.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1400, MeasureSpec.EXACTLY));
        decor.layout(0, 0, 400, 1400);
    }

    /**
     * The bids are the entries of the first data set only.
     */
    private List<Entry> bids() {
        return chart.getData().getDataSets().get(0).getEntries();
    }

    @Test
    public void plotsTheHoursBidsOldestFirstWithTheCurrentBidAndATouchMarker() throws Exception {
        open("GOLD 1ST");
        RatesServer.waitFor(() -> chart.getData() != null);
        LineData data = chart.getData();
        // Labels run oldest first: index 0 is 14:45 and index 3 is 15:30, four points 15 minutes
        // apart across the hour.
        assertEquals("2026-12-15 14:45", data.getXVals().get(0));
        assertEquals("2026-12-15 15:30", data.getXVals().get(3));
        assertEquals(76454f, bids().get(0).getVal(), 0f);
        assertEquals(76524f, bids().get(3).getVal(), 0f);
        // Each entry's x index matches its position, so the last bid sits at x 3 under the 15:30
        // label.
        assertEquals(3, bids().get(3).getXIndex());
        assertEquals("Last update 2026-12-15 15:30", data.getDataSets().get(0).getLabel());
        // The limit line is drawn at the newest bid, 76524, the same value as entry 3.
        assertEquals(76524f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);

        layOutAtPhoneSize(graph);
        assertTrue(chart.getHeight() > 0);
        // The ad view takes no height while no ad has loaded, so the chart gets the space.
        assertEquals(0, graph.findViewById(R.id.adView).getHeight());
        // A press at x 390 of a 400-wide chart lands near the right edge, on the last entry, so
        // the marker shows its value 76524.0.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 390, chart.getHeight() / 2, 0));
        assertEquals("76524.0", ((TextView) chart.getMarkerView().findViewById(R.id.tvContent)).getText().toString());
        // Drawing into a real bitmap checks that the chart, with the marker highlighted, renders
        // without throwing.
        chart.draw(new Canvas(Bitmap.createBitmap(400, chart.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void periodButtonsLoadTheirPeriodWithOneLimitLine() throws Exception {
        open("SILVER 1ST");
        RatesServer.waitFor(() -> chart.getData() != null);
        graph.findViewById(R.id.btn24Hours).performClick();
        // Each button starts a new request, and the test waits for that period's count: 8 points
        // for 24 hours, 12 for a month, back to 4 for an hour.
        RatesServer.waitFor(() -> bids().size() == 8);
        graph.findViewById(R.id.btn1Month).performClick();
        RatesServer.waitFor(() -> bids().size() == 12);
        graph.findViewById(R.id.btn1Hour).performClick();
        RatesServer.waitFor(() -> bids().size() == 4);
        // After three reloads there is still one limit line, so each load must replace the old
        // line rather than add another.
        assertEquals(1, chart.getAxisLeft().getLimitLines().size());
    }

    @Test
    public void emptyGraphShowsTheServersMessageBeforeAndAfterALoad() throws Exception {
        // Status 1 with an empty array is a successful reply that carries no points, only a
        // message.
        String empty = "{\"Status\":\"1\",\"Message\":\"No trades yet\",\"SpotBullionGraphA\":[]}";
        open("PLATINUM");
        // The no-data text starts with "Loading" until the first reply is handled.
        RatesServer.waitFor(() -> !chart.getNoDataText().startsWith("Loading"));
        // Passing the activity's own graphRequestId makes the injected reply count as the answer
        // to the current request.
        graph.onResponse(empty, graph.graphRequestId);
        assertEquals("No trades yet", chart.getNoDataText());
        open("GOLD 1ST");
        RatesServer.waitFor(() -> chart.getData() != null);
        // An empty reply after real data must also clear the chart, not leave the earlier points
        // shown.
        graph.onResponse(empty, graph.graphRequestId);
        assertNull(chart.getData());
    }

    @Test
    public void failureStatusShowsTheServersMessageAsNoDataText() throws Exception {
        open("PLATINUM");
        RatesServer.waitFor(() -> !chart.getNoDataText().startsWith("Loading"));
        // The server's failure message for PLATINUM over the one-hour period becomes the chart's
        // no-data text, and no data is set.
        assertEquals("No graph for PLATINUM over 1hour", chart.getNoDataText());
        assertNull(chart.getData());
    }
}
