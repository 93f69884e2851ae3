/*
 * Stand-in for the vendor support library's tab collapse button (the "more" arrow of the tab row).
 */
package flyme.support.v7.widget;

import android.content.Context;
import android.widget.ImageButton;

public class TabCollapseButton extends ImageButton {

    public interface OnCollapseClickListener {
        void onCollapseClick(TabCollapseButton button);
    }

    public TabCollapseButton(Context context) {
        super(context);
        setBackground(null);
    }
}
