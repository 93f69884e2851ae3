/*
 * Runs a weight unit converter screen with four rows, each showing one unit, where the number
 * typed in the active row is converted into the units of all four rows. LoadPreferencesTask reads
 * the saved active row and row positions, and the unit name, key and value arrays, then fills the
 * row views on the main thread. Tapping one of the four line views opens a sliding grid of the
 * units not already on a row, and picking one assigns it to that row. splitUnitValues converts the
 * active row's number into the other units using the position fields, activeRow and
 * selectedPosition. setContext writes those positions back to preferences under keys chosen by
 * screen layout.
 */
package com.meizu.flyme.calculator.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.meizu.flyme.calculator.CalculatorApplication;
import com.meizu.flyme.calculator.stickygrid.NormalGridAdapter;
import com.meizu.flyme.calculator.stickygrid.StickyGridHeadersGridView;
import com.meizu.flyme.calculator.util.AudioModeUtil;
import com.meizu.flyme.calculator.util.EventTracker;
import com.meizu.flyme.calculator.util.ExpressionCalculator;
import com.meizu.flyme.calculator.util.NumberUtils;
import com.meizu.flyme.calculator.util.PreferenceUtils;
import com.meizu.flyme.calculator.util.WindowUtils;
import com.meizu.flyme.calculator.view.sliding.SlidingView;
import com.ruiwei.rv.calculator.R;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

public class WeightConverterFragment extends UnitConverterFragment {

    /**
     * Indices into the unit arrays for the unit on each of the four rows; the defaults 0 to 3
     * match the defaults used when reading preferences.
     */
    public int firstPosition = 0;
    public int secondPosition = 1;
    public int thirdPosition = 2;
    public int fourthPosition = 3;
    /**
     * Unit index of the active input row, used as the divisor in splitUnitValues; the touch
     * listener, grid click and onPostExecute keep it in step with activeRow.
     */
    public int selectedPosition;
    /**
     * Row (0 to 3) that the next grid pick is assigned to; clickListener sets it before the grid
     * opens, and any other value makes the grid click do nothing.
     */
    private int selectedTab;
    /**
     * The three unit arrays are parallel, so one index gives a unit's key, factor and name; they
     * stay null until the background load finishes.
     */
    private String[] unitKeys;
    private String[] unitValues;
    private String[] unitNames;
    /**
     * Lists backing the grid adapter; displayIndices maps a grid position back to an index in the
     * unit arrays.
     */
    private ArrayList<String> displayNames = new ArrayList<String>();
    private ArrayList<String> displayValues = new ArrayList<String>();
    private ArrayList<Integer> displayIndices = new ArrayList<Integer>();

    private LoadPreferencesTask loadTask;
    private boolean isMuted = false;
    private AudioManager audioManager;
    private StickyGridHeadersGridView gridView;
    private NormalGridAdapter gridAdapter;

