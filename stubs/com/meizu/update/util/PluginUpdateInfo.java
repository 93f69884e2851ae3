/*
 * Stand-in for the update SDK's plugin update record.
 */
package com.meizu.update.util;

public class PluginUpdateInfo {
}
