/*
 * Shared singleton that opens Unity scenes and drives the loading indicator of the current screen.
 * openScene hands a scene name to the scene delegate and marks the Unity window focused.
 * observeScene feeds every module name from the scene proxy's LiveData into handleModuleChange,
 * which hides loading. showLoading and dismissLoading act on the current fragment's activity on
 * the main thread and post NOTIFY_INDEX_SCREEN_SHOT with true or false; showLoading also arms an
 * 8000 ms timer that calls dismissLoading.
 */
package com.meta.common.manager

import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSONObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.common.constants.SettingFlags
import com.meta.common.entity.CommonEvent
import com.meta.common.login.ThirdPartLoginManager
import com.meta.common.utils.FragmentHelper
import com.meta.core.base.BaseDataBindingActivity
import com.meta.core.base.BaseDataBindingFragment
import com.lannelix.unity.bridge.scene.NativeSceneProxy
import com.lannelix.unity.bridge.scene.SceneModuleDelegate
import com.lannelix.unity.framework.NativeUnityFramework
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * description: 显示unity页面的管理类
 */
class ShowUnityViewManager private constructor() {
    companion object {
        @Volatile
        private var instance: ShowUnityViewManager? = null

        fun getInstance(): ShowUnityViewManager {
            return instance ?: synchronized(this) {
                instance ?: ShowUnityViewManager().also { instance = it }
            }
        }
    }

    /**
     * Holds the pending auto-dismiss timer; showLoading cancels it before starting a new one, so
     * only the latest timer stays live.
     */
    private var loadingJob: Job? = null

    private fun getCurrentFragment(): BaseDataBindingFragment<*, *, *>? {
        return FragmentHelper.getCurrentFragment()
    }

    /**
     * Only the visitor-mode name returns false, so null and every other name count as showable.
     */
    private fun shouldShowModule(thing: String?): Boolean {
        return !("VisitorModeModule" == thing)
    }

    private fun handleModuleChange(it: String?) {

        if ("LoginRegisterModule" == it) {
            // The stored login type is read for logOut before remove2 deletes it; swapping these
            // two steps would log out without the saved type.
            ThirdPartLoginManager.getInstance().logOut(SettingFlags.getInt("cuurent_user_login_type"))
            SettingFlags.remove2("cuurent_user_login_type")
        }
        dismissLoading()
        // Loading is dismissed before this check, so even an early return hides it; any name other
        // than the visitor module stops here while the scene is not ready.
        if (!SceneModuleDelegate.getInstance().isSceneReady && shouldShowModule(it)) {
            return
        }
        when (it) {
            "CurrencyShopModule" -> {
            }
            "VisitorModeModule" -> {
            }
            "PrivateConversationModule" -> {
            }
        }
    }

    /**
     * 关闭 loading 并通知首页截图状态
     */
    fun dismissLoading() {
        GlobalScope.launch(Dispatchers.Main) {
            val activity = getCurrentFragment()?.activity
            // When no fragment is current or its activity is of another type, nothing is dismissed
            // and no event is posted.
            if (activity is BaseDataBindingActivity<*, *, *>) {
                activity.dismissLoading()
                LiveEventBus
                    .get<CommonEvent>(CommonEvent::class.java)
                    .post(CommonEvent(CommonEvent.ID.NOTIFY_INDEX_SCREEN_SHOT, false))
            }
        }
    }

    /**
     * 打开场景
     */
    fun openScene(name: String, isShowLoading: Boolean = true, extJsonInfo: JSONObject? = null) {
        SceneModuleDelegate.getInstance().showUnityView(name, extJsonInfo)
        NativeUnityFramework.getInstance().setWindowFocused(true)
    }

    /**
     * 监听展示场景
     */
    fun observeScene(owner: LifecycleOwner) {
        NativeSceneProxy.getInstance().moduleLiveData.observe(owner) { sceneName ->
            handleModuleChange(sceneName)
        }
    }

    /**
     * 展示loading
     */
    fun showLoading() {
        GlobalScope.launch(Dispatchers.Main) {
            val activity = getCurrentFragment()?.activity
            if (activity is BaseDataBindingActivity<*, *, *>) {
                activity.showLoading()
                LiveEventBus.get(CommonEvent::class.java)
                    .post(CommonEvent(CommonEvent.ID.NOTIFY_INDEX_SCREEN_SHOT, true))
                // The timer runs on GlobalScope's default dispatcher; this is fine because
                // dismissLoading relaunches on Main itself.
                loadingJob?.cancel()
                loadingJob = GlobalScope.launch {
                    delay(8000)
                    dismissLoading()
                }
            }
        }
    }
}
