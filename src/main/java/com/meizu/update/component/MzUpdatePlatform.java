package com.meizu.update.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.meizu.update.CdnCheckInfo;
import com.meizu.update.PlatformImpl;
import com.meizu.update.UcDisplayDialog;
import com.meizu.update.UpdateInfo;
import com.meizu.update.util.PluginCheckCallback;
import com.meizu.update.util.PluginUpdateInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 应用调用平台通信类 实现平台功能
 *
 */
public class MzUpdatePlatform {

    /**
     * 标准检查升级接口
     *
     * @param context 当前上下文
     * @param callback 检查app升级接口
     */
    public static void checkUpdate(Context context, CheckListener callback) {
        // An event id of -1 means none is given; the last flag is false because this is not a
        // manual check.
        PlatformImpl.checkUpdate(context, callback, -1, false);
    }

    /**
     * 检查升级，带升级事件操作id
     *
     * @param eventId 升级事件操作id
     */
    public static void checkUpdate(Context context, CheckListener listener, long eventId) {
        PlatformImpl.checkUpdate(context, listener, eventId, false);
    }

    /**
     * 手动检查升级接口
     *
     * @param context 当前上下文
     * @param callback 检查app升级接口
     */
    public static void checkUpdateManual(Context context, CheckListener callback) {
        // Manual check: event id 1 and the manual flag set, unlike the automatic overloads.
        PlatformImpl.checkUpdate(context, callback, 1, true);
    }

    /**
     * 检查升级
     *
     * @param context 当前上下文
     */
    public static UpdateInfo checkLatestVersion(Context context) {
        return PlatformImpl.checkLatestVersion(context);
    }

    /**
     * 检查升级
     *
     * @param context 当前上下文
     * @param callback 检查上下文接口
     */
    @Deprecated
    public static void checkUpdateMandatory(Context context, CheckListener callback) {
        // Now identical to checkUpdate(context, callback); kept for older callers.
        PlatformImpl.checkUpdate(context, callback, -1, false);
    }

    @Deprecated
    public static void checkUpdateMandatory(Context context, CheckListener callback, long eventId) {
        // Now identical to checkUpdate(context, listener, eventId).
        PlatformImpl.checkUpdate(context, callback, eventId, false);
    }

    public static CdnCheckInfo checkCdn(Context context, List<PackageInfo> pis) {
        return PlatformImpl.checkCdn(context, pis);
    }

    public static final List<UpdateInfo> checkUpdateMulti(Context context, List<String> packageNames) {
        return PlatformImpl.checkUpdateMulti(context, packageNames);
    }

    public static List<UpdateInfo> checkUpdateMultiBase(Context context, List<PackageInfo> pis, List<String> deps) {
        return PlatformImpl.checkUpdateMultiBase(context, pis, deps);
    }

    public static List<UpdateInfo> checkUpdateMultiBase(Context context, List<PackageInfo> pis) {
        return PlatformImpl.checkUpdateMultiBase(context, pis);
    }

    /**
     * 检查app升级
     *
     * @param context 当前activity上下文
     * @param callback 检查结果回调
     * @param propVersion 升级时app版本
     */
    @Deprecated
    public static void updateBlockUi(Activity context, BlockUiCallback callback, String propVersion) {
        // The last argument -1 means no event id is given.
        PlatformImpl.checkUpdateBlockUi(context, callback, propVersion, -1);
    }

    /**
     * 展示升级对话框和下载
     *
     * @param context 当前Activity上下文
     * @param updateInfo 当前app的升级信息
     */
    public static void displayUpdateInfo(Activity context, UpdateInfo updateInfo) {
        // Non-manual, non-system-alert display; the result is not returned.
        PlatformImpl.displayUpdateResult(context, null, updateInfo, false, null, null);
    }

    /**
     * 展示手动升级对话框和下载
     *
     * @param activity 当前Activity上下文
     * @param info 当前app的升级信息
     */
    public static boolean displayUpdateInfoManual(Activity activity, UpdateInfo info) {
        // Returns true only when a dialog instance was created.
        return PlatformImpl.displayUpdateInfo(activity, null, info, false, true) != null;
    }

    /**
     * 展示自定义升级对话框和下载;
     * 弹框中的"一键安装"按钮的颜色、字符串可以自定义.
     *
     * @param activity 当前Activity上下文
     * @param info 当前app的升级信息
     * @param textColor 一键安装按钮的字体颜色
     * @param installSting 一键安装按钮的字符串
     */

    public static boolean displayCustomUpdateInfo(Activity activity, UpdateInfo info, String textColor, String installSting) {
        // Same as displayUpdateInfoManual, but with custom install button text color and string;
        // true only when a dialog was created.
        return PlatformImpl.displayUpdateInfo(activity, null, info, false, true, textColor, installSting) != null;
    }

    /**
     * 展示升级对话框和下载
     *
     * @param context 当前Activity上下文
     * @param updateInfo 当前app的升级信息
     */
    @Deprecated
    public static void displayUpdateInfoBase(Activity context, UpdateInfo updateInfo) {
        PlatformImpl.displayUpdateInfo(context, null, updateInfo);
    }

