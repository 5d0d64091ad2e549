/*
 * Traces the route to each host in turn, gathering the output text into a buffer. Once a host's
 * trace ends, the whole text is reported as an "app_net_check_traceroute_detail" event and the
 * next host begins. After the last host it waits interval ms and starts over from the first. On
 * API 28 and lower it uses TraceRouteByPing with per-line callbacks. On newer versions it uses
 * TraceRoute's success, update and failed callbacks. maxHops and interval are companion fields set
 * by HostTracerouteManager.
 */
package com.meta.common.manager.traceroute

import android.os.Build
import com.meta.common.context.AppContext
import com.meta.common.trace.TraceEventManager
import com.meta.core.thread.ThreadManager
import com.meta.core.utils.CollectionUtils
import com.meta.core.utils.NetCheckUtils
import com.wandroid.traceroute.TraceRoute
import com.wandroid.traceroute.TraceRouteByPing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TracerouteRunnable(private val hostArr: ArrayList<String>) : Runnable {

    companion object {
        var startTime: Long = 0
        var interval: Long = 0
        var maxHops: Int = 0

        /**
         * 追加 result
         */
        private fun appendTraceLine(
            tracerouteResultSb: StringBuffer,
            runnable: TracerouteRunnable,
            host: String,
            index: Int,
            line: String?,
            finished: Boolean,
            reachedHost: Boolean
        ) {
            // Runs for every output line. Each line is buffered with a trailing newline. Only the
            // call with finished set reports the joined text with reachedHost and moves to index +
            // 1, so each report holds all of that host's lines.
            tracerouteResultSb.append("$line\n")
            if (finished) {
                val tracerouteString = tracerouteResultSb.toString()
                runnable.reportTracerouteDetail(host, tracerouteString, reachedHost)
                runnable.traceHostAt(index + 1)
            }
        }

    }

    /**
     * One instance per runnable, reused for every host on older API levels.
     */
    private val traceRouter = TraceRouteByPing()

    private fun traceHostAt(index: Int) {
        if (!CollectionUtils.isNotEmpty(hostArr) || index < 0) {
            return
        }

        if (index < hostArr.size) {
            val host = hostArr[index]
            // A new buffer for each host keeps one host's output out of the next host's report.
            val tracerouteResultSb = StringBuffer()
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                traceRouter.traceRoute(maxHops, host) { line, finished, reachedHost ->
                    appendTraceLine(tracerouteResultSb, this, host, index, line, finished, reachedHost)
                }
                traceRouter.start()
            } else {
                // A new callback is set for every host before traceRoute is called. Both success
                // and failed report the buffer and advance, so the next host starts only after one
                // of them fires. On success, reachedHost is true only when the result code is 200.
                // update only appends text.
                TraceRoute.setCallback {
                    success {
                        tracerouteResultSb.append("* * * finished! * * *\n")
                        val tracerouteString = tracerouteResultSb.toString()
                        reportTracerouteDetail(host, tracerouteString, it.code == 200)
                        traceHostAt(index + 1)
                    }
                    update { text ->
                        tracerouteResultSb.append(text)
                    }
                    failed { code, reason ->
                        tracerouteResultSb.append("traceroute failed.code:$code, reason:$reason")
                        val tracerouteString = tracerouteResultSb.toString()
                        reportTracerouteDetail(host, tracerouteString, false)
                        traceHostAt(index + 1)
                    }
                }
                TraceRoute.traceRoute(maxHops, host)
            }
        } else {
            CoroutineScope(Dispatchers.Default).launch {
                try {
                    delay(interval)
                    traceHostAt(0)
                } catch (e: Exception) {
                    ThreadManager.getInstance().executeDelayed({ traceHostAt(0) }, interval)
                }
            }
        }
    }

    private fun reportTracerouteDetail(
        host: String,
        netDetail: String,
        reachedHost: Boolean
    ) {
        val params = HashMap<String, Any>()

        /**
         * app_net_check_traceroute_detail
         */
        //状体追踪状态，0：成功；-2（需要固定为 -2）：失败
        params["trace_status"] = if (reachedHost) 0 else -2
        //结束追踪时的网络状态
        params["temp_net_status"] = if (reachedHost || NetCheckUtils.isNetworkAvailable()) 1 else 0
        //服务器地址
        params["serv_address"] = host
        //traceroute 追踪路径的数据信息
        params["net_detail"] = netDetail

        TraceEventManager.getInstance().trackEventSafe(
            AppContext.app.applicationContext,
            "app_net_check_traceroute_detail",
            "",
            params,
            11
        )

    }


    override fun run() {
        try {
            traceHostAt(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
