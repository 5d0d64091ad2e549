/*
 * Describes one day of a sign-in reward cycle: its day number, the currency and prop rewards for
 * that day, and ids for the sign entry and its group. isACycle flags the entry whose signDay
 * equals A_CYCLE_NUM. isCanChecked is a local flag that starts false and is absent from the data
 * fields listed above. CurrencyBean and PropBean each pair a count with an image URL.
 */
package com.meta.common.entity;

public class SignContentBean {
    /**
     * Length of a full sign-in cycle. isACycle compares signDay against it, so day 7 returns true
     * and days 1 to 6 return false.
     */
    public static final int A_CYCLE_NUM = 7;
    /**
     * signDay : 1
     * currency : {"currencyCount":1,"currencyUrl":"string"}
     * prop : {"propCount":1,"propUrl":"string"}
     * signId : 1
     * signGroupId : 1
     */

    private int signDay;
    private CurrencyBean currency;
    private PropBean prop;
    private int signId;
    private int signGroupId;
    /**
     * Starts false and changes only through setCanChecked.
     */
    private boolean isCanChecked = false;

    public CurrencyBean getCurrency() {
        return currency;
    }

    public PropBean getProp() {
        return prop;
    }

    public int getSignDay() {
        return signDay;
    }

    public int getSignGroupId() {
        return signGroupId;
    }

    public int getSignId() {
        return signId;
    }

    /**
     * Uses equality rather than a modulo, so a signDay of 14 or 0 returns false. Only exactly 7
     * counts.
     */
    public boolean isACycle() {
        return signDay == A_CYCLE_NUM;
    }

    public boolean isCanChecked() {
        return isCanChecked;
    }

    /**
     * The getter isCanChecked and this setter both map to a bean property named canChecked, even
     * though the field itself is named isCanChecked.
     */
    public void setCanChecked(boolean canChecked) {
        isCanChecked = canChecked;
    }

    public void setCurrency(CurrencyBean currency) {
        this.currency = currency;
    }

    public void setProp(PropBean prop) {
        this.prop = prop;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public void setSignGroupId(int signGroupId) {
        this.signGroupId = signGroupId;
    }

    public void setSignId(int signId) {
        this.signId = signId;
    }

    /**
     * Currency reward for the day: an amount and an image URL.
     */
    public static class CurrencyBean {
        /**
         * currencyCount : 1
         * currencyUrl : string
         */

        private int currencyCount;
        private String currencyUrl;

        public int getCurrencyCount() {
            return currencyCount;
        }

        public String getCurrencyUrl() {
            return currencyUrl;
        }

        public void setCurrencyCount(int currencyCount) {
            this.currencyCount = currencyCount;
        }

        public void setCurrencyUrl(String currencyUrl) {
            this.currencyUrl = currencyUrl;
        }
    }

    /**
     * Prop reward for the day: an amount and an image URL, with the same shape as CurrencyBean.
     */
    public static class PropBean {
        /**
         * propCount : 1
         * propUrl : string
         */

        private int propCount;
        private String propUrl;

        public int getPropCount() {
            return propCount;
        }

        public String getPropUrl() {
            return propUrl;
        }

        public void setPropCount(int propCount) {
            this.propCount = propCount;
        }

        public void setPropUrl(String propUrl) {
            this.propUrl = propUrl;
        }
    }
}
