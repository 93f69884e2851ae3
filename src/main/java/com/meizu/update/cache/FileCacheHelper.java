/*
 * Names, locates and prunes the files that update downloads leave on external storage. Install
 * downloads live under InstallCache/ in the app's external cache directory, as
 * update_cache_<version>.temp while in progress and update_cache_<version>.apk when finished.
 * Plugin downloads live under Plugins/<package>/, with an update_plugin_<version> name plus a
 * type-based suffix, and the same .temp name while in progress. The path getters and the clear
 * methods build names through the same private helpers, so the names a clear call spares for a
 * version match the paths the getters return for it. Nothing is shared between calls except
 * constants.
 */
package com.meizu.update.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.update.util.UpdateLog;
import com.meizu.update.util.Utility;

import java.io.File;

public class FileCacheHelper  {

    private static final String TAG = "FileCacheManager";

    /**
     * Prefix shared by install downloads and by in-progress plugin downloads; finished plugin
     * files use FILE_HEAD_PLUGIN instead.
     */
    private static final String FILE_HEAD = "update_cache_";
    private static final String FILE_HEAD_PLUGIN = "update_plugin_";
    private static final String FILE_TAIL_TEMP = ".temp";
    private static final String FILE_TAIL_APK = ".apk";
    private static final String FILE_TAIL_SO = ".so";
    private static final String FILE_TAIL_JAR = ".jar";
    private static final String FILE_TAIL_ZIP = ".zip";
    private static final String FILE_TAIL_RAR = ".rar";
    private static final String FILE_TAIL_7Z = ".7z";
    private static final String FILE_TAIL_DEX = ".dex";
    private static final String FILE_TAIL_TAR = ".tar";
    private static final String FILE_TAIL_GZ = ".gz";
    /**
     * Suffix for plugin types outside 0 to 8, which leaves the name with no extension.
     */
    private static final String FILE_TAIL_OTHER = "";

    /**
     * Deletes every regular file in the install cache; a null exception name skips both name
     * comparisons, so nothing is kept.
     */
    public static void clearCache(Context context) {
        clearCache(context, null);
    }

