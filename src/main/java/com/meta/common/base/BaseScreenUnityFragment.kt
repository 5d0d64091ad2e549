/*
 * Extends the bridge fragment with a Unity container and a DragProportionView that hosts child
 * fragments. initView builds the container, makes it opaque according to shouldAttachUnity, routes
 * its show and hide events to the abstract hooks and passes it to bindUnityContainer. The size and
 * proportion methods and showChildFragment work through dragProportionView, which subclasses must
 * assign; while it is null they do nothing.
 */
package com.meta.common.base

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.meta.core.base.BaseApiService
import com.meta.core.base.BaseDataBindingFragment
import com.meta.core.base.BaseViewModel
import com.meta.core.utils.CollectionUtils
import com.meta.core.widget.proportion.DragProportionView
import com.lannelix.unity.framework.UnityContainer
import com.weikaiyun.fragmentation.SupportHelper

/**
 * 基UnityFragment,后续Unity部分Fragment 只需要继承此类即可,当外部需要用到unity时,
 * 只需要继承此类同时重写[.bindUnityContainer] 方法,股订阅[UnityContainer] 注册listener即可.
 *
 */
abstract class BaseScreenUnityFragment<VM : BaseViewModel<VB, API>,
        VB : ViewDataBinding, API : BaseApiService> :
    BaseBridgeUnityFragment<VM, VB, API>() {

    /**
     * Must be set by the subclass. popAllChildFragments still removes children when this is null
     * but cannot hide the view.
     */
    var dragProportionView: DragProportionView? = null

    /**
     * 绑定 Unity 容器
     *
     * @param unityContainer unity容器
     */
    abstract fun bindUnityContainer(unityContainer: UnityContainer)

    /**
     * 如果上下文需要加载Unity 子类需要将此方法改为return true
     */
    abstract fun shouldAttachUnity(): Boolean

    /**
     * 返回 false 时,返回键不移除子Fragment.
     *
     * @return 是否能够移除子Fragment，默认能够
     */
    open fun canPopChildFragments(): Boolean {
        return true
    }

    protected fun setContainerSize(width: Int, height: Int, orientation: Int) {
        dragProportionView?.setSize(width, height, orientation)
    }

    protected fun setProportionWithOffset(
        proportion: Float,
        offsetMargin: Int,
        gravity: Int
    ) {
        dragProportionView?.setProportion(proportion, offsetMargin, gravity)
    }

    protected fun setProportionXYWithOffset(
        proportionX: Float,
        proportionY: Float,
        offsetMargin: Int,
        gravity: Int
    ) {
        dragProportionView?.setProportion(
            proportionX,
            proportionY,
            offsetMargin,
            gravity
        )
    }

    /**
     * If a child is already on top, the fragment is pushed with start. If there is no child, it
     * becomes the root in childProportionViewId, unless a fragment of the same class is already
     * present. In every case the view is then marked as showing a child.
     */
    protected fun showChildFragment(fragment: BaseDataBindingFragment<*, *, *>) {
        val proportionView = dragProportionView ?: return
        val existing = SupportHelper.findFragment(
            childFragmentManager,
            fragment::class.java
        )
        if (SupportHelper.getTopFragment(childFragmentManager) != null) {
            start(fragment)
        } else {
            if (existing == null) {
                loadRootFragment(
                    proportionView.childProportionViewId,
                    fragment
                )
            }
        }
        proportionView.setChildShowing(true)
    }

    /**
     * Returns true only when child fragments were actually removed; it returns false when popping
     * is disabled or there is nothing to remove.
     */
    override fun onBackPressedSupport(): Boolean {
        return if (!canPopChildFragments()) {
            false
        } else {
            popAllChildFragments()
        }
    }

    /**
     * Removes every active child in one transaction, committed at once even after state is saved,
     * then hides the proportion view. Example: with two active children the result is true and the
     * view is GONE; with none the result is false and the view is left as it was. Any exception is
     * caught and gives false.
     */
    override fun popAllChildFragments(): Boolean {
        var hasChildContextHandler = false
        try {
            val fm = childFragmentManager
            val transaction = fm.beginTransaction()
            val fragmentList =
                SupportHelper.getActiveFragments(fm)
            if (CollectionUtils.isEmpty(fragmentList)) {
                return false
            }
            for (f: Fragment in fragmentList) {
                transaction.remove(f)
            }
            transaction.commitNowAllowingStateLoss()
            val proportionView = dragProportionView
            if (proportionView != null) {
                proportionView.setChildShowing(false)
                proportionView.visibility = View.GONE
            }
            hasChildContextHandler = true
        } catch (e: Exception) {
        }
        return hasChildContextHandler
    }

    abstract fun onUnityShow()

    abstract fun onUnityHide()

    override fun initView() {
        // The container is made opaque exactly when shouldAttachUnity returns true.
        val unityContainer = UnityContainer(binding.root.context, object : UnityContainer.Listener {
            override fun onHide() {
                onUnityHide()
            }

            override fun onShow() {
                onUnityShow()
            }
        }).setOpaque(shouldAttachUnity())
        bindUnityContainer(unityContainer)
    }

    override fun onLazyInit() {
    }
}
