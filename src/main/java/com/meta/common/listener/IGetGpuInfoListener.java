/*
 * Callback that receives the GL vendor, renderer and version strings of the device GPU.
 */
package com.meta.common.listener;

/**
 *   回调用户GPU信息
 */
public interface IGetGpuInfoListener {

    void onGetGpuInfo(String glVendor, String glRenderer, String glVersion);
}
