/*
 * Runs a polling loop that posts reminder notifications at fixed clock times in UTC+6:30. onCreate
 * opens the preferences and starts a Runnable on a Handler; every 40 seconds it reads getTime,
 * walks a chain of hour-and-minute slots, and reposts itself, and onDestroy removes it to end the
 * loop. Each slot fires only when its preference flag equals 1. It then sets the launcher badge
 * through ShortcutBadger and calls showNotification.
 */
package apps.myanmar2d3d.com;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import me.leolin.shortcutbadger.ShortcutBadger;

public class background  extends Service {
    /**
     * Static, so it refers to the runnable of the most recently created instance; onDestroy
     * removes callbacks by this reference.
     */
    public static Runnable runnable = null;
    /**
     * Never changed in this class, so every badge update sets the count to 1.
     */
    int badgeCount = 1;

    public Context context = this;
    public Handler handler = null;
    SharedPreferences prefs;

    @Override
    public void onStart(Intent intent, int startId) {

    }

    @Override
    public void onCreate() {


        // loadInt reads the alarm flags from this preferences file; a missing key reads as 0 and
        // leaves its slots silent.
        prefs = this.getSharedPreferences("apps.myanmar2d3d.com", Context.MODE_PRIVATE);
        handler = new Handler();

        runnable = new Runnable() {
            public void run() {

                int hour = getTime()[0];
                int minute = getTime()[1];
                int weekend = getTime()[2];
                int day = getTime()[3];

                try {

                    // Each slot matches one whole minute while the loop runs every 40 seconds, so
                    // one or two runs can land in it, e.g. 9:30:05 and 9:30:45; the shared ID 1991
                    // makes the second notification replace the first.
                    if (hour == 9 && minute == 30 && weekend == 0) {
                        if (loadInt("alarm930") == 1) {
                            ShortcutBadger.applyCount(context, badgeCount);
                            showNotification(("9:30 AM"), ("Numbers are coming out ?"), 1991);

                        }

                    } else if (hour == 11 && minute == 45 && weekend == 0) {
                        // The 11:45 warning and the 12:00 result both depend on the alarm1200
                        // flag.
                        if (loadInt("alarm1200") == 1) {

                            ShortcutBadger.applyCount(context, badgeCount);
                            showNotification(("Are you ready ?"), ("12:00 Event is Coming sooner"), 1991);

                        }

                    } else if (hour == 12 && minute == 0 && weekend == 0) {
                        if (loadInt("alarm1200") == 1) {

                            ShortcutBadger.applyCount(context, badgeCount);
                            showNotification(("Times's Up now."), ("Check the result - 12:00 Event"), 1991);
                        }

                    } else if (hour == 14 && minute == 0 && weekend == 0) {
                        if (loadInt("alarm200") == 1) {

                            ShortcutBadger.applyCount(context, badgeCount);
                            showNotification(("2:00 PM"), ("Numbers are coming out ?"), 1991);

                        }

                    } else if (hour == 16 && minute == 0 && weekend == 0) {
                        // The 16:00, 16:15 and 16:30 slots all depend on the alarm430 flag.
                        if (loadInt("alarm430") == 1) {

                            ShortcutBadger.applyCount(context, badgeCount);
                            showNotification(("Are you ready ?"), ("4:30 Event is Coming sooner"), 1991);

                        }

                    } else if (hour == 16 && minute == 15 && weekend == 0) {
                        if (loadInt("alarm430") == 1) {

                            ShortcutBadger.applyCount(context, badgeCount);
                            showNotification(("4:30 First Number Ended !!"), ("Check the Number .."), 1991);

                        }
                    } else if (hour == 16 && minute == 30 && weekend == 0) {
                        if (loadInt("alarm430") == 1) {

                            ShortcutBadger.applyCount(context, badgeCount);
                            showNotification(("Times's Up now."), ("Check the result - 4:30 Event"), 1991);

                        }
                    } else if (hour == 10 && minute == 30 && (day == 1 || day == 16)) {
                        // The 3D slots at 10:30, 13:30 and 15:30 ignore the weekend flag and fire
                        // on the 1st and 16th of the month, whatever the weekday.
                        if (loadInt("alarm3d") == 1) {

                            ShortcutBadger.applyCount(context, badgeCount);
                            showNotification(("Special 3D today ?"), ("Don't forget to get in touch"), 1991);

                        }
                    } else if (hour == 13 && minute == 30 && (day == 1 || day == 16)) {
                        if (loadInt("alarm3d") == 1) {

                            ShortcutBadger.applyCount(context, badgeCount);
                            showNotification(("Special 3D today ?"), ("The Event is Coming sooner"), 1991);

                        }

                    } else if (hour == 15 && minute == 30 && (day == 1 || day == 16)) {
                        if (loadInt("alarm3d") == 1) {
                            ShortcutBadger.applyCount(context, badgeCount);
                            showNotification(("Times's Up now ?"), ("Check the 3D result"), 1991);

                        }
                    }

                } catch (Exception e) {

                }
                // Rescheduling sits outside the try, so an exception in any check still keeps the
                // loop alive; 20000 * 2 is 40000 ms.
                handler.postDelayed(runnable, 20000 * 2);
            }
        };

        handler.postDelayed(runnable, 20000 * 2);
    }

