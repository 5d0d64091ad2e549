/*
 * Checks network reachability by pinging the configured hosts in turn and reporting the outcome
 * through a Boolean callback. startPing begins at the first host. Each AppPingUtil result either
 * ends the chain with true on status 0 or moves on to the next host, and a failure on the last
 * host yields false. Results arrive asynchronously from the ping callback. If an exception is
 * thrown while starting a ping, it is printed and the callback is never called.
 */
package com.meta.module.ui.fragment.splash.viewmodel

import com.meta.common.context.AppContext
import com.meta.common.trace.TraceEventManager
import com.meta.common.utils.privacy.SecurityConfigUtil
import com.meta.core.callback.OnCallbackResult
import com.meta.core.utils.NetCheckUtils
import com.meta.core.utils.StringUtils
import com.meta.core.utils.ping.AppPingUtil
import java.util.HashMap

/** @noinspection ALL */
open class GooglePingPresenter() {
    // The hosts to ping come from the app settings (comma-separated), which point at this machine.
    private val pingHosts = SecurityConfigUtil.getConfig("meta_app/ping_hosts").split(",").toTypedArray()
    /**
     * Passed as the count argument to every AppPingUtil.ping call.
     */
    private val pingCount = 5

    fun startPing(callBack: OnCallbackResult<Boolean>) {
        pingHost(0, callBack)
    }

    // Pings the hosts one after another until one answers
    private fun pingHost(index: Int, callBack: OnCallbackResult<Boolean>) {
        try {
            // An index past the end falls back to host 0. Example with two hosts a and b: a fails
            // at index 0, so host 1 is tried; b then fails at index 1, the last index, so false is
            // reported.
            val currentIndex = if (index < pingHosts.size) index else 0
            val host = pingHosts[currentIndex]
            AppPingUtil.ping(
                pingCount,
                host
            ) { host: String?, pingStatus: Int, avg: Long, pingDetails: String? ->
                if (pingStatus == 0) {
                    callBack.onResult(true)
                } else {
                    if (index == pingHosts.size - 1) {
                        callBack.onResult(false)
                    } else {
                        pingHost(currentIndex + 1, callBack)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun reportPingDetail(
        serverAddress: String?,
        pingStatus: Int,
        avg: Long,
        pingDetails: String?
    ) {
        try {
            // A trace record is built only for a non-empty address. temp_net_status is 1 when the
            // ping succeeded or the device still reports a connection. avg_net_delay carries the
            // average only on success and is -2 otherwise.
            if (StringUtils.isNotEmpty(serverAddress)) {
                val hashMap = HashMap<String, Any?>()
                hashMap["serv_address"] = serverAddress
                hashMap["net_detail"] = pingDetails ?: ""
                hashMap["temp_net_status"] =
                    if (pingStatus == 0 || NetCheckUtils.isNetworkConnected()) 1 else 0
                hashMap["avg_net_delay"] = if (pingStatus == 0) avg else -2L
                TraceEventManager.getInstance().trackEventWithParams(
                    AppContext.app.applicationContext,
                    "google_net_check_ping_detail",
                    "",
                    hashMap
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
