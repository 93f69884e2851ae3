/*
 * Builds one checkable deduction row: a checkbox, a label, and a value area that shows an EditText
 * in TYPE_INPUT mode or a TextView otherwise. Tapping the row toggles the checkbox. Checking
 * recolours the value, enables the value area unless the row is read-only, then notifies the value
 * listener and after it the checked listener. Tapping the value area opens a single-choice dialog
 * built from the OptionListener in option mode, or sends a synthetic touch to the input listener
 * in input mode. getNumericValue gives the stored value only while the row is checked.
 */
package com.meizu.flyme.calculator.view.typeitem;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.meizu.flyme.calculator.AttrStyleables;
import com.ruiwei.rv.calculator.R;

import flyme.support.v7.app.AlertDialog;

import java.util.ArrayList;

public class SpecDeducChildView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Called last in onCheckedChanged, after OnValueChangedListener, with this row and its new
     * checked state.
     */
    public interface OnItemCheckedListener {
        void onItemChecked(SpecDeducChildView item, boolean checked);
    }

    public interface OnValueChangedListener {
        void onValueChanged();
    }

    /**
     * Supplies the dialog's choices through fillOptions and the preselected row through
     * getSelectedIndex, and receives the index the user picks through onOptionSelected.
     */
    public interface OptionListener {
        void fillOptions(SpecDeducChildView item, ArrayList<CharSequence> options);

        int getSelectedIndex(SpecDeducChildView item);

        void onOptionSelected(SpecDeducChildView item, int index);
    }

    /**
     * inputType is never initialised, so until setInputType is called it is 0, which is
     * TYPE_OPTION.
     */
    public static int TYPE_INPUT = 1;
    public static int TYPE_OPTION = 0;
    public static int TYPE_READONLY = 2;
    protected CheckBox checkBox;
    protected OnItemCheckedListener checkedChangedListener;
    protected EditText editText;
    protected int inputType;
    protected TextView labelView;
    private View.OnTouchListener onInputTouchListener;
    protected OptionListener optionListener;
    protected Context context;
    protected TextView textView;
    /**
     * Changed only by setValue and setEditTextStr; nothing here copies text typed into editText
     * back into this field.
     */
    protected String value;
    protected OnValueChangedListener valueChangedListener;
    protected LinearLayout valueLayout;

    public SpecDeducChildView(Context context) {
        this(context, null);
    }

    public SpecDeducChildView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecDeducChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrStyleables.item);
        typedArray.getBoolean(3, false);
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.special_deduction_checked_item, this);
        // The root view and valueLayout share this click listener; onClick compares the clicked
        // view to decide what to do.
        setOnClickListener(this);
        this.valueLayout = findViewById(R.id.value_layout);
        this.valueLayout.setOnClickListener(this);
        this.labelView = findViewById(R.id.label);
        this.checkBox = (AppCompatCheckBox) findViewById(R.id.checkbox);
        this.checkBox.setOnCheckedChangeListener(this);
        this.editText = findViewById(R.id.spec_deduc_edittext);
        // Focusing the EditText does not open the soft keyboard; input reaches it through the
        // touch listener instead.
        this.editText.setShowSoftInputOnFocus(false);
        this.textView = findViewById(R.id.spec_deduc_textview);
    }

    public boolean isChecked() {
        return this.checkBox.isChecked();
    }

    /**
     * Hands the stored listener an event made with action 1 (MotionEvent.ACTION_UP) at (0, 0), as
     * if the user had lifted a finger on editText. It does nothing until setOnInputTouchListener
     * has been called.
     */
    public void triggerInputTouch() {
        if (this.onInputTouchListener != null) {
            this.onInputTouchListener.onTouch(this.editText, MotionEvent.obtain(0, 0, 1, 0.0f, 0.0f, 0));
        }
    }

    /**
     * Runs only when the context is an Activity that is not finishing and an OptionListener is
     * set; otherwise no dialog appears.
     */
    protected void showOptionDialog() {
        if (this.context != null && (this.context instanceof Activity)) {
            if (((Activity) this.context).isFinishing()) {
                return;
            }
            if (this.optionListener != null) {
                ArrayList<CharSequence> options = new ArrayList();
                ArrayList<CharSequence> valueList = new ArrayList();
                this.optionListener.fillOptions(this, options);
                // AlertDialog.Builder needs an array, so the filled list is copied over item by
                // item.
                CharSequence[] optionArray = new CharSequence[options.size()];
                for (int i = 0; i < options.size(); i++) {
                    optionArray[i] = options.get(i);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setTitle(this.labelView.getText());
                // The option the listener reports as selected is pre-checked; the label's text
                // becomes the dialog title.
                builder.setSingleChoiceItems(optionArray, this.optionListener.getSelectedIndex(this), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the callback, so the listener can update
                        // the row or open another dialog without this one still showing.
                        dialog.dismiss();
                        SpecDeducChildView.this.optionListener.onOptionSelected(SpecDeducChildView.this, which);
                    }
                });
                builder.create().show();
            }
        }
    }

    public void toggleChecked() {
        this.checkBox.toggle();
    }

    public EditText getEditText() {
        return this.editText == null ? null : this.editText;
    }

    public int getInputType() {
        return this.inputType;
    }

    public TextView getTextView() {
        return this.textView == null ? null : this.textView;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * CompoundButton calls this only when the checked state actually changes, whether from a
     * click, toggle or setChecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int color;
        if (isChecked) {
            color = getContext().getResources().getColor(R.color.theme_color_firebrick);
        } else {
            color = getContext().getResources().getColor(R.color.white_alpha_80);
        }
        editText.setTextColor(color);
        textView.setTextColor(color);
        // A read-only row keeps valueLayout disabled whatever the checkbox state, as set by
        // setInputType.
        if (this.inputType != TYPE_READONLY) {
            this.valueLayout.setEnabled(isChecked);
            this.editText.setEnabled(isChecked);
        }
        // The value listener is notified first and the checked listener second, for both checking
        // and unchecking.
        if (this.valueChangedListener != null) {
            this.valueChangedListener.onValueChanged();
        }
        if (this.checkedChangedListener != null) {
            this.checkedChangedListener.onItemChecked(this, isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        // A click on the value area does not reach the root view's listener, so it never toggles
        // the checkbox.
        if (v == this.valueLayout) {
            if (this.inputType == TYPE_OPTION) {
                showOptionDialog();
            } else if (this.inputType == TYPE_INPUT) {
                triggerInputTouch();
            }
        }
        if (v == this) {
            this.checkBox.toggle();
        }
    }

    /**
     * Sets the enabled state itself as well, because when isChecked equals the current state the
     * checkbox fires no callback.
     */
    public void setChecked(boolean isChecked) {
        if (this.inputType != TYPE_READONLY) {
            this.valueLayout.setEnabled(isChecked);
            this.editText.setEnabled(isChecked);
        }
        this.checkBox.setChecked(isChecked);
    }

    /**
     * Unlike setValue, this writes the string to both display views as well as storing it, then
     * notifies the value listener.
     */
    public void setEditTextStr(String str) {
        this.value = str;
        this.textView.setText(str);
        this.editText.setText(str);
        if (this.valueChangedListener != null) {
            this.valueChangedListener.onValueChanged();
        }
    }

    /**
     * Only TYPE_INPUT shows the EditText; both TYPE_OPTION and TYPE_READONLY show the TextView.
     */
    public void setInputType(int inputType) {
        this.inputType = inputType;
        if (inputType == TYPE_INPUT) {
            this.editText.setVisibility(View.VISIBLE);
            this.textView.setVisibility(View.GONE);
        } else {
            this.textView.setVisibility(View.VISIBLE);
            this.editText.setVisibility(View.GONE);
        }
        // Nothing here re-enables valueLayout when the type changes away from read-only; after
        // that, only a change in checked state enables it.
        if (inputType == TYPE_READONLY) {
            this.valueLayout.setEnabled(false);
        }
    }

    public void setOnCheckedChangedListener(OnItemCheckedListener checkedChangedListener) {
        this.checkedChangedListener = checkedChangedListener;
    }

    /**
     * The listener is stored only when editText exists, and triggerInputTouch reuses the same
     * listener for value-area taps.
     */
    public void setOnInputTouchListener(OnTouchListener onInputTouchListener) {
        if (this.editText != null) {
            this.onInputTouchListener = onInputTouchListener;
            this.editText.setOnTouchListener(onInputTouchListener);
        }
    }

    public void setOnValueChangedListener(OnValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    public void setOptionListener(OptionListener optionListener) {
        this.optionListener = optionListener;
    }

    public void setTitle(int titleRes) {
        if (this.labelView != null) {
            this.labelView.setText(titleRes);
        }
    }

    public void setTitle(String title) {
        if (this.labelView != null) {
            this.labelView.setText(title);
        }
    }

    /**
     * Returns 0.0 while unchecked, whatever the stored value. While checked it parses value, for
     * example "1000" gives 1000.0. A null value throws NullPointerException and non-numeric text
     * throws NumberFormatException.
     */
    public double getNumericValue() {
        return this.isChecked() ? Double.parseDouble(this.value) : 0.0;
    }

    /**
     * Stores the value without changing any displayed text, then notifies the value listener.
     */
    public void setValue(String value) {
        this.value = value;
        if (this.valueChangedListener != null) {
            this.valueChangedListener.onValueChanged();
        }
    }
}
