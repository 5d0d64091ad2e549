/*
 * Process-wide registry that maps each trace type to its own AliYunSlsConfig, built once from a
 * list of SlsConfigModel, and routes sendLog calls by trace type. initConfigs must run before any
 * sendLog; until then logs are rejected with an error line. Each config reads the debug flag back
 * through getInstance() while it is being built.
 */
package com.meta.cloudladder.aliyun;

import android.content.Context;
import android.util.Log;

import com.meta.cloudladder.star.TraceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 阿里 SLS 日志管理类
 */

public class CloudLadderSlsManager {

    private static CloudLadderSlsManager instance;
    private boolean initialized = false;//初始化标识，防止重复初始化
    private boolean debugEnabled = false;
    private HashMap<Integer, AliYunSlsConfig> configs = new HashMap<>();

    private CloudLadderSlsManager() {
    }

    public static CloudLadderSlsManager getInstance() {
        if (instance == null) {
            synchronized (CloudLadderSlsManager.class) {
                if (instance == null) {
                    instance = new CloudLadderSlsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化各上报方式
     *
     * @param context 上下文
     * @param debug   是否开启SDK调试输出
     * @param models  各上报方式的配置
     * @return 各配置的初始化结果
     */
    public ArrayList<Boolean> initConfigs(Context context, boolean debug, List<SlsConfigModel> models) {
        // Set before the early return, so even a call that builds nothing changes isDebug.
        debugEnabled = debug;
        ArrayList<Boolean> result = new ArrayList<>();
        // A second call, or a null or empty list, returns an empty result and builds nothing.
        if (initialized || models == null || models.size() <= 0) {
            return result;
        }
        // Models are not checked with isValid here. A config whose init fails is still registered,
        // reports false in the result and drops logs sent to it. With two models of the same trace
        // type, the later replaces the earlier in the map but both add a result entry.
        for (SlsConfigModel model : models) {
            AliYunSlsConfig aliYunSlsConfig = new AliYunSlsConfig();
            aliYunSlsConfig.init(context, model.getEndpoint(), model.getProject(), model.getLogStore(), model.getAccessKeyId(), model.getAccessKeySecret());
            configs.put(model.traceType, aliYunSlsConfig);
            result.add(aliYunSlsConfig.isInitialized());
        }
        // Set even when some configs failed, so a failed list cannot be retried through this
        // method.
        initialized = true;
        return result;
    }

    public boolean isDebug() {
        return debugEnabled;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void sendLog(@TraceType int traceType, String value, int configId, SendLogCallback cb) {
        if (!initialized) {
            Log.e("CloudLadder", "阿里云sls配置未初始化完成--" + value);
            return;
        }
        // An unknown trace type is only logged; no callback is called.
        if (configs.containsKey(traceType)) {
            AliYunSlsConfig aliYunSlsConfig = configs.get(traceType);
            if (aliYunSlsConfig != null) {
                aliYunSlsConfig.sendLog(value, configId, cb);
            } else {
                Log.e("CloudLadder", "aliYunSlsConfig is null");
            }
        } else {
            Log.e("CloudLadder", "不包含此类型上报方式:" + traceType);
        }
    }
}
