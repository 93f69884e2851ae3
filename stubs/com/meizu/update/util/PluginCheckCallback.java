/*
 * Stand-in for the update SDK's plugin check callback type.
 */
package com.meizu.update.util;

public interface PluginCheckCallback {
}