    public static void clearCache(Context context, String except) {
        String cachePath = getCachePath(context);
        File dir = new File(cachePath);
        String cacheFile = null;
        String apkFile = null;
        // A null or empty except spares no file. Otherwise both the in-progress .temp and the
        // finished .apk of that version survive, e.g. except "1.2" keeps update_cache_1.2.temp and
        // update_cache_1.2.apk.
        if (!TextUtils.isEmpty(except)) {
            cacheFile = getCacheFileName(except);
            apkFile = getApkFileName(except);
        }
        if (dir.exists()) {
            // A plain file sitting at the cache path is removed outright, and the directory is not
            // recreated here.
            if (!dir.isDirectory()) {
                dir.delete();
            } else {
                File[] cacheFiles = dir.listFiles();
                // listFiles returns null when the directory cannot be read, so that case and an
                // empty directory both do nothing.
                if (cacheFiles != null && cacheFiles.length > 0) {
                    for (File f : cacheFiles) {
                        // Only regular files are deleted; subdirectories and their contents stay
                        // in place.
                        if (f.isFile()) {
                            if (cacheFile != null && f.getName().equals(cacheFile)) {
                                continue;
                            }
                            if (apkFile != null && f.getName().equals(apkFile)) {
                                continue;
                            }
                            log("delete cache file : " + f.getName());
                            f.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Empties one package's plugin folder; the type 0 passed on is ignored because no version is
     * given.
     */
    public static void clearPluginCache(Context context, String packageName) {
        clearPluginCache(context, packageName, null, 0);
    }

    public static void clearPluginCache(Context context, String packageName, String exceptPropVersion, int exceptType) {
        String cachePath = getPluginCachePath(context, packageName);
        File dir = new File(cachePath);
        String fTemp = null;
        String fExcept = null;
        // The spared temp name uses the install prefix, not the plugin one: version "3" with type
        // 1 keeps update_cache_3.temp and update_plugin_3.jar.
        if (!TextUtils.isEmpty(exceptPropVersion)) {
            fTemp = getCacheFileName(exceptPropVersion);
            fExcept = getPluginFileName(exceptPropVersion, exceptType);
        }
        if (dir.exists()) {
            if (!dir.isDirectory()) {
                dir.delete();
            } else {
                File[] cacheFiles = dir.listFiles();
                if (cacheFiles != null && cacheFiles.length > 0) {
                    for (File f : cacheFiles) {
                        if (f.isFile()) {
                            if (fTemp != null && f.getName().equals(fTemp)) {
                                continue;
                            }
                            if (fExcept != null && f.getName().equals(fExcept)) {
                                continue;
                            }
                            log("delete cache file : " + f.getName());
                            f.delete();
                        }
                    }
                }
            }
        }
    }

    public static void clearCustomPathCache(String rootPath, String exceptPropVersion) {
        // Without a root there is nothing to scan, so the call logs a warning and returns without
        // deleting anything.
        if (TextUtils.isEmpty(rootPath)) {
            UpdateLog.warn("clearCustomPathCache : root path is null!");
            return;
        }
        String fTemp = null;
        String fExcept = null;
        if (!TextUtils.isEmpty(exceptPropVersion)) {
            fTemp = getCacheFileName(exceptPropVersion);
            fExcept = getApkFileName(exceptPropVersion);
        }
        File dir = new File(rootPath);
        if (dir.exists()) {
            if (!dir.isDirectory()) {
                dir.delete();
            } else {
                File[] cacheFiles = dir.listFiles();
                if (cacheFiles != null && cacheFiles.length > 0) {
                    for (File f : cacheFiles) {
                        if (f.isFile()) {
                            if (fTemp != null && f.getName().equals(fTemp)) {
                                continue;
                            }
                            if (fExcept != null && f.getName().equals(fExcept)) {
                                continue;
                            }
                            log("delete cache file : " + f.getName());
                            f.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the finished apk whose version matches the one reported for the running package,
     * e.g. "1.2" deletes InstallCache/update_cache_1.2.apk and leaves its .temp and any other
     * versions alone.
     */
    public static void clearCurrentCacheApp(Context context) {
        String appPackage = context.getPackageName();
        String cachePath = getCachePath(context);
        String apkFileName = getApkFileName(Utility.getAppVersionString(context, appPackage));
        // getCachePath ends with a slash, so plain concatenation forms a path inside the
        // directory.
        File file = new File(cachePath + apkFileName);
        if (file.exists()) {
            log("delete cur cache : " + file.getName());
            file.delete();
        }
    }

    /**
     * Returns File.renameTo's result. Any exception, such as a NullPointerException from a null
     * path, is printed and reported as false.
     */
    public static final boolean renameFile(String srcPath, String desPath) {
        try {
            File src = new File(srcPath);
            File des = new File(desPath);
            return src.renameTo(des);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static final String getCachePath(Context context) {
        // Concatenating the File uses its path string; the trailing slash lets callers append a
        // file name directly.
        return context.getExternalCacheDir() + "/InstallCache/";
    }

    private static final String getPluginCachePath(Context context, String packageName) {
        // One folder per packageName, so clearing one package leaves other packages' plugin files
        // untouched.
        return context.getExternalCacheDir().getAbsolutePath() + "/Plugins/" + packageName + "/";
    }

    private static final String getCacheFileName(String propVersion) {
        StringBuilder builder = new StringBuilder();
        builder.append(FILE_HEAD);
        builder.append(propVersion);
        builder.append(FILE_TAIL_TEMP);
        return builder.toString();
    }

    private static final String getApkFileName(String propVersion) {
        StringBuilder builder = new StringBuilder();
        builder.append(FILE_HEAD);
        builder.append(propVersion);
        builder.append(FILE_TAIL_APK);
        return builder.toString();
    }

    private static final String getPluginFileName(String propVersion, int type) {
        StringBuilder builder = new StringBuilder();
        builder.append(FILE_HEAD_PLUGIN);
        builder.append(propVersion);
        builder.append(getSuffixByPluginType(type));
        return builder.toString();
    }

    private static final String getSuffixByPluginType(int type) {
        String suffix = FILE_TAIL_OTHER;
        // Types outside 0 to 8 get no extension, e.g. type 9 with version "2.1" gives
        // update_plugin_2.1, while type 5 gives update_plugin_2.1.zip.
        if (type < 0 || type > 8) {
            return suffix;
        }
        switch (type) {
        case 0:
            suffix = FILE_TAIL_SO;
            break;
        case 1:
            suffix = FILE_TAIL_JAR;
            break;
        case 2:
            suffix = FILE_TAIL_APK;
            break;
        case 3:
            suffix = FILE_TAIL_RAR;
            break;
        case 4:
            suffix = FILE_TAIL_DEX;
            break;
        case 5:
            suffix = FILE_TAIL_ZIP;
            break;
        case 6:
            suffix = FILE_TAIL_7Z;
            break;
        case 7:
            suffix = FILE_TAIL_TAR;
            break;
        case 8:
            suffix = FILE_TAIL_GZ;
            break;
        default:
            suffix = FILE_TAIL_OTHER;
        }
        return suffix;
    }

    /**
     * Finished apk location in InstallCache/, the same file clearCache spares when given this
     * version.
     */
    public static final String getApkFilePath(Context context, String propVersion) {
        String fileName = getApkFileName(propVersion);
        String path = getCachePath(context);
        return path + fileName;
    }

    /**
     * Differs from getApkFilePath only in the .temp suffix, within the same directory.
     */
    public static final String getCacheFilePath(Context context, String propVersion) {
        String fileName = getCacheFileName(propVersion);
        String path = getCachePath(context);
        return path + fileName;
    }

    public static final String getPluginFilePath(Context context, String packageName, String propVersion, int type) {
        String fileName = getPluginFileName(propVersion, type);
        String path = getPluginCachePath(context, packageName);
        return path + fileName;
    }

    /**
     * In-progress plugin file, named with the install prefix update_cache_ inside the package's
     * plugin folder.
     */
    public static final String getPluginCacheFilePath(Context context, String packageName, String propVersion) {
        String fileName = getCacheFileName(propVersion);
        String path = getPluginCachePath(context, packageName);
        return path + fileName;
    }

    public static final String getDesApkFilePath(String desPath, String propVersion) {
        String fileName = getApkFileName(propVersion);
        // A null or empty desPath yields a bare file name. No separator is inserted, so a
        // directory passed in must end with one, e.g. "/data/up/" with "1.0" gives
        // /data/up/update_cache_1.0.apk.
        if (TextUtils.isEmpty(desPath)) {
            desPath = "";
        }
        return desPath + fileName;
    }

    public static final String getDesCacheFilePath(String desPath, String propVersion) {
        String fileName = getCacheFileName(propVersion);
        if (TextUtils.isEmpty(desPath)) {
            desPath = "";
        }
        return desPath + fileName;
    }

    /**
     * Writes at debug level under TAG.
     */
    private static void log(String content) {
        Log.d(TAG, content);
    }

}
