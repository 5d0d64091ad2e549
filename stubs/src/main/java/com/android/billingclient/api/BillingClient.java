// Stand-in for Play Billing's BillingClient (billing 5.1.0 is on the class path, but its client needs the
// Play Store service, absent here). Shadows the library class: answers from a catalogue of products
// (addProduct) and is unpaid: no purchases, and a purchase flow ends USER_CANCELED unless a test's
// own call set a purchase for that product (setPurchase, given whole or signed at the flow). Other library classes are the real ones.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3, FEATURE_NOT_SUPPORTED = -2, SERVICE_DISCONNECTED = -1, OK = 0, USER_CANCELED = 1,
                SERVICE_UNAVAILABLE = 2, BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4, DEVELOPER_ERROR = 5,
                ERROR = 6, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp", SUBS = "subs";
    }

    public @interface SkuType {
        String INAPP = "inapp", SUBS = "subs";
    }

    private static final Map<String, String> CATALOGUE = new LinkedHashMap<>();
    /** A test's purchase for a product, made at the flow from the flow's obfuscatedAccountId. */
    private interface Sale {
        Purchase make(String accountId) throws Exception;
    }

    private static final Map<String, Sale> FOR_SALE = new LinkedHashMap<>();
    private static final List<Purchase> OWNED = new ArrayList<>();

    /** The store's product listing (ProductDetails JSON: productId, type, title, name, description, oneTimePurchaseOfferDetails). */
    public static void addProduct(String productDetailsJson) throws Exception {
        CATALOGUE.put(new JSONObject(productDetailsJson).getString("productId"), productDetailsJson);
    }

    /** A test's purchase: the next purchase flow for this product succeeds with it. */
    public static void setPurchase(String productId, String originalJson, String signature) throws Exception {
        Purchase purchase = new Purchase(originalJson, signature);
        FOR_SALE.put(productId, accountId -> purchase);
    }

    /** A test's purchase made at the flow, as the store does: purchase data bound to the flow's obfuscatedAccountId, signed by signer. */
    public static void setPurchase(String productId, String originalJson, java.util.function.UnaryOperator<String> signer) {
        FOR_SALE.put(productId, accountId -> {
            String json = new JSONObject(originalJson).put("obfuscatedAccountId", accountId).toString();
            return new Purchase(json, signer.apply(json));
        });
    }

    public static void reset() {
        CATALOGUE.clear();
        FOR_SALE.clear();
        OWNED.clear();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This does nothing here, and build() accepts a builder without it or without a listener,
         * whereas the library's build() throws IllegalArgumentException in either case.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static Builder newBuilder(@NonNull Context context) {
        return new Builder();
    }

    private final PurchasesUpdatedListener listener;
    /**
     * Only isReady and isFeatureSupported read this flag, so the queries, launchBillingFlow and
     * consumeAsync still answer before setup finishes or after endConnection, whereas the library
     * replies SERVICE_DISCONNECTED.
     */
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("").build();
    }

    public boolean isReady() {
        return ready;
    }

    /** Like the service binding, setup finishes later on the main thread. */
    public void startConnection(@NonNull BillingClientStateListener l) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            l.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * The feature name is ignored, so every feature reports OK once connected, whereas the library
     * answers for each feature separately.
     */
    public BillingResult isFeatureSupported(String feature) {
        return result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    @SuppressWarnings("unchecked")
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> out = new ArrayList<>();
        try {
            for (QueryProductDetailsParams.Product p : (List<QueryProductDetailsParams.Product>) (List<?>) params.zza()) {
                if (CATALOGUE.containsKey(p.zza())) out.add(new ProductDetails(CATALOGUE.get(p.zza())));
            }
        } catch (Exception e) {
            l.onProductDetailsResponse(result(BillingResponseCode.ERROR), out);
            return;
        }
        // As Play does, the answer comes on the main thread, so answers never overlap.
        new Handler(Looper.getMainLooper()).post(() -> l.onProductDetailsResponse(result(BillingResponseCode.OK), out));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> out = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                if (!CATALOGUE.containsKey(sku)) continue;
                JSONObject p = new JSONObject(CATALOGUE.get(sku));
                JSONObject offer = p.optJSONObject("oneTimePurchaseOfferDetails");
                JSONObject s = new JSONObject().put("productId", sku).put("type", p.optString("type"))
                        .put("title", p.optString("title")).put("description", p.optString("description"));
                if (offer != null) s.put("price", offer.optString("formattedPrice"))
                        .put("price_amount_micros", offer.optLong("priceAmountMicros")).put("price_currency_code", offer.optString("priceCurrencyCode"));
                out.add(new SkuDetails(s.toString()));
            }
        } catch (Exception e) {
            l.onSkuDetailsResponse(result(BillingResponseCode.ERROR), out);
            return;
        }
        l.onSkuDetailsResponse(result(BillingResponseCode.OK), out);
    }

    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        String productId = null;
        List<?> products = params.zzf();
        if (products != null && !products.isEmpty()) {
            productId = ((BillingFlowParams.ProductDetailsParams) products.get(0)).zza().getProductId();
        } else if (!params.zze().isEmpty()) {
            productId = ((SkuDetails) params.zze().get(0)).getSku();
        }
        Sale sale = FOR_SALE.remove(productId);
        Purchase p = null;
        if (sale != null) {
            try {
                p = sale.make(params.zzb());
            } catch (Exception e) {
                return result(BillingResponseCode.DEVELOPER_ERROR);
            }
        }
        // As in Play, the outcome comes after the purchase screen, on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        if (p == null) {
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
            return result(BillingResponseCode.OK);
        }
        OWNED.add(p);
        List<Purchase> list = new ArrayList<>();
        list.add(p);
        main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), list));
        return result(BillingResponseCode.OK);
    }

    /**
     * The product type in params is ignored, so in-app and subscription purchases come back
     * together, whereas the library returns only the requested type.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        l.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>(OWNED));
    }

    /**
     * The type is ignored here too, and the history holds only purchases still owned, because
     * consumeAsync removes them; the library keeps consumed purchases in the history.
     */
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener l) {
        List<PurchaseHistoryRecord> out = new ArrayList<>();
        try {
            for (Purchase p : OWNED) out.add(new PurchaseHistoryRecord(p.getOriginalJson(), p.getSignature()));
        } catch (Exception ignored) {
        }
        l.onPurchaseHistoryResponse(result(BillingResponseCode.OK), out);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        for (Purchase p : OWNED) {
            if (p.getPurchaseToken().equals(params.getPurchaseToken())) {
                OWNED.remove(p);
                l.onConsumeResponse(result(BillingResponseCode.OK), params.getPurchaseToken());
                return;
            }
        }
        l.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), params.getPurchaseToken());
    }
}
