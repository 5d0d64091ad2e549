/*
 * One Alibaba Cloud SLS producer for a single endpoint, project and log store, with unsent logs
 * persisted in the app files directory. init stores the connection values, applyConfig builds the
 * config and then createClient builds the client, and initialized records whether that finished.
 * sendLog hands the log to the client and stores the caller's config id and callback in fields
 * that the producer's result callback reads, so each result is reported with the id and callback
 * stored by the most recent sendLog call.
 */
package com.meta.cloudladder.aliyun;

import android.content.Context;
import android.util.Log;

import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;

import java.io.File;

/**
 * 阿里云日志上报工具类
 */

public class AliYunSlsConfig {

    private Context context;
    private String endpoint;
    private String project;
    private String logStore;
    private String accessKeyId;
    private String accessKeySecret;
    private LogProducerConfig config;
    private LogProducerClient client;
    private boolean initialized = false;
    /**
     * Overwritten on every sendLog and read by the result callback.
     */
    private SendLogCallback callback;
    private int configId;//发送工具日志生成器配置标识

    /**
     * 初始化日志生成器
     */
    private void applyConfig() throws LogProducerException {
        // Requires init to have stored the context and connection values first.
        config = new LogProducerConfig(context, endpoint,
                project, logStore, accessKeyId, accessKeySecret);
        // 每个日志缓存块的大小，取值范围为0.5～25 MB，默认为3 MB。缓存块越大，性能越好。
        config.setPacketLogBytes(2 * 1024 * 1024);
        // 日志条数限制，达到该限制后，将打包发送，取值范围为1～4,096，默认为4,096。包内日志条数越多，性能越好。
        config.setPacketLogCount(4 * 1024);
        // 缓存块最大等待时间（ms），该参数确保缓存块在指定时间内发送出去，默认为3,000 ms。建议不要设置过大。
        config.setPacketTimeout(3000);
        // 日志缓存阈值，阈值过低将会导致日志频繁发送。默认为64 MB。
        config.setMaxBufferLimit(64 * 1024 * 1024);
        // 用于网络和IO的线程数，默认为1。建议不要超过5。
        config.setSendThreadCount(1);
        // 设置持久客户端函数，默认为0-不开启，1-开启持久化功能
        config.setPersistent(1);

        // 设置日志文件路径
        String projectLog = new File(context.getFilesDir(), project + "-" + logStore + "-log.dat").getAbsolutePath();
        config.setPersistentFilePath(projectLog);
        // 持久化文件是否强制刷新
        config.setPersistentForceFlush(0);
        // 日志存储文件个数限制，最多可设置1024个，必须大于0
        config.setPersistentMaxFileCount(10);
        // 每个日志文件大小限制，最大可设置100MB，必须大于0，单位：字节
        config.setPersistentMaxFileSize(2 * 1024 * 1024);
        // 日志条数限制
        config.setPersistentMaxLogCount(65536);

        // 发送回调是否在运行日志发送功能的线程中，默认为true。
        config.setCallbackFromSenderThread(true);
        // TCP请求连接超时时间（s），取值范围为1-60，默认为10。
        config.setConnectTimeoutSec(20);
        // TCP请求发送超时时间（s），取值范围为1-300，默认为10。
        config.setSendTimeoutSec(20);
        // 释放内存时，等待日志发送的时间（s），取值范围为1～1 728 000，默认为2。
        config.setDestroyFlusherWaitSec(2);
        // 如果发送成功（没有网络的情况），释放内存时在该时间内等待日志发送，默认为1，取值范围为1～1 728 000。
        config.setDestroySenderWaitSec(2);
        // log发送压缩开关0不压缩，1压缩。默认1
        config.setCompressType(1);
        // 设置log产出时间与机器当前时间的时差超过该阈值将作为异常数据处理，必须大于0，默认一周。单位：秒,取值范围1~11070480（3.5年）。
        config.setMaxLogDelayTime(60 * 60 * 24 * 7);
        // 是否丢弃错误时间（早于三十年或晚于1天）日志，0--不丢弃，1--丢弃，默认0
        config.setDropDelayLog(0);
        // 是否丢弃因为无权限而无法上传的日志，0--不丢弃，1--丢弃，默认是不丢弃，缓存本地数据
        config.setDropUnauthorizedLog(0);
        // Reads the manager's debug flag, which initConfigs sets before it creates any config.
        if (CloudLadderSlsManager.getInstance().isDebug()) {
            // Debug开关可以用来控制SDK的输出，SDK的输出内容为初始化信息，以及客户端的一些工作日志。
            config.logProducerDebug();
        }
        // The client is built from the finished config, so every config setting has to come before
        // this call.
        createClient();
    }

    /**
     * 创建日志生成器
     *
     * @throws LogProducerException
     */
    private void createClient() throws LogProducerException {
        client = new LogProducerClient(config, new LogProducerCallback() {
            @Override
            public void onCall(int resultCode, String rawRequestId, String errorMessage, int logByte, int compressedByte) {
                // Logs the current thread name because, with the sender-thread setting above,
                // results can arrive off the calling thread.
                Log.d("CloudLadder", configId + "--阿里云日志上报结果--" + LogProducerResult.fromInt(resultCode) + " -- threadName:" + Thread.currentThread().getName());
                if (callback != null) {
                    // Result code 0 means success; any other code is passed on with the request id
                    // and error message.
                    if (resultCode == 0) {
                        callback.onCall(configId, rawRequestId);
                    } else {
                        callback.onError(configId, resultCode, rawRequestId, errorMessage);
                    }
                }
            }
        });
    }

    /**
     * 提供接口方法
     */
    public void init(Context context, String endpoint, String project, String logStore, String accessKeyId, String accessKeySecret) {
        // A second call rebuilds config and client; initialized stays true from an earlier success
        // even if the rebuild fails.
        this.context = context;
        this.endpoint = endpoint;
        this.project = project;
        this.logStore = logStore;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        try {
            applyConfig();
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 日志上报,填写自己想上报的日志
     */
    public void sendLog(String value, int configId, SendLogCallback cb) {
        // Overwritten per call and shared with the result callback for every log in flight.
        this.configId = configId;
        this.callback = cb;
        com.aliyun.sls.android.producer.Log log = new com.aliyun.sls.android.producer.Log();
        log.putContent("newlang", value);
        // Copied to a local so the null check and addLog use the same client.
        LogProducerClient client = this.client;
        // Before a successful init the client is null and the log is dropped; the stored callback
        // is never called for it.
        if (client != null) {
            client.addLog(log);
        }
    }
}
