/*
 * Stand-in for the update SDK's BlockUiCallback callback type.
 */
package com.meizu.update.component;

public interface BlockUiCallback {
}
