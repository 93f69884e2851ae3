/*
 * Stand-in for the vendor support library's ActionBarPolicy.
 */
package flyme.support.v7.view;

import android.content.Context;

public class ActionBarPolicy {

    public static ActionBarPolicy get(Context context) {
        return new ActionBarPolicy();
    }

    /** The home button is shown only when a screen asks for it. */
    public boolean enableHomeButtonByDefault() {
        return false;
    }
}
