package com.meta.module

import android.app.Activity
import android.widget.EditText
import com.meta.common.R
import com.meta.common.ui.dialog.room.RoomEntranceDialog
import com.meta.core.base.BaseAppCompatDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** J5: the room entrance dialog opened on an invite code hands the code to its callback on confirm; the invitation card opens. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class RoomEntranceByCodeTest {
    @Test
    fun confirmPassesTheShownCode() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        com.meta.core.utils.SizeUtils.init(activity.application)
        var confirmed: String? = null
        val dialog = RoomEntranceDialog(activity, RoomEntranceDialog.Type.getFirstType()).withCode("Z-7").withTitle("Room")
        dialog.callback = object : RoomEntranceDialog.Callback {
            override fun onConfirmClick(code: String, dialog: BaseAppCompatDialog) {
                confirmed = code
            }
        }
        dialog.show()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals("Z-7", dialog.findViewById<EditText>(R.id.et_room_entrance_code)!!.text.toString())
        dialog.findViewById<android.view.View>(R.id.btn_confirm)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Z-7", confirmed)
        assertFalse(dialog.isShowing)
        // The invitation card opens with its animation asset loaded.
        val card = com.meta.module.dialog.InvitationCardDialog(activity, "Ann", 1, null)
        card.show()
        val animation = card.findViewById<com.airbnb.lottie.LottieAnimationView>(com.meta.appglobal.R.id.lottieAnimationView)!!
        com.lannelix.unity.bridge.BridgeTestUtil.await { animation.composition } // loaded off the main thread
        assertTrue(card.isShowing)
    }
}
