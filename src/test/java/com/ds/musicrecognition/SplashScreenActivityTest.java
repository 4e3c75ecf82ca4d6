/*
 * Robolectric tests of the splash screen's permission flow. After a one-second delay the splash
 * asks for audio recording and external storage, and the answer decides whether home or the
 * permission-check screen opens next. Each test drives the splash with Robolectric's activity
 * controller and the main looper. It then uses TestSupport.open to assert which activity was
 * started and to build it. splashAsking confirms that the request was made, and answer records the
 * grant in the shadow application before it delivers the callback.
 */
package com.ds.musicrecognition;

import static com.ds.musicrecognition.TestSupport.app;
import static com.ds.musicrecognition.TestSupport.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.ds.musicrecognition.home_module.MainActivityNew;
import com.ds.musicrecognition.permission_checker.PermissionCheckActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * Order matters: assertArrayEquals compares against the requested array element by element,
     * and answer hands this same array back as the callback's permission list.
     */
    private static final String[] PERMISSIONS = {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * One result per entry of PERMISSIONS, in the same order, so each result lines up with its
     * permission name.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /** After the splash delay the permissions are asked for; the user allows them. */
    private SplashScreenActivity splashAsking() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advances virtual time one second so the splash's delayed request fires; without it
        // nothing has been requested and getLastRequestedPermission has nothing to return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertArrayEquals(PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        return splash;
    }

    private static void answer(Activity activity, int requestCode, int[] results) {
        // Grants in the shadow application first, so any permission check the activity makes after
        // the callback agrees with the results array.
        shadowOf(app()).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(requestCode, PERMISSIONS, results);
    }

    @Test
    public void allowingBothOpensHome() {
        SplashScreenActivity splash = splashAsking();
        answer(splash, SplashScreenActivity.REQUEST_PERMISSION, GRANTED);
        MainActivityNew home = open(splash, MainActivityNew.class);
        assertEquals("Home", ((TextView) home.findViewById(R.id.tvToolBarTitle)).getText().toString());
    }

    @Test
    public void permissionsAlreadyHeldGoStraightHome() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // With both permissions already held, nothing is started before the delay; home appears
        // only after one second of virtual time.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        open(splash, MainActivityNew.class);
    }

    @Test
    public void deniedLeadsToPermissionCheckWhichOpensHomeOnceAllowed() {
        SplashScreenActivity splash = splashAsking();
        // One denial out of the two is enough to route the user to the permission-check screen
        // instead of home.
        splash.onRequestPermissionsResult(SplashScreenActivity.REQUEST_PERMISSION, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        PermissionCheckActivity check = open(splash, PermissionCheckActivity.class);

        check.findViewById(R.id.btnAllowPermission).performClick();
        check.onRequestPermissionsResult(PermissionCheckActivity.REQUEST_PERMISSION, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A second refusal from the check screen keeps it open so the user can try again.
        assertFalse(check.isFinishing());

        check.findViewById(R.id.btnAllowPermission).performClick();
        assertArrayEquals(PERMISSIONS, shadowOf(check).getLastRequestedPermission().requestedPermissions);
        answer(check, PermissionCheckActivity.REQUEST_PERMISSION, GRANTED);
        MainActivityNew home = open(check, MainActivityNew.class);
        // Home reached through the check screen carries the same splash action string as when the
        // splash opens it directly.
        assertEquals(app().getString(R.string.splash), home.getIntent().getAction());
    }
}
