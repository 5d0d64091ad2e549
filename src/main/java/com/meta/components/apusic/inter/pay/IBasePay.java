/*
 * Factory contract that builds a payment presenter for an activity and a payment-type code.
 */
package com.meta.components.apusic.inter.pay;

import android.app.Activity;

/**
 * 支付授权接口类
 */

public interface IBasePay {

    IPayPresenter init(Activity activity, int payType);

}
