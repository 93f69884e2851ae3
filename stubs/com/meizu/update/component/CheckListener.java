/*
 * Stand-in for the update SDK's check callback. Code 0: the check ended and info tells whether a
 * newer version exists; 1: the server could not be reached; 2: the server gave no usable answer.
 */
package com.meizu.update.component;

import com.meizu.update.UpdateInfo;

public interface CheckListener {
    void onCheckEnd(int code, UpdateInfo info);
}
