/*
 * Links a purchase flow to the Google billing presenter that AppBillingManager holds, and reports
 * results back through a stored PayResult callback. The billingHandler getter fetches the
 * presenter again on every access, and registers this object as its updates and first-recharge
 * listener whenever a different instance appears. doPurchase first verifies any leakage purchase
 * and then calls createOrder. createOrder gets a server order, records currentOrderId and starts
 * doBilling. After that, the Google callbacks (cancel, error, verify, first recharge) settle
 * payCallback, cancel the server order where one exists, and emit trace events. The querying flag
 * blocks new product queries until a query or connection callback clears it.
 */
package com.meta.common.manager.billing

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.JsonUtils
import com.meta.common.entity.PayResult
import com.meta.common.trace.TraceEventManager
import com.meta.common.utils.AppStoreUtils
import com.meta.components.apusic.inter.pay.presenter.google.FirstReChargeListener
import com.meta.components.apusic.inter.pay.presenter.google.GoogleBillingUpdatesListener
import com.meta.components.apusic.inter.pay.presenter.google.GoogleProductDetails
import com.meta.components.apusic.inter.pay.presenter.google.GooglePurchase
import com.meta.core.callback.OnCallbackResult
import com.meta.core.callback.OnResultAndErrorCallback
import com.meta.core.log.MetaLog
import com.meta.core.utils.CollectionUtils
import com.meta.core.utils.StringUtils
import com.meta.core.utils.Utils

class BridgeBillingPresenter : GoogleBillingUpdatesListener, FirstReChargeListener {
    /**
     * The last product id list given to queryProductDetails. doQueryProducts reuses it after a
     * service reconnect, and while it is null only purchases are queried.
     */
    private var queryProductIds: ArrayList<String>? = null
    private var productDetailsCallback: OnCallbackResult<MutableList<GoogleProductDetails>>? =
        null
    /**
     * Replaced on each doPurchase. Results passed to it are 0 for success (from onFirstReCharge),
     * -1 for failure and -2 for cancel, each paired with a first-recharge status that defaults to
     * 1.
     */
    private var payCallback: OnCallbackResult<PayResult?>? = null

    // 商品信息集合在查询完成后赋值
    private var productDetailList: MutableList<GoogleProductDetails>? = null
    /**
     * The presenter instance that the listeners were last attached to. The billingHandler getter
     * compares against it to detect a new instance.
     */
    private var attachedHandler: GoogleBillingPresenterHandler? = null

    // Null until AppBillingManager.initGooglePay has made the Google presenter; listeners go onto it when first seen.
    private val billingHandler: GoogleBillingPresenterHandler?
        get() = (AppBillingManager.Companion.getInstance().getPresenter(1) as GoogleBillingPresenterHandler?)?.also {
            // The identity check makes the listeners register once per presenter instance.
            // attachListeners reads billingHandler again, but attachedHandler already matches by
            // then, so the getter does not recurse.
            if (it !== attachedHandler) {
                attachedHandler = it
                attachListeners()
            }
        }
    /**
     * Set only in doQueryProducts, and cleared by onQueryPurchaseDetails, onQueryPurchasesFinished
     * or onInitServiceConnectedResult, whichever arrives first.
     */
    private var querying = false
    /**
     * Empty means the current attempt has no server order yet. doPurchase resets it, a successful
     * createOrder sets it, and cancel or paySource error clears it before the order is cancelled.
     */
    private var currentOrderId: String = ""

    /**
     * Does nothing when no callback has been supplied by doPurchase.
     */
    private fun notifyPayResult(resultCode: Int, firstRechargeStatus: Int) {
        payCallback?.onResult(PayResult(resultCode, firstRechargeStatus))
    }

