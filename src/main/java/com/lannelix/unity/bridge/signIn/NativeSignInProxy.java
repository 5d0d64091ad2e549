/*
 * Native end of the sign-in bridge. SignInModuleDelegate reaches it through dispatch, using the
 * Event ids on its @BridgeSubscribe methods. Status pushes go to the NativeSignInProxyListener.
 * Sign-in results go to a separately held SignInResultListener and are split into success and
 * failure. The two listeners have separate lifetimes: release and setListener touch only the
 * first, while the result listener is replaced by setResultListener and cleared only by
 * clearResultListener.
 */
package com.lannelix.unity.bridge.signIn;

import com.meta.common.entity.sign.CycleRewardItemBean;
import com.meta.common.entity.sign.SignResultBean;
import com.meta.common.entity.sign.SignRewardDataBean;
import com.meta.core.log.MetaLog;
import com.meta.core.utils.livedata.LockedLiveData;
import com.lannelix.unity.bridge.subscribe.BridgeSubscribe;
import com.lannelix.unity.framework.BaseNativeProxy;

import java.util.List;

/**
 * 签到模块 和 Unity 交互 的入口
 */
public class NativeSignInProxy extends BaseNativeProxy {
    private static NativeSignInProxy instance;

    private NativeSignInProxyListener listener;

    /**
     * Holds whatever LiveData a caller passes to setSignRewardLiveData, and is null until then.
     */
    private LockedLiveData<SignRewardDataBean> signRewardLiveData;

    private SignInResultListener resultListener;

    private NativeSignInProxy() {

    }

    public static NativeSignInProxy getInstance() {
        if (instance == null) {
            synchronized (NativeSignInProxy.class) {
                if (instance == null) {
                    instance = new NativeSignInProxy();
                }
            }
        }
        return instance;
    }


    /**
     * Receives the SignRewardDataBean the delegate has just stored, and drops it when no listener
     * is set.
     */
    @BridgeSubscribe(event = Function.Event.SIGN_STATUS_PUSH_EVENT)
    private void onPushSignStatus(SignRewardDataBean signRewardDataBean) {
        if (null != listener) {
            listener.onPushSigStatusInfo(signRewardDataBean);
        }


    }

    @BridgeSubscribe(event = Function.Event.SIGN_RESULT_EVENT)
    private void onSignResult(SignResultBean signResultBean) {

        // Logs the total and cycle days before checking for a listener, so every result is logged
        // even when no listener is set.
        MetaLog.INSTANCE.debugMessage("onSignResponse:====》签到结果通知" + signResultBean.getTotalSignDay() + "," + signResultBean.getCycleDay(), true);

        if (resultListener != null) {
            if (signResultBean.isSuccess()) {
                // Passes cycle day first and total second, matching SignInResultListener's
                // parameter order; for example, cycleDay 3 and totalSignDay 10 call
                // onSignResultSuccess(3, 10).
                resultListener.onSignResultSuccess(signResultBean.getCycleDay(), signResultBean.getTotalSignDay());
            } else {
                resultListener.onSignResultFail();
            }
        }

    }

    @BridgeSubscribe(event = Function.Event.SIGN_REWARDS_EVENT)
    private void onCycleRewards(List<CycleRewardItemBean> signCycleDatas) {


    }


    @Override
    public void release() {
        listener = null;
    }

    public final void setListener(NativeSignInProxyListener listener) {
        // Clearing first leaves exactly one status listener; the result listener is not affected.
        release();
        this.listener = listener;
    }

    public final void setResultListener(SignInResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setSignRewardLiveData(LockedLiveData<SignRewardDataBean> signRewardLiveData) {
        this.signRewardLiveData = signRewardLiveData;
    }

    public LockedLiveData<SignRewardDataBean> getSignRewardLiveData() {
        return signRewardLiveData;
    }

    public final void clearResultListener() {
        this.resultListener = null;
    }

}
