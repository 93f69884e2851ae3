/*
 * Stand-in for the common library's scrolling picker text: only the data adapter the pickers give
 * it.
 */
package com.meizu.common.widget;

import android.view.View;

public final class ScrollTextView {

    public interface IDataAdapter {
        String getItemText(int index);

        void onChanged(View view, int fromIndex, int toIndex);
    }

    private ScrollTextView() {
    }
}
