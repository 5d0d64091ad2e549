/*
 * Gives one shared payment entry point that builds a payment presenter for an activity and acts as
 * that presenter's controller, attaching lifecycle observers to the stored activity. The instance
 * is created lazily with double-checked locking on a volatile field.
 */
package com.meta.components.pay;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleObserver;

import com.meta.components.apusic.inter.pay.IBasePay;
import com.meta.components.apusic.inter.pay.IPayController;
import com.meta.components.apusic.inter.pay.IPayPresenter;

public class PayManager implements IBasePay, IPayController {
    private Activity activity;
    private volatile static PayManager instance = null;

    private PayManager() {
    }

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        // Observers attach only for an AppCompatActivity; for any other Activity, or before init,
        // the call does nothing.
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            appCompatActivity.getLifecycle().addObserver(observer);
        }
    }

    @Override
    public IPayPresenter init(Activity activity, int payModel) {
        // Must be set before create, because the presenter's constructor calls addObserver, which
        // reads this field.
        this.activity = activity;
        // Only model 1 gives a presenter; any other value returns null.
        if (payModel == 1) {
            return GooglePayPresenter.create(activity, this);
        } else {
            return null;
        }
    }

}
