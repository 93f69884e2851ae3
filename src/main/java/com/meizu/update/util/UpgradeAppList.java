/*
 * Decides whether a package is on the upgrade list. queryPackageList first asks a content provider
 * for a row with that package name; on a hit it returns a list holding just that name. Otherwise
 * it falls back to a comma-separated file on external storage. isPackageInUpgradeList then checks
 * membership and treats a null or empty list as not listed.
 */
package com.meizu.update.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 检查应用是否在升级列表中：先查询内容提供者，再读取本地列表文件
 */
public class UpgradeAppList
{
  private String listFilePath = Environment.getExternalStorageDirectory() + "/appupgrade/tmp/apps_upgrade_list";
  private Context context;

  public UpgradeAppList(Context context)
  {
    this.context = context;
  }

  private List<String> queryPackageList(String packageName)
  {
    List<String> packageList = new ArrayList<>();
    // The provider lookup is tried only from API level 10. On older versions, or when the query
    // finds no rows or throws, control falls through to the file.
    if (Build.VERSION.SDK_INT >= 10)
    {
      Cursor cursor = null;
      try{
          cursor = this.context.getContentResolver().query(
                  Uri.parse("content://com.meizu.flyme.update.global_app_check/update_info"), null,
                  "package_name=?", new String[]{packageName}, null);

          if ((cursor != null) && (cursor.getCount() > 0)) {
              packageList.add(packageName);
              return packageList;
          }
      }catch (Exception exception) {
          UpdateLog.error(exception.getMessage());
      } finally {
          if (cursor != null)
              cursor.close();
      }
    }

      FileInputStream inputStream = null;
      try
      {
          File file = new File(this.listFilePath);
          // A missing or empty file yields null, not an empty list.
          if (!file.exists()){
            return null;
          }
          inputStream = new FileInputStream(file);
          int available = inputStream.available();
          if (available <= 0) {
            return null;
          }
          byte[] bytes = new byte[available];
          // Reads the whole file in one call sized by available(), then splits on commas without
          // trimming: "a,,b" gives [a, b], while "a, b" keeps " b", which matches no package named
          // b.
          inputStream.read(bytes);
          inputStream.close();
          String[] names = new String(bytes).split(",");
          if ((names == null) || (names.length <= 0))
          {
            return null;
          }
          int j = 0;
          while (j < names.length)
          {
            String s = names[j];
            if (!TextUtils.isEmpty(s))
              packageList.add(s);
            j++;
          }
          return packageList;
      }catch (FileNotFoundException fileNotFoundException)
      {
        fileNotFoundException.printStackTrace();
      }
      catch (UnsupportedEncodingException unsupportedEncodingException)
      {
          unsupportedEncodingException.printStackTrace();
      } catch (IOException ioException) {
          ioException.printStackTrace();
      } catch (Exception exception) {
          exception.printStackTrace();
      }
      finally {
          try{
              if (inputStream != null){
                  inputStream.close();
              }
          } catch (IOException closeException){
              closeException.printStackTrace();
          }
      }
        // Reached only after a caught exception, so any read failure also yields null.
        return null;
      }

  public final boolean isPackageInUpgradeList(String packageName)
  {
    // An empty or null name is rejected before any lookup.
    if (TextUtils.isEmpty(packageName))
      return false;
    List<String> packageList = queryPackageList(packageName);
    if ((packageList != null) && (packageList.size() != 0))
      return packageList.contains(packageName);
    return false;
  }
}
