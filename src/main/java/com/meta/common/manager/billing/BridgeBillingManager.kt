/*
 * Bridges purchase and product-detail requests from Unity to a BridgeBillingPresenter and sends
 * the results back through PayModuleDelegate. Each request first checks the presenter's store
 * availability. When the store is unavailable, it traces a debug event and sends a fixed failure
 * code at once without calling the presenter. When the store is ready, the presenter's
 * asynchronous callback forwards the outcome. One presenter is created with the singleton and gets
 * its listeners in the init block, so all requests share that setup.
 */
package com.meta.common.manager.billing

import com.meta.common.entity.PayResult
import com.meta.components.apusic.inter.pay.presenter.google.GoogleProductDetails
import com.meta.core.callback.OnCallbackResult
import com.meta.core.utils.CollectionUtils
import com.lannelix.unity.bridge.pay.PayModuleDelegate

/**
 * 处理 Unity Bridge 发起的购买和商品查询，并通过 PayModuleDelegate 回传结果
 */
open class BridgeBillingManager private constructor() {
    /**
     * Declared above the init block, so it already exists when attachListeners runs; Kotlin runs
     * property initialisers and init blocks in source order.
     */
    private val presenter: BridgeBillingPresenter = BridgeBillingPresenter()

    fun isBillingReady(): Boolean {
        return presenter.isStoreAvailable
    }

    fun doPurchase(productId: String, priceAmountMicros: Long, priceCurrencyCode: String) {
        if (isBillingReady()) {
            AppBillingManager.getInstance().traceDebugBillingEvent(this::class.java.simpleName, "doPurchase", "beginDoPurchase")
            // Only a non-null PayResult is forwarded, as its status and firstRechargeStatus; on
            // null nothing is sent back for this purchase.
            presenter.doPurchase(productId, priceAmountMicros, priceCurrencyCode, object : OnCallbackResult<PayResult?> {
                    override fun onResult(result: PayResult?) {
                        result?.let {
                            PayModuleDelegate.getInstance().sendPayResult(it.status, it.firstRechargeStatus)
                            return
                        }
                    }
                })
        } else {
            AppBillingManager.getInstance().traceDebugBillingEvent(this::class.java.simpleName, "doPurchase", "googlePlayerNotInstall")
            // Without calling the presenter, reports status -101 with 1 as the second argument,
            // alongside the googlePlayerNotInstall trace.
            PayModuleDelegate.getInstance().sendPayResult(-101, 1)
        }
    }

    fun queryProductListDetail(productList: ArrayList<String>) {
        if (isBillingReady()) {
            AppBillingManager.getInstance().traceDebugBillingEvent(this::class.java.simpleName, "queryProductListDetail", "beginQueryProductListDetail")
            presenter.queryProductDetails(productList, object : OnCallbackResult<MutableList<GoogleProductDetails>> {
                override fun onResult(result: MutableList<GoogleProductDetails>?) {
                    // Sends -2 when CollectionUtils.isEmpty reports the result as empty, otherwise
                    // 0; the list itself is passed through unchanged either way.
                    PayModuleDelegate.getInstance()
                        .sendProductDetails(result, if (CollectionUtils.isEmpty(result)) -2 else 0)
                }
            })
        } else {
            AppBillingManager.getInstance().traceDebugBillingEvent(this::class.java.simpleName, "queryProductListDetail", "googlePlayerNotInstall")
            // Sends a null list with -1, which keeps an unavailable store apart from the -2 used
            // for an empty query result.
            PayModuleDelegate.getInstance().sendProductDetails(null, -1)
        }
    }

    /**
     * Only asks the presenter to refresh purchases; the singleton and its presenter are not torn
     * down and remain usable.
     */
    fun disconnect() {
        presenter.refreshPurchases()
    }

    /**
     * Listeners are attached when the singleton is built, or later when the Google presenter first
     * exists (AppBillingManager.initGooglePay).
     */
    init {
        presenter.attachListeners()
    }

    companion object {
        @Volatile
        private var instance: BridgeBillingManager? = null

        /**
         * Uses the same double-checked locking as AppBillingManager; the first call also builds
         * the presenter and attaches its listeners.
         */
        fun getInstance(): BridgeBillingManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = BridgeBillingManager()
                    }
                }
            }
            return instance!!
        }
    }

}