    private fun createOrder(productId: String, priceAmountMicros: Long, priceCurrencyCode: String) {
        BillingApiRequest.Companion.getInstance().requestCreateOrder(
            productId,
            priceAmountMicros,
            priceCurrencyCode,
            true,
            object : OnResultAndErrorCallback<JSONObject> {
                override fun onResult(data: JSONObject?) {
                    // If either key is missing, nothing further happens: no billing starts, the
                    // pay callback is not invoked, and the billing state is left as it is.
                    if (data != null && data.containsKey("orderId") && data.containsKey("productId")) {
                        val orderId = data.getString("orderId")
                        val productId = data.getString("productId")
                        // State 1 marks a successful platform order, and onError reports state 0
                        // with an empty order id.
                        traceOrderResult(1, orderId)
                        val debugMap = JSONObject()
                        debugMap["order_id"] = orderId
                        debugMap["product_id"] = productId
                        AppBillingManager.Companion.getInstance().traceDebugBillingEvent(
                            this@BridgeBillingPresenter.javaClass.simpleName,
                            "createOrder",
                            "createOrderSuccess",
                            debugMap.toJSONString()
                        )

                        // 保存正在支付的订单
                        currentOrderId = orderId

                        // 创建货币供应商订单成功，执行发起支付
                        billingHandler?.doBilling(orderId, productId)

                        // 保存新建的订单到本地
                        LeakageOrderManager.Companion.getInstance().addOrder(orderId)
                    }
                }

                // A failed server order is reported as -1 with first-recharge status 1, and
                // LeakageOrderManager returns to READY_STATE.
                override fun onError(code: Int, message: String?) {
                    traceOrderResult(0, "")
                    notifyPayResult(-1, 1)
                    // 创建服务器订单出错，重置支付状态
                    LeakageOrderManager.Companion.getInstance().billingState = LeakageOrderManager.BillingState.READY_STATE
                    AppBillingManager.Companion.getInstance().traceDebugBillingEvent(
                        this@BridgeBillingPresenter.javaClass.simpleName,
                        "createOrder",
                        "createOrderError"
                    )
                }
            })
    }

    private fun doQueryProducts() {
        // 执行查询之前，需先检查查询状态
        val checkQueryMap = JSONObject()
        checkQueryMap["isQuerying"] = querying
        AppBillingManager.Companion.getInstance().traceDebugBillingEvent(
            this.javaClass.simpleName,
            "doQueryProducts",
            "checkQueryProductApi",
            checkQueryMap.toJSONString()
        )
        // While a query is outstanding, repeated calls only emit the check trace and start
        // nothing.
        if (!querying) {
            AppBillingManager.Companion.getInstance().traceDebugBillingEvent(
                this.javaClass.simpleName,
                "doQueryProducts",
                "queryPurchases"
            )
            querying = true
            // Purchases are always queried, but product details only once queryProductIds has been
            // supplied.
            billingHandler?.queryPurchases()
            if (queryProductIds != null) {
                AppBillingManager.Companion.getInstance().traceDebugBillingEvent(
                    this.javaClass.simpleName,
                    "doQueryProducts",
                    "queryPurchaseDetails"
                )
                // 先调用谷歌sdk执行商品查询
                billingHandler?.queryPurchaseDetails(queryProductIds)
            }
        }
    }

    /**
     * 在已缓存的商品集合中查找商品信息
     */
    private fun findProductDetails(productId: String): GoogleProductDetails? {
        // A linear scan that returns the first match. It returns null before any non-empty detail
        // list has been cached.
        if (productDetailList != null) {
            for (googleProductDetails in productDetailList!!) {
                if (productId == googleProductDetails.productId) {
                    return googleProductDetails
                }
            }
        }
        return null
    }

    private fun traceOrderResult(resultCode: Int, orderId: String?) {
        val traceParams = HashMap<String?, Any?>()
        traceParams["state"] = resultCode
        traceParams["order_id"] = orderId ?: ""
        TraceEventManager.getInstance().trackEventWithParams(
            Utils.getApp().applicationContext,
            "after_platform_order",
            "pay",
            traceParams
        )
    }

