/*
 * True only when the system property service.app.register.support equals "1"; the default is "0".
 */
package com.meizu.update.util;

public class AppRegisterSupport
{
  public static boolean isAppRegisterSupported()
  {
    return Utility.getSystemProperties("service.app.register.support", "0").equalsIgnoreCase("1");
  }
}
