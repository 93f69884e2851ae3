package com.meizu.flyme.calculator.view.pickerview;

import android.content.Context;
import android.content.DialogInterface;

import flyme.support.v7.app.AlertDialog;

/**
 * Dialog holding a CustomPicker over the given columns. The caller sets its title and buttons;
 * a confirm listener given here becomes the OK button.
 */
public class CustomPickerDialog extends AlertDialog {

    public CustomPickerDialog(Context context, int theme, DialogInterface.OnClickListener listener,
            int columnCount, CustomPicker.PickerColumn[] columns) {
        super(new androidx.appcompat.app.AlertDialog.Builder(context, theme)
                .setView(new CustomPicker(context, columns)).create());
        if (listener != null) {
            // Only the positive button is set here, labelled with the platform's OK text. Without
            // a listener, this class adds no button at all.
            setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), listener);
        }
    }

    /** The style number picks among the picker's looks; this app has one. */
    public CustomPickerDialog(Context context, int style, int theme,
            DialogInterface.OnClickListener listener, int columnCount, CustomPicker.PickerColumn[] columns) {
        // The style is dropped and every other argument is passed on unchanged.
        this(context, theme, listener, columnCount, columns);
    }
}
