/*
 * Asks the server for one company's about text and shows it in the content text view. The company
 * name sent is read from preferences under K.productNameLower and falls back to the app party when
 * nothing is stored.
 */
package com.pelnovan;

import android.os.Bundle;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import storage.SharedPreferenceUtil;

import utils.K;
import utils.Urls;

/**
 * The about text of the company stored under K.productNameLower, or of the default company.
 */
public class AboutUsActivity extends ServerListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, String> params = new HashMap<>();
        params.put(K.companyNameLower, SharedPreferenceUtil.getString(K.productNameLower, K.defaultCompanyName));
        open("About Us", Urls.ABOUT_US, params);
    }

    @Override
    protected void showReply(JSONObject jsonObject) throws JSONException {
        // optString gives an empty string when the reply has no about text, so the view is cleared
        // instead of failing.
        content.setText(jsonObject.optString(K.ABOUT_US));
    }
}
