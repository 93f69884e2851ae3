/*
 * Runs a four-row number base converter pad: decimal, binary, octal and hexadecimal rows each keep
 * their digits in a StringBuilder and show them in an EditText that takes no keyboard or selection
 * input. Touching a row makes it the focused row (focusedPos 1 to 4), which highlights it and
 * enables only the digit buttons valid in that base. Each key press edits the focused row's
 * builder, convertFrom rewrites the other three builders through ConversionUtil, and
 * refreshDisplay copies all four builders into the fields. saveState writes the builders and
 * focused row under the same keys setupViews reads back. bindViews has to run before the other
 * methods because they all use the views it looks up.
 */
package com.meizu.flyme.calculator.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.flyme.calculator.CalculatorApplication;
import com.meizu.flyme.calculator.util.AnalyticsTracker;
import com.meizu.flyme.calculator.util.AudioModeUtil;
import com.meizu.flyme.calculator.util.ConversionUtil;
import com.meizu.flyme.calculator.util.DeviceUtil;
import com.meizu.flyme.calculator.util.EventTracker;
import com.meizu.flyme.calculator.util.FontManager;
import com.meizu.flyme.calculator.util.PreferenceUtils;
import com.meizu.flyme.calculator.util.WindowUtils;
import com.ruiwei.rv.calculator.R;

public class BaseConverterPad extends ViewInflater {
    /**
     * Background for the rows that are not focused; highlightRow gives the focused row
     * selectedRowColor instead.
     */
    private int displayBgColor;
    private int selectedRowColor;
    /**
     * Set from AudioModeUtil.isSilentMode on each key press; the key click sound plays only while
     * this is false.
     */
    public boolean soundEnabled = false;
    /**
     * Looked up on the first key press and reused after that.
     */
    private AudioManager audioManager;
    private RelativeLayout firstLine;
    private RelativeLayout secondLine;
    private RelativeLayout thirdLine;
    private RelativeLayout fourthLine;
    private EditText decEdit;
    private EditText binEdit;
    private EditText octEdit;
    private EditText hexEdit;
    /**
     * Focused row: 1 is decimal, 2 binary, 3 octal, 4 hexadecimal. Every switch on a position uses
     * this numbering, and a value outside 1 to 4 falls through to a no-op or a default.
     */
    private int focusedPos = 1;
    /**
     * Set by the first pad key of any kind, including clear and delete; trackUsage reads it to
     * decide whether to report use.
     */
    private boolean hasInput = false;
    /**
     * The four builders hold the row values; the EditTexts only display them and are rewritten
     * from them by refreshDisplay.
     */
    private StringBuilder decValue = new StringBuilder();
    private StringBuilder binValue = new StringBuilder();
    private StringBuilder octValue = new StringBuilder();
    private StringBuilder hexValue = new StringBuilder();

    // digit buttons
    private SansSerifTextView digit0Button;
    private SansSerifTextView digit1Button;
    private SansSerifTextView digit2Button;
    private SansSerifTextView digit3Button;
    private SansSerifTextView digit4Button;
    private SansSerifTextView digit5Button;
    private SansSerifTextView digit6Button;
    private SansSerifTextView digit7Button;
    private SansSerifTextView digit8Button;
    private SansSerifTextView digit9Button;

    private SansSerifTextView digitAButton;
    private SansSerifTextView digitBButton;
    private SansSerifTextView digitCButton;
    private SansSerifTextView digitDButton;
    private SansSerifTextView digitEButton;
    private SansSerifTextView digitFButton;

    /**
     * Static, so it is shared by every instance; onDigitClick reports the conversion event while
     * it is true and then clears it, so the event is sent once per class load.
     */
    public static boolean isFirstBinaryUse = true;

    public BaseConverterPad(Context context, LayoutInflater inflater, int layoutId) {
        super(context, inflater, layoutId);
    }

