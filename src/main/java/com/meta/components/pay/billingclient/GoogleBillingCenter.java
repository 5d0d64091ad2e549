/*
 * Wraps a Google Play BillingClient tied to one Activity and sends every result to one
 * BillingUpdatesListener. The constructor builds the client and connects, and the first OK setup
 * triggers an in-app purchase query. Public requests run through executeWhenConnected, which runs
 * them at once or after a new connection succeeds. Purchase updates, queried inventory and
 * consumes come back as callbacks on this object and are forwarded as response codes plus data.
 * Pending consumes are tracked by purchase token. destroy ends the connection and drops the
 * client.
 */
package com.meta.components.pay.billingclient;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.meta.components.apusic.inter.pay.presenter.google.GooglePurchase;
import com.meta.core.log.MetaLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 谷歌内购模块封装了谷歌服务的操作
 */
public class GoogleBillingCenter implements LifecycleObserver, PurchasesUpdatedListener, PurchasesResponseListener {

    /**
     * Built once by createBillingClient and set to null by destroy; no method here rebuilds it.
     */
    private BillingClient billingClient;

    //Service 是否连接成功
    private boolean connected;

    /**
     * Consumes in flight, keyed by purchase token. consume adds an entry and onConsumeResponse
     * removes it after reporting, so a repeat consume of a pending token is skipped.
     */
    private HashMap<String, GoogleBillingConsumeBean> pendingConsumes = new HashMap<>();
    public static final int NOT_SET = -1;
    /**
     * Holds the last setup code, and stays NOT_SET (-1) until onBillingSetupFinished first runs. A
     * disconnect also reports -1 to the listener but leaves this field unchanged.
     */
    private int setupResponseCode = NOT_SET;

    /**
     * Stamped by queryPurchases for the elapsed-time log in onQueryPurchasesResponse; a second
     * query before the first answer overwrites it.
     */
    private long queryStartTime;

    private final Activity activity;
    private final BillingUpdatesListener updatesListener;

    /**
     * Single sink for all results. onInitServiceConnectedResult receives the setup code, and also
     * receives -1 after a disconnect.
     */
    public interface BillingUpdatesListener {
        /**
         * 初始化连接Google服务状态回调
         *
         * @param responseCode 状态码 见常量{@link BillingClient.BillingResponseCode}
         */
        void onInitServiceConnectedResult(int responseCode);

        /**
         * {@link PurchasesUpdatedListener }监听到购买更新回调
         *
         * @param responseCode 购买更新结果的状态码
         * @param purchases    购买项信息列表
         */
        void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases);

        /**
         * {@link  BillingClient#queryPurchasesAsync(QueryPurchasesParams, PurchasesResponseListener)}
         * 查询所有购买项完成后的回调
         *
         * @param responseCode 包含查询请求的状态&#xA0;{@code 0: 正常, 其它:查询异常}.&#xA0;参阅{@link BillingClient.BillingResponseCode}.
         * @param purchases    购买项信息
         */
        void onQueryPurchasesFinished(int responseCode, @Nullable List<Purchase> purchases);

