/*
 * Keeps the sign-in state that Unity reports and relays it to native listeners through one lazily
 * created instance. signIn and requestSignRewardDatas send requests to Unity.
 * onReceiverUnityMessage handles sign-in results and status pushes, updating signedToday, the day
 * counters and the stored SignRewardDataBean before dispatching to NativeSignInProxy. A successful
 * sign-in result writes into the stored bean, so a status push or setSignRewardData must have set
 * it first. reset clears the counters and the stored bean but keeps cycleRewards.
 */
package com.lannelix.unity.bridge.signIn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meta.common.entity.sign.CycleRewardItemBean;
import com.meta.common.entity.sign.SignResultBean;
import com.meta.common.entity.sign.SignRewardDataBean;
import com.meta.core.utils.CollectionUtils;
import com.lannelix.unity.bridge.BridgeResultBean;
import com.lannelix.unity.bridge.module.BaseModuleDelegate;

import java.util.List;

public class SignInModuleDelegate extends BaseModuleDelegate {
    private static SignInModuleDelegate sInstance;
    /**
     * Filled only through setCycleRewards; resetCycleRewardTags does not use this list but reads
     * signRewardData's own cycle rewards.
     */
    private List<CycleRewardItemBean> cycleRewards;
    private SignRewardDataBean signRewardData;
    private boolean signedToday = false;

    private int totalSignDay = 0;
    private int cycleDay = 0;
    /**
     * Day number the next sign-in will land on: equal to cycleDay once today is signed, otherwise
     * one more.
     */
    private int nextCycleDay = 0;


    private SignInModuleDelegate() {

    }

    public static SignInModuleDelegate getInstance() {
        if (sInstance == null) {
            synchronized (SignInModuleDelegate.class) {
                if (sInstance == null) {
                    sInstance = new SignInModuleDelegate();
                }
            }
        }
        return sInstance;
    }

    @Override
    public String getModuleName() {
        return "SignIn";
    }

    public void reset() {
        signedToday = false;
        this.cycleDay = 0;
        this.totalSignDay = 0;
        this.signRewardData = null;
        this.nextCycleDay = 0;
    }


    /**
     * 重置 领奖标识
     */
    public void resetCycleRewardTags() {

        // Does nothing when no status has been stored yet or the stored bean has no cycle reward
        // list.
        if (signRewardData != null && signRewardData.getCycleReward() != null) {
            for (CycleRewardItemBean cycleRewardItemBean : signRewardData.getCycleReward()) {
                cycleRewardItemBean.setCleanGetTag(false);
            }
        }
    }


    @Override
    public void onReceiverUnityMessage(String method, JSONObject jsonObject) {
        if (Function.InterfaceName.ON_SIGN_RESPONSE.equals(method)) {//unity 回复的签到结果
            BridgeResultBean signBridgeResult = toBridgeResult(jsonObject);

            JSON extInfo = signBridgeResult.getExtJsonInfo();
            if (extInfo != null) {
                // Set whenever an ext payload arrives, even when the result reports failure.
                signedToday = true;
                SignResultBean signResultBean = JSON.parseObject(extInfo.toJSONString(), SignResultBean.class);

                if (signResultBean.isSuccess()) {
                    signRewardData.setTodaySigned(true);
                    signRewardData.setTotalSignDay(signResultBean.getTotalSignDay());
                    signRewardData.setCycleDay(signResultBean.getCycleDay());

                    // After a successful sign-in, today is the latest signed day, so the next and
                    // current cycle day are the same.
                    this.nextCycleDay = signResultBean.getCycleDay();
                    this.cycleDay = signResultBean.getCycleDay();
                    this.totalSignDay = signResultBean.getTotalSignDay();
                }


                // The proxy dispatch and the "signInResult" LiveEventBus post both happen for
                // success and failure alike, so receivers must check isSuccess.
                dispatch(NativeSignInProxy.getInstance(), Function.Event.SIGN_RESULT_EVENT, signResultBean);
                LiveEventBus.get("signInResult", SignResultBean.class).post(signResultBean);
            }

        } else if (Function.InterfaceName.ON_SIGN_IN_STATUS_REWARD_INFO_PUSH.equals(method)) {//推送的签到状态信息

            BridgeResultBean signBridgeResult = toBridgeResult(jsonObject);
            JSON extInfo = signBridgeResult.getExtJsonInfo();
            if (extInfo != null) {
                // Replaces the stored bean outright instead of merging the new data into it.
                this.signRewardData = JSON.parseObject(extInfo.toJSONString(), SignRewardDataBean.class);
                signedToday = signRewardData.isTodaySigned();
                this.totalSignDay = signRewardData.getTotalSignDay();

                int cycleDay = signRewardData.getCycleDay();
                this.cycleDay = cycleDay;

                // Example: cycleDay 3 with today unsigned gives nextCycleDay 4; once today is
                // signed, it stays 3.
                if (signedToday) {
                    this.nextCycleDay = cycleDay;
                } else {
                    this.nextCycleDay = cycleDay + 1;
                }

                dispatch(NativeSignInProxy.getInstance(), Function.Event.SIGN_STATUS_PUSH_EVENT, signRewardData);

            }

        }
    }

    /**
     * 通知 unity 发起签到
     */
    public void signIn() {
        // Sends an empty JSON object; the outcome comes back as onSignResponse.
        doCallUnityMessage(Function.InterfaceName.DO_SIGN_IN, new JSONObject());
    }

    public List<CycleRewardItemBean> getCycleRewards() {
        return cycleRewards;
    }

    public CycleRewardItemBean getCycleRewardItem(int cycleDays) {
        // Converts a 1-based day to a list index, so day 3 reads element 2. cycleDays must be from
        // 1 to the list size. When isNotEmpty reports the list empty, the method returns null.
        cycleDays--;
        if (CollectionUtils.isNotEmpty(cycleRewards)) {
            return cycleRewards.get(cycleDays);
        }
        return null;
    }

    public int getCycleDay() {
        return cycleDay;
    }

    public int getNextCycleDay() {
        return nextCycleDay;
    }

    public SignRewardDataBean getSignRewardData() {
        return signRewardData;
    }

    /**
     * 向 unity 请求签到奖励数据
     */
    public void requestSignRewardDatas(String userId) {
        JSONObject jsonObject = new JSONObject();
        // The user id is the only field sent with the request.
        jsonObject.put("userId", userId);
        doCallUnityMessage(Function.InterfaceName.GET_SIGN_REWARD_DATAS, jsonObject);
    }


    public boolean isSignedToday() {
        return signedToday;
    }

    public void setCycleRewards(List<CycleRewardItemBean> cycleRewards) {
        this.cycleRewards = cycleRewards;
    }

    public void setCycleDay(int cycleDay) {
        this.cycleDay = cycleDay;
    }

    public void setNextCycleDay(int nextCycleDay) {
        this.nextCycleDay = nextCycleDay;
    }

    public void setSignRewardData(SignRewardDataBean signRewardData) {
        this.signRewardData = signRewardData;
    }
}
