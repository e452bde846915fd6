/*
 * Prepares the stored preferences once, when the app process starts, before any screen runs.
 */
package com.pelnovan;

import android.app.Application;

import storage.SharedPreferenceUtil;

public class PelnovanApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferenceUtil.init(this);
    }
}
