/*
 * Runs the simple calculator keypad. It inflates the panel layout and returns it at once, but
 * wires the history list and input field only once the main thread's message queue goes idle.
 * After that, each key press becomes an edit of the expression text, an evaluation on equals, a
 * click sound, speech and an event record. Finished expressions move into a HistoryAdapter shown
 * above the input field, which is added as the list's footer. The flags digitEntered and
 * resultShown carry state from one press to the next and decide how the next key is merged.
 * History, the current text and the equals flag persist through CalcState, read in setupViews and
 * written by saveState.
 */
package com.meizu.flyme.calculator.view;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meizu.flyme.calculator.CalculatorApplication;
import com.meizu.flyme.calculator.adapter.HistoryAdapter;
import com.meizu.flyme.calculator.popup.CalculatorPopupWindow;
import com.meizu.flyme.calculator.popup.LongClickMenu;
import com.meizu.flyme.calculator.util.AudioModeUtil;
import com.meizu.flyme.calculator.util.CalcInputUtil;
import com.meizu.flyme.calculator.util.CalculatorUtils;
import com.meizu.flyme.calculator.util.EventTracker;
import com.meizu.flyme.calculator.util.NumberUtils;
import com.meizu.flyme.calculator.util.PreferenceUtils;
import com.meizu.flyme.calculator.voice.VoiceHelper;
import com.ruiwei.rv.calculator.R;

public class SimpleCalculatorPanel extends ViewInflater {
    private ImageButton deleteButton;
    private ListView historyList;
    private ArithmeticEditText inputField;
    /**
     * Set true after a digit is typed or when a number from history is put in place of the text;
     * the brackets key reads it to choose between opening and closing a parenthesis.
     */
    private boolean digitEntered = false;
    /**
     * True while the field shows an evaluated result; the next digit or percent key first pushes
     * that text into history.
     */
    private boolean resultShown = false;
    /**
     * Loaded in preInflate; any text containing it counts as an error display that a key press
     * (other than clear) wipes.
     */
    public String divisorErrorText;
    private AudioManager audioManager;
    /**
     * Localized multiply sign inserted implicitly, for example between ')' and a following digit
     * or '('.
     */
    private String mulSymbol;
    private boolean inParenthesis = false;
    LongClickMenu longClickMenu = null;
    ClipboardManager clipboardManager = null;  //剪贴板
    /**
     * Enabled only when CalculatorUtils.isChinese reports true; gates the fraction option in the
     * long-press menu.
     */
    private boolean fractionMode = false;
    public String errorText;
    /**
     * Refreshed on every key press, so ringer mode changes take effect without rebuilding the
     * panel.
     */
    public boolean silentMode = false;
    private HistoryAdapter historyAdapter;
    /**
     * Chooses the small input item layout in bindViews; derived from the layout id in preInflate.
     */
    private boolean smallLayout = false;
    private boolean voiceEnabled = true;

    public SimpleCalculatorPanel(Context context, int layoutId) {
        super(context, layoutId);
    }

    public SimpleCalculatorPanel(Context context, LayoutInflater inflater, int layoutId) {
        super(context, inflater, layoutId);
    }

    /**
     * Bound to a long press on the delete key; it clears the field and records the same event as
     * the clear key.
     */
    private void clearAll() {
        digitEntered = false;
        inputField.clearText();
        EventTracker.trackEvent(context, "Action_Delete_All", null, null);
    }

    /**
     * 判断能否执行粘贴操作
     *
     * @return true:能执行粘贴；false：不能执行粘贴
     */
    private boolean canPaste() {
        //如果 输入框没有上一次计算结果才需检查剪贴板内容
        if (inputField.hasUpperText()) return false;
        // Only reached when the field holds no previous result; the clipboard content check itself
        // is left to CalcInputUtil.
        return CalcInputUtil.canPasteClipboard(inputField, clipboardManager);
    }

    /**
     * Must run before bindViews, because smallLayout and the error strings it sets are read there
     * and during key handling.
     */
    @Override
    public void preInflate(Context application) {
        fractionMode = CalculatorUtils.isChinese(application.getApplicationContext());
        errorText = application.getResources().getString(R.string.error);
        divisorErrorText = application.getResources().getString(R.string.divisor_error);
        mulSymbol = resources.getString(R.string.mul);
        smallLayout = (layoutId == R.layout.small_simple_calculator);
    }

