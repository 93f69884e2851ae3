package com.meizu.flyme.calculator.popup;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.ruiwei.rv.calculator.R;

/**
 * A row of text actions over the input, filled by an action-mode callback: the callback adds the
 * items, and a tapped item goes back to it before the popup closes.
 */
public class CalculatorPopupWindow extends PopupWindow {

    public interface MenuActionListener {
        void onPaste();

        void onCopy();

        void onTurnUpper();
    }

    /** Where the row sits at the anchor: Gravity.TOP above the given point, else below it. */
    public int gravity = Gravity.TOP;

    private final Context context;
    private final LinearLayout itemRow;
    private ActionMode.Callback callback;
    private MenuBuilder menu;

    public CalculatorPopupWindow(Context context) {
        super(context);
        this.context = context;
        itemRow = new LinearLayout(context);
        setContentView(itemRow);
        setBackgroundDrawable(new ColorDrawable(context.getColor(R.color.white)));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, the popup takes back and closes before back reaches the screen.
        setFocusable(true);
    }

    /**
     * Call this before show, which reads the menu built here. The callback receives a null
     * ActionMode.
     */
    public void setActionModeCallback(View anchor, ActionMode.Callback callback) {
        this.callback = callback;
        menu = new MenuBuilder(context);
        callback.onCreateActionMode(null, menu);
        callback.onPrepareActionMode(null, menu);
    }

    /** Shows the items at the point of the anchor; an empty menu shows nothing. */
    public void show(View anchor, RectF rect) {
        itemRow.removeAllViews();
        // 12 dp in pixels: at density 3 this is 36 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView itemView = new TextView(context);
            itemView.setText(item.getTitle());
            itemView.setTextColor(context.getColor(android.R.color.black));
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setOnClickListener(v -> {
                // The popup is dismissed first; then the callback acts on the item and is told the
                // mode has ended.
                dismiss();
                callback.onActionItemClicked(null, item);
                callback.onDestroyActionMode(null);
            });
            itemRow.addView(itemView);
        }
        if (itemRow.getChildCount() == 0) {
            return;
        }
        // The row is measured unbounded, so its height is known before it is placed.
        itemRow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown offsets from the anchor's bottom, so subtracting the anchor height puts y
        // at rect.top. Gravity.TOP then lifts the row by its own height.
        int y = (int) rect.top - anchor.getHeight();
        if (gravity == Gravity.TOP) {
            y -= itemRow.getMeasuredHeight();
        }
        showAsDropDown(anchor, (int) rect.left, y);
    }
}
