/*
 * Stand-in for the update SDK's downloaded-file checker interface.
 */
package com.meizu.update.filetransfer.retry;

public interface IFileChecker {
    void enableCheck(boolean enableCheck);

    long getCheckFileSize();

    FileCheckResult checkHttpContentLength(long startPos, long streamSize);

    FileCheckResult checkFileDataInfo(String targetFilePath);

    String getCheckMd5();

    String getCheckPartialMd5();

    String getLogVersion();

    boolean isFileDataMatch(String targetFilePath);

    boolean isFileLengthMatch(long length);
}
