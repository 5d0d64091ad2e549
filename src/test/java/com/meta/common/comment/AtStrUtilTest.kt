/*
 * Checks AtStrUtil's two forms of a mention in an AitEditText: the shown text and the <at>-wrapped
 * JSON used for upload. A mention inserted after plain text must keep that text around it in both
 * forms. A nickname containing a quote must still come out as valid JSON.
 */
package com.meta.common.comment

import android.app.Application
import com.alibaba.fastjson.JSON
import com.meta.common.comment.at.AitEditText
import com.meta.common.comment.at.AtStrUtil
import com.meta.common.entity.comment.at.UserBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
        // Offset 3 is the end of "hi ", so the mention follows the space.
        AtStrUtil.insertData(ann, et, 3)
        et.text!!.append("!")
        assertEquals("hi " + ann.showText() + "!", et.text.toString())
        // The uid goes out as the string "7" although UserBean got the number 7, and the keys come
        // in the order nickname, uid.
        assertEquals("hi <at>{\"nickname\":\"Ann\",\"uid\":\"7\"}</at>!", AtStrUtil.getUploadFormatText(et))
        // A quote in a nickname keeps the uploaded tag valid JSON.
        val quoted = AitEditText(RuntimeEnvironment.getApplication())
        AtStrUtil.insertData(UserBean(8, "A\"nn", ""), quoted, 0)
        // The mention is the only content here, so stripping the tags leaves just its JSON.
        val tag = AtStrUtil.getUploadFormatText(quoted).removePrefix("<at>").removeSuffix("</at>")
        assertEquals("A\"nn", JSON.parseObject(tag).getString("nickname"))
    }
}
