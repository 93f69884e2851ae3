/*
 * Runs a personal income tax screen: an income field, insurance-rate and special-deduction inputs,
 * a city entry and a month picker feed an IncomeTaxCalculator, and the result is shown with
 * thousands separators. Inputs are typed on a number pad inside the layout, not the system
 * keyboard. Touching an input records its slot in focusedIndex, and getInputText, appendDigit,
 * deleteLastChar and setInputText all route through that slot. Most changes (income text, month
 * choice, deduction change, hiding the pad, a city broadcast) end in calculateTax, which rebuilds
 * the calculator and keeps only its base limits. Saved inputs are restored in onActivityCreated,
 * after onCreateView has made the views they are written into.
 */
package com.meizu.flyme.calculator.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meizu.flyme.calculator.finance.IncomeTaxCalculator;
import com.meizu.flyme.calculator.finance.Station;
import com.meizu.flyme.calculator.service.PullService;
import com.meizu.flyme.calculator.util.AnalyticsTracker;
import com.meizu.flyme.calculator.util.AudioModeUtil;
import com.meizu.flyme.calculator.util.CalculatorUtils;
import com.meizu.flyme.calculator.util.DialogUtil;
import com.meizu.flyme.calculator.util.NumberUtils;
import com.meizu.flyme.calculator.util.PreferenceUtils;
import com.meizu.flyme.calculator.view.AutoChangeSizeEditText;
import com.meizu.flyme.calculator.view.tax.CityActivity;
import com.meizu.flyme.calculator.view.tax.PITResultActivity;
import com.meizu.flyme.calculator.view.tax.SpecDeducDescActivity;
import com.meizu.flyme.calculator.view.typeitem.DialogItem;
import com.meizu.flyme.calculator.view.typeitem.EntryItem;
import com.meizu.flyme.calculator.view.typeitem.SlidingItem;
import com.meizu.flyme.calculator.view.typeitem.SpecDeducSlidingGroupView;
import com.ruiwei.rv.calculator.R;

import java.math.BigDecimal;
import java.util.HashMap;

import flyme.support.v7.app.AlertDialog;

/**
 * 个税计算界面
 */
public class CalculatorFragment2 extends Fragment implements SlidingItem.OnShowPadListener, SpecDeducSlidingGroupView.OnShowPadListener, SpecDeducSlidingGroupView.OnSpecDeducChangedListener {

    /**
     * In-layout number pad; its visibility is the only record of whether the pad is shown, read by
     * isPanelVisible, showPanel and hidePanel.
     */
    private LinearLayout buttonPad;
    private TextView resultText;

    /**
     * Income field; its text watcher recalculates on every edit, so each pad key press on this
     * field refreshes the result.
     */
    private AutoChangeSizeEditText incomeInput;

    private EntryItem cityItem;
    private DialogItem monthItem;
    private SlidingItem insuranceItem;
    private SpecDeducSlidingGroupView specDeducView;
    private View specDeducDescView;
    private ScrollView scrollView;
    private View detailText;
    /**
     * Holds the base limits between runs: calculateTax swaps in a fresh instance each time but
     * copies these limits across, and the receiver and loadPreferences set them.
     */
    private IncomeTaxCalculator calculator;

    /**
     * True while a show or hide animation is running; showPanel and hidePanel return at once while
     * it is set, so a second tap cannot start a competing animation.
     */
    private boolean animating = false;
    /**
     * Slot the pad writes to: 0 income, 1 accumulation fund, 2 medical care, 3 pension, 4
     * unemployment, 5 occupational injury, 6 birth, 7 major disease medical, 8 elder support. The
     * touch listener, getInputText and setInputText must keep this same mapping.
     */
    private int focusedIndex = 0;
    /**
     * One-based month; it stays 0 until loadPreferences reads it (default 1), and the month dialog
     * stores which + 1.
     */
    private int month = 0;

    private CityReceiver receiver;

    private AudioManager audioManager;
    private View emptySlot;
    /**
     * Re-read on every pad click, so a change of ringer mode takes effect on the next key press.
     */
    private boolean silentMode;

