/*
 * Shows a company's details and its product list, using two server calls made together when the
 * screen opens. onCreate builds the toolbar and progress dialog, binds the views, starts the ad,
 * then sends the product request (code 2) and the detail request (code 1). Both use the stored
 * company name as the party id. Each runs on its own thread, so the replies can arrive in either
 * order. onResponse fills the text views from a detail reply, or refills the shared products list
 * from a product reply. After either reply it rebuilds the list adapter. The menu and lifecycle
 * handling match the other detail screens: the enquiry link, the text style toggle, and the ad's
 * pause, resume and destroy.
 */
package com.pelnovan;

import adapter.ProductAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import http.HttpCallback;
import http.HttpPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import listview.ListViewScroll;

import model.COMPANYPRODUCT;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import storage.SharedPreferenceUtil;

import utils.CTextView;
import utils.K;
import utils.Urls;
import utils.Utility;

public class CompanyDetailActivity extends AppCompatActivity implements HttpCallback {
    private Activity activity = CompanyDetailActivity.this;
    private AdView adView;
    /**
     * This single list is given to every ProductAdapter that setupProductAdapter builds; only a
     * product reply empties and refills it.
     */
    private ArrayList<COMPANYPRODUCT> products = new ArrayList<>();
    private ProductAdapter productAdapter;
    private ProgressDialog progressDialog;
    /**
     * A ListViewScroll found in initViews; setupProductAdapter replaces its adapter after each
     * parsed reply.
     */
    private ListViewScroll productList;
    private CTextView companyName, partyName, contactNumber, fax, email, website, address, otherContactNumber;


    /**
     * Posts the id to Urls.COMPANY_DETAIL with request code 1; when offline it only shows a
     * message, so that branch of onResponse never runs.
     */
    private void requestDetails(String companyId) {
        if (Utility.isNetworkAvailable(activity)) {
            Utility.showProgressDialog(activity, progressDialog);
            HashMap<String, String> params = new HashMap<>();
            // A null id becomes the text "null" through this concatenation, which is what happens
            // when no company name was stored.
            params.put(K.PARTY, "" + companyId);
            HttpPostRequest httpPostRequest = new HttpPostRequest(Urls.COMPANY_DETAIL, params, 1, this, activity);
            new Thread(httpPostRequest).start();
        } else {
            Utility.showMessage(activity, Utility.NO_INTERNET_MESSAGE);
        }
    }

    /**
     * Same pattern as requestDetails, but posts to Urls.COMPANY_PRODUCTS with request code 2; both
     * requests show the same progress dialog.
     */
    private void requestProducts(String companyId) {
        if (Utility.isNetworkAvailable(activity)) {
            Utility.showProgressDialog(activity, progressDialog);
            HashMap<String, String> params = new HashMap<>();
            params.put(K.PARTY, "" + companyId);
            HttpPostRequest httpPostRequest = new HttpPostRequest(Urls.COMPANY_PRODUCTS, params, 2, this, activity);
            new Thread(httpPostRequest).start();
        } else {
            Utility.showMessage(activity, Utility.NO_INTERNET_MESSAGE);
        }
    }

    /**
     * Builds a new adapter over the same products list each time rather than notifying the old
     * one, so the view redraws from the current list contents.
     */
    private void setupProductAdapter() {
        productAdapter = new ProductAdapter(activity, products);
        productList.setAdapter(productAdapter);
    }

