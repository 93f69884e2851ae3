/*
 * Stand-in for the update SDK's file check result: a match, or a mismatch with its reason.
 */
package com.meizu.update.filetransfer.retry;

public class FileCheckResult {
    private final boolean match;
    private final String message;

    private FileCheckResult(boolean match, String message) {
        this.match = match;
        this.message = message;
    }

    public static FileCheckResult instanceSuccessResult() {
        return new FileCheckResult(true, null);
    }

    public static FileCheckResult instanceErrorResult(String message) {
        return new FileCheckResult(false, message);
    }

    public boolean isMatch() {
        return match;
    }

    public String getMessage() {
        return message;
    }
}