    /**
     * Shared by the income field and the sliding groups' editors. Returning true consumes the
     * touch, so the edit text's own touch handling is skipped; that is why the cursor is moved to
     * the end and focus is requested here by hand before the pad is shown.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ((EditText) v).setSelection(((EditText) v).getText().length());
                ((EditText) v).requestFocus();
                showPanel();
                // Identifies the touched editor by reference; an editor not listed leaves
                // focusedIndex as it was, so the pad keeps writing to the previous slot.
                if (v == incomeInput) {
                    focusedIndex = 0;
                } else if (v == insuranceItem.getEtAccumulationFund()) {
                    focusedIndex = 1;
                } else if (v == insuranceItem.getEtMedicalCare()) {
                    focusedIndex = 2;
                } else if (v == insuranceItem.getEtBirth()) {
                    focusedIndex = 6;
                } else if (v == insuranceItem.getEtOccupational_injury()) {
                    focusedIndex = 5;
                } else if (v == insuranceItem.getEtPension()) {
                    focusedIndex = 3;
                } else if (v == insuranceItem.getEtUnemployment()) {
                    focusedIndex = 4;
                } else if (v == specDeducView.getMajorDiseaseMedicalEditor()) {
                    focusedIndex = 7;
                } else if (v == specDeducView.getElderSupportEditor()) {
                    focusedIndex = 8;
                }
            }
            return true;
        }
    };

    /**
     * Constants for formatAmount's digit loop, which splits off one decimal digit per pass with
     * divideAndRemainder(ten).
     */
    private BigDecimal zero = new BigDecimal(0);
    private BigDecimal ten = new BigDecimal(10);

