/*
 * Holds one hot-fix resource configuration that fastjson reads from JSON: a base code plus two
 * lists of entries. The dynamic entries pair an env with a compatibility version, and the hot
 * entries add a path, size, version and force flag. fastjson fills the class through the
 * no-argument constructor and the setters, matching JSON keys to each @JSONField name. Getters
 * return the stored references, so a caller that changes a returned list changes this object. It
 * is also the nested switchConfig of InitConfigEntity.UnityLatestVersionBean.
 */
package com.meta.module.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class HotfixResVersionConfigEntity {
    /**
     * The JSON key is snake_case base_code while the field is camelCase, so this annotation is
     * what routes the value here; a missing key leaves 0.
     */
    @JSONField(name = "base_code")
    private long baseCode;
    /**
     * Stays null, not empty, when the JSON has no dynamicCfgs key, so readers must check before
     * iterating; the same holds for hotCfgs.
     */
    @JSONField(name = "dynamicCfgs")
    private List<DynamicCfgsBean> dynamicCfgs;
    @JSONField(name = "hotCfgs")
    private List<HotCfgsBean> hotCfgs;

    public long getBaseCode() {
        return this.baseCode;
    }

    public List<DynamicCfgsBean> getDynamicCfgs() {
        return this.dynamicCfgs;
    }

    public List<HotCfgsBean> getHotCfgs() {
        return this.hotCfgs;
    }

    public void setBaseCode(long baseCode) {
        this.baseCode = baseCode;
    }

    public void setDynamicCfgs(List<DynamicCfgsBean> dynamicCfgs) {
        this.dynamicCfgs = dynamicCfgs;
    }

    public void setHotCfgs(List<HotCfgsBean> hotCfgs) {
        this.hotCfgs = hotCfgs;
    }

    public static class DynamicCfgsBean {
        @JSONField(name = "compatVersion")
        private long compatVersion;
        @JSONField(name = "env")
        private int env;

        public void setCompatVersion(long compatVersion) {
            this.compatVersion = compatVersion;
        }

        public void setEnv(int env) {
            this.env = env;
        }

        public long getCompatVersion() {
            return this.compatVersion;
        }

        public int getEnv() {
            return this.env;
        }
    }

    /**
     * addSize and version are long, so values beyond the int range still parse; absent keys leave
     * 0, false or null.
     */
    public static class HotCfgsBean {
        @JSONField(name = "addSize")
        private long addSize;
        @JSONField(name = "env")
        private int env;
        @JSONField(name = "force")
        private boolean force;
        @JSONField(name = "path")
        private String path;
        @JSONField(name = "version")
        private long version;

        public long getAddSize() {
            return this.addSize;
        }

        public int getEnv() {
            return this.env;
        }

        public String getPath() {
            return this.path;
        }

        public long getVersion() {
            return this.version;
        }

        public boolean isForce() {
            return this.force;
        }

        public void setAddSize(long addSize) {
            this.addSize = addSize;
        }

        public void setEnv(int env) {
            this.env = env;
        }

        public void setForce(boolean force) {
            this.force = force;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setVersion(long version) {
            this.version = version;
        }
    }
}
