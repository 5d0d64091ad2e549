/*
 * Holder of the trace type and connection values for one SLS log store, read by
 * CloudLadderSlsManager when it builds its configs.
 */
package com.meta.cloudladder.aliyun;

import com.meta.cloudladder.common.utils.CheckUtils;
import com.meta.cloudladder.star.TraceType;

/**
 * sls日志配置模型
 */
public class SlsConfigModel {

    /**
     * Package-private, so CloudLadderSlsManager reads it directly as the map key.
     */
    @TraceType
    int traceType;
    String endpoint;
    String project;
    String logStore;
    String accessKeyId;
    String accessKeySecret;

    public SlsConfigModel(@TraceType int traceType, String endpoint, String project, String logStore, String accessKeyId, String accessKeySecret) {
        this.traceType = traceType;
        this.endpoint = endpoint;
        this.project = project;
        this.logStore = logStore;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getLogStore() {
        return logStore;
    }

    public String getProject() {
        return project;
    }

    public int getTraceType() {
        return traceType;
    }

    /**
     * True only when all five connection strings are non-empty by CheckUtils.isEmpty; traceType is
     * not checked, and checking stops at the first empty value.
     */
    public boolean isValid(){
        if (CheckUtils.isEmpty(getEndpoint())){
            return false;
        }
        if (CheckUtils.isEmpty(getProject())){
            return false;
        }
        if (CheckUtils.isEmpty(getLogStore())){
            return false;
        }
        if (CheckUtils.isEmpty(getAccessKeyId())){
            return false;
        }
        if (CheckUtils.isEmpty(getAccessKeySecret())){
            return false;
        }
        return true;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setLogStore(String logStore) {
        this.logStore = logStore;
    }

    public void setProject(String project) {
        this.project = project;
    }

    /**
     * Takes a plain int without the TraceType annotation the constructor carries, so any int is
     * accepted here.
     */
    public void setTraceType(int traceType) {
        this.traceType = traceType;
    }
}