    @Override
    public void bindViews(Context context, View layout) {
        displayBgColor = resources.getColor(R.color.display_area_bg_color);
        selectedRowColor = resources.getColor(R.color.white_alpha_10);
        LinearLayout buttonPad = (LinearLayout) layout.findViewById(R.id.nsc_button_pad);

        // 适配虚拟导航键模式
        if (WindowUtils.hasNavigationBar((Activity) context)) {
            // Adds top and bottom padding to the button pad when the activity has a navigation
            // bar.
            int bottomPadding = CalculatorApplication.getInstance().getResources().getDimensionPixelSize(
                    R.dimen.nsc_pad_padding_offset_when_had_navigation_bar);
            buttonPad.setPadding(0, bottomPadding, 0, bottomPadding);
        }

        // setPadding replaces any earlier padding, so where this flag is set this padding wins
        // over the navigation-bar padding above.
        if (context.getResources().getBoolean(R.bool.is_transform_view_rows_in_big)) {
            int paddingBottom = CalculatorApplication.getInstance().getResources().getDimensionPixelSize(
                    R.dimen.nsc_pad_padding);
            buttonPad.setPadding(0, paddingBottom, 0, paddingBottom);
        }

        // Each digit button is kept in a field so updateButtonsEnabled can turn it on or off for
        // the focused base.
        digit0Button = (SansSerifTextView) buttonPad.findViewById(R.id.digit0);
        digit1Button = (SansSerifTextView) buttonPad.findViewById(R.id.digit1);
        digit2Button = (SansSerifTextView) buttonPad.findViewById(R.id.digit2);
        digit3Button = (SansSerifTextView) buttonPad.findViewById(R.id.digit3);
        digit4Button = (SansSerifTextView) buttonPad.findViewById(R.id.digit4);
        digit5Button = (SansSerifTextView) buttonPad.findViewById(R.id.digit5);
        digit6Button = (SansSerifTextView) buttonPad.findViewById(R.id.digit6);
        digit7Button = (SansSerifTextView) buttonPad.findViewById(R.id.digit7);
        digit8Button = (SansSerifTextView) buttonPad.findViewById(R.id.digit8);
        digit9Button = (SansSerifTextView) buttonPad.findViewById(R.id.digit9);

        digitAButton = (SansSerifTextView) buttonPad.findViewById(R.id.digitA);
        digitBButton = (SansSerifTextView) buttonPad.findViewById(R.id.digitB);
        digitCButton = (SansSerifTextView) buttonPad.findViewById(R.id.digitC);
        digitDButton = (SansSerifTextView) buttonPad.findViewById(R.id.digitD);
        digitEButton = (SansSerifTextView) buttonPad.findViewById(R.id.digitE);
        digitFButton = (SansSerifTextView) buttonPad.findViewById(R.id.digitF);

        ImageButton clearButton = (ImageButton) buttonPad.findViewById(R.id.clear);
        ImageButton deleteButton = (ImageButton) buttonPad.findViewById(R.id.del_simple);

        firstLine = (RelativeLayout) layout.findViewById(R.id.first_line);
        secondLine = (RelativeLayout) layout.findViewById(R.id.second_line);
        thirdLine = (RelativeLayout) layout.findViewById(R.id.third_line);
        fourthLine = (RelativeLayout) layout.findViewById(R.id.fourth_line);

        // Each row layout reuses the same child ids, so every lookup is scoped to its row layout
        // to get that row's own views.
        TextView decAbr = firstLine.findViewById(R.id.abbreviation);
        TextView binAbr = secondLine.findViewById(R.id.abbreviation);
        TextView octAbr = thirdLine.findViewById(R.id.abbreviation);
        TextView hexAbr = fourthLine.findViewById(R.id.abbreviation);

        decAbr.setText("DEC");
        binAbr.setText("BIN");
        octAbr.setText("OCT");
        hexAbr.setText("HEX");

        TextView decFullName = firstLine.findViewById(R.id.full_name);
        TextView binFullName = secondLine.findViewById(R.id.full_name);
        TextView octFullName = thirdLine.findViewById(R.id.full_name);
        TextView hexFullName = fourthLine.findViewById(R.id.full_name);
        decFullName.setText(context.getString(R.string.dec));
        binFullName.setText(context.getString(R.string.bin));
        octFullName.setText(context.getString(R.string.oct));
        hexFullName.setText(context.getString(R.string.hex));

        decEdit = firstLine.findViewById(R.id.nsc_edit);
        binEdit = secondLine.findViewById(R.id.nsc_edit);
        octEdit = thirdLine.findViewById(R.id.nsc_edit);
        hexEdit = fourthLine.findViewById(R.id.nsc_edit);
        // Drag selection, the selection action menu, text selection and long press are all turned
        // off, so the fields only display text and input comes from the pad buttons.
        DeviceUtil.disableDragSelection(decEdit);
        disableSelectionMenu(decEdit);
        DeviceUtil.disableDragSelection(binEdit);
        disableSelectionMenu(binEdit);
        DeviceUtil.disableDragSelection(octEdit);
        disableSelectionMenu(octEdit);
        DeviceUtil.disableDragSelection(hexEdit);
        disableSelectionMenu(hexEdit);
        decEdit.setTextIsSelectable(false);
        decEdit.setLongClickable(false);
        binEdit.setTextIsSelectable(false);
        binEdit.setLongClickable(false);
        octEdit.setLongClickable(false);
        octEdit.setTextIsSelectable(false);
        hexEdit.setLongClickable(false);
        hexEdit.setTextIsSelectable(false);

        FontManager.getInstance().setTypeface(decEdit, FontManager.getInstance().getTypeface());
        FontManager.getInstance().setTypeface(binEdit, FontManager.getInstance().getTypeface());
        FontManager.getInstance().setTypeface(octEdit, FontManager.getInstance().getTypeface());
        FontManager.getInstance().setTypeface(hexEdit, FontManager.getInstance().getTypeface());

        // The system keyboard stays hidden when a field gains focus.
        decEdit.setShowSoftInputOnFocus(false);
        binEdit.setShowSoftInputOnFocus(false);
        octEdit.setShowSoftInputOnFocus(false);
        hexEdit.setShowSoftInputOnFocus(false);

        // Taps on a field go to touchListener, which decides the focused row.
        decEdit.setOnTouchListener(touchListener);
        binEdit.setOnTouchListener(touchListener);
        octEdit.setOnTouchListener(touchListener);
        hexEdit.setOnTouchListener(touchListener);

        //update buttons status
        updateButtonsEnabled(focusedPos);

        // Seeds the decimal row with 10 and converts it, so every row gets a sample value that is
        // then set as its hint, shown while the field's text is empty. The builders still hold
        // these sample values afterwards; setupViews clears them before restoring saved text.
        decValue.append(10);
        convertFrom(1);
        decEdit.setHint(decValue);
        binEdit.setHint(binValue);
        octEdit.setHint(octValue);
        hexEdit.setHint(hexValue);
    }

