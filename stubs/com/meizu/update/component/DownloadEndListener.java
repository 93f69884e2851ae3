/*
 * Stand-in for the update SDK's DownloadEndListener callback type.
 */
package com.meizu.update.component;

public interface DownloadEndListener {
}
