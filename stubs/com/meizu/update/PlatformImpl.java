/*
 * Stand-in for the update SDK's platform. A check posts the app's package and version to the
 * update server (UpdateServer in stubs/server when the data-server setting points at this machine)
 * with the SDK's own UrlRequest, reports the SDK states through StateManager, and answers the
 * CheckListener off the main thread. The update dialog shows the offered version; its button opens
 * the download address. Download, install and push belong to the system's update service and are
 * not rebuilt: they do nothing here.
 */
package com.meizu.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.appcompat.app.AlertDialog;

import com.meizu.flyme.calculator.util.NetworkChecker;
import com.meizu.update.component.BlockUiCallback;
import com.meizu.update.component.CheckListener;
import com.meizu.update.component.DownloadEndListener;
import com.meizu.update.component.InstallEndListener;
import com.meizu.update.component.PluginUpdateListener;
import com.meizu.update.component.ResourceString;
import com.meizu.update.component.StateListener;
import com.meizu.update.component.UpdateEndListener;
import com.meizu.update.state.StateCallbackKeeper;
import com.meizu.update.state.StateManager;
import com.meizu.update.util.PluginCheckCallback;
import com.meizu.update.util.PluginUpdateInfo;
import com.meizu.update.util.UrlRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PlatformImpl {
    static final String CHECK_URL = "https://update.example/update/check";

    private static final int STATE_IDLE = 0;
    private static final int STATE_CHECKING = 1;
    private static final int STATE_LATEST = 2;
    private static final int STATE_FOUND_NEW = 3;

    /** Code 0 with the result, 1 when the server was not reached, 2 when its answer was unusable. */
    private static Pair<Integer, UpdateInfo> request(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new Pair<>(2, null);
        }
        List<Pair<String, String>> params = Arrays.asList(
                new Pair<>("package_name", packageName),
                new Pair<>("version_code", String.valueOf(packageInfo.versionCode)),
                new Pair<>("version_name", String.valueOf(packageInfo.versionName)));
        String response = UrlRequest.requestBase(context, NetworkChecker.serverUrl(CHECK_URL), params);
        if (TextUtils.isEmpty(response)) {
            return new Pair<>(1, null);
        }
        try {
            JSONObject root = new JSONObject(response);
            if (root.getInt("code") != 200) {
                return new Pair<>(2, null);
            }
            JSONObject value = root.getJSONObject("value");
            UpdateInfo info = new UpdateInfo();
            info.mExistsUpdate = value.getBoolean("existsUpdate");
            info.mVersionName = value.optString("versionName", null);
            info.mVersionDesc = value.optString("versionDesc", null);
            info.mUpdateUrl = value.optString("updateUrl", null);
            return new Pair<>(0, info);
        } catch (JSONException e) {
            return new Pair<>(2, null);
        }
    }

    public static void checkUpdate(final Context context, final CheckListener listener, long eventId, boolean manual) {
        StateManager.reportState(STATE_CHECKING);
        new Thread(() -> {
            Pair<Integer, UpdateInfo> result = request(context, context.getPackageName());
            StateManager.reportState(result.first != 0 ? STATE_IDLE
                    : result.second.mExistsUpdate ? STATE_FOUND_NEW : STATE_LATEST);
            if (listener != null) {
                listener.onCheckEnd(result.first, result.second);
            }
        }, "UpdateCheck").start();
    }

    public static UpdateInfo checkLatestVersion(Context context) {
        return request(context, context.getPackageName()).second;
    }

    public static CdnCheckInfo checkCdn(Context context, List<PackageInfo> packageInfos) {
        return null;
    }

    public static List<UpdateInfo> checkUpdateMulti(Context context, List<String> packageNames) {
        List<UpdateInfo> infos = new ArrayList<>();
        for (String packageName : packageNames) {
            infos.add(request(context, packageName).second);
        }
        return infos;
    }

    public static List<UpdateInfo> checkUpdateMultiBase(Context context, List<PackageInfo> packageInfos) {
        List<String> packageNames = new ArrayList<>();
        for (PackageInfo packageInfo : packageInfos) {
            packageNames.add(packageInfo.packageName);
        }
        return checkUpdateMulti(context, packageNames);
    }

    public static List<UpdateInfo> checkUpdateMultiBase(Context context, List<PackageInfo> packageInfos,
            List<String> dependencies) {
        return checkUpdateMultiBase(context, packageInfos);
    }

    public static void checkUpdateBlockUi(final Activity activity, BlockUiCallback callback, String propVersion,
            long eventId) {
        checkUpdate(activity, (code, info) -> {
            if (code == 0 && info.mExistsUpdate) {
                activity.runOnUiThread(() -> displayUpdateInfo(activity, null, info));
            }
        }, eventId, false);
    }

    public static void displayUpdateResult(Context context, UpdateEndListener listener, UpdateInfo info,
            boolean systemAlert, String textColor, String installText) {
        displayUpdateInfo(context, listener, info, systemAlert, false, textColor, installText);
    }

    public static UcDisplayDialog displayUpdateInfo(Context context, UpdateEndListener listener, UpdateInfo info) {
        return displayUpdateInfo(context, listener, info, false, false);
    }

    public static UcDisplayDialog displayUpdateInfo(Context context, UpdateEndListener listener, UpdateInfo info,
            boolean systemAlert, boolean manual) {
        return displayUpdateInfo(context, listener, info, systemAlert, manual, null, null);
    }

    /**
     * Shows the offered version in a dialog; only an Activity that has not been marked stopped can
     * show it.
     */
    public static UcDisplayDialog displayUpdateInfo(final Context context, UpdateEndListener listener,
            final UpdateInfo info, boolean systemAlert, boolean manual, String textColor, String installText) {
        if (info == null || !info.mExistsUpdate || !(context instanceof Activity)
                || UpdateLifecycleTracker.isStopped(context)) {
            return null;
        }
        String title = context.getString(ResourceString.mzuc_manual_found_new_version)
                + (info.mVersionName != null ? " " + info.mVersionName : "");
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(info.mVersionDesc)
                .setPositiveButton(installText != null ? installText
                        : context.getString(ResourceString.mzuc_manual_install_new_version), (d, which) -> {
                    if (!TextUtils.isEmpty(info.mUpdateUrl)) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.mUpdateUrl)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        return new UcDisplayDialog(dialog);
    }

    public static void checkAndRegisterPush(Context context) {
    }

    public static boolean registerPushMulti(Context context, HashMap<PackageInfo, String> maps) {
        return false;
    }

    public static boolean handlePushMsg(Context context, String pushMessage) {
        return false;
    }

    public static boolean handlePushMsg(Context context, Intent intent) {
        return false;
    }

    public static void handlePushRegister(Context context) {
    }

    public static void downloadByUpdateInfo(Context context, UpdateInfo info, DownloadEndListener listener,
            boolean restartDownload) {
    }

    public static void downloadByUpdateInfoBase(Context context, UpdateInfo info, String packageName,
            DownloadEndListener listener) {
    }

    public static void installByUpdateInfo(Context context, UpdateInfo info, String downloadPath,
            InstallEndListener listener, boolean showDownloading) {
    }

    public static void registerStateListener(Context context, StateListener listener) {
        StateCallbackKeeper.addStateListener(listener);
    }

    public static void unRegisterStateListener(Context context, StateListener listener) {
        StateCallbackKeeper.removeStateListener(listener);
    }

    /** This app carries no plugins, so the answer is always an empty list. */
    public static void checkUpdateForPlugin(Context context, PluginUpdateListener listener,
            PluginCheckCallback callback) {
        listener.onPluginUpdate(0, new ArrayList<PluginUpdateInfo>());
    }

    public static void downloadByPluginUpdateInfo(Context context, PluginUpdateInfo info,
            DownloadEndListener listener) {
    }
}
