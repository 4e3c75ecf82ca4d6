/*
 * Tests the other-apps screen reached from home's menu, whose list is filled through Volley and
 * whose row tap opens the app's store page. The first test reads the real stub server's list. The
 * second test replaces ProjectUtilities.mVolleyQueue with a queue whose Network returns a fixed
 * body or throws. That lets malformed answers and failures be checked without the server, and in
 * every case the progress dialog must close.
 */
package com.ds.musicrecognition.apps;

import static com.ds.musicrecognition.TestSupport.home;
import static com.ds.musicrecognition.TestSupport.idleUntil;
import static com.ds.musicrecognition.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.ds.musicrecognition.R;
import com.ds.musicrecognition.TestSupport;
import com.ds.musicrecognition.home_module.MainActivityNew;
import com.ds.musicrecognition.utils.ProjectUtilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /**
     * Opens home as the splash would, picks the other-apps menu item, and builds the activity that
     * home started.
     */
    private static AppsActivity openApps() {
        MainActivityNew home = home();
        shadowOf(home).clickMenuItem(R.id.other_app_menu);
        return open(home, AppsActivity.class);
    }

    @Test
    public void listsTheServersOtherAppsAndATapOpensItsStorePage() throws Exception {
        RecyclerView list = openApps().findViewById(R.id.recycler_view);
        // The list fills asynchronously, so this waits for the first answer before counting.
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // The stub server's data yields four apps, the fourth being GS1 Barcode.
        assertEquals(4, list.getAdapter().getItemCount());

        // RecyclerView creates no child views until it is measured and laid out; 480 by 1600
        // pixels exact leaves room for all four rows, so getChildAt(3) exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View row = list.getChildAt(3);
        assertEquals("GS1 Barcode", ((TextView) row.findViewById(R.id.tvAppName)).getText().toString());
        ImageView icon = row.findViewById(R.id.ivAppIcon);
        // Waits until the row's icon is no longer the placeholder drawable, meaning its image has
        // arrived.
        idleUntil(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.image_placeholder);

        row.performClick();
        // The row's context is the AppsActivity, so that activity's shadow holds the store intent
        // the tap started.
        Intent store = shadowOf((AppsActivity) list.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ds.gs1barcode", store.getDataString());
    }

    private static void answerWith(Network network) {
        // NoCache sends every request to the given Network, so each openApps call sees the answer
        // set here.
        ProjectUtilities.mVolleyQueue = new RequestQueue(new NoCache(), network);
        // A RequestQueue dispatches nothing until it is started.
        ProjectUtilities.mVolleyQueue.start();
    }

    @Test
    public void aStatusOtherThan200OrAnEmptyBodyLeavesTheListAndEveryAnswerDismissesProgress() throws Exception {
        // Two bodies: a status_code of 500 wrapped around otherwise valid data, and an empty body;
        // both must leave the adapter empty.
        for (String body : new String[]{"{\"status_code\":500,\"data\":[{\"title\":\"X\",\"package\":\"x\"}]}", ""}) {
            answerWith(request -> new NetworkResponse(body.getBytes(StandardCharsets.UTF_8)));
            RecyclerView list = openApps().findViewById(R.id.recycler_view);
            // The loading dialog; its dismissal shows that the answer was handled.
            Dialog progress = ShadowDialog.getLatestDialog();
            idleUntil(() -> !progress.isShowing());
            assertEquals(0, list.getAdapter().getItemCount());
        }

        answerWith(request -> {
            // A connection failure takes Volley's error path, and the progress dialog must still
            // be dismissed.
            throw new NoConnectionError();
        });
        openApps();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotEquals(null, progress);
        idleUntil(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
    }
}
