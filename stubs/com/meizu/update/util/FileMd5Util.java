/*
 * Stand-in for the update SDK's MD5 helpers: hex MD5 of a whole file, or of its first and last
 * blocks. An unreadable file gives null.
 */
package com.meizu.update.util;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5Util {

    public static String getFileMd5(String path) {
        return getHeadTailMd5(path, Integer.MAX_VALUE / 2);
    }

    public static String getHeadTailMd5(String path, int blockSize) {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            long length = file.length();
            if (length <= 2L * blockSize) {
                update(md5, file, 0, length);
            } else {
                update(md5, file, 0, blockSize);
                update(md5, file, length - blockSize, blockSize);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static void update(MessageDigest md5, RandomAccessFile file, long start, long count) throws IOException {
        byte[] buffer = new byte[8192];
        file.seek(start);
        while (count > 0) {
            int read = file.read(buffer, 0, (int) Math.min(buffer.length, count));
            if (read < 0) {
                break;
            }
            md5.update(buffer, 0, read);
            count -= read;
        }
    }
}
