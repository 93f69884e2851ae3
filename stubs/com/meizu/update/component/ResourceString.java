/*
 * Stand-in for the update SDK's string ids, over the app's resource table.
 */
package com.meizu.update.component;

import com.ruiwei.rv.calculator.R;

public final class ResourceString {
    public static final int mzuc_manual_update_title = R.string.mzuc_manual_update_title;
    public static final int mzuc_manual_current_version = R.string.mzuc_manual_current_version;
    public static final int mzuc_manual_checking_update = R.string.mzuc_manual_checking_update;
    public static final int mzuc_manual_latest_version = R.string.mzuc_manual_latest_version;
    public static final int mzuc_manual_found_new_version = R.string.mzuc_manual_found_new_version;
    public static final int mzuc_manual_downloading = R.string.mzuc_manual_downloading;
    public static final int mzuc_manual_install_new_version = R.string.mzuc_manual_install_new_version;
    public static final int mzuc_manual_download_fail = R.string.mzuc_manual_download_fail;
    public static final int mzuc_manual_download_cancel = R.string.mzuc_manual_download_cancel;
    public static final int mzuc_manual_installing = R.string.mzuc_manual_installing;
    public static final int mzuc_manual_install_fail = R.string.mzuc_manual_install_fail;

    private ResourceString() {
    }
}
