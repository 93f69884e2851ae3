/*
 * Stand-in for the update SDK's update dialog handle.
 */
package com.meizu.update;

import android.app.Dialog;

public class UcDisplayDialog {
    private final Dialog dialog;

    UcDisplayDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }
}
