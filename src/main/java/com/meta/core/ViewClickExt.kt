/*
 * Extension functions that set click listeners which drop taps closer together than
 * CLICK_DELAY_MS, each listener keeping its own last-tap time.
 */
package com.meta.core

import android.os.SystemClock
import android.view.View

/** Taps closer together than this (ms) on the same view are dropped. */
private const val CLICK_DELAY_MS = 500L

/** Sets a click listener that ignores repeat taps within [CLICK_DELAY_MS]. */
fun View.setOnDelayedClickListener(block: (View) -> Unit) {
    var last = -CLICK_DELAY_MS // the first tap always counts, even right after boot
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // E.g. taps at 1000 and 1300 ms: the second is dropped and last stays 1000, so a tap at
        // 1500 counts (500 >= 500).
        if (now - last >= CLICK_DELAY_MS) {
            last = now
            block(it)
        }
    }
}

fun View.clickDelay(block: (View) -> Unit) = setOnDelayedClickListener(block)
