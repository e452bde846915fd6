/*
 * Draws a line chart of bids for the scrip named in the Intent's "scripname" extra, over a period
 * chosen with three buttons. Each choice posts a request on a new thread, and the reply comes back
 * through onResponse. onResponse turns the rows into chart entries in reverse order and draws a
 * dashed limit line at the bid of the first row. A banner ad and an interstitial ad load in
 * onCreate; the interstitial shows before a period switch when one is ready and is reloaded after
 * it closes.
 */
package com.pelnovan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import customview.CustomMarkerView;

import http.HttpCallback;
import http.HttpPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.CTextView;
import utils.Urls;
import utils.Utility;

public class GraphActivity extends AppCompatActivity implements HttpCallback {
    private Activity activity = this;
    LineChart chart;
    String selectedPeriod;
    Button button1Hour, button24Hours, button1Month;
    String lastUpdate = "";
    /**
     * Taken from row 0 of the last parsed reply and used as the height of the limit line.
     */
    Float currentBid;
    /**
     * Counts requests so that onResponse can pick out the reply to the newest one.
     */
    int graphRequestId;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private ProgressDialog progressDialog;

    private void loadGraph(String period) {
        if (Utility.isNetworkAvailable(activity)) {
            // progressDialog is created in setupToolbar, so setupToolbar has to run before the
            // first loadGraph call, as it does in onCreate.
            Utility.showProgressDialog(activity, progressDialog);
            HashMap<String, String> postDataParams = new HashMap<String, String>();
            postDataParams.put("scripname", getIntent().getStringExtra("scripname"));
            postDataParams.put("type", period);
            // The pre-increment passes the new value, so the id sent matches the field right away:
            // the first load gets 1, and two quick taps get 2 and 3.
            HttpPostRequest postRequest = new HttpPostRequest(Urls.BULLION_FIRST_GRAPH_URL, postDataParams, ++graphRequestId, this, activity);
            // The request runs off the UI thread. Its result comes back through onResponse, which
            // drops every reply but the one to the latest request.
            Thread thread = new Thread(postRequest);
            thread.start();
        } else {
            // With no network no request is sent, and the chart keeps whatever it was showing.
            Utility.showMessage(activity, Utility.noInternetMessage);
        }
    }

    private void setupToolbar() {
        progressDialog = Utility.createProgressDialog(activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        CTextView tvTitle = (CTextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Graph");
    }

    private void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }


    @Override
    public void onResponse(String response, int requestId) {
        Utility.log("GRAPH response " + response);
        // A late reply, such as one for id 2 after request 3 was sent, returns here. The dialog
        // stays up until the newest reply dismisses it.
        if (requestId != graphRequestId) {
            return;
        }
        Utility.dismissProgressDialog(activity, progressDialog);
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();

        // Clearing first means an empty, failed or non-success reply leaves no old curve behind,
        // and the chart shows the no-data text instead.
        chart.invalidate();
        chart.clear();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String msg = jsonObject.optString("Message");
            // Only a Status of "1" counts as success, compared without regard to case; any other
            // Status shows the server Message.
            if (jsonObject.optString("Status").equalsIgnoreCase("1")) {

                lastUpdate = "Last update " + jsonObject.optString("LastUpdateDate");
                // The rows arrive as a string holding JSON, which is parsed a second time. A
                // missing key gives an empty string, which JSONArray rejects, so control goes to
                // the catch.
                JSONArray jsonArray = new JSONArray(jsonObject.optString("SpotBullionGraphA"));
                // With no rows there is no current bid for the limit line: the server Message is
                // shown as the no-data text instead.
                if (jsonArray.length() == 0) {
                    chart.setNoDataText(msg);
                    return;
                }
                int i = 0;
                // The array is read backwards. With rows r0, r1, r2: r2 goes to x 0, r1 to x 1,
                // and r0 to x 2, so row 0 becomes the rightmost point.
                for (int j = jsonArray.length() - 1; j >= 0; j--, i++) {
                    jsonObject = jsonArray.getJSONObject(j);

                    // Float.valueOf throws on a blank or non-numeric Bid. The catch then drops the
                    // whole response, not just that row, and shows the error as the no-data text.
                    yVals.add(new Entry(Float.valueOf(jsonObject.optString("Bid")), i));
                    // Labels are added in the same loop as the entries, so label index i matches
                    // entry x index i.
                    xVals.add(jsonObject.optString("Time"));
                    if (j == 0) {
                        // Only row 0 sets currentBid. It is the last one read, which is the
                        // rightmost point.
                        currentBid = Float.valueOf(jsonObject.optString("Bid"));
                    }
                }
            } else {
                chart.setNoDataText(msg);
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            chart.setNoDataText(Utility.errorMessage);
            return;
        }

        // The "Last update" text becomes the dataset label shown in the legend.
        LineDataSet set1 = new LineDataSet(yVals, lastUpdate);
        set1.setFillAlpha(110);
        set1.setDrawValues(false);
        set1.setColor(Color.BLACK);
        set1.setCircleColor(Color.BLACK);
        set1.setLineWidth(1f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        set1.setDrawFilled(true);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1);

        LineData data = new LineData(xVals, dataSets);
        chart.setData(data);


        // The limit line has no label text; only the dashed line at the current bid is drawn.
        LimitLine ll = new LimitLine(currentBid, "");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll.setTextSize(10f);

        YAxis leftAxis = chart.getAxisLeft();
        // Old limit lines are removed first so that switching periods does not pile up lines from
        // earlier replies.
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(ll);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph);
        setupToolbar();
        /**
         * Initial ads
         */

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_app_id));
        // The first interstitial is requested at start-up. A loaded InterstitialAd can be shown
        // only once, so the listener below loads the next one each time an ad closes.
        requestAd();

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                requestAd();

            }
        });
        String scripName = getIntent().getStringExtra("scripname");
        chart = (LineChart) findViewById(R.id.linechart);
        chart.setNoDataText("Loading Please Wait...");
        chart.setDescription(scripName);
        chart.setDescriptionTextSize(11f);
        chart.setDrawMarkerViews(true);
        CustomMarkerView mv = new CustomMarkerView(this, R.layout.custom_marker_view_layout);
        chart.setMarkerView(mv);
        chart.setTouchEnabled(true);
        button1Hour = (Button) findViewById(R.id.btn1Hour);
        button24Hours = (Button) findViewById(R.id.btn24Hours);
        button1Month = (Button) findViewById(R.id.btn1Month);

        // These period strings are sent unchanged as the "type" parameter.
        selectedPeriod = "1hour";
        loadGraph(selectedPeriod);

        button1Hour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no ad is loaded yet, the switch goes ahead without one; when an ad does show,
                // the request runs behind it.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                selectedPeriod = "1hour";
                loadGraph(selectedPeriod);

            }
        });

        button24Hours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                selectedPeriod = "24hour";
                loadGraph(selectedPeriod);

            }
        });

        button1Month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                selectedPeriod = "1month";
                loadGraph(selectedPeriod);

            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.blank, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back button.
                onBackPressed();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the activity's pause and resume on to the banner ad.
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
