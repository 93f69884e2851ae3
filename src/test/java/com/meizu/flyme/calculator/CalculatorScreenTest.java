/*
 * Each test starts a fresh Calculator under Robolectric, taps pad keys given as labels separated
 * by spaces, and reads the input line inside the history list. Long presses on that line open the
 * edit popup, whose items are clicked by their text.
 */
package com.meizu.flyme.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meizu.flyme.calculator.view.ArithmeticEditText;
import com.meizu.statsapp.v3.lib.plugin.emitter.wearable.WearableLocalSender;
import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;
import com.ruiwei.rv.calculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The main calculator, driven as a user does: keys are tapped, the input line is read. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorScreenTest extends Screens {
    private Calculator activity;

    @Before
    public void start() {
        // Idling runs whatever startup posted to the main looper before the first tap.
        activity = Robolectric.setupActivity(Calculator.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String input() {
        return find(activity.findViewById(R.id.history), ArithmeticEditText.class, null).getText().toString();
    }

    private View pad(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void basicCalculationWithGrouping() {
        // 12 + 7 × 3 gives 33, so multiplication binds before addition.
        type(pad(R.id.simple_pad), "1 2 + 7 × 3 =");
        assertEquals("33", input());
        type(pad(R.id.simple_pad), "1 2 3 4 × 1 0 0 0 =");
        assertEquals("1,234,000", input());
    }

    @Test
    public void keyPressesAreTracked() {
        type(pad(R.id.simple_pad), "2 + 2");
        boolean tracked = false;
        // Scans the payloads kept by the stats library's local sender for the plus key's action
        // event.
        for (TrackerPayload payload : WearableLocalSender.getPayloads()) {
            tracked |= "Action_Press_Plus".equals(payload.get("name")) && "action_x".equals(payload.get("type"));
        }
        assertTrue(tracked);
    }

    @Test
    public void clearOnAnErrorKeepsTheHistory() {
        type(pad(R.id.simple_pad), "1 + 1 = 5 ÷ 0 =");
        // 5 ÷ 0 puts the division-by-zero message on the line; C must clear it without dropping
        // the earlier 1 + 1 row.
        assertEquals("除数不能为0", input());
        ListView history = activity.findViewById(R.id.history);
        int rows = history.getAdapter().getCount();
        type(pad(R.id.simple_pad), "C");
        assertEquals("", input());
        assertEquals(rows, history.getAdapter().getCount());
    }

    @Test
    public void longPressOnDeleteClearsTheInput() {
        type(pad(R.id.simple_pad), "1 2 3");
        activity.findViewById(R.id.simple_del).performLongClick();
        assertEquals("", input());
    }

    @Test
    public void scientificSineInDegreesThenRadians() {
        type(pad(R.id.simple_pad), "科学");
        // In degree mode sin 30 is 0.5; after RAD the same keys read 30 as radians, giving about
        // -0.988.
        type(pad(R.id.science_pad), "sin 3 0 () =");
        assertEquals("0.5", input());
        type(pad(R.id.science_pad), "RAD sin 3 0 () =");
        assertEquals("-0.9880316241", input());
    }

    @Test
    public void aTappedHistoryRowComesBackIntoTheInput() {
        type(pad(R.id.simple_pad), "1 2 + 7 × 3 = 5 +");
        // After 33 and a new "5+", tapping the history row showing 33 appends it to the pending
        // expression.
        find(activity.findViewById(R.id.history), TextView.class, "33").performClick();
        assertEquals("5+33", input());
    }

    @Test
    @Config(qualifiers = "zh")
    public void turnUpperGivesTheCapitalAmount() {
        type(pad(R.id.simple_pad), "1 2 3 4 . 5");
        find(activity.findViewById(R.id.history), ArithmeticEditText.class, null).performLongClick();
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        find(menu.getContentView(), TextView.class, "转为大写").performClick();
        assertEquals("壹仟贰佰叁拾肆元伍角", input());
        // three decimals round to a whole amount
        type(pad(R.id.simple_pad), "C 1 . 9 9 9");
        find(activity.findViewById(R.id.history), ArithmeticEditText.class, null).performLongClick();
        menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        find(menu.getContentView(), TextView.class, "转为大写").performClick();
        assertEquals("贰元整", input());
    }

    @Test
    public void pasteIsRefusedWhenItGivesTheNumberBeingTypedASecondDot() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "4.5"));
        // Pasting 4.5 right after 2.3 would give that number a second dot, so the paste is refused
        // with a toast. After "+", the same clip starts a new number and is accepted.
        type(pad(R.id.simple_pad), "1 . 5 + 2 . 3");
        paste();
        assertEquals("1.5+2.3", input());
        assertEquals(activity.getString(R.string.illegal_paste_toast), ShadowToast.getTextOfLatestToast());
        type(pad(R.id.simple_pad), "+");
        paste();
        assertEquals("1.5+2.3+4.5", input());
    }

    private void paste() {
        find(activity.findViewById(R.id.history), ArithmeticEditText.class, null).performLongClick();
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        find(menu.getContentView(), TextView.class, activity.getString(android.R.string.paste)).performClick();
        // Idle so that any work the paste posts to the main looper has run before the caller
        // checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
