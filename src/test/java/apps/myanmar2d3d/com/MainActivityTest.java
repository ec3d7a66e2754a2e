/*
 * One Robolectric test of MainActivity's start-up. Stored preferences must overwrite the static
 * flags, the reminder service must be started, and each button must launch its own activity.
 */
package apps.myanmar2d3d.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startLoadsSettingsStartsRemindersAndOpensScreens() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("apps.myanmar2d3d.com", Context.MODE_PRIVATE).edit()
                .putString("lan", "mm").putInt("alarm930", 1).putInt("alarm1200", 0).commit();
        // Preset to true while the stored value is 0, so the test proves onCreate replaces a stale
        // static value instead of keeping it.
        MainActivity.alarm1200 = true;

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(MainActivity.isMM);
        assertTrue(MainActivity.alarm930);
        assertFalse(MainActivity.alarm1200);
        // Keys never stored default to 0 and so must read as off.
        assertFalse(MainActivity.notifyEref || MainActivity.alarm200 || MainActivity.alarm430 || MainActivity.alarm3d);
        // getNextStartedService takes the recorded start intents in order, so the first service
        // started must be the reminder service.
        assertEquals(background.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        activity.findViewById(R.id.buttonnumbers).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // its own launch.
        assertEquals(mynumbers.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.buttonsetting).performClick();
        assertEquals(setting.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
