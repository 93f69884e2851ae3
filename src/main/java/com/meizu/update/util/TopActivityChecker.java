/*
 * Tells whether the calling app owns the top activity of the most recent task, as reported by
 * ActivityManager.getRunningTasks(1), and logs the outcome through UpdateLog.
 */
package com.meizu.update.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

public class TopActivityChecker
{
  private static boolean isPackageOnTop(Context context, String packageName)
  {
    ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
    boolean onTop = true;
    if (activityManager.getRunningTasks(1).size() > 0)
    {
      ComponentName topActivity = ((ActivityManager.RunningTaskInfo)activityManager.getRunningTasks(1).get(0)).topActivity;
      // Answers false when the package name is empty, the top activity is null, or its package
      // differs.
      if ((TextUtils.isEmpty(packageName)) || (topActivity == null) || (!packageName.equals(topActivity.getPackageName())))
        onTop = false;
      UpdateLog.debugWithContext(context, packageName + " is current on top : " + onTop);
      return onTop;
    }
    // No task was returned, so the list size is logged and the answer is false.
    UpdateLog.debugWithContext(context, packageName + " RunningTasks's size : " + activityManager.getRunningTasks(1).size());
    return false;
  }

  public static boolean isAppOnTop(Context context)
  {
    return isPackageOnTop(context, context.getPackageName());
  }
}
