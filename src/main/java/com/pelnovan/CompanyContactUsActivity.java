/*
 * Shows one fixed company's contact details, loaded from the server. onCreate runs setupToolbar,
 * which creates the shared progress dialog, then initViews, which binds the text views and starts
 * the banner ad, and then requestDetails. requestDetails posts the K.APP_PARTY id on a background
 * thread with request code 1. onResponse fills the views from the first company record it gets
 * back. The menu handlers open the enquiry form, toggle the stored text style, or go back, and the
 * lifecycle overrides pause, resume and destroy the ad.
 */
package com.pelnovan;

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

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import storage.SharedPreferenceUtil;

import utils.CTextView;
import utils.K;
import utils.Urls;
import utils.Utility;

public class CompanyContactUsActivity extends AppCompatActivity implements HttpCallback {
    private Activity activity = CompanyContactUsActivity.this;
    private AdView adView;
    private ProgressDialog progressDialog;
    /**
     * These views are filled by onResponse from the first company record; companyName is seeded
     * from the stored preference first, so it shows text before the reply arrives.
     */
    private CTextView companyName, partyName, contactNumber, fax, email, website, address, otherContactNumber;


    /**
     * Posts the id as the K.PARTY form field to Urls.COMPANY_DETAIL, tagged with request code 1 so
     * onResponse picks the right branch; progressDialog must already exist, so setupToolbar has to
     * run first, and when offline only a message is shown and no dialog or request starts.
     */
    private void requestDetails(String companyId) {
        if (Utility.isNetworkAvailable(activity)) {
            Utility.showProgressDialog(activity, progressDialog);
            HashMap<String, String> params = new HashMap<>();
            // Concatenating with an empty string turns a null id into the text "null" instead of
            // putting a null value in the map.
            params.put(K.PARTY, "" + companyId);
            HttpPostRequest httpPostRequest = new HttpPostRequest(Urls.COMPANY_DETAIL, params, 1, this, activity);
            // The request runs on its own thread, and its result is delivered back through this
            // activity's onResponse.
            new Thread(httpPostRequest).start();
        } else {
            Utility.showMessage(activity, Utility.NO_INTERNET_MESSAGE);
        }
    }

    private void initViews() {
        companyName = (CTextView) findViewById(R.id.txtCompanyName);
        // A null default is passed for a key that was never stored; the server's company name
        // replaces this text once the reply is parsed.
        companyName.setText(SharedPreferenceUtil.getString(K.COMPANY_NAME, null));
        partyName = (CTextView) findViewById(R.id.txtPartyName);
        contactNumber = (CTextView) findViewById(R.id.txtContactNumber);
        otherContactNumber = (CTextView) findViewById(R.id.txtOtherContactNumber);
        fax = (CTextView) findViewById(R.id.txtFAX);
        email = (CTextView) findViewById(R.id.txtEmail);
        website = (CTextView) findViewById(R.id.txtWebsite);
        address = (CTextView) findViewById(R.id.txtAddress);

        // The ad view is paused, resumed and destroyed in the lifecycle overrides below; those
        // null checks cover a call before this line has run.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Besides the toolbar, this creates the progress dialog that requestDetails shows and
     * onResponse dismisses, so it must run before any request.
     */
    private void setupToolbar() {
        progressDialog = Utility.createProgressDialog(activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar exists here because setSupportActionBar was just given the toolbar; the
        // home arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The built-in title is hidden because the custom tvTitle view carries the heading text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((CTextView) findViewById(R.id.tvTitle)).setText("Contact Us");
    }


    /**
     * Dismisses the dialog before anything else, so every outcome clears it; a body equal to NO in
     * any letter case counts as a failed call, and any other body must parse as a JSON object or
     * the JSONException propagates to the caller.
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
                // getString throws if the status key is absent; any status other than K.SUCCESS
                // shows the server's K.MESSAGE text, which must also be present.
                if (jsonObject.getString(K.STATUS).equals(K.SUCCESS)) {
                    if (jsonObject.has(K.COMPANY_DETAIL)) {
                        JSONArray listArray = jsonObject.getJSONArray(K.COMPANY_DETAIL);
                        // Only the first record is used; a missing key or an empty array leaves
                        // the fields unchanged and shows no message.
                        if (listArray.length() > 0) {
                            JSONObject object = listArray.getJSONObject(0);

                            // optString returns an empty string for an absent key, so a record
                            // without, say, a fax entry blanks that field instead of throwing.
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
                    Utility.showMessage(activity, jsonObject.getString(K.MESSAGE));
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout must be inflated before any findViewById, and the dialog
        // and views must exist before the request can show or fill them.
        setContentView(R.layout.activity_company_detail);
        setupToolbar();
        initViews();
        requestDetails(K.APP_PARTY);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible; its items are handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.blank, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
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
            Intent mainIntent = new Intent(activity, EnquiryActivity.class);
            startActivity(mainIntent);
            finish();
        } else if (id == R.id.action_textstyle) {
            // Toggle the text style and restart this screen to apply it
            String value;
            // Only a stored primary value (compared ignoring case) switches to secondary; any
            // other value, including an unexpected one, switches to primary.
            if (K.getTextStyle().equalsIgnoreCase(K.TEXT_STYLE_PRIMARY)) {
                value = K.TEXT_STYLE_SECONDARY;
            } else {
                value = K.TEXT_STYLE_PRIMARY;
            }
            SharedPreferenceUtil.putString(K.TEXT_STYLE, value);
            // The relaunch reuses the original intent with its extras, and finishing this instance
            // leaves a single copy on the stack.
            Intent intent = getIntent();
            startActivity(intent);
            finish();
        }
        // Every branch still falls through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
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