    /**
     * Acts only on ACTION_UP: it maps the touched field to its row number, highlights that row,
     * enables that base's digits and moves focus and the cursor to the end of the field. Returning
     * true consumes the up event, so the EditText's own tap handling does not place the cursor;
     * other actions return false and reach the field as usual.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (v == decEdit) {
                    focusedPos = 1;
                } else if (v == binEdit) {
                    focusedPos = 2;
                } else if (v == octEdit) {
                    focusedPos = 3;
                } else if (v == hexEdit) {
                    focusedPos = 4;
                }
                highlightRow(focusedPos);
                updateButtonsEnabled(focusedPos);
                focusEditText((EditText) v);
                return true;
            }
            return false;
        }
    };

    /**
     * Reports use only if at least one pad key was pressed on this instance; hasInput is never set
     * back to false in this class.
     */
    public void trackUsage(Context context) {
        if (hasInput) {
            AnalyticsTracker.getInstance(context.getApplicationContext()).onEvent("Use_binary_conversion", null);
        }
    }

    /**
     * restores the saved values and focused row from the preferences
     * */
    @Override
    public void setupViews(Context context) {
        // Defaults are row 1 and empty strings, so a first launch starts with empty fields that
        // show the hints.
        SharedPreferences sharedPref = PreferenceUtils.getPreferences(context);
        focusedPos = sharedPref.getInt(
                "nsc_focus_pos_key", 1);

        String dec = sharedPref.getString("nsc_dec_value_key", "");
        String bin = sharedPref.getString("nsc_bin_value_key", "");
        String oct = sharedPref.getString("nsc_oct_value_key", "");
        String hex = sharedPref.getString("nsc_hex_value_key", "");
        // Clearing first keeps the sample value bindViews left in the builders from being prefixed
        // to the restored text.
        clearValues();
        decValue.append(dec);
        binValue.append(bin);
        octValue.append(oct);
        hexValue.append(hex);

        // Buttons, focus and highlight follow the restored row before the text is refreshed, and
        // refreshDisplay then puts the cursor at the end of that row.
        updateButtonsEnabled(focusedPos);
        requestFocusAt(focusedPos);
        highlightRow(focusedPos);
        refreshDisplay();
    }


