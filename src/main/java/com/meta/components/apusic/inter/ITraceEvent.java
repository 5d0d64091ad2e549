/*
 * Contract for reporting one keyed event with a context, a flag and a value map.
 */
package com.meta.components.apusic.inter;

import android.content.Context;

import java.util.Map;

/**
 *  事件监听接口
 */
public interface ITraceEvent {

    void traceEvent(Context context, boolean isEventBlack, String key, Map<String, Object> map);
}
