/*
 * Posts the app party to the notification endpoint and lists each notification as its date above
 * its message.
 */
package com.pelnovan;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import utils.K;
import utils.Urls;

/**
 * The app party's notification messages.
 */
public class NotificationActivity extends ServerListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        open("Notifications", Urls.NOTIFICATION, appParty());
    }

    @Override
    protected void showReply(JSONObject jsonObject) throws JSONException {
        showRows(jsonObject, K.NOTIFICATION_LIST, K.DATE, K.MESSAGE);
    }
}
