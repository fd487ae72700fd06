/*
 * Receives GCM push messages and turns each one into a system notification. The message, user id
 * and user name are read from the incoming bundle, logged, and handed to showNotification. That
 * method registers a notification channel where the platform needs one, points the tap action at
 * the main menu activity with the user id and name as extras, and posts the notification. The
 * private builders post a variant with a random id, the default notification sound and a one-shot
 * tap action.
 */
package com.ellaren.v3.fcmpushnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.R;

import java.util.Random;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Bundle.getString returns null for a key the sender left out, and such nulls flow
        // unchanged into the log and the notification.
        String message = data.getString("message");
        String userid = data.getString("userid");
        String username = data.getString("username");
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);
        Log.d(TAG, "Userid: " + userid);
        Log.d(TAG, "Username: " + username);

        if (from.startsWith("/topics/")) {
            // message received from some topic.
        }
        // The user name goes into the title parameter, but showNotification uses it only as the
        // USERNAME extra. The visible title is a fixed label.
        showNotification(this, username, message, userid, new Intent(this, MainMenuActivity_II.class));
    }

    /**
     * Create and show a Push Notification.
     *
     * @param message GCM message received.
     */
    private void sendNotification(String message,String user,String username) {
        // nextInt(1000) yields 0 to 999, so the id falls in 1 to 1000. Distinct ids keep earlier
        // notifications on screen unless two draws collide.
        int number = new Random().nextInt(1000)+1;
        Intent intent = new Intent(this, MainMenuActivity_II.class);
        intent.putExtra("USERID",user);
        intent.putExtra("USERNAME",username);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this tap action be sent only once.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.reach2)
                .setContentTitle("Sample Facility Alerts")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(number, mNotifyBuilder.build());
    }

    /**
     * Uses the same tap action as sendNotification, but builds it with the framework
     * Notification.Builder at maximum priority. A big-text style shows the whole message when the
     * notification is expanded.
     */
    private void sendNotification_phaseII(String message,String userid,String username) {
        int number = new Random().nextInt(1000)+1;
        Intent intent = new Intent(this, MainMenuActivity_II.class);
        intent.putExtra("USERID",userid);
        intent.putExtra("USERNAME",username);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationManager notificationManager =(NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        Uri sound_uri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification.Builder not=new Notification.Builder(this);
        not.setContentTitle("Sample Facility Alerts").setSmallIcon(R.drawable.reach1).setContentText(message).setSound(sound_uri).setAutoCancel(true).setContentIntent(pIntent).setPriority(Notification.PRIORITY_MAX);

        Notification notf=new Notification.BigTextStyle(not).bigText(message).build();
        notificationManager.notify(number, notf);

    }





    /**
     * Posts a notification with a fixed title and content as its text. Tapping it opens intent
     * through a task stack, with user and title added as the USERID and USERNAME extras.
     */
    public void showNotification(Context con,String title,String content,String user, Intent intent) {
        NotificationManager mNotificationManager =(NotificationManager)con.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0, and a notification posted there without a
        // registered channel is not shown. Creating the same channel id again on later calls does
        // not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", importance);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // The channel id must match the one created above; versions before 8.0 ignore it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(con, "channel-01")
                .setSmallIcon(R.drawable.reach1)
                .setContentTitle("SMARTFM V3")
                .setContentText(content);

        // Construct a task stack.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(con);

        // Add the target Activity to the task stack.
        stackBuilder.addNextIntent(intent);

        intent.putExtra("USERID",user);
        intent.putExtra("USERNAME",title);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Get a PendingIntent containing the entire back stack.
        PendingIntent notificationPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(notificationPendingIntent);

        // The fixed id 1 makes each new message replace the previous notification instead of
        // stacking, unlike the random ids used by the private builders.
        mNotificationManager.notify (1, builder.build());

    }
}