    /**
     * Returns null when there is no context or the layout fails to inflate. The root view is
     * returned before its children are bound, and onKeyPressed returns early while inputField is
     * still null.
     */
    @Override
    public View createView() {
        if (context == null) {
            return null;
        }
        preInflate(context);
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View viewGroup = inflater.inflate(layoutId, null);
        if (viewGroup == null) {
            return null;
        }
        final View root = viewGroup;
        // Binding and adapter setup are postponed to the first idle moment of this thread's queue.
        // They run together and in that order, so the scroll listener in bindViews can rely on
        // historyAdapter once scrolling starts.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                bindViews(context, root);
                setupViews(context);
                return false;   //回调后不再执行
            }
        });

        return root;
    }

    /**
     * Does nothing until setupViews has created the adapter and bindViews the input field. History
     * entries are joined into one string and stored with the current text and the equals flag.
     */
    public void saveState(Context application) {
        if (application == null || historyAdapter == null || inputField == null) {
            return;
        }
        String preResult = historyAdapter.joinHistory();
        // The constructor order is (history, equals flag, text), which differs from the order the
        // values are read here.
        new CalcState(preResult, resultShown, inputField.getTextString()).save(application);
    }

    public View getHistoryList() {
        return historyList;
    }

    /**
     * The API 21 target covers setShowSoftInputOnFocus, which keeps the soft keyboard from opening
     * when the field gets focus.
     */
    @TargetApi(21)
    @Override
    public void bindViews(Context application, View viewGroup) {
        if (application != null) {
            clipboardManager = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        deleteButton = (ImageButton) viewGroup.findViewById(R.id.del_simple);
        historyList = (ListView) viewGroup.findViewById(R.id.history);
        if (application != null) {
            // The input field is inflated on its own and appended as a non-selectable footer, so
            // it always sits below the last history entry and scrolls with it.
            inputField = (ArithmeticEditText) View.inflate(application, smallLayout ? R.layout.small_history_input_item : R.layout.history_input_item, null);
            if (inputField != null) {
                inputField.setOnLongClickListener(longClickListener);
                inputField.setShowSoftInputOnFocus(false);
                if (historyList != null) {
                    historyList.addFooterView(inputField, null, false);
                }
            }
        }
        if (historyList != null) {
            historyList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // History is trimmed only after scrolling stops, so entries are not removed
                    // while the list is moving.
                    if (scrollState == SCROLL_STATE_IDLE) {
                        historyAdapter.trimHistory();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }
        // Assumes the layout contains del_simple; a missing view would throw here.
        deleteButton.setOnLongClickListener(longClickListener);
    }

    @Override
    public void setupViews(Context application) {
        // HistoryClickListener lets a tapped history entry feed its number back into the input
        // field through appendInput.
        historyAdapter = new HistoryAdapter(application, smallLayout, new HistoryClickListener());
        if (historyList != null) {
            historyList.setAdapter(historyAdapter);
        }
        CalcState calcState = CalcState.load(application);
        // Restores the history list from the single joined string written by saveState.
        historyAdapter.setHistory(calcState.preResult, null);

        String result = calcState.result;
        // A stored result containing "error" is shown as the localized error text rather than the
        // raw stored value.
        if (result.contains("error")) {
            result = errorText;
            if (inputField != null) {
                inputField.setText(result);
            }
        } else if (CalcInputUtil.containsChinese(calcState.result)) {
            inputField.setUpperText(calcState.result);
        } else {
            // Commas are stripped and the expression regrouped, so a stored "1234+5" comes back
            // formatted the same way as live input.
            result = NumberUtils.formatExpression(NumberUtils.removeCommas(result));
            if (inputField != null) {
                inputField.setEnabled(false);
                inputField.setText(result);
                inputField.setEnabled(true);
            }
        }
        // Restoring the flag means that after a saved result, the next digit starts a new
        // expression instead of extending the result.
        resultShown = calcState.eqPressed;
    }

    public void setVoiceEnabled(boolean enabled) {
        voiceEnabled = enabled;
    }

    /**
     * Puts a number from history into the input. Empty or Chinese text is replaced outright. After
     * a non-numeric last character the number is appended, with negatives wrapped, so "5+" and
     * "-3" give "5+(-3)". After ')' a multiply sign is inserted, so "(2+3)" and "4" give
     * "(2+3)×4". After a digit the whole text is replaced. Only the last case sets digitEntered
     * and speaks the number.
     */
    private void appendInput(String msg, String past) {
        if (TextUtils.isEmpty(past)) {
            inputField.setText(msg.trim());
        } else if (CalcInputUtil.containsChinese(past)) { //如果只有上一次运算结果，则新起一式别无非操
            inputField.setText(msg.trim());
        } else if (NumberUtils.isNonNumericChar(past.charAt(past.length() - 1))) {
            if (CalcInputUtil.isNegativeNumber(msg)) {
                msg = "(" + msg + ")";//负数加括号
            }
            inputField.setText(past + msg.trim());
        } else {
            String msg2 = past.trim();
            String newText;
            if (msg2.charAt(msg2.length() - 1) == ')') {
                if (CalcInputUtil.isNegativeNumber(msg)) {
                    msg = "(" + msg + ")";//负数加括号
                }
                newText = msg2 + mulSymbol + msg;
            } else {
                newText = msg.trim();
            }

            if (inputField != null) {
                inputField.setText(newText);
            }
            digitEntered = true;
            VoiceHelper.speakAsync(context, voiceEnabled, msg, -1);
        }
    }

    /**
     * The scroll is posted so it runs after the list has laid out the new item; the count includes
     * the newly added entry.
     */
    protected void addToHistory(CharSequence newValue) {
        if (historyAdapter != null) {
            historyAdapter.addItem(newValue);
        }
        if (historyList != null) {
            historyList.post(new Runnable() {
                @Override
                public void run() {
                    historyList.smoothScrollToPosition(historyList.getAdapter().getCount());
                }
            });
        }
    }

    /**
     * Handles every keypad click. It plays the click sound, scrolls history to the bottom and
     * speaks the key. It then edits the input field according to the key id, or uses the button
     * label for digits.
     */
    public void onKeyPressed(View v) {
        String msg, pastText;
        // The audio service is fetched lazily on the first key press and then reused.
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        silentMode = AudioModeUtil.isSilentMode(context);
        if (!silentMode) {
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, -1.0f);
        }
        if (inputField == null) {
            return;
        }
        if (historyList != null) {
            historyList.post(new Runnable() {
                @Override
                public void run() {
                    if (historyList != null && historyAdapter != null) {
                        historyList.smoothScrollToPosition(historyAdapter.getCount());
                    }
                }
            });
        }
        pastText = inputField.getTextString();

        int id = v.getId();

        // While an error, infinity or divide error is shown, every key except clear first wipes
        // the field. Equals is ignored entirely, so an error cannot be evaluated again.
        if (id != R.id.clear_simple && (pastText.contains(errorText) || pastText.contains("∞") || pastText.contains(divisorErrorText))) {
            if (id == R.id.eq) {
                return;
            }
            inputField.setText("");
            pastText = "";
        }
        int voix_msg_id = id;
        // A minus typed at the start, right after '(' or after a lone minus is a sign, not an
        // operator, so it is spoken with its own message id instead of the key id.
        if ((TextUtils.isEmpty(pastText) || pastText.lastIndexOf("(") == pastText.length() - 1 || pastText.equals("−") || "-".equals(pastText)) && id == R.id.minus) {
            voix_msg_id = 98556;
        }
        VoiceHelper.speakAsync(context, voiceEnabled, null, voix_msg_id);

        boolean already_speak = false;
        switch (v.getId()) {
            // Empty input becomes "0.", and after a non-numeric last character "0." is appended,
            // for example "12+" becomes "12+0.". Otherwise a point is added only when the text
            // ends in a number and passes the length check.
            case R.id.dot:  //小数点
                if (TextUtils.isEmpty(inputField.getText())) { //输入为空时
                    inputField.setText("0.");
                } else {
                    String normalized = NumberUtils.removeCommas(pastText);
                    if (!TextUtils.isEmpty(normalized) &&
                            NumberUtils.isNonNumericChar(normalized.charAt(normalized.length() - 1))) { //运算符后面
                        inputField.setText(inputField.getText() + "0.");
                    } else {
                        if (!NumberUtils.endsWithNumber(normalized)) {
                            return;  //一串数字中只能有一个小数点， 不执行任何动作
                        }
                        if (!CalcInputUtil.checkInputLength(context, inputField, ".")) {
                            return; //超过输入长度
                        }
                        inputField.setText(inputField.getText() + ".");
                    }
                }

                digitEntered = false;
                resultShown = false;
                break;
            case R.id.plus:  //加号
                // replaceTrailingOperator builds the new text from the current text and the
                // operator symbol; the same pattern repeats for the other three operators.
                msg = NumberUtils.replaceTrailingOperator(pastText, context.getString(R.string.plus));
                inputField.setText(msg);
                digitEntered = false;
                resultShown = false;
                EventTracker.trackEvent(context, "Action_Press_Plus", null, null);
                break;
            case R.id.div:  //除
                msg = NumberUtils.replaceTrailingOperator(pastText, context.getString(R.string.div));
                inputField.setText(msg);
                digitEntered = false;
                resultShown = false;
                EventTracker.trackEvent(context, "Action_Press_Div", null, null);
                break;
            case R.id.mul:  //乘
                msg = NumberUtils.replaceTrailingOperator(pastText, context.getString(R.string.mul));
                inputField.setText(msg);
                digitEntered = false;
                resultShown = false;
                EventTracker.trackEvent(context, "Action_Press_Mul", null, null);
                break;
            case R.id.minus:    //减
                msg = NumberUtils.replaceTrailingOperator(pastText, context.getString(R.string.minus));
                inputField.setText(msg);
                digitEntered = false;
                resultShown = false;
                EventTracker.trackEvent(context, "Action_Press_Minus", null, null);
                break;
            case R.id.eq:   //等号
                msg = pastText;
                boolean hasResult = false;

                // Text of one character is never evaluated; it is only spoken and marked as a
                // result, unless it is a lone minus.
                if (!TextUtils.isEmpty(pastText) && pastText.length() > 1) {
                    msg = NumberUtils.removeCommas(pastText);
                    // A minus followed only by numeric characters (a plain negative number such as
                    // "−5") is not evaluated; it is just marked as a result and "equals" is
                    // spoken. Other text is evaluated only when it contains a non-numeric
                    // character, so "2+3" is evaluated and a bare "12" is not.
                    if (TextUtils.isEmpty(msg) || msg.length() < 2 || (msg.charAt(0) != '−' && msg.charAt(0) != '-') ||
                            NumberUtils.containsNonNumeric(msg.substring(1))) {
                        if (NumberUtils.containsNonNumeric(msg)) {
                            hasResult = true;
                        }
                    } else {
                        resultShown = true;
                        VoiceHelper.speakAsync(context, voiceEnabled, context.getString(R.string.voice_eq), -1);
                        already_speak = true;
                    }
                }

                if (hasResult) {
                    // The expression goes into history before evaluation, so it is kept even when
                    // the result turns out to be an error.
                    addToHistory(msg);   //无论有没有"("， 都输入等于号，则本次计算算一次操作记录

                    // Skipped when the text is already a shown result, so pressing equals again
                    // does not re-evaluate it.
                    if (!resultShown) {
                        String result = CalculatorUtils.formatResult(msg, true);
                        if (!TextUtils.isEmpty(result)) {
                            // Any result containing "error" shows the localized error text and is
                            // spoken with a dedicated message id instead of the value.
                            if (result.contains("error")) {
                                inputField.setText(errorText);
                                VoiceHelper.speakAsync(context, voiceEnabled, null, 98557);
                                already_speak = true;
                            } else {
                                result = NumberUtils.formatExpression(result);
                                inputField.setText(result);
                                VoiceHelper.speakAsync(context, voiceEnabled, context.getString(R.string.voice_eq) + result, -1);
                                already_speak = true;
                            }
                        } else {
                            inputField.setText("");
                        }
                    }
                }

                // Covers the case where no evaluation happened, for example "12": equals and the
                // text itself are spoken.
                if (!already_speak) {
                    VoiceHelper.speakAsync(context, voiceEnabled, context.getString(R.string.voice_eq) + msg, -1);
                }

                // A lone minus sign is never treated as a result, so typing continues after it
                // normally.
                if (!msg.equals("−") && !msg.equals("-")) {
                    resultShown = true;
                }
                break;
            case R.id.del_simple:   //删除
                EventTracker.trackEvent(context, "Action_Delete_One", null, null);
                if (!TextUtils.isEmpty(pastText)) {
                    // Only the last character is dropped. The text is then regrouped, since
                    // removing a digit moves where separators belong, and digitEntered is
                    // recomputed from what remains.
                    if (inputField.hasUpperText()) { //如果只有上一次运算结果，则按delete键时先删除上一次运算结果
                        digitEntered = false;
                        inputField.clearText();
                        return;
                    }
                    if (!TextUtils.isEmpty(pastText))
                        pastText = pastText.substring(0, pastText.length() - 1);

                    // A separator left at the end after the deletion is dropped before regrouping.
                    if (!TextUtils.isEmpty(pastText) && pastText.charAt(pastText.length() - 1) == ',') {  //去掉删除后可能遗留的","
                        pastText = pastText.substring(0, pastText.length() - 1);
                    }
                    if (!TextUtils.isEmpty(pastText)) {
                        msg = NumberUtils.removeCommas(pastText);
                        msg = NumberUtils.formatExpression(msg);
                        inputField.setText(msg);
                    } else {
                        inputField.setText("");
                    }
                    digitEntered = CalcInputUtil.endsWithDigitOrPercent(inputField.getTextString());
                    resultShown = false;
                }
                break;
            case R.id.brackets:   //括号
                EventTracker.trackEvent(context, "Action_Press_Brackets", null, null);
                pastText = inputField.getTextString();

                // Counts decide whether an unmatched '(' can be closed. "(2+3" ending in a digit
                // gets ")", while "5" with no open bracket gets "5×(". Text not ending in a digit
                // or percent gets a plain "(", or "×(" after a closing parenthesis when the
                // brackets are balanced, as in "(2+3)" becoming "(2+3)×(".
                int openParentheses = CalcInputUtil.countChar('(', pastText);
                int closeParentheses = CalcInputUtil.countChar(')', pastText);
                if (!digitEntered && !CalcInputUtil.endsWithDigitOrPercent(pastText)) {
                    if (!inParenthesis && !CalcInputUtil.isClosingParen(pastText)) {
                        msg = "";
                    } else {
                        msg = openParentheses > closeParentheses ? "" : mulSymbol;
                    }
                    msg += resources.getString(R.string.leftParen);
                    digitEntered = false;
                } else {
                    if (openParentheses > 0 && openParentheses > closeParentheses) {
                        msg = resources.getString(R.string.rightParen);
                        digitEntered = true;
                    } else {
                        msg = TextUtils.isEmpty(inputField.getText()) ? "" : mulSymbol;
                        msg += resources.getString(R.string.leftParen);
                        digitEntered = false;
                    }
                }

                inputField.setText(inputField.getText() + msg);
                resultShown = false;
                digitEntered = false;
                break;
            case R.id.clear_simple:  //清除
                EventTracker.trackEvent(context, "Action_Delete_All", null, null);
                // The first press clears the current text; a press on an already empty field
                // clears the whole history.
                if (!TextUtils.isEmpty(pastText)) { //有值时就清除
                    inputField.clearText();
                    digitEntered = false;
                } else {  //两者都为空，清除操作记录
                    if (historyAdapter != null) {
                        historyAdapter.clearItems();
                    }
                    EventTracker.trackEvent(context, "Action_Delete_All", null, null);
                }
                break;
            case R.id.per:  //百分
                EventTracker.trackEvent(context, "Action_Press_Per", null, null);
                // A shown result is copied into history, but msg still uses the old pastText, so a
                // result of "50" becomes "50%" in the field.
                if (resultShown && !TextUtils.isEmpty(pastText)) {
                    addToHistory(pastText);
                    inputField.setText("");
                }
                if (!CalcInputUtil.checkInputLength(context, inputField, context.getString(R.string.per))) {
                    return;
                }
                msg = pastText + context.getString(R.string.per);
                inputField.setText(msg);
                digitEntered = false;
                resultShown = false;
                break;
            default:
                // Remaining ids are digit keys; the button label supplies the character that is
                // typed, and any non-TextView click is ignored.
                if (!(v instanceof TextView)) {
                    return;
                }

                // A shown result or previous upper-case result moves into history, and typing
                // starts a fresh expression.
                if (resultShown && !TextUtils.isEmpty(pastText)) {
                    addToHistory(pastText);
                    inputField.clearText();
                }

                if (inputField.hasUpperText() && !TextUtils.isEmpty(pastText)) { //存在上一次计算结果, 当前输入不为空时， 应清空上一次计算结果
                    addToHistory(pastText);
                    inputField.clearText();
                }

                if (!CalcInputUtil.checkInputLength(context, inputField, ((TextView) v).getText().toString())) {
                    return;
                }

                // Re-read without separators, because the field may have just been cleared and the
                // concatenation works on raw digits.
                pastText = inputField.getTextWithNoSepalator();

                //当输入为0时，要用canAddZero来进行检测，大于1时则无需此检测
                if ("0".equals(((TextView) v).getText().toString().trim())
                        && !NumberUtils.isNotTrailingZero(pastText)) {
                    return;
                }

                // As in appendInput, a digit after ')' gets an implicit multiply sign, for example
                // "(2)" and "3" give "(2)×3". Otherwise NumberUtils.concatInput merges the digit,
                // and the whole text is regrouped.
                if (TextUtils.isEmpty(pastText)) {
                    msg = pastText + ((TextView) v).getText().toString();
                } else if (pastText.charAt(pastText.length() - 1) == ')') { //如果最后一个字符是')', 括号后面需补充'×'
                    msg = pastText + mulSymbol + ((TextView) v).getText().toString();
                } else {
                    msg = NumberUtils.concatInput(pastText, ((TextView) v).getText().toString());
                }
                msg = NumberUtils.formatExpression(msg);
                VoiceHelper.speakAsync(context, voiceEnabled, ((TextView) v).getText().toString(), -1);
                inputField.setText(msg);
                digitEntered = true;
                resultShown = false;
                break;
        }
    }

    /**
     * A long press on the input field opens a copy, paste and convert menu, and a long press on
     * delete clears the field. False is returned in every case, so the long press is reported as
     * not consumed.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.edit_text:
                    longClickMenu = new LongClickMenu(CalculatorApplication.getInstance());
                    // Paste is offered whenever the clipboard holds any text; the stricter content
                    // check happens in canPaste when paste is chosen.
                    boolean canPaste = clipboardManager == null ? false : !TextUtils.isEmpty(clipboardManager.getText());
                    boolean couldTurnFraction = false;
                    // The fraction option is offered only in fractionMode and only when the
                    // current text passes CalcInputUtil.isWithinLimit.
                    if (fractionMode)
                        couldTurnFraction = CalcInputUtil.isWithinLimit(inputField.getTextString());
                    boolean isEmpty = TextUtils.isEmpty(inputField == null ? "" : inputField.getText());

                    String turnUpperTitle = resources.getString(R.string.simple_turn_upper_title);

                    longClickMenu.init(v, isEmpty, canPaste, couldTurnFraction, turnUpperTitle, new CalculatorPopupWindow.MenuActionListener() {
                        @Override
                        public void onPaste() {
                            // Clipboard text has its commas removed and its operators normalized.
                            // It is then merged with the same rules as a typed digit, including
                            // the implicit multiply after ')'. An unacceptable clipboard shows a
                            // toast instead.
                            if (canPaste()) {
                                String pastText = inputField.getTextWithNoSepalator();
                                String toAppend = "";
                                if (clipboardManager != null) {
                                    String clipText = clipboardManager.getText().toString();
                                    toAppend = NumberUtils.normalizeOperators(NumberUtils.removeCommas(clipText));
                                }
                                if (TextUtils.isEmpty(pastText)) {
                                    pastText += toAppend;
                                } else if (pastText.charAt(pastText.length() - 1) == ')') { //如果最后一个字符是')', 括号后面需补充'×'
                                    pastText += mulSymbol + toAppend;
                                } else {
                                    pastText = NumberUtils.concatInput(pastText, toAppend);
                                }
                                pastText = NumberUtils.formatExpression(pastText);
                                inputField.setText(pastText);
                                // resultShown is cleared only when the pasted text contains
                                // non-numeric characters; a pasted plain number keeps the current
                                // flag.
                                if (NumberUtils.containsNonNumeric(pastText)) {
                                    resultShown = false;
                                }
                            } else {
                                Toast.makeText(CalculatorApplication.getInstance(), R.string.illegal_paste_toast, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onCopy() {
                            // Copies the text as displayed, including separators, then sets the
                            // field's text to itself again.
                            String pastText = inputField.getTextString();
                            if (clipboardManager != null) {
                                clipboardManager.setText(pastText);
                            }
                            EventTracker.trackEvent(context, "Action_Simple_Long_Click_Copy", null, null);
                            inputField.setText(inputField.getText().toString());

                        }

                        @Override
                        public void onTurnUpper() {
                            // The current text is saved to history before the field converts it to
                            // upper-case form.
                            String pastText = inputField.getTextString();
                            addToHistory(pastText);
                            inputField.turnUpper();
                            EventTracker.trackEvent(context, "Action_Turn_Upper", null, null);
                        }
                    });
                    longClickMenu.show(v);
                    break;
                case R.id.del_simple:
                    clearAll();
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Taps on history entries that show an error or infinity are ignored. Chinese upper-case text
     * is restored as upper text. Otherwise only a plain or negative number is accepted and passed
     * to appendInput; an expression entry is ignored.
     */
    public class HistoryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (!(v instanceof CalculatorTextView)) {
                return;
            }
            CalculatorTextView view = (CalculatorTextView) v;
            if (view.getTextString().trim().contains(errorText)
                    || view.getTextString().trim().contains("∞")
                    || view.getTextString().trim().contains(divisorErrorText)) {
                return;
            }
            String numberString = view.getTextString();
            if (CalcInputUtil.containsChinese(numberString)) {
                inputField.setUpperText(numberString);
                return;
            }

            numberString = NumberUtils.removeCommas(numberString);
            if (TextUtils.isEmpty(numberString)) {
                return;
            }
            boolean isNegative = CalcInputUtil.isNegativeNumber(numberString);   //是否是负数
            if (NumberUtils.containsNonNumeric(numberString) && !isNegative) {
                return;
            }

            String pastText = inputField.getTextString();
            appendInput(numberString, pastText);
        }
    }

    /**
     * Holds the persisted simple-calculator state: joined history, current text, and whether the
     * text is a result of equals.
     */
    static class CalcState {
        public String preResult = "";
        public String result = "";
        public boolean eqPressed;

        public CalcState(String preResult, boolean eqPressed, String result) {
            this.preResult = preResult;
            this.eqPressed = eqPressed;
            this.result = result;
        }

        /**
         * Missing keys fall back to empty strings and false, so a first launch restores an empty
         * panel.
         */
        public static CalcState load(Context context) {
            SharedPreferences prefs = PreferenceUtils.getPreferences(context);
            String preResult = prefs.getString("simple_pre_result_key", "");
            String result = prefs.getString("simple_result_key", "");
            boolean eqPressed = prefs.getBoolean("simple_eq_key", false);

            return new CalcState(preResult, eqPressed, result);
        }

        /**
         * Writes through PreferenceUtils.saveSimpleState, passing the result string twice and a
         * constant false along with the history and the equals flag.
         */
        public void save(Context context) {
            PreferenceUtils.saveSimpleState(context, preResult, result, false, eqPressed, result);
        }
    }
}
