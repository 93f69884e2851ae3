/*
 * Converts an amount typed into one of four currency rows into the other three rows, using the
 * rows, pad and sliding grid panel it inherits from UnitConverterFragment. LoadRatesTask reads the
 * saved rows and the stored rates off the main thread, then fills the grid and shows the rows on
 * it. The content observer starts the task again whenever the rate table changes. Tapping a row's
 * label opens the grid for that slot (activeSlot), and a pick replaces that slot's currency and
 * reconverts the focused row (activeRow), so changing a currency leaves the input focus where it
 * was. setContext writes the state that the next load reads back.
 */
package com.meizu.flyme.calculator.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meizu.flyme.calculator.pinyin.PinyinInitials;
import com.meizu.flyme.calculator.stickygrid.StickyGridHeadersGridView;
import com.meizu.flyme.calculator.stickygrid.StickyGridHeadersSimpleArrayAdapter;
import com.meizu.flyme.calculator.util.AudioModeUtil;
import com.meizu.flyme.calculator.util.EventTracker;
import com.meizu.flyme.calculator.util.ExpressionCalculator;
import com.meizu.flyme.calculator.util.NumberUtils;
import com.meizu.flyme.calculator.util.PreferenceUtils;
import com.ruiwei.rv.calculator.R;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Converts an amount across four currency rows at the rates RateService stores through
 * ExchangeRateProvider: how many units of each currency one US dollar buys. A row's currency is
 * picked from the grid, which lists the always-used currencies first and the others under the
 * pinyin initial of their names. Amounts take at most 4 decimals.
 */
public class ExchangeRateFragment extends UnitConverterFragment {
    /**
     * The provider table the rates are read from, and also the URI that ratesObserver watches. The
     * observer is registered without descendants, so only changes reported for this exact URI
     * reload the rates.
     */
    private static final Uri RATE_URI = Uri.parse(
            "content://com.ruiwei.rv.calculator.ExchageRateProvider/exchange_rate_table");
    /**
     * Preference keys for the four row currencies, by row index. setContext writes them, and
     * LoadRatesTask reads them using the current codes as defaults.
     */
    private static final String[] FLAG_KEYS = {"unit_flag_first_key", "unit_flag_second_key",
            "unit_flag_third_key", "unit_flag_fourth_key"};

    /**
     * Currency code of each row, index 0 to 3. These are the defaults until saved state is read,
     * and a grid pick overwrites one entry.
     */
    private final String[] rowCodes = {"CNY", "USD", "EUR", "JPY"};
    /**
     * Maps a code to its rate as text. LoadRatesTask fills it, and splitUnitValues puts the text
     * into the expression without parsing it; a reload adds or overwrites entries but never
     * removes any.
     */
    private final HashMap<String, String> rates = new HashMap<>();
    /**
     * Maps a code to its display name from the currency resources; a code without a name is shown
     * as the code itself.
     */
    private final HashMap<String, String> names = new HashMap<>();
    /**
     * The grid's display names and codes, paired by index. The adapter holds these same two lists,
     * so onPostExecute refills them in place instead of replacing them.
     */
    private final ArrayList<String> gridNames = new ArrayList<>();
    private final ArrayList<String> gridCodes = new ArrayList<>();
    private StickyGridHeadersSimpleArrayAdapter<String> gridAdapter;
    private LoadRatesTask loadTask;
    private AudioManager audioManager;
    /**
     * The row whose currency the open grid will replace. It is set when a row's label is tapped
     * and is separate from activeRow, the row being typed in.
     */
    private int activeSlot;

