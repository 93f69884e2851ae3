/*
 * Hosts a small floating calculator that shows either a simple or a science panel inside one
 * frame, chosen by the page tag stored in preferences. getView inflates the layout, wires the
 * header buttons and builds the panel for the current tag. Button clicks save state, log tracking
 * events and hand switching or closing to the host through IAction. The host forwards keypad
 * clicks through onBtnClick, and saveData stores the tag and panel state when the window switches,
 * closes or is destroyed.
 */
package com.meizu.flyme.calculator.container;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meizu.flyme.calculator.CalculatorApplication;
import com.meizu.flyme.calculator.util.AudioModeUtil;
import com.meizu.flyme.calculator.util.DeviceUtil;
import com.meizu.flyme.calculator.util.EventTracker;
import com.meizu.flyme.calculator.util.PreferenceUtils;
import com.meizu.flyme.calculator.view.CalculatorKeypad;
import com.meizu.flyme.calculator.view.CalculatorPanelFactory;
import com.meizu.flyme.calculator.view.DragLinearLayout;
import com.meizu.flyme.calculator.view.SimpleCalculatorPanel;
import com.meizu.flyme.calculator.voice.VoiceManager;
import com.ruiwei.rv.calculator.R;

public class FloatingWindow {
    private DragLinearLayout mDragLinearLayout;
    private FrameLayout mContentView;
    private TextView mTabView;
    private ImageButton mSwitchButton;
    private ImageButton mFinishButton;
    private ImageButton mVoiceButton;
    private FrameLayout.LayoutParams mLP;
    private Context mContext;
    private IAction mIAction;

    public SimpleCalculatorPanel mSimpleCalculate;
    public CalculatorKeypad mScienceCalculate;
    private View mSimpleCalculateView;
    private View mScienceCalculateView;
    private SharedPreferences sp;
    /**
     * Selects which panel is built, shown and sent key presses. Only "page_simple" and
     * "page_science" are handled; any other value shows no panel and drops key presses.
     */
    public String mPageTag = "page_simple";
    /**
     * Window-coordinate bounds of the simple panel's history list. It stays an empty rect until
     * that list first reaches pre-draw.
     */
    public RectF mSimpleRect = new RectF();

