// Stand-in for the wandroid traceroute library's ping-based tracer, which no registry serves:
// reports one line per probe and finishes when the host answers or maxHops probes have failed.
package com.wandroid.traceroute

import java.net.InetAddress

class TraceRouteByPing {
    private var maxHops = 30
    private var host = ""
    private var callback: ((line: String?, finished: Boolean, reachedHost: Boolean) -> Unit)? = null

    fun traceRoute(maxHops: Int, host: String, callback: (line: String?, finished: Boolean, reachedHost: Boolean) -> Unit) {
        this.maxHops = maxHops
        this.host = host
        this.callback = callback
    }

    fun start() {
        val cb = callback ?: return
        val addr = runCatching { InetAddress.getByName(host) }.getOrNull()
        if (addr == null) {
            cb("traceroute: unknown host $host", true, false)
            return
        }
        cb("traceroute to $host (${addr.hostAddress}), $maxHops hops max", false, false)
        for (hop in 1..maxHops.coerceAtLeast(1)) {
            // Each hop probes the target itself, so no line names an intermediate router as a real
            // traceroute's would.
            val rtt = Probe.rtt(addr)
            if (rtt >= 0) {
                cb("$hop  ${addr.hostAddress}  $rtt ms", true, true)
                return
            }
            cb("$hop  * * *", hop >= maxHops, false)
        }
    }
}
