/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification with a large
 * picture. onMessageReceived takes the title and body from the notification payload and downloads
 * the bitmap whose URL sits under the "image" data key through getBitmapfromUrl. It then hands all
 * three to sendNotification. sendNotification builds a notification that opens MainActivity when
 * tapped and posts it under the fixed ID 0, so a newer message replaces the one before. The bitmap
 * field keeps the last downloaded image between messages.
 */
package apps.myanmar2d3d.com;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    Bitmap bitmap;
    private static final String TAG = "FirebaseMessageService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage.getData().size() > 0) {
        }
        // A data-only message has no notification payload, so it posts without title and body.
        String title = null;
        String text = null;
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            text = remoteMessage.getNotification().getBody();
        }
        // The download runs on the calling thread before anything is posted; a missing "image" key
        // or a failed fetch yields null from getBitmapfromUrl.
        bitmap = getBitmapfromUrl(remoteMessage.getData().get("image"));
        sendNotification(title, text, bitmap);
    }
    private void sendNotification(String title, String text, Bitmap image) {
        try {

            // Any exception while building or posting is printed, and that message shows nothing.
            Bitmap icon = BitmapFactory.decodeResource(this.getApplicationContext().getResources(), R.drawable.logo512);
            //Notification with Image
            Intent intent = new Intent(this, MainActivity.class);
                // If MainActivity is already in the task, CLEAR_TOP finishes the activities above
                // it before the intent is delivered.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 with FLAG_ONE_SHOT makes this PendingIntent usable only once.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 , intent,PendingIntent.FLAG_ONE_SHOT);
                Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setLargeIcon(icon) /*Notification icon image*/
                        .setSmallIcon(R.drawable.ic_bell)
                        .setContentTitle((title))
                        .setContentText((text))
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image))/*Notification with Image*/
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());



        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens an HTTP connection to the URL and decodes the response body into a Bitmap; a null or
     * malformed URL, an I/O failure or any other exception prints its stack trace and returns
     * null.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }
}
