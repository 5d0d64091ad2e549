/*
 * Sends billing requests to PayPageApiLoad through one shared BillingApiRequest instance: creating
 * an order, verifying a Google purchase and cancelling an order. Each call launches a GlobalScope
 * coroutine and wraps a single API call in a flow whose builder runs on Dispatchers.IO. When
 * isShowLoading is true, true is posted to the "init_dialog" LiveEventBus channel before the call
 * and false after it ends, whatever the outcome. Results and mapped errors reach the optional
 * callback.
 */
package com.meta.common.manager.billing

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.common.network.api.billing.PayPageApiLoad
import com.meta.components.apusic.inter.pay.presenter.google.GooglePurchase
import com.meta.core.callback.OnResultAndErrorCallback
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

class BillingApiRequest {
    companion object {
        /**
         * Volatile, so the instance written inside the lock is seen by threads reading it in the
         * unlocked first check.
         */
        @Volatile
        private var instance: BillingApiRequest? = null

        /**
         * Double-checked locking: the second null check stops two threads that both passed the
         * first check from each creating an instance.
         */
        fun getInstance(): BillingApiRequest {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = BillingApiRequest()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * The callback may get neither onResult nor onError, because a null response emits nothing and
     * an error with a null message is dropped.
     */
    fun requestCreateOrder(
        productId: String,
        priceAmountMicros: Long,
        priceCurrencyCode: String,
        isShowLoading: Boolean = false,
        callback: OnResultAndErrorCallback<JSONObject>? = null) {
        GlobalScope.launch {
            flow<JSONObject> {
                PayPageApiLoad.getInstance().createOrder(productId, priceAmountMicros, priceCurrencyCode)?.let {
                    emit(it)
                }
            }.flowOn(Dispatchers.IO).onStart {
                if (isShowLoading) {
                    LiveEventBus.get("init_dialog", Boolean::class.java).post(true)
                }
            }.onCompletion {
                if (isShowLoading) {
                    LiveEventBus.get("init_dialog", Boolean::class.java).post(false)
                }
            }.catch {
                // Example: a ServiceException with code 500 and msg "x" gives onError(500, "x"),
                // and any other exception gives onError(400, its message).
                if (it is ServiceException) {
                    it.msg?.let { msg ->
                        callback?.onError(it.code, msg)
                    }
                } else {
                    it.message?.let { msg ->
                        callback?.onError(400, msg)
                    }
                }
            }.collect {
                Log.d("Flow", "Collect on ${Thread.currentThread().name}")
                callback?.onResult(it)
            }
        }
    }

    /**
     * Uses the same flow, loading posts and error mapping as requestCreateOrder, but sends the
     * purchase to verifyPurchase.
     */
    fun requestVerifyGooglePayData(purchase: GooglePurchase,
                            isShowLoading: Boolean = false,
                            callback: OnResultAndErrorCallback<JSONObject>? = null) {
        GlobalScope.launch {
            flow<JSONObject> {
                PayPageApiLoad.getInstance().verifyPurchase(purchase)?.let {
                    emit(it)
                }
            }.flowOn(Dispatchers.IO).onStart {
                if (isShowLoading) {
                    LiveEventBus.get("init_dialog", Boolean::class.java).post(true)
                }
            }.onCompletion {
                if (isShowLoading) {
                    LiveEventBus.get("init_dialog", Boolean::class.java).post(false)
                }
            }.catch {
                if (it is ServiceException) {
                    it.msg?.let { msg ->
                        callback?.onError(it.code, msg)
                    }
                } else {
                    it.message?.let { msg ->
                        callback?.onError(400, msg)
                    }
                }
            }.collect {
                Log.d("Flow", "Collect on ${Thread.currentThread().name}")
                callback?.onResult(it)
            }
        }
    }

    /**
     * The response is discarded and the empty catch absorbs any error, so the caller is never told
     * whether the cancel succeeded.
     */
    fun doCancelOrder(orderId: String, type: Int) {
        GlobalScope.launch {
            flow<JSONObject> {
                PayPageApiLoad.getInstance().cancelOrder(orderId, type)?.let {
                    emit(it)
                }
            }.flowOn(Dispatchers.IO).onStart {

            }.onCompletion {

            }.catch {

            }.collect {
            }
        }
    }

}