    /**
     * True when the row holds exactly "0" after trimming. An empty row gives false, so pressing 0
     * on an empty row still appends it. A position outside 1 to 4 gives true.
     */
    private boolean isZeroAt(int pos) {
        boolean bool = true;
        switch (pos) {
            case 1:
                bool = decValue.toString().trim().equals("0");
                break;
            case 2:
                bool = binValue.toString().trim().equals("0");
                break;
            case 3:
                bool = octValue.toString().trim().equals("0");
                break;
            case 4:
                bool = hexValue.toString().trim().equals("0");
                break;
            default:
                break;
        }
        return bool;
    }

    /**
     * True for an empty row and for any position outside 1 to 4.
     */
    private boolean isEmptyAt(int pos) {
        boolean bool = true;
        switch (pos) {
            case 1:
                bool = (decValue.length() == 0);
                break;
            case 2:
                bool = (binValue.length() == 0);
                break;
            case 3:
                bool = (octValue.length() == 0);
                break;
            case 4:
                bool = (hexValue.length() == 0);
                break;
            default:
                break;
        }
        return bool;
    }

    /**
     * Removes the row's last character. The row must not be empty, since delete(-1, 0) on an empty
     * builder throws; every caller first checks isZeroAt or isEmptyAt, and for positions 1 to 4
     * both imply at least one character.
     */
    private void deleteLastDigit(int pos) {
        switch (pos) {
            case 1:
                decValue.delete(decValue.length()-1, decValue.length());
                break;
            case 2:
                binValue.delete(binValue.length()-1, binValue.length());
                break;
            case 3:
                octValue.delete(octValue.length()-1, octValue.length());
                break;
            case 4:
                hexValue.delete(hexValue.length()-1, hexValue.length());
                break;
        }
    }

    /**
     * Appends to the focused row only; the other rows are brought back in line afterwards by
     * convertFrom.
     */
    private void appendDigit(int pos, String value) {
        switch (pos) {
            case 1:
                decValue.append(value);
                break;
            case 2:
                binValue.append(value);
                break;
            case 3:
                octValue.append(value);
                break;
            case 4:
                hexValue.append(value);
                break;
        }
    }

    private void requestFocusAt(int pos) {
        switch (pos) {
            case 1:
                decEdit.requestFocus();
                break;
            case 2:
                binEdit.requestFocus();
                break;
            case 3:
                octEdit.requestFocus();
                break;
            case 4:
                hexEdit.requestFocus();
                break;
        }
    }

