/*
 * Wraps a Google Play billing presenter so that purchases, consumes and queries go through it, and
 * every result the wrapped presenter reports comes back here before being forwarded to an outside
 * listener. Each outgoing call sets LeakageOrderManager's billingState to CONNECTING_STATE, and
 * each returning callback sets it back to READY_STATE. Before a new purchase or a purchase query,
 * any purchase that LeakageOrderManager still holds is verified with the server first, and the new
 * request starts only if that verification succeeds. Verification also records or clears the
 * locally stored purchase and sends tracking events.
 */
package com.meta.common.manager.billing

import com.alibaba.fastjson.JSONObject
import com.meta.common.R
import com.meta.common.manager.user.UserManager
import com.meta.common.trace.TraceEventManager
import com.meta.common.ui.dialog.comfirm.ConfirmDialog
import com.meta.common.utils.DialogController
import com.meta.common.utils.getStringById
import com.meta.components.apusic.inter.pay.presenter.google.FirstReChargeListener
import com.meta.components.apusic.inter.pay.presenter.google.GoogleBillingUpdatesListener
import com.meta.components.apusic.inter.pay.presenter.google.GoogleProductDetails
import com.meta.components.apusic.inter.pay.presenter.google.GooglePurchase
import com.meta.components.apusic.inter.pay.presenter.google.IGooglePresenter
import com.meta.core.callback.OnResultAndErrorCallback
import com.meta.core.ui.dialog.OnDialogClickListener
import com.meta.core.utils.StringFormatUtil
import com.meta.core.utils.Utils
import java.math.BigDecimal
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * google 支付代理类
 */
