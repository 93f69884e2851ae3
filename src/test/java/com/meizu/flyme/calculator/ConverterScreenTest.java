/*
 * Drives the converter screens as a user would. A tool is opened by its label, a row is focused by
 * touch, keys are typed on the pad, and a unit is picked from the coin_grid that a row click
 * opens. Each check reads a row's edit text as shown, with digit-group commas.
 */
package com.meizu.flyme.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ruiwei.rv.calculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The unit and number-system converters, opened from the conversion page. */
@RunWith(RobolectricTestRunner.class)
public class ConverterScreenTest extends Screens {

    /**
     * Reads the unit_edit text inside the row layout with that id, commas included.
     */
    private static String row(Calculator screen, int line) {
        return ((EditText) screen.findViewById(line).findViewById(R.id.unit_edit)).getText().toString();
    }

    @Test
    public void lengthConvertsAcrossRowsAndAPickedUnit() {
        Calculator screen = open("长度");
        View km = screen.findViewById(R.id.second_line).findViewById(R.id.unit_edit);
        // Touching the km row's field makes it the row that typed keys go into; the other rows are
        // computed from it.
        touch(km);
        type(screen.getWindow().getDecorView(), "1");
        // A 1 typed in the second row reads 1,000 in the first, a factor of 1000 between them.
        assertEquals("1,000", row(screen, R.id.first_line));
        assertEquals("1", row(screen, R.id.second_line));

        screen.findViewById(R.id.fourth_line).performClick();
        idle();
        tapItem(screen.findViewById(R.id.coin_grid), "mi");
        // Once mi is picked for the fourth row, that row shows 1 km in miles and the first row
        // keeps its value.
        assertEquals("0.621371", row(screen, R.id.fourth_line));
        assertEquals("1,000", row(screen, R.id.first_line));
    }

    @Test
    public void weightAndVolume() {
        Calculator weight = open("重量");
        type(weight.getWindow().getDecorView(), "2 . 5");
        weight.findViewById(R.id.fourth_line).performClick();
        idle();
        tapItem(weight.findViewById(R.id.coin_grid), "lb");
        assertEquals("2.5", row(weight, R.id.first_line));
        // 2.5 in the first row reads 5.511557 once lb is picked, a factor of about 2.204623.
        assertEquals("5.511557", row(weight, R.id.fourth_line));

        Calculator volume = open("体积");
        type(volume.getWindow().getDecorView(), "1");
        assertEquals("1", row(volume, R.id.first_line));
        assertEquals("1,000", row(volume, R.id.third_line));
    }

    @Test
    public void theFifteenDigitLimitShowsItsMessage() {
        Calculator area = open("面积");
        // Sixteen digits are typed; the sixteenth is refused, so the row keeps fifteen.
        type(area.getWindow().getDecorView(), "1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6");
        assertEquals("123,456,789,012,345", row(area, R.id.first_line));
        assertEquals("最多输入15位数字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void numberSystemsFollowTheFocusedRow() {
        Calculator screen = open("进制转换");
        View root = screen.getWindow().getDecorView();
        type(root, "2 5 5");
        assertEquals("11111111", nsc(screen, R.id.second_line));
        assertEquals("377", nsc(screen, R.id.third_line));
        assertEquals("FF", nsc(screen, R.id.fourth_line));
        // While the decimal row has focus, the hex key A is disabled.
        assertFalse(screen.findViewById(R.id.digitA).isEnabled());

        touch(screen.findViewById(R.id.fourth_line).findViewById(R.id.nsc_edit));
        // A is appended to FF, giving FFA: 15×256 + 15×16 + 10 = 4090. In octal 4090 is 7772.
        type(root, "A");
        assertEquals("4090", nsc(screen, R.id.first_line));
        assertEquals("7772", nsc(screen, R.id.third_line));
        assertEquals("FFA", nsc(screen, R.id.fourth_line));
    }

    /**
     * Like row, but for the nsc_edit field of the number-system rows.
     */
    private static String nsc(Calculator screen, int line) {
        return ((EditText) screen.findViewById(line).findViewById(R.id.nsc_edit)).getText().toString();
    }
}
