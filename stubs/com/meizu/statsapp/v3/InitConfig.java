/*
 * Stand-in for the usage-stats SDK's init options.
 */
package com.meizu.statsapp.v3;

public class InitConfig {
    public boolean offline;
    public boolean reportLocation = true;

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setReportLocation(boolean reportLocation) {
        this.reportLocation = reportLocation;
    }
}
