/*
 * Stand-in for the vendor support library's menu inflater, over androidx's.
 */
package flyme.support.v7.view;

import android.content.Context;

public class SupportMenuInflater extends androidx.appcompat.view.SupportMenuInflater {

    public SupportMenuInflater(Context context) {
        super(context);
    }
}