    /** Reads the table again once RateService has stored new rates, while the screen is open. */
    private final ContentObserver ratesObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            // The observer's handler is on the main looper, so the new task is started from the UI
            // thread, as AsyncTask.execute requires.
            initConverter();
        }
    };

    /**
     * Returns the four inherited row inputs in row order, read from the fields on every call
     * rather than cached.
     */
    private EditText[] edits() {
        return new EditText[]{firstEdit, secondEdit, thirdEdit, fourthEdit};
    }

    @Override
    public void initConverter() {
        // Rates and saved rows load off the main thread; until the task finishes, the rows keep
        // whatever they showed before.
        loadTask = new LoadRatesTask();
        loadTask.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so a change to the table reloads the rates for
        // as long as the fragment exists, not only while it is visible.
        context.getContentResolver().registerContentObserver(RATE_URI, false, ratesObserver);
    }

    @Override
    public void setupLayout(View view) {
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            // A back arrow on a white title; Calculator sends android.R.id.home to its back
            // handling.
            ab.setHomeAsUpIndicator(com.meizu.common.R.drawable.mz_titlebar_ic_back_light);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(getString(R.string.tab_exchange_rate));
            ab.setTitleTextColor(Color.WHITE);
        }
        View[] lines = {firstLine, secondLine, thirdLine, fourthLine};
        // Each row gets two listeners that capture its index as slot: tapping the label line picks
        // a currency, and touching the input moves the focus there.
        for (int i = 0; i < 4; i++) {
            final int slot = i;
            lines[i].setOnClickListener(v -> {
                // A tap while the grid is open only closes it; the next tap opens it for the row
                // that was tapped.
                if (slidingView.opened) {
                    slidingView.hide();
                } else {
                    activeSlot = slot;
                    slidingView.show();
                }
            });
            edits()[i].setOnTouchListener((v, event) -> {
                // Down and move events go on to the EditText; the up event is used here and
                // handled below.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                if (slidingView.opened) {
                    slidingView.hide();
                } else {
                    activeRow = slot;
                    EditText edit = (EditText) v;
                    // An empty row, or one in the dim placeholder color, holds nothing typed, so
                    // resetToDefault runs before typing starts.
                    if (TextUtils.isEmpty(edit.getText())
                            || edit.getTextColors() == ColorStateList.valueOf(textColorDim)) {
                        resetToDefault();
                    }
                    setRowBackgrounds(activeRow);
                }
                // This runs in both branches, so even a tap that only closes the grid leaves the
                // focus on the active row with the cursor at its end.
                focusInputRow(activeRow);
                moveCursorToEnd(activeRow);
                return true;
            });
        }
        StickyGridHeadersGridView gridView = view.findViewById(R.id.coin_grid);
        // The adapter holds gridNames and gridCodes themselves, which stay empty until
        // LoadRatesTask fills them and calls refreshAdapter.
        gridAdapter = new StickyGridHeadersSimpleArrayAdapter<>(getActivity(), gridNames,
                R.layout.currency_grid_header, R.layout.currency_grid_item, gridCodes, 0);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener((parent, item, position, id) -> {
            // position already indexes gridCodes, because StickyGridHeadersGridView maps its own
            // cells back to adapter positions before calling this listener.
            rowCodes[activeSlot] = gridCodes.get(position);
            showRow(activeSlot);
            slidingView.hide();
            // The focused row keeps its amount and is converted again for the new currency. A dim
            // placeholder is not an amount, so the defaults are restored instead.
            String amount = edits()[activeRow].getText().toString();
            if (edits()[activeRow].getTextColors() == ColorStateList.valueOf(textColorDim)) {
                resetToDefault();
            } else {
                setDisplayValue(amount);
            }
            focusInputRow(activeRow);
        });
    }

    /**
     * Shows a row's code and display name. A grid pick calls it for one row, and onPostExecute
     * calls it for all four.
     */
    private void showRow(int row) {
        TextView[] keys = {firstKey, secondKey, thirdKey, fourthKey};
        TextView[] rowNames = {firstName, secondName, thirdName, fourthName};
        String code = rowCodes[row];
        keys[row].setText(code);
        rowNames[row].setText(names.containsKey(code) ? names.get(code) : code);
    }

    /**
     * Each row gets amount × rate(row) ÷ rate(active row). Without rates, or with a row whose
     * currency has no rate, nothing is converted.
     */
    @Override
    public String[] splitUnitValues(String value) {
        // Example: 100 typed in a CNY row, with a CNY rate of 7.0 and a EUR rate of 0.9, gives
        // 100×0.9÷7.0 ≈ 12.857 in the EUR row, while the CNY row itself gets 100×7.0÷7.0 = 100.
        String activeRate = rates.get(rowCodes[activeRow]);
        if (activeRate == null) {
            return null;
        }
        // Thousands separators are removed so the amount can be read inside the expression.
        String amount = NumberUtils.removeCommas(value).trim();
        String[] values = new String[4];
        for (int i = 0; i < 4; i++) {
            // Any RuntimeException while one row is evaluated or formatted blanks only that row;
            // the other rows are still filled.
            String rate = rates.get(rowCodes[i]);
            try {
                values[i] = ExpressionCalculator.getInstance().formatNumber(
                        ExpressionCalculator.getInstance().calculate(amount + "×" + rate + "÷" + activeRate));
            } catch (RuntimeException e) {
                values[i] = "";
            }
        }
        return values;
    }

    @Override
    public boolean isUnitPadEnabled() {
        // Calculator's back handling asks this; true means the back press was used to close the
        // grid, and the focus goes back to the typed row.
        if (slidingView != null && slidingView.opened) {
            slidingView.hide();
            focusInputRow(activeRow);
            return true;
        }
        return false;
    }

    /** Saves the focused row, the four currencies and the amount typed in the focused row. */
    @Override
    public void setContext(Context context) {
        // These keys match the ones LoadRatesTask reads, so a key renamed on one side has to be
        // renamed on the other.
        Bundle state = new Bundle();
        state.putInt("unit_focuse_key", activeRow);
        for (int i = 0; i < 4; i++) {
            state.putString(FLAG_KEYS[i], rowCodes[i]);
        }
        EditText active = edits()[activeRow];
        // A row in the dim placeholder color puts no amount into the bundle.
        if (active != null && active.getTextColors() != ColorStateList.valueOf(textColorDim)) {
            state.putString("unit_cal_text_key", active.getText().toString());
        }
        PreferenceUtils.saveUnitState(context, state);
    }

    @Override
    public void onClick(View view) {
        // The audio service is looked up on the first key press and then reused.
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (!AudioModeUtil.isSilentMode(context)) {
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, -1.0f);
        }
        view.performHapticFeedback(31014);
        if (view.getId() == R.id.clear_simple) {
            resetToDefault();
            EventTracker.trackEvent(context, "Action_Delete_All", null, null);
        } else if (view.getId() == R.id.del_simple) {
            EventTracker.trackEvent(context, "Action_Delete_One", null, null);
            deleteLastChar();
        } else if (view instanceof TextView) {
            // The dot key is matched by its id; any other key adds its trimmed label.
            String key = view.getId() == R.id.dot ? "." : ((TextView) view).getText().toString().trim();
            // A dim placeholder counts as nothing typed, so the 4-decimal check sees an empty row.
            String typed = edits()[activeRow].getTextColors() == ColorStateList.valueOf(textColorDim)
                    ? "" : edits()[activeRow].getText().toString();
            // "00" goes in as two zeros, each under the 4-decimal rule
            for (String digit : key.equals("00") ? new String[]{"0", "0"} : new String[]{key}) {
                // Example: with "3.142" typed, "00" adds one zero to make "3.1420" and stops at
                // the second zero, which would be a fifth decimal.
                if (!canAppendInput(typed, digit, 4)) {
                    return;
                }
                appendInput(digit);
                // The text is read again after each digit, so the second zero of "00" is checked
                // against the row as it now stands.
                typed = edits()[activeRow].getText().toString();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel keeps onPostExecute from running for a task that has not finished, so a late load
        // does not touch the views after the fragment is gone.
        context.getContentResolver().unregisterContentObserver(ratesObserver);
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /** Reads the stored rates and the saved rows, and orders the currencies for the grid. */
    private class LoadRatesTask extends AsyncTask<Void, Void, Void> {
        /**
         * Results passed from doInBackground to onPostExecute: the saved amount, how many
         * always-used codes come first, and the ordered codes.
         */
        private String savedAmount;
        private int alwaysUsed;
        private final ArrayList<String> codes = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... params) {
            SharedPreferences prefs = PreferenceUtils.getPreferences(context);
            // Saved state goes into the fragment's own fields here, with row 0 and the current
            // codes as defaults; onPostExecute then shows it.
            activeRow = prefs.getInt("unit_focuse_key", 0);
            for (int i = 0; i < 4; i++) {
                rowCodes[i] = prefs.getString(FLAG_KEYS[i], rowCodes[i]);
            }
            savedAmount = prefs.getString("unit_cal_text_key", "");
            // The code array and the name array are paired by index and must have the same number
            // of entries.
            String[] nameCodes = getResources().getStringArray(R.array.currency_codes);
            String[] nameTexts = getResources().getStringArray(R.array.currency_names);
            for (int i = 0; i < nameCodes.length; i++) {
                names.put(nameCodes[i], nameTexts[i]);
            }
            // rows come in insertion order, so a later refresh's rate wins
            try (Cursor cursor = context.getContentResolver().query(RATE_URI,
                    new String[]{"country", "price"}, null, null, "id")) {
                // A null cursor leaves the rates as they were.
                while (cursor != null && cursor.moveToNext()) {
                    rates.put(cursor.getString(0), cursor.getString(1));
                }
            }
            // Always-used codes stay at the front in resource order. Every other code with a rate
            // is sorted by the upper-cased initial of its display name, and codes sharing an
            // initial go by code, so names "Euro" and "euro" both file under E.
            List<String> always = Arrays.asList(getResources().getStringArray(R.array.currency_always_used));
            ArrayList<String> others = new ArrayList<>(rates.keySet());
            others.removeAll(always);
            Collections.sort(others, (a, b) -> {
                String nameA = names.containsKey(a) ? names.get(a) : a;
                String nameB = names.containsKey(b) ? names.get(b) : b;
                int byInitial = PinyinInitials.getFirstLetter(nameA).toString()
                        .compareTo(PinyinInitials.getFirstLetter(nameB).toString());
                return byInitial != 0 ? byInitial : a.compareTo(b);
            });
            for (String code : always) {
                // An always-used code with no stored rate is left out, so alwaysUsed counts only
                // the codes actually listed.
                if (rates.containsKey(code)) {
                    codes.add(code);
                }
            }
            alwaysUsed = codes.size();
            codes.addAll(others);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread: the grid lists are refilled in place and the adapter is
            // refreshed before the rows are shown.
            gridCodes.clear();
            gridNames.clear();
            for (String code : codes) {
                gridCodes.add(code);
                gridNames.add(names.containsKey(code) ? names.get(code) : code);
            }
            gridAdapter.setAlwaysUsingSize(alwaysUsed);
            gridAdapter.refreshAdapter();
            for (int i = 0; i < 4; i++) {
                showRow(i);
            }
            setRowBackgrounds(activeRow);
            // With nothing saved, the defaults come back. Otherwise every row first gets the
            // normal text color, so the saved amount and its conversions do not look like
            // placeholders.
            if (TextUtils.isEmpty(savedAmount)) {
                resetToDefault();
            } else {
                for (EditText edit : edits()) {
                    edit.setTextColor(textColorNormal);
                }
                setDisplayValue(savedAmount);
            }
            // Focus goes to the saved active row, which is 0 when nothing was saved.
            focusInputRow(activeRow);
        }
    }
}