    private fun tracePrePlatformOrder(
        productId: String?,
        priceAmountMicros: Long,
        priceCurrencyCode: String?
    ) {
        val traceParams = HashMap<String?, Any?>()
        traceParams["product_id"] = productId
        traceParams["price_amount_micros"] = priceAmountMicros
        traceParams["price_currency_code"] = priceCurrencyCode
        TraceEventManager.getInstance().trackEventWithParams(
            Utils.getApp().applicationContext,
            "pre_platform_order",
            "pay",
            traceParams
        )
    }

    private fun traceStorePayResult(resultCode: Int, errorCode: Int, errorMsg: String?) {
        val traceParams = HashMap<String?, Any?>()
        traceParams["state"] = resultCode
        traceParams["errorCode"] = errorCode
        traceParams["errorMsg"] = errorMsg
        TraceEventManager.getInstance().trackEventWithParams(
            Utils.getApp().applicationContext,
            "store_pay",
            "pay",
            traceParams
        )
    }

    /**
     * 从Google Play查询结束后回调
     */
    override fun onQueryPurchaseDetails(detailList: MutableList<GoogleProductDetails>?) {
        var hasDetails = false
        querying = false
        // A null or empty result sends null to the callback and keeps the previously cached list,
        // so findProductDetails can still match older details.
        if (CollectionUtils.isEmpty(detailList)) {
            productDetailsCallback?.onResult(null)
        } else {
            hasDetails = true
            // A non-empty result replaces the cache used later by doVerifyPayData.
            productDetailList = detailList
            productDetailsCallback?.onResult(detailList)
        }
        val debugMap = JSONObject()
        debugMap["has_purchase_details"] = hasDetails
        AppBillingManager.Companion.getInstance().traceDebugBillingEvent(
            javaClass.simpleName,
            "onQueryPurchaseDetails",
            "onResponsePurchaseDetails",
            debugMap.toJSONString()
        )
    }

    override fun onQueryPurchasesFinished(responseCode: Int) {
        // This clears querying even if the product-detail query started alongside it is still
        // pending.
        querying = false
        val debugMap = JSONObject()
        debugMap["result_code"] = responseCode
        AppBillingManager.Companion.getInstance().traceDebugBillingEvent(
            this.javaClass.simpleName,
            "onQueryPurchasesFinished",
            "onResponseQueryPurchase",
            debugMap.toJSONString()
        )
    }

    /**
     * Google Play服务连接结果回调，连接成功后执行商品查询
     */
    override fun onInitServiceConnectedResult(responseCode: Int) {
        querying = false
        // Only response code 0 triggers a query. The flag is cleared first so that doQueryProducts
        // does not skip a fresh connection.
        if (responseCode == 0) {
            doQueryProducts()
        }
    }

    override fun onConsumeFinished(
        type: Int,
        isPaySource: Boolean,
        googlePurchase: GooglePurchase?
    ) {
    }

    /**
     * GP端已存在已支付但未消耗的订单
     */
    override fun onItemAlreadyOwned() {
        AppBillingManager.Companion.getInstance().traceDebugBillingEvent(
            this.javaClass.simpleName,
            "onResponseGoogleBillingResult",
            "onItemAlreadyOwned"
        )
    }

    /**
     * The cancel trace uses state 2 and the pay callback receives -2.
     */
    override fun onPayCancel() {
        traceStorePayResult(2, 0, "")
        notifyPayResult(-2, 1)

        // 如果已经生成服务器订单，则通知服务器取消此订单
        val debugMap = JSONObject()
        val hasCurrentPurchase = StringUtils.isNotEmpty(currentOrderId)
        debugMap["has_cur_order_id"] = hasCurrentPurchase
        if (hasCurrentPurchase) {
            debugMap["cur_order_id"] = currentOrderId
        }
        AppBillingManager.Companion.getInstance().traceDebugBillingEvent(
            javaClass.simpleName,
            "onResponseGoogleBillingResult",
            "onPayCancel",
            debugMap.toJSONString()
        )
        // currentOrderId is cleared before the cancel request, so a repeated cancel callback does
        // not cancel the same order twice. This path passes reason 1 and also drops the order from
        // LeakageOrderManager's local store.
        if (hasCurrentPurchase) {
            val orderId = currentOrderId
            currentOrderId = ""
            BillingApiRequest.Companion.getInstance().doCancelOrder(orderId, 1)
            LeakageOrderManager.Companion.getInstance()
                .removeOrder(orderId)
        }
    }

