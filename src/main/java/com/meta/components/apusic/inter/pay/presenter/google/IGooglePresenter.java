package com.meta.components.apusic.inter.pay.presenter.google;

import com.meta.components.apusic.inter.pay.IPayPresenter;

import java.util.List;

/**
 * 谷歌支付的需要实现的接口
 */

public interface IGooglePresenter extends IPayPresenter {

    //设置谷歌支付的回调接口
    void setBillingUpdatesListener(GoogleBillingUpdatesListener billingUpdatesListener);

    //查询商品信息
    void queryPurchaseDetails(List<String> productIdList);

    //查询消耗品
    void queryPurchases();

    //消耗型商品
    void consumeAsync(GooglePurchase googlePurchase,boolean isVerify);
}
