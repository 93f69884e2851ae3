/*
 * Hides the soft keyboard for an EditText, but only while the input method is active and that
 * field holds focus, using the field's window token.
 */
package com.meizu.flyme.calculator.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    /**
     * 隐藏输入法  Hide input method
     */
    public static void hideKeyboard(Context context, EditText editText) {
        // The lookup goes through the application context, so any context the caller has will do.
        InputMethodManager imm =
                (InputMethodManager) context.getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && editText.isFocused()) {
            imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
        }
    }
}
