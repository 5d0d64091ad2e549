/*
 * Holds one avatar-loading progress event: an int status, an int scene type and a nested
 * ExtJsonInfoBean carrying progress, an error code and a message. Every field has a plain getter
 * and setter. toString prints all three top-level fields and uses the nested bean's own toString
 * for extJsonInfo.
 */
package com.meta.common.entity;

/**
 * @description: 形象加载进度信息类
 */
public class AvatarLoadProgressBean {

    /**
     * 当前触发的进度事件
     */
    private int            status;
    /**
     * 不同需求下的多态定义
     */
    private ExtJsonInfoBean extJsonInfo = new ExtJsonInfoBean();
    /**
     * 触发事件所在场景 1 大厅 2 房间
     */
    private int            sceneType;

    /**
     * Starts as a fresh ExtJsonInfoBean, so it is non-null unless setExtJsonInfo is later called
     * with null.
     */
    public ExtJsonInfoBean getExtJsonInfo() {
        return extJsonInfo;
    }

    public int getSceneType() {
        return sceneType;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Replaces the nested bean outright; passing null makes getExtJsonInfo return null.
     */
    public void setExtJsonInfo(ExtJsonInfoBean extJsonInfo) {
        this.extJsonInfo = extJsonInfo;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "AvatarLoadProgressBean{" +
            "status=" + this.status +
            ", sceneType=" + this.sceneType +
            ", extJsonInfo=" + this.extJsonInfo +
            '}';
    }

    /**
     * Static nested, so it can be created without an outer instance; progress, code and message
     * start as 0, 0 and null.
     */
    public static class ExtJsonInfoBean {

        /**
         * 当status = 11  progress字段才有值  该进度回调0-1之间
         * 其余只会告知当前处于什么阶段
         */
        private float  progress;
        /**
         * 错误码
         * 0：代表下载无错误
         * 1：代表下载错误
         */
        private int    code;
        /**
         * 错误信息文字
         */
        private String message;

        public int getCode() {
            return this.code;
        }

        public String getMessage() {
            return this.message;
        }

        public float getProgress() {
            return this.progress;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        @Override
        public String toString() {
            return "ExtJsonInfoBean{" +
                "progress=" + this.progress +
                ", code=" + this.code +
                ", message='" + this.message + '\'' +
                '}';
        }
    }
}
