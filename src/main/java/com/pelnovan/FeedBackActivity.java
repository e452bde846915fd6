/*
 * Lets the user send feedback, rate the app or share it. onCreate inflates the layout, runs
 * Utility.initWindow, creates the toolbar and progress dialog, and wires the submit, rate and
 * share views to this activity's onClick. Submit hides the keyboard and checks name, mobile and
 * feedback in that order, and only when all three have text does it post them on a background
 * thread with request code 1. onResponse closes the screen on success and shows the server's
 * message either way. Back and the home arrow lead to HomeActivity.
 */
package com.pelnovan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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

public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener, HttpCallback {
    private Activity activity = FeedBackActivity.this;
    private EditText nameInput, contactInput, feedbackInput;
    private Button submitButton;
    /**
     * These two image views act as buttons; all three clickable views share the one onClick
     * handler.
     */
    private ImageView shareButton, rateButton;
    private ProgressDialog progressDialog;

    private void initViews() {
        nameInput = (EditText) findViewById(R.id.edtName);
        contactInput = (EditText) findViewById(R.id.edtContactNo);
        feedbackInput = (EditText) findViewById(R.id.edtFeedBack);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        rateButton = (ImageView) findViewById(R.id.ivRateUs);
        rateButton.setOnClickListener(this);
        shareButton = (ImageView) findViewById(R.id.ivShareApp);
        shareButton.setOnClickListener(this);
    }

    private void setupToolbar() {
        // The dialog created here is the one submitFeedback shows and onResponse dismisses, so
        // this must run before any submit.
        progressDialog = Utility.createProgressDialog(activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((CTextView) findViewById(R.id.tvTitle)).setText("Feedback");
    }

    /**
     * Posts the trimmed name, mobile and feedback text to Urls.FEEDBACK with request code 1; no
     * party id is sent, and when offline only a message appears.
     */
    private void submitFeedback() {
        if (Utility.isNetworkAvailable(activity)) {
            Utility.showProgressDialog(activity, progressDialog);
            HashMap<String, String> params = new HashMap<>();
            params.put(K.NAME, nameInput.getText().toString().trim());
            params.put(K.MOBILE, contactInput.getText().toString().trim());
            params.put(K.FEEDBACK, feedbackInput.getText().toString().trim());
            HttpPostRequest httpPostRequest = new HttpPostRequest(Urls.FEEDBACK, params, 1, this, activity);
            new Thread(httpPostRequest).start();
        } else {
            Utility.showMessage(activity, Utility.NO_INTERNET_MESSAGE);
        }
    }

    /**
     * Stops at the first field that is empty after trimming, moves focus there and shows one
     * message; true only when all three fields have text.
     */
    private boolean validateInput() {
        String message = "";
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            message = "Please enter name";
            nameInput.requestFocus();
        } else if (TextUtils.isEmpty(contactInput.getText().toString().trim())) {
            message = "Please enter your mobile number";
            contactInput.requestFocus();
        } else if (TextUtils.isEmpty(feedbackInput.getText().toString().trim())) {
            message = "Please enter your feedback";
            feedbackInput.requestFocus();
        } else {
            return true;
        }
        Utility.showMessage(activity, message);
        return false;
    }


    /**
     * Dismisses the dialog first; a NO body in any letter case is a failed call, while any other
     * body is parsed, the screen closes on success, and the server's message is shown in both
     * cases.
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
                Utility.log("FeedBack Response " + response);
                if (jsonObject.getString(K.STATUS).equals(K.SUCCESS)) {
                    finish();
                }
                Utility.showMessage(activity, jsonObject.getString(K.MESSAGE));
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Always goes to HomeActivity marked as coming from the menu, with CLEAR_TOP removing
        // activities above an existing Home instance, then finishes this screen.
        Intent mainIntent = new Intent(activity, HomeActivity.class);
        mainIntent.putExtra("FROM", K.FROM_MENU);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // A single intent variable serves the branches that start another activity.
        Intent intent;
        switch (v.getId()) {
            case R.id.btnSubmit:
                // The keyboard is hidden on each submit tap before validation runs.
                Utility.hideKeyboard(activity);
                if (validateInput()) {
                    submitFeedback();
                }
                break;
            case R.id.ivRateUs:
                intent = new Intent(Intent.ACTION_VIEW);
                // Opens the web store listing built from this app's package name through
                // ACTION_VIEW, so any app that handles that link can open it.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
                break;
            case R.id.ivShareApp:
                // Sharing is handled entirely by Utility.shareApp.
                Utility.shareApp(activity);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Utility.initWindow(activity);
        setupToolbar();
        // initViews attaches the click listeners, so no button responds until it has run.
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu whose items the handler below reacts to.
        getMenuInflater().inflate(R.menu.blank, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The home arrow goes through the overridden onBackPressed, so it also returns to
            // HomeActivity.
            onBackPressed();
        } else if (id == R.id.action_enquiry) {
            // Opens the enquiry form and finishes this screen, so unsent feedback text is lost.
            Intent mainIntent = new Intent(activity, EnquiryActivity.class);
            startActivity(mainIntent);
            finish();
        } else if (id == R.id.action_textstyle) {
            // Toggle the text style and restart this screen to apply it
            String value;
            // Only a stored primary value (ignoring case) switches to secondary; any other value
            // switches to primary.
            if (K.getTextStyle().equalsIgnoreCase(K.TEXT_STYLE_PRIMARY)) {
                value = K.TEXT_STYLE_SECONDARY;
            } else {
                value = K.TEXT_STYLE_PRIMARY;
            }
            SharedPreferenceUtil.putString(K.TEXT_STYLE, value);
            // Relaunching with the same intent and finishing this instance starts the screen again
            // with empty inputs.
            Intent intent = getIntent();
            startActivity(intent);
            finish();
        }
        // The superclass result is returned for every item.
        return super.onOptionsItemSelected(item);
    }
}
