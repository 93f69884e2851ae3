/*
 * Stand-in for the update SDK's view ids, over the app's resource table.
 */
package com.meizu.update.component;

import com.ruiwei.rv.calculator.R;

public final class ResourceId {
    public static final int indicator = R.id.indicator;

    private ResourceId() {
    }
}
