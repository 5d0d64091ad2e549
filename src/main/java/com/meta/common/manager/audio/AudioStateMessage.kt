package com.meta.common.manager.audio

/**
 * 用于状态机之间消息的传递
 * @property what Int
 * @property obj Any?
 */
open class AudioStateMessage(
    var what: Int = 0,
    var obj: Any? = null
) {

    /**
     * Returns a new message with what 0 and obj null, independent of this instance.
     */
    fun createEmpty(): AudioStateMessage {
        return AudioStateMessage()
    }

}
