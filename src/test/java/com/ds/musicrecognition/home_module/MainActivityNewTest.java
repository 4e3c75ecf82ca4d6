/*
 * Tests the home screen as the splash opens it. It covers the banner pager that turns on a timer
 * and wraps, the search bar toggled from the menu, and the history and other-apps menu entries. It
 * also covers the recognize button, which needs a network and shows a promo on every fourth tap,
 * and the back-press exit prompt. Most tests build home with TestSupport.home and read started
 * intents with TestSupport.started. The banner test builds its own controller so it can destroy
 * the activity and watch the timer thread end.
 */
package com.ds.musicrecognition.home_module;

import static com.ds.musicrecognition.TestSupport.app;
import static com.ds.musicrecognition.TestSupport.click;
import static com.ds.musicrecognition.TestSupport.home;
import static com.ds.musicrecognition.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ds.musicrecognition.AdsActivity;
import com.ds.musicrecognition.R;
import com.ds.musicrecognition.TestSupport;
import com.ds.musicrecognition.apps.AppsActivity;
import com.ds.musicrecognition.history_module.HistoryActivity;
import com.ds.musicrecognition.scan_music.GracenoteMusicID;
import com.ds.musicrecognition.utils.CustomViewPager;
import com.ds.musicrecognition.video_play_module.VideoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void bannersTurnThroughAllThreeAndStartOverUntilTheScreenIsDestroyed() throws Exception {
        // Threads alive before home exists, so the timer thread can later be picked out as a new
        // one.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivityNew> controller = Robolectric.buildActivity(MainActivityNew.class,
                new Intent(app(), MainActivityNew.class).setAction(app().getString(R.string.splash))).setup();
        CustomViewPager pager = controller.get().findViewById(R.id.viewPager);
        List<Integer> shown = new ArrayList<>();
        // Polls in real time, for up to 25 seconds, because the banner timer runs on its own
        // thread outside Robolectric's virtual clock.
        long end = System.currentTimeMillis() + 25000;
        while (shown.size() < 4 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Records a page only when it differs from the last one recorded, so the list holds
            // distinct turns: 0, 1, 2, then back to 0.
            if (shown.isEmpty() || shown.get(shown.size() - 1) != pager.getCurrentItem()) {
                shown.add(pager.getCurrentItem());
            }
            Thread.sleep(50);
        }
        assertEquals(Arrays.asList(0, 1, 2, 0), shown);

        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> !before.contains(thread) && thread.getName().startsWith("Timer-")).findFirst().get();
        controller.pause().stop().destroy();
        // Waits up to two seconds after destroy for the thread to finish.
        timer.join(2000);
        assertFalse(timer.isAlive());
    }

    @Test
    public void searchBarOpensVideoListForTermsOfTwoOrMoreCharacters() {
        MainActivityNew home = home();
        View searchLayout = home.findViewById(R.id.rlSearchLayout);
        EditText etSearch = home.findViewById(R.id.etSearch);
        assertEquals(View.GONE, searchLayout.getVisibility());
        shadowOf(home).clickMenuItem(R.id.search_menu);
        assertEquals(View.VISIBLE, searchLayout.getVisibility());

        // Trims to one character, below the two required, so nothing starts.
        etSearch.setText(" a ");
        click(home, R.id.ivSearchVideo);
        assertNull(shadowOf(home).getNextStartedActivity());

        etSearch.setText("  Blue River ");
        click(home, R.id.ivSearchVideo);
        Intent intent = started(home, VideoListActivity.class);
        // The term arrives trimmed, share is empty for a typed search, and the box is cleared
        // afterwards.
        assertEquals("Blue River", intent.getStringExtra("search_term"));
        assertEquals("", intent.getStringExtra("share"));
        assertEquals("", etSearch.getText().toString());

        etSearch.setText("left over");
        // Toggling the item again hides the bar and discards text that was never sent.
        shadowOf(home).clickMenuItem(R.id.search_menu);
        assertEquals(View.GONE, searchLayout.getVisibility());
        assertEquals("", etSearch.getText().toString());
    }

    @Test
    public void menuOpensHistoryAndOtherApps() {
        MainActivityNew home = home();
        shadowOf(home).clickMenuItem(R.id.history_menu);
        started(home, HistoryActivity.class);
        shadowOf(home).clickMenuItem(R.id.other_app_menu);
        started(home, AppsActivity.class);
    }

    @Test
    public void everyFourthRecognizeTapShowsThePromoAndTheCountOutlastsARestart() {
        MainActivityNew home = home();
        // The first three taps go straight to the listening screen.
        for (int i = 0; i < 3; i++) {
            click(home, R.id.ivStartRecognizeSong);
            started(home, GracenoteMusicID.class);
        }
        // A fresh home instance continues the count, so the fourth tap overall shows AdsActivity
        // and the fifth returns to listening.
        MainActivityNew restarted = home();
        click(restarted, R.id.ivStartRecognizeSong);
        started(restarted, AdsActivity.class);
        click(restarted, R.id.ivStartRecognizeSong);
        started(restarted, GracenoteMusicID.class);
    }

    @Test
    public void recognizeWithoutNetworkShowsTheInternetDialog() {
        ConnectivityManager connectivityManager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, recognize must stop at the internet dialog and start nothing.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        MainActivityNew home = home();
        click(home, R.id.ivStartRecognizeSong);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(app().getString(R.string.msg_no_internet),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void firstBackAsksForASecond() {
        MainActivityNew home = home();
        home.onBackPressed();
        // The first back press only shows a toast, and the activity stays open.
        assertEquals("Press once again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(!home.isFinishing());
    }
}
