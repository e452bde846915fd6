/*
 * Collects name, mobile number, company and city, checks that each is filled in, and posts them to
 * the registration URL on a background thread. The post also carries the fixed K.storeName and the
 * value of K.getFcmId(). The reply returns through onResponse under request id 1. On success the
 * returned profile fields go to shared preferences and the home screen replaces this one;
 * otherwise the server's message is shown. The progress dialog made in setupToolbar is shown in
 * register and dismissed in onResponse, so onCreate runs setupToolbar before initViews wires the
 * button that leads to register.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import http.HttpCallback;
import http.HttpPostRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import storage.SharedPreferenceUtil;

import utils.K;
import utils.Urls;
import utils.Utility;

public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener, HttpCallback
{
    /**
     * Lets the anonymous touch listener and the Utility calls refer to this screen without
     * qualifying this.
     */
    private Activity activity = this;

    private EditText nameEditText, mobileEditText, cityEditText, companyEditText;


    /**
     * Created once in setupToolbar and reused for every attempt; register and onResponse both
     * expect it to be non-null.
     */
    private ProgressDialog progressDialog;

    /**
     * Must run after setContentView, since findViewById searches the inflated layout.
     */
    private void initViews()
    {
        nameEditText = (EditText) findViewById(R.id.edtName);
        mobileEditText = (EditText) findViewById(R.id.edtMobileNumber);
        cityEditText = (EditText) findViewById(R.id.edtCity);
        companyEditText = (EditText) findViewById(R.id.edtCompanyName);
        findViewById(R.id.btnRegister).setOnClickListener(this);

        // Returning false leaves the touch unconsumed, so the scroll view still scrolls while the
        // keyboard is hidden.
        findViewById(R.id.scrollView).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                Utility.hideKeyboard(activity);
                return false;
            }
        });

    }


    private void setupToolbar()
    {
        progressDialog = Utility.createProgressDialog(activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enabling the up arrow is what makes android.R.id.home reach onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((TextView) findViewById(R.id.tvTitle)).setText("Registration");
    }

    /**
     * Offline, only a message is shown and nothing is sent or shown as progress. Online, the
     * dialog appears before the thread starts, and request id 1 is the case onResponse switches
     * on.
     */
    private void register()
    {
        if (Utility.isNetworkAvailable(activity))
        {
            Utility.showProgressDialog(activity, progressDialog);
            HashMap<String, String> params = new HashMap<>();
            // Values are trimmed the same way validateForm checks them, so a field holding only
            // spaces never gets this far.
            params.put(K.nameKeyLower, nameEditText.getText().toString().trim());
            // The company-name field carries the store constant; what the user typed as company
            // goes under userCompanyNameKey.
            params.put(K.companyNameLower, K.storeName);
            params.put(K.userCompanyNameKey, companyEditText.getText().toString().trim());
            params.put(K.mobileNoKey, mobileEditText.getText().toString().trim());


            // The city field is sent under the address key.
            params.put(K.addressLower, cityEditText.getText().toString().trim());
            // String concatenation turns a null id into the text "null" rather than failing.
            params.put(K.fcmIdKey, "" + K.getFcmId());
            HttpPostRequest postRequest = new HttpPostRequest(Urls.registrationUrl, params, 1, this, activity);
            Thread thread = new Thread(postRequest);
            thread.start();
        }
        else
        {
            Utility.showMessage(activity, Utility.noInternetMessage);
        }
    }


    /**
     * The else-if chain stops at the first empty field, so at most one field is focused and marked
     * per press. With name and city both blank, only name gets the error; city is flagged on the
     * next press.
     */
    private boolean validateForm()
    {
        boolean valid = true;
        if (TextUtils.isEmpty(nameEditText.getText().toString().trim()))
        {
            nameEditText.requestFocus();
            nameEditText.setError("Please enter name");
            valid = false;
        }
        else if (TextUtils.isEmpty(mobileEditText.getText().toString().trim()))
        {
            mobileEditText.requestFocus();
            mobileEditText.setError("Please enter your mobile number");
            valid = false;
        }
        else if (TextUtils.isEmpty(companyEditText.getText().toString().trim()))
        {
            companyEditText.requestFocus();
            companyEditText.setError("Please enter company name");
            valid = false;
        }
        else if (TextUtils.isEmpty(cityEditText.getText().toString().trim()))
        {
            cityEditText.requestFocus();
            cityEditText.setError("Please enter city");
            valid = false;
        }

        return valid;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btnRegister:
                // The keyboard is hidden before validation, so a field error is not covered by it.
                Utility.hideKeyboard(activity);
                if (validateForm())
                {
                    register();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        Utility.initWindow(activity);
        setupToolbar();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.blank, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow behaves like Back; the super call still runs afterwards.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponse(String response, int requestId) throws JSONException
    {
        // Dismissed first so that success, server error and the failure sentinel all clear the
        // dialog.
        Utility.dismissProgressDialog(activity, progressDialog);
        // "NO" is what HttpPostRequest reports for any Volley error; it is checked before parsing
        // because it is not JSON.
        if (response.equalsIgnoreCase("NO"))
        {
            Utility.showMessage(activity, Utility.serverErrorMessage);
            return;
        }
        JSONObject jsonObject = new JSONObject(response);
        switch (requestId)
        {
            case 1:
                Utility.log("SignUp Response " + response);
                // getString throws if the status is missing. The status is compared as a string
                // against K.SUCCESS.
                if (jsonObject.getString(K.statusKey).equals(K.SUCCESS))
                {
                    // optString yields an empty string for a missing key, so absent fields are
                    // stored as "" rather than skipped.
                    SharedPreferenceUtil.putString(K.nameKey, jsonObject.optString(K.nameKey));
                    SharedPreferenceUtil.putString(K.companyNameKey, jsonObject.optString(K.companyNameKey));
                    SharedPreferenceUtil.putString("MobileNo", jsonObject.optString("MobileNo"));
                    SharedPreferenceUtil.putString(K.addressKey, jsonObject.optString(K.addressKey));

                    SharedPreferenceUtil.putString("GSTVATNo", jsonObject.optString("GSTVATNo"));
                    SharedPreferenceUtil.putString("PANNo", jsonObject.optString("PANNo"));
                    SharedPreferenceUtil.putString("Margin", jsonObject.optString("Margin"));
                    SharedPreferenceUtil.putString("AccountStatus", jsonObject.optString("AccountStatus"));


                    Intent intent = new Intent(activity, HomeActivity.class);
                    // finish() then drops this screen, so Back from the home screen does not
                    // return to registration.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    // getString throws JSONException here if the server gives no message, and the
                    // exception leaves onResponse.
                    String message = jsonObject.getString(K.messageKey);
                    Utility.showMessage(activity, message);
                }
                break;


        }

    }
}
