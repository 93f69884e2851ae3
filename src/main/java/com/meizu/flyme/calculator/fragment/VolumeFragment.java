/*
 * Converts a typed volume amount across four unit rows, each row showing a unit taken from
 * parallel resource string arrays. A background task reads the saved active row, the four row
 * positions and the unit arrays, then fills the rows and calls resetToDefault. After that,
 * splitUnitValues turns the active row's value into four results by multiplying by each row's
 * factor and dividing by the active row's factor. Tapping a row's unit line opens a sliding grid
 * of units not held by the other rows, and picking one rewrites that row and recomputes. Touching
 * an edit field makes it the active row, keypad clicks edit its text, and setContext saves the row
 * state to preferences.
 */
package com.meizu.flyme.calculator.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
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
import com.meizu.flyme.calculator.view.sliding.SlidingView;
import com.ruiwei.rv.calculator.R;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * 容量单位换算
 */
public class VolumeFragment extends UnitConverterFragment {
    /**
     * Index into the unit arrays of the active row's unit; splitUnitValues divides by
     * unitValues[currentPosition], so the touch listener, the grid pick and onPostExecute keep it
     * matched to activeRow.
     */
    public int currentPosition;
    /**
     * Unit array index shown by each row; the defaults 0 to 3 match the defaults LoadDataTask
     * passes when reading preferences.
     */
    public int firstPosition = 0;
    public int secondPosition = 1;
    public int thirdPosition = 2;
    public int fourthPosition = 3;
    /**
     * Parallel arrays where one index is one unit: display label, short key and conversion factor
     * string, all filled by LoadDataTask.
     */
    private String[] unitLabels;
    private String[] unitKeys;
    private String[] unitValues;
    /**
     * Row (0 to 3) that the next grid selection is applied to, set by clickListener just before
     * the grid is shown.
     */
    private int gridTarget;
    private StickyGridHeadersGridView gridView;
    private NormalGridAdapter gridAdapter;
    private AudioManager audioManager;
    private boolean soundMuted = false;
    private LoadDataTask loadTask;
    /**
     * Parallel lists rebuilt by refreshGrid; gridIndexes maps a grid position back to a unit array
     * index, so with rows on 0, 1, 2 and 3, grid position 0 maps to unit 4.
     */
    private ArrayList<String> gridKeys = new ArrayList<String>();
    private ArrayList<String> gridValues = new ArrayList<String>();
    private ArrayList<Integer> gridIndexes = new ArrayList<Integer>();
    /**
     * Only ACTION_UP is consumed; every other action just hides the soft keyboard and returns
     * false so normal touch handling goes on.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            WindowUtils.hideSoftInput(getActivity().getWindow());
            if (action == MotionEvent.ACTION_UP) {
                // While the grid is open, a tap only closes it and returns focus to the current
                // active row, without changing which row is active.
                if (slidingView.opened) {
                    slidingView.hide();
                    focusInputRow(activeRow);
                    moveCursorToEnd(activeRow);
                    return true;
                }

                // Maps the touched edit field to its row and points currentPosition at that row's
                // unit, so the next conversion divides by that unit's factor.
                if (v == firstEdit) {
                    activeRow = 0;
                    currentPosition = firstPosition;
                } else if (v == secondEdit) {
                    activeRow = 1;
                    currentPosition = secondPosition;
                } else if (v == thirdEdit) {
                    activeRow = 2;
                    currentPosition = thirdPosition;
                } else if (v == fourthEdit) {
                    activeRow = 3;
                    currentPosition = fourthPosition;
                }

                EditText edit = (EditText) v;
                // An empty field, or one drawn in the dim text colour, is reset via resetToDefault
                // before the row is highlighted and focused.
                if (!TextUtils.isEmpty(edit.getText())) {
                    if (edit.getTextColors() == ColorStateList.valueOf(textColorDim)) {
                        resetToDefault();
                    }
                } else {
                    // 回退到默认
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
     * Toggles the unit grid: when closed it records the target row, rebuilds the grid list, shows
     * it and hides all four cursors; when open it hides it and gives focus and the cursor back to
     * the active row.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!slidingView.opened) {
                if (v == firstLine) {
                    gridTarget = 0;
                } else if (v == secondLine) {
                    gridTarget = 1;
                } else if (v == thirdLine) {
                    gridTarget = 2;
                } else if (v == fourthLine) {
                    gridTarget = 3;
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

    /**
     * Walks every unit index and keeps those no row holds; with 8 units and rows on 0 to 3 the
     * grid lists units 4 to 7, but when isTransformRowsInBig is set the fourth row is not
     * excluded, so it lists 3 to 7.
     */
    private void refreshGrid() {
        gridView.setVisibility(View.VISIBLE);
        gridValues.clear();
        gridIndexes.clear();
        gridKeys.clear();
        for (int i = 0; i < unitLabels.length; i++) {
            boolean skip = false;
            if (isTransformRowsInBig) {
                skip = i == firstPosition || i == secondPosition || i == thirdPosition;
            } else {
                skip = i == firstPosition || i == secondPosition || i == thirdPosition || i == fourthPosition;
            }
            if (!skip) {
                gridKeys.add(unitKeys[i]);
                gridValues.add(unitLabels[i]);
                gridIndexes.add(i);
            }
        }

        // The adapter was built over these same list objects in setupLayout, so the lists are
        // cleared and refilled in place rather than replaced, then the adapter is told to redraw.
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so the row views are
        // not filled after the fragment is destroyed.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

    }

