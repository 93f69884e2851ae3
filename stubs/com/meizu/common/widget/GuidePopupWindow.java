/*
 * Stand-in for the common library's guide popup: a bubble with a message shown at an anchor view,
 * above it (layout mode 4) or below it.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class GuidePopupWindow extends PopupWindow {
    public static final int LAYOUT_MODE_ABOVE = 4;

    private final TextView messageView;
    private int layoutMode;

    public GuidePopupWindow(Context context) {
        super(context);
        messageView = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setTextColor(Color.BLACK);
        setContentView(messageView);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public CharSequence getMessage() {
        return messageView.getText();
    }

    public void setLayoutMode(int mode) {
        layoutMode = mode;
    }

    public void setArrowPosition(int gravity) {
        messageView.setGravity(gravity);
    }

    public void show(View anchor, int xOffset, int yOffset) {
        if (layoutMode == LAYOUT_MODE_ABOVE) {
            messageView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            yOffset -= anchor.getHeight() + messageView.getMeasuredHeight();
        }
        showAsDropDown(anchor, xOffset, yOffset);
    }
}
