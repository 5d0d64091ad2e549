/*
 * Wraps fastjson parsing so that a malformed or mismatched JSON string yields null instead of
 * throwing.
 */
package com.meta.common.manager.frag;

import com.alibaba.fastjson.JSON;

public class ConvertObjectType {

    public static <T> T parseJson(String jsonString, Class<T> cls) {
        T t = null;
        try {
            t = JSON.parseObject(jsonString, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
