/*
 * Carries a list of barrage entries and the user's diamond count; each entry holds a type, display
 * texts, a diamond amount and a send-permission flag. The entry class is inner, not static, so
 * every entry belongs to an enclosing BarrageModel.
 */
package com.meta.common.entity;

import java.util.List;

public class BarrageModel {

    /**
     * Null until set; no empty default list is created.
     */
    private List<BarrageInfoBean> barrageList;
    private int                   userDiamonds;

    public List<BarrageInfoBean> getBarrageList() {
        return barrageList;
    }

    public int getUserDiamonds() {
        return userDiamonds;
    }

    public void setBarrageList(List<BarrageInfoBean> barrageList) {
        this.barrageList = barrageList;
    }

    public void setUserDiamonds(int userDiamonds) {
        this.userDiamonds = userDiamonds;
    }

    /**
     * An annotation type used only to group int constants, whose members are implicitly public
     * static final: 0, 1, 2 and -1.
     */
    public @interface BarrageType {

        int MANAGER   = 0;
        int NORMAL    = 1;
        int HONORABLE = 2;//荣誉嘉宾
        int DEFAULT   = -1;
    }

    /**
     * Non-static inner class, so constructing one with new needs an enclosing instance, as in
     * model.new BarrageInfoBean().
     */
    public class BarrageInfoBean {

        /**
         * Defaults to BarrageType.DEFAULT (-1), so an entry whose type was never set differs from
         * MANAGER (0).
         */
        private int     type               = BarrageType.DEFAULT;
        private String  hintText;
        private String  name;
        private String  permissionTips;
        private int     diamondAmount      = 0;
        /**
         * Defaults to true, so sending is allowed unless this is set to false; diamondAmount
         * starts at 0.
         */
        private boolean haveSendPermission = true;

        public int getDiamondAmount() {
            return diamondAmount;
        }

        public String getHintText() {
            return hintText;
        }

        public String getName() {
            return name;
        }

        public String getPermissionTips() {
            return permissionTips;
        }

        public int getType() {
            return type;
        }

        public boolean isHaveSendPermission() {
            return haveSendPermission;
        }

        public void setDiamondAmount(int diamondAmount) {
            this.diamondAmount = diamondAmount;
        }

        public void setHaveSendPermission(boolean haveSendPermission) {
            this.haveSendPermission = haveSendPermission;
        }

        public void setHintText(String hintText) {
            this.hintText = hintText;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPermissionTips(String permissionTips) {
            this.permissionTips = permissionTips;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