    View.OnClickListener mOnTabClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.switchbtn:
                    // State is saved before the host is asked to switch, so the page tag and panel
                    // contents are stored before this window is replaced.
                    saveData();
                    if (mIAction != null) {
                        mIAction.switchWindow();
                    }
                    EventTracker.trackEvent(mContext, "Action_Switch_Window", null, null);
                    EventTracker.trackPage(mContext, "Page_Small_Window", false);
                    break;
                case R.id.finish_btn:
                    finishProcess();
                    break;
                case R.id.voice_btn:
                    // The stored voice state toggles between 1 and 2
                    int voiceStatus = sp.getInt("calculator_voice_sp", 1);
                    AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                    if (!AudioModeUtil.isSilentMode(mContext)) {
                        audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, -1);
                    }
                    // Any stored value other than 1 or 2 leaves both the icon and the preference
                    // unchanged.
                    if (voiceStatus == 2) {
                        mVoiceButton.setImageResource(R.drawable._ic_voice_small_mute);
                        sp.edit().putInt("calculator_voice_sp",
                            1).apply();
                    } else if (voiceStatus == 1) {
                        mVoiceButton.setImageResource(R.drawable._ic_voice_small_non_mute);
                        sp.edit().putInt("calculator_voice_sp",
                            2).apply();
                    }
                    break;
            }
        }
    };

    public FloatingWindow(Context context) {
        mContext = context;
        sp = PreferenceUtils.getPreferences(context);
        // Falls back to the simple page when no type has been stored.
        mPageTag = sp.getString("calculator_type_key",
            "page_simple");
    }

    /**
     * Saves state and clears the application's showing flag before the host finishes the service.
     * Without a listener set, the state is still saved but nothing is closed.
     */
    public void finishProcess() {
        saveData();
        EventTracker.trackEvent(mContext, "Action_Close_Small_Window", null, null);
        EventTracker.trackPage(mContext, "Page_Small_Window", false);
        ((CalculatorApplication) mContext.getApplicationContext()).isFloatingWindowShowing = false;
        if (mIAction != null) {
            mIAction.finishService();
        }
    }

    public View getView() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.contain_main, null);
        boolean showVoiceButton = VoiceManager.getInstance().isSupported();
        // initView must run first because setContentView adds the panel into mContentView and sets
        // mTabView's text, and both are assigned only in initView.
        initView(root, showVoiceButton);
        setContentView(showVoiceButton);
        return root;
    }

    private void initView(View rootView, boolean showVoiceButton) {
        mDragLinearLayout = (DragLinearLayout) rootView.findViewById(R.id.drag_linear);
        mLP = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mContentView = (FrameLayout) rootView.findViewById(R.id.content);
        mTabView = (TextView) rootView.findViewById(R.id.simple_tab);
        mSwitchButton = (ImageButton) rootView.findViewById(R.id.switchbtn);
        mFinishButton = (ImageButton) rootView.findViewById(R.id.finish_btn);
        mVoiceButton = (ImageButton) rootView.findViewById(R.id.voice_btn);
        // Default 1 shows the muted icon: with no stored state voice is off, as VoiceHelper reads it.
        int voiceStatus = sp.getInt("calculator_voice_sp", 1);
        if (voiceStatus == 1) {
            mVoiceButton.setImageResource(R.drawable._ic_voice_small_mute);
        } else if (voiceStatus == 2) {
            mVoiceButton.setImageResource(R.drawable._ic_voice_small_non_mute);
        }
        // Voice is available only when the voice manager supports it and the device does not
        // disable it.
        mVoiceButton.setVisibility(showVoiceButton && !DeviceUtil.isVoiceDisabled() ? View.VISIBLE : View.GONE);

        mTabView.setActivated(true);
        mSwitchButton.setOnClickListener(mOnTabClick);
        mFinishButton.setOnClickListener(mOnTabClick);
        mVoiceButton.setOnClickListener(mOnTabClick);
    }

    /**
     * Each panel is created and added to the shared frame only the first time its page is shown.
     * After that, switching pages only toggles visibility, so both panels keep their state.
     */
    private void setContentView(boolean showVoiceButton) {
        if (mPageTag.equals("page_simple")) {
            if (mSimpleCalculate == null) {
                mSimpleCalculate = (SimpleCalculatorPanel) CalculatorPanelFactory.create(
                    mContext, "small_simple_calculator", null);
                // The panel's voice setting follows support alone, not the device check that also
                // hides the button.
                mSimpleCalculate.setVoiceEnabled(showVoiceButton);
                mSimpleCalculateView = mSimpleCalculate.createView();
                final View historyListView = mSimpleCalculate.getHistoryList();
                if (historyListView != null){
                    ViewTreeObserver viewTreeObserver = historyListView.getViewTreeObserver();
                    if (viewTreeObserver != null) {
                        // Record the history list bounds in window coordinates once it is laid out
                        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The listener removes itself so the bounds are recorded once.
                                // Returning true lets this frame draw. For example, a list at (40,
                                // 120) sized 300 by 200 gives left 40, top 120, right 340, bottom
                                // 320.
                                historyListView.getViewTreeObserver().removeOnPreDrawListener(this);
                                int[] location = new int[2];
                                historyListView.getLocationInWindow(location);
                                mSimpleRect = new RectF();
                                mSimpleRect.left = location[0];
                                mSimpleRect.right = location[0] + historyListView.getWidth();
                                mSimpleRect.top = location[1];
                                mSimpleRect.bottom = location[1] +historyListView.getHeight();
                                return true;
                            }
                        });
                    }
                }
                mContentView.addView(mSimpleCalculateView, mLP);
            }
            if (mScienceCalculateView != null) {
                mScienceCalculateView.setVisibility(View.GONE);
            }
            mSimpleCalculateView.setVisibility(View.VISIBLE);
            if (mTabView != null) {
                mTabView.setText(R.string.simple_tab_name);
            }
        } else if (mPageTag.equals("page_science")) {
            if (mScienceCalculate == null) {
                mScienceCalculate = (CalculatorKeypad) CalculatorPanelFactory.create(
                    mContext, "small_science_calculator", null);
                mScienceCalculate.setVoiceEnabled(showVoiceButton);
                mScienceCalculateView = mScienceCalculate.createView();
                mContentView.addView(mScienceCalculateView, mLP);
            }
            if (mSimpleCalculateView != null) {
                mSimpleCalculateView.setVisibility(View.GONE);
            }
            mScienceCalculateView.setVisibility(View.VISIBLE);
            if (mTabView != null) {
                mTabView.setText(R.string.science_tab_name);
            }
        }
    }


    /**
     * Writes the current page tag, then saves each panel that has been built. The simple panel
     * uses saveState and the science panel uses shareResult, so a panel never opened is skipped.
     */
    public void saveData() {
        if (mContext != null) {
            PreferenceUtils.setCalculatorType(mContext, mPageTag);
            if (mSimpleCalculate != null && mSimpleCalculateView!= null) {
                mSimpleCalculate.saveState(mContext);
            }
            if (mScienceCalculate != null && mScienceCalculateView != null) {
                mScienceCalculate.shareResult(mContext);
            }
        }
    }

    /**
     * Sends a keypad click only to the panel matching the page tag. If that panel has not been
     * built, the click is ignored.
     */
    public void onBtnClick(View v) {
        if (mPageTag.equals("page_simple")) {
            if (mSimpleCalculate != null && mSimpleCalculateView != null) {
                mSimpleCalculate.onKeyPressed(v);
                return;
            }
        }
        if (mPageTag.equals("page_science")) {
            if (mScienceCalculate != null && mScienceCalculateView != null) {
                mScienceCalculate.onKeyPressed(v);
            }
        }
    }

    public void onDestroy() {
        if (mContext != null) {
            saveData();
        }
    }

    /**
     * Implemented by the host: switchWindow is called after the switch button saves state, and
     * finishService is called at the end of finishProcess.
     */
    public interface IAction {
        void switchWindow();

        void finishService();
    }

    public void setActionListener(IAction action) {
        mIAction = action;
    }
}
