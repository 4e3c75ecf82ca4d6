package com.ds.musicrecognition.video_play_module;

import static com.ds.musicrecognition.TestSupport.app;
import static com.ds.musicrecognition.TestSupport.click;
import static com.ds.musicrecognition.TestSupport.home;
import static com.ds.musicrecognition.TestSupport.idleUntil;
import static com.ds.musicrecognition.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ds.musicrecognition.R;
import com.ds.musicrecognition.TestSupport;
import com.ds.musicrecognition.home_module.MainActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    private static VideoListActivity searchFromHome(String term) {
        MainActivityNew home = home();
        shadowOf(home).clickMenuItem(R.id.search_menu);
        ((EditText) home.findViewById(R.id.etSearch)).setText(term);
        click(home, R.id.ivSearchVideo);
        return open(home, VideoListActivity.class);
    }

    @Test
    public void aTypedTermListsTheMatchingVideosAndATapPlaysOne() throws Exception {
        VideoListActivity videos = searchFromHome("blue river PAPER lanterns");
        ListView list = videos.findViewById(R.id.lvVideos);
        idleUntil(() -> list.getAdapter().getCount() > 0);

        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Blue River Song - The Paper Lanterns (Live at Harbor Hall)",
                ((TextView) row.findViewById(R.id.tvVideoTitle)).getText().toString());
        shadowOf(list).performItemClick(1);
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://www.youtube.com/watch?v=bRv9Xt4NwLi", play.getDataString());
    }

    @Test
    public void shareSendsTheVideoAddressFollowedByTheShareText() throws Exception {
        Intent intent = new Intent(app(), VideoListActivity.class)
                .putExtra("search_term", "Copper Moon").putExtra("share", "\nTitle: Copper Moon\n");
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        ListView list = videos.findViewById(R.id.lvVideos);
        idleUntil(() -> list.getAdapter().getCount() == 1);

        list.getAdapter().getView(0, null, list).findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("https://www.youtube.com/watch?v=fJk2Wd0RxNu\nTitle: Copper Moon\n", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aTermWithoutVideosShowsTheMessage() throws Exception {
        VideoListActivity videos = searchFromHome("nothing matches this");
        TextView message = videos.findViewById(R.id.tvNoVideos);
        idleUntil(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(app().getString(R.string.msg_no_videos), message.getText().toString());
    }
}
