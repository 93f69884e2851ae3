/*
 * Stand-in for the vendor support library's collapsing toolbar layout: it holds the toolbar and
 * hands it to the action bar unchanged (it does not collapse).
 */
package flyme.support.v7.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class MzCollapsingToolbarLayout extends FrameLayout {

    public MzCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public DecorToolbar wrapDecorToolbar(DecorToolbar toolbar) {
        return toolbar;
    }

    public void enterActionMode() {
    }

    public void exitActionMode() {
    }
}