    /**
     * Tapping opens MainActivity; FLAG_UPDATE_CURRENT with request code 0 keeps one PendingIntent
     * and refreshes its extras. The builder uses channel ID "a", and the id argument decides which
     * posted notification is replaced.
     */
    private void showNotification(String title, String text, int id) {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Bitmap icon = BitmapFactory.decodeResource(this.getApplicationContext().getResources(), R.drawable.logo512);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,"a")
                .setLargeIcon(icon) /*Notification icon image*/
                .setSmallIcon(R.drawable.ic_bell)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSound(defaultSoundUri)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);


        NotificationManagerCompat.from(this).notify(id /* ID of notification */, notificationBuilder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Returns the seconds to add to the device clock to reach UTC+6:30, which is 23400 seconds. On
     * a UTC+7 device the zone offset is 25200, giving 23400 - 25200 = -1800, half an hour back; a
     * device on UTC gets +23400. The zone offset includes any daylight saving in effect now.
     */
    public int getCurrentTimezoneOffset() {
        int offset = 0;

        try {
            TimeZone tz = TimeZone.getDefault();
            Calendar cal = GregorianCalendar.getInstance(tz);
            offset = tz.getOffset(cal.getTimeInMillis());
            offset = offset / 1000;
            // seconds to shift the device clock to UTC+6:30
            offset = 23400 - offset;
        } catch (Exception e) {
        }

        return offset;
    }

    @Override
    public void onDestroy() {
        // Removing the pending callback stops the polling loop, since each run only reschedules
        // itself.
        handler.removeCallbacks(runnable);


    }


    /**
     * Returns {hour 0-23, minute, weekend 0 or 1, day of month}; on any failure it returns all
     * zeros, and since no slot uses hour 0 nothing fires.
     */
    private int[] getTime() {
        //Time
        int hh = 0;
        int mm = 0;
        int weekend = 0;
        int dayOfMonth = 0;
        try {
            Long tsLong = System.currentTimeMillis() / 1000;

            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
            // The calendar keeps the device zone, so shifting the instant makes its fields read
            // UTC+6:30 time: at 10:00 on a UTC+7 device, -1800 seconds gives 9:30.
            cal.setTimeInMillis((tsLong + getCurrentTimezoneOffset()) * 1000);


            String dayName = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.ENGLISH);

            try {
                // The day name is English in every device locale, so "sat" and "sun" set the
                // weekend flag.
                if (dayName.length() == 3) {
                    if (dayName.toLowerCase().equals("sat") || dayName.toLowerCase().equals("sun")) {
                        weekend = 1;
                    }
                }
            } catch (Exception e) {
            }

            // H gives the hour without padding, while mm and dd pad to two digits; parseInt drops
            // the zero, so "05" becomes 5.
            hh =    Integer.parseInt(DateFormat.format("H", cal).toString());
            mm =    Integer.parseInt(DateFormat.format("mm", cal).toString());
            dayOfMonth =    Integer.parseInt(DateFormat.format("dd", cal).toString());

        } catch (Exception e) {
            return new int[]{0, 0, 0, 0};
        }

        return new int[]{hh, mm, weekend, dayOfMonth};
    }

    public String loadStr(String key) {
        String value = "";
        if (prefs.getString(key, null) != null) {
            value = prefs.getString(key, "");
        }
        return value;
    }

    /**
     * Returns the stored int, or 0 when the key is absent; callers treat only 1 as enabled.
     */
    public int loadInt(String key) {
        int value = 0;
        if (prefs.getInt(key, 0) != 0) {
            value = prefs.getInt(key, 0);
        }
        return value;
    }

}
