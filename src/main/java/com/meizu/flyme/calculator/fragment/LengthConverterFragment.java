/*
 * Converts a length typed into one of four rows into the other three rows' units, and lets the
 * user change each row's unit from a sliding grid. LoadDataTask reads the saved row units and
 * focused row from preferences, loads the unit name, key and factor arrays, and then fills the
 * rows; setContext writes the same preference keys back. Tapping a row's unit area opens the grid
 * that refreshGrid fills, and each grid position maps through gridIndices back to an array index.
 * Touching a field makes that row the active row and sets its unit as the base unit in
 * selectedUnit. splitUnitValues turns the active row's number into four display strings using the
 * factor array, and onClick feeds keypad keys into the active row.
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

public class LengthConverterFragment extends UnitConverterFragment {
    /**
     * Indices into unitNames, unitKeys and unitValues for the four rows; the defaults 0 to 3 match
     * the fallback values LoadDataTask uses when nothing is saved.
     */
    public int firstUnitIndex = 0;
    public int secondUnitIndex = 1;
    public int thirdUnitIndex = 2;
    public int fourthUnitIndex = 3;
    /**
     * Array index of the unit shown by the active row; splitUnitValues divides by its factor, so
     * it has to change whenever activeRow or that row's unit changes.
     */
    public int selectedUnit;
    private LoadDataTask loadTask;
    private NormalGridAdapter gridAdapter;
    private StickyGridHeadersGridView gridView;
    private String[] unitNames;
    private String[] unitValues;
    private String[] unitKeys;
    /**
     * Which row (0 to 3) had its unit area tapped to open the grid; it can differ from activeRow,
     * the row being typed into.
     */
    private int activeSlot;
    private ArrayList<String> gridKeys = new ArrayList<>();
    private ArrayList<String> gridNames = new ArrayList<>();
    /**
     * Parallel to gridNames and gridKeys: entry n holds the full array index of the unit shown at
     * grid position n.
     */
    private ArrayList<Integer> gridIndices = new ArrayList<>();
    private AudioManager audioManager;
    private boolean soundMuted = false;

    @Override
    public void initConverter() {
        // Each call starts a new task, and the loaded data reaches the views on the main thread in
        // onPostExecute.
        loadTask = new LoadDataTask();
        loadTask.execute();
    }

    /**
     * if panel is opened close it and return true else return false
     */
    @Override
    public boolean isUnitPadEnabled() {
        // Returns true when an open panel was closed, so the caller can treat the event as
        // consumed; focus and cursor go back to the active row.
        if (slidingView != null && slidingView.opened) {
            WindowUtils.hideSoftInput(getActivity().getWindow());
            slidingView.hide();
            focusInputRow(activeRow);
            moveCursorToEnd(activeRow);
            return true;
        } else if (loadTask != null) {
            loadTask.cancel(true);
        }
        return false;
    }

    public void setupActionBar() {
        final ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.clearAllTabs();
            ab.setCustomView(null);
            ab.setDisplayShowCustomEnabled(false);
            ab.setHomeAsUpIndicator(com.meizu.common.R.drawable.mz_titlebar_ic_back_light);
            ab.setTabIndicatorDrawable(new ColorDrawable(getResources().getColor(com.meizu.common.R.color.transparent, null)));
            ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            ab.setTitle(getString(R.string.tab_length));
            ab.setTitleTextColor(Color.WHITE);
        }
    }

    @Override
    public void onClick(View view) {
        // Silent mode is read on every click, so a change made while this screen is open takes
        // effect on the next key press.
        soundMuted = AudioModeUtil.isSilentMode(context);
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (!soundMuted) {
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, -1.0f);
        }
        view.performHapticFeedback(31014);
        int id = view.getId();
        switch (id) {
            // Clear and delete are handled before any key text is read, and both end the method.
            case R.id.clear_simple:
                resetToDefault();
                EventTracker.trackEvent(context, "Action_Delete_All", null, null);
                return;
            case R.id.del_simple:
                EventTracker.trackEvent(context, "Action_Delete_One", null, null);
                deleteLastChar();
                return;
            default:
        }

        if (view.getId() == R.id.dot) {
            if (NumberUtils.containsNonNumeric(".")) {
                return;
            }
            appendInput(".");
            return;
        }
        // The remaining keys carry their input as text; the trimmed label is used, and a view that
        // is not a TextView is ignored.
        if (!(view instanceof TextView)) {
            return;
        }
        String str = ((TextView) view).getText().toString().trim();
        if (!NumberUtils.containsNonNumeric(str)) {
            // The "00" key is entered as two separate "0" appends, so each digit passes through
            // appendInput on its own.
            if (str.equals("00")) {
                for (int i = 0; i < 2; i++) {
                    appendInput("0");
                }
                return;
            }
            appendInput(str);
        }
    }

    @Override
    public void setupLayout(View view) {
        //初始布局
        setupActionBar();
        // Tapping a row's unit area opens the grid through clickListener, while touching its field
        // makes it the active row through touchListener.
        firstLine.setOnClickListener(clickListener);
        secondLine.setOnClickListener(clickListener);
        thirdLine.setOnClickListener(clickListener);
        fourthLine.setOnClickListener(clickListener);
        firstEdit.setOnTouchListener(touchListener);
        secondEdit.setOnTouchListener(touchListener);
        thirdEdit.setOnTouchListener(touchListener);
        fourthEdit.setOnTouchListener(touchListener);
        gridView = (StickyGridHeadersGridView) view.findViewById(R.id.coin_grid);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is range-checked against gridIndices because refreshGrid rebuilds
                // the adapter lists each time the panel opens.
                if (position >= 0 && position < gridIndices.size()) {
                    WindowUtils.hideSoftInput(getActivity().getWindow());
                    int unit = gridIndices.get(position);
                    // When the row being changed is also the active row, the base unit changes
                    // too, so that row keeps its typed number and the other rows are recomputed
                    // against the new unit.
                    if (activeSlot == activeRow) {
                        selectedUnit = unit;
                    }
                    switch (activeSlot) {//代表第几个按钮
                        case 0:
                            firstUnitIndex = unit;
                            firstName.setText(unitNames[unit]);
                            firstKey.setText(unitKeys[unit]);
                            break;
                        case 1:
                            secondUnitIndex = unit;
                            secondName.setText(unitNames[unit]);
                            secondKey.setText(unitKeys[unit]);
                            break;
                        case 2:
                            thirdUnitIndex = unit;
                            thirdName.setText(unitNames[unit]);
                            thirdKey.setText(unitKeys[unit]);
                            break;
                        case 3:
                            fourthUnitIndex = unit;
                            fourthName.setText(unitNames[unit]);
                            fourthKey.setText(unitKeys[unit]);
                            break;
                        default:
                            return;
                    }
                    if (slidingView.opened) {
                        slidingView.hide();
                    }

                    // The active row's current text is passed again to setDisplayValue so every
                    // row is recomputed with the new unit; the fallback is used only when
                    // activeRow is outside 0 to 3.
                    String value = "100";//默认是100 不论哪一行
                    switch (activeRow) {
                        case 0:
                            value = firstEdit.getText().toString();
                            break;
                        case 1:
                            value = secondEdit.getText().toString();
                            break;
                        case 2:
                            value = thirdEdit.getText().toString();
                            break;
                        case 3:
                            value = fourthEdit.getText().toString();
                            break;
                    }
                    setDisplayValue(value);
                    focusInputRow(activeRow);
                    moveCursorToEnd(activeRow);
                }
            }
        });
        // The adapter is built on gridNames and gridKeys, which refreshGrid clears and refills
        // before notifying it.
        gridAdapter = new NormalGridAdapter(gridNames, gridKeys,
                R.layout.normal_grid_item);
        gridView.setAdapter(gridAdapter);
    }

    @Override
    public String[] splitUnitValues(String input) {
        // The input is checked by parsing it: a lowercase e exponent is upper-cased first, and
        // text that does not parse, for example "1.2.3", is replaced with "0.0".
        String converted = NumberUtils.removeCommas(input);

        try {
            if (converted.contains("e")) {
                converted = converted.replaceAll("e", "E");
            }
            Double.valueOf(converted);
        } catch (NumberFormatException e) {
            converted = "0.0";
            e.printStackTrace();
        }
        // null is returned until LoadDataTask has loaded the factor array.
        if (unitValues == null) {
            return null;
        }
        // The saved preference indices may not fit the loaded arrays; when any row index or
        // selectedUnit is out of range, four empty strings are returned instead of indexing past
        // the array.
        if (firstUnitIndex < 0 ||
                secondUnitIndex < 0 ||
                thirdUnitIndex < 0 ||
                fourthUnitIndex < 0 ||
                selectedUnit < 0 ||
                firstUnitIndex >= unitValues.length ||
                secondUnitIndex >= unitValues.length ||
                thirdUnitIndex >= unitValues.length ||
                fourthUnitIndex >= unitValues.length ||
                selectedUnit >= unitValues.length) {
            return new String[]{"", "", "", ""};
        }
        String result1 = "0.00";
        String result2 = "0.00";
        String result3 = "0.00";
        String result4 = "0.00";
        try {
            // Each row is the input times its own factor divided by the active unit's factor: with
            // input 2, a row factor of "100" and an active factor of "1", the expression is
            // "2×100÷1", giving 200. Any failure in one of the four calculations resets all four
            // to "0.00".
            String exp = converted.trim() + "×" + unitValues[firstUnitIndex] + "÷" + unitValues[selectedUnit];
            result1 = ExpressionCalculator.getInstance().calculate(exp);
            exp = converted.trim() + "×" + unitValues[secondUnitIndex] + "÷" + unitValues[selectedUnit];
            result2 = ExpressionCalculator.getInstance().calculate(exp);
            exp = converted.trim() + "×" + unitValues[thirdUnitIndex] + "÷" + unitValues[selectedUnit];
            result3 = ExpressionCalculator.getInstance().calculate(exp);
            exp = converted.trim() + "×" + unitValues[fourthUnitIndex] + "÷" + unitValues[selectedUnit];
            result4 = ExpressionCalculator.getInstance().calculate(exp);
        } catch (Exception e) {
            result1 = "0.00";
            result2 = "0.00";
            result3 = "0.00";
            result4 = "0.00";
        }
        // Results are formatted, and then any E exponent is shown as a lowercase e, the same form
        // the input accepts above.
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

        // Saves the active row and the four row units; the key set chosen by isWideScreen or
        // isTablet matches the keys LoadDataTask reads, so each layout keeps its own choice.
        SharedPreferences prefs = PreferenceUtils.getPreferences(context);
        if (context != null && prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("unit_focuse_key", activeRow);
            if (isWideScreen || isTablet) {
                editor.putInt("unit_in_lendth_first_position_key_1", firstUnitIndex);
                editor.putInt("unit_in_lendth_second_position_key_1", secondUnitIndex);
                editor.putInt("unit_in_lendth_third_position_key_1", thirdUnitIndex);
                editor.putInt("unit_in_lendth_fourth_position_key_1", fourthUnitIndex);
            } else {
                editor.putInt("unit_lendth_first_position_key", firstUnitIndex);
                editor.putInt("unit_lendth_second_position_key", secondUnitIndex);
                editor.putInt("unit_lendth_third_position_key", thirdUnitIndex);
                editor.putInt("unit_lendth_fourth_position_key", fourthUnitIndex);
            }
            // apply writes in the background; nothing is saved when context or the preferences are
            // null.
            editor.apply();
        }
    }

    /**
     * Touching a field makes its row the active row. The soft keyboard is hidden on every event,
     * but only ACTION_UP is acted on and consumed.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int eventAction = event.getAction();
            WindowUtils.hideSoftInput(getActivity().getWindow());
            if (eventAction == MotionEvent.ACTION_UP) {
                // While the grid panel is open, a tap only closes it and keeps the current active
                // row.
                if (slidingView.opened) {
                    slidingView.hide();
                    focusInputRow(activeRow);
                    moveCursorToEnd(activeRow);
                    return true;
                }

                // text box request input focus
                if (view == firstEdit) {
                    activeRow = 0;
                    selectedUnit = firstUnitIndex;
                } else if (view == secondEdit) {
                    activeRow = 1;
                    selectedUnit = secondUnitIndex;
                } else if (view == thirdEdit) {
                    activeRow = 2;
                    selectedUnit = thirdUnitIndex;
                } else if (view == fourthEdit) {
                    activeRow = 3;
                    selectedUnit = fourthUnitIndex;
                }
                EditText edit = (EditText) view;
                // An empty field, or one whose colors equal the dim color state, triggers
                // resetToDefault before the row is highlighted and focused.
                if (TextUtils.isEmpty(edit.getText()) ||
                        edit.getTextColors() == ColorStateList.valueOf(textColorDim)) {
                    resetToDefault();
                }

                setRowBackgrounds(activeRow);
                focusInputRow(activeRow);
                moveCursorToEnd(activeRow);
                return true;
            }
            // Other actions return false, so the field still receives them.
            return false;
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A row tap while the panel is open only closes it; otherwise the tapped row becomes
            // activeSlot and the panel opens.
            if (slidingView.opened) {
                slidingView.hide();
                WindowUtils.hideSoftInput(getActivity().getWindow());
                focusInputRow(activeRow);
                moveCursorToEnd(activeRow);
            } else {
                if (view == firstLine) {
                    activeSlot = 0;
                } else if (view == secondLine) {
                    activeSlot = 1;
                } else if (view == thirdLine) {
                    activeSlot = 2;
                } else if (view == fourthLine) {
                    activeSlot = 3;
                }
                // The grid is refilled before it is shown, so it leaves out the units now in the
                // rows, and the field cursors are hidden while the panel is up.
                refreshGrid();
                WindowUtils.hideSoftInput(getActivity().getWindow());
                slidingView.show();
                firstEdit.setCursorVisible(false);
                secondEdit.setCursorVisible(false);
                thirdEdit.setCursorVisible(false);
                fourthEdit.setCursorVisible(false);
            }
        }
    };

    /**
     * Fills the grid with the units that are not already shown in a row.
     */
    private void refreshGrid() {
        // Nothing is listed until LoadDataTask has loaded the arrays.
        if (unitNames == null) {
            return;
        }
        gridView.setVisibility(View.VISIBLE);
        gridNames.clear();
        gridIndices.clear();
        gridKeys.clear();
        boolean filtered;
        // Example: with six units and rows on 0, 1, 2 and 3, the grid lists units 4 and 5 and
        // gridIndices becomes [4, 5], so grid position 0 picks unit 4.
        for (int i = 0; i < unitNames.length; i++) {
            // When isTransformRowsInBig is set, only three rows are excluded, so the fourth row's
            // unit can still be picked.
            if (isTransformRowsInBig) {
                filtered = i != firstUnitIndex && i != secondUnitIndex && i != thirdUnitIndex;
            } else {
                filtered = i != firstUnitIndex
                        && i != secondUnitIndex
                        && i != thirdUnitIndex
                        && i != fourthUnitIndex;
            }
            if (filtered) {
                gridKeys.add(unitKeys[i]);
                gridNames.add(unitNames[i]);
                gridIndices.add(i);
            }
        }
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the task means AsyncTask will not call onPostExecute after the fragment is
        // destroyed.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Loads the saved row state and the unit arrays on a background thread, then writes them to
     * the views on the main thread.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Nothing is loaded if isAdded() is false; onPostExecute then leaves the views as they are.
            if (!isAdded()) {
                return null;
            }
            SharedPreferences prefs = PreferenceUtils.getPreferences(context);
            // The defaults 0 to 3 give the first four units when no choice has been saved.
            activeRow = prefs.getInt("unit_focuse_key", 0);
            if (isWideScreen || isTablet) {
                firstUnitIndex = prefs.getInt("unit_in_lendth_first_position_key_1", 0);
                secondUnitIndex = prefs.getInt("unit_in_lendth_second_position_key_1", 1);
                thirdUnitIndex = prefs.getInt("unit_in_lendth_third_position_key_1", 2);
                fourthUnitIndex = prefs.getInt("unit_in_lendth_fourth_position_key_1", 3);
                unitNames = getResources().getStringArray(R.array.in_length);
                unitKeys = getResources().getStringArray(R.array.in_length_Key);
                unitValues = getResources().getStringArray(R.array.in_length_value);
            } else {
                firstUnitIndex = prefs.getInt("unit_lendth_first_position_key", 0);
                secondUnitIndex = prefs.getInt("unit_lendth_second_position_key", 1);
                thirdUnitIndex = prefs.getInt("unit_lendth_third_position_key", 2);
                fourthUnitIndex = prefs.getInt("unit_lendth_fourth_position_key", 3);
                // On phone layouts the dark theme selects a different names array, while the keys
                // and factors are the same for both themes.
                if (isDarkTheme) {
                    unitNames = getResources().getStringArray(R.array.length_cn);
                } else {
                    unitNames = getResources().getStringArray(R.array.length);
                }
                unitKeys = getResources().getStringArray(R.array.lengthKey);
                unitValues = getResources().getStringArray(R.array.lengthvalue);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (unitValues == null) {
                return;
            }
            // Each row field starts with its own factor string from unitValues, and its key and
            // name are set alongside.
            firstEdit.setText(unitValues[firstUnitIndex]);
            secondEdit.setText(unitValues[secondUnitIndex]);
            thirdEdit.setText(unitValues[thirdUnitIndex]);
            fourthEdit.setText(unitValues[fourthUnitIndex]);
            firstKey.setText(unitKeys[firstUnitIndex]);
            secondKey.setText(unitKeys[secondUnitIndex]);
            thirdKey.setText(unitKeys[thirdUnitIndex]);
            fourthKey.setText(unitKeys[fourthUnitIndex]);
            firstName.setText(unitNames[firstUnitIndex]);
            secondName.setText(unitNames[secondUnitIndex]);
            thirdName.setText(unitNames[thirdUnitIndex]);
            fourthName.setText(unitNames[fourthUnitIndex]);
            // selectedUnit follows the restored active row; a saved row outside 0 to 3 leaves it
            // unchanged.
            switch (activeRow) {
                case 0:
                    selectedUnit = firstUnitIndex;
                    break;
                case 1:
                    selectedUnit = secondUnitIndex;
                    break;
                case 2:
                    selectedUnit = thirdUnitIndex;
                    break;
                case 3:
                    selectedUnit = fourthUnitIndex;
                    break;
            }

            // resetToDefault runs last, after focus and backgrounds point at the restored row.
            focusInputRow(activeRow);
            setRowBackgrounds(activeRow);
            resetToDefault();
        }
    }
}
