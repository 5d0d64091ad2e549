package com.meta.common.utils

import com.blankj.utilcode.util.Utils
import com.meta.common.R

/** Time spans written with the app's unit strings (format_day … format_millisecond). */
object TimeUtils {
    private val UNITS = longArrayOf(86_400_000L, 3_600_000L, 60_000L, 1000L, 1L)
    private val FORMATS = intArrayOf(R.string.format_day, R.string.format_hours, R.string.format_minute,
        R.string.format_second, R.string.format_millisecond)

    /** Up to [precision] non-zero units from days down, e.g. "1h5min"; "" for a span under 1 ms. */
    @JvmStatic
    fun millis2FitTimeSpan(millis: Long, precision: Int): String {
        if (millis <= 0 || precision <= 0) return ""
        var rest = millis
        var left = minOf(precision, UNITS.size)
        val sb = StringBuilder()
        for (i in UNITS.indices) {
            if (left == 0) break
            val n = rest / UNITS[i]
            if (n == 0L && sb.isEmpty()) continue
            rest -= n * UNITS[i]
            left--
            if (n > 0) sb.append(String.format(Utils.getApp().getString(FORMATS[i]), n))
        }
        return sb.toString()
    }
}
