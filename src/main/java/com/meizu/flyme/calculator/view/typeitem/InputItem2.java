/*
 * A form row made of a title TextView and an EditText, inflated from one of two layouts chosen by
 * a boolean styled attribute at construction. Tapping the title opens a single-choice dialog
 * listing the string-array resource held in dialogContentArray. The chosen index is stored in pos
 * and its string becomes the title, the same path setPos takes when called from code. The array id
 * must be set with setDialogContentArray before setPos is called or the title is tapped. Text
 * edits reach an optional OnTextChangeListener, and the caret is kept at the end of the input.
 */
package com.meizu.flyme.calculator.view.typeitem;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.flyme.calculator.AttrStyleables;
import com.ruiwei.rv.calculator.R;

import flyme.support.v7.app.AlertDialog;

public class InputItem2 extends LinearLayout {
    private TextView titleView;
    private EditText inputEdit;

    private OnItemClickListener itemClickListener;
    /**
     * Resource id of the string array shared by setPos and the selection dialog; it stays 0 until
     * setDialogContentArray is called.
     */
    private int dialogContentArray;
    /**
     * When false, tapping the title skips the dialog but still notifies itemClickListener.
     */
    private boolean showPop = true;
    private boolean isSmallMode = false;
    /**
     * Index into the dialogContentArray strings; it is written by setPos and by a dialog choice
     * and is preselected when the dialog opens.
     */
    private int pos = 0;

    public InputItem2(Context context) {
        this(context, null);
    }

    public InputItem2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputItem2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                AttrStyleables.item);
        // Index 3 of AttrStyleables.item is read before initViews because it decides which layout
        // gets inflated.
        isSmallMode = typedArray.getBoolean(3, false);
        typedArray.recycle();

        initViews(context);
    }

    /**
     * Surrounding whitespace is trimmed, so an input of " 12 " returns "12".
     */
    public String getInput() {
        if (null != inputEdit)
            return inputEdit.getText().toString().trim();
        return "";
    }

    public EditText getInputEdit() {
        return inputEdit;
    }

    public int getPos() {
        return pos;
    }

    public String getTitle() {
        if (null != titleView)
            return titleView.getText().toString();
        return "";
    }

    public void setDialogContentArray(int dialogContentArray) {
        this.dialogContentArray = dialogContentArray;
    }

    public void setInput(int resId) {
        if (null != inputEdit)
            inputEdit.setText(resId);
    }

    public void setInput(String input) {
        if (null != inputEdit)
            inputEdit.setText(input);
    }

    public void setInputHint(int resId) {
        if (null != inputEdit)
            inputEdit.setHint(resId);
    }

    public void setInputHint(String hint) {
        if (null != inputEdit)
            inputEdit.setHint(hint);
    }

    public void setInputTouchListener(View.OnTouchListener listener) {
        // inputEdit has no null check here because initViews assigns it during construction.
        inputEdit.setOnTouchListener(listener);
    }

    public void setIsSmallMode(boolean isSmallMode) {
        this.isSmallMode = isSmallMode;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Each call adds another watcher instead of replacing one, so two calls notify twice per edit.
     */
    public void setOnTextChangeListener(final OnTextChangeListener listener) {
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // Moves the caret after the last character on every change, including text set
                // through setInput.
                inputEdit.setSelection(inputEdit.getText().length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (null != listener)
                    listener.onTextChange();
            }
        });
    }

    public void setPos(int index) {
        this.pos = index;
        // For an array {"A","B","C"}, setPos(1) stores 1 and sets the title to "B"; an index
        // outside the array throws ArrayIndexOutOfBoundsException.
        setTitle(getContext().getResources().getStringArray(dialogContentArray)[pos]);
    }

    public void setShowDrawableHide() {
        if (null != titleView)
            titleView.setCompoundDrawables(null, null, null, null);
    }

    public void setShowPop(boolean showPop) {
        this.showPop = showPop;
    }

    public void setTitle(int resId) {
        if (null != titleView)
            titleView.setText(resId);
    }

    public void setTitle(String title) {
        if (null != titleView)
            titleView.setText(title);
    }

    private void initViews(Context context) {
        if (!isSmallMode) {
            inflate(context, R.layout.input_item2, this);
        } else {
            inflate(context, R.layout.small_input_item, this);
        }
        titleView = (TextView) findViewById(com.meizu.common.R.id.title);
        inputEdit = (EditText) findViewById(R.id.et_input);
        // Focusing the field does not bring up the system soft keyboard.
        inputEdit.setShowSoftInputOnFocus(false);
        inputEdit.setSelection(inputEdit.getText().length());
        titleView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The dialog opens first and the listener runs afterwards; the listener runs
                // whether or not the dialog is shown.
                if (showPop) {
                    showSelectDialog();
                }
                if (null != itemClickListener) {
                    itemClickListener.onItemClick();
                }
            }

        });
    }

    private void showSelectDialog() {
        Context context = getContext();
        // A dialog needs an Activity, so a non-Activity context or a finishing Activity returns
        // without showing anything.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }
        final String[] items = context.getResources().getStringArray(
                dialogContentArray);
        // An empty array shows no dialog.
        if (items == null || items.length <= 0) {
            return;
        }
        final int currentPos = pos;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setSingleChoiceItems(dialogContentArray, currentPos, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A tap commits the choice at once and closes the dialog; there is no confirm
                // button.
                pos = which;
                setTitle(items[pos]);
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    public interface OnItemClickListener {
        public void onItemClick();
    }

    public interface OnTextChangeListener {
        public void onTextChange();
    }

}
