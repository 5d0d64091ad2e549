/*
 * Keeps a stored list of unconfirmed order ids and polls it on a timer. init loads the list once
 * through LOrderFileControl, and the load callback starts the heartbeat if entries exist; addOrder
 * can also start it. Every two minutes the scheduled task posts checkOrderState to a worker
 * thread. While billingState equals READY_STATE and entries remain, that check passes 15 to
 * incrementAllQueryCounts and disconnects BridgeBillingManager. The timer runs until
 * stopHeartBeatTask is called, and every step is reported through
 * AppBillingManager.traceDebugBillingEvent.
 */
package com.meta.common.manager.billing

import com.alibaba.fastjson.JSONObject
import com.meta.common.manager.billing.leakage.LOrderDataItem
import com.meta.common.manager.billing.leakage.LOrderFileControl
import com.meta.components.apusic.inter.pay.presenter.google.GooglePurchase
import com.meta.core.log.MetaLog
import com.meta.core.thread.ThreadManager
import com.meta.core.utils.StringUtils
import java.util.concurrent.ScheduledFuture

/**
 * The constructor is private, so the only instance comes from getInstance.
 */
class LeakageOrderManager private constructor() {

    companion object {

        const val TAG = "LeakageOrderManager"
        const val HEART_BEAT_INTERVAL = 120000L // 心跳间隔2分钟

        @Volatile
        private var instance: LeakageOrderManager? = null

        fun getInstance(): LeakageOrderManager {
            // Double-checked locking: the volatile read skips the lock once the instance is set,
            // and the second null check inside synchronized stops two threads on a first call from
            // each building an instance.
            return instance ?: synchronized(this) {
                instance ?: LeakageOrderManager().also { instance = it }
            }
        }
    }

    private val fileControl: LOrderFileControl = LOrderFileControl()
    /**
     * Holds one of the BillingState values (1 or 2) and starts at READY_STATE. Nothing in this
     * class changes it, and checkOrderState reads it from a worker thread.
     */
    var billingState = BillingState.READY_STATE
    /**
     * Makes init load the stored list at most once; a second call, even while loading is still
     * running, returns without doing anything.
     */
    private var initialized = false
    /**
     * Non-null only while a timer is scheduled. startHeartBeatTask checks it so that a second
     * timer is never added.
     */
    private var heartBeatTask: ScheduledFuture<*>? = null

    private fun checkOrderState() {
        MetaLog.instance.debug(TAG, "checkOrderState->检测订单状态：$billingState")
        AppBillingManager.getInstance().traceDebugBillingEvent(LeakageOrderManager::class.java.simpleName,
            "checkOrderState",
            "checkBillingState",
            JSONObject().apply {
                put("billing_state", billingState)
            }.toJSONString())
        // Any other value, such as CONNECTING_STATE = 2, skips this tick; the check is tried again
        // on the next tick two minutes later.
        if (billingState == BillingState.READY_STATE) {
            val hasLeakageOrder = fileControl.hasData()
            MetaLog.instance.debug(TAG, "checkOrderState->hasLeakageOrder：$hasLeakageOrder")
            AppBillingManager.getInstance().traceDebugBillingEvent(LeakageOrderManager::class.java.simpleName,
                "checkOrderState",
                "checkLeakageOrder",
                JSONObject().apply {
                    put("has_leakage_order", hasLeakageOrder)
                }.toJSONString())
            if (hasLeakageOrder) {
                // This call and the disconnect repeat on every tick that finds stored entries
                // while ready. Nothing here removes entries; that only happens through
                // removeOrder.
                fileControl.incrementAllQueryCounts(15)
                BridgeBillingManager.getInstance().disconnect()
                AppBillingManager.getInstance().traceDebugBillingEvent(
                    LeakageOrderManager::class.java.simpleName,
                    "checkOrderState",
                    "queryPurchases"
                )
            }
        } else {
            MetaLog.instance.debug(TAG, "checkOrderState->google服务正在连接服务操作中")
        }
    }

    private fun onInitialized(instance: LeakageOrderManager, success: Boolean?) {
        AppBillingManager.getInstance().traceDebugBillingEvent(instance::class.java.simpleName,
            "init", "checkLeakageOrder")
        // Runs as the loadData callback, so hasData reflects the file just loaded. With an empty
        // file no timer starts until addOrder stores an entry.
        if (instance.fileControl.hasData()) {
            MetaLog.instance.debug(TAG, "init->检测到本地有数据先开启心跳")
            AppBillingManager.getInstance().traceDebugBillingEvent(
                LeakageOrderManager::class.java.simpleName,
                "init", "setupTimerQueryOrder"
            )
            instance.startHeartBeatIfNeeded()
        }
    }

    private fun startHeartBeatIfNeeded() {
        // Shared by onInitialized and addOrder; with no stored entries nothing is scheduled.
        if (fileControl.hasData()) {
            startHeartBeatTask()
        }
    }

