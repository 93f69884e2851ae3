/*
 * Runs the input side of a calculator screen that has a simple keypad and a science keypad, both
 * sharing one history list whose last row is an editable input line. initPanel must run first: it
 * loads strings and colours, creates the input line and binds key listeners, then builds the
 * history adapter and restores whichever page the preferences name. onKeyPressed handles every
 * key. It plays a click, clears error text, speaks the key, then rewrites the input string for the
 * key id and updates the hasResult and equalPressed flags. Later key presses, history taps and
 * paste all read those flags. saveState writes the visible page's history, input and flags back to
 * preferences for the restore methods.
 */
package com.meizu.flyme.calculator.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.meizu.common.util.ResourceUtils;
import com.meizu.flyme.calculator.CalculatorApplication;
import com.meizu.flyme.calculator.adapter.HistoryAdapter;
import com.meizu.flyme.calculator.format.FunctionSpanFormatter;
import com.meizu.flyme.calculator.popup.CalculatorPopupWindow;
import com.meizu.flyme.calculator.popup.LongClickMenu;
import com.meizu.flyme.calculator.util.AudioModeUtil;
import com.meizu.flyme.calculator.util.CalcInputUtil;
import com.meizu.flyme.calculator.util.CalculatorSettings;
import com.meizu.flyme.calculator.util.CalculatorUtils;
import com.meizu.flyme.calculator.util.DeviceUtil;
import com.meizu.flyme.calculator.util.EventTracker;
import com.meizu.flyme.calculator.util.NumberUtils;
import com.meizu.flyme.calculator.util.PreferenceUtils;
import com.meizu.flyme.calculator.util.WindowUtils;
import com.meizu.flyme.calculator.voice.VoiceHelper;
import com.ruiwei.rv.calculator.R;

public class CalculatorInputPanel {

	/**
	 * Kept from the constructor and used for resources, system services, preferences, speech and
	 * event tracking; initPanel passes this same context to its helpers.
	 */
	protected Context context;
	private ConstraintLayout rootLayout;
	/**
	 * Created in initResources, so relayoutPanel and setLayoutMode do nothing until initPanel has
	 * run.
	 */
	private GuidelinePositioner layoutAdjuster;
	/**
	 * Fetched lazily on the first key press and reused afterwards.
	 */
	private AudioManager audioManager;

	private ListView historyList;

	/**
	 * Inflated in bindListeners and added to the history list as a footer, so it stays null until
	 * initPanel; many methods check it for that reason.
	 */
	private ArithmeticEditText inputText;
	private HistoryAdapter historyAdapter;

	/**
	 * True when the input ends in something the user typed as an operand: set by digit entry and
	 * history taps, recomputed by delete. The brackets key and history taps read it to decide
	 * between closing or opening a parenthesis, and between replacing or appending.
	 */
	private boolean hasResult = false;
	/**
	 * Set after "=" and restored from saved state. While it is true, the next digit, function or
	 * constant key moves the current input into history and starts a new entry.
	 */
	private boolean equalPressed = false;


	private boolean afterLeftParen = false;

	/**
	 * Loaded in initResources; errorText and divisorErrorText are matched against the input to
	 * detect an error display.
	 */
	private String sqrtText;
	private String powerText;
	private String errorText;
	public String divisorErrorText;
	private String mulText;

	/**
	 * Time in milliseconds of the last length-limit notice; canInsert uses it to show that notice
	 * at most once every 2000 ms. The dot timestamp below works the same way.
	 */
	private long lastLengthToastTime = 0;
	private long lastDotToastTime = 0;

	/**
	 * Taken from CalculatorUtils.isChinese in the constructor; only gates the extra-operator
	 * option in the long-press menu.
	 */
	private boolean isSpecialScreen = false;

	private View simpleView;
	private View scienceView;

	/**
	 * The selected one of the rad/deg buttons is painted specialColor and the other whiteColor.
	 */
	private int specialColor;
	private int whiteColor;
	/**
	 * Passed to the history adapter when the science history is restored; the simple history is
	 * restored with null instead.
	 */
	private FunctionSpanFormatter resultStore;

	/**
	 * Rebuilt on every long press of the input line.
	 */
	private LongClickMenu popupMenu = null;
	/**
	 * Stays null when bindListeners gets a null context; canPaste and the paste and copy actions
	 * check for that.
	 */
	private ClipboardManager clipboardManager = null;

	private TextView radButton;
	private TextView degButton;

	private ImageButton deleteButton;

	/**
	 * Set from AudioModeUtil.isSilentMode; the key click sound is played only while it is false.
	 */
	public boolean isLandscape = false;

	/**
	 * Handed to every VoiceHelper.speakAsync call in this class.
	 */
	private boolean voiceOn = true;


	
	/**
	 * Only stores references and reads isChinese; no view is touched until initPanel runs.
	 */
	public CalculatorInputPanel(Context context, ConstraintLayout parent, ListView historyList, View simple, View science) {
		this.context = context;

		this.rootLayout = parent;

		isSpecialScreen = CalculatorUtils.isChinese(this.context);

		this.historyList = historyList;

		simpleView = simple;
		scienceView = science;

	}

	/**
	 * Returns false when the clipboard is empty, when NumberUtils.exceedsLimit rejects it, when it
	 * holds more than one dot, or when a one-dot clip would land in a number that already has a
	 * dot. Example: a clip of "1.2.3" has two dots and is refused whatever the input holds.
	 */
	private boolean canPaste() {
		int clipDotCount = 0;
		String clipText = "";
		if (null != clipboardManager && !TextUtils.isEmpty(clipboardManager.getText())) {
			clipText = NumberUtils.removeCommas(clipboardManager.getText().toString());
		}
		if (TextUtils.isEmpty(clipText)) {
			return false;
		}
		int inputDotCount = 0;
		boolean canPaste = false;
		String inputText = "";
		int textLength = 0;
		if (null != this.inputText && !TextUtils.isEmpty(this.inputText.getText())) {
			String text = this.inputText.getText().toString();
			// Commas are stripped first so grouping separators in "1,234.5" do not reset the dot
			// scan as non-digit characters would.
			inputText = NumberUtils.removeCommas(text);
			textLength = inputText.length();
		}
		// canPaste ends true only when the last dot in the input comes after its last non-digit
		// character. A dot found after an earlier dot in the same number leaves it false, and any
		// later operator clears it. So "3.5" with a clipboard of "2.1" is refused, while "3.5+2" is
		// not.
		for (int i = 0; i < textLength; i++) {
			if (inputText.charAt(i) == '.') {
				canPaste = (0 == inputDotCount);
				//发现小数点的时候都重新赋值
				inputDotCount++;
			} else if (inputText.charAt(i) <= '9' && inputText.charAt(i) >= '0') {
				//如果是数字则不判断
			} else {
				//其他字符一律返回false
				canPaste = false;
				// Resetting the count lets the first dot of the next number set canPaste again.
				inputDotCount = 0;
			}
		}

		int clipLength;

		if (!TextUtils.isEmpty(clipText)) {
			clipLength = clipText.length();
		} else {
			clipLength = 0;
		}
		for (int i = 0; i < clipLength; i++) {
			if (clipText.charAt(i) == '.') {
				clipDotCount++;
			}
		}

		//剪切板含非法内容、含多个小数点，或与输入框中的小数点冲突时不可粘贴
		if (null != clipText && clipText.length() > 0
				&& (NumberUtils.exceedsLimit(clipText.toString())
				|| (canPaste && clipDotCount == 1)
				|| clipDotCount > 1)) {
			return false;
		}

		return true;
	}


