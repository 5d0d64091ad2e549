/*
 * Sits between GoogleBillingCenter and a GoogleBillingUpdatesListener, converting Play Billing's
 * Purchase, ProductDetails and SkuDetails into the app's Google* beans and routing billing events
 * onward. queryPurchaseDetails caches the latest product or SKU details. doBilling records the
 * account id as a pending payload for the product, then launches a flow from that cache or fetches
 * the details again when nothing matches. Purchase updates and inventory queries both go through
 * handlePurchaseResult, which passes each completed purchase to the listener for verification;
 * consumeAsync follows and onConsumeFinished reports the outcome. Events that arrive before
 * setBillingUpdatesListener is called are dropped.
 */
package com.meta.components.pay;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import java.util.Collections;
import com.meta.components.apusic.inter.pay.IPayController;
import com.meta.components.apusic.inter.pay.presenter.google.GoogleBillingUpdatesListener;
import com.meta.components.apusic.inter.pay.presenter.google.GoogleProductDetails;
import com.meta.components.apusic.inter.pay.presenter.google.GooglePurchase;
import com.meta.components.apusic.inter.pay.presenter.google.IGooglePresenter;
import com.meta.components.pay.billingclient.GoogleBillingCenter;
import com.meta.components.pay.billingclient.GoogleBillingConsumeBean;
import com.meta.components.pay.billingclient.OnProductDetailsResponseListener;
import com.meta.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class GooglePayPresenter implements IGooglePresenter, GoogleBillingCenter.BillingUpdatesListener {
    private final IPayController payController;
    private final GoogleBillingCenter billingCenter;
    private GoogleBillingUpdatesListener billingUpdatesListener;
    /**
     * Maps a product id to the account id given to doBilling. An entry is removed when its flow
     * launches, so one doBilling launches at most one flow, and a second doBilling for the same id
     * before launch replaces the first account id.
     */
    private ConcurrentHashMap<String, String> pendingPayloads;
    /**
     * Only one of the two detail caches is filled at a time: each query response sets its own list
     * and nulls the other.
     */
    private List<SkuDetails> skuDetailsList;
    List<ProductDetails> productDetailsList;

    /**
     * The billing center reports back to this presenter and is registered with the controller as a
     * lifecycle observer; with PayManager that registration only takes effect for an
     * AppCompatActivity.
     */
    private GooglePayPresenter(Activity activity, IPayController payController) {
        this.payController = payController;
        this.billingCenter = new GoogleBillingCenter(activity, this);
        payController.addObserver(billingCenter);
        pendingPayloads = new ConcurrentHashMap<>();
    }

    /**
     * Price fields are copied only when the product has one-time offer details, so for a product
     * without them the price, formatted price and currency stay unset. Null input gives null.
     */
    private GoogleProductDetails toGoogleProductDetails(ProductDetails details) {
        if (details != null) {
            GoogleProductDetails productDetails = new GoogleProductDetails();
            productDetails.setProductId(details.getProductId());
            if (details.getOneTimePurchaseOfferDetails() != null) {
                productDetails.setPriceAmountMicros(details.getOneTimePurchaseOfferDetails().getPriceAmountMicros());
                productDetails.setFormattedPrice(details.getOneTimePurchaseOfferDetails().getFormattedPrice());
                productDetails.setPriceCurrencyCode(details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
            }
            productDetails.setName(details.getName());
            productDetails.setTitle(details.getTitle());
            productDetails.setDescription(details.getDescription());
            productDetails.setProductType(details.getProductType());
            return productDetails;
        }
        return null;
    }

    /**
     * Builds the same bean from the older SkuDetails type. The name comes from the "name" key of
     * the raw JSON; a parse failure is printed and leaves only the name unset.
     */
    private GoogleProductDetails skuToGoogleProductDetails(SkuDetails skuDetails) {
        if (skuDetails != null) {
            GoogleProductDetails productDetails = new GoogleProductDetails();
            productDetails.setProductId(skuDetails.getSku());
            productDetails.setPriceAmountMicros(skuDetails.getPriceAmountMicros());
            productDetails.setFormattedPrice(skuDetails.getPrice());
            productDetails.setPriceCurrencyCode(skuDetails.getPriceCurrencyCode());
            try {
                JSONObject subscriptionOfferDetails = JSON.parseObject(skuDetails.getOriginalJson());
                if (subscriptionOfferDetails.containsKey("name")) {
                    productDetails.setName(subscriptionOfferDetails.getString("name"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            productDetails.setTitle(skuDetails.getTitle());
            productDetails.setDescription(skuDetails.getDescription());
            productDetails.setProductType(skuDetails.getType());
            return productDetails;
        }
        return null;
    }

    /**
     * The app order id comes from the account identifier attached to the purchase, or "" when
     * there is none.
     */
    private GooglePurchase toGooglePurchase(Purchase purchase) {
        if (purchase != null) {
            GooglePurchase googlePurchase = new GooglePurchase();
            googlePurchase.setOrderId(purchase.getOrderId());
            googlePurchase.setAppOrderId(getAppOrderId2(purchase));
            googlePurchase.setOriginalJson(purchase.getOriginalJson());
            googlePurchase.setSignature(purchase.getSignature());
            googlePurchase.setProductIds(purchase.getProducts());
            googlePurchase.setPurchaseToken(purchase.getPurchaseToken());
            googlePurchase.setPurchaseState(purchase.getPurchaseState());
            googlePurchase.setQuantity(purchase.getQuantity());
            googlePurchase.setPurchaseTime(purchase.getPurchaseTime());
            googlePurchase.setDeveloperPayload(purchase.getDeveloperPayload());
            googlePurchase.setPackageName(purchase.getPackageName());
            googlePurchase.setAcknowledged(purchase.isAcknowledged());
            googlePurchase.setAutoRenewing(purchase.isAutoRenewing());
            return googlePurchase;
        }
        return null;
    }

    /**
     * The only way to build a presenter, since the constructor is private.
     */
    public static GooglePayPresenter create(Activity activity, IPayController payController) {
        return new GooglePayPresenter(activity, payController);
    }

    /**
     * isByPayCallBack tells the listener whether the purchases came from a purchase flow (true) or
     * an inventory query (false). On OK only PURCHASED entries reach doVerifyPayData, so a pending
     * purchase in the same list is skipped. Already-owned and user-cancel map to their own
     * callbacks, and every other code goes to onPayError unchanged.
     */
    private void handlePurchaseResult(int resultCode, List<Purchase> purchases, boolean isByPayCallBack) {
        if (isByPayCallBack) {
            logDebug("doCompleteAnOrder - from Pay  Callback ");
        } else {
            logDebug("doCompleteAnOrder - from query purchase  Callback ");
        }
        if (resultCode == BillingClient.BillingResponseCode.OK) {
            // Handle the result of a successful purchase
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (billingUpdatesListener != null) {
                        billingUpdatesListener.doVerifyPayData(toGooglePurchase(purchase), isByPayCallBack);
                    }
                }
            }
        } else if (resultCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // The item is already owned.
            logDebug("onPurchasesUpdated() - item already owned");
            if (billingUpdatesListener != null) {
                billingUpdatesListener.onItemAlreadyOwned();
            }
        } else if (resultCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            logDebug("onPurchasesUpdated() - user cancelled the purchase flow - skipping :");
            if (billingUpdatesListener != null) {
                billingUpdatesListener.onPayCancel();
            }
        } else {
            // Handle any other error codes.
            logDebug("onPurchasesUpdated() got unknown resultCode: " + resultCode);
            if (billingUpdatesListener != null) {
                billingUpdatesListener.onPayError(resultCode);
            }
        }
    }

    /**
     * Returns the account id string from the purchase's account identifiers, or "" when the
     * purchase, its identifiers or that id is missing or empty.
     */
    private String getAppOrderId2(Purchase purchase) {
        if (purchase != null && purchase.getAccountIdentifiers() != null) {
            String obfuscatedAccountId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
            if (StringUtils.isNotEmpty(obfuscatedAccountId)) {
                return obfuscatedAccountId;
            }
        }
        return "";
    }

    /**
     * Linear scan of the cached details; an empty or null id never matches, and a null cache
     * returns null.
     */
    private ProductDetails findProductDetails(String productId) {
        if (productDetailsList != null) {
            for (ProductDetails productDetails : productDetailsList) {
                if (StringUtils.isNotEmpty(productId) && productId.equals(productDetails.getProductId())) {
                    return productDetails;
                }
            }
        }
        return null;
    }

    private SkuDetails findSkuDetails(String skuId) {
        if (skuDetailsList != null) {
            for (SkuDetails skuDetails : skuDetailsList) {
                if (StringUtils.isNotEmpty(skuId) && skuId.equals(skuDetails.getSku())) {
                    return skuDetails;
                }
            }
        }
        return null;
    }

    /**
     * Launches only when a payload is pending for this product and removes it first, so repeated
     * calls for one doBilling launch once. Returns whether a flow was started.
     */
    private boolean launchProductDetailsBilling(ProductDetails productDetails) {
        if (pendingPayloads.containsKey(productDetails.getProductId())) {
            String payload = pendingPayloads.get(productDetails.getProductId());
            pendingPayloads.remove(productDetails.getProductId());
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                    Collections.singletonList(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails).build()
                    );
            billingCenter.launchProductFlow(productDetailsParamsList, payload);
            return true;
        }
        return false;
    }

    /**
     * Same rule as launchProductDetailsBilling, applied to a cached SkuDetails.
     */
    private boolean launchSkuDetailsBilling(SkuDetails skuDetails) {
        if (pendingPayloads.containsKey(skuDetails.getSku())) {
            String payload = pendingPayloads.get(skuDetails.getSku());
            pendingPayloads.remove(skuDetails.getSku());
            billingCenter.launchSkuFlow(skuDetails, payload);
            return true;
        }
        return false;
    }

    /**
     * 打印日志
     */
    private void logDebug(String content, Object... args) {
        if (billingCenter != null) {
            billingCenter.logDebug(content, args);
        }
    }

    /**
     * 打印日志
     */
    private void logError(String content, Object... args) {
        if (billingCenter != null) {
            billingCenter.logError(content, args);
        }
    }

    /**
     * Used when the cache has no entry for the product. On OK it launches the first returned item
     * that has a pending payload and stops; if none has one, nothing launches and the listener
     * hears nothing. A non-OK code goes to onPayError. The fetched lists are not stored in the
     * cache.
     */
    private void requeryProductDetails(List<QueryProductDetailsParams.Product> productList) {
        billingCenter.fetchProductDetails(productList, new OnProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                                 @NonNull List<ProductDetails> productDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (ProductDetails productDetail : productDetailsList) {
                        if (launchProductDetailsBilling(productDetail)) {
                            break;
                        }
                    }
                } else {
                    if (billingUpdatesListener != null) {
                        billingUpdatesListener.onPayError(billingResult.getResponseCode());
                    }
                }
            }

            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (SkuDetails skuDetail : skuDetailsList) {
                        if (launchSkuDetailsBilling(skuDetail)) {
                            break;
                        }
                    }
                } else {
                    if (billingUpdatesListener != null) {
                        billingUpdatesListener.onPayError(billingResult.getResponseCode());
                    }
                }
            }
        });
    }

    /**
     * Does nothing when the billing service is not connected, so no consume result follows from
     * this call.
     */
    @Override
    public void consumeAsync(GooglePurchase purchase, boolean isByConsumeCallBack) {
        if (billingCenter != null && billingCenter.isConnected()) {
            billingCenter.consume(purchase, isByConsumeCallBack);
        }
    }

    /**
     * With no connection the listener gets onPayCancel rather than onPayError.
     */
    @Override
    public void doBilling(String accountId, String productID) {
        if (billingCenter != null && billingCenter.isConnected()) {
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productID)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();
            productList.add(product);
            // Stored before the lookups so the launch methods below find the payload. SKU details
            // are tried before product details, though the query callbacks keep only one kind.
            pendingPayloads.put(productID, accountId);
            SkuDetails skuDetails = findSkuDetails(productID);
            ProductDetails productDetails = findProductDetails(productID);
            if (skuDetails != null) {
                logDebug("launch billing from to sku list.");
                launchSkuDetailsBilling(skuDetails);
            } else if (productDetails != null) {
                logDebug("launch billing from to product detail list.");
                launchProductDetailsBilling(productDetails);
            } else if (skuDetails == null && productDetails == null) {
                logDebug("launch billing from to re query detail list.");
                requeryProductDetails(productList);
            }
        } else {
            if (billingUpdatesListener != null) {
                billingUpdatesListener.onPayCancel();
            }
        }
    }

    /**
     * Logs the outcome, then passes the code, the auto-consume flag and the purchase bean to the
     * listener whether consumption succeeded or not.
     */
    @Override
    public void onConsumeFinished(int resultCode, GoogleBillingConsumeBean consumeBean) {
        logDebug("Consumption finished. Purchase DeveloperPayload: %s, result: %s",
                consumeBean.getPurchase().getAppOrderId(), resultCode);
        if (resultCode == BillingClient.BillingResponseCode.OK) {
            logDebug("Consumption successful. Provisioning.");
        } else {
            logError("Error while consuming: %s", resultCode);
        }
        logDebug("End consumption flow.");
        if (billingUpdatesListener != null) {
            billingUpdatesListener.onConsumeFinished(resultCode, consumeBean.getAutoConsume(), consumeBean.getPurchase());
        }
    }

    @Override
    public void onInitServiceConnectedResult(int resultCode) {
        if (billingUpdatesListener != null) {
            billingUpdatesListener.onInitServiceConnectedResult(resultCode);
        }
    }

    @Override
    public void onPurchasesUpdated(int resultCode, List<Purchase> purchases) {
        handlePurchaseResult(resultCode, purchases, true);
    }

    /**
     * The listener is told the result code first. Purchases are replayed through
     * handlePurchaseResult only on OK with a non-empty list, and are marked as coming from a
     * query.
     */
    @Override
    public void onQueryPurchasesFinished(int resultCode, List<Purchase> purchases) {
        if (billingUpdatesListener != null) {
            billingUpdatesListener.onQueryPurchasesFinished(resultCode);
        }
        if (resultCode == BillingClient.BillingResponseCode.OK && purchases != null && purchases.size() > 0) {
            handlePurchaseResult(resultCode, purchases, false);
        }
    }

    /**
     * Every id is queried as an in-app product. Whichever response type arrives replaces the
     * cache, clearing the old list and nulling the other kind, and the listener then receives the
     * converted beans in the returned order.
     */
    @Override
    public void queryPurchaseDetails(List<String> inventorySkus) {
        if (billingCenter != null) {
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            for (String productId : inventorySkus) {
                QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();
                productList.add(product);
            }
            billingCenter.fetchProductDetails(productList, new OnProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                                     @NonNull List<ProductDetails> productDetailsList) {
                    if (GooglePayPresenter.this.productDetailsList != null) {
                        GooglePayPresenter.this.productDetailsList.clear();
                        GooglePayPresenter.this.productDetailsList = null;
                    }
                    GooglePayPresenter.this.skuDetailsList = null;
                    GooglePayPresenter.this.productDetailsList = productDetailsList;
                    if (billingUpdatesListener != null) {
                        List<GoogleProductDetails> googleProductDetailsList = new ArrayList<>();
                        for (ProductDetails productDetails : productDetailsList) {
                            googleProductDetailsList.add(toGoogleProductDetails(productDetails));
                        }
                        billingUpdatesListener.onQueryPurchaseDetails(googleProductDetailsList);
                    }
                }

                @Override
                public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<SkuDetails> skuDetailsList) {
                    if (GooglePayPresenter.this.skuDetailsList != null) {
                        GooglePayPresenter.this.skuDetailsList.clear();
                        GooglePayPresenter.this.skuDetailsList = null;
                    }
                    GooglePayPresenter.this.productDetailsList = null;
                    GooglePayPresenter.this.skuDetailsList = skuDetailsList;
                    if (billingUpdatesListener != null) {
                        List<GoogleProductDetails> googleProductDetailsList = new ArrayList<>();
                        for (SkuDetails skuDetails : skuDetailsList) {
                            googleProductDetailsList.add(skuToGoogleProductDetails(skuDetails));
                        }
                        billingUpdatesListener.onQueryPurchaseDetails(googleProductDetailsList);
                    }
                }
            });
        } else {
            // Without a billing center the listener gets an empty list rather than an error.
            if (billingUpdatesListener != null) {
                billingUpdatesListener.onQueryPurchaseDetails(new ArrayList<>());
            }
        }
    }

    /**
     * Results arrive through onQueryPurchasesFinished; when the service is not connected nothing
     * is queried.
     */
    @Override
    public void queryPurchases() {
        if (billingCenter != null && billingCenter.isConnected()) {
            billingCenter.queryInventory();
        }
    }

    /**
     * Replaces any earlier listener; every event checks it for null, so set it before starting
     * billing calls.
     */
    @Override
    public void setBillingUpdatesListener(GoogleBillingUpdatesListener billingUpdatesListener) {
        this.billingUpdatesListener = billingUpdatesListener;
    }
}
