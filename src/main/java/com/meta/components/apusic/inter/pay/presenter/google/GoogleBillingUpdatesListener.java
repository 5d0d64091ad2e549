package com.meta.components.apusic.inter.pay.presenter.google;

import java.util.List;

/**
 * 谷歌支付的回调接口
 */

public interface GoogleBillingUpdatesListener {

    //初始化服务完毕
    void onInitServiceConnectedResult(int responseCode);

    //消耗品完毕
    void onConsumeFinished(int token, boolean isVerify, GooglePurchase googlePurchase);

    //查询商品信息
    void onQueryPurchaseDetails(List<GoogleProductDetails> purchaseDetails);

    //查询消耗品完毕
    void onQueryPurchasesFinished(int resultCode);

    //支付失败
    void onPayError(int code);

    //支付取消
    void onPayCancel();

    //验证购买的方法
    void doVerifyPayData(GooglePurchase purchase, boolean autoAck);

    //商品已经拥有的情况下
    void onItemAlreadyOwned();

}
