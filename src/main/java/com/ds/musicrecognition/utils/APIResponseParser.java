package com.ds.musicrecognition.utils;

import com.ds.musicrecognition.apps.AppsResponse;
import com.google.gson.Gson;

/**
 * Reads the server's JSON answers into their response classes.
 */
public class APIResponseParser {

    public AppsResponse getAppsResponse(String response) {
        return new Gson().fromJson(response, AppsResponse.class);
    }
}
