/*
 * Holds the reply that carries upload credentials, all nested under one credentials object read
 * through getCredentials. The nested bean keeps the service endpoint, the key pair with its
 * session token, the bucket and directory to write to, and cdnUrl, all as plain strings. They are
 * set by a deserializer or by hand and are not checked.
 */
package com.meta.common.entity;

/** Answer of v1/common/credentials*: temporary OSS upload credentials. */
public class ResCredentialsEntity {
    /**
     * Null when the reply has no credentials object, so callers read it before touching the nested
     * fields.
     */
    private CredentialsBean credentials;

    public CredentialsBean getCredentials() {
        return credentials;
    }

    public void setCredentials(CredentialsBean credentials) {
        this.credentials = credentials;
    }

    public static class CredentialsBean {
        private String endpoint;
        private String accessKeyId;
        private String accessKeySecret;
        /**
         * Goes with accessKeyId and accessKeySecret; the three are meant to be used as one set.
         */
        private String stsToken;
        private String bucket;
        private String dir;
        private String cdnUrl;

        public String getEndpoint() { return endpoint; }
        public void setEndpoint(String endpoint) { this.endpoint = endpoint; }
        public String getAccessKeyId() { return accessKeyId; }
        public void setAccessKeyId(String accessKeyId) { this.accessKeyId = accessKeyId; }
        public String getAccessKeySecret() { return accessKeySecret; }
        public void setAccessKeySecret(String accessKeySecret) { this.accessKeySecret = accessKeySecret; }
        public String getStsToken() { return stsToken; }
        public void setStsToken(String stsToken) { this.stsToken = stsToken; }
        public String getBucket() { return bucket; }
        public void setBucket(String bucket) { this.bucket = bucket; }
        public String getDir() { return dir; }
        public void setDir(String dir) { this.dir = dir; }
        public String getCdnUrl() { return cdnUrl; }
        public void setCdnUrl(String cdnUrl) { this.cdnUrl = cdnUrl; }
    }
}