    /**
     * Uses the field's current text length, so it has to run after setText; refreshDisplay calls
     * it last for that reason.
     */
    private void moveCursorToEnd(int pos) {
        switch (pos) {
            case 1:
                decEdit.setSelection(decEdit.getText().length());
                break;
            case 2:
                binEdit.setSelection(binEdit.getText().length());
                break;
            case 3:
                octEdit.setSelection(octEdit.getText().length());
                break;
            case 4:
                hexEdit.setSelection(hexEdit.getText().length());
                break;
        }
    }

    /**
     * Empties all four rows, not just the focused one, so no row keeps a value converted from text
     * that is gone.
     */
    private void clearValues() {
        if (decValue.length() != 0) {
            decValue.delete(0, decValue.length());
        }
        if (binValue.length() != 0) {
            binValue.delete(0, binValue.length());
        }
        if (octValue.length() != 0) {
            octValue.delete(0, octValue.length());
        }
        if (hexValue.length() != 0) {
            hexValue.delete(0, hexValue.length());
        }
    }

    /**
     * Treats the row at pos as the source: its builder is passed to ConversionUtil together with
     * each of the other three builders as targets. Example: with pos 2 and binary text 1010, the
     * decimal, octal and hex builders are all refilled from 1010 while the binary builder is left
     * as it is.
     */
    private void convertFrom(int pos) {
        switch (pos) {
            case 1:
                ConversionUtil.convertDecimalToBinary(decValue, binValue);
                ConversionUtil.convertDecimalToOctal(decValue, octValue);
                ConversionUtil.convertDecimalToHex(decValue, hexValue);
                break;
            case 2:
                ConversionUtil.convertBinaryToDecimal(binValue, decValue);
                ConversionUtil.convertBinaryToOctal(binValue, octValue);
                ConversionUtil.convertBinaryToHex(binValue, hexValue);
                break;
            case 3:
                ConversionUtil.convertOctalToDecimal(octValue, decValue);
                ConversionUtil.convertOctalToBinary(octValue, binValue);
                ConversionUtil.convertOctalToHex(octValue, hexValue);
                break;
            case 4:
                ConversionUtil.convertHexToDecimal(hexValue, decValue);
                ConversionUtil.convertHexToBinary(hexValue, binValue);
                ConversionUtil.convertHexToOctal(hexValue, octValue);
                break;
        }
    }

    /**
     * Copies every builder into its field, then puts the cursor at the end of the focused field.
     */
    private void refreshDisplay() {
        decEdit.setText(decValue.toString());
        binEdit.setText(binValue.toString());
        octEdit.setText(octValue.toString());
        hexEdit.setText(hexValue.toString());
        moveCursorToEnd(focusedPos);
    }

