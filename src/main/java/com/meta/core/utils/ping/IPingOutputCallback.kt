/*
 * A fun interface, so Kotlin or Java lambdas can be passed as the callback.
 */
package com.meta.core.utils.ping

/** Result of one ping run: exit status (-1 when it could not run), average round trip in ms, raw output. */
fun interface IPingOutputCallback {
    fun onResult(host: String?, status: Int, avgTimeMs: Long, output: String?)
}