    override fun onPayError(resultCode: Int) {
        val debugMap = JSONObject()
        val hasCurrentPurchase = StringUtils.isNotEmpty(currentOrderId)
        debugMap["has_cur_order_id"] = hasCurrentPurchase
        if (hasCurrentPurchase) {
            debugMap["cur_order_id"] = currentOrderId
        }
        debugMap["is_pay_source"] = billingHandler?.paySource
        debugMap["result_code"] = resultCode
        AppBillingManager.Companion.getInstance().traceDebugBillingEvent(
            javaClass.simpleName,
            "onResponseGoogleBillingResult",
            "onPayError"
        )
        // When paySource is not true, nothing is reported to payCallback and the server order is
        // left in place.
        if (billingHandler?.paySource == true) {
            // 支付源为应用内支付失败，直接回调支付结果
            traceStorePayResult(0, resultCode, "google应用内支付失败")
            notifyPayResult(-1, 1)

            // 如果已经生成服务器订单，则通知服务器取消此订单
            if (StringUtils.isNotEmpty(currentOrderId)) {
                val orderId = currentOrderId
                currentOrderId = ""
                // This path passes reason 2, and unlike onPayCancel it does not remove the order
                // from LeakageOrderManager.
                BillingApiRequest.Companion.getInstance().doCancelOrder(orderId, 2)
            }
        }
    }

    override fun doVerifyPayData(
        googlePurchase: GooglePurchase?,
        isPaySource: Boolean
    ) {
        // 日志上报
        traceStorePayResult(1, 0, "")

        // 数据分析内购结果
        if (googlePurchase == null) {
            return
        }
        val sku = googlePurchase.productIds[0]
        val sDetail = findProductDetails(sku)
        if (sDetail == null) {
            return
        }
        // Converts the cached micros price with the presenter's toCurrencyAmount. The revenue
        // event is only sent when the first product id matched a cached detail.
        val priceUSD = billingHandler!!.toCurrencyAmount(sDetail.priceAmountMicros)
        val data = HashMap<String?, Any>()
        data["af_revenue"] = priceUSD.toString()
        data["af_content_type"] = "category_a"
        data["af_content_name"] = sDetail.name
        data["af_content_id"] = if (StringUtils.isEmpty(googlePurchase.orderId)) "" else googlePurchase.orderId
        data["af_currency"] = sDetail.priceCurrencyCode
        data["app_order_id"] = googlePurchase.appOrderId
        data["product_id"] = if (googlePurchase.productIds.isNotEmpty()) googlePurchase.productIds[0] else ""
        data["originalJson"] = googlePurchase.originalJson
        data["signature"] = googlePurchase.signature
        // A purchase that did not come from the paying flow (isPaySource false) is flagged as a
        // replenishment with 1.
        data["is_replenish"] = if (isPaySource) 0 else 1
        TraceEventManager.getInstance().trackEventWithParams(
            Utils.getApp(),
            "af_pay_complete_purchase",
            "pay",
            data
        )
    }

    /**
     * 是否可用
     */
    val isStoreAvailable: Boolean
        get() = billingHandler != null && AppStoreUtils.isGooglePlayInstalled()

