/*
 * Builds a date-labelled screen for picking two-digit numbers from 00 to 99. onCreate fills the
 * numpane container with a scrollable grid of button rows built in code. It sets the date label to
 * the current date in UTC+6:30 through getDateCustom, gettimestamp and getCurrentTimezoneOffset,
 * and wires two buttons. One opens showDialog, which builds a second copy of the same grid inside
 * an alert dialog titled with the label's date; the other opens showDatepicker, which overwrites
 * the label with the chosen date. The preference helpers read and write the shared
 * "apps.myanmar2d3d.com" file through prefs and editor, which onCreate sets, so no helper may be
 * called before onCreate has run.
 */
package apps.myanmar2d3d.com;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class mynumbers extends AppCompatActivity {
    /**
     * Editor for the same preferences file that prefs reads; it is null until onCreate assigns it.
     */
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    /**
     * Date label; showDialog reads its current text for the dialog title, so the title follows
     * whatever showDatepicker last wrote.
     */
    TextView txvdate;
    static WebView web;

    String domain;
    int m3u8_found = 0;
    int dgads = 0;
    /**
     * Captured when the activity object is created, in the device time zone; showDatepicker opens
     * on this day and nothing in this class moves it later.
     */
    final Calendar newCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView because Android rejects window feature requests once content
        // is set; any failure is swallowed so the screen still opens.
        try { // to hide title bar for ALL
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception ignored) {
        }

        // Shared Prefs
        editor = getSharedPreferences("apps.myanmar2d3d.com", MODE_PRIVATE).edit();
        // Reads the file the editor above writes to, so values saved through saveStr or saveInt
        // are visible to loadStr and loadInt.
        prefs = getSharedPreferences("apps.myanmar2d3d.com", MODE_PRIVATE);

        setContentView(R.layout.mynumbers);

        Button addnumbtn = (Button) findViewById(R.id.buttonaddnum2);
        LinearLayout numpane = (LinearLayout) findViewById(R.id.numpane);

        ImageButton calendarbtn = (ImageButton) findViewById(R.id.buttoncalendar);
        txvdate = (TextView) findViewById(R.id.txtdate);
        // Shows today's date as seen in UTC+6:30, or an empty label if getDateCustom caught an
        // exception.
        txvdate.setText(getDateCustom());

        addnumbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog();

            }
        });

        calendarbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatepicker();
            }
        });

        // The grid is built in code rather than from the layout, and the ScrollView lets all
        // seventeen attached rows scroll inside numpane.
        ScrollView scrollView = new ScrollView(this);// create a ScrollView to fill the entire screen you can specify the width and height too
        LinearLayout dialogPanel = new LinearLayout(this); // create a LinearLayout to fill the ScrollView
        dialogPanel.setOrientation(LinearLayout.VERTICAL); // set the orintation of LinearLayout to vertical that will layout the buttons vertically
        // Each of these horizontal containers later holds one row of number buttons.
        LinearLayout lk2 = new LinearLayout(this);lk2.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk3 = new LinearLayout(this);lk3.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk4 = new LinearLayout(this);lk4.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk5 = new LinearLayout(this);lk5.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk6 = new LinearLayout(this);lk6.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk7 = new LinearLayout(this);lk7.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk8 = new LinearLayout(this);lk8.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk9 = new LinearLayout(this);lk9.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk10 = new LinearLayout(this);lk10.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk11 = new LinearLayout(this);lk11.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk12 = new LinearLayout(this);lk12.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk13 = new LinearLayout(this);lk13.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk14 = new LinearLayout(this);lk14.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk15 = new LinearLayout(this);lk15.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk16 = new LinearLayout(this);lk16.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk17 = new LinearLayout(this);lk17.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk18 = new LinearLayout(this);lk18.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk19 = new LinearLayout(this);lk19.setOrientation(LinearLayout.HORIZONTAL);
        // One shared params object with weight 1 and wrap_content width, so the buttons in a row
        // share the spare width evenly; the last row of four buttons therefore gets more spare
        // width per button than the rows of six.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); params.weight = 1.0f;

        // Row 00 to 05 gets a leading zero because each j is a single digit. A tap reads the label
        // back from the button, tints its background with a LightingColorFilter, shrinks its
        // padding to 1 pixel on each side and shows the label in a long toast; tint and padding
        // stay on that button while the view lives.
        for (int j = 0; j <= 5; j++) { final Button myButton = new Button(this);myButton.setText("0" + Integer.toString(j));myButton.setLayoutParams(params);lk2.addView(myButton);myButton.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {String x = ((Button) v).getText().toString(); v.getBackground().setColorFilter(new LightingColorFilter(0xeee11f, 0xffaa0000));v.setPadding(1, 1, 1, 1);Toast.makeText(getApplicationContext(), x, Toast.LENGTH_LONG).show(); }});}
        // Pads only when j is 9 or less, so 6 becomes "06" and 10 stays "10"; from the next row on
        // every value has two digits and needs no padding.
        for (int j = 6; j <= 11; j++) { final Button myButton = new Button(this);if (j > 9){ myButton.setText(Integer.toString(j));} else { myButton.setText("0" + Integer.toString(j)); }myButton.setLayoutParams(params);lk3.addView(myButton); }
        for (int j = 12; j <= 17; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk4.addView(myButton); }
        for (int j = 18; j <= 23; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk5.addView(myButton); }
        for (int j = 24; j <= 29; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk6.addView(myButton); }
        for (int j = 30; j <= 35; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk7.addView(myButton); }
        for (int j = 36; j <= 41; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk8.addView(myButton); }
        for (int j = 42; j <= 47; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk9.addView(myButton); }
        for (int j = 48; j <= 53; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk10.addView(myButton); }
        for (int j = 54; j <= 59; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk11.addView(myButton); }
        for (int j = 60; j <= 65; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk12.addView(myButton); }
        for (int j = 66; j <= 71; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk13.addView(myButton); }
        for (int j = 72; j <= 77; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk14.addView(myButton); }
        for (int j = 78; j <= 83; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk15.addView(myButton); }
        for (int j = 84; j <= 89; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk16.addView(myButton); }
        for (int j = 90; j <= 95; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk17.addView(myButton); }
        // The final row holds only 96 to 99, four buttons, which ends the range at 99.
        for (int j = 96; j <= 99; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk18.addView(myButton); }

        // INVISIBLE, unlike GONE, keeps the button's measured height in the layout, so the last
        // real row does not sit flush against the bottom edge.
        Button myButtonx = new Button(this);myButtonx.setVisibility(View.INVISIBLE); //for bottom space

        // The order of addView calls sets the top-to-bottom order of rows, lowest numbers first.
        dialogPanel.addView(lk2);dialogPanel.addView(lk3);dialogPanel.addView(lk4);dialogPanel.addView(lk5);dialogPanel.addView(lk6);dialogPanel.addView(lk7);dialogPanel.addView(lk8);dialogPanel.addView(lk9);dialogPanel.addView(lk10);dialogPanel.addView(lk11);dialogPanel.addView(lk12);dialogPanel.addView(lk13);dialogPanel.addView(lk14);dialogPanel.addView(lk15);dialogPanel.addView(lk16);dialogPanel.addView(lk17);dialogPanel.addView(lk18);dialogPanel.addView(myButtonx);
        scrollView.addView(dialogPanel); // add the custom LinearLayout to scrollView
        // numpane comes from R.layout.mynumbers, so setContentView must have run before its lookup
        // and this addView.
        numpane.addView(scrollView);

    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this activity.
        finish();
    }

    public void saveStr(String key, String value) {
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, with no
        // result reported.
        editor.apply();
    }

    public void saveInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public String loadStr(String key) {
        // Returns the stored string, or "" when the key is absent; the first lookup, with a null
        // default, is what tells a missing key apart.
        if (prefs.getString(key, null) != null) return prefs.getString(key, "");
        else return "";
    }

    public int loadInt(String key) {
        // Returns the stored int, or 0 when the key is absent, so a stored 0 and a missing key
        // look the same to callers.
        if (prefs.getInt(key, 0) != 0) return prefs.getInt(key, 0);
        else return 0;
    }

    //Alert Dialog start with buttons and grid
    public void showDialog() {
        // Each call builds a fresh set of views because a View can have only one parent, so the
        // grid attached in onCreate cannot be placed inside the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mynumbers.this);
        // The title joins "2D for " with the label text at the moment of the call, i.e. the
        // dd-MM-yyyy date currently shown; rows lk1 to lk17 here mirror lk2 to lk18 in onCreate.
        builder.setTitle("2D for " +txvdate.getText());builder.setMessage("");ScrollView scrollView = new ScrollView(this);LinearLayout dialogPanel = new LinearLayout(this);dialogPanel.setOrientation(LinearLayout.VERTICAL);LinearLayout lk1 = new LinearLayout(this);lk1.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk2 = new LinearLayout(this);lk2.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk3 = new LinearLayout(this);lk3.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk4 = new LinearLayout(this);lk4.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk5 = new LinearLayout(this);lk5.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk6 = new LinearLayout(this);lk6.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk7 = new LinearLayout(this);lk7.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk8 = new LinearLayout(this);lk8.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk9 = new LinearLayout(this);lk9.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk10 = new LinearLayout(this);lk10.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk11 = new LinearLayout(this);lk11.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk12 = new LinearLayout(this);lk12.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk13 = new LinearLayout(this);lk13.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk14 = new LinearLayout(this);lk14.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk15 = new LinearLayout(this);lk15.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk16 = new LinearLayout(this);lk16.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk17 = new LinearLayout(this);lk17.setOrientation(LinearLayout.HORIZONTAL);LinearLayout lk18 = new LinearLayout(this);lk18.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); params.weight = 1.0f;

        // Same tap behaviour as the first on-screen row; the tint, padding and toast act on the
        // dialog's copy of the button only.
        for (int j = 0; j <= 5; j++) { final Button myButton = new Button(this);myButton.setText("0" + Integer.toString(j));myButton.setLayoutParams(params);lk1.addView(myButton);myButton.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {String x = ((Button) v).getText().toString(); v.getBackground().setColorFilter(new LightingColorFilter(0xeee11f, 0xffaa0000));v.setPadding(1, 1, 1, 1);Toast.makeText(getApplicationContext(), x, Toast.LENGTH_LONG).show(); }});}
        for (int j = 6; j <= 11; j++) { final Button myButton = new Button(this);if (j > 9){ myButton.setText(Integer.toString(j));} else { myButton.setText("0" + Integer.toString(j)); }myButton.setLayoutParams(params);lk2.addView(myButton); }
        for (int j = 12; j <= 17; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk3.addView(myButton); }
        for (int j = 18; j <= 23; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk4.addView(myButton); }
        for (int j = 24; j <= 29; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk5.addView(myButton); }
        for (int j = 30; j <= 35; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk6.addView(myButton); }
        for (int j = 36; j <= 41; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk7.addView(myButton); }
        for (int j = 42; j <= 47; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk8.addView(myButton); }
        for (int j = 48; j <= 53; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk9.addView(myButton); }
        for (int j = 54; j <= 59; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk10.addView(myButton); }
        for (int j = 60; j <= 65; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk11.addView(myButton); }
        for (int j = 66; j <= 71; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk12.addView(myButton); }
        for (int j = 72; j <= 77; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk13.addView(myButton); }
        for (int j = 78; j <= 83; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk14.addView(myButton); }
        for (int j = 84; j <= 89; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk15.addView(myButton); }
        for (int j = 90; j <= 95; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk16.addView(myButton); }
        for (int j = 96; j <= 99; j++) { final Button myButton = new Button(this);myButton.setText(Integer.toString(j));myButton.setLayoutParams(params);lk17.addView(myButton); }

        Button myButtonx = new Button(this);myButtonx.setVisibility(View.INVISIBLE); //for bottom space

        dialogPanel.addView(lk1);dialogPanel.addView(lk2);dialogPanel.addView(lk3);dialogPanel.addView(lk4);dialogPanel.addView(lk5);dialogPanel.addView(lk6);dialogPanel.addView(lk7);dialogPanel.addView(lk8);dialogPanel.addView(lk9);dialogPanel.addView(lk10);dialogPanel.addView(lk11);dialogPanel.addView(lk12);dialogPanel.addView(lk13);dialogPanel.addView(lk14);dialogPanel.addView(lk15);dialogPanel.addView(lk16);dialogPanel.addView(lk17);dialogPanel.addView(myButtonx);
        scrollView.addView(dialogPanel); // add the custom LinearLayout to scrollView
        builder.setView(scrollView);
        builder.show();
    }

    public void showDatepicker() {
        // The listener fires only when the user confirms a date; cancelling leaves the label
        // unchanged.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based, as Calendar expects, so month 0 formats as "01"; the
                // time of day stays at the current moment, which does not affect the formatted
                // day.
                newDate.set(year, monthOfYear, dayOfMonth);

                // Same dd-MM-yyyy pattern as getDateCustom, so both ways of setting the label give
                // the same text format.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                String strDate = formatter.format(newDate.getTime());

                txvdate.setText(strDate);

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private String getDateCustom() {
        try {
            // Seconds since the epoch. Adding the offset and converting back to milliseconds moves
            // the instant so that formatting it in the device zone shows the wall-clock date in
            // UTC+6:30. Example: a device on UTC+0 at 20:00 gets an offset of 23400 seconds, the
            // shifted time reads 02:30 the next day, and the label shows the next day's date.
            long timestamp = gettimestamp();
            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            // timestamp is a Long, so the sum and the multiply by 1000 are done in long arithmetic
            // and do not overflow an int.
            calendar.setTimeInMillis((timestamp + getCurrentTimezoneOffset()) * 1000);
            return DateFormat.format("dd-MM-yyyy", calendar).toString();
        } catch (Exception ignored) {
        }
        // Reached only when something above threw; callers then get an empty string instead of an
        // exception.
        return "";
    }

    public Long gettimestamp() {
        // Integer division drops the milliseconds, so calls within the same second return the same
        // value.
        return System.currentTimeMillis() / 1000;
    }

    // Seconds to add to the local time to reach UTC+6:30
    public int getCurrentTimezoneOffset() {
        // Stays 0 only on the exception path, which returns at once below.
        int offsetSeconds = 0;
        try {
            // For a device on UTC+5:30 the offset below is 19800 seconds; on UTC+6:30 it is 23400,
            // which makes the result 0.
            TimeZone tz = TimeZone.getDefault();
            // getOffset gives milliseconds, including daylight saving at the current instant.
            offsetSeconds = tz.getOffset(GregorianCalendar.getInstance(tz).getTimeInMillis())/ 1000;
        } catch (Exception ignored) {
            // Returning 0 leaves local time unshifted, so getDateCustom then shows the device's
            // own date.
            return 0;
        }

        // 6*3600 + 30*60 = 23400 seconds. On UTC+5:30: 23400 - 19800 = 1800, adding half an hour.
        // On UTC-5: 23400 + 18000 = 41400. Zones ahead of UTC+6:30 give a negative value, e.g.
        // UTC+9 gives 23400 - 32400 = -9000.
        return (6*60*60) + (30*60) - offsetSeconds;
    }

    /**
     * Stores one int under key, the same as saveInt.
     */
    public void saveArray(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }
}
