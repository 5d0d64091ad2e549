/*
 * Reports TraceEvents one at a time through a CloudLadderSDKNew. enqueue appends to a list and,
 * when nothing is in flight, takes the head and schedules this Runnable on the timer. run reports
 * currentEvent and then calls dispatchNext, which schedules the next head or clears currentEvent.
 * The queue lock guards the list and currentEvent in enqueue and dispatchNext, and a non-null
 * currentEvent marks the chain as busy.
 */
package com.meta.cloudladder.core;

import android.text.TextUtils;

import com.meta.cloudladder.BehaviorManager;
import com.meta.cloudladder.plugins.coludladder.task.TimerTask;
import com.meta.cloudladder.star.CloudLadderSDKNew;
import com.meta.cloudladder.star.builder.EventBuilder;

import java.util.ArrayList;
import java.util.List;

public class TraceCustomEvent implements Runnable {

    private final CloudLadderSDKNew sdk;
    /**
     * Used as a FIFO: items are added at the end and removed from index 0.
     */
    private final List<TraceEvent> queue;
    private final TimerTask timerTask;
    /**
     * Non-null while an event is scheduled or being reported; enqueue treats null as idle.
     */
    private TraceEvent currentEvent;

    public TraceCustomEvent(CloudLadderSDKNew sdk, TimerTask timerTask) {
        this.sdk = sdk;
        this.queue = new ArrayList<>();
        this.timerTask = timerTask;
    }

    // Takes the next queued event and schedules it, or clears the current one when the queue is empty.
    private void dispatchNext() {
        // With a null sdk neither branch runs, so currentEvent keeps its value.
        synchronized (queue) {
            if (sdk != null) {
                if (queue.size() > 0) {
                    currentEvent = queue.remove(0);
                    timerTask.schedule(this, 0);
                } else {
                    currentEvent = null;
                }
            }
        }
    }

    /**
     * Example: when idle, enqueue(A) removes A at once and schedules run; a following enqueue(B)
     * leaves B queued until dispatchNext picks it up after A.
     */
    public void enqueue(TraceEvent traceEvent) {
        synchronized (queue) {
            queue.add(traceEvent);
            if (currentEvent == null) {
                currentEvent = queue.remove(0);
                timerTask.schedule(this, 0);
            }
        }
    }

    @Override
    public void run() {
        // An event with a null or empty name is not reported, but the else branch still advances
        // the queue so later events are not held up.
        if (sdk != null && currentEvent != null && !TextUtils.isEmpty(currentEvent.getEventName())) {
            EventBuilder traceEvent = new EventBuilder.Configure()
                    .setEventName(currentEvent.getEventName())
                    .setEventType(currentEvent.getSubType())
                    .setEventSource(currentEvent.getDetail())
                    .setTraceType(currentEvent.getTraceType())
                    .setUserId(currentEvent.getTag())
                    .setSdkVersion(TrackCore.getInstance().getTraceTag())
                    .setAppVersion(TrackCore.getInstance().getUserId())
                    .putAllParams(currentEvent.getParams()).build();
            // BehaviorManager is initialized with the current context before every report.
            BehaviorManager.getInstance().init(TrackCore.getInstance().getContext());
            sdk.report(TrackCore.getInstance().getContext(), traceEvent, TrackCore.getInstance().getReportCallback());
            dispatchNext();
        } else {
            dispatchNext();
        }
    }
}
