/*
 * Every build query returns a fixed constant, so this reports a production release build and
 * getBuildLevel always returns 3; the beta and dev branches are never reached.
 */
package com.evretec.meta.constants;

public class BuildInfo {

    public  static boolean isInternalBuild() { return false; }
    private static boolean isDevBuild() { return false; }

    private static boolean isReleaseBuild() { return true; }

    private static boolean isBetaBuild() { return false; }

    public static boolean isStagingBuild() { return false; }

    public static boolean isProductionBuild() { return true; }

    /// Release - 3, Beta - 2, Dev - 1
    public static int getBuildLevel() {
        if (isReleaseBuild()) {
            return 3;
        }
        if (isBetaBuild()) {
            return 2;
        }
        return 1;
    }
}
