/*
 * Integer codes for the environment checks; CheckLibUtils maps each of the six values, 1 through
 * 6, to a checker method name.
 */
package com.meta.cloudladder.utils;

public @interface CheckType {
    /**
     * 检测adb
     */
    int CHECK_ADB_ENABLED = 0x01;
    /**
     * 检测xposed
     */
    int CHECK_XPOSED = 0x02;
    /**
     * 检测debug
     */
    int CHECK_DEBUG = 0x03;
    /**
     * 检测applicationId
     */
    int CHECK_UNSAFE_PACKAGE_NAME = 0x04;
    /**
     * 检测root
     */
    int CHECK_ROOT = 0x05;
    /**
     * 检查是否在模拟器中
     */
    int CHECK_EMULATOR = 0x06;
}
