/*
 * Payment contract through which callers register an AndroidX lifecycle observer.
 */
package com.meta.components.apusic.inter.pay;

import androidx.lifecycle.LifecycleObserver;

/**
 * 支付的接口
 */

public interface IPayController {

    void addObserver(LifecycleObserver lifecycleObserver);
}
