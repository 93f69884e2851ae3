/*
 * Stand-in for the vendor support library's app bar layout: the vertical box that holds the bar.
 */
package flyme.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class MzAppBarLayout extends LinearLayout {

    public MzAppBarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setTransitioning(boolean transitioning) {
    }
}