open class GoogleBillingPresenterHandler(srcPresenter: IGooglePresenter) : IGooglePresenter,
    GoogleBillingUpdatesListener {

    // 真正支付的下单支付类
    private val presenter = srcPresenter
    /**
     * Outside listener that gets every forwarded callback; while it is null, results still update
     * state here but reach no one else.
     */
    private var billingUpdatesListener: GoogleBillingUpdatesListener? = null // 回调的监听器
    /**
     * Notified only when the server verification in verifyPayData succeeds.
     */
    private var firstReChargeListener: FirstReChargeListener? = null

    // 初始化支付状态
    private var serviceConnected = false

    // 初始化成功才可获得是否初始化完成状态
    open fun isServiceConnected() = serviceConnected

    /**
     * The purchase passed to the latest verifyPayData call; its response callbacks read appOrderId
     * from this field when the response arrives, not from their own argument.
     */
    private var purchase: GooglePurchase? = null

    // 支付过程中 是否是传入的订单
    var paySource = false

    /**
     * Registers this handler as the wrapped presenter's listener, so every presenter result passes
     * through the overrides below.
     */
    init {
        presenter.setBillingUpdatesListener(this)
    }

    /**
     * Passing null stops the first-recharge notification after later successful verifications.
     */
    fun setFirstReChargeListener(listener: FirstReChargeListener?) {
        firstReChargeListener = listener
    }

    /**
     * Holds the last dialog created, so a new one can dismiss it and only one is open at a time.
     */
    private var confirmationDialog: ConfirmDialog? = null
    /**
     * Shows a tip containing the purchase's orderId; its only button closes the dialog and does
     * nothing else.
     */
    private fun showLeakageDialog(purchase: GooglePurchase) {
        confirmationDialog?.dismiss()
        confirmationDialog = null
        confirmationDialog =
            DialogController.instance.createSecondDialog(
                getStringById(R.string.module_mine_kind_tips),
                StringFormatUtil.formatLanguage(R.string.billing_leakage_tip, purchase.orderId),
                getStringById(R.string.agree),
                16,
                OnDialogClickListener { }
            )
    }

    /**
     * Tracked just before the verify request is sent, paired with traceAfterPay in that request's
     * callbacks.
     */
    private fun tracePrePay() {
        TraceEventManager.getInstance().trackEventDefault(
            Utils.d().applicationContext,
            "pre_platform_pay",
            "pay"
        )
    }

    /**
     * Records the verification outcome in the "state" parameter.
     */
    private fun traceAfterPay(result: Int) {
        val params = HashMap<String, Any>()
        params["state"] = result
        // 1 支付成功 0 支付失败
        TraceEventManager.getInstance().trackEventWithParams(
            Utils.d().applicationContext,
            "after_platform_pay",
            "pay",
            params
        )
    }

    /**
     * Stores isPaySource before delegating, so the flag is set before onConsumeFinished reports
     * back.
     */
    override fun consumeAsync(purchase: GooglePurchase?, isPaySource: Boolean) {
        LeakageOrderManager.getInstance().billingState = LeakageOrderManager.BillingState.CONNECTING_STATE
        paySource = isPaySource
        presenter.consumeAsync(purchase, isPaySource)
    }

    /**
     * Starts a new purchase only when no unverified purchase is pending, or when verifying that
     * pending purchase succeeds.
     */
    override fun doBilling(productId: String?, payload: String?) {
        LeakageOrderManager.getInstance().billingState = LeakageOrderManager.BillingState.CONNECTING_STATE
        val leks = LeakageOrderManager.getInstance().getLeakagePurchase()
        val json = JSONObject()
        json.put("has_leakage_purchase", leks != null)
        if(leks != null) {
            json.put("leakage_purchase_order_id", leks.orderId)
            json.put("leakage_purchase_app_order_id", leks.appOrderId)
        }
        AppBillingManager.getInstance()
            .traceDebugBillingEvent(
                javaClass.simpleName,
                "doBilling",
                "checkLeakagePurchase",
                json.toJSONString())
        // The pending purchase is verified with isPaySource false and without rewriting local
        // data, since it is already stored; if verification fails, state returns to READY_STATE
        // and productId is never billed.
        if(leks != null) {
            verifyPayData(leks, false, false, object:OnResultAndErrorCallback<JSONObject> {
                override fun onResult(result: JSONObject?) {
                    presenter.doBilling(productId, payload)
                    AppBillingManager.getInstance()
                        .traceDebugBillingEvent(
                            this@GoogleBillingPresenterHandler.javaClass.simpleName,
                            "doBilling",
                            "doVerifyPayDataSuccess")
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    LeakageOrderManager.getInstance().billingState =
                        LeakageOrderManager.BillingState.READY_STATE
                    AppBillingManager.getInstance()
                        .traceDebugBillingEvent(
                            this@GoogleBillingPresenterHandler.javaClass.simpleName,
                            "doBilling",
                            "doVerifyPayDataError")
                }
            })
        } else {
            presenter.doBilling(productId, payload)
        }
    }

    /**
     * Verification entry point for a fresh purchase: the purchase is saved locally first, so it
     * stays recorded if the server call fails.
     */
    override fun doVerifyPayData(googlePurchase: GooglePurchase?, isPaySource: Boolean) {
        verifyPayData(googlePurchase, isPaySource, true, null)
    }

    /**
     * Converts micro-units to a two-decimal amount with half-up rounding, e.g. 4990000 gives 4.99
     * and 1235000 gives 1.24; if an exception is thrown, 0.0 is returned.
     */
    open fun toCurrencyAmount(priceAmountMicros: Long): Double {
        try {
            return BigDecimal.valueOf(priceAmountMicros)
                .divide(BigDecimal(1000000))
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toDouble()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return 0.0
    }

    /**
     * Sends the purchase to the server when the user is logged in, then always calls the outside
     * listener's doVerifyPayData straight away, before any server reply arrives.
     */
    fun verifyPayData(googlePurchase: GooglePurchase?, isPaySource: Boolean, needUpdateLocalData:Boolean, callback: OnResultAndErrorCallback<JSONObject>?) {
        // Both fields are overwritten on each call and are read again by the response callbacks
        // below.
        purchase = googlePurchase
        paySource = isPaySource

        val json = JSONObject()
        json.put("is_pay_source", isPaySource)
        json.put("is_login", UserManager.getInstance().isLoggedIn())
        json.put("need_update_local_data", needUpdateLocalData)
        json.put("has_google_purchase", googlePurchase != null)
        if(googlePurchase != null) {
            json.put("purchase_order_id", googlePurchase.orderId)
            json.put("purchase_app_order_id", googlePurchase.appOrderId)
            json.put("purchase_product_id", googlePurchase.productIds[0])
        }
        AppBillingManager.getInstance()
            .traceDebugBillingEvent(
                javaClass.simpleName,
                "doVerifyPayData",
                "checkVerifyPayData",
                json.toJSONString())

        // Stores the purchase before the request, so a failed or interrupted verification leaves
        // it to be retried by doBilling or queryPurchases.
        if(needUpdateLocalData) {
            LeakageOrderManager.getInstance().updateLeakagePurchase(googlePurchase)
        }

        // A logged-in user with a null purchase causes no request; only the state is reset.
        if (UserManager.getInstance().isLoggedIn()) {
            if(googlePurchase != null) {
                LeakageOrderManager.getInstance().billingState = LeakageOrderManager.BillingState.CONNECTING_STATE
                tracePrePay()
                BillingApiRequest.getInstance()
                    .requestVerifyGooglePayData(
                        googlePurchase,
                        isPaySource,
                        object: OnResultAndErrorCallback<JSONObject> {
                            // On success the state becomes ready, the first-recharge listener gets
                            // the server result, the caller's callback runs, and the stored order
                            // is then removed.
                            override fun onResult(result: JSONObject?) {
                                LeakageOrderManager.getInstance().billingState = LeakageOrderManager.BillingState.READY_STATE
                                traceAfterPay(1)
                                firstReChargeListener?.onFirstReCharge(
                                    result,
                                    paySource
                                )
                                callback?.onResult(result)
                                // Removal happens after the callback, so a caller that starts
                                // doBilling or queryPurchases from onResult still finds the old
                                // order in LeakageOrderManager.
                                LeakageOrderManager.getInstance().removeOrder(purchase?.appOrderId)
                                AppBillingManager.getInstance()
                                    .traceDebugBillingEvent(
                                        this@GoogleBillingPresenterHandler.javaClass.simpleName,
                                        "doVerifyPayData",
                                        "doVerifyPayDataSuccess")
                            }

                            // On failure the order stays stored and its count is updated through
                            // updateOrderCount; the caller's callback receives the server's error
                            // code and message unchanged.
                            override fun onError(errorCode: Int, errorMsg: String?) {
                                LeakageOrderManager.getInstance().updateOrderCount(purchase?.appOrderId)
                                LeakageOrderManager.getInstance().billingState = LeakageOrderManager.BillingState.READY_STATE
                                traceAfterPay(0)
                                callback?.onError(errorCode, errorMsg)
                                AppBillingManager.getInstance()
                                    .traceDebugBillingEvent(
                                        this@GoogleBillingPresenterHandler.javaClass.simpleName,
                                        "doVerifyPayData",
                                        "doVerifyPayDataError")
                            }

                        }
                    )
            } else {
                LeakageOrderManager.getInstance().billingState = LeakageOrderManager.BillingState.READY_STATE
            }
        } else {
            LeakageOrderManager.getInstance().billingState = LeakageOrderManager.BillingState.READY_STATE
            billingUpdatesListener?.onPayError(9004)
        }

        billingUpdatesListener?.doVerifyPayData(googlePurchase, isPaySource)
    }

    /**
     * Called by the wrapped presenter when a consume finishes; the outside listener is always
     * notified afterwards.
     */
    override fun onConsumeFinished(result: Int, isPaySource: Boolean, purchase: GooglePurchase?) {
        LeakageOrderManager.getInstance().billingState = LeakageOrderManager.BillingState.READY_STATE
        paySource = isPaySource
        // The tip is shown only for a consume that was not marked as pay source and reported
        // result 0.
        if (!isPaySource) {
            if (purchase != null && result == 0) {
                // Launched on the main dispatcher so that the dialog is created on the main
                // thread.
                CoroutineScope(Dispatchers.Main).launch {
                    showLeakageDialog(purchase)
                }
            }
        }
        billingUpdatesListener?.onConsumeFinished(result, isPaySource, purchase)
    }

    /**
     * The outside listener is called before serviceConnected is updated, so isServiceConnected()
     * read inside that callback still returns the previous value.
     */
    override fun onInitServiceConnectedResult(result: Int) {
        val json = JSONObject()
        json.put("result_code", result)
        AppBillingManager.getInstance().traceDebugBillingEvent(
            javaClass.simpleName,
            "onInitServiceConnectedResult",
            "onResponseGoogleInitService",
            json.toJSONString()
        )
        LeakageOrderManager.getInstance().billingState = LeakageOrderManager.BillingState.READY_STATE
        billingUpdatesListener?.onInitServiceConnectedResult(result)
        // Only result 0 counts as connected, and LeakageOrderManager.init runs only in that case.
        serviceConnected = result == 0
        if(serviceConnected) {
            LeakageOrderManager.getInstance().init()
        }
    }

    /**
     * Not forwarded to the outside listener; it triggers a purchase query, which first verifies
     * any pending purchase.
     */
    override fun onItemAlreadyOwned() {
        queryPurchases()
    }

    /**
     * This callback and the three below it only reset the state and forward the result unchanged.
     */
    override fun onPayCancel() {
        LeakageOrderManager.getInstance().billingState = LeakageOrderManager.BillingState.READY_STATE
        billingUpdatesListener?.onPayCancel()
    }

    override fun onPayError(errorCode: Int) {
        LeakageOrderManager.getInstance().billingState = LeakageOrderManager.BillingState.READY_STATE
        billingUpdatesListener?.onPayError(errorCode)
    }

    override fun onQueryPurchaseDetails(productDetails: MutableList<GoogleProductDetails>?) {
        LeakageOrderManager.getInstance().billingState = LeakageOrderManager.BillingState.READY_STATE
        billingUpdatesListener?.onQueryPurchaseDetails(productDetails)
    }

    override fun onQueryPurchasesFinished(result: Int) {
        LeakageOrderManager.getInstance().billingState = LeakageOrderManager.BillingState.READY_STATE
        billingUpdatesListener?.onQueryPurchasesFinished(result)
    }

    override fun queryPurchaseDetails(productIds: MutableList<String>?) {
        LeakageOrderManager.getInstance().billingState = LeakageOrderManager.BillingState.CONNECTING_STATE
        presenter.queryPurchaseDetails(productIds)
    }

    /**
     * Does nothing beyond tracing when the user is logged out: no state change, no presenter query
     * and no listener callback.
     */
    override fun queryPurchases() {
        val json = JSONObject()
        json.put("is_login", UserManager.getInstance().isLoggedIn())
        AppBillingManager.getInstance()
            .traceDebugBillingEvent(
                javaClass.simpleName,
                "queryPurchases",
                "checkLoginState",
                json.toJSONString())
        if (UserManager.getInstance().isLoggedIn()) {
            LeakageOrderManager.getInstance().billingState = LeakageOrderManager.BillingState.CONNECTING_STATE
            val leks = LeakageOrderManager.getInstance().getLeakagePurchase()
            val json = JSONObject()
            json.put("has_leakage_purchase", leks != null)
            if(leks != null) {
                json.put("leakage_purchase_order_id", leks.orderId)
                json.put("leakage_purchase_app_order_id", leks.appOrderId)
            }
            AppBillingManager.getInstance()
                .traceDebugBillingEvent(
                    javaClass.simpleName,
                    "queryPurchases",
                    "checkLeakagePurchase",
                    json.toJSONString())
            // Works like doBilling: the pending purchase must pass verification before the wrapped
            // presenter queries purchases; if it fails, the state returns to READY_STATE and no
            // query runs.
            if(leks != null) {
                verifyPayData(leks, false, false, object:OnResultAndErrorCallback<JSONObject> {
                    override fun onResult(result: JSONObject?) {
                        presenter.queryPurchases()
                        AppBillingManager.getInstance()
                            .traceDebugBillingEvent(
                                this@GoogleBillingPresenterHandler.javaClass.simpleName,
                                "queryPurchases",
                                "doVerifyPayDataSuccess")
                    }

                    override fun onError(errorCode: Int, errorMsg: String?) {
                        LeakageOrderManager.getInstance().billingState =
                            LeakageOrderManager.BillingState.READY_STATE
                        AppBillingManager.getInstance()
                            .traceDebugBillingEvent(
                                this@GoogleBillingPresenterHandler.javaClass.simpleName,
                                "queryPurchases",
                                "doVerifyPayDataError")
                    }
                })
            } else {
                presenter.queryPurchases()
            }
        }
    }

    /**
     * Replaces any earlier listener; this handler stays registered with the wrapped presenter no
     * matter what is passed here.
     */
    override fun setBillingUpdatesListener(updatesListener: GoogleBillingUpdatesListener?) {
        billingUpdatesListener = updatesListener
    }
}
