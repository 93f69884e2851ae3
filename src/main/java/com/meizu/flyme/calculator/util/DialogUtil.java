/*
 * Applies app drawables to the buttons of an AlertDialog that already exists. Both methods catch
 * any exception and print its stack trace, so a dialog missing those buttons or with an unexpected
 * layout is left unstyled and no exception is thrown.
 */
package com.meizu.flyme.calculator.util;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ruiwei.rv.calculator.R;

public class DialogUtil {
    public static void styleDialogButtons(flyme.support.v7.app.AlertDialog dialog) {
        try {
            // Each button gets its background only if getButton returns one; a missing positive
            // button does not stop the negative one from being styled.
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setBackgroundResource(R.drawable.bg_rectange_alert_dialog_positive_button);
            }

            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negativeButton != null) {
                negativeButton.setBackgroundResource(R.drawable.bg_rectange_alert_dialog_negative_button);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void styleNegativeButton(flyme.support.v7.app.AlertDialog dialog, Resources resources) {
        try {
            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negativeButton == null) {
                return;
            }

            negativeButton.setBackgroundResource(R.drawable.bg_rectange_alert_dialog_button);
            // The first child of the button's parent is tinted with white_alpha_4, and that child
            // need not be the negative button itself. A missing or empty parent ends the method
            // with only the button restyled.
            ViewGroup parent = (ViewGroup) negativeButton.getParent();
            if (parent == null || parent.getChildCount() == 0) {
                return;
            }

            View view = parent.getChildAt(0);
            if (view == null) {
                return;
            }

            view.setBackgroundColor(resources.getColor(R.color.white_alpha_4, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
