/*
 * Gson target for the server's apps list answer: a status code and a list of items, each with a
 * title, an icon address and a package name, read through getters only.
 */
package com.ds.musicrecognition.apps;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The app server's answer to the apps list request.
 */
public class AppsResponse {

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("data")
    private List<DataItem> data = new ArrayList<>();

    public int getStatusCode() {
        return statusCode;
    }

    public List<DataItem> getData() {
        return data;
    }

    public static class DataItem {

        @SerializedName("title")
        private String title;

        @SerializedName("icon_url")
        private String iconUrl;

        /**
         * The JSON key is package, a Java keyword, so SerializedName maps it onto a field with
         * another name.
         */
        @SerializedName("package")
        private String jsonMemberPackage;

        public String getTitle() {
            return title;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getJsonMemberPackage() {
            return jsonMemberPackage;
        }
    }
}
