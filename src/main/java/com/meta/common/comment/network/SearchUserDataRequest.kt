/*
 * Searches users by keyword as a one-shot flow and reports the outcome to an optional callback.
 * The API call runs on the IO dispatcher through flowOn. The result and any error are both
 * relaunched in GlobalScope on the main dispatcher, so the callback runs on the main thread,
 * detached from the caller's coroutine.
 */
package com.meta.common.comment.network

import android.util.Log
import com.meta.common.comment.network.service.api.CommentApiLoad
import com.meta.common.entity.UserListBean
import com.meta.core.callback.OnResultAndErrorCallback
import com.meta.core.log.MetaLog
import com.meta.core.network.ServiceException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * 搜索用户
 * @param keyword 关键词
 * @param callback 返回回调
 */
internal suspend fun requestGetSearchUserData(
    keyword: String,
    callback: OnResultAndErrorCallback<UserListBean>?
) = flow {
    val result = CommentApiLoad.getInstance().searchUser(keyword)
    // A null response emits nothing, so the flow completes empty and neither onResult nor onError
    // is called.
    if (result != null) {
        emit(result)
    }
}.flowOn(Dispatchers.IO)
    .onStart {
    }.onCompletion {
    }.catch {
        // catch only sees upstream exceptions, here from the search call, so a failure inside the
        // collect block is not routed to onError.
        GlobalScope.launch(Dispatchers.Main) {
            if (it is ServiceException) {
                // A ServiceException without msg is reported with an empty message.
                callback?.onError(
                    it.code,
                    it.msg ?: ""
                )
            } else {
                // Non-service errors are reported with code 400, with an empty message when the
                // exception has none.
                callback?.onError(400, it.message ?: "")
            }
            MetaLog.instance.ignore("报错 ${it.message}")
        }
    }.collect {
        GlobalScope.launch(Dispatchers.Main) {
            Log.d("Flow", "Collect on ${Thread.currentThread().name}")
            callback?.onResult(it)
        }
    }