        /**
         * 消耗商品完成后回调
         *
         * @param responseCode 0 成功 非0 失败
         * @param bean         消耗商品对象
         */
        void onConsumeFinished(int responseCode, GoogleBillingConsumeBean bean);
    }

    /**
     * The connection starts here, so the first inventory query goes out without any further call.
     */
    public GoogleBillingCenter(@NonNull Activity activity,
                               @NonNull BillingUpdatesListener updatesListener) {
        this.activity = activity;
        this.updatesListener = updatesListener;
        createBillingClient();
    }

    /**
     * Reached only inside executeWhenConnected via fetchPurchaseHistory; the result is logged and
     * passed to listener unchanged.
     */
    private void queryPurchaseHistoryNow(@BillingClient.ProductType String productType, PurchaseHistoryResponseListener listener) {
        QueryPurchaseHistoryParams queryPurchaseHistoryParams = QueryPurchaseHistoryParams.newBuilder()
                .setProductType(productType)
                .build();
        billingClient.queryPurchaseHistoryAsync(queryPurchaseHistoryParams,
                (billingResult, purchaseHistoryRecordList) ->
                        dispatchPurchaseHistory(listener, billingResult, purchaseHistoryRecordList)
        );
    }

    /**
     * Only INAPP purchases are asked for. The answer arrives in onQueryPurchasesResponse because
     * this object is passed as the PurchasesResponseListener.
     */
    private void queryPurchases() {
        queryStartTime = System.currentTimeMillis();
        logDebug("queryPurchases: INAPP");
        QueryPurchasesParams queryPurchasesParams =
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
        //查询普通购买项
        billingClient.queryPurchasesAsync(queryPurchasesParams, this);
    }

    private void dispatchSkuDetails(final OnProductDetailsResponseListener listener, BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        logDebug("onSkuDetailsResponse code = %s  ,msg = %s size = %s", billingResult.getResponseCode(), billingResult.getDebugMessage(), (skuDetailsList != null ? skuDetailsList.size() : 0));
        listener.onSkuDetailsResponse(billingResult, skuDetailsList == null ? new ArrayList<>() : skuDetailsList);
    }

    private void dispatchProductDetails(OnProductDetailsResponseListener listener, BillingResult billingResult, List<ProductDetails> productDetailsList) {
        logDebug("queryPurchasesDetail code = %s  ,msg = %s size = %s", billingResult.getResponseCode(), billingResult.getDebugMessage(), productDetailsList.size());
        listener.onProductDetailsResponse(billingResult, productDetailsList);
    }


    /**
     * Picks the query API from isFeatureSupported, called with the literal string shown. Any code
     * other than OK takes the older SkuDetails query, and OK takes queryProductDetailsAsync. The
     * listener hears back on the method that matches the path taken.
     */
    private void queryProductDetails(List<QueryProductDetailsParams.Product> products, final OnProductDetailsResponseListener listener) {
        BillingResult billingResult = billingClient.isFeatureSupported("fff");
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
            List<String> skuList = new ArrayList();
            // Each Product is reduced to the string from zza, and the SKU query is always typed
            // INAPP.
            for (QueryProductDetailsParams.Product q : products) {
                skuList.add(q.zza());
            }
            paramsBuilder.setSkusList(skuList);
            paramsBuilder.setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(paramsBuilder.build(),
                    (billingResult1, skuDetailsList) -> dispatchSkuDetails(listener, billingResult1, skuDetailsList)
            );
        } else {
            //查询用于购买项目的产品详情
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(products)
                            .build();
            billingClient.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    (billingResult1, productDetailsList) -> dispatchProductDetails(listener, billingResult1, productDetailsList)
            );
        }
    }

    /**
     * A successful setup runs runnable before the listener gets the code; a non-OK code means
     * runnable is not run. A disconnect clears connected and reports -1 without reconnecting. The
     * next executeWhenConnected call reconnects if isReady is also false.
     */
    private void startConnection(@Nullable Runnable runnable) {
        logDebug("BillingClient: Start connection...");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                logDebug("BillingClient: Service Disconnected...");
                connected = false;
                if (updatesListener != null) {
                    updatesListener.onInitServiceConnectedResult(-1);
                }
            }

            /**
             * 连接GooglePlay服务回调
             *
             * @param billingResult
             */
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                setupResponseCode = billingResult.getResponseCode();
                String msg = billingResult.getDebugMessage();
                logDebug("Setup finished. Response code: %s debugMessage:%s", String.valueOf(setupResponseCode), msg);
                // For example, a setup code of 3 leaves connected false, skips runnable and
                // reports 3.
                connected = (setupResponseCode == BillingClient.BillingResponseCode.OK);
                if (connected && runnable != null) {
                    runnable.run();
                }
                if (updatesListener != null) {
                    updatesListener.onInitServiceConnectedResult(setupResponseCode);
                }
            }
        });
    }

    /**
     * This object is the PurchasesUpdatedListener. When the new client is not ready,
     * onSetupSuccess is the follow-up, so the first OK setup queries inventory.
     */
    private void createBillingClient() {
        logDebug("Creating Billing client.");
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        if (!billingClient.isReady()) {
            startConnection(() -> onSetupSuccess());
        }
    }

    /**
     * Runs runnable now when connected or isReady is true. Otherwise it starts a new connection
     * and runs runnable only if that setup returns OK. Two calls made before setup finishes each
     * start their own connection.
     */
    private void executeWhenConnected(@NonNull Runnable runnable) {
        if (!connected && !billingClient.isReady()) {
            startConnection(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * A token not in pendingConsumes is logged but not reported. The entry is removed only after
     * the listener returns, so a consume of the same token from inside onConsumeFinished is
     * skipped.
     */
    private void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        int responseCode = billingResult.getResponseCode();
        logError("onConsumeResponse code = %s  ,msg = %s ", responseCode, billingResult.getDebugMessage());
        if (pendingConsumes.containsKey(purchaseToken)) {
            updatesListener.onConsumeFinished(responseCode, pendingConsumes.get(purchaseToken));
            pendingConsumes.remove(purchaseToken);
        }
    }

    private void consumePurchase(GooglePurchase purchase, ConsumeResponseListener consumeResponseListener) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        billingClient.consumeAsync(consumeParams, consumeResponseListener);
    }

    private void onSetupSuccess() {
        logDebug("Setup successful. Querying inventory.");
        queryInventory();
    }

    /**
     * Sets accountId on the flow params and opens the purchase UI over activity; the outcome
     * arrives later in onPurchasesUpdated.
     */
    private void launchBillingFlow(String accountId, List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList) {
        BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
        flowParamsBuilder.setObfuscatedAccountId(accountId);
        flowParamsBuilder.setProductDetailsParamsList(productDetailsParamsList);
        billingClient.launchBillingFlow(activity, flowParamsBuilder.build());
    }

    private void dispatchPurchaseHistory(PurchaseHistoryResponseListener listener, BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
        logDebug("queryPurchaseHistoryAsync code = %s  ,msg = %s size = %s", billingResult.getResponseCode(), billingResult.getDebugMessage(), (purchaseHistoryRecordList != null ? purchaseHistoryRecordList.size() : 0));
        listener.onPurchaseHistoryResponse(billingResult, purchaseHistoryRecordList);
    }

    /**
     * SkuDetails form of the purchase flow, for details from the fallback query in
     * queryProductDetails; like launchProductFlow, it waits for a connection.
     */
    public void launchSkuFlow(final SkuDetails skuDetails, final String accountId) {
        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                final BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
                flowParamsBuilder.setObfuscatedAccountId(accountId);
                flowParamsBuilder.setSkuDetails(skuDetails);
                billingClient.launchBillingFlow(activity, flowParamsBuilder.build());
            }
        });
    }

    public void launchProductFlow(final List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList, final String accountId) {
        executeWhenConnected(() -> {
            launchBillingFlow(accountId, productDetailsParamsList);
        });
    }

    /**
     * msg is a String.format pattern applied under Locale.CHINA and prefixed with Google->, so a
     * literal % in msg must be written %%. logError formats the same way.
     */
    public void logDebug(final String msg, final Object... args) {
        MetaLog.INSTANCE
                .info("Pay-Center", "Google->" + String.format(Locale.CHINA, msg,
                        args), true);
    }

    public void logError(final String msg, final Object... args) {
        MetaLog.INSTANCE.error("Pay-Center", "Google->" + String.format(Locale.CHINA, msg,
                args), true);
    }

    /**
     * productType selects which history to read; the listener may get a null record list, which is
     * passed on as received.
     */
    public void fetchPurchaseHistory(final @BillingClient.ProductType String productType, final PurchaseHistoryResponseListener listener) {
        //queryPurchaseHistoryAsync 获取账户进行过的交易
        executeWhenConnected(() -> {
            queryPurchaseHistoryNow(productType, listener);
        });
    }

    /**
     * 使用BillingClient查询购买项（库存）
     */
    public void queryInventory() {
        // Results reach onQueryPurchasesFinished; onSetupSuccess also calls this after the
        // constructor's connection returns OK.
        executeWhenConnected(() -> {
            queryPurchases();
        });
    }

    /**
     * 查询商品详情，不支持ProductDetails时改用SkuDetails查询
     *
     * @param products
     * @param listener
     */
    public void fetchProductDetails(final List<QueryProductDetailsParams.Product> products, final OnProductDetailsResponseListener listener) {
        executeWhenConnected(() -> {
            queryProductDetails(products, listener);
        });
    }

    /**
     * Runs at ON_DESTROY once this object is added as an observer to a Lifecycle. It ends the
     * connection only when the client is ready, then drops the client; no method recreates the
     * client afterwards.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        logDebug("ON_DESTROY");
        if (billingClient.isReady()) {
            logDebug("BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
        }
        billingClient = null;
    }

    /**
     * Receives the results of launched flows; purchases may be null and is forwarded unchanged
     * with the code.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        String msg = billingResult.getDebugMessage();
        logDebug("onPurchasesUpdated: code = %s msg = %s", responseCode, msg);
        if (updatesListener != null) {
            updatesListener.onPurchasesUpdated(responseCode, purchases);
        }
    }

    /**
     * queryPurchasesAsync 查询购买项的结果回调
     *
     * @param billingResult
     * @param purchases
     */
    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
        // The code and list are always forwarded, even when the code is not OK, so the listener
        // must check responseCode itself.
        int responseCode = billingResult.getResponseCode();
        logDebug("Querying purchases elapsed time:%s ms", (System.currentTimeMillis() - queryStartTime));
        String msg = billingResult.getDebugMessage();
        logDebug("Querying result. Response code: %s debugMessage:%s", String.valueOf(responseCode), msg);
        logDebug("Querying Purchases size :" + purchases.size());
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            logError("Billing client was null or result code (%s)" + "was bad - quitting", responseCode);
        } else {
            logDebug("Query inventory was successful.");
        }
        if (updatesListener != null) {
            updatesListener.onQueryPurchasesFinished(responseCode, purchases);
        }
    }

    /**
     * The bean is stored before connecting, so a repeat with the same token returns early, even
     * while the connection is pending. Example: consume(p, true) then consume(p, false) sends one
     * request, and onConsumeFinished gets the bean with autoConsume true.
     */
    public void consume(final GooglePurchase purchase, final boolean auto) {
        if (pendingConsumes.containsKey(purchase.getPurchaseToken())) {
            logError("Token was already scheduled to be consumed - skipping...");
            return;
        }
        pendingConsumes.put(purchase.getPurchaseToken(), new GoogleBillingConsumeBean(purchase, auto));
        ConsumeResponseListener listener = (billingResult, purchaseToken) -> onConsumeResponse(billingResult, purchaseToken);
        executeWhenConnected(() -> consumePurchase(purchase, listener));
    }

    /**
     * Mirrors only the last setup or disconnect callback, not isReady.
     */
    public boolean isConnected() {
        return connected;
    }
}
