/*
 * Base fragment for a loan calculator page. It builds a settings column with a loan type dialog
 * and a term picker, plus a result area. Instead of the soft keyboard it uses its own numeric key
 * pad, which slides in and out. Touching an input records the focused index and shows the pad. Key
 * presses edit the text through the getInputText/setInputText hooks, and text changes or picks
 * call onInputChanged. calculateResult feeds LoanCalculator and shows its output. Rate tables are
 * loaded on a background task after the view is created, then filled on the main thread and handed
 * to showRateTables. onCreateView must run first, because the pad, picker and result methods use
 * the views it assigns.
 */
package com.meizu.flyme.calculator.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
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

import com.meizu.flyme.calculator.finance.LoanCalculator;
import com.meizu.flyme.calculator.finance.Range;
import com.meizu.flyme.calculator.util.AudioModeUtil;
import com.meizu.flyme.calculator.util.LoanRateRepository;
import com.meizu.flyme.calculator.view.houseloan.HLResultActivity;
import com.meizu.flyme.calculator.view.typeitem.DialogItem;
import com.meizu.flyme.calculator.view.typeitem.PickerItem;
import com.meizu.flyme.calculator.view.typeitem.PickerItem2;
import com.ruiwei.rv.calculator.R;

import java.util.ArrayList;

/**
 * The listener interfaces of PickerItem and PickerItem2 declare onItemClick() and onPicked(int)
 * with the same signatures, so the single onItemClick and onPicked below serve both widget types.
 */