    private void initViews() {
        productList = (ListViewScroll) findViewById(R.id.lvProductList);
        companyName = (CTextView) findViewById(R.id.txtCompanyName);
        // Shows the stored name at once; a detail reply later overwrites it with the server's
        // value.
        companyName.setText(SharedPreferenceUtil.getString(K.COMPANY_NAME, null));
        partyName = (CTextView) findViewById(R.id.txtPartyName);
        contactNumber = (CTextView) findViewById(R.id.txtContactNumber);
        otherContactNumber = (CTextView) findViewById(R.id.txtOtherContactNumber);
        fax = (CTextView) findViewById(R.id.txtFAX);
        email = (CTextView) findViewById(R.id.txtEmail);
        website = (CTextView) findViewById(R.id.txtWebsite);
        address = (CTextView) findViewById(R.id.txtAddress);

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void setupToolbar() {
        // The dialog created here is shared by both requests, so it must exist before onCreate
        // sends them.
        progressDialog = Utility.createProgressDialog(activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((CTextView) findViewById(R.id.tvTitle)).setText("Company Detail");
    }


    /**
     * Both replies dismiss the same dialog, so whichever arrives first hides it while the other
     * request may still be running; a NO body, in any case, ends handling before the adapter is
     * rebuilt.
     */
    @Override
    public void onResponse(String response, int requestCode) throws JSONException {
        Utility.dismissProgressDialog(activity, progressDialog);
        if (response.equalsIgnoreCase("NO")) {
            Utility.showMessage(activity, Utility.SERVER_ERROR_MESSAGE);
            return;
        }
        JSONObject jsonObject = new JSONObject(response);
        switch (requestCode) {
            case 1:
                Utility.log("Response " + response);
                if (jsonObject.getString(K.STATUS).equals(K.SUCCESS)) {
                    if (jsonObject.has(K.COMPANY_DETAIL)) {
                        // Only the first detail record is read; an empty array leaves the views as
                        // they were.
                        JSONArray listArray = jsonObject.getJSONArray(K.COMPANY_DETAIL);
                        if (listArray.length() > 0) {
                            JSONObject object = listArray.getJSONObject(0);

                            // optString gives an empty string for an absent key, so a missing
                            // field blanks its view instead of throwing.
                            companyName.setText(object.optString(K.COMPANY_NAME));
                            partyName.setText(object.optString(K.PARTY_NAME));
                            contactNumber.setText(object.optString(K.CONTACT_NUMBER));
                            email.setText(object.optString(K.EMAIL));
                            fax.setText(object.optString(K.FAX));
                            website.setText(object.optString(K.WEBSITE));
                            address.setText(object.optString(K.ADDRESS));
                            otherContactNumber.setText(object.optString(K.OTHER_CONTACT_NUMBER));

                        }
                    }
                } else {
                    // A non-success status shows the server's K.MESSAGE; a missing message key
                    // throws instead.
                    Utility.showMessage(activity, jsonObject.getString(K.MESSAGE));
                }
                break;
            case 2:
                // The list is cleared before the status check, so a failed product reply leaves it
                // empty, and a repeated reply never duplicates entries.
                products.clear();
                Utility.log("listProduct Response " + response);
                if (jsonObject.getString(K.STATUS).equals(K.SUCCESS)) {
                    if (jsonObject.has(K.PRODUCT_LIST)) {
                        COMPANYPRODUCT product;
                        JSONArray listArray = jsonObject.getJSONArray(K.PRODUCT_LIST);
                        for (int i = 0; i < listArray.length(); i++) {
                            JSONObject object = listArray.getJSONObject(i);

                            // getString is strict: a product missing any of these four keys throws
                            // mid-loop, leaving the list partly filled and the adapter not
                            // rebuilt.
                            product = new COMPANYPRODUCT(object.getString(K.PRODUCT_ID), object.getString(K.PRODUCT_NAME), object.getString(K.IMAGE), object.getString(K.PRODUCT_DETAIL));
                            products.add(product);
                        }
                    }
                } else {
                    Utility.showMessage(activity, jsonObject.getString(K.MESSAGE));
                }
                break;
            // An unknown request code returns early, so it skips the adapter rebuild below.
            default:
                return;
        }
        // This also runs after a detail reply, so the list then shows whatever products are
        // already there, which is zero if the product reply has not arrived yet.
        setupProductAdapter();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        setupToolbar();
        initViews();
        // Both calls use the stored company name as the party id, and the product request is sent
        // first; the order they finish in is not fixed.
        requestProducts(SharedPreferenceUtil.getString(K.COMPANY_NAME, null));
        requestDetails(SharedPreferenceUtil.getString(K.COMPANY_NAME, null));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the inflated menu; the selection handler below covers home, enquiry
        // and text style ids.
        getMenuInflater().inflate(R.menu.blank, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // The null check covers a destroy before initViews assigned the ad view.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_enquiry) {
            // Opens the enquiry form and finishes this screen, removing it from the back stack.
            Intent mainIntent = new Intent(activity, EnquiryActivity.class);
            startActivity(mainIntent);
            finish();
        } else if (id == R.id.action_textstyle) {
            // Toggle the text style and restart this screen to apply it
            String value;
            // Only a stored primary value, compared ignoring case, becomes secondary; anything
            // else, including an unset or unknown style, becomes primary.
            if (K.getTextStyle().equalsIgnoreCase(K.TEXT_STYLE_PRIMARY)) {
                value = K.TEXT_STYLE_SECONDARY;
            } else {
                value = K.TEXT_STYLE_PRIMARY;
            }
            SharedPreferenceUtil.putString(K.TEXT_STYLE, value);
            // Relaunching with the same intent and finishing this instance re-runs onCreate, so
            // both requests are sent again.
            Intent intent = getIntent();
            startActivity(intent);
            finish();
        }
        // The superclass result is returned for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            // The ad is paused with the activity and resumed in onResume; the null guard covers
            // early lifecycle calls.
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
