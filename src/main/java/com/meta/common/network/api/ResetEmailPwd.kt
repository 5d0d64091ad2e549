/*
 * Builds the email password-reset request as a flow: the source step runs on the IO dispatcher,
 * while the start, completion and error hooks and the collector run in the caller's coroutine
 * context.
 */
package com.meta.common.network.api

import com.alibaba.fastjson.JSONObject
import com.meta.core.callback.OnResultAndErrorCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 重置邮箱密码
 * @param email  String?
 * @param callback OnResultAndErrorCallback<JSONObject>?
 */
suspend fun resetEmailPwd(email: String?, callback: OnResultAndErrorCallback<JSONObject>?) {
    // Only this block is moved to IO by flowOn below.
    flow {
        this.resetEmailPwdSource(email)
    }.flowOn(Dispatchers.IO)
        .onStart {
            this.resetEmailPwdStart()
        }
        .onCompletion {
            // Receives null on normal completion, or the throwable on failure.
            this.resetEmailPwdCompletion(it)
        }
        .catch {
            // This also catches failures thrown by the start and completion hooks, because they
            // sit upstream of catch.
            this.resetEmailPwdCatch(it, callback)
        }
        .collect(ResetEmailPwdCollector(callback))
}
