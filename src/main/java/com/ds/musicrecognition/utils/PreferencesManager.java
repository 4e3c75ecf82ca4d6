package com.ds.musicrecognition.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One instance over the app's SharedPreferences, made by the application class at start.
 */
public class PreferencesManager {

    private static PreferencesManager sInstance;
    private final SharedPreferences mPref;

    private PreferencesManager(Context context) {
        mPref = context.getSharedPreferences(AppConstant.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void initializeInstance(Context context) {
        sInstance = new PreferencesManager(context);
    }

    public static synchronized PreferencesManager getInstance() {
        return sInstance;
    }

    /**
     * 0 when the key was never set.
     */
    public int getIntValue(String key) {
        return mPref.getInt(key, 0);
    }

    public void setIntValue(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }
}
