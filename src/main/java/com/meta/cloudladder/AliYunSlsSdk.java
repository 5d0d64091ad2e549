/*
 * Sends single text logs to Alibaba Cloud SLS through one static producer client and reports each
 * upload result to the caller that sent it. init builds the config and client; sendLog must come
 * after a successful init, or the log is dropped and its callback never runs. The producer's
 * result callback carries no link back to a log, so each sent log waits in a shared FIFO queue
 * with its callback and type, and each result is matched to the oldest waiting entry.
 */
package com.meta.cloudladder;

import android.content.Context;
import android.util.Pair;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 阿里云日志上报工具类
 */

public class AliYunSlsSdk {

    /**
     * State is static and shared by every caller. Each log sent waits here with its own callback
     * and type until its upload result comes back, in the order the logs were added.
     */
    private static final Queue<Pair<SendLogCallback, Integer>> pending = new ConcurrentLinkedQueue<>();
    /**
     * Built by initProducer; a later init replaces it.
     */
    private static LogProducerConfig config;
    /**
     * Stays null until init succeeds; sendLog checks it and drops logs while it is null.
     */
    private static LogProducerClient client;
    private static Log log;

    /**
     * 初始化日志生成器
     */
    private static void initProducer(final Context context, String endpoint, String project, String logStore, String accessKeyId, String accessKeySecret) throws LogProducerException {
        // Each call builds a new config and client and overwrites the static ones, without
        // clearing entries still waiting in pending.
        config = new LogProducerConfig(context, endpoint,
                project, logStore, accessKeyId, accessKeySecret);
        // 每个日志缓存块的大小，取值范围为0.5～25 MB，默认为3 MB。缓存块越大，性能越好。
        config.setPacketLogBytes(1024 * 1024);
        // 日志条数限制，达到该限制后，将打包发送，取值范围为1～4,096，默认为4,096。包内日志条数越多，性能越好。
        config.setPacketLogCount(1024);
        // 缓存块最大等待时间（ms），该参数确保缓存块在指定时间内发送出去，默认为3,000 ms。建议不要设置过大。
        config.setPacketTimeout(3000);
        // 日志缓存阈值，阈值过低将会导致日志频繁发送。默认为64 MB。
        config.setMaxBufferLimit(64 * 1024 * 1024);
        // 用于网络和IO的线程数，默认为1。建议不要超过5。
        config.setSendThreadCount(3);
        // 发送回调是否在运行日志发送功能的线程中，默认为true。
        config.setCallbackFromSenderThread(false);
        // TCP请求连接超时时间（s），取值范围为1-60，默认为10。
        config.setConnectTimeoutSec(10);
        // TCP请求发送超时时间（s），取值范围为1-300，默认为10。
        config.setSendTimeoutSec(10);
        // 释放内存时，等待日志发送的时间（s），取值范围为1～1 728 000，默认为2。
        config.setDestroyFlusherWaitSec(2);
        // 如果发送成功（没有网络的情况），释放内存时在该时间内等待日志发送，默认为1，取值范围为1～1 728 000。
        config.setDestroySenderWaitSec(2);
        // log发送压缩开关0不压缩，1压缩。默认1
        config.setCompressType(1);
        // 获取通过NTP同步时间误差，默认1天；单位：天，取值范围：1~3650。如果开启了NTP时间同步机制，可以通过该函数设定阈值
        config.setNtpTimeOffset(3);
        // 设置log产出时间与机器当前时间的时差超过该阈值将作为异常数据处理，必须大于0，默认一周。单位：秒,取值范围1~11070480（3.5年）。
        config.setMaxLogDelayTime(60 * 60 * 24 * 7);
        // 是否丢弃错误时间（早于三十年或晚于1天）日志，0--不丢弃，1--丢弃，默认0
        config.setDropDelayLog(0);
        // 是否丢弃因为无权限而无法上传的日志，0--不丢弃，1--丢弃，默认是不丢弃，缓存本地数据
        config.setDropUnauthorizedLog(1);
        // Each log is flushed on its own, so each result is taken as the answer to the oldest log
        // still waiting.
        client = new LogProducerClient(config, new LogProducerCallback() {
            @Override
            public void onCall(int resultCode, String rawRequestId, String errorMessage, int logByte, int compressedByte) {
                // If nothing is waiting, sent is null: the result is logged with type 0 and no
                // callback runs.
                Pair<SendLogCallback, Integer> sent = pending.poll();
                SendLogCallback callback = sent == null ? null : sent.first;
                int logType = sent == null ? 0 : sent.second;
                android.util.Log.d("CloudLadder", logType + "--阿里云日志上报结果--" + LogProducerResult.fromInt(resultCode));
                if (callback != null) {
                    // Only result code 0 counts as success; every other code reaches onError,
                    // which receives no code or message.
                    if (resultCode == 0) {
                        callback.onCall(logType);
                    } else {
                        callback.onError();
                    }
                }
            }
        });
    }

    /**
     * 提供接口方法
     */
    public static void init(final Context context, String endpoint, String project, String logStore, String accessKeyId, String accessKeySecret) {
        // A producer error is only printed; client keeps its previous value, null on the first
        // call, so later sendLog calls do nothing.
        try {
            initProducer(context, endpoint, project, logStore, accessKeyId, accessKeySecret);
        } catch (LogProducerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 日志上报,填写自己想上报的日志
     */
    public static void sendLog(String value, int type, SendLogCallback cb) {
        Log log = new Log();
        log.putContent("newlang", value);
        if (client != null) {
            android.util.Log.d("CloudLadder", "阿里云日志上报--" + value);
            // cb may be null; the entry is still queued so that later results keep pairing with
            // the right logs.
            Pair<SendLogCallback, Integer> sent = new Pair<>(cb, type);
            // Queued before addLog, so a result arriving on another thread right after the add
            // still finds its entry.
            pending.add(sent);
            LogProducerResult result = client.addLog(log, 1);
            // A log the producer refused gets no result, so it stops waiting.
            if (!result.isLogProducerResultOk()) {
                pending.remove(sent);
            }
            android.util.Log.d("CloudLadder", "阿里云日志生成器结果--" + result.isLogProducerResultOk());
        }
    }

    public interface SendLogCallback {
        void onCall(int logType);

        void onError();
    }
}
