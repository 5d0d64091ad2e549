/*
 * Binds a RectangleDownloadLayout to the hotfix module item hotfix-7 and feeds it one progress
 * notification through the onDownloadNotify LiveEventBus channel. The callback keeps the last
 * DownloadNotifyData it receives in a one-slot array. The test then checks that this same object
 * arrived and that the view's status and progress followed it. Setup order matters: app context,
 * utils and setting flags come first, then an activity to host the view, then the binding and
 * click behavior. The looper is idled before the post.
 */
package com.meta.common.download

import android.app.Application
import android.os.Looper
import com.alibaba.fastjson.JSONObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lannelix.unity.bridge.download.DownloadModuleType
import com.lannelix.unity.bridge.download.DownloadNotifyData
import com.meta.common.constants.SettingFlags
import com.meta.common.context.AppContext
import com.meta.common.download.rectangle.RectangleDownloadLayout
import com.meta.core.base.HostActivity
import com.meta.core.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J16: Unity's hotfix progress notification, as posted on the bus, moves the bound download button's bar. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RectangleDownloadLayoutTest {
    @Test
    fun notifyShowsProgress() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.app = app
        Utils.init(app)
        SettingFlags.init(app)
        val act = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val view = RectangleDownloadLayout(act)
        act.setContentView(view)
        val downloading = arrayOfNulls<DownloadNotifyData>(1)
        view.bindDownload(BasicDownloadConfigModel(DownloadModuleType.UNITY_HOTFIX_MODULE, "hotfix-7"),
            object : DownloadCallbackImpl() {
                override fun onOpenNext(extend: JSONObject?) {}
                override fun onDownloading(notifyData: DownloadNotifyData) { downloading[0] = notifyData }
            })
        view.setOnClickDownloadBehavior()
        // Runs the tasks queued on the main looper during binding before anything is posted to the
        // bus.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))

        val notify = DownloadNotifyData().apply {
            // The module type and item id match the binding, so the layout treats this
            // notification as its own. soFar 40 of total 100 gives the progress value 40 checked
            // below.
            moduleType = DownloadModuleType.UNITY_HOTFIX_MODULE.value; moduleTypeItemId = "hotfix-7"
            status = 2; soFar = "40"; total = "100"
        }
        LiveEventBus.get("onDownloadNotify", DownloadNotifyData::class.java).post(notify)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(notify, downloading[0])
        assertEquals(2, view.status)
        assertEquals(40, view.progress)
    }
}
