/*
 * Checks that the settings screen sets its switches from MainActivity's static flags, not from
 * stored preferences. Opening the screen must not write any preference. Each toggle must store 1
 * or 0 and update the matching flag, and only the language switch must set the refresh counter to
 * 1.
 */
package apps.myanmar2d3d.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void switchesSaveSettingsAndSetFlags() {
        MainActivity.isMM = false;
        MainActivity.alarm430 = false;
        MainActivity.alarm930 = false;
        // The flag is true while no "alarm200" preference exists, so a checked switch can only
        // have come from the flag.
        MainActivity.alarm200 = true;
        // Static state survives between tests, so it is reset before the screen is built.
        MainActivity.datadetailrefreshrequiredforece = 0;
        setting activity = Robolectric.buildActivity(setting.class).setup().get();
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("apps.myanmar2d3d.com", Context.MODE_PRIVATE);

        assertTrue(((CompoundButton) activity.findViewById(R.id.alarm200)).isChecked());
        assertFalse(((CompoundButton) activity.findViewById(R.id.alarm930)).isChecked());
        assertFalse(prefs.contains("alarm200"));

        CompoundButton alarm430 = activity.findViewById(R.id.alarm430);
        alarm430.setChecked(true);
        // The -1 default tells a missing key apart from a stored 0.
        assertEquals(1, prefs.getInt("alarm430", -1));
        assertTrue(MainActivity.alarm430);
        // An alarm switch must leave the refresh counter at 0; only the language switch raises it.
        assertEquals(0, MainActivity.datadetailrefreshrequiredforece);

        ((CompoundButton) activity.findViewById(R.id.lanswitch)).setChecked(true);
        // The language is saved as the string "mm", the value MainActivity compares against at
        // start-up.
        assertEquals("mm", prefs.getString("lan", ""));
        assertTrue(MainActivity.isMM);
        assertEquals(1, MainActivity.datadetailrefreshrequiredforece);

        alarm430.setChecked(false);
        // Switching off stores 0 rather than removing the key.
        assertEquals(0, prefs.getInt("alarm430", -1));
        assertFalse(MainActivity.alarm430);
    }
}
