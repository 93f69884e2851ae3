/*
 * Stand-in for the common library's cubic Bezier interpolator, over the platform's.
 */
package com.meizu.common.interpolator;

import android.view.animation.PathInterpolator;

public class PathInterpolatorCompat extends PathInterpolator {

    public PathInterpolatorCompat(float controlX1, float controlY1, float controlX2, float controlY2) {
        super(controlX1, controlY1, controlX2, controlY2);
    }
}