    private fun startHeartBeatTask() {
        if (heartBeatTask == null) {
            AppBillingManager.getInstance().traceDebugBillingEvent(LeakageOrderManager::class.java.simpleName,
                "startHeartBeatTask", "beginRunHeartBeatTask")
            // The initial delay equals the period, so the first check runs two minutes after
            // scheduling, then at four minutes, six minutes, and so on.
            heartBeatTask =
                ThreadManager.getInstance().scheduleAtFixedRate(Runnable { this.onHeartBeat(this) },
                    HEART_BEAT_INTERVAL, HEART_BEAT_INTERVAL)
        }
    }

    // Each heartbeat tick hands the actual check over to a worker thread
    private fun onHeartBeat(instance: LeakageOrderManager) {
        ThreadManager.getInstance().execute(Runnable {
            runCheckOrderState(instance)
        })
    }

    private fun runCheckOrderState(instance: LeakageOrderManager) {
        instance.checkOrderState()
    }

    fun getLeakagePurchase(): GooglePurchase? {
        val hasLeakagePurchase = fileControl.hasData()
        MetaLog.instance.debug(TAG,"getLeakagePurchase->hasLeakagePurchase:$hasLeakagePurchase")
        if (hasLeakagePurchase) {
            // The result is null both when nothing is stored and when getValidPurchase finds no
            // match; the second log line tells the two cases apart.
            val purchase = fileControl.getValidPurchase()
            MetaLog.instance.debug(TAG,"getLeakagePurchase->hasLeakagePurchase:${purchase != null}")
            return purchase
        }
        return null
    }

    fun init() {
        if (!initialized) {
            initialized = true
            AppBillingManager.getInstance().traceDebugBillingEvent(LeakageOrderManager::class.java.simpleName,
                "init", "doInit")
            // The callback runs onInitialized on this same instance once the file has been read.
            fileControl.loadData { success ->
                val instance = this
                instance.onInitialized(instance, success)
            }
        }
    }

    fun addOrder(orderId: String?) {
        if (StringUtils.isNotEmpty(orderId)) {
            AppBillingManager.getInstance().traceDebugBillingEvent(LeakageOrderManager::class.java.simpleName,
                "insertOrder", "startInsertOrder", JSONObject().apply {
                    put("order_id", orderId)
                }.toJSONString())
            fileControl.addOrUpdateItem(LOrderDataItem(orderId, 1))
        }
        // Called even when the id is empty or null, so the timer can still start from entries that
        // were already stored.
        startHeartBeatIfNeeded()
    }

    fun removeOrder(orderId: String?) {
        if (StringUtils.isNotEmpty(orderId)) {
            AppBillingManager.getInstance().traceDebugBillingEvent(LeakageOrderManager::class.java.simpleName,
                "removeOrder", "startRemoveOrder", JSONObject().apply {
                    put("order_id", orderId)
                }.toJSONString())
            fileControl.removeItem(orderId!!)
        }
    }

    fun stopHeartBeatTask() {
        if (heartBeatTask != null) {
            // cancel(true) may interrupt a check that is already running. Clearing the field lets
            // a later addOrder schedule a new timer, since init will not run again.
            heartBeatTask!!.cancel(true)
            heartBeatTask = null
        }
    }

    fun updateLeakagePurchase(purchase: GooglePurchase?) {
        val hasLeakagePurchase = fileControl.hasData()
        MetaLog.instance.debug(TAG,"updateLeakagePurchase->hasLeakagePurchase:$hasLeakagePurchase")
        AppBillingManager.getInstance().traceDebugBillingEvent(LeakageOrderManager::class.java.simpleName,
            "updateLeakagePurchase", "checkLeakageOrder", JSONObject().apply {
                put("has_leakage_order", hasLeakagePurchase)
            }.toJSONString())
        // With no stored entries the purchase is ignored and only the check itself is traced.
        if (hasLeakagePurchase) {
            val hasUpdate = fileControl.attachPurchase(purchase)
            AppBillingManager.getInstance().traceDebugBillingEvent(
                LeakageOrderManager::class.java.simpleName,
                "updateLeakagePurchase", "updateLeakagePurchase", JSONObject().apply {
                    put("has_update", hasUpdate)
                    // Purchase details go into the trace only when appOrderId is non-empty;
                    // productIds[0] records the first product id.
                    if (purchase != null) {
                        if (purchase.appOrderId.isNotEmpty()) {
                            put("purchase_order_id", purchase.orderId)
                            put("purchase_app_order_id", purchase.appOrderId)
                            put("purchase_product_id", purchase.productIds[0])
                        }
                    }
                }.toJSONString())
            MetaLog.instance.debug(TAG,"updateLeakagePurchase->updateLeakagePurchase->hasUpdate:$hasUpdate")
        }
    }

    fun updateOrderCount(orderId: String?) {
        if (StringUtils.isNotEmpty(orderId)) {
            AppBillingManager.getInstance().traceDebugBillingEvent(LeakageOrderManager::class.java.simpleName,
                "updateOrderCount", "startUpdateOrderCount", JSONObject().apply {
                    put("order_id", orderId)
                }.toJSONString())
            fileControl.incrementQueryCount(orderId!!)
        }
    }

    /**
     * A source-only annotation holding plain Int values; billingState is an Int, so the compiler
     * does not limit it to these two constants.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class BillingState {
        companion object {
            val READY_STATE = 1
            val CONNECTING_STATE = 2
        }
    }

}