    /**
     * 以系统弹窗展示升级对话框和下载，返回对话框实例UcDisplayDialog
     *
     * @param context 当前上下文
     * @param updateInfo 当前app的升级信息
     */
    public static UcDisplayDialog displayUpdateInfoSystemAlert(Context context, UpdateInfo updateInfo) {
        // The true flag shows the dialog as a system alert, so a plain Context is enough; the
        // caller gets the dialog instance back.
        return PlatformImpl.displayUpdateInfo(context, null, updateInfo, true, false);

    }

    /**
     * 以系统弹窗展示升级对话框和下载
     *
     * @param context 当前上下文
     * @param updateInfo 当前app的升级信息
     */
    public static void displayUpdateInfoSysAlert(Context context, UpdateInfo updateInfo) {
        // Same as displayUpdateInfoSystemAlert but drops the dialog instance.
        PlatformImpl.displayUpdateInfo(context, null, updateInfo, true, false);
    }

    /**
     * 注册消息推送
     *
     * @param context 当前上下文
     */
    public static final void checkAndRegisterPush(Context context) {
        PlatformImpl.checkAndRegisterPush(context);
    }

    /**
     * 注册多个App的Push服务
     *
     * @param context 当前上下文
     * @param maps 每个app的push参数 HashMap<PackageInfo ,String >
     */
    public static boolean registerPushMulti(Context context, HashMap<PackageInfo, String> maps) {
        return PlatformImpl.registerPushMulti(context, maps);
    }

    /**
     * app push消息分发接口
     *
     * @param context 当前上下文
     * @param pushMessage 推送消息
     */
    public static final boolean handlePushMsg(Context context, String pushMessage) {
        return PlatformImpl.handlePushMsg(context, pushMessage);
    }

    /**
     * push消息分发接口，直接传入推送的intent
     */
    public static final boolean handlePushMsg(Context context, Intent intent) {
        return PlatformImpl.handlePushMsg(context, intent);
    }

    /**
     * app需要调用的注册Push服务
     *
     * @param context 当前上下文
     */
    public static final void handlePushRegister(Context context) {
        PlatformImpl.handlePushRegister(context);
    }

    /**
     * 下载操作
     *
     * @param context 当前上下文
     * @param updateInfo 升级操作信息
     * @param endListener 下载结束接口
     */
    public static final void downloadByUpdateInfo(Context context,
                                                  UpdateInfo updateInfo, DownloadEndListener endListener) {
        // Defaults restartDownload to true.
        PlatformImpl.downloadByUpdateInfo(context, updateInfo, endListener, true);
    }

    public static final void downloadByUpdateInfo(Context context,
                                                  UpdateInfo updateInfo, DownloadEndListener endListener, boolean restartDownload) {
        PlatformImpl.downloadByUpdateInfo(context, updateInfo, endListener, restartDownload);
    }

    /**
     * 按指定包名下载
     *
     * @param context 当前上下文
     * @param updateInfo app包更新信息
     * @param packageName app包名
     * @param endListener 下载完成回调
     */
    public static final void downloadByUpdateInfoBase(Context context,
                                                      UpdateInfo updateInfo, String packageName, DownloadEndListener endListener) {
        PlatformImpl.downloadByUpdateInfoBase(context, updateInfo, packageName, endListener);
    }

    /**
     * 安装操作
     *
     * @param context 当前上下文
     * @param updateInfo app更新信息
     * @param downloadPath 文件下载路径
     * @param endListener 安装结束回调
     */
    public static final void installByUpdateInfo(Context context,
                                                 UpdateInfo updateInfo, String downloadPath, InstallEndListener endListener) {
        // Defaults showDownloadingFlag to true.
        PlatformImpl.installByUpdateInfo(context, updateInfo, downloadPath, endListener, true);
    }

    public static final void installByUpdateInfo(Context context,
                                                 UpdateInfo updateInfo, String downloadPath, InstallEndListener endListener,
                                                 boolean showDownloadingFlag) {
        PlatformImpl.installByUpdateInfo(context, updateInfo, downloadPath,
                endListener, showDownloadingFlag);
    }

    /**
     * 设置升级状态监听接口
     *
     * @param context 当前上下文
     * @param listener 升级状态监听者
     */
    public static final void registerStateListener(Context context, StateListener listener) {
        PlatformImpl.registerStateListener(context, listener);
    }

    /**
     * 取消升级状态监听接口
     *
     * @param context 当前上下文
     * @param listener 升级状态监听者
     */
    public static final void unRegisterStateListener(Context context, StateListener listener) {
        PlatformImpl.unRegisterStateListener(context, listener);
    }

    /**
     * 插件更新检查接口
     *
     * @param context 当前上下文
     * @param listener 升级监听器
     * @param callback 升级回调
     */
    public static final void checkUpdateForPlugin(final Context context, PluginUpdateListener listener, PluginCheckCallback callback) {
        PlatformImpl.checkUpdateForPlugin(context, listener, callback);
    }

    /**
     * 插件下载接口
     *
     * @param context 当前上下文
     * @param info 升级信息
     * @param listener 下载结束监听
     */
    public static final void downloadByPluginUpdateInfo(final Context context, PluginUpdateInfo info, DownloadEndListener listener) {
        PlatformImpl.downloadByPluginUpdateInfo(context, info, listener);
    }
}
