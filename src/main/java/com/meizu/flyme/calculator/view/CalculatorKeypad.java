/*
 * Drives a scientific calculator keypad: it inflates a layout, then on the main looper's first
 * idle pass binds the history list, a separately inflated input line and the angle-mode labels,
 * and restores the saved history, input, angle mode and equals state from preferences. Each key
 * press goes through onKeyPressed, which plays a click unless AudioModeUtil.isSilentMode reports
 * true, speaks the key, rewrites the input string and updates mEqual and mShowingResult. Later
 * presses read those two flags to decide whether to move the input into history first, or whether
 * to join tokens with mulSymbol. Tapping a history row feeds its number back through
 * KeyClickListener, and long-pressing opens a copy/paste popup whose paste path is gated by
 * canPaste. shareResult hands history, input and flags to PreferenceUtils.saveScienceState.
 */
package com.meizu.flyme.calculator.view;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meizu.flyme.calculator.CalculatorApplication;
import com.meizu.flyme.calculator.adapter.HistoryAdapter;
import com.meizu.flyme.calculator.format.FunctionSpanFormatter;
import com.meizu.flyme.calculator.popup.CalculatorPopupWindow;
import com.meizu.flyme.calculator.util.AudioModeUtil;
import com.meizu.flyme.calculator.util.CalcInputUtil;
import com.meizu.flyme.calculator.util.CalculatorSettings;
import com.meizu.flyme.calculator.util.CalculatorUtils;
import com.meizu.flyme.calculator.util.EventTracker;
import com.meizu.flyme.calculator.util.NumberUtils;
import com.meizu.flyme.calculator.util.PreferenceUtils;
import com.meizu.flyme.calculator.voice.VoiceHelper;
import com.ruiwei.rv.calculator.R;

/**
 * Implements the ViewInflater hooks, which run in this order: createView calls preInflate, and an
 * idle handler later calls bindViews and then setupViews. View fields stay null until that idle
 * pass has run, which is why most methods check mInput and mHistory for null first.
 */
public class CalculatorKeypad extends ViewInflater {
    /**
     * Editable expression line. It is not looked up in the layout; bindViews inflates it on its
     * own and adds it as a footer of mHistory, so it scrolls together with the history rows.
     */
    private CalculatorTextView mInput;
    private ListView mHistory;
    private TextView mRad;
    private TextView mDeg;
    private ImageButton mDelButton;

    /**
     * Passed to HistoryAdapter.setHistory when setupViews restores the saved history string.
     */
    private FunctionSpanFormatter formatter = new FunctionSpanFormatter(context);

    /**
     * mSpecialColor marks whichever of mRad and mDeg is the active angle mode, and mWhiteColor
     * marks the other one.
     */
    private int mSpecialColor;
    private int mWhiteColor;
    /**
     * Symbols and error texts are read from resources in preInflate. onKeyPressed compares the
     * input against them and uses them to build new input text.
     */
    private String sqrtSymbol;
    private String mulSymbol;
    /**
     * An input that contains errorText, divsionErrorText or "∞" counts as a finished error. The
     * next key other than clear wipes it, and the equals key is ignored while it is shown.
     */
    private String errorText;
    public String divsionErrorText;
    private String powerSymbol;

    /**
     * Set after digit entry and after a history pick. The brackets case and KeyClickListener read
     * it: in KeyClickListener, true means a tapped history value replaces the input instead of
     * being appended.
     */
    private boolean mShowingResult = false;
    /**
     * True after equals. The next digit, constant or function key first moves the current input
     * into history and starts a new expression. Operator keys do not check it, so they continue
     * from the result.
     */
    private boolean mEqual = false;
    private boolean closePerFlag = false;
    /**
     * Last times a length-limit notice was shown, used by canAppendInput to show each notice at
     * most once every 2000 ms.
     */
    private long mUnitToastTime = 0;
    private long mDotToastTime = 0;

    private AudioManager mAudioManager;

    private HistoryAdapter mHistoryAdapter;

    CalculatorPopupWindow mPopup = null;
    /**
     * Clipboard service taken in bindViews. It backs the copy and paste menu and canPaste.
     */
    ClipboardManager mCM = null;

    /**
     * Holds the result of AudioModeUtil.isSilentMode. onKeyPressed refreshes it on every press,
     * and the key click sound plays only while it is false.
     */
    public boolean isSmallScreen = false;
    /**
     * Window coordinates of the history list. The first pre-draw pass after bindViews fills them
     * in once.
     */
    public Rect mHistoryBounds = new Rect();
    /**
     * True for the small_science_calculator layout. It selects the small input-item layout and is
     * passed to HistoryAdapter.
     */
    private boolean isSmall = false;
    /**
     * Passed as the enable flag to every VoiceHelper.speakAsync call in this class.
     */
    private boolean mVoiceEnabled = true;

    public CalculatorKeypad(Context context, int layoutId) {
        super(context, layoutId);
    }

    public CalculatorKeypad(Context context, LayoutInflater inflater, int layoutId) {
        super(context, inflater, layoutId);
    }

    /**
     * Creates the adapter lazily for key handlers that may run early. setupViews always creates
     * and attaches a new adapter, replacing any adapter made here.
     */
    private HistoryAdapter getHistoryAdapter() {
        if (mHistoryAdapter == null) {
            mHistoryAdapter = new HistoryAdapter(context, isSmall, new KeyClickListener());
        }
        return mHistoryAdapter;
    }

