/*
 * Posts the app party to the bank detail endpoint and lists each bank as one row.
 */
package com.pelnovan;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import utils.K;
import utils.Urls;

/**
 * The app party's bank details.
 */
public class BankDetailActivity extends ServerListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        open("Bank Detail", Urls.BANK_DETAIL, appParty());
    }

    @Override
    protected void showReply(JSONObject jsonObject) throws JSONException {
        // Each row joins the bank name, account name, account number, IFSC and branch, one per
        // line, in this order.
        showRows(jsonObject, K.BANK_LIST, K.BANK_NAME, K.ACCOUNT_NAME, K.ACCOUNT_NUMBER, K.IFSC, K.BRANCH);
    }
}
