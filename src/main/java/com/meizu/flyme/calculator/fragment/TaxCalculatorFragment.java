/*
 * Computes take-home pay and personal tax from a gross salary typed on a custom button pad. Every
 * text change runs updateResult, which feeds the input to a fresh IncomeTaxCalculator and shows
 * the net salary, with thousands separators, and the tax. The parent forwards key presses to
 * onClick, which gives sound and haptic feedback, then edits the text through appendInput or
 * deleteLastInput and setInputText. setInputText rejects values beyond 9 integer digits or 2
 * decimals. Touching the field slides the pad in; the hide key or handleBackPressed slides it out,
 * and the animating flag stops the two animations from overlapping.
 */
package com.meizu.flyme.calculator.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.meizu.flyme.calculator.finance.IncomeTaxCalculator;
import com.meizu.flyme.calculator.util.AudioModeUtil;
import com.meizu.flyme.calculator.util.NumberUtils;
import com.meizu.flyme.calculator.view.AutoChangeSizeEditText;
import com.ruiwei.rv.calculator.R;

import java.math.BigDecimal;

public class TaxCalculatorFragment extends Fragment {

    private LinearLayout buttonPad;
    private AutoChangeSizeEditText incomeInput;
    private TextView obtainedIncomeView;
    private TextView personalTaxView;
    private AudioManager audioManager;
    private boolean soundEnabled;
    /**
     * True from an animation's start to its end; while set, showPad and hidePad return true
     * without starting another animation.
     */
    private boolean animating = false;
    /**
     * Only 0 is ever assigned. Any other value would make getInputText return "" and setInputText
     * ignore writes.
     */
    private int inputMode = 0;
    private IncomeTaxCalculator calculator;


    /**
     * Replaces a lone "0" or "00" with the typed key unless the key is the dot. For example, "0"
     * plus "5" gives "5", while "0" plus "." gives "0.".
     */
    private void appendInput(String s) {
        String curr = getInputText();
        if ((curr.equals("00") || curr.equals("0")) && !".".equals(s)) {
            curr = "";
        }
        setInputText(curr + s);
    }

    /**
     * Returns false, leaving visibility untouched, when the fragment is detached or the pad was
     * never inflated. INVISIBLE keeps the pad's layout space.
     */
    private boolean setPadVisible(boolean b) {
        if (getContext() == null)
            return false;
        if (buttonPad == null){
            return false ;
        }
        if (b) {
            buttonPad.setVisibility(View.VISIBLE);
        } else {
            buttonPad.setVisibility(View.INVISIBLE);
        }
        return true;
    }
    /**
     * Removing the last remaining character leaves "0", which the text watcher then clears to an
     * empty field. For example, "12.5" becomes "12.", and "7" becomes "0" and then "".
     */
    private void deleteLastInput() {
        String curr = getInputText();
        String newStr;
        if (curr.length() == 1 || curr.length() == 0) {
            newStr = "0";
        } else {
            newStr = curr.substring(0, curr.length() - 1);
        }
        setInputText(newStr);
    }


