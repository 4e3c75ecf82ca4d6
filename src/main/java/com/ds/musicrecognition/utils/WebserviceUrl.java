package com.ds.musicrecognition.utils;

/**
 * Addresses of the app's server and of the video search service. The base address is the setting
 * webservice.base (a system property); its default is the stub server on this machine.
 */
public class WebserviceUrl {

    public static final String BASE_URL = System.getProperty("webservice.base", "http://127.0.0.1:8089/");

    public static final String GET_APPLICATION_LIST = BASE_URL + "api/get_application_list";
    public static final String SEND_TOKEN = BASE_URL + "api/send_token";

    /**
     * YouTube Data API v3 search; the search term is appended, URL-encoded. The key is the setting
     * youtube.api.key.
     */
    public static final String VIDEO_SEARCH = BASE_URL + "youtube/v3/search?part=snippet&type=video&maxResults=25&key="
            + System.getProperty("youtube.api.key", "") + "&q=";
    public static final String VIDEO_WATCH = "https://www.youtube.com/watch?v=";
}
