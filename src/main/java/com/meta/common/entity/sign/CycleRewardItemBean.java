/*
 * Holds one day of a sign-in reward cycle: the day number, the reward items for that day, and two
 * boolean flags with no @JSONField name. fastjson fills the annotated fields; the flags are set
 * through their setters.
 */
package com.meta.common.entity.sign;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CycleRewardItemBean {

    public static final int A_CYCLE_NUM = 7;

    @JSONField(name = "cycleItemReward")
    private List<RewardSubItemBean> cycleItemReward;

    @JSONField(name = "day")
    private int day;

    /**
     * Written only through setCleanGetTag and read through isCleanGetTag. Neither flag carries an
     * explicit JSON key.
     */
    private boolean isCleanGetTag;
    private boolean isSignSuccess;

    public List<RewardSubItemBean> getCycleItemReward() {
        return cycleItemReward;
    }

    public int getDay() {
        return day;
    }

    public boolean isCleanGetTag() {
        return isCleanGetTag;
    }

    public boolean isSignSuccess() {
        return isSignSuccess;
    }

    public void setCleanGetTag(boolean cleanGetTag) {
        isCleanGetTag = cleanGetTag;
    }

    public void setCycleItemReward(List<RewardSubItemBean> cycleItemReward) {
        this.cycleItemReward = cycleItemReward;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setSignSuccess(boolean signSuccess) {
        isSignSuccess = signSuccess;
    }
}
