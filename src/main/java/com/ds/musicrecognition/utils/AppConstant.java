package com.ds.musicrecognition.utils;

/**
 * Keys shared across the app.
 */
public class AppConstant {

    public static final String SHARED_PREFERENCE_NAME = "music_recognition_preferences";

    /**
     * Taps of the recognize button since the promo screen last showed.
     */
    public static final String SHARED_PREFERENCE_MUSIC_RECOGNITION_COUNT = "music_recognition_count";
}
