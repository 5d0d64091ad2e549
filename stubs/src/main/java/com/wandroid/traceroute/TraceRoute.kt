// Stand-in for the wandroid traceroute library's TraceRoute entry point, which no registry serves:
// the same probe as TraceRouteByPing, reported through the success/update/failed callback.
package com.wandroid.traceroute

class TraceRouteResult(val code: Int, val message: String)

class TraceRouteCallback {
    internal var onSuccess: ((TraceRouteResult) -> Unit)? = null
    internal var onUpdate: ((String) -> Unit)? = null
    internal var onFailed: ((Int, String) -> Unit)? = null

    fun success(block: (TraceRouteResult) -> Unit) { onSuccess = block }
    fun update(block: (String) -> Unit) { onUpdate = block }
    fun failed(block: (code: Int, reason: String) -> Unit) { onFailed = block }
}

object TraceRoute {
    private var callback = TraceRouteCallback()

    @JvmStatic
    fun setCallback(block: TraceRouteCallback.() -> Unit) {
        callback = TraceRouteCallback().apply(block)
    }

    /** Traces [host]; success code 200 when the host answered, else failed. */
    @JvmStatic
    fun traceRoute(maxHops: Int, host: String) {
        val cb = callback
        val lines = StringBuilder()
        var reached = false
        var unknown = false
        TraceRouteByPing().apply {
            traceRoute(maxHops, host) { line, _, reachedHost ->
                if (line != null) { lines.append(line).append('\n'); cb.onUpdate?.invoke(line + "\n") }
                if (line?.startsWith("traceroute: unknown host") == true) unknown = true
                reached = reached || reachedHost
            }
        }.start()
        when {
            reached -> cb.onSuccess?.invoke(TraceRouteResult(200, lines.toString()))
            unknown -> cb.onFailed?.invoke(-1, "unknown host $host")
            else -> cb.onFailed?.invoke(-2, "host not reached in $maxHops hops")
        }
    }
}
