/*
 * Pings the hosts one after another through TracePing and reports each result as an
 * "app_net_check_ping_detail" event. After the last host it waits pingInterval and begins again at
 * the first. Each ping callback reports its result and then starts the next index, so no two pings
 * of the list overlap.
 */
package com.meta.common.manager.traceroute

import com.meta.common.context.AppContext
import com.meta.common.trace.TraceEventManager
import com.meta.core.thread.ThreadManager
import com.meta.core.utils.CollectionUtils
import com.meta.core.utils.NetCheckUtils
import com.meta.core.utils.StringUtils
import com.wandroid.traceroute.TracePing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PingRunnable(private val hostArr: ArrayList<String>) : Runnable {

    companion object {
        var startTime: Long = 0
        //ping的次数
        var pingCount: Int = 0
        //一轮Ping结束后，间隔该时间再从头开始Ping
        var pingInterval: Long = 0

        /**
         * Links the chain: it reports the result, then pings index + 1, so the callback for the
         * last host leads into the delayed restart branch.
         */
        private fun onPingResult(
            pingRunnable: PingRunnable,
            index: Int,
            host: String,
            code: Int,
            average: Long,
            pingRouteDetails: String?
        ) {
            pingRunnable.reportPingResult(host, code, average, pingRouteDetails)
            pingRunnable.pingHostAt(index + 1)
        }
    }

    private fun pingHostAt(index: Int) {
        // An empty list or a negative index ends the chain without scheduling a restart.
        if (!CollectionUtils.isNotEmpty(hostArr) || index < 0) {
            return
        }

        if (index < hostArr.size) {
            val host = hostArr[index]
            TracePing.ping(pingCount, host) { host, code, average, pingRouteDetails ->
                onPingResult(this, index, host, code, average, pingRouteDetails)
            }
        } else {
            // With three hosts, index 3 lands here, and index 0 starts again after pingInterval
            // ms. If the coroutine throws, the restart is handed to ThreadManager with the same
            // delay.
            CoroutineScope(Dispatchers.Default).launch {
                try {
                    delay(pingInterval)
                    pingHostAt(0)
                } catch (e: Exception) {
                    ThreadManager.getInstance().executeDelayed({ pingHostAt(0) }, pingInterval)
                }
            }
        }
    }

    private fun reportPingResult(
        host: String,
        code: Int,
        average: Long,
        pingRouteDetails: String?
    ) {
        try {
            if (!StringUtils.isNotEmpty(host))
                return

            // temp_net_status is 1 when code is 0, or otherwise when NetCheckUtils reports a
            // network. avg_net_delay holds the average only when code is 0 and is -2 in every
            // other case.
            val params = HashMap<String, Any>()
            //服务器地址
            params["serv_address"] = host

            /**
             * app_net_check_ping_detail
             */
            //当前ping的结果
            params["net_detail"] = pingRouteDetails ?: ""
            //当前的网络状态
            params["temp_net_status"] = if (code == 0 || NetCheckUtils.isNetworkAvailable()) 1 else 0
            //平均时延
            params["avg_net_delay"] = if (code == 0) average else -2L

            TraceEventManager.getInstance().trackEventSafe(
                AppContext.app.applicationContext,
                "app_net_check_ping_detail",
                "",
                params,
                11
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun run() {
        try {
            pingHostAt(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
