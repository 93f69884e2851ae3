/*
 * Stand-in for the vendor support library's split action bar container.
 */
package flyme.support.v7.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class ActionBarContainer extends FrameLayout {

    public ActionBarContainer(Context context) {
        super(context);
    }
}
