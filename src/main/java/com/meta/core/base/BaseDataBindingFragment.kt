/*
 * Base fragment that builds its view model, data binding and API service by reflection from its
 * three type arguments in onCreate, then gives the binding and service to the view model. Its view
 * is set up once per view: rootView caches the binding root, and the init hooks run in a fixed
 * order before it is returned. Hidden changes, the user-visible hint, resume and pause all feed
 * setFragmentVisible. That method fires the first-show load once, posts lifecycle events on the
 * event bus and passes visibility to child fragments. It also manages an optional container for
 * nested child fragments and two loading dialogs with optional timed dismissal.
 */
package com.meta.core.base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.core.R
import com.meta.core.base.callback.OnActionTimeoutCallBack
import com.meta.core.entity.event.FragmentLifeEvent
import com.meta.core.log.MetaLog
import com.meta.core.ui.dialog.MetaStatusDialog
import com.meta.core.ui.light.GlobalLightLoadDialog
import com.meta.core.utils.CollectionUtils
import com.meta.core.utils.GenericParadigmUtil
import com.meta.core.utils.StatusBarUtil
import com.meta.core.utils.livedata.LockedLiveData
import com.weikaiyun.fragmentation.ISupportFragment
import com.weikaiyun.fragmentation.SupportFragment
import com.weikaiyun.fragmentation.SupportHelper
import java.lang.ref.SoftReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseDataBindingFragment<VM : BaseViewModel<VB, API>, VB : ViewDataBinding, API : BaseApiService> :
    SupportFragment(), OnDispatchTouchEventListener {

    /**
     * Assigned in onCreate, so reading it earlier throws; isViewModelInitialized checks this
     * without throwing.
     */
    lateinit var viewModel: VM
    /**
     * A non-null value means the view hooks have already run. Because viewBinding is inflated only
     * once in onCreate, a view re-created after onDestroyView returns the same root object.
     */
    var rootView: View? = null

    /**
     * Set in onCreate by casting context, so a host that is not a FragmentActivity throws
     * ClassCastException there.
     */
    lateinit var mContext: FragmentActivity

    //ViewBinding
    lateinit var viewBinding: VB
    /**
     * Created in onCreate through the service class's no-argument constructor.
     */
    lateinit var apiService: API

    /**
     * Timeout job for statusDialog. It runs in viewModelScope and is cancelled by dismissLoading
     * or by a new delayed showLoading.
     */
    var loadingJob: Job? = null

    /**
     * Runs in its own main-thread scope, so it is cancelled only when another delayed
     * showLightLoading starts.
     */
    var lightLoadingJob: Job? = null

    /**
     * Created only when needsChildContainer() is true; while it is null, the add-child methods do
     * nothing.
     */
    var childContainer: FrameLayout? = null

    /**
     * Set to null by dismissLoading, so the next showLoading builds a fresh dialog.
     */
    var statusDialog: MetaStatusDialog? = null
        private set
    private var lightLoadingDialog: GlobalLightLoadDialog? = null

    // 当前 Fragment 是否可见
    private var visible: Boolean = false

    // 是否还未首次可见
    private var pendingFirstVisible: Boolean = true

    // 标记当前 Fragment 所在 Activity 是否已执行 onActivityCreated
    private var activityCreated: Boolean = false

    /**
     * Set by markPageShown and markPageHidden whenever setFragmentVisible changes state.
     */
    var pageVisible = false

    private var lockedLiveData = LockedLiveData<Boolean>()
    /**
     * When this returns false, onCreate paints the binding root white.
     */
    open fun shouldUseDefaultBackground() = false

    /**
     * onCreateView calls these hooks once per view, in this order: initView, child container
     * setup, initListeners, initListener, initObserver, initObservers, observeLiveData, initData,
     * then onViewReady.
     */
    open fun initView() {}

    open fun initListeners() {}

    open fun initListener() {}

    open fun initObserver() {}

    open fun initObservers() {}

    open fun observeLiveData() {}

    open fun initData() {}

    /** Called once, the first time the page becomes visible. */
    open fun onLazyInit() {}

    open fun onSupportVisible() {}

    open fun onSupportInvisible() {}

    open fun onFragmentResume() {}

    open fun onFragmentPause() {}

    open fun onFragmentStop() {}

    open fun isStatusBarOverlay(): Boolean = false

    open fun isSwipeBackEnabled(): Boolean = true

    val mViewBinding: VB get() = viewBinding
    val mViewModel: VM get() = viewModel

    /**
     * Without the renamed getter, this property's JVM getter would clash with the getBinding()
     * function below.
     */
    @get:JvmName("binding")
    val binding: VB get() = viewBinding

    fun getBinding(): VB = viewBinding

    /**
     * Renamed so it does not clash with the JVM getter generated for the viewModel property.
     */
    @JvmName("getViewModelOf")
    fun getViewModel(): VM = viewModel

    fun getHostActivity(): FragmentActivity = mContext

    fun isFragmentVisible(): Boolean = isFragmentVisible(this)

    override fun lazyInit() {
        super.lazyInit()
        onLazyInit()
    }

    override fun onVisible() {
        super.onVisible()
        onSupportVisible()
    }

    override fun onInvisible() {
        super.onInvisible()
        onSupportInvisible()
    }

    override fun onStop() {
        super.onStop()
        onFragmentStop()
    }

    open fun isFullScreenPage(): Boolean {
        return false
    }

    open fun loadData() {}


    open fun addChildFragment(fragment: BaseDataBindingFragment<*, *, *>) {
        addChildFragmentWithCommon(fragment, false)
    }

    /**
     * Searches the activity's fragment manager, not childFragmentManager. It matches by the
     * argument's class and returns null for any argument that is not a BaseDataBindingFragment.
     */
    open fun findExistingFragment(fragment: Any?): BaseDataBindingFragment<*, *, *>? {
        return if (fragment is BaseDataBindingFragment<*, *, *>) {
            SupportHelper.findFragment(_mActivity.supportFragmentManager, fragment.javaClass)
        } else {
            null
        }
    }

    /**
     * With firstRootFrag, all active children are removed in one immediate commit before the new
     * root is loaded; any exception is swallowed. In both modes the container is made visible
     * afterwards, even if loading failed.
     */
    open fun addChildFragmentWithCommon(
        fragment: BaseDataBindingFragment<*, *, *>,
        firstRootFrag: Boolean = false
    ) {
        childContainer?.let { fl ->
            if (firstRootFrag) {
                try {
                    val ts = childFragmentManager.beginTransaction()
                    val listFragment = SupportHelper.getActiveFragments(childFragmentManager)
                    if (CollectionUtils.isNotEmpty(listFragment)) {
                        listFragment.forEach {
                            ts.remove(it)
                        }
                        ts.commitNowAllowingStateLoss()
                    }
                    loadRootFragment(fl.id, fragment)
                } catch (e: Exception) {
                }
            } else {
                // The result matters only in the branch with no top fragment.
                val findFragment = SupportHelper.findFragment(childFragmentManager, fragment.javaClass)

                // Otherwise, if a child is already on top, the new fragment is started single-task.
                // With no children, a root is loaded only if no child of the same class exists.
                if (SupportHelper.getTopFragment(childFragmentManager) != null) {
                    (SupportHelper.getTopFragment(childFragmentManager) as? SupportFragment)
                        ?.start(fragment, ISupportFragment.SINGLETASK)
                } else {
                    if (findFragment == null) {
                        loadRootFragment(fl.id, fragment)
                    }
                }
            }
            fl.visibility = View.VISIBLE
        }
    }

    /**
     * 是否需要子 Fragment 容器
     */
    open fun needsChildContainer(): Boolean{
        return false
    }

    /**
     * 弹出所有子fragment
     *
     */
    open fun popAllChildFragments(): Boolean {
        // Returns true only when at least one active child was removed, which is what lets
        // onBackPressedSupport consume a back press.
        try {
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            val list = SupportHelper.getActiveFragments(childFragmentManager)
            if (CollectionUtils.isEmpty(list)) {
                return false
            }
            list.forEach { fragment: Fragment ->
                transaction.remove(fragment)
            }
            // Committing immediately and allowing state loss lets the removal finish before the
            // container is hidden, even after state was saved.
            transaction.commitNowAllowingStateLoss()
            childContainer?.visibility = View.GONE
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * 弹出最顶部子fragment
     * @return 剩余子Fragment总数
     */
    open fun popTopChildFragment(): Int {
        // With three active children, the child at index 2 is removed, index 1 is shown and
        // allowed up to RESUMED, and 2 is returned. With one child, it is removed, the container
        // is hidden and 0 is returned. On an exception, the count reached so far is returned.
        var size = 0
        try {
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            val list = SupportHelper.getActiveFragments(childFragmentManager)
            if (CollectionUtils.isEmpty(list)) {
                return 0
            }
            size = list.size
            transaction.remove(list[size - 1])
            size -= 1
            if (size <= 0) {
                childContainer?.visibility = View.GONE
            } else {
                transaction.show(list[size - 1])
                transaction.setMaxLifecycle(list[size - 1], Lifecycle.State.RESUMED)
            }
            transaction.commitNowAllowingStateLoss()
        } catch (e: Exception) {
        }
        return size
    }

    open fun onFirstResume(firstResume: Boolean) {

    }

    /**
     * Uses viewLifecycleOwner, so the observers stop when the view is destroyed. A true loading
     * state shows the status dialog and false dismisses it.
     */
    private fun observeViewModel() {
        viewModel.loadingState.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                dismissLoading()
            }
        }

        viewModel.errorResult.observe(viewLifecycleOwner) { errorData ->
            onError(errorData)
        }
    }

    open fun onError(errorResult: ErrorResult) {

    }

    open fun isAutoLoad() = true

    /**
     * Creates and attaches an arguments bundle if none exists. The keys come from open properties,
     * so subclasses may store under other keys.
     */
    fun setModuleArguments(moduleType: Int, moduleItemId: String) {
        val bundle = arguments ?: Bundle().also { arguments = it }
        bundle.putInt(moduleTypeKey, moduleType)
        bundle.putString(moduleItemIdKey, moduleItemId)
    }

    open val moduleTypeKey = "module_type"
    open val moduleItemIdKey = "module_item_id"

    /**
     * From here on, changes to the user-visible hint take effect at once. The first visibility is
     * set here if the fragment is neither hidden nor marked invisible by its hint.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activityCreated = true
        if (!isHidden && userVisibleHint) {
            setFragmentVisible(true)
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // 当点击返回键时，优先处理子 Fragment
        return needsChildContainer() && popAllChildFragments()
    }

    open fun onFragmentInit() {
    }

    /**
     * Order matters: the view model class, the binding and the API service are each resolved from
     * the generic arguments first, and only then is the view model initialized and attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = context as FragmentActivity
        // The result is cast to Class<VM>, so a subclass must put VM first in its type arguments,
        // VB second and API third.
        val viewModelClass =
            GenericParadigmUtil.getGenericClass(
                javaClass,
                arrayListOf(GenericParadigmUtil.Pathfinder(0, 0)),
            ) as Class<VM>
        viewModel = ViewModelProvider(this)[viewModelClass]
        val bindingClass =
            GenericParadigmUtil.getGenericClass(
                javaClass,
                arrayListOf(GenericParadigmUtil.Pathfinder(0, 1)),
            )
        // The binding class must expose a static inflate(LayoutInflater), or getMethod throws
        // NoSuchMethodException.
        val bindingMethod = bindingClass.getMethod("inflate", LayoutInflater::class.java)
        // The receiver is null because inflate is static.
        viewBinding = bindingMethod.invoke(null, layoutInflater) as VB
        val apiServiceClass =
            GenericParadigmUtil.getGenericClass(
                javaClass,
                arrayListOf(GenericParadigmUtil.Pathfinder(0, 2)),
            )
        apiService = apiServiceClass.newInstance() as API
        if (!shouldUseDefaultBackground()) {
            viewBinding.root.setBackgroundResource(R.color.white)
        }
        viewModel.init(viewBinding, apiService)
        viewModel.onFragmentAttached(this@BaseDataBindingFragment, this@BaseDataBindingFragment)
        viewModel.bindLifecycle(this@BaseDataBindingFragment, this@BaseDataBindingFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The inflater and container parameters are ignored; the root comes from the binding built
        // in onCreate.
        if (rootView == null) {
            rootView = viewBinding.root
            shouldUseDefaultBackground()
            observeViewModel()
            initView()
            // Added after initView, so the container is the root's last child and draws above the
            // page. This requires the root to be a ViewGroup.
            if (needsChildContainer()) {
                initChildContainer()
            }
            initListeners()
            initListener()
            initObserver()
            initObservers()
            observeLiveData()
            initData()
            onViewReady()
        }
        return rootView
    }

    open fun onViewReady() {
    }

    /**
     * Removes any previous container before adding a new one, so the root never holds two.
     */
    private fun initChildContainer() {
        // 创建一个 FrameLayout 来装 Fragment 容器
        childContainer?.let { (viewBinding.root as ViewGroup).removeView(it) }
        val frameLayout = FrameLayout(viewBinding.root.context)
        childContainer = frameLayout
        // This fixed id is what addChildFragmentWithCommon passes to loadRootFragment.
        frameLayout.id = R.id.child_frag_contains
        // 设置 LayoutParams
        frameLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // 设置背景颜色
        frameLayout.setBackgroundColor(Color.parseColor("#00000000"))
        // 将 container 添加到根视图中
        (viewBinding.root as ViewGroup).addView(frameLayout)
        observeChildFragmentPop()
    }

    /**
     * Loading is dismissed before the view goes away. The event carries a SoftReference to this
     * fragment, and 2 where setFragmentVisible posts 1.
     */
    override fun onDestroyView() {
        dismissLoading()
        super.onDestroyView()
        LiveEventBus
            .get(FragmentLifeEvent::class.java)
            .post(FragmentLifeEvent(2, SoftReference(this)))
        rootView = null
        activityCreated = false
        // Reset so that the next view's first visibility calls onFirstShow, and so loadData,
        // again.
        pendingFirstVisible = true
        MetaLog.debugMessage("onFragmentDestroyView:${javaClass.name}")
    }

    /**
     * An override that skips super also skips loadData.
     */
    open fun onFirstShow() {
        loadData()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            setFragmentVisible(false)
        } else {
            setFragmentVisible(true)
        }
    }

    /**
     * Hides only when currently visible, which avoids a duplicate hidden transition.
     */
    override fun onPause() {
        super.onPause()
        onFragmentPause()
        if (visible && userVisibleHint) {
            setFragmentVisible(false)
        }
    }

    /**
     * Re-shows only after the first visibility has happened. The first one comes through
     * onActivityCreated, the hint or a hidden change.
     */
    override fun onResume() {
        super.onResume()
        onFragmentResume()
        if (!pendingFirstVisible && !isHidden && !visible && userVisibleHint) {
            setFragmentVisible(true)
        }
    }

    /**
     * Any host other than BaseActivity counts as not in the foreground, so isFragmentVisible then
     * returns false.
     */
    open fun isActivityInForeground(activity: Activity?): Boolean {
        return if (activity is BaseActivity) {
            activity.isForeground()
        } else {
            false
        }
    }

    /** Whether the fragment is still added with its view, so a delayed callback may use its binding. */
    fun isFragmentAlive(fragment: Fragment?): Boolean =
        fragment != null && fragment.isAdded && fragment.view != null && fragment.activity?.isFinishing == false

    fun isFragmentVisible(fragment: Fragment?): Boolean {
        // A detached or null fragment yields false.
        val activity = fragment?.activity

        // 检查 Activity 是否存在并处于有效生命周期状态，以及 Fragment 状态
        if (activity != null &&
            !activity.isFinishing &&
            isActivityInForeground(activity) &&
            fragment != null &&
            fragment.isResumed &&
            fragment.isVisible &&
            !fragment.isHidden &&
            fragment.userVisibleHint
        ) {
            MetaLog.debugMessage("${fragment::class.simpleName} ->isFragmentVisible: true")
            return true
        }

        if (fragment != null) {
            MetaLog.debugMessage("${fragment::class.simpleName} ->isFragmentVisible: false")
        }

        return false
    }

    /**
     * Before onActivityCreated, the hint is only recorded; onActivityCreated applies it later.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (activityCreated) {
            if (isVisibleToUser && !visible) {
                setFragmentVisible(true)
            } else if (!isVisibleToUser && visible) {
                setFragmentVisible(false)
            }
        }
    }

    // 开放 setFragmentVisible 方法供外部调用
    open fun setFragmentVisible(visible: Boolean) {
        if (visible && isParentNotVisible()) {
            return
        }
        if (this.visible == visible) {
            return
        }
        this.visible = visible
        // 处理可见性变化
        if (visible) {
            // 如果 Fragment 已经 detached，直接返回
            if (!isAdded) return
            // On the first show, onFirstShow runs before onFirstResume(true); later shows only
            // call onFirstResume(false).
            if (pendingFirstVisible) {
                // 触发首次可见回调
                onFirstShow()
                onFirstResume(true)
                pendingFirstVisible = false
            } else {
                // 触发每次可见回调
                onFirstResume(false)
            }

            // 后处理
            markPageShown()

            LiveEventBus
                .get(FragmentLifeEvent::class.java)
                .post(FragmentLifeEvent(1, SoftReference(this)))

            // 通过协程将状态分发给子 Fragment
            enqueueDispatchVisible()
        } else {
            // 同步设置子 Fragment 的可见性
            dispatchVisibleToChildren(false)
            markPageHidden()
        }
    }

    open fun markPageHidden() {
        pageVisible = false
    }

    /**
     * Every shown page sets full-screen mode either on or off, so the previous page's setting
     * never carries over.
     */
    open fun markPageShown() {
        pageVisible = true
        if (isFullScreenPage()) {
            NavigationBarCenter.instance.enterFullScreen()
        } else {
            NavigationBarCenter.instance.exitFullScreen()
        }
    }

    // 内部方法：通过协程分发可见性到子 Fragment
    private fun enqueueDispatchVisible() {
        // Not tied to this fragment's lifecycle. It runs after the current main-thread work, and
        // the dispatch swallows its own exceptions.
        GlobalScope.launch(Dispatchers.Main) {
            dispatchVisibleToChildren(true)
        }
    }

    // 内部方法：分发可见性到子 Fragment
    private fun dispatchVisibleToChildren(visible: Boolean) {
        try {
            // Only direct children that are base fragments, not hidden and marked visible by their
            // hint are updated; each then passes the change to its own children.
            childFragmentManager.fragments.takeIf { it.isNotEmpty() }?.forEach {
                if (it is BaseDataBindingFragment<*, *, *>) {
                    if (!it.isHidden && it.userVisibleHint) {
                        it.setFragmentVisible(visible)
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    // 内部方法：检查父 Fragment 是否可见
    private fun isParentNotVisible(): Boolean {
        // When the parent is not a base fragment, or there is none, this returns false, so
        // top-level fragments are never blocked.
        return (parentFragment as? BaseDataBindingFragment<*, *, *>)?.run {
            !getVisible()
        } ?: false
    }

    // 内部方法：获取当前 Fragment 是否可见
    private fun getVisible(): Boolean {
        return visible
    }

    // 是否已经首次可见过
    open fun hasBeenVisible(): Boolean {
        return !pendingFirstVisible
    }

    fun isViewModelInitialized(): Boolean {
        return ::viewModel.isInitialized
    }


    //LoadingDialog//////////////////////////////
    fun showLightLoading(
        isDelayClose: Boolean = false,
        delayTime: Long = 0,
    ) {
        // If the dialog is already showing, this returns early and starts no new timer. Because
        // dismissLightLoading sets it to null, the next call creates a new dialog.
        if (lightLoadingDialog == null) {
            lightLoadingDialog = GlobalLightLoadDialog(requireActivity())
        }
        lightLoadingDialog?.let { dialog ->
            if (!dialog.isShowing()) {
                dialog.show(requireActivity())
            } else {
                return
            }
        }
        if (isDelayClose){
            lightLoadingJob?.cancel()
            lightLoadingJob =  CoroutineScope(Dispatchers.Main).launch {
                delay(delayTime)
                dismissLightLoading()
            }
        }
    }

    fun dismissLightLoading() {
        lightLoadingDialog?.dismiss()
        lightLoadingDialog = null
    }

    /**
     * The hint is updated even when the dialog is already showing. A delayed close replaces any
     * earlier timer, and the timer ends if the view model is cleared.
     */
    fun showLoading(
        hint: String,
        isDelayClose: Boolean = false,
        delayTime: Long = 0,
        onActionTimeoutCallBack: OnActionTimeoutCallBack? = null
    ) {
        if (statusDialog == null) {
            statusDialog = MetaStatusDialog(requireActivity())
        }
        statusDialog?.let { dialog ->
            dialog.setLoadingContent(hint)
            if (!dialog.isShowing()) {
                dialog.show(requireActivity())
            }
        }

        if (isDelayClose){
            loadingJob?.cancel()
            loadingJob = viewModel.viewModelScope.launch {
                delay(delayTime)
                // dismissLoading cancels this same job, but the callback below still runs because
                // no suspension point follows.
                dismissLoading()
                onActionTimeoutCallBack?.onActionTimeout() // 调用额外的操作
            }
        }
    }

    fun transparentStatusBar(isDrak: Boolean = true) {
        StatusBarUtil.setTransparentStatusBar(
            _mActivity,
            Color.TRANSPARENT,
            isDrak
        )
    }

    fun showLoading(
        isDelayClose: Boolean = false,
        delayTime: Long = 0,
        onActionTimeoutCallBack: OnActionTimeoutCallBack? = null
    ) {
        // Uses the shared loading string as the hint.
        val hint = getString(R.string.loading)
        showLoading(
            hint,
            isDelayClose,
            delayTime,
            onActionTimeoutCallBack
        )
    }

    /**
     * Affects only the status dialog; the light loading dialog has its own dismiss method.
     */
    fun dismissLoading() {
        // 取消协程任务
        loadingJob?.cancel()
        // 安全地隐藏对话框
        statusDialog?.dismiss()
        statusDialog = null
    }

    fun onReserved() {

    }

    protected fun resetChildFragmentPop() {
        ChildFragmentPopCenter.instance.reset()
    }

    /**
     * Every emission pops all child fragments, for as long as the current view lives.
     */
    protected fun observeChildFragmentPop() {
        ChildFragmentPopCenter.instance.getPopLiveData().observe(viewLifecycleOwner) {
            popAllChildFragments()
        }
    }

    /**
     * Falls back to a fixed name if reading the class name throws.
     */
    open fun getFragmentName(): String? {
        return try {
            this::class.java.name
        } catch (e: Exception) {
            "BaseFragment"
        }
    }
}
