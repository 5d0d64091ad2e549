/*
 * Runs the email sign-up call once as a flow on the IO dispatcher and reports the outcome through
 * the optional callback. A null result from createUserByEmail emits nothing, so neither callback
 * method runs. Failures are caught and passed to onError, not thrown to the caller.
 */
package com.meta.common.network.api

import android.app.Activity
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.meta.common.entity.UserEntity
import com.meta.common.manager.ActivityManager
import com.meta.common.manager.trace.TraceGlobalManager
import com.meta.common.network.api.global.GlobalApiLoad
import com.meta.core.callback.OnResultAndErrorExtJsonCallback
import com.meta.core.network.ServiceException
import com.meta.core.network.api.converter.NetCodeConverter
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class CreateByEmailBasic(
	private val email: String,
	private val password: String,
	private val verifyCode: String,
	private val callback: OnResultAndErrorExtJsonCallback<UserEntity>?
) {

	suspend operator fun invoke() {
		flow {
			GlobalApiLoad.getInstance()
				.createUserByEmail(email, password, verifyCode)?.also { emit(it) }
		}.flowOn(Dispatchers.IO)
			.onStart { }
			.onCompletion { }
			.catch { ex ->
				if (ex is ServiceException) {
					// A service error with a null msg reaches no callback at all.
					ex.msg?.also {
						callback?.onError(
							ex.code, it, ex.extJson
						)
					}
				} else {
					ex.message?.also {
						callback?.onError(
							505, NetCodeConverter.convert(
								505, ex.message
							), JSONObject()
						)
					}
					// Only non-service errors are traced, and only while an activity is current;
					// timeouts and unknown hosts report 505, anything else -1.
					ActivityManager.getInstance().currentActivity?.also {
						TraceGlobalManager.getInstance().reportNetworkException(
							it, "requestNetApi createByEmailBasic", if (ex is SocketTimeoutException
								|| ex is UnknownHostException) 505
							else -1
						)
					}
				}
			}
			.collect {
				// flowOn moves only the upstream request to IO, so this runs in the caller's
				// coroutine context.
				Log.d("Flow", "Collect on ${Thread.currentThread().name}")
				callback?.onResult(it)
			}
	}
}
