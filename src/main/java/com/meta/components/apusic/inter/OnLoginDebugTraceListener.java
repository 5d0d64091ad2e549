/*
 * Receives login debug trace codes; LoginManager only calls the four-argument overload, tagged
 * with class and step names.
 */
package com.meta.components.apusic.inter;

/**
 * 调试监听类
 */

public interface OnLoginDebugTraceListener {

    void onTrace(int loginType, String classTag, String occasion, String traceCode, String hashCode);

    void onTrace(int loginType,  String classTag, String occasion, String traceCode);
}
