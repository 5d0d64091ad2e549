// Stand-in for the wandroid traceroute library (native ping/traceroute), which no registry serves:
// resolves the host and times reachability probes from Java; no ICMP TTL control.
package com.wandroid.traceroute

import java.net.InetAddress

internal object Probe {
    /** Round-trip time in ms of one reachability probe, or -1 when the host does not answer. */
    fun rtt(address: InetAddress, timeoutMs: Int = 1000): Long {
        val t = System.nanoTime()
        // isReachable sends ICMP only when it has the privilege, else tries a TCP connection to
        // port 7, unlike the library's native ping.
        return if (runCatching { address.isReachable(timeoutMs) }.getOrDefault(false))
            (System.nanoTime() - t) / 1_000_000 else -1
    }
}

object TracePing {
    /** Pings [host] [count] times; code 0 with the average ms when any probe answered, else -1. */
    @JvmStatic
    fun ping(count: Int, host: String, callback: (host: String, code: Int, average: Long, details: String?) -> Unit) {
        val addr = runCatching { InetAddress.getByName(host) }.getOrNull()
        if (addr == null) {
            callback(host, -1, 0, "ping: unknown host $host")
            return
        }
        val sb = StringBuilder("PING $host (${addr.hostAddress})\n")
        var ok = 0
        var sum = 0L
        for (i in 1..count.coerceAtLeast(1)) {
            val rtt = Probe.rtt(addr)
            if (rtt >= 0) { ok++; sum += rtt; sb.append("seq=$i time=$rtt ms\n") } else sb.append("seq=$i timeout\n")
        }
        sb.append("${count.coerceAtLeast(1)} sent, $ok received")
        callback(host, if (ok > 0) 0 else -1, if (ok > 0) sum / ok else 0, sb.toString())
    }
}
