/*
 * Shared base for the geometry input screens shown as lazy pager items. Keypad clicks go through
 * onKeyClick, which edits whichever EditText the subclass returns from getEditText(currentIndex),
 * at that field's cursor, and then calls the subclass's updateResults to recompute. onCreate loads
 * the highlight colours, the operator labels and the window-mode flag that subclasses read when
 * they inflate and highlight their rows. showResultPopup keeps the popup it creates, so onDestroy
 * can dismiss it. Subclasses must keep currentIndex in step with the field that has focus, or keys
 * edit the wrong field.
 */
package com.meizu.flyme.calculator.geo;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.meizu.common.widget.GuidePopupWindow;
import com.meizu.flyme.calculator.CalculatorApplication;
import com.meizu.flyme.calculator.util.AudioModeUtil;
import com.meizu.flyme.calculator.util.CalculatorSettings;
import com.meizu.flyme.calculator.util.EventTracker;
import com.meizu.flyme.calculator.util.NumberUtils;
import com.meizu.flyme.calculator.util.lazyviewpager.LazyPagerAdapter;
import com.ruiwei.rv.calculator.R;

import java.math.BigDecimal;
import java.util.Locale;

public abstract class BaseInputFragment extends Fragment implements LazyPagerAdapter.LazyItem {

    public int focusBgColor;
    public int padBgColor;
    public int activeTextColor;
    public int inactiveTextColor;
    /**
     * Index of the field that keypad input goes to; the subclass's getEditText maps it to a field
     * and returns null for unknown values, which turns every edit method into a no-op.
     */
    public int currentIndex;
    private boolean soundMuted = false;
    public String sqrtLabel;
    public String powerLabel;
    private Context context;
    private AudioManager audioManager;
    private GuidePopupWindow guidePopup;
    /**
     * Used only when clearOnSwitch is true: the first digit typed after currentIndex changes
     * empties the new field before inserting.
     */
    public int lastIndex = 0;
    public boolean clearOnSwitch = false;
    public boolean windowMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records this screen's id in the shared settings; onDestroy writes a different id back.
        CalculatorSettings.getInstance().setTracedFragment(19);
        context = getActivity();

        focusBgColor = getResources().getColor(R.color.geo_input_layout_focus_bg_color);
        padBgColor = getResources().getColor(R.color.btn_pad_bg_color);
        activeTextColor = getResources().getColor(R.color.theme_color_firebrick);
        inactiveTextColor = getResources().getColor(R.color.white_alpha_40);
        sqrtLabel = getResources().getString(R.string.sqrt);
        powerLabel = getResources().getString(R.string.power);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to false when no arguments are set; subclasses use it to choose the compact
            // layout.
            windowMode = bundle.getBoolean("isWindowMode", false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
        CalculatorSettings.getInstance().setTracedFragment(15);
    }

    public boolean isPlainEqual(String resultStr, String formula) {
        // True only when the shown text has no "e" and matches the formula string exactly. For
        // example, with result "0" and formula "0" nothing more would be revealed, so callers show
        // no popup.
        return !resultStr.contains("e") && resultStr.equals(formula);
    }

    /**
     * Key点击事件
     */
    public void onKeyClick(View view) {
        // Silent mode is read again on each press, so a ringer change takes effect on the next
        // key.
        soundMuted = AudioModeUtil.isSilentMode(CalculatorApplication.getInstance());
        if (audioManager == null) {
            // The system AudioManager is looked up once and then reused.
            audioManager = (AudioManager) CalculatorApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }
        if (!soundMuted) {
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, -1);
        }
        view.performHapticFeedback(31014);
        switch (view.getId()) {
            case R.id.clear_simple:
                clearInput();
                EventTracker.trackEvent(context, "Action_Delete_All", null, null);
                break;
            case R.id.del_simple:
                deleteLast();
                EventTracker.trackEvent(context, "Action_Delete_One", null, null);
                break;
            case R.id.dot:
                EditText dotField = getEditText(currentIndex);
                // A second decimal point is ignored, and the method returns before updateResults
                // runs.
                if (dotField != null && dotField.getText().toString().contains(".")) {
                    return;
                }
                insertText(".");
                break;
            default:
                if (!(view instanceof TextView)) {
                    return;
                }
                // Clears the field the first time a digit lands after the selected field changed,
                // then records the new index.
                if (clearOnSwitch && lastIndex != currentIndex) {
                    lastIndex = currentIndex;
                    clearInput();
                }
                String number = ((TextView) view).getText().toString().trim();
                // Key labels that are not numeric are dropped without recalculating.
                if (NumberUtils.containsNonNumeric(number)) {
                    return;
                }
                // The "00" key is applied as two single "0" inserts.
                if (number.equals("00")) {
                    for (int i = 0; i < 2; i++) {
                        insertText("0");
                    }
                } else {
                    insertText(number);
                }
                break;
        }
        // Recomputes after clear, delete, dot and digit keys; each early return above skips this.
        updateResults();
    }

    public void clearInput() {
        EditText et = getEditText(currentIndex);
        if (et != null) {
            et.setText("");
        }
    }

    public void deleteLast() {
        EditText et = getEditText(currentIndex);
        if (et == null) {
            return;
        }
        // Deletes the one character before the cursor; with the cursor at 0 there is nothing to
        // remove.
        final int selectionStart = et.getSelectionStart();
        if (selectionStart == 0) {
            return;
        }
        Editable text = et.getText();
        text.delete(selectionStart - 1, selectionStart);
    }

    public boolean isRtlLayout() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
            == View.LAYOUT_DIRECTION_RTL;
    }

    public void insertText(String number) {
        EditText et = getEditText(currentIndex);
        if (et == null) {
            return;
        }
        final int selectionStart = et.getSelectionStart();
        Editable text = et.getText();
        // Inserts at the selection start, so typing lands where the cursor is rather than at the
        // end.
        text.insert(selectionStart, number.trim());
    }

    /**
     * Returns the input field for an index, or null when the index has no field.
     */
    public abstract EditText getEditText(int currentIndex);

    public abstract void updateResults();

    public GuidePopupWindow showResultPopup(String result) {
        // Kept in the field so onDestroy can dismiss it if it is still showing.
        guidePopup = new GuidePopupWindow(getContext());
        // Exponent text is expanded through BigDecimal.toPlainString before formatting, e.g.
        // "1.5e3" becomes "1500".
        if (result.contains("e")) {
            result = NumberUtils.formatExpression(new BigDecimal(result).toPlainString());
        }
        guidePopup.setMessage(result);
        guidePopup.setOutsideTouchable(true);
        guidePopup.setLayoutMode(GuidePopupWindow.LAYOUT_MODE_ABOVE);
        guidePopup.setArrowPosition(Gravity.BOTTOM);
        return guidePopup;
    }
}