    /**
     * Enables exactly the digits valid in the row's base: 0 to 9 for 1, 0 and 1 for 2, 0 to 7 for
     * 3, 0 to F for 4. Clear and delete are not touched, and an unknown position leaves every
     * button as it was.
     */
    private void updateButtonsEnabled(int pos) {
        switch (pos) {
            case 1:
                digit0Button.setEnabled(true);
                digit1Button.setEnabled(true);
                digit2Button.setEnabled(true);
                digit3Button.setEnabled(true);
                digit4Button.setEnabled(true);
                digit5Button.setEnabled(true);
                digit6Button.setEnabled(true);
                digit7Button.setEnabled(true);
                digit8Button.setEnabled(true);
                digit9Button.setEnabled(true);
                digitAButton.setEnabled(false);
                digitBButton.setEnabled(false);
                digitCButton.setEnabled(false);
                digitDButton.setEnabled(false);
                digitEButton.setEnabled(false);
                digitFButton.setEnabled(false);
                break;
            case 2:
                digit0Button.setEnabled(true);
                digit1Button.setEnabled(true);
                digit2Button.setEnabled(false);
                digit3Button.setEnabled(false);
                digit4Button.setEnabled(false);
                digit5Button.setEnabled(false);
                digit6Button.setEnabled(false);
                digit7Button.setEnabled(false);
                digit8Button.setEnabled(false);
                digit9Button.setEnabled(false);
                digitAButton.setEnabled(false);
                digitBButton.setEnabled(false);
                digitCButton.setEnabled(false);
                digitDButton.setEnabled(false);
                digitEButton.setEnabled(false);
                digitFButton.setEnabled(false);
                break;
            case 3:
                digit0Button.setEnabled(true);
                digit1Button.setEnabled(true);
                digit2Button.setEnabled(true);
                digit3Button.setEnabled(true);
                digit4Button.setEnabled(true);
                digit5Button.setEnabled(true);
                digit6Button.setEnabled(true);
                digit7Button.setEnabled(true);
                digit8Button.setEnabled(false);
                digit9Button.setEnabled(false);
                digitAButton.setEnabled(false);
                digitBButton.setEnabled(false);
                digitCButton.setEnabled(false);
                digitDButton.setEnabled(false);
                digitEButton.setEnabled(false);
                digitFButton.setEnabled(false);
                break;
            case 4:
                digit0Button.setEnabled(true);
                digit1Button.setEnabled(true);
                digit2Button.setEnabled(true);
                digit3Button.setEnabled(true);
                digit4Button.setEnabled(true);
                digit5Button.setEnabled(true);
                digit6Button.setEnabled(true);
                digit7Button.setEnabled(true);
                digit8Button.setEnabled(true);
                digit9Button.setEnabled(true);
                digitAButton.setEnabled(true);
                digitBButton.setEnabled(true);
                digitCButton.setEnabled(true);
                digitDButton.setEnabled(true);
                digitEButton.setEnabled(true);
                digitFButton.setEnabled(true);
                break;
        }
    }

