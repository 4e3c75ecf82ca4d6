/*
 * Walks the app through its start-up screens under Robolectric in at most ten steps, acting as
 * both the user and the system. Each step lets a second of main-looper time pass. It then answers
 * a new permission request, or presses Allow on the permission check screen, and shows the next
 * started activity that names a component. The loop ends when no such activity was started.
 * answered holds the last handled request so it is not answered twice, and deny is cleared after
 * its first use.
 */
package com.ds.musicrecognition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ds.musicrecognition.permission_checker.PermissionCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app in its host, Robolectric, and does the host's part: it launches the manifest's
 * launcher activity, answers the permission prompt as a user who allows both (with
 * -Dstart.deny=true the first prompt is denied and the user presses Allow on the permission check
 * screen), lets time pass, starts each activity the app asks for and prints which screen shows
 * with its visible texts. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Read once from the start.deny property; answer resets it after the first prompt, so later
     * prompts are allowed.
     */
    private boolean deny = Boolean.getBoolean("start.deny");
    /**
     * Compared by reference with the last requested permission, since the shadow keeps returning
     * the same request object until a new request is made.
     */
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        TestSupport.setUp();
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher activity, started the way the system would start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = show(launch);
        for (int step = 0; step < 10 && screen != null; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            // A request not yet answered is handled first; the answer may make the screen start
            // its next activity in this same step.
            if (request != null && request != answered) {
                answer(app, screen, request);
            } else if (screen instanceof PermissionCheckActivity) {
                System.out.println("The user presses Allow.");
                screen.findViewById(R.id.btnAllowPermission).performClick();
                // Skips the search for a started activity, so the next pass of the loop answers
                // the request that the click made.
                continue;
            }
            Intent next;
            do {
                // Intents without a component, such as a chooser or a view intent, are skipped;
                // only explicit activity starts are shown.
                next = shadowOf(screen).getNextStartedActivity();
            } while (next != null && next.getComponent() == null);
            screen = next == null ? null : show(next);
        }
    }

    private void answer(Application app, Activity screen, ShadowActivity.PermissionsRequest request) {
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        // All results are the same: every permission is denied on a denied prompt, and every one
        // is granted otherwise.
        Arrays.fill(results, deny ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED);
        if (!deny) {
            // Also grants them on the shadow application, so later checkSelfPermission calls see
            // them; a denied prompt grants nothing.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        System.out.println("The user " + (deny ? "denies " : "allows ") + String.join(", ", request.requestedPermissions));
        deny = false;
        // Delivers the answer straight to the activity, as the system would once the prompt
        // closes.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) throws ClassNotFoundException {
        // The intent must name its component; show is only called with the launch intent or
        // explicit ones that passed the filter above.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and makes the activity visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Half a second of looper time lets posted work run before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + type.getSimpleName() + " " + texts);
        return activity;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; a Button is also a TextView, so its label is listed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
