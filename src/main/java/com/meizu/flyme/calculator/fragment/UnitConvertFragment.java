/*
 * Runs an area unit converter with four rows, each bound to a unit by an index into three parallel
 * resource arrays. initConverter starts LoadTask, which reads the saved row indexes and focused
 * row from preferences and loads the arrays off the UI thread, then fills the rows on the UI
 * thread. Tapping a row header opens the sliding panel with a grid of the units not already in the
 * rows; picking one rebinds that row. splitUnitValues turns the focused row's input into all four
 * results by building arithmetic strings for ExpressionCalculator. setContext writes the indexes
 * back, so later launches restore the same rows.
 */
package com.meizu.flyme.calculator.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.meizu.flyme.calculator.stickygrid.NormalGridAdapter;
import com.meizu.flyme.calculator.stickygrid.StickyGridHeadersGridView;
import com.meizu.flyme.calculator.util.AudioModeUtil;
import com.meizu.flyme.calculator.util.EventTracker;
import com.meizu.flyme.calculator.util.ExpressionCalculator;
import com.meizu.flyme.calculator.util.NumberUtils;
import com.meizu.flyme.calculator.util.PreferenceUtils;
import com.meizu.flyme.calculator.util.WindowUtils;
import com.ruiwei.rv.calculator.R;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

public class UnitConvertFragment extends UnitConverterFragment {

    /**
     * Grid inside the sliding panel that lists the candidate units; it is looked up in setupLayout
     * and refilled by refreshGrid.
     */
    private StickyGridHeadersGridView coinGrid; //网格

    /**
     * Index of the focused row's unit; splitUnitValues divides by its value, so every row is
     * expressed relative to this unit.
     */
    public int selectedUnit; //当前聚焦行所选单位的下标

    /**
     * The three arrays are parallel, so one index picks a unit's name, key and conversion value;
     * they stay null until LoadTask fills them.
     */
    private String[] areaNames; //各个单位的名字
    private String[] areaKeys;  //各个单位的键名
    private String[] areaValues; //各个单位的换算值

    /**
     * These defaults apply only until LoadTask replaces them with the saved indexes.
     */
    public int firstPosition = 0; //各行所选单位的下标
    public int secondPosition = 1;
    public int thirdPosition = 2;
    public int fourthPosition = 3;

    /**
     * Parallel lists shown by the grid; displayIndexes maps a grid position back to the real unit
     * index, e.g. with six units and rows on 0,1,2,3 the grid shows two items and displayIndexes
     * is [4, 5].
     */
    private ArrayList<String> displayKeys = new ArrayList<>();
    private ArrayList<String> displayNames = new ArrayList<>();
    private ArrayList<Integer> displayIndexes = new ArrayList<>(); //实际单位的下标

    /**
     * Row whose header opened the panel and so receives the picked unit; it can differ from
     * activeRow, the row holding input focus.
     */
    private int activeArea;
    /**
     * Kept so onDestroy and isUnitPadEnabled can cancel a load still in flight.
     */
    private LoadTask loadTask;
    private NormalGridAdapter gridAdapter;
    private AudioManager audioManager;
    /**
     * Re-read on every key press, so a ringer mode change takes effect at once.
     */
    private boolean soundMuted = false;


    /**
     * Rebuilds the grid lists from every unit except those already in a row; when
     * isTransformRowsInBig is set only the first three rows are excluded, so the fourth row's unit
     * stays pickable. It needs gridAdapter from setupLayout and areaNames from LoadTask, or it
     * throws.
     */
    private void refreshGrid() {
        coinGrid.setVisibility(View.VISIBLE);
        displayNames.clear();
        displayIndexes.clear();
        displayKeys.clear();
        for (int i = 0; i < areaNames.length; i++) {
            boolean display = true;
            if (isTransformRowsInBig) {
                if (i == firstPosition || i == secondPosition || i == thirdPosition) {
                    display = false;
                }
            } else {
                if (i == firstPosition || i == secondPosition || i == thirdPosition || i == fourthPosition) {
                    display = false;
                }
            }
            if (display) {
                displayKeys.add(areaKeys[i]);
                displayNames.add(areaNames[i]);
                displayIndexes.add(i);
            }
        }
        // The adapter was built on these same list objects, so clearing and refilling them in
        // place keeps it in sync before this redraw.
        gridAdapter.notifyDataSetChanged();
    }

