/*
 * Stand-in for the vendor support library's permission-use dialog: a message, the permissions
 * with why each is used, an agree button and a deny button. The listener hears whether the dialog
 * was cancelled and whether the user agreed.
 */
package flyme.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class PermissionDialogBuilder {
    private final Context context;
    private String message;
    private String[] permissions = new String[0];
    private String[] descriptions = new String[0];
    private String negativeText;
    private OnPermissionClickListener listener;

    public interface OnPermissionClickListener {
        void onClick(DialogInterface dialog, boolean cancelled, boolean agreed);
    }

    public PermissionDialogBuilder(Context context) {
        this.context = context;
    }

    public PermissionDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public PermissionDialogBuilder setPermissions(String[] permissions, String[] descriptions) {
        this.permissions = permissions;
        this.descriptions = descriptions;
        return this;
    }

    public PermissionDialogBuilder setNegativeButtonText(String text) {
        negativeText = text;
        return this;
    }

    public PermissionDialogBuilder setOnPermissionClickListener(OnPermissionClickListener listener) {
        this.listener = listener;
        return this;
    }

    public AlertDialog show() {
        StringBuilder text = new StringBuilder(message == null ? "" : message);
        for (int i = 0; i < descriptions.length; i++) {
            text.append("\n\n").append(descriptions[i]);
        }
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(context)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, (d, which) -> notify(d, false, true))
                .setNegativeButton(negativeText, (d, which) -> notify(d, false, false))
                .setOnCancelListener(d -> notify(d, true, false))
                .create();
        AlertDialog result = new AlertDialog(dialog);
        result.show();
        return result;
    }

    private void notify(DialogInterface dialog, boolean cancelled, boolean agreed) {
        if (listener != null) {
            listener.onClick(dialog, cancelled, agreed);
        }
    }
}
