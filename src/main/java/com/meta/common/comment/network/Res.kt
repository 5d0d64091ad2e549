/*
 * Generic response wrapper whose success check compares code with HTTP 200, which is also the
 * default code.
 */
package com.meta.common.comment.network

import java.net.HttpURLConnection

/** A comment API answer: [data] with the server's [code] and [msg]; 200 is success. */
open class Res<T>(var code: Int = HttpURLConnection.HTTP_OK, var msg: String? = null, var data: T? = null) {
    fun normalCode(): Boolean = code == HttpURLConnection.HTTP_OK
}
