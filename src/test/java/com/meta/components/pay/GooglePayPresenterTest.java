package com.meta.components.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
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
import java.util.Collections;
import java.util.List;

/** J17: product details, unpaid purchase flow, a set purchase sent for verification, re-query on connect. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GooglePayPresenterTest {
    private final List<String> events = new ArrayList<>();
    private final List<GooglePurchase> verified = new ArrayList<>();

    private IGooglePresenter presenter(Activity activity) {
        IGooglePresenter p = (IGooglePresenter) PayManager.getInstance().init(activity, 1);
        p.setBillingUpdatesListener(new GoogleBillingUpdatesListener() {
            public void onInitServiceConnectedResult(int code) { events.add("connected:" + code); }
            public void onConsumeFinished(int token, boolean isVerify, GooglePurchase purchase) { }
            public void onQueryPurchaseDetails(List<GoogleProductDetails> details) { events.add("details:" + JSON.toJSONString(details)); }
            public void onQueryPurchasesFinished(int resultCode) { }
            public void onPayError(int code) { events.add("error:" + code); }
            public void onPayCancel() { events.add("cancel"); }
            public void doVerifyPayData(GooglePurchase purchase, boolean autoAck) { verified.add(purchase); }
            public void onItemAlreadyOwned() { events.add("owned"); }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return p;
    }

    @Test
    public void queryPurchaseVerifyAndRequery() throws Exception {
        BillingClient.reset();
        BillingClient.addProduct("{\"productId\":\"coins_100\",\"type\":\"inapp\",\"title\":\"100 coins\",\"name\":\"100 coins\","
                + "\"description\":\"d\",\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":990000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$0.99\"}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IGooglePresenter p = presenter(activity);

        p.queryPurchaseDetails(Collections.singletonList("coins_100"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String details = events.stream().filter(e -> e.startsWith("details:")).findFirst().orElse("");
        assertTrue(details, details.contains("\"productId\":\"coins_100\"") && details.contains("\"formattedPrice\":\"$0.99\""));

        p.doBilling("order-1", "coins_100");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.contains("cancel"));
        assertTrue(verified.isEmpty());

        BillingClient.setPurchase("coins_100", "{\"orderId\":\"GPA.1\",\"productId\":\"coins_100\",\"purchaseToken\":\"tok-1\","
                + "\"purchaseState\":0,\"obfuscatedAccountId\":\"order-1\",\"purchaseTime\":1}", "sig-1");
        p.doBilling("order-1", "coins_100");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, verified.size());
        assertEquals("order-1", verified.get(0).getAppOrderId());
        assertEquals("sig-1", verified.get(0).getSignature());

        verified.clear();
        presenter(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("the owned purchase is verified again on connect", "tok-1", verified.get(0).getPurchaseToken());
    }
}
