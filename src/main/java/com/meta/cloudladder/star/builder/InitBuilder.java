/*
 * Carries the parameters for SDK initialization: the shared Builder fields plus an initialized
 * flag. A nested Configure collects app, version, user, device, environment, region, SDK version
 * and the flag through chained setters. build copies them into a new InitBuilder. Channel is not
 * among them, so it keeps Builder's empty default.
 */
package com.meta.cloudladder.star.builder;

/**
 * 初始化 请求参数
 * 保存初始化相关参数
 *
 */
public class InitBuilder extends Builder {
    /**
     * Defaults to false; set either directly or from the Configure's flag during construction.
     */
    private boolean initialized = false;

    public InitBuilder() {

    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * All string fields start empty, so building with no setters called yields empty strings
     * everywhere and initialized false.
     */
    public static class Configure {
        private String appId = "";
        private String appVersion = "";
        private String userId = "";
        private String deviceId = "";
        private String environment = "";
        private String region = "";
        private String sdkVersion = "";
        private boolean initialized = false;

        public Configure() {

        }

        public InitBuilder build() {
            return new InitBuilder(this);
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getAppId() {
            return appId;
        }

        public String getSdkVersion() {
            return sdkVersion;
        }

        public boolean isInitialized() {
            return initialized;
        }

        public String getEnvironment() {
            return environment;
        }

        public String getRegion() {
            return region;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getUserId() {
            return userId;
        }

        public Configure setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Configure setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Configure setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Configure setInitialized(boolean initialized) {
            this.initialized = initialized;
            return this;
        }

        public Configure setEnvironment(String environment) {
            this.environment = environment;
            return this;
        }

        public Configure setRegion(String region) {
            this.region = region;
            return this;
        }

        public Configure setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Configure setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        /**
         * Does not read its argument and leaves every field at its default, the same as the
         * no-argument constructor.
         */
        public Configure(InitBuilder builder) {

        }

    }

    /**
     * Reads each value from the Configure once; later changes to that Configure do not reach this
     * builder.
     */
    public InitBuilder(Configure config) {

        this.appId = config.getAppId();
        this.appVersion = config.getAppVersion();
        this.userId = config.getUserId();
        this.deviceId = config.getDeviceId();
        this.region = config.getRegion();
        this.environment = config.getEnvironment();
        this.sdkVersion = config.getSdkVersion();
        this.setInitialized(config.isInitialized());

    }

}
