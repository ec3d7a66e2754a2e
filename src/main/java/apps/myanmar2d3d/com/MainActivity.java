/*
 * Copies the saved language and reminder choices into public static fields when the activity is
 * created, so other screens can read and change them without opening the preferences file. The
 * fields are filled before the layout is inflated and before the reminder service is started. The
 * two buttons only launch other activities and pass no extras.
 */
package apps.myanmar2d3d.com;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Launcher screen. Loads the saved settings into the static flags that the settings screen reads
 * and writes, starts the reminder service, and opens the numbers and settings screens.
 */
public class MainActivity extends AppCompatActivity {
    public static boolean isMM;
    public static boolean notifyEref;
    public static boolean alarm930;
    public static boolean alarm1200;
    public static boolean alarm200;
    public static boolean alarm430;
    public static boolean alarm3d;
    /**
     * Not touched here; the settings screen sets it to 1 when the language switch is turned on, as
     * SettingTest checks.
     */
    public static int datadetailrefreshrequiredforece = 0;

    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shared Prefs
        prefs = getSharedPreferences("apps.myanmar2d3d.com", MODE_PRIVATE);
        // A missing key falls back to "", so the language flag is true only for a stored value of
        // exactly "mm".
        isMM = "mm".equals(prefs.getString("lan", ""));
        // Each toggle is stored as an int, and only 1 counts as on, so a missing key (default 0)
        // reads as off. These lines overwrite whatever the static flags held before, which
        // MainActivityTest relies on.
        notifyEref = prefs.getInt("refnotify", 0) == 1;
        alarm930 = prefs.getInt("alarm930", 0) == 1;
        alarm1200 = prefs.getInt("alarm1200", 0) == 1;
        alarm200 = prefs.getInt("alarm200", 0) == 1;
        alarm430 = prefs.getInt("alarm430", 0) == 1;
        alarm3d = prefs.getInt("alarm3d", 0) == 1;

        // Runs on every onCreate, including re-creation, and Android hands a repeated start to the
        // running service rather than making a second one.
        startService(new Intent(this, background.class));

        setContentView(R.layout.activity_main);

        findViewById(R.id.buttonnumbers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, mynumbers.class));
            }
        });

        findViewById(R.id.buttonsetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, setting.class));
            }
        });
    }
}
