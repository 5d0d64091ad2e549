package com.meta.cloudladder.plugins.coludladder.manager;

/**
 * 监听网络状态回调
 */
public interface ConnectivityMonitor extends LifecycleListener {
}
