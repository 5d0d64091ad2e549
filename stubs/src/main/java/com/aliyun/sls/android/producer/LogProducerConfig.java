// Stand-in for the Aliyun SLS log producer (io.github.aliyun-sls), which no registry serves: keeps the settings it is given.
package com.aliyun.sls.android.producer;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class LogProducerConfig {
    public final String endpoint, project, logstore;
    public final Map<String, Object> settings = new HashMap<>();

    /**
     * In this stub, context, accessKeyId and accessKeySecret are dropped, whereas the library
     * keeps the keys to sign its uploads; the setters below only record values in settings and
     * change nothing.
     */
    public LogProducerConfig(Context context, String endpoint, String project, String logstore, String accessKeyId, String accessKeySecret) throws LogProducerException {
        if (endpoint == null || endpoint.isEmpty() || project == null || project.isEmpty() || logstore == null || logstore.isEmpty()) {
            throw new LogProducerException("endpoint, project and logstore are required");
        }
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
    }

    private void set(String k, Object v) { settings.put(k, v); }
    public void setPacketLogBytes(int v) { set("packetLogBytes", v); }
    public void setPacketLogCount(int v) { set("packetLogCount", v); }
    public void setPacketTimeout(int v) { set("packetTimeout", v); }
    public void setMaxBufferLimit(int v) { set("maxBufferLimit", v); }
    public void setSendThreadCount(int v) { set("sendThreadCount", v); }
    public void setPersistent(int v) { set("persistent", v); }
    public void setPersistentFilePath(String v) { set("persistentFilePath", v); }
    public void setPersistentForceFlush(int v) { set("persistentForceFlush", v); }
    public void setPersistentMaxFileCount(int v) { set("persistentMaxFileCount", v); }
    public void setPersistentMaxFileSize(int v) { set("persistentMaxFileSize", v); }
    public void setPersistentMaxLogCount(int v) { set("persistentMaxLogCount", v); }
    public void setCallbackFromSenderThread(boolean v) { set("callbackFromSenderThread", v); }
    public void setConnectTimeoutSec(int v) { set("connectTimeoutSec", v); }
    public void setSendTimeoutSec(int v) { set("sendTimeoutSec", v); }
    public void setDestroyFlusherWaitSec(int v) { set("destroyFlusherWaitSec", v); }
    public void setDestroySenderWaitSec(int v) { set("destroySenderWaitSec", v); }
    public void setCompressType(int v) { set("compressType", v); }
    public void setNtpTimeOffset(int v) { set("ntpTimeOffset", v); }
    public void setMaxLogDelayTime(int v) { set("maxLogDelayTime", v); }
    public void setDropDelayLog(int v) { set("dropDelayLog", v); }
    public void setDropUnauthorizedLog(int v) { set("dropUnauthorizedLog", v); }
    public void logProducerDebug() { set("debug", true); }
}
