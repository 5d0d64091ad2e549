/*
 * Base fragment that receives Unity scene events through a BridgePresenter, which it creates in
 * onCreate and keys to the runtime subclass's simple name. It starts observing whenever it becomes
 * visible. It stops when hidden unless shouldReleaseOnInvisible returns false, and it always stops
 * in onDestroyView. Every BridgeView callback is empty, so subclasses override only the ones they
 * need.
 */
package com.meta.common.base

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.alibaba.fastjson.JSONObject
import com.meta.common.ui.fragmengt.SelectPicFragment
import com.meta.core.base.BaseApiService
import com.meta.core.base.BaseViewModel

/**
 * 接收 Unity 场景事件的 Fragment 基类.
 *
 */
abstract class BaseBridgeUnityFragment<VM : BaseViewModel<VB, API>, VB : ViewDataBinding, API : BaseApiService> :
    SelectPicFragment<VM, VB, API>(), BridgeView {
    /**
     * Null before onCreate, so visibility or release calls made earlier do nothing.
     */
    private var bridgePresenter: BridgePresenter? = null

    /**
     * 是否跳过按类名过滤场景事件,默认返回 false.
     */
    open fun shouldSkipClassFilter(): Boolean {
        return false
    }

    /**
     * 子类如果有需求不释放,请重写之
     */
    open fun shouldReleaseOnInvisible(): Boolean {
        return true
    }

    open fun releaseBridge() {
        bridgePresenter?.removeObservers()
    }

    override fun onInnerSceneComplete(sceneType: Int, extJsonInfo: JSONObject?) {}

    override fun onInnerSceneError(
        sceneType: Int,
        errorCode: Int,
        errorMessage: String?,
        extJsonInfo: JSONObject?
    ) {
    }

    override fun onSceneComplete(sceneType: Int, extJsonInfo: JSONObject?) {}

    override fun onSceneError(
        sceneType: Int,
        errorCode: Int,
        errorMessage: String?,
        extJsonInfo: JSONObject?
    ) {
    }

    override fun onSceneLoading(sceneType: Int, extJsonInfo: JSONObject?) {}

    override fun onSceneStart(sceneType: Int, extJsonInfo: JSONObject?) {}

    override fun onSetAppWidgetVisibility(
        sceneType: Int,
        component: Int,
        isVisible: Boolean
    ) {
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        if (shouldReleaseOnInvisible()) {
            releaseBridge()
        }
    }

    /**
     * observeScene removes existing observers first, so repeated visibility changes never register
     * the same observer twice.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        bridgePresenter?.observeScene()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // this::class gives the concrete subclass, so events that name another fragment class are
        // dropped unless shouldSkipClassFilter returns true.
        bridgePresenter = BridgePresenter(
            this,
            this::class.java.simpleName,
            shouldSkipClassFilter()
        )
    }

    override fun onDestroyView() {
        releaseBridge()
        super.onDestroyView()
    }

    override fun onLazyInit() {
    }

}
