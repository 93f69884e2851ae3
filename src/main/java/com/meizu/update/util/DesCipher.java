/*
 * Encrypts strings with DES and renders the ciphertext as lowercase hex. The key is cut or
 * zero-padded to eight bytes. The constructors build that key and set up the encrypt and decrypt
 * ciphers with the provider's default DES mode and padding, and encryptString chains encrypt and
 * toHex.
 */
package com.meizu.update.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher
{
  private static String defaultKey = "YOUR_DES_KEY_HERE";
  private Cipher encryptCipher = null;
  private Cipher decryptCipher = null;

  public static String toHex(byte[] bytes)
    throws Exception
  {
    int i = bytes.length;
    StringBuffer buffer = new StringBuffer(i * 2);
    for (int j = 0; j < i;j++) {
      // Widens a signed byte to 0 to 255 and pads single digits with a zero: -1 becomes ff, 10
      // becomes 0a.
      int k = bytes[j];
      while (k < 0){
        k += 256;
      }
      if (k < 16) {
        buffer.append("0");
      }
      buffer.append(Integer.toString(k, 16));
    }
    return buffer.toString();
  }

  // DES密钥只取前8个字节，不足部分补0
  private Key toDesKey(byte[] keyBytes)
    throws Exception
  {
    int i = 8;
    byte[] desKeyBytes = new byte[i];
    int j = 0;
    while ((j < keyBytes.length) && (j < desKeyBytes.length)) {
      desKeyBytes[j] = keyBytes[j];
      j++;
    }
    return new SecretKeySpec(desKeyBytes, "DES");
  }

  public byte[] encrypt(byte[] bytes)
    throws Exception
  {
    return this.encryptCipher.doFinal(bytes);
  }

  public DesCipher()
    throws Exception
  {
    this(defaultKey);
  }

  public DesCipher(String key)
    throws Exception
  {
    // getBytes uses the platform default charset, so the key bytes depend on it.
    Key desKey = toDesKey(key.getBytes());
    this.encryptCipher = Cipher.getInstance("DES");
    this.encryptCipher.init(Cipher.ENCRYPT_MODE, desKey);
    this.decryptCipher = Cipher.getInstance("DES");
    this.decryptCipher.init(Cipher.DECRYPT_MODE, desKey);
  }

  public String encryptString(String text)
    throws Exception
  {
    return toHex(encrypt(text.getBytes()));
  }
}