    /**
     * Stores the focused row and all four texts under the keys setupViews reads, so a later
     * restore rebuilds the same rows. Nothing is saved for a null context.
     */
    public void saveState(Context context) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Context)) {
            return;
        }
        Bundle state = new Bundle();
        state.putInt("nsc_focus_pos_key", focusedPos);
        state.putString("nsc_dec_value_key", decValue.toString());
        state.putString("nsc_bin_value_key", binValue.toString());
        state.putString("nsc_oct_value_key", octValue.toString());
        state.putString("nsc_hex_value_key", hexValue.toString());
        PreferenceUtils.saveNumberSystemState(context, state);
    }

    public void onPause() {

    }

    @Override
    public void preInflate(Context context) {

    }


    /**
     * Handles every pad key by its view id: digits edit the focused row, clear empties all rows,
     * and delete removes the focused row's last character. Each branch that changes a row then
     * reconverts or clears the other rows and refreshes, keeping all four rows in step.
     */
    public void onDigitClick(View view) {
        soundEnabled = AudioModeUtil.isSilentMode(context);
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        // The key click sound plays only when isSilentMode returned false.
        if (!soundEnabled) {
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, -1.0f);
        }

        if (!hasInput) {
            hasInput = true;
        }
        view.performHapticFeedback(31014);
        int id = view.getId();
        switch (id) {
            case R.id.digit0:
                // Zero is ignored while the row is already "0", so the row never becomes "00".
                // Example: on an empty row, pressing 0 makes it "0"; if the converted decimal is
                // then exactly "0", all four rows are set to "0" so each one shows a plain zero
                // whatever the converter wrote.
                if (!isZeroAt(focusedPos)) {
                    appendDigit(focusedPos, "0");
                    convertFrom(focusedPos);
                    if (decValue.toString().equals("0")) {
                        clearValues();
                        decValue.append("0");
                        binValue.append("0");
                        octValue.append("0");
                        hexValue.append("0");
                    }
                    refreshDisplay();
                }
                break;
            case R.id.digit1:
                // A lone "0" is replaced rather than extended: with the row at "0", pressing 1
                // gives "1", not "01". Each digit case below repeats this, and the disabled
                // buttons keep out any digit the focused base cannot hold.
                if (isZeroAt(focusedPos))
                    deleteLastDigit(focusedPos);
                appendDigit(focusedPos, "1");
                convertFrom(focusedPos);
                refreshDisplay();
                break;
            case R.id.digit2:
                if (isZeroAt(focusedPos))
                    deleteLastDigit(focusedPos);
                appendDigit(focusedPos, "2");
                convertFrom(focusedPos);
                refreshDisplay();
                break;
            case R.id.digit3:
                if (isZeroAt(focusedPos))
                    deleteLastDigit(focusedPos);
                appendDigit(focusedPos, "3");
                convertFrom(focusedPos);
                refreshDisplay();
                break;
            case R.id.digit4:
                if (isZeroAt(focusedPos))
                    deleteLastDigit(focusedPos);
                appendDigit(focusedPos, "4");
                convertFrom(focusedPos);
                refreshDisplay();
                break;
            case R.id.digit5:
                if (isZeroAt(focusedPos))
                    deleteLastDigit(focusedPos);
                appendDigit(focusedPos, "5");
                convertFrom(focusedPos);
                refreshDisplay();
                break;
            case R.id.digit6:
                if (isZeroAt(focusedPos))
                    deleteLastDigit(focusedPos);
                appendDigit(focusedPos, "6");
                convertFrom(focusedPos);
                refreshDisplay();
                break;
            case R.id.digit7:
                if (isZeroAt(focusedPos))
                    deleteLastDigit(focusedPos);
                appendDigit(focusedPos, "7");
                convertFrom(focusedPos);
                refreshDisplay();
                break;
            case R.id.digit8:
                if (isZeroAt(focusedPos))
                    deleteLastDigit(focusedPos);
                appendDigit(focusedPos, "8");
                convertFrom(focusedPos);
                refreshDisplay();
                break;
            case R.id.digit9:
                if (isZeroAt(focusedPos))
                    deleteLastDigit(focusedPos);
                appendDigit(focusedPos, "9");
                convertFrom(focusedPos);
                refreshDisplay();
                break;
            case R.id.digitA:
                if (isZeroAt(focusedPos))
                    deleteLastDigit(focusedPos);
                appendDigit(focusedPos, "A");
                convertFrom(focusedPos);
                refreshDisplay();
                break;
            case R.id.digitB:
                if (isZeroAt(focusedPos))
                    deleteLastDigit(focusedPos);
                appendDigit(focusedPos, "B");
                convertFrom(focusedPos);
                refreshDisplay();
                break;
            case R.id.digitC:
                if (isZeroAt(focusedPos))
                    deleteLastDigit(focusedPos);
                appendDigit(focusedPos, "C");
                convertFrom(focusedPos);
                refreshDisplay();
                break;
            case R.id.digitD:
                if (isZeroAt(focusedPos))
                    deleteLastDigit(focusedPos);
                appendDigit(focusedPos, "D");
                convertFrom(focusedPos);
                refreshDisplay();
                break;
            case R.id.digitE:
                if (isZeroAt(focusedPos))
                    deleteLastDigit(focusedPos);
                appendDigit(focusedPos, "E");
                convertFrom(focusedPos);
                refreshDisplay();
                break;
            case R.id.digitF:
                if (isZeroAt(focusedPos))
                    deleteLastDigit(focusedPos);
                appendDigit(focusedPos, "F");
                convertFrom(focusedPos);
                refreshDisplay();
                break;
            // Runs only when the focused row has text, and then empties all four rows.
            case R.id.clear:
                if (!isEmptyAt(focusedPos)) {
                    clearValues();
                    refreshDisplay();
                }
                break;
            case R.id.del_simple:
                // When deleting leaves the row empty, all rows are cleared instead of converted.
                // Example: hex "1F" becomes "1" and the others are reconverted from it; pressing
                // delete again leaves "" and all four rows are emptied.
                if (!isEmptyAt(focusedPos)) {
                    deleteLastDigit(focusedPos);
                    if (!isEmptyAt(focusedPos)) {
                        convertFrom(focusedPos);
                    } else {
                        clearValues();
                    }
                    refreshDisplay();
                }
                break;
            default:
                break;
        }
        // Runs after the key is handled, whatever key it was, while the static flag is still true.
        if (isFirstBinaryUse) {
            EventTracker.trackEvent(context, "Use_binary_conversion", null, null);
            isFirstBinaryUse = false;
        }
    }

    /**
     * Gives the row at pos the selected color and the other three the plain display color; rows
     * not yet bound are skipped, and an unknown position changes nothing.
     */
    private void highlightRow(int pos) {
        switch (pos) {
            case 1:
                if (firstLine != null) {
                    firstLine.setBackgroundColor(selectedRowColor);
                }
                if (secondLine != null) {
                    secondLine.setBackgroundColor(displayBgColor);
                }
                if (thirdLine != null) {
                    thirdLine.setBackgroundColor(displayBgColor);
                }
                if (fourthLine != null) {
                    fourthLine.setBackgroundColor(displayBgColor);
                }
                break;
            case 2:
                if (firstLine != null) {
                    firstLine.setBackgroundColor(displayBgColor);
                }
                if (secondLine != null) {
                    secondLine.setBackgroundColor(selectedRowColor);
                }
                if (thirdLine != null) {
                    thirdLine.setBackgroundColor(displayBgColor);
                }
                if (fourthLine != null) {
                    fourthLine.setBackgroundColor(displayBgColor);
                }
                break;
            case 3:
                if (firstLine != null) {
                    firstLine.setBackgroundColor(displayBgColor);
                }
                if (secondLine != null) {
                    secondLine.setBackgroundColor(displayBgColor);
                }
                if (thirdLine != null) {
                    thirdLine.setBackgroundColor(selectedRowColor);
                }
                if (fourthLine != null) {
                    fourthLine.setBackgroundColor(displayBgColor);
                }
                break;
            case 4:
                if (firstLine != null) {
                    firstLine.setBackgroundColor(displayBgColor);
                }
                if (secondLine != null) {
                    secondLine.setBackgroundColor(displayBgColor);
                }
                if (thirdLine != null) {
                    thirdLine.setBackgroundColor(displayBgColor);
                }
                if (fourthLine != null) {
                    fourthLine.setBackgroundColor(selectedRowColor);
                }
                break;
        }
    }

    /*focus the given field, show its cursor and move the selection to the end*/
    private void focusEditText(EditText edit) {
        // Hides the cursor in every field first, so only the newly focused field shows one.
        if (decEdit != null) {
            decEdit.setCursorVisible(false);
        }
        if (binEdit != null) {
            binEdit.setCursorVisible(false);
        }
        if (octEdit != null) {
            octEdit.setCursorVisible(false);
        }
        if (hexEdit != null) {
            hexEdit.setCursorVisible(false);
        }
        // The cursor goes to the end here because touchListener consumed the up event before the
        // field could place it.
        edit.requestFocus();
        edit.setSelection(edit.getText().length());
        edit.setCursorVisible(true);
    }

    /**
     * Installs a callback whose onCreateActionMode returns false, which cancels the selection
     * action mode so no copy or paste toolbar appears.
     */
    private void disableSelectionMenu(EditText et) {
        et.setCustomSelectionActionModeCallback(new CustomCallback());
    }

    /**
     * Every method declines: no menu is created or prepared and no item click is handled.
     */
    public class CustomCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }
    }

}
