/*
 * Runs the system ping binary with a packet count and blocks the calling thread until it exits. It
 * then reads the output and passes the host, exit status, rounded average round-trip time and full
 * output to the optional callback. Any exception instead reports status -1, time 0 and empty
 * output.
 */
package com.meta.core.utils.ping

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.math.roundToLong

object AppPingUtil {

    fun ping(pingNum: Int, host: String, callback: IPingOutputCallback? = null) {
        val cmdLine = arrayOf("/system/bin/ping", "-c", pingNum.toString(), host)
        var `in`: InputStream? = null
        var bfr: BufferedReader? = null

        try {
            var avgTime = 0.0
            val p = Runtime.getRuntime().exec(cmdLine)
            val status = p.waitFor()
            `in` = p.inputStream
            bfr = BufferedReader(InputStreamReader(`in`))
            val buffer = StringBuffer()
            var line: String? = null
            /**
             * round trip min/avg/max/mdev = 9.944/12.014/14.395/1.9440 ms
             */
            while (bfr.readLine().also { line = it } != null) {
                if (line?.contains("avg") == true) {
                    val firstIdenty = "/"
                    var timeLine = line
                    var headIdx = 0
                    // Skips past four '/' characters, because the break comes when headIdx reaches
                    // 5. With the sample line, timeLine becomes "12.014/14.395/1.9440 ms", and the
                    // text up to the next '/' parses to 12.014, which is reported as 12.
                    while (true) {
                        headIdx++
                        if (headIdx == 5) {
                            break
                        }
                        val beginIndex = timeLine?.indexOf(firstIdenty)!!.plus(1)
                        timeLine = timeLine.substring(beginIndex)
                    }
                    // 获取平均时间
                    val endIndex = timeLine?.indexOf(firstIdenty)!!
                    val tempTime = timeLine.substring(0, endIndex)
                    avgTime = tempTime.toDouble()
                }
                buffer.append(line).append("\n")
            }
            // avgTime stays 0 when no output line contains avg.
            callback?.onResult(host, status, avgTime.roundToLong(), buffer.toString())
        } catch (ex: Exception) {
            callback?.onResult(host, -1, 0L, "")
            ex.printStackTrace()
        } finally {
            try {
                `in`?.close()
                bfr?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
