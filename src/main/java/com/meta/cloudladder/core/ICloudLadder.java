/*
 * Contract for the reporting backend that TrackCore drives: init once, then submitCustomEvent for
 * each event, which returns the backend's boolean result.
 */
package com.meta.cloudladder.core;

import com.meta.cloudladder.star.TraceType;

import java.util.Map;

public interface ICloudLadder {

    void init(boolean isDebugEnv, String traceId);

    boolean submitCustomEvent(@TraceType int traceType, String eventId, String type, String traceId, String eventName, Map<String, Object> params);

}
