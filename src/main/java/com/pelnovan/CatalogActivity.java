/*
 * Requests the catalog for one stored product id and shows the returned products through
 * ProductAdapter.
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
 * The catalog of the product id HomeActivity stores under K.productIdLower.
 */
public class CatalogActivity extends ServerListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, String> params = new HashMap<>();
        // With no stored id, an empty string is posted rather than the field being left out.
        params.put(K.productIdLower, SharedPreferenceUtil.getString(K.productIdLower, ""));
        open("Catalog", Urls.CATALOG, params);
    }

    @Override
    protected void showReply(JSONObject jsonObject) throws JSONException {
        showProducts(jsonObject);
    }
}
