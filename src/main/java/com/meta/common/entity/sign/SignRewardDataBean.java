/*
 * Top-level sign-in reward data. It holds the current cycle day, the total signed days, whether
 * today is already signed, and the cycle's list of CycleRewardItemBean entries, each with its own
 * RewardSubItemBean list. All four fields map by explicit @JSONField names.
 */
package com.meta.common.entity.sign;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SignRewardDataBean {
    /**
     * These constants are ints here but Strings in RewardSubItemBean.ContentType.
     */
    public @interface ContentType {
        int WEE_COIN = 1;
        int DFI = 2;
    }

    public @interface PackType {
        int CURRENCY = 0;
        int DRESS = 1;
        int COMPONET = 2;
    }

    @JSONField(name = "cycleDay")
    private int cycleDay;

    @JSONField(name = "cycleReward")
    private List<CycleRewardItemBean> cycleReward;

    /**
     * The accessors are isTodaySigned() and setTodaySigned(). The explicit name keeps the JSON key
     * as "isTodaySigned" instead of the "todaySigned" property those accessors would imply.
     */
    @JSONField(name = "isTodaySigned")
    private boolean isTodaySigned;

    @JSONField(name = "totalSignDay")
    private int totalSignDay;

    public int getCycleDay() {
        return cycleDay;
    }

    public List<CycleRewardItemBean> getCycleReward() {
        return cycleReward;
    }

    public int getTotalSignDay() {
        return totalSignDay;
    }

    public boolean isTodaySigned() {
        return isTodaySigned;
    }

    public void setCycleDay(int cycleDay) {
        this.cycleDay = cycleDay;
    }

    public void setCycleReward(List<CycleRewardItemBean> cycleReward) {
        this.cycleReward = cycleReward;
    }

    public void setTodaySigned(boolean todaySigned) {
        isTodaySigned = todaySigned;
    }

    public void setTotalSignDay(int totalSignDay) {
        this.totalSignDay = totalSignDay;
    }
}
