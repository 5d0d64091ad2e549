/*
 * Activity base that reads its three type arguments by reflection. It builds the view model
 * through ViewModelProvider, inflates the binding through its static inflate method, and creates
 * the API object through its no-arg constructor. All three are then wired into the view model. The
 * view model's loadingState drives a single status dialog, and touch events are copied to
 * registered listeners before normal dispatch. The subclass hooks run only after all three
 * lateinit fields are set.
 */
package com.meta.core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.meta.core.ui.dialog.MetaStatusDialog
import com.meta.core.utils.GenericParadigmUtil

/**
 * Activity scaffold: builds the view model, binding and API of its type arguments, then calls
 * initImmersionBar, initView, initListener, initData and trackOnCreate in that order.
 */
abstract class BaseDataBindingActivity<VM : BaseViewModel<VB, API>, VB : ViewDataBinding, API : BaseApiService> :
    BaseActivity() {

    lateinit var viewModel: VM
    lateinit var viewBinding: VB
    lateinit var apiService: API
    val mViewModel: VM get() = viewModel
    val mViewBinding: VB get() = viewBinding

    private var statusDialog: MetaStatusDialog? = null
    private val touchListeners = ArrayList<OnDispatchTouchEventListener>()

    open fun isApkInDebug(): Boolean = false
    open fun initImmersionBar() {}
    open fun initView() {}
    open fun initListener() {}
    open fun initData() {}
    open fun trackOnCreate() {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The indices 0, 1 and 2 used in these lookups line up with the order of the type
        // parameters VM, VB and API.
        val vmClass = GenericParadigmUtil.getGenericClass(javaClass, arrayListOf(GenericParadigmUtil.Pathfinder(0, 0)))
        viewModel = ViewModelProvider(this)[vmClass as Class<VM>]
        val bindingClass = GenericParadigmUtil.getGenericClass(javaClass, arrayListOf(GenericParadigmUtil.Pathfinder(0, 1)))
        // Calls the binding class's static inflate(LayoutInflater); invoking with a null receiver
        // works only because that method is static.
        viewBinding = bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        // Lets LiveData bound in the layouts update the views while this activity is active.
        viewBinding.lifecycleOwner = this
        apiService = GenericParadigmUtil.getGenericClass(javaClass, arrayListOf(GenericParadigmUtil.Pathfinder(0, 2)))
            .newInstance() as API
        setContentView(viewBinding.root)
        viewModel.setup(viewBinding, apiService)
        viewModel.initObservers(this, this)
        // true shows the dialog; false dismisses it and drops the instance.
        viewModel.loadingState.observe(this) { if (it) showLoading() else dismissLoading() }
        initImmersionBar()
        initView()
        initListener()
        initData()
        trackOnCreate()
    }

    fun showLoading() {
        // Reuses the dialog until dismissLoading clears it, so repeated true values show one
        // dialog.
        val dialog = statusDialog ?: MetaStatusDialog(this).also { statusDialog = it }
        if (!dialog.isShowing) dialog.show(this)
    }

    fun dismissLoading() {
        statusDialog?.dismiss()
        statusDialog = null
    }

    /** Touch events reach [listener] before the views. */
    fun addContainer(listener: OnDispatchTouchEventListener) {
        // Duplicate adds are ignored, so each listener is called once per event.
        if (!touchListeners.contains(listener)) touchListeners.add(listener)
    }

    fun removeContainer(listener: OnDispatchTouchEventListener) {
        touchListeners.remove(listener)
    }

    fun registerTouchDispatcher(listener: OnDispatchTouchEventListener) = addContainer(listener)

    fun unregisterTouchDispatcher(listener: OnDispatchTouchEventListener) = removeContainer(listener)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Iterates over a copy so listeners can add or remove themselves during dispatch; their
        // results never stop the views from getting the event.
        for (listener in ArrayList(touchListeners)) listener.dispatchTouchEvent(ev, currentFocus)
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        // Drops the dialog and the listeners before the activity is destroyed.
        dismissLoading()
        touchListeners.clear()
        super.onDestroy()
    }
}