public class LoanCalculatorFragment extends Fragment implements PickerItem2.OnItemClickListener,
        PickerItem2.OnPickerSelectListener, PickerItem.OnItemClickListener, PickerItem.OnPickerSelectListener,
        TextWatcher {

    protected LinearLayout settingLayout;
    protected LinearLayout resultLayout;
    protected View detailText;
    /**
     * Replaced by a fresh instance in onCreateView and in resetResults. The detail screen receives
     * whatever instance is current when it is opened.
     */
    protected LoanCalculator loan;
    protected DialogItem loanTypeItem;
    protected PickerItem loanYearItem;
    protected TextView resultText;
    protected TextView resultLabel;
    protected TextView secondResultText;
    protected TextView secondResultLabel;
    /**
     * Written by touchListener from getEditTextIndex; the base class never reads it.
     */
    protected int focusedIndex;
    private LinearLayout buttonPad;
    private View emptySlot;
    /**
     * Holds the last AudioModeUtil.isSilentMode result. The key sound plays only when this is
     * false.
     */
    private boolean soundEnabled;
    private AudioManager audioManager;
    /**
     * True while an enter or exit animation of the pad runs. While it is true, showPanel and
     * hidePanel return at once without starting another animation.
     */
    private boolean animating = false;
    private RateLoadTask rateTask;
    /**
     * Each rate table has 12 rows of [display label, numeric value as text], matching the twelve
     * multipliers in fillRateTables. Each base table has 2 rows. All cells stay null until
     * fillRateTables gets exactly five ranges.
     */
    String[][] commercialRateTable = new String[12][2];
    String[][] commercialBaseTable = new String[2][2];
    String[][] providentRateTable = new String[12][2];
    String[][] providentBaseTable = new String[2][2];

    /**
     * Returning true consumes the touch, so the EditText's own touch handling (cursor placement,
     * soft keyboard) never runs. On release it places the cursor at the end and takes focus by
     * hand, then shows the key pad instead.
     */
    protected View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                EditText editText = (EditText) v;
                editText.setSelection(editText.getText().length());
                editText.requestFocus();
                showPanel();
                focusedIndex = getEditTextIndex(v);
            }
            return true;
        }
    };

    /**
     * Empty hook in the base class.
     */
    public void onContextReady(Context context) {
    }

    /**
     * A lone "0" or "00" is replaced rather than extended, unless a dot is typed. Example: "0"
     * plus "5" gives "5", "0" plus "." gives "0.", and "12" plus "5" gives "125". No length or
     * format check happens here.
     */
    private void appendDigit(String digitToAppend) {
        String text = getInputText();
        if ((text.equals("00") || text.equals("0")) && !".".equals(digitToAppend)) {
            text = "";
        }
        text += digitToAppend;
        setInputText(text);
    }

    /**
     * Returns true when a hide was started, already under way, or applied directly. It returns
     * false only when there is no context or pad. The pad is set INVISIBLE as soon as the exit
     * animation starts. Focus is then moved onto the pad itself, so the EditText gives up focus.
     */
    protected boolean hidePanel() {
        if (animating) {
            return true;
        }
        if (getContext() != null && buttonPad != null && buttonPad.getVisibility() == View.VISIBLE) {
            Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.input_method_exit);
            PathInterpolator pi = new PathInterpolator(0.275f, 0.555f, 0.2f, 1.0f);
            loadAnimation.setInterpolator(pi);
            loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                    setPanelVisible(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            buttonPad.startAnimation(loadAnimation);
            buttonPad.setFocusable(true);
            buttonPad.setFocusableInTouchMode(true);
            buttonPad.requestFocus();
            buttonPad.requestFocusFromTouch();
            return true;
        }
        return setPanelVisible(false);
    }

    /**
     * Returns false without doing anything when the pad is not showing. Otherwise it returns
     * hidePanel's result.
     */
    public boolean hidePanelIfVisible() {
        if (isPanelVisible()) {
            return hidePanel();
        }
        return false;
    }

    /**
     * A hidden pad is INVISIBLE and keeps its layout space, while the spacer is GONE. Showing the
     * pad makes both visible. emptySlot is assigned together with buttonPad in onCreateView, so a
     * non-null pad implies the spacer exists.
     */
    private boolean setPanelVisible(boolean toVisible) {
        if (getContext() == null || buttonPad == null) {
            return false;
        }
        if (toVisible) {
            buttonPad.setVisibility(View.VISIBLE);
            emptySlot.setVisibility(View.VISIBLE);
        } else {
            buttonPad.setVisibility(View.INVISIBLE);
            emptySlot.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Removes one character. Empty or one-character text becomes empty, so "12.5" becomes "12."
     * and "7" becomes "".
     */
    private void deleteLastChar() {
        String text = getInputText();
        if (text.length() == 1 || text.length() == 0) {
            text = "";
        } else {
            text = text.substring(0, text.length() - 1);
        }
        setInputText(text);
    }

    /**
     * Unlike hidePanel, this makes the pad VISIBLE only when the enter animation ends. A second
     * touch during the animation is ignored through the animating flag.
     */
    private boolean showPanel() {
        if (animating) {
            return true;
        }
        if (getContext() != null && buttonPad != null && buttonPad.getVisibility() != View.VISIBLE) {
            Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.input_method_enter);
            PathInterpolator pi = new PathInterpolator(0.165f, 0.87f, 0.2f, 1.0f);
            loadAnimation.setInterpolator(pi);
            loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setPanelVisible(true);
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            buttonPad.startAnimation(loadAnimation);
            return true;
        }
        return setPanelVisible(true);
    }

    /**
     * A new LoanCalculator is created, so old results cannot reach the detail screen. This does
     * not hide detailText; calculateResult hides it before calling here.
     */
    protected void resetResults() {
        loan = new LoanCalculator();
        resultText.setText("0.00");
        secondResultText.setText("0.00");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the rate load once the views exist: the subclasses restore their pickers here.
        startLoadingRates(getContext());
    }

    /** Saves the page's picker positions; the pages override it. */
    public void saveState(Context context) {
    }

    /**
     * Reached from the detail link's click listener; the class itself does not implement
     * View.OnClickListener. Every press plays the key sound (a volume of -1 means the default
     * volume) and haptic feedback before the id is checked. The hide, delete and detail branches
     * return early. Dot and any other TextView append text; the trimmed label of the pressed view
     * is the digit. A view that is not a TextView does nothing beyond the feedback.
     */
    public void onClick(View v) {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        soundEnabled = AudioModeUtil.isSilentMode(context);

        if (!soundEnabled) {
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, -1.0f);
        }
        // The feedback constant is passed through unchanged.
        v.performHapticFeedback(31014);
        switch (v.getId()) {
            case R.id.hide:
                hidePanel();
                return;
            case R.id.del:
                deleteLastChar();
                return;
            case R.id.dot:
                appendDigit(".");
                break;
            case R.id.detail_text:
                Intent intent = new Intent(context, HLResultActivity.class);
                // The current LoanCalculator goes to the detail screen as the "loan" extra, and
                // tab 0 is asked to open first.
                intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                intent.putExtra("loan", loan);
                intent.putExtra("defaultTab", 0);
                getContext().startActivity(intent);
                return;
            default:
                if (!(v instanceof TextView)) {
                    return;
                }
                appendDigit(((TextView) v).getText().toString().trim());
                break;
        }
    }

    /**
     * When a dot is present, only the part from the dot onward is measured, and the integer digits
     * are not limited. Example with 2 decimals: "123.456" yields ".456", 4 chars > 3, so it is
     * invalid. Without a dot, "12345" with maxIntegerDigits 4 is invalid. A lone "." and any text
     * with two dots are always rejected.
     */
    protected boolean isValidInput(String text, int maxIntegerDigits, int maxDecimalDigits) {
        boolean isValid = true;
        if (text.contains(".")) {
            String decimal_bits = text.substring(text.indexOf("."), text.length());
            isValid &= (decimal_bits.length() <= maxDecimalDigits + 1);
        } else {
            isValid &= (text.length() <= maxIntegerDigits);
        }
        isValid &= (!text.equals(".") && countOccurrences(text, ".") <= 1);
        return isValid;
    }

    /**
     * Each match cuts the string one character past where it starts. Example: "1.2.3" with "."
     * becomes "2.3" and then "3", giving 2.
     */
    public int countOccurrences(String src, String what) {
        int counter = 0;
        while (src.indexOf(what) != -1) {
            int index = src.indexOf(what);
            counter++;
            src = src.substring(index + 1);
        }
        return counter;
    }

    /**
     * The base versions of these hooks read and write no input: the text is empty, writes are
     * ignored, the index is 0 and no extra view is created. Key pad editing only has an effect
     * once a page overrides them.
     */
    public String getInputText() {
        return "";
    }

    public void setInputText(String text) {
    }

    public int getEditTextIndex(View v) {
        return 0;
    }

    protected View createExtraView(View rootView) {
        return null;
    }

    protected void onInputChanged() {
    }

    /**
     * loanTypeIndex picks the inputs: 0 uses singleRate, 1 uses providentRate, and 2 uses both. A
     * required value that is empty or exactly "0" clears the results. The amounts are given in
     * units of ten thousand, and the rates are percentages. Example: singleRate "50" with rate1
     * 4.9 sets principal 500000 and annual rate 0.049.
     */
    protected void calculateResult(int loanTypeIndex, String singleRate, double rate1, String providentRate, double rate2) {
        detailText.setVisibility(View.GONE);
        // The first result shows the level monthly payment when the loan type picker is at
        // position 0. Otherwise it shows the first month's payment.
        boolean isMonthlyPayment = loanTypeItem.getPos() == 0;
        if ((loanTypeIndex == 0 && (TextUtils.isEmpty(singleRate) || singleRate.equals("0"))) ||
                (loanTypeIndex == 1 && (TextUtils.isEmpty(providentRate) || providentRate.equals("0"))) ||
                (loanTypeIndex == 2 && (TextUtils.isEmpty(singleRate) || TextUtils.isEmpty(providentRate) ||
                        singleRate.equals("0") || providentRate.equals("0")))) {
            resetResults();
            return;
        }
        // The loan type index is passed as the repayment type.
        loan.setRepaymentType(loanTypeIndex);
        try {
            if (loanTypeIndex == 0 || loanTypeIndex == 2) {
                loan.setPrincipal(Double.valueOf(singleRate) * 10000);
                loan.setAnnualRate(rate1 * 0.01);
            }
            if (loanTypeIndex == 1 || loanTypeIndex == 2) {
                loan.setFundLoanAmount(Double.valueOf(providentRate) * 10000);
                loan.setFundRate(rate2 * 0.01);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        // Picker position is offset by 5 years: position 0 gives 5 years and position 25 gives 30.
        // The initial summary "5 years" in onCreateView matches position 0.
        loan.setTermYears(loanYearItem.getPos() + 5);
        loan.calculate();
        resultText.setText(getContext().getString(R.string.format_amount, isMonthlyPayment ? loan.getMonthlyPayment() : loan.getFirstMonthlyPayment()));
        secondResultText.setText(getContext().getString(R.string.format_amount, loan.getMonthlyDecrease()));
        detailText.setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Any text change in a watched input triggers onInputChanged, which is empty in the base
     * class.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        onInputChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A calculator must exist before any input change can reach calculateResult.
        loan = new LoanCalculator();
        View mRootView = View.inflate(getContext(), R.layout.loans_layout, null);

        resultLayout = mRootView.findViewById(R.id.result_layout);
        settingLayout = mRootView.findViewById(R.id.setting_layout);
        loanTypeItem = new DialogItem(getContext());
        settingLayout.addView(loanTypeItem, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.tax_item_height)));
        loanTypeItem.setDialogContentArray(R.array.loan_type_array);
        loanTypeItem.setTitle(R.string.loan_type);
        loanTypeItem.setSummary(R.string.average_capital_plus_interest);
        loanTypeItem.setOnPopItemClickListener(new DialogItem.PopItemClickListener() {
            @Override
            public void onPopItemClick(int index) {
                onLoanTypeSelected(index);
            }
        });
        loanTypeItem.setOnItemClickListener(new DialogItem.ItemClickListener() {
            @Override
            public void onItemClick() {
                hidePanel();
            }
        });
        loanYearItem = new PickerItem(getContext());
        settingLayout.addView(loanYearItem, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.tax_item_height)));
        String[] loan_year_array = getContext().getResources().getStringArray(R.array.loan_year_array);
        // The picker takes [label, value] rows. Only the label column is filled, and the second
        // column stays null.
        String[][] data = new String[loan_year_array.length][2];
        for (int i = 0; i < loan_year_array.length; i++) {
            data[i][0] = loan_year_array[i];
        }
        loanYearItem.setDialogArray(data);
        loanYearItem.setTitle(R.string.loan_year);
        loanYearItem.setSummary(getContext().getString(R.string.year_5) + getContext().getString(R.string.years));
        loanYearItem.setIsShowColumnText(true);
        // Picker position 0 selects the commercial tables, and any other position selects the
        // provident tables. fillRateTables uses the same rule. The results are then recomputed.
        loanYearItem.setOnPickerItemClickListener(new PickerItem.OnPickerSelectListener() {
            @Override
            public void onPicked(int which) {
                if (loanYearItem != null) {
                    if (loanYearItem.getPos() == 0) {
                        showRateTables(commercialRateTable, commercialBaseTable);
                    } else {
                        showRateTables(providentRateTable, providentBaseTable);
                    }
                }
                onInputChanged();
            }
        });
        // Both setting rows hide the key pad when tapped, so it does not stay over the dialog or
        // picker.
        loanYearItem.setOnItemClickListener(new PickerItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                hidePanel();
            }
        });

        emptySlot = mRootView.findViewById(R.id.pid_empty_slot);
        buttonPad = mRootView.findViewById(R.id.pit_button_pad);
        // The pad starts hidden; it appears only through touchListener.
        setPanelVisible(false);

        // The result views are looked up after the extra view is added. Their ids can therefore
        // come from the layout or from that extra view.
        View extra = createExtraView(mRootView);
        if (extra != null) {
            resultLayout.addView(extra, extra.getLayoutParams());
        }
        resultLabel = resultLayout.findViewById(R.id.result_label);
        resultText = resultLayout.findViewById(R.id.result_text);
        secondResultLabel = resultLayout.findViewById(R.id.result_label2);
        secondResultText = resultLayout.findViewById(R.id.result_text2);

        resultLabel.setText(getString(R.string.monthly_payment));
        secondResultLabel.setText(getString(R.string.monthly_decline));

        detailText = mRootView.findViewById(R.id.detail_text);
        // Forwarded to onClick, whose detail_text branch opens the result screen.
        detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoanCalculatorFragment.this.onClick(v);
            }
        });
        return mRootView;
    }

    /**
     * Empty hooks for the loan type dialog choice and for receiving the rate tables.
     */
    protected void onLoanTypeSelected(int index) {

    }

    /**
     * Serves both picker listener interfaces; any pick recomputes through onInputChanged.
     */
    @Override
    public void onPicked(int i) {
        onInputChanged();
    }

    protected void showRateTables(String[][] rateTable, String[][] baseTable) {
    }

    private boolean isPanelVisible() {
        return buttonPad != null && buttonPad.getVisibility() == View.VISIBLE;
    }

    /**
     * Serves both item click interfaces by hiding the pad.
     */
    @Override
    public void onItemClick() {
        hidePanel();
    }

    /**
     * The context argument is not used. Each call starts a new task and replaces the reference, so
     * onDestroy can cancel only the latest one.
     */
    public void startLoadingRates(Context context) {
        rateTask = new RateLoadTask();
        rateTask.execute();
    }

    /**
     * An inner class, so it holds the fragment. Loading runs off the main thread, and the tables
     * are filled on the main thread. After cancel, AsyncTask calls onCancelled instead of
     * onPostExecute, so a cancelled load never fills the tables.
     */
    public class RateLoadTask extends AsyncTask<Void, Void, ArrayList<Range>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Range> doInBackground(Void... voids) {
            return loadRateList();
        }

        @Override
        protected void onPostExecute(ArrayList<Range> ranges) {
            super.onPostExecute(ranges);
            fillRateTables(ranges);
        }
    }

    /**
     * Runs on the background thread. An empty list is turned into null, so fillRateTables has only
     * one "nothing loaded" case.
     */
    private ArrayList<Range> loadRateList() {
        LoanRateRepository repository = LoanRateRepository.getInstance();
        ArrayList<Range> ranges = repository.getRates(getContext());
        if (ranges != null && ranges.size() > 0) {
            return ranges;
        }
        return null;
    }

    /**
     * Does nothing unless exactly five ranges arrive. Index 3 feeds the commercial tables and
     * index 4 feeds the provident tables. Each rate table scales the range's min value by twelve
     * factors from 0.7 to 1.3; row 7 is the unscaled value.
     */
    private void fillRateTables(ArrayList<Range> ranges) {
        if (ranges != null && ranges.size() == 5) {
            Range range = ranges.get(3);
            double rate_7 = range.getMinValue() * 0.7;
            double rate_8 = range.getMinValue() * 0.8;
            double rate_8_3 = range.getMinValue() * 0.83;
            double rate_8_5 = range.getMinValue() * 0.85;
            double rate_8_8 = range.getMinValue() * 0.88;
            double rate_9 = range.getMinValue() * 0.9;
            double rate_9_5 = range.getMinValue() * 0.95;
            double rate_1 = range.getMinValue();
            double rate_1_05 = range.getMinValue() * 1.05;
            double rate_1_1 = range.getMinValue() * 1.1;
            double rate_1_2 = range.getMinValue() * 1.2;
            double rate_1_3 = range.getMinValue() * 1.3;
            {
                // The value column is written with string concatenation, so it keeps the full
                // double digits rather than a rounded form. With a min value of 4.9, row 0 holds
                // about 3.43 and row 7 holds 4.9.
                commercialRateTable[0][1] = rate_7 + "";
                commercialRateTable[1][1] = rate_8 + "";
                commercialRateTable[2][1] = rate_8_3 + "";
                commercialRateTable[3][1] = rate_8_5 + "";
                commercialRateTable[4][1] = rate_8_8 + "";
                commercialRateTable[5][1] = rate_9 + "";
                commercialRateTable[6][1] = rate_9_5 + "";
                commercialRateTable[7][1] = rate_1 + "";
                commercialRateTable[8][1] = rate_1_05 + "";
                commercialRateTable[9][1] = rate_1_1 + "";
                commercialRateTable[10][1] = rate_1_2 + "";
                commercialRateTable[11][1] = rate_1_3 + "";

                commercialRateTable[0][0] = getContext().getString(R.string.format_rate, "7" + getContext().getString(R.string.discount), rate_7);
                commercialRateTable[1][0] = getContext().getString(R.string.format_rate, "8" + getContext().getString(R.string.discount), rate_8);
                commercialRateTable[2][0] = getContext().getString(R.string.format_rate, "8.3" + getContext().getString(R.string.discount), rate_8_3);
                commercialRateTable[3][0] = getContext().getString(R.string.format_rate, "8.5" + getContext().getString(R.string.discount), rate_8_5);
                commercialRateTable[4][0] = getContext().getString(R.string.format_rate, "8.8" + getContext().getString(R.string.discount), rate_8_8);
                commercialRateTable[5][0] = getContext().getString(R.string.format_rate, "9" + getContext().getString(R.string.discount), rate_9);
                commercialRateTable[6][0] = getContext().getString(R.string.format_rate, "9.5" + getContext().getString(R.string.discount), rate_9_5);
                commercialRateTable[7][0] = getContext().getString(R.string.format_rate, getContext().getString(R.string.base_rate), rate_1);
                commercialRateTable[8][0] = getContext().getString(R.string.format_rate, "1.05" + getContext().getString(R.string.multiple), rate_1_05);
                commercialRateTable[9][0] = getContext().getString(R.string.format_rate, "1.1" + getContext().getString(R.string.multiple), rate_1_1);
                commercialRateTable[10][0] = getContext().getString(R.string.format_rate, "1.2" + getContext().getString(R.string.multiple), rate_1_2);
                commercialRateTable[11][0] = getContext().getString(R.string.format_rate, "1.3" + getContext().getString(R.string.multiple), rate_1_3);
            }
            {
                // The base table holds the range's max value and 1.1 times it, as rows 0 and 1.
                double commercial_rate = range.getMaxValue();
                double commercial_rate_1_1 = range.getMaxValue() * 1.1;
                commercialBaseTable[0][1] = commercial_rate + "";
                commercialBaseTable[1][1] = commercial_rate_1_1 + "";
                commercialBaseTable[0][0] = getContext().getString(R.string.format_rate, getContext().getString(R.string.base_rate), commercial_rate);
                commercialBaseTable[1][0] = getContext().getString(R.string.format_rate, "1.1" + getContext().getString(R.string.multiple), commercial_rate_1_1);
            }
            // Built the same way from the fifth range as the commercial tables above.
            Range provident = ranges.get(4);
            {
                double rate1 = provident.getMinValue() * 0.7;
                double rate2 = provident.getMinValue() * 0.8;
                double rate3 = provident.getMinValue() * 0.83;
                double rate4 = provident.getMinValue() * 0.85;
                double rate5 = provident.getMinValue() * 0.88;
                double rate6 = provident.getMinValue() * 0.9;
                double rate7 = provident.getMinValue() * 0.95;
                double rate8 = provident.getMinValue();
                double rate9 = provident.getMinValue() * 1.05;
                double rate10 = provident.getMinValue() * 1.1;
                double rate11 = provident.getMinValue() * 1.2;
                double rate12 = provident.getMinValue() * 1.3;

                providentRateTable[0][1] = rate1 + "";
                providentRateTable[1][1] = rate2 + "";
                providentRateTable[2][1] = rate3 + "";
                providentRateTable[3][1] = rate4 + "";
                providentRateTable[4][1] = rate5 + "";
                providentRateTable[5][1] = rate6 + "";
                providentRateTable[6][1] = rate7 + "";
                providentRateTable[7][1] = rate8 + "";
                providentRateTable[8][1] = rate9 + "";
                providentRateTable[9][1] = rate10 + "";
                providentRateTable[10][1] = rate11 + "";
                providentRateTable[11][1] = rate12 + "";

                providentRateTable[0][0] = getContext().getString(R.string.format_rate, "7" + getContext().getString(R.string.discount), rate1);
                providentRateTable[1][0] = getContext().getString(R.string.format_rate, "8" + getContext().getString(R.string.discount), rate2);
                providentRateTable[2][0] = getContext().getString(R.string.format_rate, "8.3" + getContext().getString(R.string.discount), rate3);
                providentRateTable[3][0] = getContext().getString(R.string.format_rate, "8.5" + getContext().getString(R.string.discount), rate4);
                providentRateTable[4][0] = getContext().getString(R.string.format_rate, "8.8" + getContext().getString(R.string.discount), rate5);
                providentRateTable[5][0] = getContext().getString(R.string.format_rate, "9" + getContext().getString(R.string.discount), rate6);
                providentRateTable[6][0] = getContext().getString(R.string.format_rate, "9.5" + getContext().getString(R.string.discount), rate7);
                providentRateTable[7][0] = getContext().getString(R.string.format_rate, getContext().getString(R.string.base_rate), rate8);
                providentRateTable[8][0] = getContext().getString(R.string.format_rate, "1.05" + getContext().getString(R.string.multiple), rate9);
                providentRateTable[9][0] = getContext().getString(R.string.format_rate, "1.1" + getContext().getString(R.string.multiple), rate10);
                providentRateTable[10][0] = getContext().getString(R.string.format_rate, "1.2" + getContext().getString(R.string.multiple), rate11);
                providentRateTable[11][0] = getContext().getString(R.string.format_rate, "1.3" + getContext().getString(R.string.multiple), rate12);
            }
            {
                double provident_rate = provident.getMaxValue();
                double provident_rate_1_1 = provident.getMaxValue() * 1.1;
                providentBaseTable[0][1] = provident_rate + "";
                providentBaseTable[1][1] = provident_rate_1_1 + "";
                providentBaseTable[0][0] = getContext().getString(R.string.format_rate, getContext().getString(R.string.base_rate), provident_rate);
                providentBaseTable[1][0] = getContext().getString(R.string.format_rate, "1.1" + getContext().getString(R.string.multiple), provident_rate_1_1);
            }
            // Hands the newly filled tables to the page under the same position rule as the year
            // picker listener.
            if (loanYearItem != null) {
                if (loanYearItem.getPos() == 0) {
                    showRateTables(commercialRateTable, commercialBaseTable);
                } else {
                    showRateTables(providentRateTable, providentBaseTable);
                }
            }
        }
    }

    /**
     * Cancels with interruption and drops the reference, so a load still running cannot fill
     * tables for a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rateTask != null) {
            rateTask.cancel(true);
            rateTask = null;
        }
    }
}