	/**
	 * API 21 is targeted because setShowSoftInputOnFocus is used below. The input footer is added
	 * here, before setupAdapter sets the list adapter, matching the call order in initPanel.
	 */
	@TargetApi(21)
	private void bindListeners(Context context) {
		if (null != context) {
			clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		}
		if (context != null) {
			// The input line comes from its own layout rather than from the screen layout. It is
			// attached as a non-selectable footer so it scrolls with the history as the final row.
			inputText = (ArithmeticEditText) View.inflate(context, R.layout.history_input_item, null);
			if (inputText != null) {
				inputText.setOnLongClickListener(longClickListener);
				// Keys supply all input, so the soft keyboard is kept from opening when the field
				// gains focus.
				inputText.setShowSoftInputOnFocus(false);
				if (historyList != null) {
					historyList.addFooterView(inputText, null, false);
				}
			}
		}
		if (historyList != null) {
			// When scrolling stops, the adapter trims its history. historyAdapter is assigned
			// later in setupAdapter, so this relies on initPanel finishing before the user can
			// scroll.
			historyList.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView absListView, int i) {
					if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						historyAdapter.trimHistory();
					}
				}

				@Override
				public void onScroll(AbsListView absListView, int i, int i1, int i2) {
				}
			});

		}
		if (inputText != null) {
			// onCreateActionMode returns false, which cancels the system selection toolbar; the
			// custom long-press menu takes its place.
			inputText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
				@Override
				public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
					return false;
				}

				@Override
				public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
					return false;
				}

				@Override
				public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
					return false;
				}

				@Override
				public void onDestroyActionMode(ActionMode actionMode) {
				}
			});
		}

		// The rad, deg and delete buttons are found only in the science view; later code such as
		// restoreScienceState uses radButton and degButton without checking for null.
		if (null != scienceView) {
			radButton = scienceView.findViewById(R.id.science_rad);
			degButton = scienceView.findViewById(R.id.science_deg);
			deleteButton = scienceView.findViewById(R.id.science_del);
			degButton.setOnClickListener(modeClickListener);
			radButton.setOnClickListener(modeClickListener);
			deleteButton.setOnLongClickListener(longClickListener);
		}
		if (null != simpleView) {
			// Long-pressing the simple delete key clears the input through the shared long-click
			// listener.
			simpleView.findViewById(R.id.simple_del).setOnLongClickListener(longClickListener);
		}
	}

	/**
	 * Reads "calculator_type_key" (default "page_simple"), positions the layout, shows that page,
	 * hides the other and restores its saved state. An unrecognised value changes neither
	 * visibility nor state. Any exception is printed and swallowed, so a failed restore leaves the
	 * screen partly restored instead of crashing.
	 */
	private void setupAdapter(Context context) {
		historyAdapter = new HistoryAdapter(context, false, new HistoryItemClickListener());

		if (null != historyList) {
			historyList.setAdapter(historyAdapter);
		}
		try {
			String page = PreferenceUtils.getPreferences(context).getString("calculator_type_key", "page_simple");
			if (TextUtils.equals("page_simple", page)) {
				// Layout mode is switched before the restore so the guidelines match the page
				// being shown.
				setLayoutMode(true);
				simpleView.setVisibility(View.VISIBLE);
				scienceView.setVisibility(View.GONE);
				restoreSimpleState(context);
			} else if (TextUtils.equals("page_science", page)) {
				setLayoutMode(false);
				scienceView.setVisibility(View.VISIBLE);
				simpleView.setVisibility(View.GONE);
				restoreScienceState(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The adapter flattens the history into one string, which is stored with equalPressed and the
	 * current input text through CalcState.save. It does nothing before the adapter and input line
	 * exist.
	 */
	private void saveSimpleHistory(Context context) {
		if (null == context || null == historyAdapter || null == inputText) {
			return;
		}
		String preResult = historyAdapter.joinHistory();
		//保存历史
		SimpleCalculatorPanel.CalcState state = new SimpleCalculatorPanel.CalcState(preResult, equalPressed, inputText.getTextString());
		state.save(context);
	}

	/**
	 * Rebuilds the science page from the preference keys written by saveScienceState. Saved text
	 * containing "error" comes back as the localized errorText. Any other text has its commas
	 * removed and is reformatted. The rad flag defaults to false, which selects degree mode and
	 * highlights the deg button.
	 */
	public void restoreScienceState(Context context) {
		SharedPreferences sp = PreferenceUtils.getPreferences(context);
		String preResult = sp.getString("science_pre_result_key", "");
		historyAdapter.setHistory(preResult, resultStore);
		// Scrolling is posted, so it happens after the restored history has been laid out.
		scrollToBottom();

		String result = sp.getString("science_result_key", "");
		if (result.contains("error")) {
			String errorStr = errorText;
			if(null != inputText) {
				inputText.setText(errorStr);
			}
		} else {
			// Removing commas before formatExpression re-applies grouping to the stored text from
			// scratch.
			String resultStr = NumberUtils.formatExpression(NumberUtils.removeCommas(result));
			if(null != inputText) {
				inputText.setText(resultStr);
			}
		}

		CalculatorSettings.getInstance().setRadianMode(sp.getBoolean("science_rad_or_deg_key", false));
		if (CalculatorSettings.getInstance().radianMode) {
			radButton.setTextColor(specialColor);
			degButton.setTextColor(whiteColor);
		} else {
			radButton.setTextColor(whiteColor);
			degButton.setTextColor(specialColor);
		}
		equalPressed = sp.getBoolean("science_eq_key", false);
	}

	/**
	 * Posting to the root layout defers the guideline relayout until after the current layout
	 * pass.
	 */
	public void relayoutPanel(final Activity activity) {
		if (rootLayout != null && layoutAdjuster != null) {
			rootLayout.post(new Runnable() {
				@Override
				public void run() {
					layoutAdjuster.relayout(rootLayout);
				}
			});
		}
	}

	/**
	 * The order matters. initResources supplies errorText, colours and layoutAdjuster.
	 * bindListeners creates inputText and the rad/deg buttons. setupAdapter then restores state,
	 * and that step uses all of the above.
	 */
	public void initPanel(Activity activity) {
		initResources(context, activity);
		bindListeners(context);
		setupAdapter(context);
	}

	/**
	 * Input showing the localized errorText is stored as the literal "error", which both restore
	 * methods look for. The history, input, flags and rad mode are written only when the adapter
	 * exists.
	 */
	public void saveScienceState(Context context) {
		if (null == context) {
			return;
		}
		String currInputText = "";
		if (null == inputText) {
			currInputText = "";
		} else {
			currInputText = inputText.getText().toString();
		}
		if (currInputText.contains(errorText)) {
			currInputText = "error";
		}
		if (historyAdapter != null) {
			String historyRes = historyAdapter.joinHistory();
			PreferenceUtils.saveScienceState(context, historyRes, currInputText,
					false, equalPressed, CalculatorSettings.getInstance().radianMode);
		}
	}

	/**
	 * Called from initPanel before any listener is bound, since later steps read the strings,
	 * colours and layoutAdjuster set here.
	 */
	private void initResources(Context context, Activity activity) {
		//初始化计算结果
		resultStore = new FunctionSpanFormatter(context);

		Resources res = this.context.getResources();
		specialColor = res.getColor(R.color.special_color);
		whiteColor = res.getColor(R.color.white_60);

		sqrtText = res.getString(R.string.sqrt);
		powerText = res.getString(R.string.power);
		errorText = res.getString(R.string.error);
		divisorErrorText = res.getString(R.string.divisor_error);
		mulText = res.getString(R.string.mul);

		// The silent-mode check runs here once and again on each key press.
		isLandscape = AudioModeUtil.isSilentMode(context);
		int statusHeight = ResourceUtils.getStatusBarHeight(activity);
		int navigationHeight = WindowUtils.getNavigationBarHeight((Context) activity);

		// Status and navigation bar heights are read once and passed to the positioner with the
		// device type.
		layoutAdjuster = new GuidelinePositioner(
				DeviceUtil.getDeviceType(), navigationHeight, statusHeight);

		// Every time the window dispatches insets, the guidelines are re-placed from the top and
		// bottom system insets. The insets are returned unconsumed so other views still receive
		// them.
		activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
			@Override
			public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
				layoutAdjuster.applyInsets(rootLayout, windowInsets.getSystemWindowInsetTop(), windowInsets.getSystemWindowInsetBottom());
				return windowInsets;
			}
		});
	}

	/**
	 * Has three outcomes: the saved "error" text becomes errorText; text with Chinese characters
	 * is restored as upper text via setUpperText; anything else is treated as a number, stripped
	 * of commas and reformatted.
	 */
	public void restoreSimpleState(Context context) {
		SimpleCalculatorPanel.CalcState state = SimpleCalculatorPanel.CalcState.load(context);
		historyAdapter.setHistory(state.preResult, null);
		scrollToBottom();

		String result = state.result;
		if (result.contains("error")) {
			String errorStr = errorText;
			if(null != inputText) {
				inputText.setText(errorStr);
			}
		} else if (CalcInputUtil.containsChinese(state.result)) {
			inputText.setUpperText(state.result);//过程
		} else {
			String resultStr = NumberUtils.formatExpression(NumberUtils.removeCommas(result));
			if(null != inputText) {
				inputText.setEnabled(false);
				inputText.setText(resultStr);
				inputText.setEnabled(true);
			}
		}
		equalPressed = state.eqPressed;
	}

	/**
	 * Posted so the scroll runs after pending list changes are laid out. It targets the position
	 * equal to the list adapter's count, which is the end of the list where the input row sits.
	 */
	private void scrollToBottom() {
		if (null != historyList) {
			historyList.post(new Runnable() {
				@Override
				public void run() {
					if (historyList == null) {
						return;
					}

					if (historyList.getAdapter() != null) {
						historyList.smoothScrollToPosition(historyList.getAdapter().getCount());
					}
				}
			});
		}
	}


	/**
	 * isBasic is true for the simple page. The call is ignored until initResources has created
	 * layoutAdjuster.
	 */
	public void setLayoutMode(boolean isBasic) {
		//切换界面时重新定位
		if (rootLayout != null && layoutAdjuster != null) {
			layoutAdjuster.switchMode(rootLayout, isBasic);
		}
	}


	/**
	 * Normally returns the adapter made in setupAdapter. One created here lazily is not attached
	 * to historyList.
	 */
	private HistoryAdapter getHistoryAdapter() {
		if (historyAdapter == null) {
			historyAdapter = new HistoryAdapter(context, false, new HistoryItemClickListener());
		}
		return historyAdapter;
	}

	/**
	 * Handles every keypad press in a fixed order: click sound, scroll, error reset, speech, then
	 * a switch on the key id that rewrites the input. The switch uses view.getId(), so the
	 * remapped id below changes only what is spoken.
	 */
	public void onKeyPressed(View view) {

		if(context == null){
			return;
		}

		Resources res = context.getResources();

		if (audioManager == null) {
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}

		// Silent mode is re-read on each press, so switching the ringer takes effect at the next
		// key.
		isLandscape = AudioModeUtil.isSilentMode(context);

		if (!isLandscape) {
			audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, -1.0f);
		}

		if (inputText == null) {
			return;
		}

		if (historyList != null && getHistoryAdapter() != null) {
			historyList.post(new Runnable() {
				@Override
				public void run() {
					if (historyList == null) {
						return;
					}
					historyList.smoothScrollToPosition(getHistoryAdapter().getCount());
				}
			});
		}

		// A trimmed snapshot of the input. Several cases re-read inputText later because earlier
		// steps may have cleared the field.
		String curr = inputText.getText().toString().trim();

		int id = view.getId();

		//输入框显示错误时，按等号无效，其他键清空输入框
		if (id != R.id.science_clear && id != R.id.simple_clear && (curr.contains(errorText) ||
				curr.contains("∞") || curr.contains(divisorErrorText))) {
			if (R.id.science_eq == id || R.id.simple_eq == id) {
				return;
			} else {
				inputText.setText("");
				clearInput();
				curr = "";
			}
		}

		//负号播报判断
		if ((TextUtils.isEmpty(curr) || curr.lastIndexOf("(") == curr.length() - 1 ||
				"−".equals(curr) || "-".equals(curr) || sqrtText.equals(curr))
				&& (id == R.id.science_minus || id == R.id.simple_minus)) {
			id = 98556;

		}
		
		VoiceHelper.speakAsync(context, voiceOn, null, id);

		switch (view.getId()) {
			case R.id.simple_clear:
			case R.id.science_clear:
				EventTracker.trackEvent(context, "Action_Delete_All", null, null);
				// A first clear empties only the input; clearing when the input is already empty
				// also clears the history list.
				if (TextUtils.isEmpty(curr)) {
					//清空列表和输入框
					getHistoryAdapter().clearItems();
					EventTracker.trackEvent(context, "Action_Delete_All", null, null);

				} else {
					//清空输入框
					inputText.clearText();
					clearInput();
					hasResult = false;
				}
				return;
			case R.id.simple_del:
			case R.id.science_del:
				EventTracker.trackEvent(context, "Action_Delete_One", null, null);
				if (TextUtils.isEmpty(curr)) {
					return;
				}
				//如果当前是显示的结果,删除则清空
				if (inputText.hasUpperText()) {
					hasResult = false;
					inputText.clearText();
					return;
				}
				// 删除末尾的符号
				if (!TextUtils.isEmpty(curr)) {
					// Deletes the last character of the trimmed text. If that leaves a trailing
					// comma, the comma goes too, so one press never leaves a dangling separator.
					// The rest is regrouped by removing commas and formatting again.
					curr = curr.substring(0, curr.length() - 1);
				}
				// 删除逗号
				if (!TextUtils.isEmpty(curr) && curr.charAt(curr.length() - 1) == ',') {
					curr = curr.substring(0, curr.length() - 1);
				}
				// 一直删到清空
				if (!TextUtils.isEmpty(curr)) {
					String result = curr;
					result = NumberUtils.removeCommas(result);
					result = NumberUtils.formatExpression(result);
					inputText.setText(result);
				} else {
					inputText.setText("");
					clearInput();
				}

				// hasResult follows the new last character: digits, "%", ")", "e" and "π" count as
				// operands.
				if (endsWithOperand()) {
					hasResult = true;
				} else {
					hasResult = false;
				}
				equalPressed = false;
				break;
			// Example: "(3+4" ends in an operand and has more "(" than ")", so ")" is appended.
			// Plain "5" has no open parenthesis, so the multiplication string and "(" are
			// appended. An empty field gets just "(".
			case R.id.science_brackets: {
				EventTracker.trackEvent(context, "Action_Press_Brackets", null, null);
				String text = inputText.getText().toString();
				int lParens = CalcInputUtil.countChar('(', text);
				int rParens = CalcInputUtil.countChar(')', text);
				String toInsert;
				if (hasResult || endsWithOperand()) {
					if (lParens > 0 && lParens > rParens) {
						toInsert = res.getString(R.string.rightParen);
						hasResult = true;
					} else {
						if (!TextUtils.isEmpty(inputText.getText())) {
							toInsert = mulText;
						} else {
							toInsert = "";
						}

						toInsert += res.getString(R.string.leftParen);
						hasResult = false;
					}
				} else {
					//lParens > rParens表示为括号嵌套
					if ((afterLeftParen || CalcInputUtil.isClosingParen(text)) && lParens <= rParens) {
						toInsert = mulText;
					} else {
						toInsert = "";
					}
					toInsert += res.getString(R.string.leftParen);
					hasResult = false;
				}
				inputText.setText(inputText.getText() + toInsert);
				equalPressed = false;
				hasResult = false;
				break;
			}
			case R.id.science_dot:
			case R.id.simple_dot: {
				// An empty field becomes "0."; after a non-numeric character "0." is appended,
				// e.g. "3+" becomes "3+0.". Otherwise the text must end in a number and pass
				// canInsert before a lone "." is added.
				if (TextUtils.isEmpty(inputText.getText())) {
					inputText.setText("0.");
				} else {
					String lastChar = NumberUtils.removeCommas(curr);
					if (!TextUtils.isEmpty(lastChar)
							&& NumberUtils.isNonNumericChar(lastChar.charAt(lastChar.length() - 1))) {
						inputText.setText(inputText.getText() + "0.");
					} else {
						if (!NumberUtils.endsWithNumber(lastChar)) {
							return;
						}
						if (!canInsert(".")) {
							return;
						}
						inputText.setText(inputText.getText() + ".");
					}
				}
			}
			// These flag updates follow the braces but still belong to the dot case; they run only
			// when a dot was appended.
			hasResult = false;
			equalPressed = false;
			break;
			// Appends the power string followed by "(2)"; the 2nd key below does the same with
			// "(3)".
			case R.id.science_x2: {
				curr = inputText.getText().toString() + powerText;
				curr = curr + "(2)";
				inputText.setText(curr);
				hasResult = false;
				equalPressed = false;
				EventTracker.trackEvent(context, "Action_Press_Square", null, null);

			}
			break;
			case R.id.science_two_nd: {
				curr = inputText.getText().toString() + powerText;
				curr = curr + "(3)";
				inputText.setText(curr);
				hasResult = false;
				equalPressed = false;
			}
			break;
			// Leaves the exponent parenthesis open for the user to fill in.
			case R.id.science_xy:
				curr = inputText.getText().toString() + powerText;
				curr = curr + "(";
				inputText.setText(curr);
				hasResult = false;
				equalPressed = false;
				EventTracker.trackEvent(context, "Action_Press_N_Square", null, null);
				break;
			// After "π" or "e" a multiplication string is inserted first, so "2π" followed by the
			// root key reads as a product.
			case R.id.science_squre_x: {
				curr = inputText.getText().toString();
				if (!TextUtils.isEmpty(curr)) {
					char last = curr.charAt(curr.length() - 1);
					if (last == 'π' || last == 'e') {
						curr = curr + mulText;
					}
				}
				curr = curr + sqrtText;
				inputText.setText(curr);
				hasResult = false;
				equalPressed = false;
				EventTracker.trackEvent(context, "Action_Press_Sqrt", null, null);
			}
			break;
			// Wraps the whole input as the divisor of 1. A trailing +, −, × or ÷ is dropped first,
			// so "3+" becomes "1", the division string, then "(3)". An empty field gets an open
			// "1÷(" ready for input.
			case R.id.science_one_x: {
				if (TextUtils.isEmpty(curr)) {
					curr = "1" + context.getString(R.string.div) + "(";
				} else {
					int inputLength = curr.length();
					String sign = curr.substring(inputLength - 1, inputLength);
					if (sign.equals("+") || sign.equals("−") || sign.equals("×") || sign.equals("÷")) {
						curr = curr.substring(0, curr.length() - 1);
						curr = "1" + context.getString(R.string.div) + "(" + curr + ")";
					} else {
						curr = "1" + context.getString(R.string.div) + "(" + curr + ")";
					}
				}
				inputText.setText(curr);
				hasResult = false;
				equalPressed = false;
			}
			break;
			// After "=" the shown result moves into history and the field empties. Then the label
			// printed on the key and "(" are appended, with a multiplication string after a
			// trailing "π" or "e". The cos, tan, ln and lg cases below follow the same steps.
			case R.id.science_sin: {
				if (equalPressed && !TextUtils.isEmpty(curr)) {
					getHistoryAdapter().addItem(curr);
					//当前内容进入历史
					inputText.setText("");
				}
				equalPressed = false;
				hasResult = false;
				curr = inputText.getText().toString();
				if (!TextUtils.isEmpty(curr)) {
					char last = curr.charAt(curr.length() - 1);
					if (last == 'π' || last == 'e') {
						curr = curr + mulText;
					}
				}
				// Using the button's own text means the inserted function name matches whatever
				// label the key displays.
				curr = curr + ((TextView) view).getText().toString();
				curr = curr + "(";
				inputText.setText(curr);
				EventTracker.trackEvent(context, "Action_Press_Sin", null, null);

			}
			break;
			case R.id.science_cos: {
				if (equalPressed && !TextUtils.isEmpty(curr)) {
					getHistoryAdapter().addItem(curr);
					//当前内容进入历史
					inputText.setText("");
				}
				equalPressed = false;
				hasResult = false;
				curr = inputText.getText().toString();
				if (!TextUtils.isEmpty(curr)) {
					char last = curr.charAt(curr.length() - 1);
					if (last == 'π' || last == 'e') {
						curr = curr + mulText;
					}
				}
				curr = curr + ((TextView) view).getText().toString();
				curr = curr + "(";
				inputText.setText(curr);
				EventTracker.trackEvent(context, "Action_Press_Cos", null, null);
			}
			break;
			case R.id.science_tan: {
				if (equalPressed && !TextUtils.isEmpty(curr)) {
					getHistoryAdapter().addItem(curr);
					//当前内容进入历史
					inputText.setText("");
				}
				equalPressed = false;
				hasResult = false;
				curr = inputText.getText().toString();
				if (!TextUtils.isEmpty(curr)) {
					char last = curr.charAt(curr.length() - 1);
					if (last == 'π' || last == 'e') {
						curr = curr + mulText;
					}
				}
				curr = curr + ((TextView) view).getText().toString();
				curr = curr + "(";
				inputText.setText(curr);
				EventTracker.trackEvent(context, "Action_Press_Tan", null, null);

			}
			break;
			case R.id.science_ln: {
				if (equalPressed && !TextUtils.isEmpty(curr)) {
					getHistoryAdapter().addItem(curr);
					//当前内容进入历史
					inputText.setText("");
				}
				equalPressed = false;
				hasResult = false;
				curr = inputText.getText().toString();
				if (!TextUtils.isEmpty(curr)) {
					char last = curr.charAt(curr.length() - 1);
					if (last == 'π' || last == 'e') {
						curr = curr + mulText;
					}
				}
				curr = curr + ((TextView) view).getText().toString();
				curr = curr + "(";
				inputText.setText(curr);
				EventTracker.trackEvent(context, "Action_Press_Ln", null, null);
			}
			break;
			case R.id.science_lg: {
				if (equalPressed && !TextUtils.isEmpty(curr)) {
					getHistoryAdapter().addItem(curr);
					//当前内容进入历史
					inputText.setText("");
				}
				equalPressed = false;
				hasResult = false;
				curr = inputText.getText().toString();
				if (!TextUtils.isEmpty(curr)) {
					char last = curr.charAt(curr.length() - 1);
					if (last == 'π' || last == 'e') {
						curr = curr + mulText;
					}
				}
				curr = curr + ((TextView) view).getText().toString();
				curr = curr + "(";
				inputText.setText(curr);
				EventTracker.trackEvent(context, "Action_Press_Lg", null, null);
			}
			break;
			case R.id.science_per:
			case R.id.simple_per:
				EventTracker.trackEvent(context, "Action_Press_Per", null, null);
				if (equalPressed && !TextUtils.isEmpty(curr)) {
					getHistoryAdapter().addItem(curr);
					//当前内容进入历史
					inputText.setText("");
				}
				// The percent sign goes through the same length and decimal limits as digits
				// before it is appended.
				if (!canInsert(context.getString(R.string.per))) {
					return;
				}

				curr = curr + context.getString(R.string.per);
				inputText.setText(curr);
				hasResult = false;
				equalPressed = false;
				break;
			// canInsert is checked before any history move, so a refused π leaves the shown result
			// in place. A multiplication string follows a digit, "π", "e" or ")", e.g. "2" becomes
			// "2×π".
			case R.id.science_pai: {
				EventTracker.trackEvent(context, "Action_Press_Pai", null, null);
				if (!canInsert("π")) {
					return;
				}
				if (equalPressed && !TextUtils.isEmpty(curr)) {
					getHistoryAdapter().addItem(curr);
					//当前内容进入历史
					inputText.setText("");
					this.clearInput();
				}
				curr = inputText.getText().toString();
				if (!TextUtils.isEmpty(curr)) {
					char last = curr.charAt(curr.length() - 1);
					if (NumberUtils.isDigitChar(last) || last == 'π' || last == 'e' || last == ')') {
						curr = curr + mulText;
					}
				}

				curr = curr + "π";
				inputText.setText(curr);
				hasResult = false;
				equalPressed = false;
			}
			break;
			// Same rules as π, but the inserted constant is taken from the key's label.
			case R.id.science_e: {
				EventTracker.trackEvent(context, "Action_Press_E", null, null);
				TextView textView = (TextView) view;
				if (!canInsert(textView.getText().toString())) {
					return;
				}
				if (equalPressed && !TextUtils.isEmpty(curr)) {
					getHistoryAdapter().addItem(curr);
					//当前内容进入历史
					inputText.setText("");
					this.clearInput();
				}
				curr = inputText.getText().toString();
				if (!TextUtils.isEmpty(curr)) {
					char last = curr.charAt(curr.length() - 1);
					if (NumberUtils.isDigitChar(last) || last == 'π' || last == 'e' || last == ')') {
						curr = curr + mulText;
					}
				}
				curr = curr + textView.getText().toString();
				inputText.setText(curr);
				hasResult = false;
				equalPressed = false;
			}
			break;

			// The operator cases hand the text and the operator's resource string to
			// NumberUtils.replaceTrailingOperator and show what it returns.
			case R.id.science_mul:
			case R.id.simple_mul:
				curr = NumberUtils.replaceTrailingOperator(curr, context.getString(R.string.mul));
				inputText.setText(curr);
				hasResult = false;
				equalPressed = false;
				EventTracker.trackEvent(context, "Action_Press_Mul", null, null);
				break;
			case R.id.science_div:
			case R.id.simple_div:
				curr = NumberUtils.replaceTrailingOperator(curr, context.getString(R.string.div));
				inputText.setText(curr);
				hasResult = false;
				equalPressed = false;
				EventTracker.trackEvent(context, "Action_Press_Div", null, null);
				break;
			case R.id.science_minus:
			case R.id.simple_minus:
				curr = NumberUtils.replaceTrailingOperator(curr, context.getString(R.string.minus));
				inputText.setText(curr);
				hasResult = false;
				equalPressed = false;
				EventTracker.trackEvent(context, "Action_Press_Minus", null, null);
				break;
			case R.id.science_plus:
			case R.id.simple_plus:
				curr = NumberUtils.replaceTrailingOperator(curr, context.getString(R.string.plus));
				inputText.setText(curr);
				hasResult = false;
				equalPressed = false;
				EventTracker.trackEvent(context, "Action_Press_Plus", null, null);
				break;
			// Text of one character is not evaluated. A lone negative such as "−5" is only marked
			// as done and spoken. Any other text containing a non-numeric character is added to
			// history first, then evaluated once via CalculatorUtils.formatResult unless "=" was
			// already pressed.
			case R.id.science_eq:
			case R.id.simple_eq: {
				boolean resultSpoken = false;
				if (!TextUtils.isEmpty(curr) && curr.length() > 1) {

					// Commas are removed so "1,234" is seen as a plain number rather than as an
					// expression.
					curr = NumberUtils.removeCommas(curr);
					// 单独的负数，不进行运算
					if (!TextUtils.isEmpty(curr) && curr.length() >= 2
							&& (curr.charAt(0) == '−' || curr.charAt(0) == '-')
							&& !NumberUtils.containsNonNumeric(curr.substring(1))) {
						equalPressed = true;
						VoiceHelper.speakAsync(context, voiceOn, context.getString(R.string.voice_eq), -1);
						return;
					}
					if (NumberUtils.containsNonNumeric(curr)) {
						//输入框的文字进入历史
						getHistoryAdapter().addItem(inputText.getText().toString());
						scrollToBottom();

						//当前加数不为空，且正确，做等号运算
						if (!equalPressed) {
							String cl = CalculatorUtils.formatResult(curr, true);
							if (!TextUtils.isEmpty(cl)) {
								//说出运算结果
								if (cl.contains("error")) {
									inputText.setText(errorText);
									this.clearInput();
									VoiceHelper.speakAsync(context, voiceOn, null, 98557);
								} else {
									cl = NumberUtils.formatExpression(cl);
									inputText.setText(cl);
									String tmp = res.getString(R.string.voice_eq) + cl;
									VoiceHelper.speakAsync(context, voiceOn, tmp, -1);
								}
								resultSpoken = true;
							} else {
								inputText.setText("");
								this.clearInput();
							}
						}
					}
				}
				// When no result was spoken, such as a plain number or a repeated "=", the equals
				// word and the current text are spoken instead.
				if (!resultSpoken) {
					VoiceHelper.speakAsync(context, voiceOn, res.getString(R.string.voice_eq) + curr, -1);
				}
				// 只有减号时不标记为已计算
				if (!curr.equals("−") && !curr.equals("-")) {
					equalPressed = true;
				}
				break;
			}
			// Handles digit keys and any other TextView key; other views are ignored. A shown
			// result or upper text moves into history first. Example: after "=" shows "12",
			// pressing "3" moves "12" to history and the field becomes "3".
			default:
				if (!(view instanceof TextView)) {
					return;
				}
				//如果点击了数字，把当前的内容从输入框里拷贝到历史记录
				if (equalPressed && !TextUtils.isEmpty(curr)) {
					getHistoryAdapter().addItem(curr);
					//当前内容进入历史
					inputText.clearText();
				}

				if (inputText.hasUpperText() && !TextUtils.isEmpty(curr)) {
					getHistoryAdapter().addItem(curr);
					//当前内容进入历史
					inputText.clearText();
				}

				TextView textView = (TextView) view;
				if (!canInsert(textView.getText().toString())) {
					return;
				}

				curr = inputText.getText().toString();
				curr = NumberUtils.removeCommas(curr);
				//0不可以加第二个0
				if ("0".equals(textView.getText().toString().trim())) {
					if (!NumberUtils.isNotTrailingZero(curr)) {
						return;
					}
				}
				if (!TextUtils.isEmpty(curr)) {
					char last = curr.charAt(curr.length() - 1);
					if (last == 'e' || last == 'π') {
						curr = curr + mulText;
					}
				}
				// A lone "0" is dropped so the next digit replaces it: "0" then "7" gives "7", not
				// "07".
				if (curr.equals("0")) {
					curr = "";

				}
				//输入第一个数字，直接添加
				if (TextUtils.isEmpty(curr)) {
					curr = curr + textView.getText().toString();
				} else {
					//前面是右括号时补乘号
					if (curr.charAt(curr.length() - 1) == ')') {
						curr = curr + mulText + textView.getText().toString();
					} else {
						curr = NumberUtils.concatInput(curr, textView.getText().toString());
					}

				}
				// Grouping commas are applied to the whole expression before it is shown.
				curr = NumberUtils.formatExpression(curr);
				VoiceHelper.speakAsync(context, voiceOn, textView.getText().toString(), -1);
				inputText.setText(curr);
				hasResult = true;
				equalPressed = false;
		}

	}

	/**
	 * 检查是否还能输入：小数点后最多10位，数字最多15位
	 *
	 * @param text
	 * @return
	 */
	private boolean canInsert(String text) {
		String currentInput = "";

		if (inputText != null && !TextUtils.isEmpty(inputText.getText())) {
			currentInput = NumberUtils.removeCommas(inputText.getText().toString().trim());

		}

		// A dot counts as a digit here, so it is held to the same limits as the digits around it.
		boolean isDigit = false;
		if (!TextUtils.isEmpty(text)) {
			isDigit = NumberUtils.isValidNumber(text);
			//小数点按数字处理
			if (text.equals(".")) {
				isDigit = true;
			}
		}
		// The decimal check looks only at the last 11 characters and counts digits only when the
		// first of them is a dot. So it triggers when the last dot is followed by exactly 10
		// digits. Example: "3.1415926535" ends in ".1415926535", giving a count of 10, and the key
		// is refused.
		if (//小数点后位数限制
				!TextUtils.isEmpty(currentInput) && currentInput.length() >= 11
						&& isDigit
						&& currentInput.substring(currentInput.length() - 11).indexOf(".") != -1) {

			String str = currentInput.substring(currentInput.length() - 11);

			int calc = 0; //小数点后数字的个数
			for (int i = 0; i < str.length(); i++) {
				if (("" + str.charAt(0)).indexOf(".") != -1 && i > 0) {
					if (NumberUtils.isDigitChar(str.charAt(i))) {
						calc++;
					} else {
						//遇到非数字时终止
						break;
					}
				}
			}

			// Refusal always returns false; the notice appears only when more than 2000 ms have
			// passed since the last one.
			if (calc == 10) {
				long currentTime = System.currentTimeMillis();
				if (currentTime - lastDotToastTime > 2000) {
					CalculatorUtils.showSlideNotice(
							context,
							context.getString(R.string.advance_value_insert_dot_max));
					lastDotToastTime = currentTime;
				}
				return false;

			}
		}
		// The length check counts digits and dots in the last 15 characters and refuses only when
		// all 15 are such characters. Example: "1+234567890123456" ends in 15 digits and is
		// refused, while a shorter tail broken by an operator is accepted.
		if (//输入最大长度不可超过15位
				!TextUtils.isEmpty(currentInput) && currentInput.length() >= 15 && isDigit) {

			String str = currentInput.substring(currentInput.length() - 15);

			int calc = 0; //数字与小数点的个数
			for (int i = 0; i < str.length(); i++) {
				char strChar = str.charAt(i);
				if ((strChar >= '0' && strChar <= '9') || strChar == '.') {
					calc++;
				}
			}


			if (calc == 15) {
				long currentTime = System.currentTimeMillis();
				if (currentTime - lastLengthToastTime > 2000) {

					CalculatorUtils.showSlideNotice(
							context,
							context.getString(R.string.unit_value_insert_max_length));
					lastLengthToastTime = currentTime;
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * Saves whichever page is visible and records its type, so setupAdapter restores the same
	 * page. Nothing is saved for a page whose view is hidden.
	 */
	public void saveState(Context context) {
		if (context == null) {
			return;
		}

		if (null != simpleView && simpleView.getVisibility() == View.VISIBLE) {
			saveSimpleHistory(context);
			PreferenceUtils.setCalculatorType(context, "page_simple");
		}
		if (null != scienceView && scienceView.getVisibility() == View.VISIBLE) {
			saveScienceState(context);
			PreferenceUtils.setCalculatorType(context, "page_science");
		}

	}

	/**
	 * Checks the raw displayed text, commas included; an empty or missing field returns false.
	 */
	boolean endsWithOperand() {
		String text = "";
		if (null == inputText) {
			text = "";
		} else {
			text = inputText.getText().toString();
		}

		if (TextUtils.isEmpty(text)) {
			return false;
		}
		char last = text.charAt(text.length() - 1);
		if (last >= '0' && last <= '9'
				|| last == '%'
				|| last == ')'
				|| last == 'e'
				|| last == 'π') {
			return true;
		} else {
			return false;
		}
	}

	private void clearInput() {
		// 目前无需额外处理
	}


	/**
	 * Sets the shared radian flag in CalculatorSettings and swaps the highlight colours;
	 * saveScienceState later stores that flag. The handler reads the fields only at click time, so
	 * it works even though it is created before the constructor body runs.
	 */
	private View.OnClickListener modeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			VoiceHelper.speakAsync(context, voiceOn, null, view.getId());

			switch (view.getId()) {
				case R.id.science_rad:
					CalculatorSettings.getInstance().setRadianMode(true);
					radButton.setTextColor(specialColor);
					degButton.setTextColor(whiteColor);
					EventTracker.trackEvent(context, "Action_Press_Rad", null, null);
					break;
				case R.id.science_deg:
					CalculatorSettings.getInstance().setRadianMode(false);
					radButton.setTextColor(whiteColor);
					degButton.setTextColor(specialColor);
					EventTracker.trackEvent(context, "Action_Press_Deg", null, null);
					break;
			}
		}
	};

	/**
	 * Shared by the input line and both delete keys, told apart by view id.
	 */
	private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			switch (view.getId()) {
				case R.id.edit_text: {
					// All text is selected before the menu opens, so the menu acts on the whole
					// entry.
					inputText.selectAll();
					popupMenu = new LongClickMenu(CalculatorApplication.getInstance());
					// Paste is offered whenever the clipboard has text; its validity is checked
					// only when paste is tapped, through canPaste.
					boolean showPaste = (null != clipboardManager && !TextUtils.isEmpty(clipboardManager.getText()));

					boolean showMoreOperator = false;
					if (isSpecialScreen) {
						showMoreOperator = CalcInputUtil.isWithinLimit(inputText.getTextString());
					}
					String title = context.getString(R.string.simple_turn_upper_title);

					boolean isTextEmpty = false;
					CharSequence inputTextStr = "";
					if (inputText != null) {
						inputTextStr = inputText.getText();
					}
					//判断输入框是否有内容
					isTextEmpty = TextUtils.isEmpty(inputTextStr);
					popupMenu.init(view, isTextEmpty, showPaste, showMoreOperator, title, new CalculatorPopupWindow.MenuActionListener() {
						@Override
						public void onPaste() {
							if (!canPaste()) {
								Toast.makeText(CalculatorApplication.getInstance(), R.string.illegal_paste_toast, Toast.LENGTH_SHORT).show();
								return;
							}
							String clipText = inputText.getText().toString();
							if (null != clipboardManager) {
								if (!TextUtils.isEmpty(clipText)
										&& !TextUtils.isEmpty(clipboardManager.getText())) {
									// Operators in the current text are normalized before the clip
									// is joined to it.
									clipText = NumberUtils.normalizeOperators(NumberUtils.removeCommas(clipText));
									String clipBoardText = NumberUtils.removeCommas(clipboardManager.getText().toString());

									if (!TextUtils.isEmpty(clipText)) {
										char last = clipText.charAt(clipText.length() - 1);
										if ((NumberUtils.isValidNumber(clipBoardText))
												&& (last == 'e' || last == 'π' || last == ')')) {
											//补mul
											clipText = clipText + mulText + clipBoardText;
											clipText = NumberUtils.formatExpression(clipText);
											inputText.setText(clipText);
											if (NumberUtils.containsNonNumeric(clipText)) {
												equalPressed = false;
											}
											return;
										}
									}
								}
								String clipBoardText = NumberUtils.removeCommas(clipboardManager.getText().toString());
								String currText = NumberUtils.removeCommas(clipText);
								currText = NumberUtils.normalizeOperators(currText);
								String result = "";
								if (TextUtils.isEmpty(currText)) {
									result = currText + clipBoardText;
								} else {
									result = NumberUtils.concatInput(currText, clipBoardText);
								}
								result = NumberUtils.formatExpression(result);
								inputText.setText(result);
								if (NumberUtils.containsNonNumeric(result)) {
									equalPressed = false;
								}
							}
						}

						@Override
						public void onCopy() {
							// Copies the text from getTextString and writes that same string back
							// into the field.
							String toCopy = inputText.getTextString();
							if (null != clipboardManager) {
								clipboardManager.setText(toCopy);
							}
							EventTracker.trackEvent(context, "Action_Science_Long_Click_Copy", null, null);
							inputText.setText(toCopy);
						}

						@Override
						public void onTurnUpper() {
							String toAdvance = inputText.getTextString();
							getHistoryAdapter().addItem(toAdvance);
							inputText.turnUpper();
							EventTracker.trackEvent(context, "Action_Turn_Upper", null, null);
							final int count = getHistoryAdapter().getCount();
							historyList.post(() -> {
								if(null != historyList) {
									historyList.smoothScrollToPosition(count);
								}
							});
						}
					});
					popupMenu.show(view);
					break;
				}

				// A long press on a delete key clears only the input, not the history.
				case R.id.science_del:
				case R.id.simple_del:
					if (null != inputText) {
						inputText.setText("");
					}
					clearInput();
					hasResult = false;
					EventTracker.trackEvent(context, "Action_Delete_All", null, null);
					break;
			}
			// Returning true for every id consumes the long press, so no default handling follows.
			return true;
		}
	};



	/**
	 * Lets a tap on a history row reuse its value. Error rows, empty rows and rows with operators
	 * are ignored, so only plain numbers and lone negatives are taken. If hasResult is set, the
	 * row replaces the input.
	 */
	public class HistoryItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View textView) {

			if(null == inputText) {
				return;
			}
			if (textView instanceof CalculatorTextView) {
				CalculatorTextView text = (CalculatorTextView) textView;
				if (text.getText().toString().trim().contains(errorText) ||
						text.getText().toString().trim().contains("∞") ||
						text.getTextString().trim().contains(CalculatorInputPanel.this.divisorErrorText) ||
						TextUtils.isEmpty(NumberUtils.removeCommas(text.getText().toString()))) {
					return;
				}
				boolean isOperator = false;
				// 单独的负数
				String calcStr = NumberUtils.removeCommas(text.getText().toString());
				// A lone negative such as "−7" is marked so it can be wrapped in parentheses when
				// appended.
				if (calcStr.length() > 1 && (calcStr.charAt(0) == '−' || calcStr.charAt(0) == '-')
						&& !NumberUtils.containsNonNumeric(calcStr.substring(1))) {
					isOperator = true;
				}
				// 含运算符的表达式不可取用
				if (NumberUtils.containsNonNumeric(calcStr) && !(isOperator)) {
					return;
				}
				String currInput = inputText.getText().toString();

				if (hasResult) {
					inputText.setText(text.getText().toString().trim());

				} else {
					hasResult = false;
					// When the input is empty or ends in an operator, the value is appended. A
					// multiplication string goes after ")", "π" or "e", and negatives are
					// parenthesised, so "3+" and "−2" give "3+(−2)".
					if (TextUtils.isEmpty(currInput) || NumberUtils.containsNonNumeric("" + currInput.charAt(currInput.length() - 1))) {
						if (!TextUtils.isEmpty(currInput.trim())) {
							currInput = currInput.trim();
							char last = currInput.charAt(currInput.length() - 1);
							if (last == ')' || last == 'π' || last == 'e') {
								if (isOperator) {
									currInput = currInput + mulText + "(" + text.getText().toString().trim() + ")";
								} else {
									currInput = currInput + mulText + text.getText().toString().trim();
								}
							} else {
								if (isOperator) {
									currInput = currInput + "(" + text.getText().toString().trim() + ")";
								} else {
									currInput = currInput + text.getText().toString().trim();
								}
							}
						} else {
							currInput = text.getText().toString().trim();
						}
						inputText.setText(currInput);
						hasResult = true;
					} else {
						// When the input ends in a digit, a negative is appended as is, while a
						// positive value replaces the input. Only this branch speaks the value.
						if (isOperator) {
							inputText.setText(currInput + text.getText().toString().trim());
							hasResult = true;
						} else {
							inputText.setText(text.getText().toString().trim());
						}

						VoiceHelper.speakAsync(context, voiceOn, ((TextView) text).getText().toString(), -1);
					}

				}

			}

		}
	}
}
