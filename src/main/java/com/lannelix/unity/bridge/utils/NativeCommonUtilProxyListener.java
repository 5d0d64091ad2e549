/*
 * Callbacks that NativeCommonUtilProxy forwards log messages and error reports to.
 */
package com.lannelix.unity.bridge.utils;

public interface NativeCommonUtilProxyListener {

    void onPrintLog(String msg);

    void onReportError(int code,String msg);
}