    // 销毁时取消加载任务
    @Override
    public void onDestroy() {
        // Cancelling stops onPostExecute from running, so the finished load cannot write to views
        // of a destroyed fragment.
        super.onDestroy();
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void initConverter() {
        // A fresh task each time, since an AsyncTask instance can be executed only once.
        loadTask = new LoadTask();
        loadTask.execute();
    }

    /*
     * 返回键逻辑: 滑动面板打开时先关闭面板, 否则取消加载任务.
     */
    @Override
    public boolean isUnitPadEnabled() {
        // Returning true consumes the back press: the panel closes and focus goes back to
        // activeRow; false lets the caller handle it.
        if (slidingView != null && slidingView.opened) {
            WindowUtils.hideSoftInput(getActivity().getWindow());
            slidingView.hide();
            focusInputRow(activeRow);
            moveCursorToEnd(activeRow);
            return true;
        }
        if (loadTask != null) loadTask.cancel(true);
        return false;
    }

    /**
     * Resets the action bar to standard navigation with a back arrow and the area title, clearing
     * any tabs and custom view another screen left behind.
     */
    public void initActionBar() {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.clearAllTabs();
            actionBar.setCustomView(null);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setHomeAsUpIndicator(com.meizu.common.R.drawable.mz_titlebar_ic_back_light);
            actionBar.setTabIndicatorDrawable(new ColorDrawable(getResources().getColor(com.meizu.common.R.color.transparent, null)));
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getString(R.string.tab_area));
            actionBar.setTitleTextColor(-1);
        }
    }


    @Override
    public void onClick(View v) {
        soundMuted = AudioModeUtil.isSilentMode(context);
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (!soundMuted)
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, -1.0f);
        // 自定义触感反馈类型
        v.performHapticFeedback(31014);

        // Clear and delete are tracked as events; every other key is a TextView whose label is
        // appended as input.
        switch (v.getId()) {
            case R.id.clear_simple:
                resetToDefault();
                EventTracker.trackEvent(context, "Action_Delete_All", null, null);
                break;
            case R.id.del_simple:
                EventTracker.trackEvent(context, "Action_Delete_One", null, null);
                deleteLastChar();
                break;
            case R.id.dot: {
                if (NumberUtils.containsNonNumeric(".")) return;
                appendInput(".");
            }
            break;
            default: {
                // Only numeric labels pass; the "00" key is fed as two single "0" appends instead
                // of one two-character string.
                if (!(v instanceof TextView)) return;
                String data = ((TextView) v).getText().toString().trim();
                if (NumberUtils.containsNonNumeric(data)) return;
                if (data.equals("00")) {
                    for (int i = 0; i < 2; i++)
                        appendInput("0");
                } else {
                    appendInput(data);
                }
            }
        }
    }

    @Override
    public void setupLayout(View view) {
        // Row headers toggle the unit panel and edit fields take focus; the grid adapter is bound
        // to the display lists that refreshGrid fills later.
        initActionBar();
        firstLine.setOnClickListener(clickListener);
        secondLine.setOnClickListener(clickListener);
        thirdLine.setOnClickListener(clickListener);
        fourthLine.setOnClickListener(clickListener);
        firstEdit.setOnTouchListener(touchListener);
        secondEdit.setOnTouchListener(touchListener);
        thirdEdit.setOnTouchListener(touchListener);
        fourthEdit.setOnTouchListener(touchListener);
        coinGrid = (StickyGridHeadersGridView) view.findViewById(R.id.coin_grid);
        coinGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a position that no longer exists after the display lists were
                // rebuilt.
                if (position >= 0 && position < displayIndexes.size()) {
                    WindowUtils.hideSoftInput(getActivity().getWindow());
                    TextView nameTextView = firstName, keyTextView = firstKey;
                    int index = displayIndexes.get(position);
                    // If the rebound row is also the focused row, the divisor changes with it, so
                    // all rows are then measured against the new unit.
                    if (activeArea == activeRow) selectedUnit = index; //更改当前聚焦框内的值
                    switch (activeArea) {
                        case 0:
                            firstPosition = index;
                            nameTextView = firstName;
                            keyTextView = firstKey;
                            break;
                        case 1:
                            secondPosition = index;
                            nameTextView = secondName;
                            keyTextView = secondKey;
                            break;
                        case 2:
                            thirdPosition = index;
                            nameTextView = thirdName;
                            keyTextView = thirdKey;
                            break;
                        case 3:
                            fourthPosition = index;
                            nameTextView = fourthName;
                            keyTextView = fourthKey;
                            break;
                        default:
                            return; // do nothing if activeArea is invalid
                    }
                    // Labels are read with the real unit index, not the grid position.
                    nameTextView.setText(areaNames[index]);
                    keyTextView.setText(areaKeys[index]);

                    if (slidingView.opened) slidingView.hide();
                    // Passes the focused row's current text to setDisplayValue; "100" is used only
                    // when activeRow is outside 0 to 3.
                    setDisplayValue(activeRow == 0 ? firstEdit.getText().toString()
                            : activeRow == 1 ? secondEdit.getText().toString()
                            : activeRow == 2 ? thirdEdit.getText().toString()
                            : activeRow == 3 ? fourthEdit.getText().toString() : "100");
                    focusInputRow(activeRow);
                    moveCursorToEnd(activeRow);
                }
            }
        });
        // The adapter keeps references to the display lists, which is why refreshGrid must mutate
        // them rather than replace them.
        gridAdapter = new NormalGridAdapter(displayNames, displayKeys, R.layout.normal_grid_item);
        coinGrid.setAdapter(gridAdapter);
    }

    /**
     * Hides the soft input on every touch event but acts only on ACTION_UP: with the panel open
     * the tap just closes it, otherwise the touched field becomes activeRow and its unit the
     * divisor. Other actions return false so normal handling continues.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            WindowUtils.hideSoftInput(getActivity().getWindow());
            if (action == MotionEvent.ACTION_UP) {
                if (slidingView.opened) {
                    slidingView.hide();
                    focusInputRow(activeRow);
                    moveCursorToEnd(activeRow);
                    return true;
                }
                if (v == firstEdit) {
                    activeRow = 0;
                    selectedUnit = firstPosition;
                } else if (v == secondEdit) {
                    activeRow = 1;
                    selectedUnit = secondPosition;
                } else if (v == thirdEdit) {
                    activeRow = 2;
                    selectedUnit = thirdPosition;
                } else if (v == fourthEdit) {
                    activeRow = 3;
                    selectedUnit = fourthPosition;
                }

                EditText editText = (EditText) v;
                // An empty field, or one still drawn in the dim placeholder color, is reset before
                // the user starts typing.
                if (TextUtils.isEmpty(editText.getText())
                        || editText.getTextColors() == ColorStateList.valueOf(textColorDim)) {
                    resetToDefault();
                }

                setRowBackgrounds(activeRow);
                focusInputRow(activeRow);
                moveCursorToEnd(activeRow);
                return true;
            }
            return false;
        }
    };


    /**
     * Toggles the unit panel. Opening records which header was tapped, rebuilds the grid without
     * the units now in rows and hides every cursor while the panel covers the rows; closing
     * restores focus to activeRow, not activeArea.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!slidingView.opened) {
                if (view == firstLine) activeArea = 0;
                else if (view == secondLine) activeArea = 1;
                else if (view == thirdLine) activeArea = 2;
                else if (view == fourthLine) activeArea = 3;
                WindowUtils.hideSoftInput(getActivity().getWindow());
                refreshGrid();
                slidingView.show();

                firstEdit.setCursorVisible(false);
                secondEdit.setCursorVisible(false);
                thirdEdit.setCursorVisible(false);
                fourthEdit.setCursorVisible(false);
            } else {
                slidingView.hide();
                WindowUtils.hideSoftInput(getActivity().getWindow());
                focusInputRow(activeRow);
                moveCursorToEnd(activeRow);
            }
        }
    };

    /*
     * 计算 line 1~4 所对应的换算结果, 并返回该结果数组.
     * 此函数中会生成如下格式的字符串:
     *      [inputValue]×[areaValues][position]÷[areaValues][selectedUnit]
     * [position] 为每一行所选单位的下标.
     * [selectedUnit] 为当前聚焦行所选单位的下标.
     */
    @Override
    public String[] splitUnitValues(String inputValue) {
        // Defaults stay if any expression fails; they also go through formatNumber below.
        String result1 = "0.00", result2 = "0.00", result3 = "0.00", result4 = "0.00";
        inputValue = NumberUtils.removeCommas(inputValue);
        // Parsing here only validates and the value is discarded; text Double.valueOf rejects,
        // such as "" or "-", becomes "0.0".
        try {
            if (inputValue.contains("e")) {
                inputValue = inputValue.replaceAll("e", "E");
            }
            Double.valueOf(inputValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            inputValue = "0.0";
        }

        // Returns null before LoadTask has loaded the arrays, so callers must handle that case.
        if (areaValues == null) return null;
        // Any index outside the arrays yields four empty strings instead of throwing on the array
        // reads below.
        if (firstPosition < 0 || secondPosition < 0 || thirdPosition < 0 || fourthPosition < 0 || selectedUnit < 0 ||
                firstPosition >= areaValues.length || secondPosition >= areaValues.length || selectedUnit >= areaValues.length ||
                thirdPosition >= areaValues.length || fourthPosition >= areaValues.length)
            return new String[]{"", "", "", ""};

        try {
            // Each row is input × rowValue ÷ focusedValue; e.g. input 2 with a row value of 100
            // and a focused value of 1 gives 200, and the focused row itself gives the input back.
            String string1 = inputValue.trim() + "×" + areaValues[firstPosition] + "÷" + areaValues[selectedUnit];
            result1 = ExpressionCalculator.getInstance().calculate(string1);

            String string2 = inputValue.trim() + "×" + areaValues[secondPosition] + "÷" + areaValues[selectedUnit];
            result2 = ExpressionCalculator.getInstance().calculate(string2);

            String string3 = inputValue.trim() + "×" + areaValues[thirdPosition] + "÷" + areaValues[selectedUnit];
            result3 = ExpressionCalculator.getInstance().calculate(string3);

            String string4 = inputValue.trim() + "×" + areaValues[fourthPosition] + "÷" + areaValues[selectedUnit];
            result4 = ExpressionCalculator.getInstance().calculate(string4);
        } catch (Exception e) {
            // 任一行计算失败时全部回退为默认值
            result1 = "0.00";
            result2 = "0.00";
            result3 = "0.00";
            result4 = "0.00";
        }
        // formatNumber may output "E"; it is lowered to "e" afterwards so results use the same
        // exponent letter as the input.
        result1 = ExpressionCalculator.getInstance().formatNumber(result1);
        result2 = ExpressionCalculator.getInstance().formatNumber(result2);
        result3 = ExpressionCalculator.getInstance().formatNumber(result3);
        result4 = ExpressionCalculator.getInstance().formatNumber(result4);

        if (result1.contains("E")) {
            result1 = result1.replaceAll("E", "e");
        }
        if (result2.contains("E")) {
            result2 = result2.replaceAll("E", "e");
        }
        if (result3.contains("E")) {
            result3 = result3.replaceAll("E", "e");
        }
        if (result4.contains("E")) {
            result4 = result4.replaceAll("E", "e");
        }
        return new String[]{result1, result2, result3, result4};
    }

    @Override
    public void setContext(Context context) {
        // Saves the focused row and the four indexes under the key set LoadTask reads for the same
        // screen type, so phone and wide or tablet layouts, which load different unit arrays, keep
        // separate selections.
        SharedPreferences sharedPrefs = PreferenceUtils.getPreferences(context);
        if (context != null && sharedPrefs != null) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt("unit_focuse_key", activeRow);
            if (!isWideScreen && !isTablet) {
                editor.putInt("unit_area_first_position_key", firstPosition);
                editor.putInt("unit_area_second_position_key", secondPosition);
                editor.putInt("unit_area_third_position_key", thirdPosition);
                editor.putInt("unit_area_fourth_position_key", fourthPosition);
            } else {
                editor.putInt("unit_in_area_first_position_key", firstPosition);
                editor.putInt("unit_in_area_second_position_key", secondPosition);
                editor.putInt("unit_in_area_third_position_key", thirdPosition);
                editor.putInt("unit_in_area_fourth_position_key", fourthPosition);
            }
            // apply writes asynchronously, so the call returns without waiting for storage.
            editor.apply();
        }
    }

    /**
     * doInBackground only reads preferences and resources into fields; onPostExecute, on the UI
     * thread, is the only place here that touches views.
     */
    private class LoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Loading happens only when isAdded() holds. If it fails, the arrays stay null and
            // onPostExecute leaves the views as they are.
            if (isAdded()) {
                // A null context leaves the arrays null, which onPostExecute treats as "nothing
                // loaded".
                if (context == null) return null;
                Context appContext = context.getApplicationContext();
                Resources resources = appContext.getResources();
                SharedPreferences sharedPrefs = PreferenceUtils.getPreferences(appContext);
                // Key names must match those in setContext, or saved state is never restored; the
                // defaults 0 to 3 put four different units in the rows.
                activeRow = sharedPrefs.getInt("unit_focuse_key", 0);
                if (!isWideScreen && !isTablet) {
                    firstPosition = sharedPrefs.getInt("unit_area_first_position_key", 0);
                    secondPosition = sharedPrefs.getInt("unit_area_second_position_key", 1);
                    thirdPosition = sharedPrefs.getInt("unit_area_third_position_key", 2);
                    fourthPosition = sharedPrefs.getInt("unit_area_fourth_position_key", 3);
                    // The dark theme takes its names from a different array; keys and values are
                    // shared.
                    if (isDarkTheme) {
                        areaNames = resources.getStringArray(R.array.area_cn);
                    } else {
                        areaNames = resources.getStringArray(R.array.area);
                    }
                    areaKeys = resources.getStringArray(R.array.areaKey);
                    areaValues = resources.getStringArray(R.array.areavalue);
                } else { // 大屏时
                    firstPosition = sharedPrefs.getInt("unit_in_area_first_position_key", 0);
                    secondPosition = sharedPrefs.getInt("unit_in_area_second_position_key", 1);
                    thirdPosition = sharedPrefs.getInt("unit_in_area_third_position_key", 2);
                    fourthPosition = sharedPrefs.getInt("unit_in_area_fourth_position_key", 3);
                    areaNames = resources.getStringArray(R.array.in_area);
                    areaKeys = resources.getStringArray(R.array.in_area_Key);
                    areaValues = resources.getStringArray(R.array.in_area_value);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Null means the load was skipped because the fragment was not added or had no
            // context, so the views keep their state.
            if (areaValues == null) {
                return;
            }
            //同步名字和数值
            firstEdit.setText(areaValues[firstPosition]);
            secondEdit.setText(areaValues[secondPosition]);
            thirdEdit.setText(areaValues[thirdPosition]);
            fourthEdit.setText(areaValues[fourthPosition]);

            firstKey.setText(areaKeys[firstPosition]);
            secondKey.setText(areaKeys[secondPosition]);
            thirdKey.setText(areaKeys[thirdPosition]);
            fourthKey.setText(areaKeys[fourthPosition]);

            firstName.setText(areaNames[firstPosition]);
            secondName.setText(areaNames[secondPosition]);
            thirdName.setText(areaNames[thirdPosition]);
            fourthName.setText(areaNames[fourthPosition]);


            // The divisor follows the restored focused row; a saved row outside 0 to 3 leaves
            // selectedUnit unchanged.
            switch (activeRow) {
                case 0:
                    selectedUnit = firstPosition;
                    break;
                case 1:
                    selectedUnit = secondPosition;
                    break;
                case 2:
                    selectedUnit = thirdPosition;
                    break;
                case 3:
                    selectedUnit = fourthPosition;
                    break;
                default:
                    break;
            }
            // selectedUnit is already set at this point, so resetToDefault computes against the
            // restored focused unit.
            focusInputRow(activeRow);
            setRowBackgrounds(activeRow);
            resetToDefault();
        }
    }

}
