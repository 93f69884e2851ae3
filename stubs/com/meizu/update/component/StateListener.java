/*
 * Stand-in for the update SDK's state callback (state 1 checking, 2 up to date, 3 found new, ...).
 */
package com.meizu.update.component;

public interface StateListener {
    void onStateChanged(int state, boolean success);

    void onPorgressChanged(int progress);
}
