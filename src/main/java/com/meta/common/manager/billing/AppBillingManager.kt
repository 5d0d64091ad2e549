/*
 * Keeps one process-wide billing entry point that holds a wrapped Google payment presenter and
 * hands it out by pay type. initGooglePay must succeed before getPresenter(1) returns anything. It
 * builds the Google presenter only for a logged-in user and only once, wrapping what PayManager
 * returns for channel 1 when that is an IGooglePresenter. Otherwise it initialises channels 2 and
 * 3. traceDebugBillingEvent is shared by both billing managers to report debug points.
 */
package com.meta.common.manager.billing

import android.app.Activity
import android.app.Application
import com.meta.common.manager.user.UserManager
import com.meta.common.trace.TraceEventManager
import com.meta.components.apusic.inter.pay.IPayPresenter
import com.meta.components.apusic.inter.pay.presenter.google.IGooglePresenter
import com.meta.components.pay.PayManager
import com.meta.core.utils.StringUtils
import com.meta.core.utils.Utils
import java.util.HashMap

/**
 * App Billing 管理
 */
open class AppBillingManager private constructor() {
    /**
     * Stays null until initGooglePay sees a logged-in user and PayManager returns an
     * IGooglePresenter for channel 1. Nothing shown here clears it again.
     */
    private var googlePresenter: IGooglePresenter? = null

    /**
     * Any payType other than 1 yields null, and so does 1 before Google init has succeeded.
     */
    open fun getPresenter(payType: Int): IPayPresenter? {
        return when (payType) {
            // 1: Google 支付
            1 -> {
                googlePresenter
            }
            else->null
        }
    }

    /**
     * 已登录且尚未初始化时初始化 Google 支付，否则初始化其他支付通道
     */
    open fun initGooglePay(activity: Activity) {
        // A logged-in user whose presenter already exists also falls into the else branch, so a
        // repeat call initialises channels 2 and 3.
        if (UserManager.getInstance().isLoggedIn() && googlePresenter == null) {
            traceDebugBillingEvent(this::class.java.simpleName, "init", "doInitGooglePay")
            val tmpPresenter = PayManager.getInstance().init(activity, 1)
            // If channel 1 returns something other than an IGooglePresenter, googlePresenter stays
            // null and the next logged-in call tries again.
            if (tmpPresenter is IGooglePresenter) {
                googlePresenter = GoogleBillingPresenterHandler(tmpPresenter)
            }
        } else {
            PayManager.getInstance().init(activity, 2)
            PayManager.getInstance().init(activity, 3)
        }
    }

    fun traceDebugBillingEvent(
        className: String,
        functionName: String,
        positionFlag: String,
        extJsonInfo: String? = ""
    ) {
        val customParams = HashMap<String, Any>()
        customParams["class_name"] = className
        customParams["function_name"] = functionName
        customParams["position_flag"] = positionFlag
        // extJsonInfo defaults to empty, so ext_info is added only when a non-empty value is
        // passed; the !! depends on this check rejecting null.
        if (StringUtils.isNotEmpty(extJsonInfo)) {
            customParams["ext_info"] = extJsonInfo!!
        }
        val application: Application? = Utils.getApplication()
        TraceEventManager.getInstance().trackEventSafe(application?.applicationContext, "pay_debug_google_billing", "pay", customParams, 11)
    }

    companion object {
        @Volatile
        private var instance: AppBillingManager? = null

        /**
         * Double-checked locking: the volatile field makes the unlocked first check see a fully
         * built instance, and the second check inside the lock stops two threads from both
         * constructing one.
         */
        fun getInstance(): AppBillingManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = AppBillingManager()
                    }
                }
            }
            return instance!!
        }
    }

}
