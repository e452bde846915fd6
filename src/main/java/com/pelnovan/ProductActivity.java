/*
 * Posts the app party to the company products endpoint and shows the returned products through
 * ProductAdapter.
 */
package com.pelnovan;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import utils.K;
import utils.Urls;

/**
 * The app party's products.
 */
public class ProductActivity extends ServerListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        open("Products", Urls.COMPANY_PRODUCTS, appParty());
    }

    @Override
    protected void showReply(JSONObject jsonObject) throws JSONException {
        showProducts(jsonObject);
    }
}
