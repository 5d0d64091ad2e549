/*
 * Mutable holder for one event's fields. TraceCustomEvent.run maps eventName to the event name,
 * subType to the event type, detail to the event source, tag to the user id, and merges params
 * into the event.
 */
package com.meta.cloudladder.core;

import com.meta.cloudladder.star.TraceType;

import java.util.Map;

public class TraceEvent {
    /**
     * Restricted to TraceType values by the annotation here and on the constructor parameter.
     */
    @TraceType
    private int traceType;
    private String eventName;
    private String subType;
    private String detail;
    private String tag;
    /**
     * The constructor and setParams store the caller's map reference, so changes the caller makes
     * later show up here.
     */
    private Map<String, Object> params;

    public TraceEvent(@TraceType int traceType, String eventName, String subType, String detail, String tag, Map<String, Object> params) {
        this.traceType = traceType;
        this.eventName = eventName;
        this.tag = tag;
        this.params = params;
        this.subType = subType;
        this.detail = detail;
    }

    public String getEventName() {
        return eventName;
    }

    public String getDetail() {
        return detail;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getSubType() {
        return subType;
    }

    public int getTraceType() {
        return traceType;
    }

    public String getTag() {
        return tag;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setTraceType(int traceType) {
        this.traceType = traceType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
