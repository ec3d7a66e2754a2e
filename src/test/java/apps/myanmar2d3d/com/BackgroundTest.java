/*
 * Robolectric tests of the reminder service. Each case stores one alarm key, moves the wall clock
 * to 30 seconds before a reminder time in UTC+6:30, creates the service, and runs the main looper
 * 40 seconds on. It then reads the notification with id 1991. The test checks that weekday 2D
 * reminders post only when switched on, that weekends stay silent whatever the locale, and that
 * the 3D reminder fires on a Sunday.
 */
package apps.myanmar2d3d.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.time.Instant;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "apps.myanmar2d3d.com")
public class BackgroundTest {

    /** Creates the service 30 s before the given UTC instant and runs its first tick, 40 s later. */
    static Notification tick(String utcStart, String alarm, int value) {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the value is stored before the service is created and
        // reads it. Keys stored by earlier calls in the same test stay in place.
        app.getSharedPreferences("apps.myanmar2d3d.com", Context.MODE_PRIVATE).edit().putInt(alarm, value).commit();
        // Worked example: 02:59:30Z plus 6:30 is 09:29:30 local time, so the 40-second idle below
        // crosses 09:30:00.
        SystemClock.setCurrentTimeMillis(Instant.parse(utcStart).toEpochMilli());
        Robolectric.buildService(background.class).create();
        // Runs every main-looper task due within the next 40 seconds, so a check scheduled by the
        // service for 09:30:00 fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        // Returns null when nothing was posted under id 1991, which is what the silent cases
        // assert.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1991);
    }

    @Test
    public void weekdayReminderPostsWhenSwitchedOn() {
        // Monday 1 January 2024, 09:29:30 in UTC+6:30.
        Notification n = tick("2024-01-01T02:59:30Z", "alarm930", 1);
        assertEquals("9:30 AM", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Numbers are coming out ?", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void weekdayReminderSilentWhenSwitchedOff() {
        assertNull(tick("2024-01-01T02:59:30Z", "alarm930", 0));
    }

    @Test
    public void weekendAndThreeDSchedule() {
        // Saturday 6 January 2024 at 09:30: no 2D reminder.
        assertNull(tick("2024-01-06T02:59:30Z", "alarm930", 1));
        // Sunday 7 January 2024 at 09:30, on a French device: still no 2D reminder.
        Locale.setDefault(Locale.FRENCH);
        try {
            assertNull(tick("2024-01-07T02:59:30Z", "alarm930", 1));
        } finally {
            Locale.setDefault(Locale.US);
        }
        // Sunday 16 June 2024 at 10:30: the 3D reminder ignores the weekday.
        Notification n = tick("2024-06-16T03:59:30Z", "alarm3d", 1);
        assertEquals("Special 3D today ?", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Don't forget to get in touch", n.extras.getString(Notification.EXTRA_TEXT));
    }
}
