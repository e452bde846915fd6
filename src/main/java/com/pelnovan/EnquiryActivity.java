/*
 * Collects a business enquiry and posts it to the server. onCreate inflates the layout, runs
 * Utility.initWindow, creates the toolbar and progress dialog, binds the inputs and ad, then fills
 * the type spinner from inquiryTypes. Tapping submit hides the keyboard and runs validateInput;
 * only when that passes does submitEnquiry post the trimmed fields on a background thread with
 * request code 1. onResponse finishes the screen on success and shows the server's message either
 * way. Back and the home arrow both lead to HomeActivity rather than the previous screen.
 */
package com.pelnovan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import http.HttpCallback;
import http.HttpPostRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import storage.SharedPreferenceUtil;

import utils.CTextView;
import utils.K;
import utils.Urls;
import utils.Utility;

public class EnquiryActivity extends AppCompatActivity implements View.OnClickListener, HttpCallback {
    private Activity activity = EnquiryActivity.this;
    private AdView adView;
    private Button submitButton;
    /**
     * The four text inputs are read trimmed, both for validation and for the posted values.
     */
    private EditText nameInput, contactInput, companyInput, locationInput;
    private Spinner inquiryTypeSpinner;
    /**
     * These spinner entries are shown in this order, and the selected entry's text is posted
     * verbatim as the inquiry type.
     */
    private String[] inquiryTypes = {"Buy Gold Coin with your Logo", "Buy Silver Coin with your Logo", "Ads. in Exhibition Page", "Ads. in Bridal Collection", "Ads. in App Banner", "Other"};
    private ProgressDialog progressDialog;

    private void initViews() {
        nameInput = (EditText) findViewById(R.id.edtName);
        contactInput = (EditText) findViewById(R.id.edtContactNo);
        companyInput = (EditText) findViewById(R.id.edtCompanyName);
        locationInput = (EditText) findViewById(R.id.edtCityStateCountry);
        inquiryTypeSpinner = (Spinner) findViewById(R.id.spInquiryType);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void setupToolbar() {
        progressDialog = Utility.createProgressDialog(activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title text is set through the custom tvTitle view.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((CTextView) findViewById(R.id.tvTitle)).setText("Enquiry");
    }

    /**
     * Posts name, mobile, company, city, the fixed K.APP_PARTY id and the selected inquiry type to
     * Urls.ENQUIRY with request code 1; it assumes validateInput has already passed, and when
     * offline only a message is shown.
     */
    private void submitEnquiry() {
        if (Utility.isNetworkAvailable(activity)) {
            Utility.showProgressDialog(activity, progressDialog);
            HashMap<String, String> params = new HashMap<>();
            params.put(K.NAME, nameInput.getText().toString().trim());
            params.put(K.PARTY, K.APP_PARTY);
            params.put(K.MOBILE, contactInput.getText().toString().trim());
            params.put(K.COMPANY, companyInput.getText().toString().trim());
            params.put(K.CITY, locationInput.getText().toString().trim());
            // The spinner has a non-empty adapter from onCreate, so an item is always selected,
            // the first entry by default.
            params.put(K.INQUIRY_TYPE, inquiryTypeSpinner.getSelectedItem().toString());
            HttpPostRequest httpPostRequest = new HttpPostRequest(Urls.ENQUIRY, params, 1, this, activity);
            // The post runs on its own thread, and the reply comes back through onResponse.
            new Thread(httpPostRequest).start();
        } else {
            Utility.showMessage(activity, Utility.NO_INTERNET_MESSAGE);
        }
    }

    /**
     * Checks the fields in order and stops at the first one that is empty after trimming, so a
     * name of only spaces fails as empty; it returns true only when all four have text, and
     * otherwise shows exactly one message.
     */
    private boolean validateInput() {
        String message = "";
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            message = "Please enter name";
            // Focus moves to the failing field so the user can type straight into it.
            nameInput.requestFocus();
        } else if (TextUtils.isEmpty(contactInput.getText().toString().trim())) {
            message = "Please enter your mobile number";
            contactInput.requestFocus();
        } else if (TextUtils.isEmpty(companyInput.getText().toString().trim())) {
            message = "Please enter company name";
            companyInput.requestFocus();
        } else if (TextUtils.isEmpty(locationInput.getText().toString().trim())) {
            message = "Please enter city";
        } else {
            return true;
        }
        // This is reached only from a failed check, so message is never left as its empty default
        // here.
        Utility.showMessage(activity, message);
        return false;
    }


    /**
     * On success the screen finishes; in every case the server's K.MESSAGE is then shown, and a
     * failure keeps the form filled so it can be resent.
     */
    @Override
    public void onResponse(String response, int requestCode) throws JSONException {
        Utility.dismissProgressDialog(activity, progressDialog);
        // A body equal to NO in any letter case means the call failed, and nothing is parsed.
        if (response.equalsIgnoreCase("NO")) {
            Utility.showMessage(activity, Utility.SERVER_ERROR_MESSAGE);
            return;
        }
        JSONObject jsonObject = new JSONObject(response);
        switch (requestCode) {
            case 1:
                Utility.log("Enquiry Response " + response);
                if (jsonObject.getString(K.STATUS).equals(K.SUCCESS)) {
                    finish();
                }
                Utility.showMessage(activity, jsonObject.getString(K.MESSAGE));
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Always goes to HomeActivity with FROM set to K.FROM_MENU; CLEAR_TOP removes the
        // activities above an existing Home instance in the task, and super.onBackPressed then
        // runs on an already finishing activity.
        Intent mainIntent = new Intent(activity, HomeActivity.class);
        mainIntent.putExtra("FROM", K.FROM_MENU);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // The keyboard is hidden on every submit tap, whether or not validation passes.
                Utility.hideKeyboard(activity);
                if (validateInput()) {
                    submitEnquiry();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry);
        Utility.initWindow(activity);
        setupToolbar();
        initViews();
        // The spinner reference is assigned in initViews, so the adapter can only be set after
        // that call.
        ArrayAdapter typeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, inquiryTypes);
        inquiryTypeSpinner.setAdapter(typeAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The ad is destroyed before the superclass teardown runs.
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The home arrow uses the overridden onBackPressed, so it also goes to HomeActivity.
            onBackPressed();
        } else if (id == R.id.action_enquiry) {
            // Selecting enquiry from this screen starts a fresh copy and finishes this one, which
            // throws away any typed input.
            Intent mainIntent = new Intent(activity, EnquiryActivity.class);
            startActivity(mainIntent);
            finish();
        } else if (id == R.id.action_textstyle) {
            // Toggle the text style and restart this screen to apply it
            String value;
            // Any value other than primary (ignoring case) becomes primary; primary becomes
            // secondary.
            if (K.getTextStyle().equalsIgnoreCase(K.TEXT_STYLE_PRIMARY)) {
                value = K.TEXT_STYLE_SECONDARY;
            } else {
                value = K.TEXT_STYLE_PRIMARY;
            }
            SharedPreferenceUtil.putString(K.TEXT_STYLE, value);
            Intent intent = getIntent();
            // The same intent is relaunched and this copy finished, which also clears the form.
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            // The ad pauses and resumes with the activity; the null checks cover a call before
            // initViews.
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
