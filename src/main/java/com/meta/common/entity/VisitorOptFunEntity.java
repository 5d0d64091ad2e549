/*
 * Wraps a ConfigDTO read by fastjson from the JSON key "config", whose nested comment and im
 * values are plain ints. config stays null when nothing sets it, so callers of getConfig must
 * check it before reading.
 */
package com.meta.common.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class VisitorOptFunEntity {


    @JSONField(name = "config")
    private ConfigDTO config;


    public ConfigDTO getConfig() {
        return config;
    }

    public void setConfig(ConfigDTO config) {
        this.config = config;
    }


    /**
     * Both values default to 0 when their keys are absent, and no setter limits them to any range.
     */
    public static class ConfigDTO {
        @JSONField(name = "comment")
        private int comment;
        @JSONField(name = "im")
        private int im;

        public int getComment() {
            return comment;
        }

        public int getIm() {
            return im;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public void setIm(int im) {
            this.im = im;
        }
    }
}
