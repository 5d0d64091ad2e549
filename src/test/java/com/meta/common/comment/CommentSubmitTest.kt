/*
 * Drives the comment input end to end. A visitor login against LocalApiServer saves a session, and
 * a host activity gets a keyboard container that observes the comment board. Bridge messages in
 * Unity's shape then open the input view. The test types text plus a mention, clicks confirm and
 * reads the answer sent back to Unity, then checks a second plain comment and that reopening
 * leaves a single input view. Order matters: the session and the container's observers must exist
 * before showCommentInput is sent, and UnityPlayer.RECEIVED is cleared before each submit so that
 * awaitToUnity sees only that answer.
 */
package com.meta.common.comment

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alibaba.fastjson.JSON
import com.lannelix.unity.bridge.BridgeTestUtil
import com.lannelix.unity.bridge.commentboard.CommentBoardModuleDelegate
import com.meta.common.R
import com.meta.common.base.CommonUnityKeyboardContainer
import com.meta.common.constants.SettingFlags
import com.meta.common.context.AppContext
import com.meta.common.entity.UserEntity
import com.meta.common.manager.user.UserManager
import com.meta.core.base.HostActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.LocalApiServer
import java.time.Duration

/** J15: Unity opens the comment input; the typed comment is submitted to the comment API and the result goes back to Unity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommentSubmitTest {
    /**
     * Depth-first search for the first CommentInputView in the tree under v, checking v itself
     * first. It returns null when there is none, or when v is a leaf view that is not one.
     */
    private fun find(v: View): CommentInputView? = v as? CommentInputView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    /**
     * Counts CommentInputView instances in the tree. The search stops at a match, so an input view
     * nested inside another one adds nothing; a leaf view that is not an input counts 0.
     */
    private fun count(v: View): Int = if (v is CommentInputView) 1 else (v as? ViewGroup)?.let { g -> (0 until g.childCount).sumOf { count(g.getChildAt(it)) } } ?: 0

    @Test
    fun commentFromUnityIsSubmittedAndAnswered() {
        BridgeTestUtil.initApp(RuntimeEnvironment.getApplication())
        val base = LocalApiServer.startShared()
        // The login body is parsed as JSON and its data object is saved as the UserEntity, so
        // later comment requests carry this session. body!! fails the test if the server returns
        // no body.
        val login = OkHttpClient().newCall(Request.Builder().url(base + "v1/user/loginByVisitor")
            .header("deviceId", "kbd-test").post("{}".toByteArray().toRequestBody()).build()).execute().body!!.string()
        UserManager.getInstance().saveUserEntity(JSON.parseObject(login).getObject("data", UserEntity::class.java))
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        val activity = controller.get()
        val root = FrameLayout(activity).also { activity.setContentView(it) }
        val container = CommonUnityKeyboardContainer(root, true)
        container.attachToActivity(activity)
        container.observeCommentBoard(activity)
        BridgeTestUtil.register(CommentBoardModuleDelegate::class.java)
        BridgeTestUtil.send("CommentReply", "showCommentInput", "{\"commentFromType\":1,\"commentObjectIdId\":\"42\"}")
        BridgeTestUtil.await { container.isCommentInputVisible() }
        val view = find(root)!!
        val input = view.findViewById<com.meta.common.comment.at.AitEditText>(R.id.et_input)
        input.setText("nice work ")
        // Inserts a mention of uid 7 at offset 10, which is the length of "nice work ", so it
        // lands at the end. The assertion below expects it serialized as an <at> tag holding the
        // nickname and the uid as a string.
        com.meta.common.comment.at.AtStrUtil.insertData(com.meta.common.entity.comment.at.UserBean(7, "Ann", ""), input, 10)
        com.unity3d.player.UnityPlayer.RECEIVED.clear() // only this submit's answer counts
        view.findViewById<View>(R.id.btn_confirm).performClick()
        val resp = BridgeTestUtil.awaitToUnity("CommentReply", "onCommentReplySumbitResp")
        assertEquals("nice work <at>{\"nickname\":\"Ann\",\"uid\":\"7\"}</at>", resp.getString("content"))
        assertEquals(1, resp.getIntValue("status"))
        // The input is cleared after the mention; the next comment posts as typed.
        BridgeTestUtil.await { input.text!!.isEmpty() }
        // Runs two seconds of scheduled main-looper work left by the first submit before the
        // second one starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        com.unity3d.player.UnityPlayer.RECEIVED.clear()
        input.setText("again")
        view.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals("again", BridgeTestUtil.awaitToUnity("CommentReply", "onCommentReplySumbitResp").getString("content"))
        // Unity closes the board and opens it again: one input view is left.
        BridgeTestUtil.send("CommentReply", "closeCommentInput", "{}")
        BridgeTestUtil.await { !container.isCommentInputVisible() }
        BridgeTestUtil.send("CommentReply", "showCommentInput", "{\"commentFromType\":1,\"commentObjectIdId\":\"42\"}")
        BridgeTestUtil.await { container.isCommentInputVisible() }
        // count walks the whole root, so an input view left over from the first open would make
        // this 2.
        assertEquals(1, count(root))
        controller.destroy() // leaves the bridge singletons clean for other tests
        // Clears the delegate's last event so that an observer added by a later test is not handed
        // this test's event.
        CommentBoardModuleDelegate.getInstance().eventLiveData.value = null
        com.unity3d.player.UnityPlayer.RECEIVED.clear()
    }
}
