/*
 * Settings screen that turns a language toggle and six switches into stored preferences and into
 * static flags on MainActivity. onCreate loads the layout and sets each control's checked state
 * from the matching MainActivity flag; only then does it attach that control's listener, so the
 * initial setChecked calls trigger no saves. Each later change writes one key to the shared
 * "apps.myanmar2d3d.com" preferences file and updates the flag in memory. The language and
 * refresh-notification changes also set MainActivity.datadetailrefreshrequiredforece to 1.
 */
package apps.myanmar2d3d.com;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.ToggleButton;

public class setting extends AppCompatActivity {
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    static WebView web;

    String domain;
    int m3u8_found = 0;
    int dgads = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the setContentView call that follows; errors are ignored so the settings
        // still open.
        try { // to hide title bar for ALL
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception ignored) {
        }

        // Shared Prefs
        editor = getSharedPreferences("apps.myanmar2d3d.com", MODE_PRIVATE).edit();
        // Same file that the editor writes, and the same file mynumbers uses, so both screens
        // share this storage.
        prefs = getSharedPreferences("apps.myanmar2d3d.com", MODE_PRIVATE);

        setContentView(R.layout.setting);

        ToggleButton lan = (ToggleButton) findViewById(R.id.lanswitch);
        Switch refnotify = (Switch) findViewById(R.id.refreshnotify);
        Switch alarm930 = (Switch) findViewById(R.id.alarm930);
        Switch alarm1200 = (Switch) findViewById(R.id.alarm1200);
        Switch alarm200 = (Switch) findViewById(R.id.alarm200);
        Switch alarm430 = (Switch) findViewById(R.id.alarm430);
        Switch alarm3d = (Switch) findViewById(R.id.alarm3d);

        // Only ever checks the toggle; when the flag is false the toggle keeps its layout default.
        // Doing this before the listener is attached keeps it from writing "lan".
        if(MainActivity.isMM){
            lan.setChecked(true);
        }

        //mm en toggle
        lan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stores "mm" or "en" under "lan" and sets MainActivity.isMM to match; both
                // branches set datadetailrefreshrequiredforece to 1, whatever the new value.
                if (b){
                    saveStr("lan","mm");
                    MainActivity.isMM=true;
                    MainActivity.datadetailrefreshrequiredforece=1;
                }else{
                    saveStr("lan","en");
                    MainActivity.isMM=false;
                    MainActivity.datadetailrefreshrequiredforece=1;
                }
            }
        });

        if(MainActivity.notifyEref){
            refnotify.setChecked(true);
        }


        refnotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stored as int 1 or 0 under "refnotify", and 0 reads back through loadInt the
                // same as a missing key.
                if (b){
                    saveInt("refnotify",1);
                    MainActivity.notifyEref=true;
                    MainActivity.datadetailrefreshrequiredforece=1;
                }else{
                    saveInt("refnotify",0);
                    MainActivity.notifyEref=false;
                    MainActivity.datadetailrefreshrequiredforece=1;
                }
            }
        });


        // Each alarm switch follows the same pattern: it is restored from its MainActivity flag,
        // then it saves 1 or 0 under a key equal to its view id and mirrors the flag. Unlike the
        // two controls above, alarm changes leave datadetailrefreshrequiredforece untouched.
        if(MainActivity.alarm930){
            alarm930.setChecked(true);
        }

        alarm930.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    saveInt("alarm930",1);
                    MainActivity.alarm930=true;
                }else{
                    saveInt("alarm930",0);
                    MainActivity.alarm930=false;
                }
            }
        });


        if(MainActivity.alarm1200){
            alarm1200.setChecked(true);
        }

        alarm1200.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    saveInt("alarm1200",1);
                    MainActivity.alarm1200=true;
                }else{
                    saveInt("alarm1200",0);
                    MainActivity.alarm1200=false;
                }
            }
        });

        if(MainActivity.alarm200){
            alarm200.setChecked(true);
        }

        alarm200.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    saveInt("alarm200",1);
                    MainActivity.alarm200=true;
                }else{
                    saveInt("alarm200",0);
                    MainActivity.alarm200=false;
                }
            }
        });

        if(MainActivity.alarm430){
            alarm430.setChecked(true);
        }

        alarm430.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    saveInt("alarm430",1);
                    MainActivity.alarm430=true;
                }else{
                    saveInt("alarm430",0);
                    MainActivity.alarm430=false;
                }
            }
        });

        if(MainActivity.alarm3d){
            alarm3d.setChecked(true);
        }

        alarm3d.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    saveInt("alarm3d",1);
                    MainActivity.alarm3d=true;
                }else{
                    saveInt("alarm3d",0);
                    MainActivity.alarm3d=false;
                }
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity; each change has already been written when it happened, so
        // nothing is left to save here.
        finish();
    }

    public void saveStr(String key, String value) {
        editor.putString(key, value);
        // apply updates the in-memory value before returning and writes to disk in the background.
        editor.apply();
    }

    public void saveInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public String loadStr(String key) {
        // Gives "" for a missing key.
        if (prefs.getString(key, null) != null) return prefs.getString(key, "");
        else return "";
    }

    public int loadInt(String key) {
        // Gives 0 for a missing key, the same value the switches write when turned off.
        if (prefs.getInt(key, 0) != 0) return prefs.getInt(key, 0);
        else return 0;
    }
}
