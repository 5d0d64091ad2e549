/*
 * Runs the square tab of the home index on ControlIndexFragment. Each time the tab becomes
 * visible, it refreshes the push language code and sends a true window flag to the Unity bridge.
 * When the tab becomes hidden, it sends false. Start parameters are forwarded to StartManager as
 * Unity starts.
 */
package com.meta.module.ui.home.fragment

import com.meta.common.databinding.FragmentControlIndexBinding
import com.meta.common.manager.im.provider.WLRongLanguageCodeProvider
import com.meta.common.manager.start.StartManager
import com.meta.common.ui.fragmengt.base.ControlIndexFragment
import com.meta.module.home.databinding.LayoutIndexSquareBinding
import com.meta.module.network.service.api.HomePageApiLoad
import com.meta.module.ui.home.viewmodel.IndexViewModelV1
import com.lannelix.unity.bridge.utils.CommonUtilModuleDelegate

class IndexSquareFragment :
    ControlIndexFragment<IndexViewModelV1, FragmentControlIndexBinding, HomePageApiLoad, LayoutIndexSquareBinding>() {

    /**
     * Returning false keeps this fragment's content alive while it is hidden.
     */
    override fun shouldReleaseOnInvisible(): Boolean {
        return false
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        //更新语言
        WLRongLanguageCodeProvider.getInstance().setPushLanguageCode()
        // The true flag is sent after the language update, and the hidden callback sends false, so
        // the flag follows this tab's visibility.
        CommonUtilModuleDelegate.getInstance().sendGsWindow(true)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        CommonUtilModuleDelegate.getInstance().sendGsWindow(false)
    }

    override fun initData() {

    }

    override fun onLazyInit() {
    }

    override fun onStartParams(type: Int, params: String) {
        super.onStartParams(type, params)
        // The super call runs first, then the type and params are passed unchanged, with the host
        // activity, to start Unity.
        StartManager.getInstance().startOfUnity(_mActivity, type, params)
    }
}