    /**
     * Steps run in this order: reset the order state, trace, set CONNECTING_STATE, settle any
     * leakage purchase, and only then create a new server order.
     */
    fun doPurchase(
        productId: String,
        priceAmountMicros: Long,
        priceCurrencyCode: String,
        callback: OnCallbackResult<PayResult?>?
    ) {
        // Clearing the id first keeps a cancel or error on this attempt from cancelling a previous
        // attempt's order.
        currentOrderId = ""
        payCallback = callback
        tracePrePlatformOrder(productId, priceAmountMicros, priceCurrencyCode)

        // 重置支付状态为进入支付流程
        LeakageOrderManager.Companion.getInstance().billingState = LeakageOrderManager.BillingState.CONNECTING_STATE

        // 判断是否有已支付未回调订单，有则优先进行验证回调
        val leakagePurchase: GooglePurchase? =
            LeakageOrderManager.Companion.getInstance().getLeakagePurchase()
        val debugMap = JSONObject()
        debugMap["has_leakage_purchase"] = leakagePurchase != null
        if (leakagePurchase != null) {
            debugMap["leakage_purchase_order_id"] = leakagePurchase.orderId
            debugMap["leakage_purchase_app_order_id"] = leakagePurchase.appOrderId
        }
        AppBillingManager.Companion.getInstance().traceDebugBillingEvent(
            javaClass.simpleName,
            "doPurchase",
            "checkLeakagePurchase",
            debugMap.toJSONString()
        )
        // A pending leakage purchase is verified before a new order is made. Success continues
        // into createOrder, and an error ends the attempt with -1 and READY_STATE.
        if (leakagePurchase != null) {
            billingHandler?.verifyPayData(
                leakagePurchase,
                false,
                false,
                object : OnResultAndErrorCallback<JSONObject> {
                    // createOrder runs only inside this callback, so the new order never starts
                    // before the leakage verification has finished.
                    override fun onResult(data: JSONObject?) {
                        // 验证结束，执行创建订单流程
                        createOrder(
                            productId,
                            priceAmountMicros,
                            priceCurrencyCode
                        )
                        AppBillingManager.Companion.getInstance()
                            .traceDebugBillingEvent(
                                this@BridgeBillingPresenter.javaClass.simpleName,
                                "doPurchase",
                                "doVerifyPayDataSuccess"
                            )
                    }

                    override fun onError(code: Int, message: String?) {
                        notifyPayResult(-1, 1)
                        // 验证出错，重置支付状态
                        LeakageOrderManager.Companion.getInstance()
                            .billingState = LeakageOrderManager.BillingState.READY_STATE
                        AppBillingManager.Companion.getInstance()
                            .traceDebugBillingEvent(
                                this@BridgeBillingPresenter.javaClass.simpleName,
                                "doPurchase",
                                "doVerifyPayDataError"
                            )
                    }
                })
        } else {
            // 创建货币商订单
            createOrder(productId, priceAmountMicros, priceCurrencyCode)
        }
    }

    /**
     * Each call goes through the billingHandler getter, so it is a no-op until AppBillingManager
     * has a presenter registered under 1.
     */
    fun attachListeners() {
        billingHandler?.setBillingUpdatesListener(this)
        billingHandler?.setFirstReChargeListener(this)
    }

    /**
     * 拉取商品详情
     */
    fun queryProductDetails(
        productList: ArrayList<String>,
        callback: OnCallbackResult<MutableList<GoogleProductDetails>>
    ) {
        // This overwrites the previous callback. If a query is already running, no new one starts
        // and the pending result goes to this newer callback.
        queryProductIds = productList
        productDetailsCallback = callback
        doQueryProducts()
    }

    fun refreshPurchases() {
        // Unlike doQueryProducts, this ignores and does not set the querying flag.
        billingHandler?.queryPurchases()
    }

    override fun onFirstReCharge(purchase: JSONObject?, isPaySource: Boolean) {
        // Only results from the paying flow reach payCallback, and replenished purchases are
        // ignored here.
        if (isPaySource) {
            MetaLog.debugMessage("首充Log 充值结果 是否首充 onFirstReCharge() data=$purchase")
            var firstReChargeStatus = 1
            if (purchase != null) {
                // A missing firstRechargeStatus key, or a null purchase, leaves the status at 1.
                // For example, {"firstRechargeStatus":0} reports PayResult(0, 0).
                firstReChargeStatus = JsonUtils.getInt(
                    purchase.toJSONString(),
                    "firstRechargeStatus",
                    1
                )
                MetaLog.debugMessage("首充Log 充值结果 是否首充 onFirstReCharge() firstRechargeStatus=$firstReChargeStatus")
            }
            notifyPayResult(0, firstReChargeStatus)
        }
    }
}