    /**
     * Decides whether the clipboard text may be pasted onto the current input. With input "1.5", a
     * clipboard of "3.2" is refused: the input ends in an open decimal and the clip has one dot. A
     * clipboard of "3" is allowed, since it has no dots. "1.2.3" is refused with any input because
     * it has two dots. An empty clipboard is refused, and so is any clip that
     * NumberUtils.exceedsLimit rejects.
     */
    private boolean canPaste() {
        boolean illegal = false;
        String str = "";
        // Grouping commas are stripped, so they are not counted as non-digits or as part of the
        // length.
        if ((mCM != null) && (!TextUtils.isEmpty(mCM.getText()))) {
            str = NumberUtils.removeCommas(mCM.getText().toString());
        }
        // An empty or missing clipboard returns false right away, before the input is scanned.
        if (TextUtils.isEmpty(str)) {
            illegal = true;
            return !illegal;
        }
        String curstr = "";
        boolean hasDot = false;
        int size = 0;
        if ((mInput != null) && (!TextUtils.isEmpty(mInput.getText()))) {
            curstr = NumberUtils.removeCommas(mInput.getText().toString());
            size = curstr.length();
        }
        // A dot in the current input sets illegal only if no dot was seen before in the same
        // number. Any later non-digit such as an operator resets it, so only a number with an open
        // decimal point at the end keeps it set. Example: "1.5" ends illegal, and "1.5+2" ends
        // legal.
        for (int i = 0; i < size; i++) {
            if (curstr.charAt(i) == '.') {
                // set only while the first decimal point is the last non-digit seen
                illegal = !hasDot;
                hasDot = true;
            } else if ((curstr.charAt(i) > '9') || (curstr.charAt(i) < '0')) {
                illegal = false;
                hasDot = false;
            }
        }

        int copysize = 0;
        if (!TextUtils.isEmpty(str)) {
            copysize = str.length();
        }
        // Counts the decimal points in the clipboard text. The decision below uses this count
        // together with the open-decimal state of the input.
        int dotnum = 0;
        for (int i = 0; i < copysize; i++) {
            if (str.charAt(i) == '.') {
                dotnum++;
            }
        }
        // The checks run in order: the limit check first, then a single dot pasted onto an open
        // decimal, then more than one dot anywhere. Every other case is allowed, even if the input
        // scan had marked it illegal.
        if ((str != null) && (str.length() > 0)) {
            // contain the letter
            if (NumberUtils.exceedsLimit(str.toString())) {
                illegal = true;
            } else if (illegal && (dotnum == 1)) {
                illegal = true;
            } else if (dotnum > 1) {
                illegal = true;
            } else {
                illegal = false;
            }
        }
        return !illegal;
    }

    /**
     * The scroll is posted so that it runs after pending layout, once the list has counted any row
     * just added. It targets the adapter count, which keeps the footer input in view.
     */
    private void scrollHistoryToEnd() {
        if (mHistory != null) {
            mHistory.post(new Runnable() {
                public void run() {
                    if (mHistory != null) {
                        if (mHistory.getAdapter() != null) {
                            mHistory.smoothScrollToPosition(mHistory.getAdapter().getCount());
                        }
                    }
                }
            });
        }
    }

    /**
     * An error input is stored as the literal "error". setupViews checks for that word and shows
     * errorText again on restore. Nothing is saved before setupViews has created the adapter.
     */
    public void shareResult(Context activity) {
        if (activity == null || !(activity instanceof Context)) {
            return;
        }
        String input = mInput == null ? "" : mInput.getText().toString();
        if (input.contains(errorText)) {
            input = "error";
        }
        if (mHistoryAdapter != null) {
            PreferenceUtils.saveScienceState(activity, mHistoryAdapter.joinHistory(), input, false, mEqual,
                    CalculatorSettings.getInstance().radianMode);
        }
    }