    @Override
    public void initConverter() {
        // An AsyncTask instance can run only once, so each call builds a fresh task.
        loadTask = new LoadDataTask();
        loadTask.execute();
    }

    /**
     * Returns true when it handled the event by closing the open grid; otherwise it cancels a
     * pending load and returns false.
     */
    @Override
    public boolean isUnitPadEnabled() {
        if (slidingView != null && slidingView.opened) {
            // 收缩键盘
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
     * Resets the action bar to standard navigation with no tabs or custom view, a back indicator,
     * a transparent tab indicator and the white volume title.
     */
    public void setupActionBar() {
        // Get the ActionBar and configure it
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
            actionBar.setTitle(getString(R.string.tab_volume));
            actionBar.setTitleTextColor(Color.WHITE);
        }
    }

    /**
     * Keypad handler: plays the key click unless the device is in silent mode, gives haptic
     * feedback, then dispatches on the view id; the AudioManager is fetched once and reused.
     */
    @Override
    public void onClick(View view) {
        soundMuted = AudioModeUtil.isSilentMode(context);

        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (!soundMuted) {
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, -1f);
        }
        view.performHapticFeedback(31014);
        int id = view.getId();
        switch (id) {
            case R.id.dot:
                if (NumberUtils.containsNonNumeric(".")) {
                    return;
                }

                appendInput(".");
                break;
            case R.id.del_simple:
                // Delete-one and clear-all presses are also reported through EventTracker.
                EventTracker.trackEvent(context, "Action_Delete_One", null, null);
                deleteLastChar();
                break;
            case R.id.clear_simple:
                resetToDefault();
                EventTracker.trackEvent(context, "Action_Delete_All", null, null);
                break;
            default:
                // Any other key must be a TextView; its trimmed label is the text to append, and
                // labels that NumberUtils.containsNonNumeric flags are ignored.
                if (!(view instanceof TextView)) {
                    return;
                }
                String suffix = ((TextView) view).getText().toString().trim();
                if (NumberUtils.containsNonNumeric(suffix)) {
                    return;
                }

                // The "00" key is fed as two separate "0" inputs through appendInput rather than
                // as one two-character string.
                if (suffix.equals("00")) {
                    for (int i = 0; i < 2; i++) {
                        appendInput("0");
                    }
                    return;
                }

                appendInput(suffix);
                break;
        }
    }

    /**
     * Wires both listeners on all four rows, then binds the grid adapter over gridValues and
     * gridKeys; setupActionBar runs first.
     */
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
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards the grid position against gridIndexes, which refreshGrid filled with the
                // unit index behind each grid cell.
                if (position < 0 || position >= gridIndexes.size()) {
                    return;
                }
                WindowUtils.hideSoftInput(getActivity().getWindow());
                int index = gridIndexes.get(position);
                // If the row being changed is the active row, its new unit also becomes the
                // divisor for conversions.
                if (gridTarget == activeRow) {
                    currentPosition = index;
                }
                switch (gridTarget) {
                    case 0:
                        firstPosition = index;
                        firstName.setText(unitLabels[index]);
                        firstKey.setText(unitKeys[index]);
                        break;
                    case 1:
                        secondPosition = index;
                        secondName.setText(unitLabels[index]);
                        secondKey.setText(unitKeys[index]);
                        break;
                    case 2:
                        thirdPosition = index;
                        thirdName.setText(unitLabels[index]);
                        thirdKey.setText(unitKeys[index]);
                        break;
                    case 3:
                        fourthPosition = index;
                        fourthName.setText(unitLabels[index]);
                        fourthKey.setText(unitKeys[index]);
                        break;
                    // An unknown target row returns here, leaving the grid open and nothing
                    // recomputed.
                    default:
                        return;
                }
                if (slidingView.opened) {
                    slidingView.hide();
                }

