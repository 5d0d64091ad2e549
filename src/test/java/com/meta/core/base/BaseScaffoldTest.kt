package com.meta.core.base

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.meta.core.R
import com.meta.core.databinding.LayoutLoadDialodBinding
import com.meta.core.widget.vdialog.GlobalLightLoadViewDialog
import com.meta.core.widget.vdialog.LoadingViewDialog
import com.weikaiyun.fragmentation.ISupportFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

class HostActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.child_frag_contains })
    }
}

class PageViewModel : BaseViewModel<LayoutLoadDialodBinding, BaseApiService>() {
    val calls = ArrayList<String>()
    override fun bindLifecycle(fragment: Fragment, owner: LifecycleOwner) {
        calls.add("bindLifecycle")
    }
    override fun setupObservers(activity: android.app.Activity, owner: LifecycleOwner) {
        calls.add("setupObservers")
    }
    override fun attach(activity: android.app.Activity, owner: LifecycleOwner) {
        calls.add("attach")
    }
}

class PageActivity : BaseDataBindingActivity<PageViewModel, LayoutLoadDialodBinding, BaseApiService>() {
    val calls = ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
    }
    override fun initImmersionBar() { calls.add("initImmersionBar") }
    override fun initView() { calls.add("initView") }
    override fun initListener() { calls.add("initListener") }
    override fun initData() { calls.add("initData") }
    override fun trackOnCreate() { calls.add("trackOnCreate") }
}

open class PageFragment : BaseDataBindingFragment<PageViewModel, LayoutLoadDialodBinding, BaseApiService>() {
    val calls = ArrayList<String>()
    var result: Triple<Int, Int, Bundle?>? = null
    override fun initView() { calls.add("initView") }
    override fun initListener() { calls.add("initListener") }
    override fun initObserver() { calls.add("initObserver") }
    override fun initData() { calls.add("initData") }
    override fun onLazyInit() { calls.add("onLazyInit") }
    override fun onSupportVisible() { calls.add("visible") }
    override fun onSupportInvisible() { calls.add("invisible") }
    override fun onFragmentResume() { calls.add("resume") }
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        result = Triple(requestCode, resultCode, data)
    }
}

class SecondPageFragment : PageFragment()

class HookDialog(context: android.content.Context) : BaseAppCompatDialog(context) {
    val calls = ArrayList<String>()
    override fun getLayoutId() = R.layout.layout_light_load
    override fun setupWindow() { calls.add("setupWindow") }
    override fun initView() { calls.add("initView") }
    override fun initView2() { calls.add("initView2") }
    override fun initData() { calls.add("initData") }
    override fun initListeners() { calls.add("initListeners") }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseScaffoldTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : View> ViewGroup.find(type: Class<T>): T? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }

    @Test
    fun scaffoldBuildsBindingAndViewModelCallsHooksAndShowsLoadingViews() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val page = PageFragment()
        activity.loadRootFragment(R.id.child_frag_contains, page)
        idle()

        assertTrue(page.viewBinding.root is ViewGroup)
        assertSame(page.viewBinding, page.viewModel.binding)
        assertEquals(listOf("bindLifecycle"), page.viewModel.calls)
        assertEquals(
            listOf("initView", "initListener", "initObserver", "initData", "onLazyInit", "visible", "resume"),
            page.calls
        )
        assertSame(activity, page.viewModel.getHostActivity())

        val decor = activity.window.decorView as ViewGroup
        page.viewModel.showLoading()
        idle()
        val loading = decor.find(LoadingViewDialog::class.java)
        assertNotNull(loading)
        val tvContent = loading!!.findViewById<android.widget.TextView>(R.id.tv_content)!!
        page.statusDialog!!.setLoadingContent("Please wait")
        assertEquals("Please wait", tvContent.text.toString())
        page.viewModel.hideLoading()
        idle()
        assertNull(decor.find(LoadingViewDialog::class.java))

        page.showLightLoading(true, 3000)
        assertNotNull(decor.find(GlobalLightLoadViewDialog::class.java))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(decor.find(GlobalLightLoadViewDialog::class.java))
    }

    @Test
    fun activityScaffoldSetsUpViewModelAndCallsHooksInOrder() {
        val activity = Robolectric.buildActivity(PageActivity::class.java).setup().get()
        assertSame(activity.mViewBinding.root, (activity.findViewById<ViewGroup>(android.R.id.content))!!.getChildAt(0))
        assertEquals(listOf("setupObservers", "attach"), activity.mViewModel.calls)
        assertSame(activity, activity.mViewModel.getHostActivity())
        assertEquals(listOf("initImmersionBar", "initView", "initListener", "initData", "trackOnCreate"), activity.calls)
        activity.mViewModel.showDialog()
        idle()
        assertNotNull((activity.window.decorView as ViewGroup).find(LoadingViewDialog::class.java))
    }

    @Test
    fun dialogBaseInflatesLayoutThenCallsHooksInOrder() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val dialog = HookDialog(activity)
        dialog.show()
        idle()
        assertNotNull(dialog.contentView!!.findViewById(R.id.pb_light_load))
        assertEquals(listOf("setupWindow", "initView", "initView2", "initData", "initListeners"), dialog.calls)
    }

    @Test
    fun fragmentStackStartsPopsDeliversResultsAndHandlesBackPress() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val root = PageFragment()
        activity.loadRootFragment(R.id.child_frag_contains, root)
        idle()

        val second = SecondPageFragment()
        root.startForResult(second, 7)
        idle()
        assertSame(second, activity.topFragment)
        assertTrue(root.isHidden)
        assertEquals("invisible", root.calls.last())
        assertTrue(second.isFragmentVisible())

        // single-task start of a page already in the stack goes back to it
        second.start(PageFragment(), ISupportFragment.STANDARD)
        idle()
        second.start(SecondPageFragment(), ISupportFragment.SINGLETASK)
        idle()
        assertSame(second, activity.topFragment)

        second.setFragmentResult(ISupportFragment.RESULT_OK, Bundle().apply { putString("k", "v") })
        activity.onBackPressed()
        idle()
        assertSame(root, activity.topFragment)
        assertEquals(listOf("visible", "resume"), root.calls.takeLast(2))
        assertEquals(7, root.result!!.first)
        assertEquals(ISupportFragment.RESULT_OK, root.result!!.second)
        assertEquals("v", root.result!!.third!!.getString("k"))

        activity.onBackPressed()
        idle()
        assertTrue(activity.isFinishing)
    }
}
