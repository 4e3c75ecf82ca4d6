/*
 * Tests the recognize round trip. Home starts GracenoteMusicID, which is built from that intent
 * and runs for ACRCloudClient.RECORD_MILLIS of virtual time. Its result code and intent are then
 * fed back to home. The acrcloud.result.file property names a JSON file used as the recognition
 * answer; with it unset, listening ends with RESULT_CANCELED. tearDown clears the property after
 * each test.
 */
package com.ds.musicrecognition.scan_music;

import static com.ds.musicrecognition.TestSupport.app;
import static com.ds.musicrecognition.TestSupport.click;
import static com.ds.musicrecognition.TestSupport.home;
import static com.ds.musicrecognition.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.acrcloud.rec.sdk.ACRCloudClient;
import com.ds.musicrecognition.R;
import com.ds.musicrecognition.TestSupport;
import com.ds.musicrecognition.database_module.DatabaseHandler;
import com.ds.musicrecognition.home_module.MainActivityNew;
import com.ds.musicrecognition.home_module.MusicPojo;
import com.ds.musicrecognition.video_play_module.VideoListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GracenoteMusicIDTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @After
    public void tearDown() {
        // Clears the answer file so a later test without one gets no match.
        System.clearProperty("acrcloud.result.file");
    }

    /** Taps recognize on home, lets the listening screen run, and hands its result back. */
    private static GracenoteMusicID recognize(MainActivityNew home, boolean cancel) {
        click(home, R.id.ivStartRecognizeSong);
        Intent scan = started(home, GracenoteMusicID.class);
        // Built from the intent home started, so it runs as it would after home launched it.
        GracenoteMusicID listening = Robolectric.buildActivity(GracenoteMusicID.class, scan).setup().get();
        if (cancel) {
            // Cancels before the recording time elapses.
            click(listening, R.id.btnCancel);
        }
        // Advances virtual time by the recording length so listening can end on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ACRCloudClient.RECORD_MILLIS));
        assertTrue(listening.isFinishing());
        // Hands the result to home as the system would on return.
        shadowOf(home).receiveResult(scan, shadowOf(listening).getResultCode(), shadowOf(listening).getResultIntent());
        return listening;
    }

    @Test
    public void aMatchIsSavedShownAndPlayable() throws Exception {
        String cover = System.getProperty("webservice.base") + "images/cover.png";
        // Answer shaped like the service's response: status code 0 and one music entry. That entry
        // has two artists, two genres, a cover on the stub server, and YouTube and Spotify ids but
        // no iTunes id.
        File answer = File.createTempFile("match", ".json");
        Files.write(answer.toPath(), ("{\"status\":{\"msg\":\"Success\",\"code\":0},\"metadata\":{\"music\":[{"
                + "\"title\":\"Blue River Song\",\"artists\":[{\"name\":\"The Paper Lanterns\"},{\"name\":\"Mara Quill\"}],"
                + "\"album\":{\"name\":\"Lanterns\",\"cover\":\"" + cover + "\"},\"genres\":[{\"name\":\"Pop\"},{\"name\":\"Folk\"}],"
                + "\"release_date\":\"2019-03-15\",\"external_metadata\":{\"youtube\":{\"vid\":\"bRv7Kq2LmPa\"},"
                + "\"spotify\":{\"track\":{\"id\":\"sp42\"}}}}]}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("acrcloud.result.file", answer.getPath());
        MainActivityNew home = home();

        assertEquals(GracenoteMusicID.RESULT_MATCHED, shadowOf(recognize(home, false)).getResultCode());

        // Only the first artist is shown, while genres are joined with a comma and a space.
        String result = "Title: Blue River Song\nAlbum: Lanterns\nArtist: The Paper Lanterns\nGenres: Pop, Folk\nRelease Date: 2019-03-15\n";
        assertEquals(View.GONE, home.findViewById(R.id.tvMessage).getVisibility());
        assertEquals(result, ((TextView) home.findViewById(R.id.tvResult)).getText().toString());
        MusicPojo saved = new DatabaseHandler(app()).getAllMusicHistory().get(0);
        assertEquals("The Paper Lanterns", saved.getArtist_name());
        assertEquals("bRv7Kq2LmPa", saved.getYoutube_id());
        assertEquals("sp42", saved.getSpotify_track_id());
        assertEquals("", saved.getItunes_track_id());
        assertEquals(cover.substring("http://".length()), saved.getCover_art());

        click(home, R.id.ivPlay);
        Intent play = started(home, VideoListActivity.class);
        assertEquals("Blue River Song The Paper Lanterns", play.getStringExtra("search_term"));
        // Share text is the shown result with one leading newline.
        assertEquals("\n" + result, play.getStringExtra("share"));
    }

    @Test
    public void noMatchOrCancelShowsNotMatched() {
        MainActivityNew home = home();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recognize(home, false)).getResultCode());
        TextView tvMessage = home.findViewById(R.id.tvMessage);
        assertEquals(app().getString(R.string.not_matched), tvMessage.getText().toString());

        // Clears the message so the next assertion proves the cancel path sets it again.
        tvMessage.setText("");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recognize(home, true)).getResultCode());
        assertEquals(app().getString(R.string.not_matched), tvMessage.getText().toString());
        // Neither run saved a row.
        assertTrue(new DatabaseHandler(app()).getAllMusicHistory().isEmpty());
    }
}
