/*
 * Stand-in for the update SDK's check result: whether the server offers a newer version, and that
 * version's name, notes and download address.
 */
package com.meizu.update;

public class UpdateInfo {
    public boolean mExistsUpdate;
    public String mVersionName;
    public String mVersionDesc;
    public String mUpdateUrl;
}
