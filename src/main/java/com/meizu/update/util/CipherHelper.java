/*
 * Encrypts text with a new default-key DesCipher, returns it as hex, and rethrows any failure as
 * RuntimeException.
 */
package com.meizu.update.util;

public class CipherHelper
{
  public static String encryptToHex(String text)
  {
    try
    {
      String str = new DesCipher().encryptString(text);
      return str;
    }
    catch (Exception exception)
    {
      throw new RuntimeException(exception);
    }
  }
}
