package com.meta.common.trace;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 上报Flag定义类(上报使用)
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TraceUploadFlag {
    /**
     * trackEvent still runs sanitizeNameValues on the params before skipping every upload.
     */
    int uploadFlagNone = 0;//不上报
    /**
     * Sends through TrackCore type 1 and then stops, so TraceManager gets nothing.
     */
    int uploadFlagOne = 1;//仅 TrackCore 上报
    /**
     * Any flag value not listed here also takes this path, with the common params merged under the
     * event params.
     */
    int uploadFlagTwo = 2;//TrackCore 与 TraceManager 上报
    /**
     * The only flag that passes true to TraceManager.traceEvent.
     */
    int uploadFlagThree = 3;//TrackCore 与 TraceManager 上报（traceEvent 标记为 true）
    /**
     * Sent as TrackCore type 2 and returns early, so TraceManager is never called.
     */
    int uploadFlagEleven = 11;//TrackCore 类型 2 上报
}
