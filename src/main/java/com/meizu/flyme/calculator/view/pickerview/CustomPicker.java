package com.meizu.flyme.calculator.view.pickerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.meizu.common.widget.ScrollTextView;

/**
 * Wheel picker of one or more columns side by side: each column scrolls over the labels that its
 * adapter gives and tells the adapter of every change, with its unit beside it.
 */
public class CustomPicker extends LinearLayout {

    public CustomPicker(Context context, PickerColumn[] columns) {
        super(context);
        setGravity(Gravity.CENTER);
        for (final PickerColumn column : columns) {
            NumberPicker wheel = new NumberPicker(context);
            // One label per index from min to max inclusive; for example, min 1 and max 12 give 12
            // labels.
            String[] labels = new String[column.max - column.min + 1];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = column.adapter.getItemText(column.min + i);
            }
            // The range is set before the labels, because setDisplayedValues rejects an array
            // shorter than that range.
            wheel.setMinValue(column.min);
            wheel.setMaxValue(column.max);
            wheel.setDisplayedValues(labels);
            wheel.setValue(column.current);
            wheel.setWrapSelectorWheel(column.cyclic);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // The adapter gets the wheel and the old and new index values, not the labels.
                    column.adapter.onChanged(picker, oldVal, newVal);
                }
            });
            addView(wheel);
            // The unit is added right after its wheel, so it sits to the wheel's right. An empty
            // or null unit adds nothing.
            if (!TextUtils.isEmpty(column.unit)) {
                TextView unitView = new TextView(context);
                unitView.setText(column.unit);
                addView(unitView);
            }
        }
    }

    /**
     * One column: its labels and change callback, the selected index, and the index range. The
     * platform wheel always shows three rows, so the visible row count is not used here.
     */
    public static class PickerColumn {
        final ScrollTextView.IDataAdapter adapter;
        final int current;
        final int min;
        final int max;
        final boolean cyclic;
        final String unit;

        public PickerColumn(ScrollTextView.IDataAdapter adapter, int id, int current, int count,
                int visibleRows, int min, int max, boolean cyclic, String unit) {
            this.adapter = adapter;
            this.current = current;
            this.min = min;
            // Caps the range to count indexes from min; for example, min 0, count 10 and max 59
            // give max 9.
            this.max = Math.min(max, min + count - 1);
            this.cyclic = cyclic;
            this.unit = unit;
        }
    }
}
