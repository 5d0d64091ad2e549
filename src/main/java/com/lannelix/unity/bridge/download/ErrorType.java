/*
 * Sorts integer error codes into ranges that never overlap, so a code matches at most one test,
 * while codes 50 to 52 or above 55 match none.
 */
package com.lannelix.unity.bridge.download;

public class ErrorType {
    public static boolean isConnectionError(int error) {
        return error >= 20 && error <= 28;
    }

    public static boolean isFileSystemError(int error) {
        return error >= 29 && error <= 49;
    }

    public static boolean isTimeoutError(int error) {
        return error == 53;
    }

    /**
     * Any negative code also counts as general.
     */
    public static boolean isGeneralError(int error) {
        return error < 20;
    }

    public static boolean isSpaceOrPermissionError(int error) {
        return error == 54 || error == 55;
    }
}
