/*
 * Hosts the shared Unity container full-screen inside this fragment and turns Unity rendering on
 * when the container is bound and whenever the fragment becomes visible. A module event from the
 * callback delegate detaches the player and pops the screen.
 */
package com.meta.common.ui.fragmengt

import android.view.ViewGroup

import com.meta.common.base.BaseScreenUnityFragment
import com.meta.common.databinding.FragmeUnityShowViewBinding
import com.meta.core.base.BaseApiService
import com.meta.core.base.BaseViewModel
import com.lannelix.unity.bridge.callback.CallbackModuleDelegate
import com.lannelix.unity.bridge.utils.CommonUtilModuleDelegate
import com.lannelix.unity.framework.UnityContainer

class UnityShowViewFragment :
    BaseScreenUnityFragment<BaseViewModel<FragmeUnityShowViewBinding, BaseApiService>, FragmeUnityShowViewBinding, BaseApiService>() {
    private var unityContainer: UnityContainer? = null
    override fun onSupportVisible() {
        super.onSupportVisible()
        CommonUtilModuleDelegate.getInstance().setUnityRenderEnabled(true)
    }

    override fun onUnityHide() {
    }

    override fun onUnityShow() {
    }

    /**
     * Fills the frame layout with the container and requests a fresh layout pass.
     */
    override fun bindUnityContainer(view: UnityContainer) {
        unityContainer = view
        view.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mViewBinding.flContainer.addView(view)
        mViewBinding.flContainer.requestLayout()
        CommonUtilModuleDelegate.getInstance().setUnityRenderEnabled(true)
    }

    override fun shouldAttachUnity() = true

    /**
     * Returning true reports every back press as handled here.
     */
    override fun onBackPressedSupport()= true

    override fun initObserver() {
        CallbackModuleDelegate
            .getInstance()
            .eventData
            .observe(viewLifecycleOwner) {
                // Module event after which this screen closes itself
                if (it.eventId == 4097) {
                    // The player is detached before the pop, while this fragment's view still
                    // holds the container.
                    unityContainer?.detachPlayer()
                    pop()
                }
            }
    }

    override fun onLazyInit() {
    }

    override fun initData() {
    }
}
