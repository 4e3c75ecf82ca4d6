/*
 * Receives Firebase Cloud Messaging data messages, reads a title, message and url from a nested
 * data object, and posts a system notification that opens MainActivityNew with those values as
 * extras. After posting, it sends a local broadcast named notification carrying the same values
 * plus the notification id, so a screen in the foreground can show them and cancel the
 * notification. The three fields hold the last parsed values. handleDataMessage sets them before
 * sendNotification and sendMessage read them.
 */
package com.ds.musicrecognition.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ds.musicrecognition.R;
import com.ds.musicrecognition.home_module.MainActivityNew;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    String title = "";
    String message = "";
    String url = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Messages without a data payload are ignored, and any failure while parsing or posting is
        // logged and dropped.
        if (remoteMessage.getData().size() > 0) {

            try {

                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                handleDataMessage(json);

            } catch (Exception e) {
                Log.e("ThirdEye", "Exception: " + e.getMessage());
            }
        }

    }


    //this method is only generating push notification
    private void handleDataMessage(JSONObject json) {

        Log.e("Wallbarn", "push json: " + json.toString());

        try {
            JSONObject data = json.getJSONObject("data");

            // getString throws JSONException when a key is missing, so a payload lacking any one
            // of title, message or url produces no notification.
            title = data.getString("title");
            message = data.getString("message");
            url = data.getString("url");

            sendNotification(title,message,url);

        } catch (JSONException e) {
            Log.e("ThirdEye", "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e("ThirdEye", "Exception: " + e.getMessage());
        }
    }


    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param title FCM message title received.
     * @param message FCM message body received.
     * @param url FCM url received.
     */
    private void sendNotification(String title,String message, String url) {

        Bundle extras=new Bundle();
        extras.putString("title",title);
        extras.putString("message",message);
        extras.putString("url",url);

        Intent intent = new Intent(this, MainActivityNew.class);
        intent.setAction(getString(R.string.notification));
        intent.putExtras(extras);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The request code is the current time, so each notification gets its own pending intent.
        int requestID = (int) System.currentTimeMillis();
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestID,
                intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The id falls between 1000 and 9999: Math.random() is below 1, so times 9000 it truncates
        // to at most 8999, plus 1000. Two notifications can draw the same id, and then the later
        // one replaces the earlier.
        int notificationId= (int) (Math.random() * 9000) + 1000;
        notificationManager.notify(notificationId, notificationBuilder.build());

        // The id travels as a decimal string; receivers parse it back to cancel this same
        // notification.
        sendMessage(""+notificationId);
    }

    // send broadcast
    void sendMessage(String notificationId) {
        // The action string must match the IntentFilter a receiver registers. The extras come from
        // the fields set in handleDataMessage.
        Intent intent = new Intent("notification");

        intent.putExtra("notificationId", notificationId);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("url", url);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
