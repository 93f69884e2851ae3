/*
 * Stand-in for the update SDK's layout ids, over the app's resource table.
 */
package com.meizu.update.component;

import com.ruiwei.rv.calculator.R;

public final class ResourceLayout {
    public static final int manual_update_preference_widget_layout = R.layout.manual_update_preference_widget_layout;

    private ResourceLayout() {
    }
}
