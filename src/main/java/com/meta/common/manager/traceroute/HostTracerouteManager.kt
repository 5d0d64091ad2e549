/*
 * Starts at most one ping loop and one traceroute loop over a host list, both run through
 * ThreadManager from a singleton. Before each runnable is submitted, its timing and count settings
 * are written into the companion object of PingRunnable or TracerouteRunnable. Those fields are
 * shared by every instance of that runnable, not passed per instance.
 */
package com.meta.common.manager.traceroute

import com.meta.core.thread.ThreadManager
import com.meta.core.utils.CollectionUtils

/**
 * desc   :Host tracroute manager
 */
open class HostTracerouteManager private constructor() {
    /**
     * Each flag is set right after its loop is submitted. While a flag is true, later calls skip
     * that loop, so their interval, count and hop arguments have no effect on it.
     */
    private var pingStarted: Boolean = false
    private var tracerouteStarted: Boolean = false

    companion object {
        @Volatile
        private var instance: HostTracerouteManager? = null

        fun getInstance(): HostTracerouteManager {
            if (null == instance) {
                synchronized(this) {
                    if (null == instance) {
                        instance = HostTracerouteManager()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * @param hostArr host array.
     */
    fun startNetCheck(
        hostArr: ArrayList<String>,
        pingIntervalTime: Long,
        pingCount: Int,
        tracerouteIntervalTime: Long,
        tracerouteMaxHops: Int
    ) {
        // An empty list starts neither loop and leaves both flags false, so a later call with
        // hosts can still start them.
        if (CollectionUtils.isNotEmpty(hostArr)) {
            if (!pingStarted) {
                PingRunnable.startTime = System.currentTimeMillis()
                PingRunnable.pingCount = pingCount
                PingRunnable.pingInterval = pingIntervalTime
                ThreadManager.getInstance().execute(PingRunnable(hostArr))
                pingStarted = true
            }

            if (!tracerouteStarted) {
                TracerouteRunnable.startTime = System.currentTimeMillis()
                TracerouteRunnable.maxHops = tracerouteMaxHops
                TracerouteRunnable.interval = tracerouteIntervalTime
                ThreadManager.getInstance().execute(TracerouteRunnable(hostArr))
                tracerouteStarted = true
            }
        }
    }

}
