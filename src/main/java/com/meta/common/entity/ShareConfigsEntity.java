/*
 * Holds a list of share card configurations, each with a colour, a picture URL and a list of
 * words. getTextColor returns the same color field as getColor, so the two accessors always agree,
 * and setColor changes both.
 */
package com.meta.common.entity;

import java.util.List;

public class ShareConfigsEntity {

    private List<ShareConfigsBean> shareConfigs;

    public List<ShareConfigsBean> getShareConfigs() {
        return shareConfigs;
    }

    public void setShareConfigs(List<ShareConfigsBean> shareConfigs) {
        this.shareConfigs = shareConfigs;
    }

    public static class ShareConfigsBean {
        /**
         * color : string
         * pictureUrl : string
         * words : ["string"]
         */

        private String color;
        private String pictureUrl;
        private List<String> words;

        public String getColor() {
            return color;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        /**
         * An alias of getColor with no field of its own. A fastjson serializer reads getters, so
         * it may emit both color and textColor keys carrying the same value.
         */
        public String getTextColor() {
            return color;
        }

        public List<String> getWords() {
            return words;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public void setWords(List<String> words) {
            this.words = words;
        }

    }
}
