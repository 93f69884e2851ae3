package com.meizu.flyme.calculator;

import android.app.Application;

import com.meizu.flyme.calculator.util.DeviceUtil;
import com.meizu.flyme.calculator.util.EventTracker;

public class CalculatorApplication extends Application {
    /**
     * Set in onCreate, which runs before any activity or service of the app; null before that.
     */
    private static CalculatorApplication instance;

    /**
     * True while the floating small calculator is shown; the floating window and its service clear
     * it when they close.
     */
    public boolean isFloatingWindowShowing;

    /**
     * The one running application: the app's context for code that has none at hand.
     */
    public static CalculatorApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EventTracker.init(this, false);
    }

    /**
     * The lite system edition shows only the calculator page.
     */
    public boolean isLiteMode() {
        return DeviceUtil.isFlymeLite();
    }
}
