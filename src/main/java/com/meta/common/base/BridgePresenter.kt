/*
 * Subscribes a BridgeView to three LiveEventBus channels, scene_status, inner_scene_status and
 * scene_widget, using observeForever. Subscriptions therefore follow calls to observeScene and
 * removeObservers, not any lifecycle. Scene events pass a class-name filter and are then turned by
 * status into start, loading, complete or error callbacks, while widget events go straight to
 * onSetAppWidgetVisibility. Observer objects are created lazily and dropped on removal, so each
 * observeScene registers fresh instances.
 */
package com.meta.common.base

import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lannelix.unity.bridge.scene.event.SceneEvent
import com.lannelix.unity.bridge.scene.event.SceneWidgetEvent

/**
 *
 * 将 Unity 场景事件分发给 [BridgeView].
 *
 */
class BridgePresenter(
    private var mBridgeView: BridgeView?,
    private val classSimpleName: String,
    private val isSkipClass: Boolean
) {

    /**
     * All three are null while not subscribed, and removeObservers relies on that to know which
     * channels to leave.
     */
    private var sceneObserver: Observer<SceneEvent>? = null
    private var innerSceneObserver: Observer<SceneEvent>? = null
    private var widgetObserver: Observer<SceneWidgetEvent>? = null

    /**
     * Creates the observer on the first read after a removal and returns that same instance until
     * removeObservers clears it.
     */
    private val innerEventObserve: Observer<SceneEvent>
        get() {
            if (innerSceneObserver == null) {
                innerSceneObserver = object : Observer<SceneEvent> {
                    override fun onChanged(sceneEvent: SceneEvent) {
                        dispatchSceneEvent(true, sceneEvent)
                    }
                }
            }
            return innerSceneObserver!!
        }

    private val eventObserve: Observer<SceneEvent>
        get() {
            if (sceneObserver == null) {
                sceneObserver = object : Observer<SceneEvent> {
                    override fun onChanged(sceneEvent: SceneEvent) {
                        dispatchSceneEvent(false, sceneEvent)
                    }
                }
            }
            return sceneObserver!!
        }

    private val widgetEventObserver: Observer<SceneWidgetEvent>
        get() {
            if (widgetObserver == null) {
                widgetObserver = object : Observer<SceneWidgetEvent> {
                    override fun onChanged(sceneEvent: SceneWidgetEvent) {
                        // Fields map by position: widgetId becomes sceneType, widgetType becomes
                        // component and isEnabled becomes isVisible.
                        mBridgeView?.onSetAppWidgetVisibility(
                            sceneEvent.widgetId,
                            sceneEvent.widgetType,
                            sceneEvent.isEnabled
                        )
                    }
                }
            }
            return widgetObserver!!
        }

    private fun dispatchSceneEvent(isInner: Boolean, sceneEvent: SceneEvent) {
        val info = sceneEvent.extJsonInfo
        //当前是否只支持类级别的事件过滤,如果类名不一致,则不进行后续事件的下发
        if (!isSkipClass && null != info && info.containsKey("classSimpleName")) {
            val simpleName = info.getString("classSimpleName")
            // Example: a presenter built for HomeFragment drops an event whose classSimpleName is
            // ShopFragment. Events with no info, or with no such key, reach every presenter.
            if (classSimpleName != simpleName) {
                return
            }
        }
        // Status 1 is start, 2 is loading, 3 is complete and 0 is error; any other status is
        // ignored. The inner flag only decides which complete or error callback runs, and for
        // errors the event's type is passed as errorCode.
        when (sceneEvent.status) {
            1 -> mBridgeView?.onSceneStart(sceneEvent.code, sceneEvent.extJsonInfo)
            2 -> mBridgeView?.onSceneLoading(sceneEvent.code, sceneEvent.extJsonInfo)
            3 -> if (isInner) {
                mBridgeView?.onInnerSceneComplete(sceneEvent.code, sceneEvent.extJsonInfo)
            } else {
                mBridgeView?.onSceneComplete(sceneEvent.code, sceneEvent.extJsonInfo)
            }
            0 -> {
                if (isInner) {
                    mBridgeView?.onInnerSceneError(sceneEvent.code, sceneEvent.type, sceneEvent.message, sceneEvent.extJsonInfo)
                } else {
                    mBridgeView?.onSceneError(sceneEvent.code, sceneEvent.type, sceneEvent.message, sceneEvent.extJsonInfo)
                }
            }
        }
    }

    fun observeScene() {
        // Removing first keeps a second call from registering the same callbacks twice.
        removeObservers()
        LiveEventBus.get(
            "scene_status",
            SceneEvent::class.java
        )
            .observeForever(eventObserve)
        LiveEventBus.get(
            "inner_scene_status",
            SceneEvent::class.java
        )
            .observeForever(innerEventObserve)
        LiveEventBus.get(
            "scene_widget",
            SceneWidgetEvent::class.java
        )
            .observeForever(widgetEventObserver)
    }

    /**
     * observeForever subscriptions are not removed when a lifecycle ends, so this call is what
     * stops delivery. Each reference is cleared so that the next observeScene creates new
     * observers.
     */
    fun removeObservers() {
        if (sceneObserver != null) {
            LiveEventBus.get(
                "scene_status",
                SceneEvent::class.java
            )
                .removeObserver(sceneObserver!!)
            sceneObserver = null
        }
        if (innerSceneObserver != null) {
            LiveEventBus.get("inner_scene_status", SceneEvent::class.java)
                .removeObserver(innerSceneObserver!!)
            innerSceneObserver = null
        }
        if (widgetObserver != null) {
            LiveEventBus.get(
                "scene_widget",
                SceneWidgetEvent::class.java
            )
                .removeObserver(widgetObserver!!)
            widgetObserver = null
        }
    }
}
