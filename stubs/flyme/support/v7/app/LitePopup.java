/*
 * Stand-in for the vendor support library's lite popup: only the dismiss listener type that
 * PopupNestedScrollingLayout reports to.
 */
package flyme.support.v7.app;

public class LitePopup {

    public interface OnDismissedListener {
        void onDismissProgress(float progress);

        void onDismissTriggered();

        void dismiss(boolean animate);
    }
}