    /**
     * Rebuilds the grid lists so they list only units not already shown on a row; displayNames
     * receives unit keys and displayValues unit names.
     */
    private void refreshGrid() {
        gridView.setVisibility(View.VISIBLE);
        displayValues.clear();
        displayIndices.clear();
        displayNames.clear();

        // Example: with positions 0, 1, 2, 3 and six units, the grid lists indices 4 and 5, so
        // displayIndices is [4, 5]; when isTransformRowsInBig is set, the fourth row's unit is not
        // excluded.
        for (int index = 0; index < unitNames.length; index++) { //去除人当前选中项
            boolean skip;
            if (isTransformRowsInBig) {
                skip = (index == firstPosition) || (index == secondPosition)
                        || (index == thirdPosition);
            } else {
                skip = (index == firstPosition) || (index == secondPosition)
                        || (index == thirdPosition) || (index == fourthPosition);
            }
            if (!skip) {
                displayNames.add(unitKeys[index]);
                displayValues.add(unitNames[index]);
                displayIndices.add(index);
            }
        }

        // The lists are refilled in place, so the adapter only has to be told the data changed.
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) keeps onPostExecute from running, so a load that finishes late does not
        // write to views of a destroyed fragment.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void initConverter() {
        // The rows are filled only when this task finishes; until then unitValues is null and
        // splitUnitValues returns four empty strings.
        loadTask = new LoadPreferencesTask();
        loadTask.execute();
    }

    @Override
    public boolean isUnitPadEnabled() {
        // Returns true when an open sliding panel was closed and focus restored; otherwise it
        // cancels any running load and returns false.
        if (slidingView != null && slidingView.opened) {
            WindowUtils.hideSoftInput(getActivity().getWindow());
            slidingView.hide();
            focusInputRow(activeRow);
            moveCursorToEnd(activeRow);
            return true;
        }

        if (loadTask != null) {
            loadTask.cancel(true);
        }

        return false;
    }

    /**
     * Clears tabs and custom view, then sets a standard back-arrow bar with the weight title in
     * white.
     */
    public void setupActionBar() {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.clearAllTabs();
            actionBar.setCustomView(null);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setHomeAsUpIndicator(com.meizu.common.R.drawable.mz_titlebar_ic_back_light);
            actionBar.setTabIndicatorDrawable(new ColorDrawable(getResources().getColor(
                    com.meizu.common.R.color.transparent, null)));
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getString(R.string.tab_weight));
            actionBar.setTitleTextColor(Color.WHITE);
        }
    }

    @Override
    public void onClick(View v) {
        // Silent mode is read again on every click so a change takes effect at once; the
        // AudioManager is fetched only once.
        isMuted = AudioModeUtil.isSilentMode(context);
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        if (!isMuted) {
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, -1);
        }

        v.performHapticFeedback(31014);

        switch (v.getId()) {
            case R.id.clear_simple:
                resetToDefault();
                EventTracker.trackEvent(context, "Action_Delete_All", null, null);
                break;
            case R.id.dot:
                if (NumberUtils.containsNonNumeric(".")) {
                    return;
                }
                appendInput(".");
                break;
            case R.id.del_simple:
                EventTracker.trackEvent(context, "Action_Delete_One", null, null);
                deleteLastChar();
                break;
            default:
                if (v instanceof TextView) {
                    String number = ((TextView) v).getText().toString().trim();
                    if (NumberUtils.containsNonNumeric(number)) {
                        return;
                    } else if (number.equals("00")) {
                        for (int i = 0; i < 2; i++) {
                            appendInput("0");
                        }
                        return;
                    }
                    appendInput(number);
                }
                break;
        }
    }

    @Override
    public void setupLayout(View view) {
        setupActionBar();

        firstLine.setOnClickListener(clickListener);
        secondLine.setOnClickListener(clickListener);
        thirdLine.setOnClickListener(clickListener);
        fourthLine.setOnClickListener(clickListener);
        firstEdit.setOnTouchListener(touchListener);
        secondEdit.setOnTouchListener(touchListener);
        thirdEdit.setOnTouchListener(touchListener);
        fourthEdit.setOnTouchListener(touchListener);
        gridView = (StickyGridHeadersGridView) view.findViewById(R.id.coin_grid);
        // Maps the grid position to a unit index, assigns it to the row in selectedTab, updates
        // that row's labels, closes the panel and recomputes all rows from the active row's text.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // Positions outside the current list are ignored, so displayIndices.get cannot
                // throw.
                if (index < 0 || index >= displayIndices.size()) {
                    return;
                }

                WindowUtils.hideSoftInput(getActivity().getWindow());

                index = displayIndices.get(index);
                // If the changed row is the input row, its text is then read in the new unit; e.g.
                // active row 1 showing "5", pick index 4: selectedPosition becomes 4 and the other
                // rows show 5 × their factor ÷ unitValues[4].
                if (selectedTab == activeRow) {
                    selectedPosition = index;
                }

                TextView name, key;
                switch (selectedTab) {
                    case 0:
                        firstPosition = index;
                        name = firstName;
                        key = firstKey;
                        break;
                    case 1:
                        secondPosition = index;
                        name = secondName;
                        key = secondKey;
                        break;
                    case 2:
                        thirdPosition = index;
                        name = thirdName;
                        key = thirdKey;
                        break;
                    case 3:
                        fourthPosition = index;
                        name = fourthName;
                        key = fourthKey;
                        break;
                    default:
                        return;
                }
                name.setText(unitNames[index]);
                key.setText(unitKeys[index]);

                if (slidingView.opened) {
                    slidingView.hide();
                }

                String number;
                switch (activeRow) {
                    case 0:
                        number = firstEdit.getText().toString();
                        break;
                    case 1:
                        number = secondEdit.getText().toString();
                        break;
                    case 2:
                        number = thirdEdit.getText().toString();
                        break;
                    case 3:
                        number = fourthEdit.getText().toString();
                        break;
                    default:
                        // Used only when activeRow is outside 0 to 3.
                        number = "100";
                        break;
                }

                setDisplayValue(number);
                focusInputRow(activeRow);
                moveCursorToEnd(activeRow);
            }
        });
        gridAdapter = new NormalGridAdapter(displayValues, displayNames,
                R.layout.normal_grid_item);
        gridView.setAdapter(gridAdapter);
    }

    @Override
    public String[] splitUnitValues(String numberStr) {
        // Kept as the results when the calculation throws, then passed through formatNumber like
        // any other result.
        String result1 = "0.00";
        String result2 = "0.00";
        String result3 = "0.00";
        String result4 = "0.00";

        // Commas are stripped first; Double.valueOf only checks that the text parses, its value is
        // discarded, and unparsable input becomes "0.0".
        numberStr = NumberUtils.removeCommas(numberStr);
        try {
            if (numberStr.contains("e")) {
                numberStr = numberStr.replaceAll("e", "E");
            }
            Double.valueOf(numberStr);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            numberStr = "0.0";
        }

        // Returns four empty strings when the arrays are not loaded yet or any position is outside
        // unitValues.
        if (firstPosition < 0 || secondPosition < 0 || thirdPosition < 0
                || fourthPosition < 0 || selectedPosition < 0 || unitValues == null
                || firstPosition >= unitValues.length || secondPosition >= unitValues.length
                || thirdPosition  >= unitValues.length || fourthPosition >= unitValues.length
                || selectedPosition >= unitValues.length) {
            return new String[]{"", "", "", ""};
        }

        try {
            // Each row is input × row factor ÷ active factor, built with the × and ÷ characters;
            // e.g. input 2, row factor "1000", active factor "1" gives "2×1000÷1", which is 2000.
            String mathExpression = numberStr.trim() + "\u00D7" + unitValues[firstPosition]
                    + "\u00F7" + unitValues[selectedPosition];
            result1 = ExpressionCalculator.getInstance().calculate(mathExpression);
            mathExpression = numberStr.trim() + "\u00D7" + unitValues[secondPosition] + "\u00F7"
                    + unitValues[selectedPosition];
            result2 = ExpressionCalculator.getInstance().calculate(mathExpression);
            mathExpression = numberStr.trim() + "\u00D7" + unitValues[thirdPosition] + "\u00F7"
                    + unitValues[selectedPosition];
            result3 = ExpressionCalculator.getInstance().calculate(mathExpression);
            mathExpression = numberStr.trim() + "\u00D7" + unitValues[fourthPosition] + "\u00F7"
                    + unitValues[selectedPosition];
            result4 = ExpressionCalculator.getInstance().calculate(mathExpression);
        } catch (Exception e) {
            result1 = "0.00";
            result2 = "0.00";
            result3 = "0.00";
            result4 = "0.00";
        }

        result1 = ExpressionCalculator.getInstance().formatNumber(result1);
        result2 = ExpressionCalculator.getInstance().formatNumber(result2);
        result3 = ExpressionCalculator.getInstance().formatNumber(result3);
        result4 = ExpressionCalculator.getInstance().formatNumber(result4);

        // formatNumber may produce an uppercase exponent; each result is shown with a lowercase e
        // instead.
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
        // Persists activeRow and the four row positions; narrow screens use the unit_quality keys
        // and wide or tablet screens the unit_in_quality keys, matching what LoadPreferencesTask
        // reads.
        SharedPreferences prefs = PreferenceUtils.getPreferences(context);
        if (context != null && prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("unit_focuse_key", activeRow);
            if (!isWideScreen && !isTablet) {
                editor.putInt("unit_quality_first_position_key", firstPosition);
                editor.putInt("unit_quality_second_position_key", secondPosition);
                editor.putInt("unit_quality_third_position_key", thirdPosition);
                editor.putInt("unit_quality_fourth_position_key", fourthPosition);
            } else {
                editor.putInt("unit_in_quality_first_position_key", firstPosition);
                editor.putInt("unit_in_quality_second_position_key", secondPosition);
                editor.putInt("unit_in_quality_third_position_key", thirdPosition);
                editor.putInt("unit_in_quality_fourth_position_key", fourthPosition);
            }
            // apply writes to disk asynchronously, so this returns without waiting.
            editor.apply();
        }
    }

    /**
     * Reads preferences and resource arrays on a background thread into the fields, then applies
     * them to the views in onPostExecute on the main thread.
     */
    private class LoadPreferencesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // Stops the load when isAdded() is false; in that case the arrays and positions stay as they
            // were.
            if (!isAdded()) {
                return null;
            }

            SharedPreferences preferences = PreferenceUtils
                    .getPreferences(CalculatorApplication.getInstance());
            // The active row and the four positions fall back to row 0 and units 0 to 3 when
            // nothing was saved.
            activeRow = preferences.getInt("unit_focuse_key", 0);
            if (isWideScreen || isTablet) {
                firstPosition = preferences.getInt("unit_in_quality_first_position_key", 0);
                secondPosition = preferences.getInt("unit_in_quality_second_position_key", 1);
                thirdPosition = preferences.getInt("unit_in_quality_third_position_key", 2);
                fourthPosition = preferences.getInt("unit_in_quality_fourth_position_key", 3);

                // Wide or tablet layouts use the in_wight arrays; narrow layouts choose the name
                // array by isDarkTheme and share one key and value array.
                unitNames = getResources().getStringArray(R.array.in_wight);
                unitKeys = getResources().getStringArray(R.array.in_wight_Key);
                unitValues = getResources().getStringArray(R.array.in_wight_value);
            } else {
                firstPosition = preferences.getInt("unit_quality_first_position_key", 0);
                secondPosition = preferences.getInt("unit_quality_second_position_key", 1);
                thirdPosition = preferences.getInt("unit_quality_third_position_key", 2);
                fourthPosition = preferences.getInt("unit_quality_fourth_position_key", 3);

                if (isDarkTheme) {
                    unitNames = getResources().getStringArray(R.array.wight_cn);
                } else {
                    unitNames = getResources().getStringArray(R.array.wight);
                }
                unitKeys = getResources().getStringArray(R.array.wightKey);
                unitValues = getResources().getStringArray(R.array.wightvalue);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // unitValues is still null when the background step returned early, so the views are
            // left untouched.
            if (unitValues == null) {
                return;
            }
            // Each row is filled from the same index in all three arrays, so a saved position
            // beyond an array's length would throw here.
            firstEdit.setText(unitValues[firstPosition]);
            secondEdit.setText(unitValues[secondPosition]);
            thirdEdit.setText(unitValues[thirdPosition]);
            fourthEdit.setText(unitValues[fourthPosition]);
            firstKey.setText(unitKeys[firstPosition]);
            secondKey.setText(unitKeys[secondPosition]);
            thirdKey.setText(unitKeys[thirdPosition]);
            fourthKey.setText(unitKeys[fourthPosition]);
            firstName.setText(unitNames[firstPosition]);
            secondName.setText(unitNames[secondPosition]);
            thirdName.setText(unitNames[thirdPosition]);
            fourthName.setText(unitNames[fourthPosition]);

            // An activeRow outside 0 to 3 leaves selectedPosition at its earlier value.
            switch (activeRow) {
                case 0:
                    selectedPosition = firstPosition;
                    break;
                case 1:
                    selectedPosition = secondPosition;
                    break;
                case 2:
                    selectedPosition = thirdPosition;
                    break;
                case 3:
                    selectedPosition = fourthPosition;
                    break;
            }

            // resetToDefault runs last, after every label and selectedPosition are in place.
            focusInputRow(activeRow);
            setRowBackgrounds(activeRow);
            resetToDefault();
        }
    }

    /**
     * Hides the soft keyboard on every event but acts only on ACTION_UP; other actions return
     * false so the edit still gets them.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            WindowUtils.hideSoftInput(getActivity().getWindow());

            if (action == MotionEvent.ACTION_UP) {
                // While the panel is open, a tap only closes it and restores the cursor, without
                // changing the active row.
                if (slidingView.opened) {
                    slidingView.hide();
                    focusInputRow(activeRow);
                    moveCursorToEnd(activeRow);
                    return true;
                }

                // The touched edit becomes the active row and selectedPosition follows its unit,
                // so later input is read in that unit.
                if (v == firstEdit) {
                    activeRow = 0;
                    selectedPosition = firstPosition;
                } else if (v == secondEdit) {
                    activeRow = 1;
                    selectedPosition = secondPosition;
                } else if (v == thirdEdit) {
                    activeRow = 2;
                    selectedPosition = thirdPosition;
                } else if (v == fourthEdit) {
                    activeRow = 3;
                    selectedPosition = fourthPosition;
                }

                EditText edit = (EditText) v;
                // resetToDefault runs when the touched field is empty or its colour list is the
                // dim one built from textColorDim.
                if (TextUtils.isEmpty(edit.getText())
                        || edit.getTextColors() == ColorStateList.valueOf(textColorDim)) {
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
     * Toggles the unit grid: opening records the tapped row, rebuilds the grid and hides all
     * cursors; closing restores focus and cursor to the active row.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!slidingView.opened) {
                if (v == firstLine) {
                    selectedTab = 0;
                } else if (v == secondLine) {
                    selectedTab = 1;
                } else if (v == thirdLine) {
                    selectedTab = 2;
                } else if (v == fourthLine) {
                    selectedTab = 3;
                }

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
}
