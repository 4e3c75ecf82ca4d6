package com.ds.musicrecognition;

import android.app.Application;

import com.android.volley.toolbox.Volley;
import com.ds.musicrecognition.utils.PreferencesManager;
import com.ds.musicrecognition.utils.ProjectUtilities;

/**
 * Creates the app's shared objects at start: the Volley queue and the preferences.
 */
public class MusicRecognitionApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ProjectUtilities.mVolleyQueue = Volley.newRequestQueue(this);
        PreferencesManager.initializeInstance(this);
    }
}
