/*
 * Maps a login configuration with fastjson: a top-level "config" object whose int fields, one per
 * login method (google, facebook, visitor, apple, phone, email, tiktok, line), bind through
 * explicit @JSONField names. The outer class only wraps ConfigDTO, which holds the values and
 * prints all eight in toString.
 */
package com.meta.common.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * @description: 登录页面pos配置
 */
public class LoginTypeShowPosEntity {

    /**
     * If the JSON has no "config" key this stays null, so getConfig must be null-checked before
     * any login method is read.
     */
    @JSONField(name = "config")
    private ConfigDTO config;

    public ConfigDTO getConfig() {
        return config;
    }

    public void setConfig(ConfigDTO config) {
        this.config = config;
    }

    /**
     * Static nested, so it can be instantiated without an outer object; each int defaults to 0
     * when its key is missing from the JSON.
     */
    public static class ConfigDTO {

        /**
         * google : 1
         * facebook : 1
         * visitor : 1
         * apple : 1
         * phone : 1
         */
        @JSONField(name = "google")
        private int google;
        @JSONField(name = "facebook")
        private int facebook;
        @JSONField(name = "visitor")
        private int visitor;
        @JSONField(name = "apple")
        private int apple;
        @JSONField(name = "phone")
        private int phone;

        public int getGoogle() {
            return google;
        }

        public void setGoogle(int google) {
            this.google = google;
        }

        public int getFacebook() {
            return facebook;
        }

        public void setFacebook(int facebook) {
            this.facebook = facebook;
        }

        public int getVisitor() {
            return visitor;
        }

        public void setVisitor(int visitor) {
            this.visitor = visitor;
        }

        public int getApple() {
            return apple;
        }

        public void setApple(int apple) {
            this.apple = apple;
        }

        public int getPhone() {
            return phone;
        }

        public void setPhone(int phone) {
            this.phone = phone;
        }
        @JSONField(name = "email")
        private int email;
        @JSONField(name = "tiktok")
        private int tiktok;
        @JSONField(name = "line")
        private int line;

        public int getEmail() {
            return email;
        }

        public void setEmail(int email) {
            this.email = email;
        }

        public int getTiktok() {
            return tiktok;
        }

        public void setTiktok(int tiktok) {
            this.tiktok = tiktok;
        }

        public int getLine() {
            return line;
        }

        public void setLine(int line) {
            this.line = line;
        }

        /**
         * Prints all eight fields, including the three declared last.
         */
        @Override
        public String toString() {
            return "ConfigDTO{" +
                    "google=" + google +
                    ", facebook=" + facebook +
                    ", visitor=" + visitor +
                    ", apple=" + apple +
                    ", phone=" + phone +
                    ", email=" + email +
                    ", tiktok=" + tiktok +
                    ", line=" + line +
                    '}';
        }
    }




}
