/*
 * Tests the push-message service with a data extra holding a JSON payload of title, message and
 * url. deliver starts the service with the messaging-event intent and idles the main looper. The
 * tests then read the notification manager's shadow or the latest alert dialog. With home not in
 * front, a notification is posted whose tap intent opens home with the dialog; with home in front,
 * the dialog shows at once and no notification is left. Another test checks that home registers
 * the device token with the stub server.
 */
package com.ds.musicrecognition.fcm;

import static com.ds.musicrecognition.TestSupport.app;
import static com.ds.musicrecognition.TestSupport.home;
import static com.ds.musicrecognition.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ds.musicrecognition.R;
import com.ds.musicrecognition.TestSupport;
import com.ds.musicrecognition.home_module.MainActivityNew;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Payload with all three keys; a payload missing url is shown below to post nothing.
     */
    private static final String DATA = "{\"title\":\"New song\",\"message\":\"Try the latest hit\",\"url\":\"http://example.com/hit\"}";

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /** Delivers a data message as the push host does. */
    private static void deliver(String key, String value) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra(key, value);
        // create then startCommand, with flags 0 and start id 1, hands the intent to the service's
        // message handling.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // Runs work the service posted to the main thread, such as showing the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static void assertDialogShowsTheMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New song", shadowOf(dialog).getTitle().toString());
        assertEquals("Try the latest hit", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void homeRegistersThePushTokenWithTheServer() throws Exception {
        home();
        // The exact JSON entry expected in the server's token list, built from the same token the
        // app reads.
        String entry = "{\"device_type\":\"android\",\"token\":\"" + FirebaseInstanceId.getInstance().getToken()
                + "\",\"application_id\":\"1\"}";
        // Registration is asynchronous, so this polls the server until the entry appears and
        // counts a failed request as not yet.
        idleUntil(() -> {
            try {
                return TestSupport.get("api/tokens").contains(entry);
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void aMessageIsNotifiedAndItsNotificationOpensHomeWithTheDialog() {
        deliver("data", DATA);
        assertEquals(1, notifications().size());
        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals("New song", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try the latest hit", notification.extras.getString(Notification.EXTRA_TEXT));

        // The intent saved inside the PendingIntent is what a tap on the notification would
        // deliver.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(app().getString(R.string.notification), tapped.getAction());
        assertEquals(MainActivityNew.class.getName(), tapped.getComponent().getClassName());
        // Starting home with the notification's intent is enough to bring up the message dialog.
        Robolectric.buildActivity(MainActivityNew.class, tapped).setup();
        assertDialogShowsTheMessage();
    }

    @Test
    public void withHomeInFrontTheMessageShowsAtOnceAndItsNotificationIsCancelled() {
        home();
        deliver("data", DATA);
        assertDialogShowsTheMessage();
        // No notification is left in the manager once the dialog has been shown.
        assertEquals(0, notifications().size());
    }

    @Test
    public void aPayloadWithoutDataOrOneOfItsKeysPostsNothing() {
        // Lacks url, one of the required keys.
        deliver("data", "{\"title\":\"New song\",\"message\":\"Try the latest hit\"}");
        // A full payload placed under a key other than data.
        deliver("other", DATA);
        assertEquals(0, notifications().size());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
    }
}
