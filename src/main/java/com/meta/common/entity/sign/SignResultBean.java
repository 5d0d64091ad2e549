/*
 * Carries the outcome of one sign-in: whether it succeeded, the current cycle day and the total
 * number of signed days. It is a plain holder with no JSON annotations.
 */
package com.meta.common.entity.sign;

public class SignResultBean {
    //是否成功
    private boolean success;

    //当前周期数
    private int cycleDay;
    //一共天数
    private int totalSignDay;

    public int getCycleDay() {
        return cycleDay;
    }

    public int getTotalSignDay() {
        return totalSignDay;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCycleDay(int cycleDay) {
        this.cycleDay = cycleDay;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotalSignDay(int totalSignDay) {
        this.totalSignDay = totalSignDay;
    }
}
