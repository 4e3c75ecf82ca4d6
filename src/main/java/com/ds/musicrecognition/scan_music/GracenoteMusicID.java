/*
 * Runs one recognition pass with the ACRCloud client as soon as the screen opens, then turns the
 * first music entry of the JSON answer into a MusicPojo for the caller. onCreate configures the
 * client and starts it with this activity as its listener. onResult, Back and onDestroy all go
 * through releaseClient. releaseClient nulls the field, so release runs once however many of them
 * fire. A non-zero status code, or a required key missing from the answer, ends the screen with
 * RESULT_CANCELED.
 */
package com.ds.musicrecognition.scan_music;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.acrcloud.rec.sdk.ACRCloudClient;
import com.acrcloud.rec.sdk.ACRCloudConfig;
import com.acrcloud.rec.sdk.IACRCloudListener;
import com.ds.musicrecognition.R;
import com.ds.musicrecognition.home_module.MusicPojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The listening screen. It runs the recognition client and returns a match with result code 100
 * and the MusicPojo under "object"; no match, an error or a cancel return RESULT_CANCELED.
 */
public class GracenoteMusicID extends AppCompatActivity implements IACRCloudListener {

    /**
     * Result code the caller checks to tell a match from RESULT_CANCELED.
     */
    public static final int RESULT_MATCHED = 100;

    private ACRCloudClient mClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gracenote_music_id);

        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The host and keys are the settings acrcloud.host, acrcloud.access_key and
        // acrcloud.access_secret (system properties).
        ACRCloudConfig config = new ACRCloudConfig();
        config.acrcloudListener = this;
        config.context = this;
        config.dbPath = Environment.getExternalStorageDirectory().toString() + "/acrcloud/model";
        // Each property defaults to an empty string, so when one is unset the client gets an empty
        // host or key.
        config.host = System.getProperty("acrcloud.host", "");
        config.accessKey = System.getProperty("acrcloud.access_key", "");
        config.accessSecret = System.getProperty("acrcloud.access_secret", "");

        mClient = new ACRCloudClient();
        mClient.initWithConfig(config);
        // Listening starts at once; the answer arrives through onResult on this listener.
        mClient.startRecognize();
    }

    @Override
    public void onResult(String result) {
        // The client is released before the answer is read, and the field is set to null so
        // onDestroy does not release it a second time.
        releaseClient();
        try {
            JSONObject json = new JSONObject(result);
            // Only status code 0 counts as a match. Only then are metadata.music and its first
            // entry read; getJSONObject throws if either is missing, and that lands in the catch.
            if (json.getJSONObject("status").getInt("code") == 0) {
                Intent intent = new Intent();
                intent.putExtra("object", toMusicPojo(json.getJSONObject("metadata").getJSONArray("music").getJSONObject(0)));
                setResult(RESULT_MATCHED, intent);
            } else {
                setResult(RESULT_CANCELED);
            }
        } catch (JSONException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private MusicPojo toMusicPojo(JSONObject music) {
        MusicPojo musicPojo = new MusicPojo();
        // optString gives an empty string when a key is absent, so a match with few fields still
        // yields a MusicPojo.
        musicPojo.setTitle(music.optString("title"));
        JSONArray artists = music.optJSONArray("artists");
        // Only the first artist's name is kept; a missing artists array or first entry gives an
        // empty name.
        musicPojo.setArtist_name(artists == null ? "" : text(artists.optJSONObject(0), "name"));
        musicPojo.setAlbum_name(text(music, "album", "name"));
        String genres = "";
        JSONArray genreArray = music.optJSONArray("genres");
        for (int i = 0; genreArray != null && i < genreArray.length(); i++) {
            // Joins the names with a comma and a space, so genres Pop and Dance give "Pop, Dance";
            // an entry without a name adds an empty part.
            genres = genres + (i == 0 ? "" : ", ") + text(genreArray.optJSONObject(i), "name");
        }
        musicPojo.setGenres(genres);
        musicPojo.setRelease_date(music.optString("release_date"));
        musicPojo.setYoutube_id(text(music, "external_metadata", "youtube", "vid"));
        musicPojo.setSpotify_track_id(text(music, "external_metadata", "spotify", "track", "id"));
        musicPojo.setItunes_track_id(text(music, "external_metadata", "itunes", "track", "id"));
        // Stamped with the device's current local time, in a form such as 2019-03-15 14:05:09.
        musicPojo.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        // HistoryAdapter puts "http://" in front of the cover address.
        musicPojo.setCover_art(text(music, "album", "cover").replaceFirst("^[a-zA-Z]+://", ""));
        return musicPojo;
    }

    /**
     * The text at the end of a path of nested objects, or "" when any part is missing.
     */
    private static String text(JSONObject object, String... path) {
        // Every key except the last is a step into a nested object, and the walk stops once a step
        // is missing. For example, text(music, "album", "name") reads music.album.name.
        for (int i = 0; object != null && i < path.length - 1; i++) {
            object = object.optJSONObject(path[i]);
        }
        // The last key is read with optString, so a missing value gives "" instead of throwing.
        return object == null ? "" : object.optString(path[path.length - 1]);
    }

    @Override
    public void onBackPressed() {
        // Stops the client before the result is set and the screen closes.
        releaseClient();
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Covers the system ending the screen without onResult or Back; if one of those already
        // ran, releaseClient does nothing.
        releaseClient();
        super.onDestroy();
    }

    private void releaseClient() {
        if (mClient != null) {
            mClient.release();
            mClient = null;
        }
    }
}
