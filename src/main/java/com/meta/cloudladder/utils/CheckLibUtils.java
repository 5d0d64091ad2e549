/*
 * Runs one environment check from EasyCheckerLib by reflection. A CheckType constant is mapped to
 * a method name, the static method with that name taking a Context is looked up and invoked, and
 * its boolean result is returned. Reflective failures are printed and reported as false, so false
 * means either the check returned false or it could not run.
 */
package com.meta.cloudladder.utils;

import android.content.Context;

import com.meta.checkcore.EasyCheckerLib;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 使用反射调用check
 * <p>
 */
public class CheckLibUtils {

    /**
     * 通过反射调用指定类型的检测方法
     *
     * @param checkType 检测类型
     * @return 检测结果
     */
    public static boolean runCheck(@CheckType int checkType,Context context) {
        Class checkLibClass = getCheckerClass();
        if (checkLibClass == null) {
            return false;
        }
        // 调用check
        try {
            // getDeclaredMethod finds only methods declared on EasyCheckerLib itself with exactly
            // one Context parameter; null is passed to invoke as the receiver, which requires the
            // target to be static.
            Method callCheckMethod = checkLibClass.getDeclaredMethod(getCheckMethodName(checkType), Context.class);
            if (callCheckMethod != null) {
                // The cast unboxes the result as a boolean; an exception thrown inside the check
                // arrives as InvocationTargetException and ends as false.
                return (boolean) callCheckMethod.invoke(null, context);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取checkLib的class
     *
     * @return class对象
     */
    private static Class getCheckerClass() {
        return EasyCheckerLib.class;
    }

    /**
     * 根据传入参数来获取不同的检测方法
     *
     * @param checkType 检测类型
     * @return 方法名称
     */
    public static String getCheckMethodName(@CheckType int checkType) {
        // Unlisted values leave the name null; for example, CHECK_ROOT (0x05) maps to checkIsRoot.
        String methodName = null;
        switch (checkType) {
            case CheckType.CHECK_ADB_ENABLED:
                methodName = "isAdbEnabled";
                break;
            case CheckType.CHECK_XPOSED:
                methodName = "isContainsXposed";
                break;
            case CheckType.CHECK_DEBUG:
                methodName = "checkIsDebug";
                break;
            case CheckType.CHECK_UNSAFE_PACKAGE_NAME:
                methodName = "checkUnsafePackageName";
                break;
            case CheckType.CHECK_ROOT:
                methodName = "checkIsRoot";
                break;
            case CheckType.CHECK_EMULATOR:
                methodName = "checkIsRunningInEmulator";
                break;
        }

        return methodName;
    }
}
