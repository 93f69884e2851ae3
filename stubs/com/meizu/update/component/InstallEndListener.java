/*
 * Stand-in for the update SDK's InstallEndListener callback type.
 */
package com.meizu.update.component;

public interface InstallEndListener {
}
