/*
 * Callback contract for scene lifecycle events keyed by an integer sceneType, each carrying
 * optional extra JSON; the error callbacks add a code and message, and a separate callback toggles
 * one component's visibility.
 */
package com.meta.common.base

import com.alibaba.fastjson.JSONObject

/** Receives the Unity scene events BridgePresenter dispatches. */
interface BridgeView {
    fun onSceneStart(sceneType: Int, extJsonInfo: JSONObject?)
    fun onSceneLoading(sceneType: Int, extJsonInfo: JSONObject?)
    fun onSceneComplete(sceneType: Int, extJsonInfo: JSONObject?)
    fun onInnerSceneComplete(sceneType: Int, extJsonInfo: JSONObject?)
    fun onSceneError(sceneType: Int, errorCode: Int, errorMessage: String?, extJsonInfo: JSONObject?)
    fun onInnerSceneError(sceneType: Int, errorCode: Int, errorMessage: String?, extJsonInfo: JSONObject?)
    fun onSetAppWidgetVisibility(sceneType: Int, component: Int, isVisible: Boolean)
}