    /**
     * Returns the root view right away and defers binding. Callers therefore get a view whose
     * child fields are not yet set until the main looper goes idle.
     */
    @Override
    public View createView() {
        if (context == null) {
            return null;
        }
        // Runs first so that colors, symbols and isSmall are ready before bindViews inflates the
        // input line and before any key is handled.
        preInflate(context);
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        final View rootView = inflater.inflate(layoutId, null);
        if (rootView == null) {
            return null;
        }
        // The idle handler returns false, so the platform removes it after one run. bindViews and
        // setupViews therefore run once, in that order.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                bindViews(context, rootView);
                setupViews(context);
                return false;
            }
        });
        return rootView;
    }

    /**
     * Loads resource strings and colors, and reads the silent-mode state once. isSmall is derived
     * by comparing the layout id with the small layout.
     */
    @Override
    public void preInflate(Context context) {
        mSpecialColor = resources.getColor(R.color.special_color);
        mWhiteColor = resources.getColor(R.color.white);
        sqrtSymbol = resources.getString(R.string.sqrt);
        powerSymbol = resources.getString(R.string.power);
        errorText = resources.getString(R.string.error);
        divsionErrorText = resources.getString(R.string.divisor_error);
        mulSymbol = resources.getString(R.string.mul);
        isSmallScreen = AudioModeUtil.isSilentMode(context);
        isSmall = (layoutId == R.layout.small_science_calculator);
    }

    /**
     * TargetApi marks the setShowSoftInputOnFocus call, which exists from API level 21.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void bindViews(Context context, View rootView) {

        if (context != null) {
            mCM = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        mHistory = (ListView) rootView.findViewById(R.id.history);
        if (context != null) {
            // The footer is added here, before setupViews calls setAdapter. Some older platform
            // versions need footers to be added before the adapter is set.
            mInput = (CalculatorTextView) View.inflate(context,
                    isSmall ? R.layout.small_history_input_item : R.layout.history_input_item,
                    null);
            if (mInput != null) {
                mInput.setOnLongClickListener(mKeyLongListener);
                // Keeps the soft keyboard hidden when the line takes focus, so the keypad is the
                // only way to edit it.
                mInput.setShowSoftInputOnFocus(false);
                if (mHistory != null) {
                    // The null extra data and false flag make the input footer a row that cannot
                    // be selected.
                    mHistory.addFooterView(mInput, null, false);
                }
            }
        }
        if (mHistory != null) {
            mHistory.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                        int visibleItemCount, int totalItemCount) {
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // Lets the adapter trim its rows only after scrolling stops, so the list
                        // does not shrink under a fling.
                        mHistoryAdapter.trimHistory();
                    }
                }
            });
        }
        mRad = (TextView) rootView.findViewById(R.id.rad);
        mDeg = (TextView) rootView.findViewById(R.id.deg);
        mDelButton = (ImageButton) rootView.findViewById(R.id.del_simple);
        // Both angle labels share one listener, which uses the view id to tell them apart.
        mDeg.setOnClickListener(mRadDegClickListener);
        mRad.setOnClickListener(mRadDegClickListener);
        mDelButton.setOnLongClickListener(mKeyLongListener);
        if (mInput != null) {
            // onCreateActionMode returns false, so the system text-selection bar never starts.
            // Copy and paste are offered only through the long-press popup.
            mInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }
            });

        }
        if (mHistory != null) {
            ViewTreeObserver tvo = mHistory.getViewTreeObserver();
            if (tvo != null) {
                // Measures the list in window coordinates on its first pre-draw. Earlier, its size
                // is not yet known.
                tvo.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        if (mHistory != null) {
                            ViewTreeObserver tvo = mHistory.getViewTreeObserver();
                            if (tvo != null) {
                                // The listener removes itself before measuring, so the bounds are
                                // recorded once. Returning true lets that frame draw.
                                tvo.removeOnPreDrawListener(this);
                            }
                            int[] location = new int[2];
                            mHistory.getLocationInWindow(location);
                            mHistoryBounds.left = location[0];
                            mHistoryBounds.right = location[0] + mHistory.getWidth();
                            mHistoryBounds.top = location[1];
                            mHistoryBounds.bottom = location[1] + mHistory.getHeight();
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Main key handler. It plays the click, keeps the input in view, clears error text, speaks the
     * key, and then edits the input through one switch case per key. Most cases end by setting
     * mEqual and mShowingResult, and the next call reads them.
     */
    public void onKeyPressed(View view) {

        // The audio service is fetched on the first press and reused afterwards.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        isSmallScreen = AudioModeUtil.isSilentMode(context);
        if (!isSmallScreen) {
            mAudioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, -1f);
        }

        if (mInput == null) {
            return;
        }
        // The scroll is posted so that it runs after this press has changed the input text and the
        // history rows.
        if (mHistory != null && getHistoryAdapter() != null) {
            mHistory.post(new Runnable() {
                public void run() {
                    if (mHistory != null) {
                        mHistory.smoothScrollToPosition(getHistoryAdapter().getCount());
                    }
                }
            });
        }
        String curInput = mInput.getText().toString().trim();
        final int viewId = view.getId();
        // For an error input, equals does nothing and clear falls through to its own case, which
        // sees a non-empty input and wipes it. Any other key wipes the input first and then acts
        // on an empty string.
        if (curInput.contains(errorText) || curInput.contains("∞")
                || curInput.contains(divsionErrorText)) {
            if (R.id.clear_simple != viewId) {
                if (R.id.eq == viewId) {
                    return;
                } else {
                    mInput.setText("");
                    clearInput();
                    curInput = "";
                }
            }
        }

        // By default the spoken cue is the view id. Only a minus pressed on an empty input, after
        // an open parenthesis, or after a lone minus or root sign switches to the leading-minus
        // cue.
        int voiceId = viewId;
        if (TextUtils.isEmpty(curInput) || curInput.lastIndexOf("(") == curInput.length() - 1
                || curInput.equals("−") || "-".equals(curInput) || sqrtSymbol.equals(curInput)) {
            switch (viewId) {
                case R.id.minus:
                    // voice id for a leading minus sign
                    voiceId = 98556;
                    break;
                default:
                    break;
            }
        }
        VoiceHelper.speakAsync(context, mVoiceEnabled, null, voiceId);

        switch (view.getId()) {
            // Examples: empty input becomes "0.". An input ending in a non-numeric character such
            // as "5+" becomes "5+0.". "12" becomes "12." only if it ends with a number and
            // canAppendInput accepts a dot.
            case R.id.dot:
                if (TextUtils.isEmpty(mInput.getText())) {
                    mInput.setText("0.");
                } else {
                    String str = NumberUtils.removeCommas(curInput);
                    if (!TextUtils.isEmpty(str)
                            && NumberUtils.isNonNumericChar((str.charAt(str.length() - 1)))) {
                        mInput.setText(mInput.getText() + "0.");
                    } else {
                        if (!NumberUtils.endsWithNumber(str)) {
                            return;
                        }
                        if (!canAppendInput(".")) {
                            return;
                        }
                        mInput.setText(mInput.getText() + ".");
                    }
                }
                mEqual = false;
                mShowingResult = false;
                break;
            // After equals, the result moves to history before π is added. If the input ends with
            // a digit, π, e or ')', mulSymbol is put in between. For example, "2" becomes 2,
            // mulSymbol, π.
            case R.id.pai:
                EventTracker.trackEvent(context, "Action_Press_Pai", null, null);
                if (!canAppendInput("π")) {
                    return;
                }
                if (mEqual && !TextUtils.isEmpty(curInput)) {
                    getHistoryAdapter().addItem(curInput);
                    (CalculatorKeypad.this.mInput).setText("");
                    clearInput();
                }
                curInput = mInput.getText().toString();
                if (!TextUtils.isEmpty(curInput)) {
                    char c = curInput.charAt(curInput.length() - 1);
                    if ((NumberUtils.isDigitChar(c) || (c == 'π') || (c == 'e') || (c == ')'))) {
                        curInput += mulSymbol;
                    }
                }
                mInput.setText(curInput + "π");
                mShowingResult = false;
                mEqual = false;
                break;
            // Works like the π key, but the constant appended is the button's own text.
            case R.id.e:
                EventTracker.trackEvent(context, "Action_Press_E", null, null);
                // t is declared here and reused by the default case, since all cases share one
                // switch scope.
                TextView t = (TextView) view;
                if (!canAppendInput(t.getText().toString())) {
                    return;
                }
                if (mEqual && !TextUtils.isEmpty(curInput)) {
                    getHistoryAdapter().addItem(curInput);
                    (CalculatorKeypad.this.mInput).setText("");
                    clearInput();
                }
                curInput = mInput.getText().toString();
                if (!TextUtils.isEmpty(curInput)) {
                    char c = curInput.charAt(curInput.length() - 1);
                    if ((NumberUtils.isDigitChar(c) || (c == 'π') || (c == 'e') || (c == ')'))) {
                        curInput += mulSymbol;
                    }
                }
                mInput.setText(curInput + t.getText().toString());
                mShowingResult = false;
                mEqual = false;
                break;
            case R.id.x2:
                // Appends the power symbol with "(2)" straight after the current text, without
                // checking what the text ends with.
                String x2 = mInput.getText().toString() + powerSymbol + "(2)";
                mInput.setText(x2);
                mShowingResult = false;
                mEqual = false;
                EventTracker.trackEvent(context, "Action_Press_Square", null, null);
                break;
            case R.id.xy:
                // Leaves the parenthesis open for the exponent. The brackets key can close it
                // later, because it counts open and closed parentheses.
                String xy = mInput.getText().toString() + powerSymbol + "(";
                mInput.setText(xy);
                mShowingResult = false;
                mEqual = false;
                EventTracker.trackEvent(context, "Action_Press_N_Square", null, null);
                break;
            // Only π or e before the root sign gets mulSymbol. A digit is followed directly by the
            // root sign.
            case R.id.squre_x:
                curInput = mInput.getText().toString();
                if (!TextUtils.isEmpty(curInput)) {
                    char c = curInput.charAt(curInput.length() - 1);
                    if ((c == 'π') || (c == 'e')) {
                        curInput += mulSymbol;
                    }
                }
                curInput += sqrtSymbol;
                mInput.setText(curInput);
                mShowingResult = false;
                mEqual = false;
                EventTracker.trackEvent(context, "Action_Press_Sqrt", null, null);
                break;
            // Three outcomes. Input that does not end with an operand, and is not showing a
            // result, gets "(", with mulSymbol in front when it ends in a closing parenthesis that
            // is fully matched. Input with more "(" than ")" gets ")". Anything else gets
            // mulSymbol plus "(", or just "(" when empty. For example, "(3" becomes "(3)" and "5"
            // becomes 5, mulSymbol, "(".
            case R.id.brackets:
                EventTracker.trackEvent(context, "Action_Press_Brackets", null, null);
                curInput = mInput.getText().toString();
                int lef = CalcInputUtil.countChar('(', curInput);
                int right = CalcInputUtil.countChar(')', curInput);
                String curBrackets = "";
                if (!mShowingResult && !endsWithOperand()) {
                    if ((closePerFlag || CalcInputUtil.isClosingParen(curInput)) && lef <= right) {
                        curBrackets = mulSymbol;
                    }
                    curBrackets += resources.getString(R.string.leftParen);
                    mShowingResult = false;
                } else if (lef > 0 && lef > right) {
                    curBrackets = resources.getString(R.string.rightParen);
                    mShowingResult = true;
                } else {
                    curBrackets = !TextUtils.isEmpty(mInput.getText()) ? mulSymbol : "";
                    curBrackets += resources.getString(R.string.leftParen);
                    mShowingResult = false;
                }
                mInput.setText(mInput.getText() + curBrackets);
                mEqual = false;
                mShowingResult = false;
                break;
            // The sin, cos, tan, ln and lg cases match: after equals the result moves to history,
            // π or e before the function gets mulSymbol, and the button text plus "(" is appended.
            // A digit before the function gets no mulSymbol.
            case R.id.sin:
                if (mEqual && !TextUtils.isEmpty(curInput)) {
                    getHistoryAdapter().addItem(curInput);
                    (CalculatorKeypad.this.mInput).setText("");
                }
                mEqual = false;
                mShowingResult = false;
                curInput = mInput.getText().toString();
                if (!TextUtils.isEmpty(curInput)) {
                    char c = curInput.charAt(curInput.length() - 1);
                    if ((c == 'π') || (c == 'e')) {
                        curInput += mulSymbol;
                    }
                }
                mInput.setText(curInput + ((TextView) view).getText().toString() + "(");
                EventTracker.trackEvent(context, "Action_Press_Sin", null, null);
                break;
            case R.id.cos:
                if (mEqual && !TextUtils.isEmpty(curInput)) {
                    getHistoryAdapter().addItem(curInput);
                    (CalculatorKeypad.this.mInput).setText("");
                }
                mEqual = false;
                mShowingResult = false;
                curInput = mInput.getText().toString();
                if (!TextUtils.isEmpty(curInput)) {
                    char c = curInput.charAt(curInput.length() - 1);
                    if ((c == 'π') || (c == 'e')) {
                        curInput += mulSymbol;
                    }
                }
                mInput.setText(curInput + ((TextView) view).getText().toString() + "(");
                EventTracker.trackEvent(context, "Action_Press_Cos", null, null);
                break;
            case R.id.tan:
                if (mEqual && !TextUtils.isEmpty(curInput)) {
                    getHistoryAdapter().addItem(curInput);
                    (CalculatorKeypad.this.mInput).setText("");
                }
                mEqual = false;
                mShowingResult = false;
                curInput = mInput.getText().toString();
                if (!TextUtils.isEmpty(curInput)) {
                    char c = curInput.charAt(curInput.length() - 1);
                    if ((c == 'π') || (c == 'e')) {
                        curInput += mulSymbol;
                    }
                }
                mInput.setText(curInput + ((TextView) view).getText().toString() + "(");
                EventTracker.trackEvent(context, "Action_Press_Tan", null, null);
                break;
            case R.id.ln:
                if (mEqual && !TextUtils.isEmpty(curInput)) {
                    getHistoryAdapter().addItem(curInput);
                    (CalculatorKeypad.this.mInput).setText("");
                }
                mEqual = false;
                mShowingResult = false;
                curInput = mInput.getText().toString();
                if (!TextUtils.isEmpty(curInput)) {
                    char c = curInput.charAt(curInput.length() - 1);
                    if ((c == 'π') || (c == 'e')) {
                        curInput += mulSymbol;
                    }
                }
                mInput.setText(curInput + ((TextView) view).getText().toString() + "(");
                EventTracker.trackEvent(context, "Action_Press_Ln", null, null);
                break;
            case R.id.lg:
                if (mEqual && !TextUtils.isEmpty(curInput)) {
                    getHistoryAdapter().addItem(curInput);
                    (CalculatorKeypad.this.mInput).setText("");
                }
                mEqual = false;
                mShowingResult = false;
                curInput = mInput.getText().toString();
                if (!TextUtils.isEmpty(curInput)) {
                    char c = curInput.charAt(curInput.length() - 1);
                    if ((c == 'π') || (c == 'e')) {
                        curInput += mulSymbol;
                    }
                }
                mInput.setText(curInput + ((TextView) view).getText().toString() + "(");
                EventTracker.trackEvent(context, "Action_Press_Lg", null, null);
                break;
            // Removes one character, and also a comma left at the end, then reformats the
            // grouping. For example, "1,2" becomes "1," and then "1". mShowingResult is then
            // derived from whether the new last character is an operand.
            case R.id.del_simple:
                EventTracker.trackEvent(context, "Action_Delete_One", null, null);
                if (!TextUtils.isEmpty(curInput)) {
                    if (!TextUtils.isEmpty(curInput)) {
                        curInput = curInput.substring(0, curInput.length() - 1);
                    }
                    if (!TextUtils.isEmpty(curInput)
                            && curInput.charAt(curInput.length() - 1) == ',') {
                        curInput = curInput.substring(0, curInput.length() - 1);
                    }
                    if (!TextUtils.isEmpty(curInput)) {
                        curInput = NumberUtils.formatExpression(NumberUtils.removeCommas(curInput));
                        mInput.setText(curInput);
                    } else {
                        mInput.setText(curInput);
                        clearInput();
                    }
                    mShowingResult = endsWithOperand();
                    mEqual = false;
                }
                break;
            // On an empty input this clears the whole history. Otherwise only the input is
            // cleared, so two presses in a row empty both.
            case R.id.clear_simple:
                EventTracker.trackEvent(context, "Action_Delete_All", null, null);
                if (TextUtils.isEmpty(curInput)) {
                    getHistoryAdapter().clearItems();
                    EventTracker.trackEvent(context, "Action_Delete_All", null, null);
                } else {
                    mInput.setText("");
                    clearInput();
                    mShowingResult = false;
                }
                break;
            // After equals, the result moves to history before the percent sign is checked and
            // added.
            case R.id.per:
                EventTracker.trackEvent(context, "Action_Press_Per", null, null);
                if (mEqual && !TextUtils.isEmpty(curInput)) {
                    getHistoryAdapter().addItem(curInput);
                    (CalculatorKeypad.this.mInput).setText("");
                }
                if (!canAppendInput(context.getString(R.string.per))) {
                    return;
                }
                curInput += context.getString(R.string.per);
                mInput.setText(curInput);
                mShowingResult = false;
                mEqual = false;
                break;
            // The four operator cases pass the operator string to
            // NumberUtils.replaceTrailingOperator and show its result. None of them checks mEqual,
            // so an operator after equals continues from the result.
            case R.id.plus:
                curInput = NumberUtils.replaceTrailingOperator(curInput, context.getString(R.string.plus));
                mInput.setText(curInput);
                mShowingResult = false;
                mEqual = false;
                EventTracker.trackEvent(context, "Action_Press_Plus", null, null);
                break;

            case R.id.minus:
                curInput = NumberUtils.replaceTrailingOperator(curInput, context.getString(R.string.minus));
                mInput.setText(curInput);
                mShowingResult = false;
                mEqual = false;
                EventTracker.trackEvent(context, "Action_Press_Minus", null, null);
                break;
            case R.id.mul:
                curInput = NumberUtils.replaceTrailingOperator(curInput, context.getString(R.string.mul));
                mInput.setText(curInput);
                mShowingResult = false;
                mEqual = false;
                EventTracker.trackEvent(context, "Action_Press_Mul", null, null);
                break;
            case R.id.div:
                curInput = NumberUtils.replaceTrailingOperator(curInput, context.getString(R.string.div));
                mInput.setText(curInput);
                mShowingResult = false;
                mEqual = false;
                EventTracker.trackEvent(context, "Action_Press_Div", null, null);
                break;
            // One-character inputs are not evaluated. A plain negative number such as "−5" only
            // sets mEqual, speaks, and returns. An input with any non-numeric character is first
            // copied to history as displayed, then evaluated through CalculatorUtils.formatResult
            // unless mEqual is already set. An empty result clears the input.
            case R.id.eq:
                boolean evaluate = false;
                if (!TextUtils.isEmpty(curInput) && curInput.length() > 1) {
                    curInput = NumberUtils.removeCommas(curInput);
                    if (!TextUtils.isEmpty(curInput) && curInput.length() >= 2
                            && (curInput.charAt(0) == '−' || curInput.charAt(0) == '-')
                            && !NumberUtils.containsNonNumeric(curInput.substring(1))) {
                        String voice_eq_content = context.getString(R.string.voice_eq);
                        mEqual = true;
                        VoiceHelper.speakAsync(context, mVoiceEnabled, voice_eq_content, -1);
                        return;
                    }
                    if (NumberUtils.containsNonNumeric(curInput)) {
                        getHistoryAdapter().addItem(mInput.getText().toString());
                        scrollHistoryToEnd();
                        if (!mEqual) {
                            String result = CalculatorUtils.formatResult(curInput, true);
                            String voiceEqContent = "";
                            if (!TextUtils.isEmpty(result)) {
                                // Any result containing "error" shows errorText instead of the raw
                                // result. Every other result is regrouped before it is shown and
                                // spoken.
                                if (result.contains("error")) {
                                    mInput.setText(errorText);
                                    clearInput();
                                    // voice id for an error result
                                    VoiceHelper.speakAsync(context, mVoiceEnabled, null, 98557);
                                } else {
                                    result = NumberUtils.formatExpression(result);
                                    mInput.setText(result);
                                    voiceEqContent = context.getString(R.string.voice_eq) + result;
                                    VoiceHelper.speakAsync(context, mVoiceEnabled, voiceEqContent, -1);
                                }
                                evaluate = true;
                            } else {
                                mInput.setText("");
                                clearInput();
                            }
                        }
                    }
                }
                // When nothing was evaluated, the unchanged input is spoken after the equals
                // phrase.
                if (!evaluate) {
                    String voice_eq_content = context.getString(R.string.voice_eq) + curInput;
                    VoiceHelper.speakAsync(context, mVoiceEnabled, voice_eq_content, -1);
                }
                // A lone minus sign does not count as a result, so the next digit continues it
                // rather than moving it to history.
                if (!curInput.equals("−") && !curInput.equals("-")) {
                    mEqual = true;
                }
                break;
            // Digits and any other text keys. After equals, the result moves to history first. A
            // "0" is dropped when NumberUtils.isNotTrailingZero rejects the current text. A lone
            // "0" is replaced, so "0" then "5" gives "5". A ')' , e or π before the new digit gets
            // mulSymbol. Otherwise NumberUtils.concatInput joins the texts, and the result is
            // regrouped.
            default:
                if (!(view instanceof TextView)) {
                    return;
                }
                if (mEqual && !TextUtils.isEmpty(curInput)) {
                    getHistoryAdapter().addItem(curInput);
                    (CalculatorKeypad.this.mInput).setText("");
                }
                t = (TextView) view;
                if (!canAppendInput(t.getText().toString())) {
                    return;
                }
                curInput = t.getText().toString();
                String curBtn = NumberUtils.removeCommas(mInput.getText().toString());
                if ("0".equals(curInput.trim())) {
                    if (!NumberUtils.isNotTrailingZero(curBtn)) {
                        return;
                    }
                }
                if (!TextUtils.isEmpty(curBtn)) {
                    char c = curBtn.charAt(curBtn.length() - 1);
                    if ((c == 'e') || (c == 'π')) {
                        curBtn += mulSymbol;
                    }
                }
                curBtn = curBtn.equals("0") ? "" : curBtn;
                curBtn = TextUtils.isEmpty(curBtn) ? curBtn + curInput
                        : (curBtn.charAt(curBtn.length() - 1) == ')'
                                ? curBtn + mulSymbol + curInput
                                        : NumberUtils.concatInput(curBtn, curInput));
                VoiceHelper.speakAsync(context, mVoiceEnabled, curInput, -1);
                mInput.setText(NumberUtils.formatExpression(curBtn));
                mShowingResult = true;
                mEqual = false;
                break;
        }
    }

    /**
     * Refuses a number or dot in two cases. The first is when the input ends with a dot followed
     * by exactly ten digits. The second is when the last fifteen characters are all digits or
     * dots. Non-numeric input, such as "π", skips both checks. When it refuses, a notice is shown
     * at most once every 2000 ms, but the input is refused every time.
     */
    private boolean canAppendInput(String newInput) {
        String curInput = "";
        boolean newFloatInput = false;
        if ((mInput != null) && (!TextUtils.isEmpty(mInput.getText()))) {
            curInput = mInput.getText().toString().trim();
            curInput = NumberUtils.removeCommas(curInput);
        }
        if (!TextUtils.isEmpty(newInput)) {
            newFloatInput = NumberUtils.isValidNumber(newInput);
            if (newInput.equals(".")) {
                newFloatInput = true;
            }
        }

        String dotSub = null;
        // The window is the last eleven characters. The loop counts digits after its first
        // character only when that character is a dot, and stops at the first non-digit.
        if (!TextUtils.isEmpty(curInput) && curInput.length() >= 11 && newFloatInput) {
            dotSub = curInput.substring(curInput.length() - 11);
            if (dotSub.indexOf(".") != -1) {
                int dotNum = 0;
                for (int i = 0; i < dotSub.length(); i++) {
                    if (("" + dotSub.charAt(0)).indexOf(".") != -1 && i > 0) {
                        if (!(NumberUtils.isDigitChar(dotSub.charAt(i)))) {
                            break;
                        }
                        dotNum++;
                    }
                }
                if (dotNum == 10) {
                    long curToastTime = System.currentTimeMillis();
                    if (curToastTime - mDotToastTime > 2000) {
                        CalculatorUtils.showSlideNotice(context,
                                context.getString(R.string.advance_value_insert_dot_max));
                        mDotToastTime = curToastTime;
                    }
                    return false;
                }
            }
        }
        String unitSub = null;
        // Example: "123456789012345" followed by "6" is refused, because all fifteen trailing
        // characters are digits.
        if (!TextUtils.isEmpty(curInput) && curInput.length() >= 15 && newFloatInput) {
            unitSub = curInput.substring(curInput.length() - 15);
            int unitNum = 0;
            for (int i = 0; i < unitSub.length(); i++) {
                if (((unitSub.charAt(i) >= '0') && (unitSub.charAt(i) <= '9'))
                        || (unitSub.charAt(i) == '.')) {
                    unitNum++;
                }
            }
            if (unitNum == 15) {
                long curToastTime = System.currentTimeMillis();
                if (curToastTime - mUnitToastTime > 2000) {
                    CalculatorUtils.showSlideNotice(context,
                            context.getString(R.string.unit_value_insert_max_length));
                    mUnitToastTime = curToastTime;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Runs after bindViews on the idle pass. It attaches a new adapter and restores state from
     * four preference keys: history, input, angle mode (which defaults to degrees) and the equals
     * flag. Because mEqual is restored, the first digit after a restart can move a restored result
     * into history.
     */
    @Override
    public void setupViews(Context context) {
        mHistoryAdapter = new HistoryAdapter(context, isSmall, new KeyClickListener());
        if (mHistory != null) {
            mHistory.setAdapter(mHistoryAdapter);
        }
        SharedPreferences pre = PreferenceUtils.getPreferences(context);
        String preInput = pre.getString("science_pre_result_key", "");
        mHistoryAdapter.setHistory(preInput, formatter);
        scrollHistoryToEnd();
        String equal = pre.getString("science_result_key", "");
        if (equal.contains("error")) {
            equal = errorText;
            if (mInput != null) {
                mInput.setText(equal);
            }
        } else {
            // Commas are removed and then reapplied, so the saved text is regrouped by the current
            // formatting.
            equal = NumberUtils.removeCommas(equal);
            equal = NumberUtils.formatExpression(equal);
            if (mInput != null) {
                mInput.setText(equal);
            }
        }
        CalculatorSettings.getInstance().setRadianMode(pre.getBoolean("science_rad_or_deg_key", false));
        if (CalculatorSettings.getInstance().radianMode) {
            mRad.setTextColor(mSpecialColor);
            mDeg.setTextColor(mWhiteColor);
        } else {
            mRad.setTextColor(mWhiteColor);
            mDeg.setTextColor(mSpecialColor);
        }
        mEqual = pre.getBoolean("science_eq_key", false);
    }

    public void setVoiceEnabled(boolean mVoiceEnabled) {
        this.mVoiceEnabled = mVoiceEnabled;
    }

    private void clearInput() {
    }

    /**
     * Speaks the label's view id, sets the global radian flag in CalculatorSettings, and swaps the
     * highlight colors to match setupViews.
     */
    private View.OnClickListener mRadDegClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VoiceHelper.speakAsync(context, mVoiceEnabled, null, v.getId());
            switch (v.getId()) {
                case R.id.deg:
                    CalculatorSettings.getInstance().setRadianMode(false);
                    mRad.setTextColor(mWhiteColor);
                    mDeg.setTextColor(mSpecialColor);
                    EventTracker.trackEvent(context, "Action_Press_Deg", null, null);
                    break;
                case R.id.rad:
                    CalculatorSettings.getInstance().setRadianMode(true);
                    mRad.setTextColor(mSpecialColor);
                    mDeg.setTextColor(mWhiteColor);
                    EventTracker.trackEvent(context, "Action_Press_Rad", null, null);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Long-press on the edit_text id opens the copy/paste popup. Long-press on delete clears the
     * input. Both return true, so the press is consumed.
     */
    private View.OnLongClickListener mKeyLongListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            switch (v.getId()) {
                case R.id.edit_text:
                    mPopup = new CalculatorPopupWindow(CalculatorApplication.getInstance());
                    mPopup.setOutsideTouchable(true);
                    // The bounds of the empty path give a zero-size rectangle. It is then moved
                    // near the view's lower right corner, inside the padding, and the popup is
                    // shown against that point.
                    RectF rf = new RectF();
                    Path path = new Path();
                    path.computeBounds(rf, false);
                    rf.offset(v.getWidth() - v.getPaddingRight(), v.getHeight() - 50);
                    mPopup.gravity = Gravity.BOTTOM;
                    mPopup.setActionModeCallback(v, actionModeCallback);

                    mPopup.show(v, rf);
                    break;
                case R.id.del_simple:
                    if (mInput != null) {
                        mInput.setText("");
                    }
                    clearInput();
                    mShowingResult = false;
                    EventTracker.trackEvent(context, "Action_Delete_All", null, null);
                    break;
                default:
                    break;
            }
            return true;
        }
    };
    /**
     * Builds the popup's menu from two facts. hasMedi is true when the input is empty. If the
     * input has text and the clipboard has text, both items are added; if only the clipboard has
     * text, only paste; if only the input has text, only copy; if both are empty, the menu is
     * empty.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            boolean hasText = mCM != null && !TextUtils.isEmpty(mCM.getText());
            boolean hasMedi = TextUtils.isEmpty(mInput == null ? "" : mInput.getText());

            if (hasMedi == false && hasText == true) {
                menu.add(EDIT_COPY, ID_COPY, 0, android.R.string.copy);
                menu.add(EDIT_PASTE, ID_PASTE, 1, android.R.string.paste);
            } else if (hasMedi == true && hasText == true) {
                menu.add(Menu.NONE, ID_PASTE, 0, android.R.string.paste);
            } else if (hasMedi == false && hasText == false) {
                menu.add(Menu.NONE, ID_COPY, 0, android.R.string.copy);
            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (mInput == null) {
                return true;
            }
            String cur = mInput.getText().toString();
            switch (item.getItemId()) {
                // Copies the input as displayed, including grouping commas.
                case ID_COPY:
                    if (mCM != null) {
                        mCM.setText(cur);
                    }
                    EventTracker.trackEvent(context, "Action_Science_Long_Click_Copy", null, null);
                    break;
                case ID_PASTE:
                    // A refused paste shows a toast and leaves the input unchanged.
                    if (canPaste() == false) {
                        Toast.makeText(CalculatorApplication.getInstance(), R.string.illegal_paste_toast,
                                Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    if (mCM != null) {

                        // A valid number pasted after e, π or ')' is joined with mulSymbol. For
                        // example, "2π" with clipboard "3" becomes 2π, mulSymbol, 3. The method
                        // returns early, before the general join below.
                        if (TextUtils.isEmpty(cur) == false
                                && TextUtils.isEmpty(mCM.getText()) == false) {
                            cur = NumberUtils.normalizeOperators(NumberUtils.removeCommas(cur));

                            String copySrc = NumberUtils.removeCommas(mCM.getText().toString());

                            if (!TextUtils.isEmpty(cur)) {
                                char last = cur.charAt(cur.length() - 1);
                                if (NumberUtils.isValidNumber(copySrc) && (last == 'e'
                                        || last == 'π' || last == ')')) {
                                    String result = cur + mulSymbol + copySrc;
                                    result = NumberUtils.formatExpression(result);
                                    mInput.setText(result);
                                    if (NumberUtils.containsNonNumeric(result)) {
                                        mEqual = false;
                                    }
                                    return true;
                                }
                            }
                        }
                        // Otherwise NumberUtils.concatInput joins the clipboard to the normalized
                        // input, or the clip becomes the whole input when the input is empty.
                        // mEqual is cleared only when the result holds an operator or another
                        // non-numeric character.
                        String copySrc = NumberUtils.removeCommas(mCM.getText().toString());
                        cur = NumberUtils.removeCommas(cur);
                        cur = NumberUtils.normalizeOperators(cur);
                        cur = !TextUtils.isEmpty(cur) ? NumberUtils.concatInput(cur, copySrc)
                                : cur + copySrc;
                        cur = NumberUtils.formatExpression(cur);
                        mInput.setText(cur);
                        if (NumberUtils.containsNonNumeric(cur)) {
                            mEqual = false;
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };
    /**
     * EDIT_COPY and EDIT_PASTE are menu group ids. ID_COPY and ID_PASTE are the item ids that
     * onActionItemClicked matches.
     */
    private static final int EDIT_COPY = Menu.FIRST;
    private static final int EDIT_PASTE = Menu.FIRST + 1;
    private static final int ID_COPY = 10;
    private static final int ID_PASTE = 11;

    /**
     * True when the last character is a digit, '%', ')', 'e' or 'π', and false for empty input.
     * The brackets and delete cases use it to decide what the input ends with.
     */
    boolean endsWithOperand() {
        String str = mInput == null ? "" : mInput.getText().toString();
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        char c = str.charAt(str.length() - 1);
        return ((c >= '0') && (c <= '9') || (c == '%') || (c == ')') || (c == 'e') || (c == 'π'));
    }

    /**
     * Handles taps on history rows. Error rows and expressions are ignored, except plain negative
     * numbers. When mShowingResult is set, the row text replaces the input. When the input is
     * empty or ends non-numeric, the text is appended, with mulSymbol after ')', π or e and with
     * parentheses around negatives. For example, "5+" and "−3" give "5+(−3)".
     */
    public class KeyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            if (mInput == null) {
                return;
            }

            String currentNum = "";
            if (view instanceof CalculatorTextView) {
                CalculatorTextView historyView = (CalculatorTextView) view;
                if (historyView.getText().toString().trim().contains(errorText)
                        || historyView.getText().toString().trim().contains("∞")
                        || historyView.getTextString().trim().contains(divsionErrorText)) {
                    return;
                }
                boolean isNegativeNumber = false;
                if (TextUtils.isEmpty(NumberUtils.removeCommas(historyView.getText().toString()))) {
                    return;
                }
                currentNum = NumberUtils.removeCommas(historyView.getText().toString());
                if ((currentNum.length() > 1)
                        && (currentNum.charAt(0) == '−' || currentNum.charAt(0) == '-')
                        && !NumberUtils.containsNonNumeric(currentNum.substring(1))) {
                    isNegativeNumber = true;
                }
                if (NumberUtils.containsNonNumeric(currentNum) && isNegativeNumber == false) {
                    return;
                }
                String num = mInput.getText().toString();
                if (mShowingResult) {
                    String text = historyView.getText().toString();
                    mInput.setText(text.trim());
                } else {
                    mShowingResult = false;
                    // Only the last character is tested, so "5+" counts as open for appending, and
                    // "12" goes to the branch below.
                    if (TextUtils.isEmpty(num) || NumberUtils.containsNonNumeric("" + num.charAt(num.length() - 1))) {
                        if (!TextUtils.isEmpty(num.trim())) {
                            String currentText = num.trim();
                            char c = currentText.charAt(currentText.length() - 1);
                            if (c == ')' || c == 'π' || c == 'e') {
                                currentText = isNegativeNumber
                                        ? currentText + mulSymbol + "("
                                                + historyView.getText().toString().trim() + ")"
                                        : currentText + mulSymbol + historyView.getText().toString()
                                                .trim();
                            } else {
                                currentText = isNegativeNumber
                                        ? currentText + "(" + historyView.getText().toString().trim()
                                                + ")"
                                        : currentText + historyView.getText().toString().trim();
                            }
                            mInput.setText(currentText);
                        } else {
                            String mCurrentPreText = historyView.getText().toString().trim();
                            mInput.setText(mCurrentPreText);
                        }
                        mShowingResult = true;
                    } else {
                        // When the input ends in a digit, a negative row is appended directly and
                        // a positive row replaces the input. Only this branch speaks the tapped
                        // value.
                        if (isNegativeNumber) {
                            String text = num + historyView.getText().toString().trim();
                            mInput.setText(text);
                            mShowingResult = true;
                        } else {
                            String text = historyView.getText().toString().trim();
                            mInput.setText(text);
                        }
                        VoiceHelper.speakAsync(context, mVoiceEnabled,
                                ((TextView) historyView).getText().toString(), -1);
                    }
                }
            }
        }
    }
}
