/*
 * Logs each soft-keyboard height change and posts it on LiveEventBus as a CommonEvent with the
 * COMMENT_INPUT_KEY_BOARD_HEIGHT id, so CommonEvent subscribers get the height without holding the
 * provider.
 */
package com.meta.common.comment

import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.common.entity.CommonEvent
import com.meta.core.log.MetaLog
import com.meta.core.widget.keyboard.KeyBoardHeightProvider

internal class KeyBoardHeightListener : KeyBoardHeightProvider.HeightListener {

    override fun onHeightChanged(height: Int) {
        MetaLog.instance.ignore("输入组件 HeightProvider 软键盘高度 = $height ")
        LiveEventBus.get(CommonEvent::class.java)
            .post(CommonEvent(CommonEvent.ID.COMMENT_INPUT_KEY_BOARD_HEIGHT, height))
    }

}
