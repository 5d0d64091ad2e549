/*
 * Receives answers to GoogleBillingCenter.fetchProductDetails. Each request is answered on one
 * method: onSkuDetailsResponse for the fallback SkuDetails query, otherwise
 * onProductDetailsResponse.
 */
package com.meta.components.pay.billingclient;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface OnProductDetailsResponseListener {
    void onSkuDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<SkuDetails> skuDetailsList);

    void onProductDetailsResponse(
            @NonNull BillingResult billingResult,
            @NonNull List<ProductDetails> productDetailsList);
}
