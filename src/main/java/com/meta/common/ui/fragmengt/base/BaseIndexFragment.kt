/*
 * Base for index fragments bridged to Unity: it subscribes to the shared delegate's
 * start-parameter and media-option LiveData and forwards each emission to overridable hooks, so
 * subclasses only override onStartParams or onMediaOptionClick.
 */
package com.meta.common.ui.fragmengt.base

import androidx.databinding.ViewDataBinding
import com.meta.common.base.BaseBridgeUnityFragment
import com.meta.common.entity.MediaOptionsEntity
import com.meta.common.entity.StartEntity
import com.meta.core.base.BaseApiService
import com.meta.core.base.BaseViewModel
import com.lannelix.unity.bridge.utils.CommonUtilModuleDelegate

abstract class BaseIndexFragment<VM : BaseViewModel<VB, API>, VB : ViewDataBinding, API : BaseApiService> :
    BaseBridgeUnityFragment<VM, VB, API>() {

    override fun shouldReleaseOnInvisible(): Boolean = false

    override fun onLazyInit() {
    }

    /**
     * Both observers are tied to viewLifecycleOwner, so they stop with the current view and are
     * registered again for each new view.
     */
    override fun observeLiveData() {
        // 启动参数事件
        CommonUtilModuleDelegate.getInstance().startLiveData.observe(viewLifecycleOwner) { entity ->
            handleStartEntity(entity)
        }
        // 媒体选项点击事件
        CommonUtilModuleDelegate.getInstance().mediaOptionLiveData.observe(viewLifecycleOwner) { entity ->
            onMediaOptionClick(entity)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseBridge()
    }

    open fun onStartParams(type: Int, params: String) {
    }

    open fun onMediaOptionClick(entity: MediaOptionsEntity?) {
    }

    private fun handleStartEntity(entity: StartEntity) {
        // Splits the entity into the hook's type and params arguments.
        onStartParams(entity.type, entity.params)
    }
}
