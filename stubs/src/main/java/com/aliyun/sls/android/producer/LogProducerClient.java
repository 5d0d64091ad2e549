// Stand-in for the Aliyun SLS log producer, which no registry serves: records each added log per
// project/logstore (SENT) instead of uploading, then reports success with a request id.
package com.aliyun.sls.android.producer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LogProducerClient {
    public static final List<String[]> SENT = new ArrayList<>();
    private final LogProducerConfig config;
    private final LogProducerCallback callback;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        if (config == null) throw new LogProducerException("config is null");
        this.config = config;
        this.callback = callback;
    }

    public LogProducerResult addLog(Log log) { return addLog(log, 0); }

    /**
     * In this stub, flush is ignored and the callback runs at once on the calling thread, whereas
     * the library batches logs and reports the result from its sender.
     */
    public LogProducerResult addLog(Log log, int flush) {
        if (log == null) return LogProducerResult.LOG_PRODUCER_INVALID;
        String body = log.getContent().toString();
        synchronized (SENT) {
            SENT.add(new String[]{config.project, config.logstore, body});
        }
        if (callback != null) {
            callback.onCall(0, UUID.randomUUID().toString(), null, body.length(), body.length());
        }
        return LogProducerResult.LOG_PRODUCER_OK;
    }
}