    /**
     * Shows or hides the pad and the empty slot together; the slot is GONE when hidden so it takes
     * no space. Returns false without changing anything when the fragment has no context or the
     * pad is not yet inflated.
     */
    private boolean setPanelVisible(boolean isVisible) {
        if (getContext() != null && buttonPad != null) {
            if (isVisible) {
                buttonPad.setVisibility(View.VISIBLE);
                emptySlot.setVisibility(View.VISIBLE);
            } else {
                buttonPad.setVisibility(View.INVISIBLE);
                emptySlot.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    private void deleteLastChar() {
        String origin = getInputText();
        // Deleting from an empty or one-character value leaves "0" instead of an empty string; on
        // the income field the text watcher then turns "0" back into "".
        if (origin.length() == 1 || origin.length() == 0) {
            origin = "0";
        } else {
            // Example: "12.5" becomes "12.", which setInputText still accepts.
            origin = origin.substring(0, origin.length() - 1);
        }
        setInputText(origin);
    }

    /**
     * Slides the pad in when it is hidden. The pad is marked visible only in onAnimationEnd, so
     * for the length of the animation isPanelVisible still reports false.
     */
    private boolean showPanel() {
        if (animating) {
            // Returning true while animating tells the caller the request was handled even though
            // nothing new starts.
            return true;
        }
        if (getContext() != null && buttonPad != null) {
            if (buttonPad.getVisibility() != View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.input_method_enter);
                animation.setInterpolator(new PathInterpolator(0.165f, 0.87f, 0.2f, 1));
                animation.setAnimationListener(new Animation.AnimationListener() {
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
                buttonPad.startAnimation(animation);
            } else {
                return setPanelVisible(true);
            }
        } else {
            // Without a context or pad this falls through to setPanelVisible, which then returns
            // false.
            return setPanelVisible(true);
        }
        return true;
    }

    private boolean isPanelVisible() {
        return buttonPad != null && buttonPad.getVisibility() == View.VISIBLE;
    }

    /**
     * Listens for two local actions: a chosen city (handled by fillFromCity and new base limits)
     * and a new insurance description; onDestroy removes this receiver.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.meizu.flyme.calculator.action.SELECT_CITY");
        filter.addAction("com.meizu.flyme.calculator.action.UPDATE_DESC");
        receiver = new CityReceiver();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    /**
     * Gives calculateTax a calculator to copy base limits from before loadPreferences replaces it
     * with the saved limits.
     */
    private void resetResults() {
        calculator = new IncomeTaxCalculator();
        resultText.setText("0.00");
    }

    /**
     * Rebuilds the calculator from the current inputs on every call; only the insurance base
     * limits, which come from the city, carry over from the earlier one. An empty income shows
     * "0.00"; any other early return leaves the result text as it was and the detail link
     * hidden, because that link is hidden first and shown again only after a complete run.
     * Exceptions are printed and swallowed, so a failed run never reaches the caller.
     */
    private void calculateTax() {
        try {
            detailText.setVisibility(View.GONE);
            // Only the max and min base survive into the new instance; every rate, the income and
            // the month are set again below, so nothing else from an earlier run leaks into this
            // one.
            IncomeTaxCalculator limits = calculator;
            calculator = new IncomeTaxCalculator();
            calculator.setMaxBase(limits.getMaxBase());
            calculator.setMinBase(limits.getMinBase());

            String pay = incomeInput.getText().toString().trim();
            if (!TextUtils.isEmpty(pay)) {
                if (NumberUtils.isValidNumber(pay)) {
                    // Type 0 and mode 0 are set before the gross salary; mode 0 is the value later
                    // tested to choose the net salary for display.
                    calculator.setType(0);
                    calculator.setCalculationMode(0);
                    calculator.setGrossSalary(Double.valueOf(pay));
                } else {
                    // Text the number check rejects, such as "12.", stops here without touching
                    // the result, so the last shown amount stays on screen.
                    return;
                }
            } else {
                resultText.setText("0.00");
                return;
            }

            // The threshold passed is a fixed 5000, not read from any input.
            calculator.setTaxThreshold(5000);
            String accumulationFund = insuranceItem.getAccumulationFund();
            if (!NumberUtils.isValidNumber(accumulationFund)) {
                // Each rate is checked in turn; the first invalid one shows a toast and ends the
                // run, so later rates are not read.
                Toast.makeText(getContext().getApplicationContext(), R.string.input_toast, Toast.LENGTH_SHORT).show();
                return;
            }
            double accumulationFundValue = Double.valueOf(accumulationFund);
            calculator.setHousingRate(accumulationFundValue);
            String medicalcare = insuranceItem.getMedicalCare();
            if (!NumberUtils.isValidNumber(medicalcare)) {
                Toast.makeText(getContext().getApplicationContext(), R.string.input_toast, Toast.LENGTH_SHORT).show();
                return;
            }
            double medicalcareValue = Double.valueOf(medicalcare);
            calculator.setMedicalRate(medicalcareValue);
            String pension = insuranceItem.getPension();
            if (!NumberUtils.isValidNumber(pension)) {
                Toast.makeText(getContext().getApplicationContext(), R.string.input_toast, Toast.LENGTH_SHORT).show();
                return;
            }
            double pensionValue = Double.valueOf(pension);
            calculator.setPensionRate(pensionValue);
            String unemployment = insuranceItem.getUnemployment();
            if (!NumberUtils.isValidNumber(unemployment)) {
                Toast.makeText(getContext().getApplicationContext(), R.string.input_toast, Toast.LENGTH_SHORT).show();
                return;
            }
            double unemploymentValue = Double.valueOf(unemployment);
            calculator.setUnemployRate(unemploymentValue);
            String occupationalInjury = insuranceItem.getOccupational_injury();
            if (!NumberUtils.isValidNumber(occupationalInjury)) {
                Toast.makeText(getContext().getApplicationContext(), R.string.input_toast, Toast.LENGTH_SHORT).show();
                return;
            }
            double occupationalInjuryValue = Double.valueOf(occupationalInjury);
            calculator.setExtraRate(occupationalInjuryValue);
            String birth = insuranceItem.getMaternityInsurance();
            if (!NumberUtils.isValidNumber(birth)) {
                Toast.makeText(getContext().getApplicationContext(), R.string.input_toast, Toast.LENGTH_SHORT).show();
                return;
            }
            double birthValue = Double.valueOf(birth);
            calculator.setMaternityRate(birthValue);
            // The special deductions enter as one total taken from the deduction group.
            calculator.setOtherDeduction(specDeducView.getSpecialDeduction());

            calculator.setMonth(month);
            // All setters must run before calculate(); the getters read after it return the
            // results of this run.
            calculator.calculate();

            /*======统计=======*/
            String inbe_insurance_birth = insuranceItem.getEtBirth().getText().toString();
            // Analytics payload: Value3 is "1" when the city summary is exactly "北京", else "2";
            // Value4 is set only when the city's data is found in assets.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Value1", String.valueOf(1));
            map.put("Value2", String.valueOf(5001));
            map.put("Value3", cityItem.getSummary().equals("北京") ? "1" : "2");
            // Looks up the city's stored values by the summary text; a null result leaves Value4
            // out of the event instead of failing.
            Station cityInsurance = CalculatorUtils.findPitInAssets(getContext().getApplicationContext(), cityItem.getSummary());
            if (cityInsurance != null) {
                String insurenceMsg = cityInsurance.getDistance() + "," +
                        cityInsurance.getCost() + "," +
                        cityInsurance.getWindowStart() + "," +
                        cityInsurance.getWindowEnd() + "," +
                        cityInsurance.getLatitude() + "," +
                        cityInsurance.getLongitude();
                // Built from the same six strings just validated, except the birth value, which is
                // read from the editor's text; a match with the city's values joined in the same
                // order records "1".
                String currentMsg = accumulationFund + "," +
                        medicalcare + "," +
                        pension + "," +
                        unemployment + "," +
                        occupationalInjury + "," + inbe_insurance_birth;
                if (insurenceMsg.equals(currentMsg)) {
                    map.put("Value4", "1");
                } else {
                    map.put("Value4", "2");
                }
            }
            AnalyticsTracker.getInstance(getContext().getApplicationContext()).onEvent("Start_calculate_tax", map);
            /*======统计=======*/
            double amount = 0;
            // Mode was set to 0 above, so unless calculate() changes it this branch shows the net
            // salary.
            if (calculator.getCalculationMode() == 0) {
                amount = calculator.getNetSalary();
            } else {
                amount = calculator.getSalary();
            }
            // The resource pattern formats the double, then formatAmount adds separators: if the
            // pattern yields "12345.60", the text shown is "12,345.60".
            String amountStr = getResources().getString(R.string.format_amount, amount);
            if (resultText != null) {
                resultText.setText(formatAmount(amountStr));
            }
            // The detail link is shown only here, after a run that reached the end, so it is
            // visible only while the shown result matches the current inputs.
            detailText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recalculates first so the activity receives the calculator built from the inputs on screen
     * right now; it is passed under the "tax" key.
     */
    private void openResultDetail() {
        calculateTax();
        Intent intent = new Intent(getContext(), PITResultActivity.class);
        intent.putExtra("tax", calculator);
        getContext().startActivity(intent);
    }

    private void unregisterReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
    }

    /**
     * Undoes what onCreate and onCreateView set up: the receiver registration and this fragment's
     * pad listeners on the two sliding groups.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
        if (insuranceItem != null) {
            insuranceItem.clearOnShowPadListener();
        }

        if (specDeducView != null) {
            specDeducView.clearShowPadListener();
        }
    }

    /**
     * Reads the field chosen by focusedIndex; an index outside 0..8 gives "", which appendDigit
     * treats as an empty value.
     */
    public String getInputText() {
        String text = "";
        switch (focusedIndex) {
            case 0:
                text = incomeInput.getText().toString();
                break;
            case 1:
                text = insuranceItem.getAccumulationFund();
                break;
            case 2:
                text = insuranceItem.getMedicalCare();
                break;
            case 3:
                text = insuranceItem.getPension();
                break;
            case 4:
                text = insuranceItem.getUnemployment();
                break;
            case 5:
                text = insuranceItem.getOccupational_injury();
                break;
            case 6:
                text = insuranceItem.getMaternityInsurance();
                break;
            case 7:
                text = specDeducView.getMajorDiseaseMedical();
                break;
            case 8:
                text = specDeducView.getElderSupport();
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Returns false when the pad is already hidden, otherwise hidePanel's result, so a caller can
     * tell whether the pad was showing.
     */
    public boolean hidePanelIfVisible() {
        if (isPanelVisible()) {
            return hidePanel(true);
        }
        return false;
    }


    /**
     * Handles every pad key. Key sound plays only outside silent mode, and haptic feedback is
     * requested with the constant 31014.
     */
    public void onClick(View view) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (audioManager == null) {
            audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        silentMode = AudioModeUtil.isSilentMode(context);
        if (!silentMode) {
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, -1.0f);
        }
        view.performHapticFeedback(31014);
        int id = view.getId();
        switch (id) {
            // Hide runs the animated hide, which also recalculates; delete and dot edit the
            // focused field; any other key's label text is taken as the digit to append.
            case R.id.hide:
                hidePanel(true);
                break;
            case R.id.del:
                deleteLastChar();
                break;
            case R.id.dot:
                appendDigit(".");
                break;
            default:
                // Views that are not TextViews have no label to append, so they are ignored after
                // the click feedback.
                if (!(view instanceof TextView)) {
                    return;
                }
                String digit = ((TextView) view).getText().toString().trim();
                appendDigit(digit);
                break;
        }
    }

    /**
     * Replaces a leading "0" or "00" with the new digit unless the digit is a dot: "0" then "5"
     * gives "5", while "0" then "." gives "0.". The combined text still has to pass setInputText's
     * limits.
     */
    private void appendDigit(String digit) {
        String old = getInputText();
        if (old.equals("00") || old.equals("0")) {
            if (!".".equals(digit)) {
                old = "";
            }
        }
        String numbers = old + digit;
        setInputText(numbers);
    }

    /**
     * Slides the pad out when it is visible and recalculates, so closing the pad commits whatever
     * was typed into any slot. Returns true while animating or after starting the hide.
     */
    private boolean hidePanel(boolean animation) {
        if (animating) {
            return true;
        }
        if (getContext() != null && buttonPad != null) {

            if (buttonPad.getVisibility() == View.VISIBLE) {
                Animation animation2 = AnimationUtils.loadAnimation(getContext(), R.anim.input_method_exit);
                animation2.setInterpolator(new PathInterpolator(0.275f, 0.555f, 0.2f, 1));
                animation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                        // The pad is marked invisible as soon as the exit animation starts, so
                        // isPanelVisible turns false at once and a repeated hide request does
                        // nothing.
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
                if(animation){
                    buttonPad.startAnimation(animation2);
                    // Moving focus to the pad takes it away from the edit text that was being
                    // typed into.
                    buttonPad.setFocusable(true);
                    buttonPad.setFocusableInTouchMode(true);
                    buttonPad.requestFocus();
                    buttonPad.requestFocusFromTouch();
                }
               // Runs whenever the pad was visible, whatever the animation argument, because pad
               // edits to the rate and deduction slots have no watcher of their own here.
               calculateTax();
            } else {
                return  setPanelVisible(false);
            }
            return true;
        } else {
            // With no context or pad nothing is animated and nothing is recalculated.
            return  setPanelVisible(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so a city chosen in CityActivity reaches this fragment while it
        // exists, not just while its view is shown.
        registerReceiver();
        PullService.startPullInsuranceDesc(getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run after onCreateView: loadPreferences writes into cityItem, monthItem,
        // insuranceItem and specDeducView, which are created there.
        loadPreferences(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent; the view is returned to the fragment manager, which attaches
        // it.
        View view = View.inflate(getContext(), R.layout.pit_calculator_fms, null);

        buttonPad = (LinearLayout) view.findViewById(R.id.pit_button_pad);
        resultText = (TextView) view.findViewById(R.id.pit_obtained_income);
        detailText = view.findViewById(R.id.pit_detail_text);
        detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openResultDetail();
            }
        });

        incomeInput = (AutoChangeSizeEditText) view.findViewById(R.id.income_input_layout);
        incomeInput.setHintTextView(view.findViewById(R.id.income_input_hint_layout));
        incomeInput.setCursorVisible(true);
        incomeInput.setOnTouchListener(touchListener);
        incomeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recalculates on every change of the income text, including the clearing done in
                // afterTextChanged below.
                calculateTax();
            }

            @Override
            public void afterTextChanged(Editable s) {
                incomeInput.setSelection(incomeInput.getText().length());
                // A lone "0" is cleared so the hint shows instead; setText here fires the watcher
                // again, and the empty text makes calculateTax show "0.00".
                if (s.toString().equals("0")) {
                    incomeInput.setText("");
                }
            }
        });
        incomeInput.setTextSizeChangedListener(new AutoChangeSizeEditText.OnTextSizeChangeListener() {
            @Override
            public void onTextSizeChanged(float newTextSize) {
                // Keeps the result the same size as the income text as the field shrinks or grows
                // its font.
                resultText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
            }
        });
        cityItem = (EntryItem) view.findViewById(R.id.my_city_layout);
        cityItem.setTitle(R.string.current_city);
        // Placeholder summary; loadPreferences overwrites it with the saved city, or "北京" when
        // none is saved.
        cityItem.setSummary("珠海");
        cityItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pad is hidden before the city list opens, and the activity is started after
                // a 430 ms delay on a handler of this thread's looper.
                hidePanel(false);
                Runnable run = new Runnable() {
                    @Override
                    public void run() {

                        // Checked inside the delayed task, so repeated taps within the rapid-click
                        // window open only one city screen.
                        if (CalculatorUtils.isRapidClick()) {
                            return;
                        }
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), CityActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                };
                Handler handler = new Handler();
                handler.postDelayed(run, 430);

            }
        });
        monthItem = (DialogItem) view.findViewById(R.id.month_layout);
        monthItem.setTitle(R.string.amount_month);
        monthItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Resources res = getResources();
                final CharSequence[] month = res.getTextArray(R.array.month_array);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Calculator_Alert);
                builder.setTitle(monthItem.getTitle());
                // The checked row is month - 1 because month is one-based: choosing row 0 stores
                // month 1. The local month array shadows the field, hence the qualified field
                // name.
                builder.setSingleChoiceItems(month, CalculatorFragment2.this.month - 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        monthItem.setSummary(month[which].toString());
                        CalculatorFragment2.this.month = which + 1;
                        dialog.dismiss();
                        // The dialog is dismissed before recalculating so the result updates with
                        // the new month.
                        calculateTax();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                DialogUtil.styleNegativeButton(dialog, res);
            }
        });
        insuranceItem = (SlidingItem) view.findViewById(R.id.insurance_fund_layout);
        // The insurance item's own title row click handler expands and collapses it, reporting
        // back through onExpandChanged.
        insuranceItem.findViewById(com.meizu.common.R.id.title_layout).setOnClickListener(insuranceItem);
        insuranceItem.setOnInputTouchListener(touchListener);
        insuranceItem.setOnShowPadListener(this);

        specDeducView = (SpecDeducSlidingGroupView) view.findViewById(R.id.special_deduction_layout);
        specDeducView.setOnInputTouchListener(touchListener);
        specDeducView.setOnShowPadListener(this);
        specDeducView.setOnSpecDeducChangedListener(this);
        specDeducDescView = view.findViewById(R.id.pit_spec_deduc_desc);
        specDeducDescView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SpecDeducDescActivity.class);
                getContext().startActivity(intent);
            }
        });

        scrollView = (ScrollView) view.findViewById(R.id.pit_scrollview);
        scrollView.setSmoothScrollingEnabled(true);

        emptySlot = view.findViewById(R.id.pid_empty_slot);

        // Sets the initial calculator and "0.00" result, and hides the pad, before the view is
        // returned.
        resetResults();
        setPanelVisible(false);
        return view;
    }

    @Override
    public void onSpecDeducChanged() {
        calculateTax();
    }

    /**
     * Saves only when the context, views and calculator all exist; otherwise it does nothing. Base
     * limits are stored as their string form, which loadPreferences parses back.
     */
    public void savePreferences(Context context) {
        if (context != null && cityItem != null && insuranceItem != null && calculator != null && specDeducView != null) {
            PreferenceUtils.savePitBasicInfo(context,
                    cityItem.getSummary(),
                    month,
                    insuranceItem.getAccumulationFund(),
                    insuranceItem.getMedicalCare(),
                    insuranceItem.getPension(),
                    insuranceItem.getUnemployment(),
                    insuranceItem.getOccupational_injury(),
                    insuranceItem.getMaternityInsurance(),
                    calculator.getMaxBase() + "",
                    calculator.getMinBase() + "");
            specDeducView.savePreferences();
        }
    }

    /**
     * Replaces the calculator with a fresh one holding the saved base limits, then fills the
     * views; the rates are written into the insurance item but no calculation is run here.
     */
    public void loadPreferences(Context context) {
        calculator = new IncomeTaxCalculator();
        SharedPreferences sp = PreferenceUtils.getPreferences(context);
        String city = sp.getString("pit_city_key", "北京");
        month = sp.getInt("pit_month", 1);
        String accumulationFund = sp.getString("pit_accumulation_fund_key", "12.0");
        String medicalcare = sp.getString("pit_medicalcare_key", "2.0");
        String pension = sp.getString("pit_pension_key", "8.0");
        String unemployment = sp.getString("pit_unemployment_key", "0.2");
        String occupationalInjury = sp.getString("pit_occupational_injury_key", "0");
        String birth = sp.getString("pit_birth_key", "0");
        String strUpper = sp.getString("pit_upper_limit_key", "27849");
        String strLower = sp.getString("pit_lower_limit_key", "5569.8");

        // Upper limit: blank, unparsable or non-positive saved text falls back to 27849; the lower
        // limit below does the same with 5569.8.
        if (!TextUtils.isEmpty(strUpper.trim())) {
            if (NumberUtils.isValidNumber(strUpper.trim()) && Double.valueOf(strUpper.trim()) > 0) {
                calculator.setMaxBase(Double.valueOf(strUpper.trim()));
            } else {
                calculator.setMaxBase(Double.valueOf("27849"));
            }
        } else {
            calculator.setMaxBase(Double.valueOf("27849"));
        }

        if (!TextUtils.isEmpty(strLower.trim())) {
            if (NumberUtils.isValidNumber(strLower.trim()) && Double.valueOf(strLower.trim()) > 0) {
                calculator.setMinBase(Double.valueOf(strLower.trim()));
            } else {
                calculator.setMinBase(Double.valueOf("5569.8"));
            }
        } else {
            calculator.setMinBase(Double.valueOf("5569.8"));
        }

        // Unparsable saved rates become "0" so Double.valueOf below cannot throw.
        if (!NumberUtils.isValidNumber(accumulationFund)) {
            accumulationFund = "0";
        }
        if (!NumberUtils.isValidNumber(medicalcare)) {
            medicalcare = "0";
        }
        if (!NumberUtils.isValidNumber(pension)) {
            pension = "0";
        }
        if (!NumberUtils.isValidNumber(unemployment)) {
            unemployment = "0";
        }
        if (!NumberUtils.isValidNumber(occupationalInjury)) {
            occupationalInjury = "0";
        }
        if (!NumberUtils.isValidNumber(birth)) {
            birth = "0";
        }
        cityItem.setSummary(city);
        // The saved month indexes the array as month - 1, so it has to lie between 1 and the
        // array's length. The local array shadows the month field, hence the qualified name.
        final CharSequence[] month = getResources().getTextArray(R.array.month_array);
        monthItem.setSummary(month[CalculatorFragment2.this.month - 1].toString());
        insuranceItem.setAccumulationFund(Double.valueOf(accumulationFund));
        insuranceItem.setMedicalCare(Double.valueOf(medicalcare));
        insuranceItem.setPension(Double.valueOf(pension));
        insuranceItem.setUnemployment(Double.valueOf(unemployment));
        insuranceItem.setOccupational_injury(Double.valueOf(occupationalInjury));
        insuranceItem.setBirth(Double.valueOf(birth));
        specDeducView.loadPreferences();
    }

    /**
     * Adds thousands separators to the integer part and keeps the sign and fractional part. Trace
     * for "-1234567.89": the sign is removed, ".89" is set aside, and "1234567" yields digits
     * 7,6,5 then ",4",3,2 then ",1". Reversing "765,432,1" gives "1,234,567", and the result is
     * "-1,234,567.89".
     */
    private String formatAmount(String amount) {
        // Exact "0.00" is returned as it is; other zero-valued text still goes through the loop.
        if (amount.equals("0.00")) {
            return amount;
        }
        boolean isNegative = false;
        if (amount.contains("-")) {
            amount = amount.replace("-", "");
            isNegative = true;
        }
        String fractional = "";
        if (amount.contains(".")) {
            int index = amount.indexOf(".");
            String original = amount.substring(0, index);
            fractional = amount.substring(amount.indexOf("."), amount.length());
            amount = original;
        }
        try {
            BigDecimal dec = new BigDecimal(amount);
            StringBuffer buffer = new StringBuffer("");
            // A zero integer part never enters the loop, so it is written as "0": "0.50" stays
            // "0.50".
            if (dec.compareTo(zero) == 0) {
                buffer.append("0");
            } else {
                BigDecimal[] chars;
                int i = 0;
                while (dec.compareTo(zero) != 0) {
                    chars = dec.divideAndRemainder(ten);
                    dec = chars[0];
                    // Each digit is appended together with its separator before the buffer is
                    // reversed, so the comma lands ahead of every third digit in reading order.
                    if (i % 3 == 0 && i != 0) {
                        buffer.append("," + chars[1].intValue());
                    } else {
                        buffer.append("" + chars[1].intValue());
                    }
                    i++;
                }
                buffer.reverse();
            }
            if (isNegative) {
                buffer.insert(0, "-");
            }
            return buffer.append(fractional).toString();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Copies the six insurance rates from the chosen city into the insurance item, in the same
     * getter order the analytics check in calculateTax compares, and sets the city name and rent
     * deduction. Base limits are set separately by the receiver.
     */
    private void fillFromCity(Station cityInsurance) {
        insuranceItem.setAccumulationFund(cityInsurance.getDistance());
        insuranceItem.setBirth(cityInsurance.getLongitude());
        insuranceItem.setMedicalCare(cityInsurance.getCost());
        insuranceItem.setOccupational_injury(cityInsurance.getLatitude());
        insuranceItem.setPension(cityInsurance.getWindowStart());
        insuranceItem.setUnemployment(cityInsurance.getWindowEnd());

        cityItem.setSummary(cityInsurance.getCode());
        specDeducView.setRent(cityInsurance.getCapacity() + "");
    }

    /**
     * Writes to the field chosen by focusedIndex, but only if the text passes isValidInput;
     * rejected text is dropped silently and the field keeps its old value.
     */
    public void setInputText(String text) {
        // With 9 and 2: "1234567890" is rejected for ten digits without a dot, "12.345" is
        // rejected for three digits after the dot, and "12.34" passes.
        if (!isValidInput(text, 9, 2)) {
            return;
        }
        switch (focusedIndex) {
            case 0:
                incomeInput.setText(text);
                break;
            case 1:
                insuranceItem.setAccumulationFund(text);
                break;
            case 2:
                insuranceItem.setMedicalCare(text);
                break;
            case 3:
                insuranceItem.setPension(text);
                break;
            case 4:
                insuranceItem.setUnemployment(text);
                break;
            case 5:
                insuranceItem.setOccupational_injury(text);
                break;
            case 6:
                insuranceItem.setBirth(text);
                break;
            case 7:
                specDeducView.setMajorDiseaseMedical(text);
                break;
            case 8:
                specDeducView.setElderSupport(text);
                break;
            default:
                break;
        }
    }

    /**
     * With a dot, only the part from the dot onward is measured, so its length may be
     * afterDotLimit + 1 (the dot and two digits); without a dot the whole text is limited to
     * beforeDotLimit characters. A lone "." and more than one dot are refused.
     */
    private boolean isValidInput(String text, int beforeDotLimit, int afterDotLimit) {
        boolean isLegal = true;
        if (text.contains(".")) {
            String afterDot = text.substring(text.indexOf("."), text.length());
            isLegal &= afterDot.length() <= (afterDotLimit + 1);
        } else {
            isLegal &= text.length() <= beforeDotLimit;
        }
        isLegal &= !text.equals(".");
        int num = countOccurrences(text, ".");
        isLegal &= num <= 1;
        return isLegal;
    }

    /**
     * 获取字符串中包含str的个数
     */
    public int countOccurrences(String s, String str) {
        int count = 0;
        String rest_s = s;
        while ((rest_s.indexOf(str)) != -1) {
            int index = rest_s.indexOf(str);
            count++;
            rest_s = rest_s.substring(index + 1);
        }
        return count;
    }

    @Override
    public void onExpandChanged(View slidingItem, boolean expand) {
        if (!expand) {
            hidePanel(true);
        }
        if (slidingItem == specDeducView) {
            specDeducDescView.setVisibility(expand ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private class CityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.meizu.flyme.calculator.action.SELECT_CITY")) {
                // The chosen city arrives as a Station extra under "city". Its limits go into the
                // current calculator so the calculateTax call below carries them into the new
                // instance.
                Station city = intent.getParcelableExtra("city");
                if (city != null) {
                    fillFromCity(city);
                    if (calculator != null) {
                        calculator.setMaxBase(city.getUpperLimit());
                        calculator.setMinBase(city.getLowerLimit());
                    }
                }
                // Runs even when no city was attached, recalculating from the current inputs.
                calculateTax();
            } else if ("com.meizu.flyme.calculator.action.UPDATE_DESC".equals(action)) {
                if (insuranceItem != null) {
                    // The description text is handed to the insurance item only once its view
                    // exists.
                    String desc = intent.getStringExtra("updateDesc");
                    insuranceItem.setUpdateDesc(desc);
                }
            }
        }
    }
}
