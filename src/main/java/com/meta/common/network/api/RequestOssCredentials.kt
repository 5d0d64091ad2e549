/*
 * Runs the OSS credentials request as a one-shot flow and reports its outcome to an optional
 * callback. Because of flowOn, the upstream emitOssCredentials call runs on Dispatchers.IO. The
 * catch and collect steps stay in the caller's coroutine context, so both callbacks fire there.
 */
package com.meta.common.network.api

import android.util.Log
import com.meta.common.network.callback.OnOssCredentialsCallBack
import com.meta.core.network.ServiceException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 获取oss凭证
 */
internal suspend fun requestOssCredentialsRequest(
    hasUid: Boolean,
    fileType: String,
    callback: OnOssCredentialsCallBack?
) {
    // catch only sees upstream errors, so an exception thrown by onGetSuccess inside collect is
    // not routed to onGetFail.
    flow { emitOssCredentials(hasUid, fileType) }
        .flowOn(Dispatchers.IO)
        .onStart {
        }
        .onCompletion {
        }
        .catch { e ->
            when (e) {
                is ServiceException -> {
                    e.msg?.let {
                        callback?.onGetFail(it)
                    }
                }
                else -> {
                    e.message?.let {
                        callback?.onGetFail(it)
                    }
                }
            }

        }
        .collect {
            Log.d("Flow", "Collect on ${Thread.currentThread().name}")
            callback?.onGetSuccess(it)
        }
}
