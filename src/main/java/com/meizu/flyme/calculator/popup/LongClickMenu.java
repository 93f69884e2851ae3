/*
 * Builds the input's long-press menu on a CalculatorPopupWindow. init gives the popup an
 * action-mode callback whose items depend on the flags passed in, and show opens it. Each item's
 * fixed id sends a tap to the matching listener method. init must run before show, because the
 * popup creates its menu only when the callback is set.
 */
package com.meizu.flyme.calculator.popup;

import android.content.Context;
import android.graphics.RectF;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * The long-press menu of the input: copy when there is text, paste when the clipboard has some,
 * and the capital-amount entry when it is offered.
 */
public class LongClickMenu {
    /**
     * The ids tell the items apart in onActionItemClicked, and the order values 0 to 2 keep copy,
     * paste and the capital-amount entry in that order.
     */
    private static final int ID_COPY = 1;
    private static final int ID_PASTE = 2;
    private static final int ID_TURN_UPPER = 3;

    private final CalculatorPopupWindow popup;

    public LongClickMenu(Context context) {
        popup = new CalculatorPopupWindow(context);
        // A touch outside the popup closes it.
        popup.setOutsideTouchable(true);
    }

    public void init(View anchor, final boolean isTextEmpty, final boolean showPaste, final boolean showTurnUpper,
            final String turnUpperTitle, final CalculatorPopupWindow.MenuActionListener listener) {
        popup.setActionModeCallback(anchor, new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // With no text there is nothing to copy. If all three flags leave the menu empty,
                // show draws nothing.
                if (!isTextEmpty) {
                    menu.add(Menu.NONE, ID_COPY, 0, android.R.string.copy);
                }
                if (showPaste) {
                    menu.add(Menu.NONE, ID_PASTE, 1, android.R.string.paste);
                }
                if (showTurnUpper) {
                    menu.add(Menu.NONE, ID_TURN_UPPER, 2, turnUpperTitle);
                }
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() == ID_COPY) {
                    listener.onCopy();
                } else if (item.getItemId() == ID_PASTE) {
                    listener.onPaste();
                } else {
                    // Any id other than copy or paste is the capital-amount entry, the only other
                    // item this callback adds.
                    listener.onTurnUpper();
                }
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    public void show(View anchor) {
        // An empty rect puts the row at the anchor's left edge; with the popup's default top
        // gravity, it sits above the anchor.
        popup.show(anchor, new RectF(0, 0, 0, 0));
    }
}
