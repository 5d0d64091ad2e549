package com.meta.common.comment

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.text.InputFilter
import com.alibaba.fastjson.JSON
import com.meta.common.comment.at.AitEditText
import com.meta.common.comment.at.AtStrUtil
import com.meta.common.entity.comment.at.InsertData
import com.meta.common.entity.comment.at.UserBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An inserted @-mention is shown by name but uploaded in its <at> form, with the plain text around it kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AtStrUtilTest {
    @Test
    fun mentionIsUploadedInAtForm() {
        val et = AitEditText(RuntimeEnvironment.getApplication())
        et.setText("hi ")
        val ann = UserBean(7, "Ann", "")
        AtStrUtil.insertData(ann, et, 3)
        et.text!!.append("!")
        assertEquals("hi " + ann.showText() + "!", et.text.toString())
        assertEquals("hi <at>{\"nickname\":\"Ann\",\"uid\":\"7\"}</at>!", AtStrUtil.getUploadFormatText(et))
        // A quote in a nickname keeps the uploaded tag valid JSON.
        val quoted = AitEditText(RuntimeEnvironment.getApplication())
        AtStrUtil.insertData(UserBean(8, "A\"nn", ""), quoted, 0)
        val tag = AtStrUtil.getUploadFormatText(quoted).removePrefix("<at>").removeSuffix("</at>")
        assertEquals("A\"nn", JSON.parseObject(tag).getString("nickname"))
        // A mention cut short by the editor's length limit still uploads.
        val short = AitEditText(RuntimeEnvironment.getApplication()).apply { filters = arrayOf(InputFilter.LengthFilter(4)) }
        AtStrUtil.insertData(UserBean(9, "Bella", ""), short, 0)
        assertEquals(UserBean(9, "Bella", "").uploadFormatText(), AtStrUtil.getUploadFormatText(short))
    }

    /** The native input's preset text with a mention goes in at the caret, behind the text there; a '$' in the name stays as written. */
    @Test
    fun taggedTextIsInsertedAtTheCaret() {
        val et = AitEditText(Robolectric.buildActivity(Activity::class.java).setup().get())
        (et.context as Activity).setContentView(et)
        et.setText("hello world ")
        val source = "<at>{\"nickname\":\"Ann$\",\"uid\":\"7\"}</at>"
        val ann = UserBean(7, "Ann$", "").apply { sourceContent = source }
        assertTrue(AtStrUtil.insertInsertDataListPosted(arrayListOf<InsertData>(ann), source, et, 12))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("hello world " + ann.showText(), et.text.toString())
        assertEquals("hello world " + ann.uploadFormatText(), AtStrUtil.getUploadFormatText(et))
    }
}
