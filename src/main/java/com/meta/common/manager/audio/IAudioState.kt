/*
 * Base state type; AudioRecordManager forwards each dispatched message to onMessage.
 */
package com.meta.common.manager.audio

/**
 * 接口申明 AudioRecordManager 状态机的状态
 */
abstract class IAudioState {
    open fun onEnter() {}
    abstract fun onMessage(message: AudioStateMessage)
}
