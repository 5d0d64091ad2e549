/*
 * Registers the Unity bridge module delegate classes with BridgeWrapperManager and sets
 * process-wide LiveEventBus options, both inside a single method, registerModuleDelegates.
 * CommonApplication calls it from its main-process module setup. The scene and widget channels
 * that BridgePresenter observes therefore run under the bus settings chosen here.
 */
package com.meta.common

import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.common.constants.BuildInitConfig
import com.lannelix.unity.bridge.BridgeWrapperManager
import com.lannelix.unity.bridge.callback.CallbackModuleDelegate
import com.lannelix.unity.bridge.commentboard.CommentBoardModuleDelegate
import com.lannelix.unity.bridge.direction.DirectionModuleDelegate
import com.lannelix.unity.bridge.download.DownloadModuleDelegate
import com.lannelix.unity.bridge.init.InitModuleDelegate
import com.lannelix.unity.bridge.keyboard.KeyBoardModuleDelegate
import com.lannelix.unity.bridge.media.MediaModuleDelegate
import com.lannelix.unity.bridge.notify.NotifyModuleDelegate
import com.lannelix.unity.bridge.pay.PayModuleDelegate
import com.lannelix.unity.bridge.scene.SceneModuleDelegate
import com.lannelix.unity.bridge.setting.SettingModuleDelegate
import com.lannelix.unity.bridge.share.ShareModuleDelegate
import com.lannelix.unity.bridge.signIn.SignInModuleDelegate
import com.lannelix.unity.bridge.statusbar.StatusBarModuleDelegate
import com.lannelix.unity.bridge.task.TaskModuleDelegate
import com.lannelix.unity.bridge.track.TrackEventModuleDelegate
import com.lannelix.unity.bridge.user.UserModuleDelegate
import com.lannelix.unity.bridge.utils.CommonUtilModuleDelegate

/**
 * 初始化操作
 */
class CommonPresenter {

    /**
     * 注册 Unity 桥接模块并配置 LiveEventBus
     */
    fun registerModuleDelegates() {
        // Eighteen delegate classes are passed, not instances, so a new bridge module is
        // registered here only if it is added to this list. The LiveEventBus settings that follow
        // apply to the whole bus: logging is on only in the dev environment, observers stay active
        // whatever their lifecycle state, and autoClear lets the bus clear an event channel once
        // nothing observes it.
        BridgeWrapperManager.getInstance()
            .addModuleDelegates(
                CallbackModuleDelegate::class.java,
                InitModuleDelegate::class.java,
                SceneModuleDelegate::class.java,
                StatusBarModuleDelegate::class.java,
                UserModuleDelegate::class.java,
                MediaModuleDelegate::class.java,
                DirectionModuleDelegate::class.java,
                ShareModuleDelegate::class.java,
                CommonUtilModuleDelegate::class.java,
                DownloadModuleDelegate::class.java,
                KeyBoardModuleDelegate::class.java,
                TrackEventModuleDelegate::class.java,
                SignInModuleDelegate::class.java,
                TaskModuleDelegate::class.java,
                PayModuleDelegate::class.java,
                SettingModuleDelegate::class.java,
                NotifyModuleDelegate::class.java,
                CommentBoardModuleDelegate::class.java
            )
        //LiveDataBus 配置
        LiveEventBus.config()
            .enableLogger(BuildInitConfig.isDevEnv())//是否打印日志
            .lifecycleObserverAlwaysActive(true)//是否激活生命周期
            .autoClear(true)
    }
}
