/*
 * Checks that a purchase still owned when billing connects is handed to doVerifyPayData again.
 * BillingClient is reset and given one product and one purchase of it, whose account id field
 * carries the app order id. A first presenter from PayManager buys the product through doBilling.
 * The verified list is then emptied and a second presenter is built. The second presenter's
 * connect alone must report the purchase with token tok-1 and order-1.
 */
package com.meta.components.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.meta.components.apusic.inter.pay.presenter.google.GoogleBillingUpdatesListener;
import com.meta.components.apusic.inter.pay.presenter.google.GooglePurchase;
import com.meta.components.apusic.inter.pay.presenter.google.GoogleProductDetails;
import com.meta.components.apusic.inter.pay.presenter.google.IGooglePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** J17: a purchase left unverified (not consumed) is sent for verification again when billing next connects. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GooglePayPresenterTest {
    /**
     * Filled by every presenter's listener across both connects; the test clears it between them,
     * so only the second connect counts.
     */
    private final List<GooglePurchase> verified = new ArrayList<>();

    /**
     * Each call goes through PayManager.getInstance().init on a new activity, and the cast holds
     * only if init returns an IGooglePresenter for this argument.
     */
    private IGooglePresenter presenter(Activity activity) {
        IGooglePresenter p = (IGooglePresenter) PayManager.getInstance().init(activity, 1);
        p.setBillingUpdatesListener(new GoogleBillingUpdatesListener() {
            public void onInitServiceConnectedResult(int code) { }
            public void onConsumeFinished(int token, boolean isVerify, GooglePurchase purchase) { }
            public void onQueryPurchaseDetails(List<GoogleProductDetails> details) { }
            public void onQueryPurchasesFinished(int resultCode) { }
            public void onPayError(int code) { }
            public void onPayCancel() { }
            public void doVerifyPayData(GooglePurchase purchase, boolean autoAck) { verified.add(purchase); }
            public void onItemAlreadyOwned() { }
        });
        // Idles the main looper so that work the presenter posted while connecting has run before
        // it is returned.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return p;
    }

    @Test
    public void ownedPurchaseIsVerifiedAgainOnConnect() throws Exception {
        // Reset first so that products and purchases from other tests are gone.
        BillingClient.reset();
        BillingClient.addProduct("{\"productId\":\"coins_100\",\"type\":\"inapp\",\"title\":\"100 coins\",\"name\":\"100 coins\","
                + "\"description\":\"d\",\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":990000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$0.99\"}}");
        // The purchase token tok-1 and the order-1 account id are the values the final assertions
        // read back; sig-1 is passed as the signature.
        BillingClient.setPurchase("coins_100", "{\"orderId\":\"GPA.1\",\"productId\":\"coins_100\",\"purchaseToken\":\"tok-1\","
                + "\"purchaseState\":0,\"obfuscatedAccountId\":\"order-1\",\"purchaseTime\":1}", "sig-1");
        // Completes a purchase of coins_100 under app order order-1.
        presenter(Robolectric.buildActivity(Activity.class).setup().get()).doBilling("order-1", "coins_100");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Anything verified during the purchase itself is dropped, so the assertions see only what
        // the reconnect sent.
        verified.clear();
        // A second presenter on a new activity reconnects; its helper idles the looper, so
        // verification has happened by the time it returns.
        presenter(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("tok-1", verified.get(0).getPurchaseToken());
        // order-1 is both the value passed to doBilling and the account id in the purchase JSON.
        assertEquals("order-1", verified.get(0).getAppOrderId());
    }
}
