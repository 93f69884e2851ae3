/*
 * Stand-in for the usage-stats SDK's kind of calling package.
 */
package com.meizu.statsapp.v3;

public enum PkgType {
    APP
}
