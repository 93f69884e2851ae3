/*
 * Checks a downloaded plugin file against an expected length and MD5, with a bitmask verify mode
 * choosing which checks apply. The caller first passes the HTTP content length to
 * checkHttpContentLength, then the finished file to checkFileDataInfo. The two calls share
 * mNoContentLength. When the server sent no usable length, the second call compares the file's
 * length on disk instead. Turning checking off with enableCheck makes both checks return success.
 */
package com.meizu.update.filetransfer.retry;

import android.content.Context;
import android.text.TextUtils;

import com.meizu.update.util.FileMd5Util;
import com.meizu.update.util.UpdateLog;
import com.meizu.update.util.Utility;

public class PluginFileChecker implements IFileChecker {
    //校验文件大小，用于isFileLengthMatch
    private static final int MASK_FILE_LENGTH = 1;
    //校验MD5，用于isFileDataMatch和getCheckMd5
    private static final int MASK_WHOLE_MD5 = 1 << 1;
    //取文件头尾（1M）比较md5，用于isFileDataMatch和getCheckPartialMd5
    private static final int MASK_HEAD_TAIL_MD5 = 1 << 2;
    private Context mContext;
    /**
     * Bit flags built from the MASK_ constants, which can be combined. For example, 5 turns on the
     * length check and the head/tail MD5 check.
     */
    private int mVerifyMode;
    private boolean mEnableCheck = true;
    //目标文件大小
    private long mTargetLength;
    //目标文件MD5
    private String mMd5;
    //服务器未返回有效的内容长度
    private boolean mNoContentLength = false;

    public PluginFileChecker(Context context, int verifyMode, long targetLength, String md5) {
        mContext = context;
        mVerifyMode = verifyMode;
        mTargetLength = targetLength;
        mMd5 = md5;
        logE("Checker limit:" + toString());
    }

    /**
     * A bitwise AND with one mask bit. For example, mode 3 with MASK_HEAD_TAIL_MD5 (4) gives 0, so
     * that check is off.
     */
    private boolean isMaskEnable(int mask) {
        return (mVerifyMode & mask) > 0;
    }

    private void logE(String msg) {
        UpdateLog.e(msg);
    }

    @Override
    public void enableCheck(boolean enableCheck) {
        mEnableCheck = enableCheck;
    }

    @Override
    public long getCheckFileSize() {
        // Returns 0 when no positive target length is known or length checking is off.
        if (mTargetLength > 0 && isMaskEnable(MASK_FILE_LENGTH)) {
            return mTargetLength;
        }
        return 0;
    }

    @Override
    public FileCheckResult checkHttpContentLength(long startPos, long streamSize) {
        boolean match;
        if (mEnableCheck) {
            // Saved so that checkFileDataInfo, called later, knows to fall back to the on-disk
            // length check.
            mNoContentLength = streamSize <= 0;
            if (mTargetLength > 0 && !mNoContentLength && isMaskEnable(MASK_FILE_LENGTH)) {
                // A resumed download counts: startPos 400 plus streamSize 600 matches a target of
                // 1000.
                match = (startPos + streamSize) == mTargetLength;
            } else {
                return FileCheckResult.instanceSuccessResult();
            }
        } else {
            return FileCheckResult.instanceSuccessResult();
        }

        if (match) {
            return FileCheckResult.instanceSuccessResult();
        }
        String errorMsg = "File length not match(" +
                mTargetLength + "->" + (startPos + streamSize) + ")";
        logE(errorMsg);
        return FileCheckResult.instanceErrorResult(errorMsg);
    }

    @Override
    public FileCheckResult checkFileDataInfo(String targetFilePath) {
        boolean hasMatch = false;
        String result;
        if (mEnableCheck) {
            if (!TextUtils.isEmpty(mMd5)) {
                // Whole-file MD5 wins when both MD5 bits are set. The head/tail digest is only
                // used when the whole-file bit is off.
                if (isMaskEnable(MASK_WHOLE_MD5)) {
                    result = FileMd5Util.getFileMd5(targetFilePath);
                    if (mMd5.equalsIgnoreCase(result)) {
                        hasMatch = true;
                    } else {
                        logE("Whole md5 not match(" + mMd5 + "->" + result + ")");
                        return FileCheckResult.instanceErrorResult("Whole md5 not match(" + mMd5 + "->" + result + ")");
                    }
                } else if (isMaskEnable(MASK_HEAD_TAIL_MD5)) {
                    // Hashes only the first and last 1 MiB, passed as 1024 * 1024 bytes, instead
                    // of the whole file.
                    result = FileMd5Util.getHeadTailMd5(targetFilePath, 1024 * 1024);
                    if (mMd5.equalsIgnoreCase(result)) {
                        hasMatch = true;
                    } else {
                        String errorMsg = "HeadTail md5 not match(" + mMd5 + "->" + result + ")";
                        logE(errorMsg);
                        return FileCheckResult.instanceErrorResult(errorMsg);
                    }
                }
            }
            // The length fallback runs only when no MD5 matched and the HTTP length was missing.
            // The flag is cleared so the fallback is used at most once per missing header.
            if (!hasMatch && mTargetLength > 0 && mNoContentLength &&
                    isMaskEnable(MASK_FILE_LENGTH)) {
                mNoContentLength = false;
                long targetFileSize = Utility.getFileLength(targetFilePath);
                // A length of 0 or less skips the comparison, and the file is then accepted below.
                if (targetFileSize > 0) {
                    hasMatch = targetFileSize == mTargetLength;
                    if (!hasMatch) {
                        String errorMsg = "Download File length not match(" + mTargetLength
                                + "->" + targetFileSize + ")";
                        logE(errorMsg);
                        return FileCheckResult.instanceErrorResult(errorMsg);
                    }
                }
            }
        } else {
            return FileCheckResult.instanceSuccessResult();
        }
        // Reached when an MD5 matched, the length matched, or no check applied.
        return FileCheckResult.instanceSuccessResult();
    }

    @Override
    public String getCheckMd5() {
        // Gives the expected digest only in whole-file MD5 mode. The head/tail mode uses
        // getCheckPartialMd5 instead.
        return !TextUtils.isEmpty(mMd5) && isMaskEnable(MASK_WHOLE_MD5) ? mMd5 : null;
    }

    @Override
    public String getCheckPartialMd5() {
        return !TextUtils.isEmpty(mMd5) && isMaskEnable(MASK_HEAD_TAIL_MD5) ? mMd5 : null;
    }

    @Override
    public String getLogVersion() {
        return null;
    }

    @Override
    public boolean isFileDataMatch(String fileData) {
        // The argument is a file path, which goes straight to checkFileDataInfo.
        return checkFileDataInfo(fileData).isMatch();
    }

    @Override
    public boolean isFileLengthMatch(long size) {
        // Treats size as the whole stream from position 0. Because checkHttpContentLength runs,
        // this also resets mNoContentLength.
        return checkHttpContentLength(0, size).isMatch();
    }

    @Override
    public String toString() {
        // The mode labels are joined with no separator, so having both MD5 bits set gives
        // "1mmd5md5".
        String mode = "";
        if (isMaskEnable(MASK_FILE_LENGTH)) {
            mode += "size ";
        }
        if (isMaskEnable(MASK_HEAD_TAIL_MD5)) {
            mode += "1mmd5";
        }
        if (isMaskEnable(MASK_WHOLE_MD5)) {
            mode += "md5";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("verify_mode=").append(mode).append(",size=").append(mTargetLength)
                .append(",md5=").append(mMd5);
        return builder.toString();
    }
}
