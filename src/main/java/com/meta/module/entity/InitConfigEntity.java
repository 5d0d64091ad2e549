/*
 * Holds the initial configuration that fastjson binds from JSON. domain and latestVersion are kept
 * as untyped JSONObject trees, while nlid and simpleGraphics are plain values with defaults. The
 * two nested classes are typed beans that map JSON keys onto fields in the same way.
 * UnityLatestVersionBean nests a HotfixResVersionConfigEntity under switchConfig, so binding JSON
 * to it also fills that hot-fix structure. No setter in these classes checks its argument.
 */
package com.meta.module.entity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

public class InitConfigEntity {
    /**
     * Kept as a raw JSONObject, so keys beyond those listed in DomainBean are kept through
     * parsing; the field is null when the key is absent.
     */
    @JSONField(name = "domain")
    private JSONObject domain;
    @JSONField(name = "latestVersion")
    private JSONObject latestVersion;
    /**
     * Initialized here so getNlid returns a non-null String when the JSON omits nlid, because
     * fastjson calls setNlid only for keys that are present; setNlid itself still accepts null.
     */
    @JSONField(name = "nlid")
    private String nlid = "";
    /**
     * Stays 0 unless the JSON supplies simpleGraphics, and nothing in this class limits the range
     * of the value.
     */
    @JSONField(name = "simpleGraphics")
    private int simpleGraphics = 0;

    public JSONObject getDomain() {
        return this.domain;
    }

    public JSONObject getLatestVersion() {
        return this.latestVersion;
    }

    public String getNlid() {
        return this.nlid;
    }

    public int getSimpleGraphics() {
        return this.simpleGraphics;
    }

    /**
     * Despite the parameter name, this stores the raw JSONObject as given, not a DomainBean.
     */
    public void setDomain(JSONObject domainBean) {
        this.domain = domainBean;
    }

    public void setLatestVersion(JSONObject latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setNlid(String nlid) {
        this.nlid = nlid;
    }

    public void setSimpleGraphics(int simpleGraphics) {
        this.simpleGraphics = simpleGraphics;
    }

    /**
     * Four String fields with no defaults; each stays null when its key is missing.
     */
    public static class DomainBean {
        @JSONField(name = "apiDomain")
        private String apiDomain;
        @JSONField(name = "gameLoginDomain")
        private String gameLoginDomain;
        @JSONField(name = "resourceDomain")
        private String resourceDomain;
        @JSONField(name = "resourceSourceDomain")
        private String resourceSourceDomain;

        public String getApiDomain() {
            return this.apiDomain;
        }

        public String getGameLoginDomain() {
            return this.gameLoginDomain;
        }

        public String getResourceDomain() {
            return this.resourceDomain;
        }

        public String getResourceSourceDomain() {
            return this.resourceSourceDomain;
        }

        public void setApiDomain(String apiDomain) {
            this.apiDomain = apiDomain;
        }

        public void setGameLoginDomain(String gameLoginDomain) {
            this.gameLoginDomain = gameLoginDomain;
        }

        public void setResourceDomain(String resourceDomain) {
            this.resourceDomain = resourceDomain;
        }

        public void setResourceSourceDomain(String resourceSourceDomain) {
            this.resourceSourceDomain = resourceSourceDomain;
        }
    }

    /**
     * Numeric fields default to 0 and String fields to null when their keys are missing, so after
     * parsing an explicit 0 cannot be told apart from an absent value.
     */
    public static class UnityLatestVersionBean {
        @JSONField(name = "bugfixVersion")
        private long bugfixVersion;
        @JSONField(name = "desc")
        private String desc;
        @JSONField(name = "popNotice")
        private int popNotice;
        @JSONField(name = "size")
        private long size;
        /**
         * Bound recursively under the same fastjson rules into a HotfixResVersionConfigEntity, and
         * null if switchConfig is absent.
         */
        @JSONField(name = "switchConfig")
        private HotfixResVersionConfigEntity switchConfig;
        @JSONField(name = "txtUrl")
        private String txtUrl;
        @JSONField(name = "unityPackageUpdate")
        private int unityPackageUpdate;
        @JSONField(name = "unityVersion")
        private long unityVersion;
        @JSONField(name = "updateContent")
        private String updateContent;
        @JSONField(name = "url")
        private String url;

        public long getBugfixVersion() {
            return this.bugfixVersion;
        }

        public String getDesc() {
            return this.desc;
        }

        public int getPopNotice() {
            return this.popNotice;
        }

        public long getSize() {
            return this.size;
        }

        public HotfixResVersionConfigEntity getSwitchConfig() {
            return this.switchConfig;
        }

        public String getTxtUrl() {
            return this.txtUrl;
        }

        public int getUnityPackageUpdate() {
            return this.unityPackageUpdate;
        }

        public long getUnityVersion() {
            return this.unityVersion;
        }

        public String getUpdateContent() {
            return this.updateContent;
        }

        public String getUrl() {
            return this.url;
        }

        public void setBugfixVersion(long bugfixVersion) {
            this.bugfixVersion = bugfixVersion;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setPopNotice(int popNotice) {
            this.popNotice = popNotice;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setSwitchConfig(HotfixResVersionConfigEntity switchConfig) {
            this.switchConfig = switchConfig;
        }

        public void setTxtUrl(String txtUrl) {
            this.txtUrl = txtUrl;
        }

        public void setUnityPackageUpdate(int unityPackageUpdate) {
            this.unityPackageUpdate = unityPackageUpdate;
        }

        public void setUnityVersion(long unityVersion) {
            this.unityVersion = unityVersion;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
