/*
 * Stand-in for the update SDK's UpdateEndListener callback type.
 */
package com.meizu.update.component;

public interface UpdateEndListener {
}
