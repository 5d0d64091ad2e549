/*
 * Deprecated pass-through: both static methods forward their argument unchanged to the same-named
 * methods of the common CheckUtils and return the result.
 */
package com.meta.cloudladder.star.utils;

/**
 * 合法性检查
 *
 */
@Deprecated
public class CheckUtils{

    public static boolean isValid(String eventType){
        return com.meta.cloudladder.common.utils.CheckUtils.isValid(eventType);
    }

    public static boolean isReservedKey(String key) {
        return com.meta.cloudladder.common.utils.CheckUtils.isReservedKey(key);
    }

}
