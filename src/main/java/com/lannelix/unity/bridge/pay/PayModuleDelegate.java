/*
 * Pay module of the Unity bridge, held as a lazily created singleton. Unity's queryProductDetails
 * and doPurchase requests are forwarded to BridgeBillingManager. sendProductDetails and
 * sendPayResult push the replies to Unity under the Pay module name. isCacheable returns false for
 * this module.
 */
package com.lannelix.unity.bridge.pay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meta.common.manager.billing.BridgeBillingManager;
import com.meta.common.trace.TraceEventManager;
import com.meta.components.apusic.inter.pay.presenter.google.GoogleProductDetails;
import com.meta.core.utils.CollectionUtils;
import com.meta.core.utils.StringUtils;
import com.meta.core.utils.Utils;
import com.lannelix.unity.bridge.module.BaseModuleDelegate;
import com.lannelix.unity.bridge.protocol.delegate.UnityProtocolDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PayModuleDelegate  extends BaseModuleDelegate {

    private static PayModuleDelegate sInstance;

    private PayModuleDelegate() {}

    public static PayModuleDelegate getInstance(){
        if(sInstance == null) synchronized (PayModuleDelegate.class){
            if (sInstance == null){
                sInstance = new PayModuleDelegate();
            }
        }

        return sInstance;
    }

    /**
     * isSubscriptions is sent under the firstRechargeStatus key. The direct UnityProtocolDelegate
     * call sends what doCallUnityMessage would.
     */
    public void sendPayResult(int status, int isSubscriptions) {
        JSONObject payResultObj = new JSONObject();
        payResultObj.put("status", status);
        payResultObj.put("firstRechargeStatus", isSubscriptions);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), Function.InterfaceName.RESPONSE_PAY_RESULT, payResultObj);
    }

    /**
     * A null or empty list still sends an empty productDetails array with the given status. Each
     * item is converted with JSON.toJSON. The same array is also passed as a JSON string under
     * product_details to a store_product_details trace event.
     */
    public void sendProductDetails(List<GoogleProductDetails> detailsList, int status) {
        JSONObject resultObject = new JSONObject();
        resultObject.put("status", status);
        JSONArray data = new JSONArray();
        if (CollectionUtils.isNotEmpty(detailsList)) {
            for (GoogleProductDetails details : detailsList) {
                data.add(JSON.toJSON(details));
            }
        }
        resultObject.put("productDetails", data);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), Function.InterfaceName.RESPONSE_PRODUCT_DETAILS, resultObject);

        HashMap<String, Object> params = new HashMap<>();
        params.put("product_details", data.toJSONString());
        TraceEventManager.getInstance().trackEventWithParams(Utils.getApp().getApplicationContext(), "store_product_details", "pay", params);
    }

    @Override
    public void onReceiverUnityMessage(String interfaceName, JSONObject jsonObj) {
        if(Function.InterfaceName.QUERY_PRODUCT_DETAILS.equals(interfaceName)){
            // A missing or empty productIds sends no query and no reply. The value is split on
            // commas with no trimming: "a,b" becomes [a, b], but "a, b" keeps the leading space on
            // the second id.
            if (jsonObj.containsKey("productIds")) {
                String productIds = jsonObj.getString("productIds");
                if (StringUtils.isNotEmpty(productIds)) {
                    ArrayList<String> ids = new ArrayList<>();
                    Collections.addAll(ids, productIds.split(","));
                    BridgeBillingManager.Companion.getInstance().queryProductListDetail(ids);
                }
            }
        }else if (Function.InterfaceName.DO_PURCHASE.equals(interfaceName)) {
            // Without productId nothing happens. If priceAmountMicros is missing, getLong returns
            // null and unboxing throws. That case, and any exception thrown by doPurchase, is
            // reported to Unity as status -100 with firstRechargeStatus 1.
            if (jsonObj.containsKey("productId")) {
                try {
                    String productId = jsonObj.getString("productId");
                    String priceCurrencyCode = jsonObj.getString("priceCurrencyCode");
                    long priceAmountMicros = jsonObj.getLong("priceAmountMicros");
                    BridgeBillingManager.Companion.getInstance().doPurchase(productId, priceAmountMicros, priceCurrencyCode);
                } catch (Exception e) {
                    // 出错了就发起提示
                    getInstance().sendPayResult(-100, 1);
                }
            }
        }
    }

    /**
     * Overrides the base default of true.
     */
    @Override
    public boolean isCacheable() {
        return false;
    }

    /**
     * Name used both for lookup in the factory and on every response sent to Unity.
     */
    @Override
    public String getModuleName() {
        return "Pay";
    }
}