    /**
     * The pad is made visible only in onAnimationEnd, after the slide-in finishes. If it is
     * already visible, visibility is just set again and the method returns true.
     */
    private boolean showPad() {
        if (animating) {
            return true;
        }
        if (getContext() == null || buttonPad == null) {
            return setPadVisible(true);
        }

        if (buttonPad.getVisibility() != View.VISIBLE) {
            Animation padUpAnim = AnimationUtils.loadAnimation(getContext(), R.anim.input_method_enter);
            padUpAnim.setInterpolator(new PathInterpolator(0.165f, 0.87f, 0.2f, 1f));
            padUpAnim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    setPadVisible(true);
                    animating = false;
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                    animating = true;
                }
            });
            buttonPad.startAnimation(padUpAnim);
            return true;
        }
        return setPadVisible(true);
    }


    /**
     * The pad turns invisible as soon as the slide-out starts. Focus then moves to the pad so the
     * input field gives it up, and the result is recomputed from the current text.
     */
    private boolean hidePad() {
        if (animating) {
            return true;
        }
        if (getContext() == null || buttonPad == null) {
            return setPadVisible(false);
        }

        if (buttonPad.getVisibility() == View.VISIBLE) {
            Animation padUpAnim = AnimationUtils.loadAnimation(getContext(), R.anim.input_method_exit);
            padUpAnim.setInterpolator(new PathInterpolator(0.275f, 0.555f, 0.2f, 1f));
            padUpAnim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                    animating = true;
                    setPadVisible(false);
                }
            });
            buttonPad.startAnimation(padUpAnim);
            buttonPad.setFocusable(true);
            buttonPad.setFocusableInTouchMode(true);
            buttonPad.requestFocus();
            buttonPad.requestFocusFromTouch();
            updateResult();
            return true;
        }
        return setPadVisible(false);
    }


    private boolean isPadVisible() {
        return buttonPad != null && buttonPad.getVisibility() == View.VISIBLE;
    }


    /**
     * Starts from a fresh calculator and shows "0.00" as the take-home amount; the tax view is
     * left as inflated.
     */
    private void resetResult() {
        calculator = new IncomeTaxCalculator();
        obtainedIncomeView.setText("0.00");
    }

    /**
     * A new calculator is built on every call. Empty or invalid input leaves the previously shown
     * values in place. For input "5000", setGrossSalary receives 5000.0. Net pay is formatted with
     * format_amount and then passed through formatThousands, while tax is shown with format_amount
     * only.
     */
    private void updateResult() {
        calculator = new IncomeTaxCalculator();
        if (!(TextUtils.isEmpty(incomeInput.getText().toString().trim()) || !NumberUtils.isValidNumber(incomeInput.getText().toString().trim()))) {
            calculator.setType(1);
            calculator.setCalculationMode(0);
            calculator.setGrossSalary(Double.valueOf(incomeInput.getText().toString()));
            calculator.calculate();
            double obtainedIncome=calculator.getNetSalary();

            String obtainInomeResult = getContext().getString(R.string.format_amount, obtainedIncome);
            if(obtainedIncomeView !=null){
                obtainedIncomeView.setText(formatThousands(obtainInomeResult));
            }
            if(personalTaxView!=null){
                personalTaxView.setText(getContext().getString(R.string.format_amount, calculator.getTax()));
            }
        }
    }

    public String getInputText() {
        if (inputMode != 0){
            return "";
        }
        return incomeInput.getText().toString();
    }


    /**
     * Returns true only while the pad is visible, including while an animation is running;
     * otherwise the caller handles back.
     */
    public boolean handleBackPressed() {
        if (isPadVisible()) {
            return hidePad();
        }
        return false;
    }


    /**
     * Feedback comes before the key is handled. Sound plays only when AudioModeUtil.isSilentMode
     * returns false, whatever is stored in soundEnabled. The delete, dot and hide keys are matched
     * by id. Any other TextView appends its trimmed label, and other views are ignored.
     */
    public void onClick(View v) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (audioManager == null) {
            // "audio" is the value of Context.AUDIO_SERVICE; the manager is fetched once and
            // reused.
            audioManager = (AudioManager) context.getSystemService("audio");
        }
        soundEnabled = AudioModeUtil.isSilentMode(context);
        if (!soundEnabled) {
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, -1.0F);
        }
        v.performHapticFeedback(31014);
        int id = v.getId();
        if (id == R.id.del) {
            deleteLastInput();
            return;
        }
        if (id == R.id.dot) {
            appendInput(".");
            return;
        }
        if (id == R.id.hide) {
            hidePad();
            return ;
        }
        if (!(v instanceof TextView)) {
            return;
        }
        appendInput(((TextView) v).getText().toString().trim());
    }



    private BigDecimal zero = new BigDecimal(0);
    private BigDecimal ten = new BigDecimal(10);

    /**
     * Inserts commas into the integer part and keeps the fraction as given. For "-1234567.89", the
     * sign is removed and the split gives "1234567" and ".89". Digits are then taken lowest first
     * as 7, 6, 5, ",4", 3, 2, ",1", so the buffer reads "765,432,1". Reversing it gives
     * "1,234,567", and the sign and fraction are restored as "-1,234,567.89". An integer part of
     * zero yields "0".
     */
    private String formatThousands(String amount) {
        if (amount.equals("0.00")){
            return amount;
        }
        boolean isNegative = false;
        if (amount.contains("-")) {
            isNegative = true;
            amount = amount.replace("-", "");
        }
        String decimalPart = "";
        String formatPart = "";
        if (amount.contains(".")) {
            decimalPart = amount.substring(0, amount.indexOf("."));
            formatPart = amount.substring(amount.indexOf("."), amount.length());
        } else {
            decimalPart = amount;
        }
        BigDecimal curr = new BigDecimal(decimalPart);
        StringBuffer stringBuffer = new StringBuffer("");
        if (curr.compareTo(zero) == 0) {
            stringBuffer.append("0");
        } else {
            int index = 0;
            while (curr.compareTo(zero) != 0) {
                BigDecimal d[] = curr.divideAndRemainder(ten);
                curr = d[0];
                if ((index % 3) == 0 && index != 0) {
                    // The comma is written before the digit in reversed order, so after the
                    // reverse it follows that digit and separates each group of three.
                    stringBuffer.append("," + d[1].intValue());
                } else {
                    stringBuffer.append("" + d[1].intValue());
                }
                index++;
            }
            stringBuffer.reverse();
        }
        if (isNegative) {
            stringBuffer.insert(0, "-");
        }
        return stringBuffer.append(formatPart).toString();
    }



    /**
     * Input that fails isValidInput is dropped silently, leaving the field unchanged.
     */
    public void setInputText(String newInputString) {
        if (inputMode != 0) {
            return;
        }
        if (!isValidInput(newInputString, 9, 2)) {
            return;
        }
        incomeInput.setText(newInputString);
    }

    /**
     * On finger up, moves the cursor to the end, focuses the field and shows the pad. Returning
     * true for every event stops the EditText's own touch handling.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                EditText editText = (EditText) v;
                editText.setSelection(editText.getText().length());
                editText.requestFocus();
                showPad();
                if (v == incomeInput) {
                    inputMode = 0;
                }
            }
            return true;
        }
    };

    /**
     * Builds the view with no parent and wires the pad, result views and input field. It then
     * shows "0.00" and starts with the pad hidden until the field is touched.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View overLayoutView = View.inflate(getContext(), R.layout.pit_calculator_yeb, null);
        buttonPad = (LinearLayout) overLayoutView.findViewById(R.id.pit_button_pad);
        obtainedIncomeView = (TextView) overLayoutView.findViewById(R.id.pit_obtained_income);
        personalTaxView = (TextView) overLayoutView.findViewById(R.id.personal_tax);
        incomeInput = (AutoChangeSizeEditText) overLayoutView.findViewById(R.id.income_input_layout);
        incomeInput.setHintTextView(overLayoutView.findViewById(R.id.income_input_hint_layout));
        incomeInput.setCursorVisible(true);
        incomeInput.setOnTouchListener(touchListener);
        incomeInput.addTextChangedListener(new TextWatcher() {// 为输入框添加text监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the result on every edit, including the programmatic ones made by
                // setInputText.
                updateResult();
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end. Replacing "0" with "" triggers the watcher once
                // more; because the text is now empty, that second pass changes nothing and
                // updateResult leaves the results alone.
                incomeInput.setSelection(incomeInput.getText().length());
                if (s.toString().equals("0")) {
                    incomeInput.setText("");
                }
            }
        });
        resetResult();
        setPadVisible(false);
        return overLayoutView;
    }

    /**
     * With limits 9 and 2: "123456789" passes and "1234567890" fails. "12.345" fails because its
     * fraction ".345" is longer than 3 characters including the dot. "." alone and "1.2.3" also
     * fail. The integer-digit limit is checked only when no dot is present.
     */
    private boolean isValidInput(String input, int maxInteger, int maxDecimal) {

        boolean bInputMatch = true;
        if (input.contains(".")) {
            String decimalPart = input.substring(input.indexOf("."), input.length());
            if (decimalPart.length() > maxDecimal + 1) {
                bInputMatch = false;
            }
        } else {
            if (input.length() > maxInteger) {
                bInputMatch = false;
            }
        }

        return bInputMatch & !input.equals(".") & countOccurrences(input, ".") <= 1;

    }

    /**
     * Counts matches by cutting the string just past each one; for example, "1.2.3" with "." gives
     * 2.
     */
    public int countOccurrences(String haystack, String needle){
        int count = 0;
        while(haystack.indexOf(needle) != -1){
            int n = haystack.indexOf(needle);
            count++;
            haystack = haystack.substring(n + 1);
        }
        return count;
    }

}