                // The active row's current text is fed back to setDisplayValue so every row is
                // recomputed with the new unit; "100" is used only when activeRow lies outside 0
                // to 3.
                String display;
                switch (activeRow) {
                    case 0:
                        display = firstEdit.getText().toString();
                        break;
                    case 1:
                        display = secondEdit.getText().toString();
                        break;
                    case 2:
                        display = thirdEdit.getText().toString();
                        break;
                    case 3:
                        display = fourthEdit.getText().toString();
                        break;
                    default:
                        display = "100";
                        break;
                }

                setDisplayValue(display);

                focusInputRow(activeRow);
                moveCursorToEnd(activeRow);
            }

        });

        gridAdapter = new NormalGridAdapter(gridValues, gridKeys, R.layout.normal_grid_item);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Returns null until LoadDataTask has loaded the factors; otherwise each row gets value × its
     * factor ÷ the active row's factor, so with factors of 1000 on a row and 1 on the active row,
     * an input of 2 gives 2×1000÷1 = 2000.
     */
    @Override
    public String[] splitUnitValues(String display) {
        if (unitValues == null) {
            return null;
        }

        // Commas are removed and a lowercase e becomes E so Double.valueOf can parse exponent form
        // such as 1.5E3; the parse only checks the text, and any unparseable value becomes "0.0".
        String displayValue = NumberUtils.removeCommas(display);
        try {
            if (displayValue.contains("e")) {
                displayValue = displayValue.replaceAll("e", "E");
            }
            Double.valueOf(displayValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            displayValue = "0.0";
        }
        // Any row or active position outside the unit array yields four empty strings instead of
        // indexing out of bounds.
        if (firstPosition < 0 || secondPosition < 0 || thirdPosition < 0 || fourthPosition < 0 || currentPosition < 0
                || firstPosition >= unitValues.length || secondPosition >= unitValues.length || thirdPosition >= unitValues.length
                || fourthPosition >= unitValues.length || currentPosition >= unitValues.length) {
            return new String[] { "", "", "", "" };
        }

        String firstDisplay = "0.00";
        String secondDisplay = "0.00";
        String thirdDisplay = "0.00";
        String fourthDisplay = "0.00";
        try {
            // Each expression is built with the calculator's × and ÷ symbols and evaluated by the
            // shared ExpressionCalculator instance.
            String firstSingleExpression = displayValue.trim() + "×" + unitValues[firstPosition] + "÷"
                    + unitValues[currentPosition];
            firstDisplay = ExpressionCalculator.getInstance().calculate(firstSingleExpression);

            String secondSingleExpression = displayValue.trim() + "×" + unitValues[secondPosition] + "÷"
                    + unitValues[currentPosition];
            secondDisplay = ExpressionCalculator.getInstance().calculate(secondSingleExpression);

            String thirdSingleExpression = displayValue.trim() + "×" + unitValues[thirdPosition] + "÷"
                    + unitValues[currentPosition];
            thirdDisplay = ExpressionCalculator.getInstance().calculate(thirdSingleExpression);

            String fourthSingleExpression = displayValue.trim() + "×" + unitValues[fourthPosition] + "÷"
                    + unitValues[currentPosition];
            fourthDisplay = ExpressionCalculator.getInstance().calculate(fourthSingleExpression);
        } catch (Exception e) {
            firstDisplay = "0.00";
            secondDisplay = "0.00";
            thirdDisplay = "0.00";
            fourthDisplay = "0.00";
        }
        // Results are formatted and then any E is lowered to e, matching the lowercase exponent
        // that the input step converts from.
        firstDisplay = ExpressionCalculator.getInstance().formatNumber(firstDisplay);
        secondDisplay = ExpressionCalculator.getInstance().formatNumber(secondDisplay);
        thirdDisplay = ExpressionCalculator.getInstance().formatNumber(thirdDisplay);
        fourthDisplay = ExpressionCalculator.getInstance().formatNumber(fourthDisplay);
        if (firstDisplay.contains("E")) {
            firstDisplay = firstDisplay.replaceAll("E", "e");
        }
        if (secondDisplay.contains("E")) {
            secondDisplay = secondDisplay.replaceAll("E", "e");
        }
        if (thirdDisplay.contains("E")) {
            thirdDisplay = thirdDisplay.replaceAll("E", "e");
        }
        if (fourthDisplay.contains("E")) {
            fourthDisplay = fourthDisplay.replaceAll("E", "e");
        }
        return new String[] { firstDisplay, secondDisplay, thirdDisplay, fourthDisplay };
    }

    /**
     * Saves the active row and the four row positions so the next load restores the layout;
     * wide-screen and tablet use the in_volume keys, matching what LoadDataTask reads, and nothing
     * is written when the context or preferences are null.
     */
    @Override
    public void setContext(Context mContext) {
        final SharedPreferences prefs = PreferenceUtils.getPreferences(mContext);
        if (mContext != null && prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            // record the last focus row and unit value index, so that it can
            // redisplay the layout at next launch
            editor.putInt("unit_focuse_key", activeRow);
            if (isWideScreen || isTablet) {
                editor.putInt("unit_in_volume_first_position_key", firstPosition);
                editor.putInt("unit_in_volume_second_position_key", secondPosition);
                editor.putInt("unit_in_volume_third_position_key", thirdPosition);
                editor.putInt("unit_in_volume_fourth_position_key", fourthPosition);
            } else {
                editor.putInt("unit_volume_first_position_key", firstPosition);
                editor.putInt("unit_volume_second_position_key", secondPosition);
                editor.putInt("unit_volume_third_position_key", thirdPosition);
                editor.putInt("unit_volume_fourth_position_key", fourthPosition);
            }

            // apply writes the edits in the background without blocking the caller.
            editor.apply();
        }
    }


    /**
     * Reads preferences and unit arrays on a background thread, then fills the row views on the
     * main thread in onPostExecute; nothing is read when the fragment is not added or the context
     * is null.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            if (isAdded()) {
                if (context == null) {
                    return null;
                }

                Context aContext = context.getApplicationContext();
                Resources resources = aContext.getResources();
                final SharedPreferences prefs = PreferenceUtils.getPreferences(aContext);
                // The focus key is shared with setContext, which writes the same name.
                activeRow = prefs.getInt("unit_focuse_key", 0);
                // Wide-screen and tablet layouts use the in_volume arrays and keys; other layouts
                // use the volume arrays, with labels chosen by isDarkTheme.
                if (isWideScreen || isTablet) {
                    firstPosition = prefs.getInt("unit_in_volume_first_position_key", 0);
                    secondPosition = prefs.getInt("unit_in_volume_second_position_key", 1);
                    thirdPosition = prefs.getInt("unit_in_volume_third_position_key", 2);
                    fourthPosition = prefs.getInt("unit_in_volume_fourth_position_key", 3);

                    unitLabels = resources.getStringArray(R.array.in_volume);
                    unitKeys = resources.getStringArray(R.array.in_volume_Key);
                    unitValues = resources.getStringArray(R.array.in_volume_value);
                } else {
                    firstPosition = prefs.getInt("unit_volume_first_position_key", 0);
                    secondPosition = prefs.getInt("unit_volume_second_position_key", 1);
                    thirdPosition = prefs.getInt("unit_volume_third_position_key", 2);
                    fourthPosition = prefs.getInt("unit_volume_fourth_position_key", 3);

                    if (isDarkTheme) {
                        unitLabels = resources.getStringArray(R.array.volume_cn);
                    } else {
                        unitLabels = resources.getStringArray(R.array.volume);
                    }
                    unitKeys = resources.getStringArray(R.array.volumeKey);
                    unitValues = resources.getStringArray(R.array.volumevalue);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A null unitValues means the background step skipped loading, so the views are left
            // untouched.
            if (unitValues == null) {
                return;
            }
            // Each row's field first shows its unit's factor string, along with its key and label,
            // before resetToDefault runs at the end.
            firstEdit.setText(unitValues[firstPosition]);
            secondEdit.setText(unitValues[secondPosition]);
            thirdEdit.setText(unitValues[thirdPosition]);
            fourthEdit.setText(unitValues[fourthPosition]);

            firstKey.setText(unitKeys[firstPosition]);
            secondKey.setText(unitKeys[secondPosition]);
            thirdKey.setText(unitKeys[thirdPosition]);
            fourthKey.setText(unitKeys[fourthPosition]);

            firstName.setText(unitLabels[firstPosition]);
            secondName.setText(unitLabels[secondPosition]);
            thirdName.setText(unitLabels[thirdPosition]);
            fourthName.setText(unitLabels[fourthPosition]);

            // currentPosition is derived from the restored active row; a value outside 0 to 3
            // leaves it unchanged.
            switch (activeRow) {
                case 0:
                    currentPosition = firstPosition;
                    break;
                case 1:
                    currentPosition = secondPosition;
                    break;
                case 2:
                    currentPosition = thirdPosition;
                    break;
                case 3:
                    currentPosition = fourthPosition;
                    break;
            }
            focusInputRow(activeRow);

            setRowBackgrounds(activeRow);

            // resetToDefault runs last, after the positions, currentPosition, focus and row
            // backgrounds are all in place.
            resetToDefault();
        }
    }


}
