/*
 * Tests the numbers screen with the clock fixed at 20:00 UTC on 1 January, which is already 2
 * January in UTC+6:30. buttons collects every Button under a view depth-first in child order.
 * labels turns them into texts that are compared against a grid of "00" to "99" plus one empty
 * spacer. The cases cover the header date, a tap toast on the screen grid and in the numbers
 * dialog, and the date picker replacing the header.
 */
package apps.myanmar2d3d.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "apps.myanmar2d3d.com")
public class MynumbersTest {
    mynumbers activity;

    @Before
    public void open() {
        // 20:00 UTC on 1 January is already 2 January in UTC+6:30.
        SystemClock.setCurrentTimeMillis(Instant.parse("2024-01-01T20:00:00Z").toEpochMilli());
        activity = Robolectric.buildActivity(mynumbers.class).setup().get();
    }

    /**
     * Recursion stops at each Button and descends into ViewGroups in child-index order, so the
     * list follows the on-screen grid order.
     */
    static void buttons(View view, List<Button> out) {
        if (view instanceof Button) {
            out.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static List<String> labels(List<Button> buttons) {
        List<String> labels = new ArrayList<>();
        for (Button b : buttons) {
            labels.add(b.getText().toString());
        }
        return labels;
    }

    /**
     * %02d pads single digits, so the list runs "00", "01" ... "99" and then "", 101 entries in
     * all.
     */
    static List<String> expectedGrid() {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i <= 99; i++) {
            labels.add(String.format("%02d", i));
        }
        labels.add(""); // the invisible bottom spacer
        return labels;
    }

    @Test
    public void headerIsYangonDateAndGridTapToastsLabel() {
        assertEquals("02-01-2024", ((TextView) activity.findViewById(R.id.txtdate)).getText().toString());
        List<Button> grid = new ArrayList<>();
        buttons(activity.findViewById(R.id.numpane), grid);
        assertEquals(expectedGrid(), labels(grid));

        // Index 3 holds "03" because the grid starts at "00".
        grid.get(3).performClick();
        assertEquals("03", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void datePickerReplacesHeader() {
        activity.findViewById(R.id.buttoncalendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May, and the header must read "07-05-2024".
        picker.updateDate(2024, 4, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs callbacks posted by the dialog's button before the header is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("07-05-2024", ((TextView) activity.findViewById(R.id.txtdate)).getText().toString());
    }

    @Test
    public void numbersDialogIsTitledWithHeaderDateAndHoldsGrid() {
        activity.findViewById(R.id.buttonaddnum2).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog comes from the support library, so its title and content views use its
        // resource ids rather than android.R.
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("2D for 02-01-2024", title.getText().toString());

        List<Button> grid = new ArrayList<>();
        buttons(dialog.findViewById(android.support.v7.appcompat.R.id.custom), grid);
        assertEquals(expectedGrid(), labels(grid));
        grid.get(5).performClick();
        assertEquals("05", ShadowToast.getTextOfLatestToast());
    }
}
