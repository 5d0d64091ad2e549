/*
 * Runs the Pay module round trip. Unity asks for product details, then buys twice: first with no
 * purchase registered, then with a signed one. Before any Pay call, the test logs in a visitor
 * against the local API server, adds the product to BillingClient, starts billing on an activity
 * and registers PayModuleDelegate, in that order. Each purchase result is compared as a whole JSON
 * string.
 */
package com.lannelix.unity.bridge

import android.app.Activity
import android.content.ComponentName
import com.android.billingclient.api.BillingClient
import com.lannelix.unity.bridge.BridgeTestUtil.awaitToUnity
import com.lannelix.unity.bridge.BridgeTestUtil.register
import com.lannelix.unity.bridge.BridgeTestUtil.send
import com.lannelix.unity.bridge.pay.PayModuleDelegate
import com.meta.common.constants.SettingFlags
import com.meta.common.context.AppContext
import com.meta.common.manager.billing.AppBillingManager
import com.meta.common.manager.user.UserManager
import com.meta.common.network.api.RetrofitApiManager
import com.meta.common.network.api.global.GlobalApiService
import com.meta.core.network.request.RequestJsonBody
import com.meta.core.utils.Utils
import com.unity3d.player.UnityPlayer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.LocalApiServer

/** J17: Unity's Pay module → product details; purchase → server order → billing stand-in → server verify → responsePayResult. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PayModuleTest {
    private fun buy(): String {
        // Clearing first matters: awaitToUnity would otherwise return the previous purchase's
        // responsePayResult at once.
        UnityPlayer.RECEIVED.clear()
        send("Pay", "doPurchase", "{\"productId\":\"diamond_60\",\"priceAmountMicros\":990000,\"priceCurrencyCode\":\"USD\"}")
        return awaitToUnity("Pay", "responsePayResult").toJSONString()
    }

    @Test
    fun queryCancelAndVerifiedPurchaseReachUnity() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app); AppContext.init(app); SettingFlags.init(app) // as CommonApplication does
        LocalApiServer.startShared()
        // Registers an exported store activity so the package manager reports the store as
        // installed.
        val store = shadowOf(app.packageManager) // the Play Store is installed
        store.addOrUpdateActivity(store.addActivityIfNotPresent(ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity")).apply { exported = true })
        val user = runBlocking {
            // Blocks until the visitor login returns; !! fails the test if the server gives no
            // user.
            RetrofitApiManager.getInstance().createService(GlobalApiService::class.java).loginByVisitor(RequestJsonBody().toRequestBody())!!
        }
        UserManager.getInstance().onVisitorLoginSuccess(user)
        // Starts from no products or purchases, then adds the one product the Pay calls use,
        // priced at 990000 micros.
        BillingClient.reset()
        BillingClient.addProduct("{\"productId\":\"diamond_60\",\"type\":\"inapp\",\"title\":\"60\",\"name\":\"60 diamonds\",\"description\":\"d\","
                + "\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":990000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$0.99\"}}")
        AppBillingManager.getInstance().initGooglePay(Robolectric.buildActivity(Activity::class.java).setup().get())
        register(PayModuleDelegate::class.java)

        send("Pay", "queryProductDetails", "{\"productIds\":\"diamond_60\"}")
        val details = awaitToUnity("Pay", "responseProductDetails")
        assertEquals(0, details.getIntValue("status"))
        // Status 0 with the product's micros shows the details came back from BillingClient for
        // the requested id.
        assertEquals(990000L, details.getJSONArray("productDetails").getJSONObject(0).getLongValue("priceAmountMicros"))

        // No purchase is set for the product, so the flow ends with status -2; firstRechargeStatus
        // is still 1.
        assertEquals("the store answers unpaid: user cancel", "{\"status\":-2,\"firstRechargeStatus\":1}", buy())

        // The purchase is signed through LocalApiServer.purchaseSignature, so the server's verify
        // step accepts it and the result turns to status 0.
        BillingClient.setPurchase("diamond_60", "{\"orderId\":\"GPA.7\",\"productId\":\"diamond_60\",\"purchaseToken\":\"tok-7\","
                + "\"purchaseState\":0,\"purchaseTime\":1}") { LocalApiServer.purchaseSignature(it) }
        assertEquals("verified by the server: first recharge", "{\"status\":0,\"firstRechargeStatus\":1}", buy())
    }
}
