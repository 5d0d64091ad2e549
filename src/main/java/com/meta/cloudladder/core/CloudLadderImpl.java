/*
 * Connects the shared settings in TrackCore to a CloudLadderSDKNew reporter. init builds an
 * InitBuilder from values read off the TrackCore singleton and creates the SDK instance.
 * submitCustomEvent builds an EventBuilder per event and hands it to that instance's report. init
 * must run before submitCustomEvent, because the SDK field is only assigned in init. When
 * BehaviorManager says it is not initialized, a timer task initializes it with TrackCore's
 * context.
 */
package com.meta.cloudladder.core;

import com.meta.cloudladder.BehaviorManager;
import com.meta.cloudladder.TraceThreadManager;
import com.meta.cloudladder.plugins.coludladder.task.TimerTask;
import com.meta.cloudladder.star.CloudLadderSDKNew;
import com.meta.cloudladder.star.TraceType;
import com.meta.cloudladder.star.builder.EventBuilder;
import com.meta.cloudladder.star.builder.InitBuilder;

import java.util.Map;

public class CloudLadderImpl implements ICloudLadder {

    /**
     * Taken from TraceThreadManager when the object is built, and used only to schedule
     * syncContext.
     */
    private TimerTask timerTask;
    /**
     * Stays null until init runs, and submitCustomEvent dereferences it without a check.
     */
    private CloudLadderSDKNew ladderSdk;

    public CloudLadderImpl() {
        timerTask = TraceThreadManager.getInstance().getTimerTask();
    }

    /**
     * Static and reads the TrackCore singleton when it runs, so it uses whatever context is set at
     * that moment.
     */
    private static void syncContext() {
        BehaviorManager.getInstance().init(TrackCore.getInstance().getContext());
    }

    @Override
    public void init(boolean isDebugEnv, String traceId) {
        // Each setter reads TrackCore's value at this call, so TrackCore setters made after init
        // do not reach the InitBuilder.
        InitBuilder initBuilder = new InitBuilder.Configure()
                .setDeviceId(TrackCore.getInstance().getAppId())
                .setAppId(TrackCore.getInstance().getAppChannel())
                .setAppVersion(TrackCore.getInstance().getUserId())
                .setRegion(TrackCore.getInstance().getExtraInfo())
                .setEnvironment(TrackCore.getInstance().getSessionId())
                .setUserId(TrackCore.getInstance().getDeviceInfo())
                .setSdkVersion(TrackCore.getInstance().getTraceTag())
                .setInitialized(false).build();
        // The channel is not part of Configure; the builder takes it directly.
        initBuilder.setChannel(TrackCore.getInstance().getAppChannel());
        // Replaces any earlier SDK instance; TrackCore's initCloudLadder guard calls init only
        // once.
        ladderSdk = new CloudLadderSDKNew(TrackCore.getInstance().getContext(), traceId, initBuilder, isDebugEnv);
    }

    @Override
    public boolean submitCustomEvent(@TraceType int traceType, String eventId, String type, String traceId, String eventName, Map<String, Object> params) {
        // Event fields come from the arguments and from TrackCore values read per call; params are
        // merged in through putAllParams.
        EventBuilder traceEvent = new EventBuilder.Configure()
                .setEventName(eventId)
                .setEventType(type)
                .setEventSource(traceId)
                .setTraceType(traceType)
                .setUserId(eventName)
                .setSdkVersion(TrackCore.getInstance().getTraceTag())
                .setAppVersion(TrackCore.getInstance().getUserId())
                .setDeviceId(TrackCore.getInstance().getAppId()).putAllParams(params).build();
        // The BehaviorManager init is handed to the timer with zero delay instead of being called
        // directly here.
        if (!BehaviorManager.getInstance().isInitialized()) {
            timerTask.schedule(() -> syncContext(), 0L);
        }
        // Returns the SDK's report result as is; the callback is whatever TrackCore holds, and is
        // null if setReportCallback was never called.
        return ladderSdk.report(TrackCore.getInstance().getContext(), traceEvent, TrackCore.getInstance().getReportCallback());
    }

}
