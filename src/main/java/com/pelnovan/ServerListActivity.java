/*
 * Base for screens that post one request and render its JSON reply. A subclass calls open from
 * onCreate; open builds the shared layout, binds content and list, and starts the request on a new
 * thread. onResponse then checks the reply and hands a success to the subclass's showReply, which
 * fills content or list, often through showProducts or showRows. open must run before a reply
 * arrives, since content and list are only assigned there.
 */
package com.pelnovan;

import adapter.ProductAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import http.HttpCallback;
import http.HttpPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import model.COMPANYPRODUCT;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CTextView;
import utils.K;
import utils.Utility;

/**
 * A screen that shows what one request to the rates server returns, as a text or a list: the
 * catalog, notifications, products, about us and bank details.
 */
public abstract class ServerListActivity extends AppCompatActivity implements HttpCallback {
    protected Activity activity = this;
    protected CTextView content;
    protected ListView list;
    private ProgressDialog progressDialog;

    /**
     * Fills the screen from a reply whose status is success.
     */
    protected abstract void showReply(JSONObject jsonObject) throws JSONException;

    /**
     * Sets up the shared layout and its toolbar with the title, then posts the params to the url
     * as request 1.
     */
    protected void open(String title, String url, HashMap<String, String> params) {
        setContentView(R.layout.activity_list);
        progressDialog = Utility.createProgressDialog(activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar must come first, because getSupportActionBar returns the toolbar set
        // here. The built-in title is hidden because the tvTitle text view shows the title
        // instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((CTextView) findViewById(R.id.tvTitle)).setText(title);
        content = (CTextView) findViewById(R.id.txtContent);
        list = (ListView) findViewById(R.id.lvList);
        // Without a network no request is sent and no dialog is shown, so the screen stays empty
        // apart from the message.
        if (Utility.isNetworkAvailable(activity)) {
            Utility.showProgressDialog(activity, progressDialog);
            // The request code 1 is passed through, but onResponse never looks at it, since each
            // screen sends only one request.
            new Thread(new HttpPostRequest(url, params, 1, this, activity)).start();
        } else {
            Utility.showMessage(activity, Utility.NO_INTERNET_MESSAGE);
        }
    }

    @Override
    public void onResponse(String response, int requestCode) throws JSONException {
        // The dialog is closed first, so it is gone on every path below, including the error
        // returns.
        Utility.dismissProgressDialog(activity, progressDialog);
        // The reply "NO", in any letter case, marks a failed request and is not parsed as JSON.
        if (response.equalsIgnoreCase("NO")) {
            Utility.showMessage(activity, Utility.SERVER_ERROR_MESSAGE);
            return;
        }
        Utility.log(getClass().getSimpleName() + " Response " + response);
        JSONObject jsonObject = new JSONObject(response);
        // getString throws JSONException when Status is missing. Success is the exact string "1";
        // any other status shows the server's Message.
        if (jsonObject.getString(K.STATUS).equals(K.SUCCESS)) {
            showReply(jsonObject);
        } else {
            Utility.showMessage(activity, jsonObject.getString(K.MESSAGE));
        }
    }

    /**
     * The products of a reply, shown through ProductAdapter.
     */
    protected void showProducts(JSONObject jsonObject) throws JSONException {
        ArrayList<COMPANYPRODUCT> products = new ArrayList<>();
        JSONArray listArray = jsonObject.optJSONArray(K.PRODUCT_LIST);
        // optJSONArray gives null when the key is absent or is not an array, and the loop
        // condition turns that into an empty list. A missing field in any item throws instead.
        for (int i = 0; listArray != null && i < listArray.length(); i++) {
            JSONObject object = listArray.getJSONObject(i);
            products.add(new COMPANYPRODUCT(object.getString(K.PRODUCT_ID), object.getString(K.PRODUCT_NAME), object.getString(K.IMAGE), object.getString(K.PRODUCT_DETAIL)));
        }
        list.setAdapter(new ProductAdapter(activity, products));
    }

    /**
     * One text row for each item of the reply's array under arrayKey.
     */
    protected void showRows(JSONObject jsonObject, String arrayKey, String... keys) throws JSONException {
        ArrayList<String> rows = new ArrayList<>();
        JSONArray listArray = jsonObject.optJSONArray(arrayKey);
        for (int i = 0; listArray != null && i < listArray.length(); i++) {
            StringBuilder row = new StringBuilder();
            for (String key : keys) {
                // A newline goes before every value except the first, so the keys DATE and MESSAGE
                // give "date\nmessage" for each row.
                row.append(row.length() > 0 ? "\n" : "").append(listArray.getJSONObject(i).getString(key));
            }
            rows.add(row.toString());
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The home button goes back, and the item is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The params that name the app party.
     */
    protected static HashMap<String, String> appParty() {
        // A fresh map is made on each call, so a caller can add params without affecting other
        // callers.
        HashMap<String, String> params = new HashMap<>();
        params.put(K.PARTY, K.APP_PARTY);
        return params;
    }
}
