/*
 * Base ViewModel that holds a data binding and an API service, keeps a weak link to its host
 * activity, and runs requests as coroutines whose outcomes land in LiveData. A host first calls
 * init or setup to supply the binding and service. For an activity it then calls initObservers,
 * which runs the activity hooks in a fixed order. launchApi checks connectivity, runs the request
 * block on the IO dispatcher inside viewModelScope, toggles loadingState around it, and routes
 * failures to errorResult and errorState. Several properties and methods are aliases for the same
 * fields or calls.
 */
package com.meta.core.base

import android.app.Activity
import android.util.Log
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.meta.core.network.ServiceException
import com.meta.core.network.api.converter.NetCodeConverter
import com.meta.core.utils.NetCheckUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import java.lang.ref.WeakReference

/**
 * VB is the screen's data-binding type and API the service the request blocks use; both are set
 * through init before any accessor below is read.
 */
open class BaseViewModel<VB : ViewDataBinding, API : BaseApiService> : ViewModel() {
    /**
     * Stays unassigned when init receives a null binding, so reading it or any binding alias then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mViewBinding: VB
    lateinit var mApiService: API
    var loadingState: MutableLiveData<Boolean> = MutableLiveData()
    var errorResult: MutableLiveData<ErrorResult> = MutableLiveData()
    var errorState: MutableLiveData<ErrorResult> = MutableLiveData()
    var resultData: MutableLiveData<Any> = MutableLiveData()

    /**
     * Held weakly so this model does not keep a finished activity reachable; getHostActivity
     * returns null once it is collected.
     */
    private var hostRef: WeakReference<Activity>? = null

    /**
     * The property's default getter would compile to getBinding(), which clashes with the function
     * below, so the JVM name is changed.
     */
    @get:JvmName("binding")
    val binding: VB get() = mViewBinding
    val viewBinding: VB get() = mViewBinding
    val apiService: API get() = mApiService
    val apiLoad: API get() = mApiService

    fun getBinding(): VB = mViewBinding

    fun errorResult(): MutableLiveData<ErrorResult> = errorResult

    /** The activity this model was attached to (directly or through its fragment). */
    fun getHostActivity(): Activity? = hostRef?.get()

    // Hook for subclasses; does nothing by default
    open fun onActivityAttached(activity: Activity, owner: LifecycleOwner) {
        // Subclasses that override this must call super, or getHostActivity stays null.
        hostRef = WeakReference(activity)
    }

    // Hook for subclasses; does nothing by default
    open fun onFragmentAttached(fragment: Fragment, owner: LifecycleOwner) {
        // A fragment not yet attached has no activity, so any earlier reference is kept.
        fragment.activity?.let { hostRef = WeakReference(it) }
    }

    /** Fragment hook, called after onFragmentAttached. */
    open fun bindLifecycle(fragment: Fragment, owner: LifecycleOwner) {
    }

    /** Activity hooks, called in this order by initObservers after onActivityAttached. */
    open fun setupObservers(activity: Activity, owner: LifecycleOwner) {
    }

    open fun attach(activity: Activity, owner: LifecycleOwner) {
    }

    fun setup(viewBinding: VB?, apiService: API) = init(viewBinding, apiService)

    /**
     * Order matters: the host reference is set before setupObservers and attach run, so both can
     * use getHostActivity.
     */
    fun initObservers(activity: Activity, owner: LifecycleOwner) {
        onActivityAttached(activity, owner)
        setupObservers(activity, owner)
        attach(activity, owner)
    }

    fun init(viewBinding: VB?, apiService: API) {
        // A null binding is skipped rather than stored, which lets binding-less screens still pass
        // a service.
        viewBinding?.let {
            this.mViewBinding = it
        }
        this.mApiService = apiService
    }


    /**
     *
     * @param isLoading 是否显示loading
     * @param showToast 是否展示错误信息
     */
    fun <T : Any> launchApi(
        blockResponse: suspend CoroutineScope.() -> T?,
        liveData: MutableLiveData<T>,
        isLoading: Boolean = false,
        showToast: Boolean = true,
        currentRequestUrl: String = "",
        needCheckNetwork: Boolean = true
    ): Job? {
        val isShowLoading = isLoading
        val isShowError = showToast
        val interfaceName = currentRequestUrl
        // This runs whatever needCheckNetwork says, so errorState is posted on every offline call,
        // even when the request then goes ahead.
        if (!NetCheckUtils.isNetworkAvailable()) {
            val exception = ServiceException(
                505,
                NetCodeConverter.convert(505, "网络异常，请检查网络后重试"),
                505,
                JSONObject()
            )
            errorState.postValue(
                ErrorResult(
                    interfaceName,
                    isShowError,
                    exception.msg,
                    true,
                    exception,
                    exception.code
                )
            )
        }

        // When the check is on and the device is offline, the error goes to errorResult as well
        // and no coroutine starts; callers get null instead of a Job.
        if (needCheckNetwork) {
            if (!NetCheckUtils.isNetworkAvailable()) {
                val exception = ServiceException(
                    505,
                    NetCodeConverter.convert(505, "网络异常，请检查网络后重试"),
                    505,
                    JSONObject()
                )
                showError(
                    ErrorResult(
                        interfaceName,
                        isShowError,
                        exception.msg,
                        true,
                        exception,
                        exception.code
                    )
                )
                return null
            }
        }
        // The job is tied to viewModelScope, so clearing the ViewModel cancels an unfinished
        // request.
        return viewModelScope.launch {
            flow {
                Log.d("Flow", "Emit on ${Thread.currentThread().name}")
                // The block receives the launch scope as receiver but runs on IO because of
                // flowOn; a null result emits nothing, so liveData keeps its old value.
                blockResponse.invoke(this@launch)?.let {
                    emit(it)
                }
            }.flowOn(Dispatchers.IO)
                .onStart {
                    if (isShowLoading) {
                        showLoading()
                    }

                    Log.d("Flow", "onStart on ${Thread.currentThread().name}")
                }.onCompletion {
                    // onCompletion fires on success, failure and cancellation, so a shown loading
                    // state is always cleared.
                    if (isShowLoading) {
                        dismissLoading()
                    }
                    Log.d("Flow", "onComplete on ${Thread.currentThread().name}")
                }.catch { e ->
                    if (e is ServiceException) {
                        showError(
                            ErrorResult(
                                interfaceName,
                                isShowError,
                                e.msg,
                                true,
                                e,
                                e.code,
                                e.statusCode,
                                e.extJson
                            )
                        )
                    } else {
                        errorState.postValue(
                            ErrorResult(
                                interfaceName,
                                isShowError,
                                e.message,
                                false,
                                e,
                                -1
                            )
                        )
                        showError(ErrorResult(interfaceName, isShowError, e.message, false, e))
                    }
                }.collect {
                    Log.d("Flow", "Collect on ${Thread.currentThread().name}")
                    // The value is set from a separate Main coroutine that is not part of
                    // viewModelScope, so it still runs after this job is cancelled.
                    GlobalScope.launch(Dispatchers.Main) {
                        liveData.value = it
                    }
                }
        }
    }


    fun <T : Any> requestData(
        blockResponse: suspend CoroutineScope.() -> T?,
        liveData: MutableLiveData<T>,
        isLoading: Boolean = false,
        showToast: Boolean = true,
        currentRequestUrl: String = "",
        needCheckNetwork: Boolean = true
    ): Job? = launchApi(blockResponse, liveData, isLoading, showToast, currentRequestUrl, needCheckNetwork)

    /**
     * 提示错误信息
     */
    fun showError(error: ErrorResult) {
        // Setting value from a Main coroutine keeps the write on the main thread whatever thread
        // calls this.
        GlobalScope.launch(Dispatchers.Main) {
            errorResult.value = error
        }
    }


    /**
     * 显示loading
     */
    fun showLoading() {
        GlobalScope.launch(Dispatchers.Main) {
            loadingState.value = true
        }
    }

    /**
     * 关闭loading
     */
    fun dismissLoading() {
        GlobalScope.launch(Dispatchers.Main) {
            loadingState.value = false
        }
    }

    /**
     * hideLoading, showDialog and dismissDialog only forward to the loading toggles and show no
     * dialog themselves.
     */
    fun hideLoading() = dismissLoading()

    fun showDialog() = showLoading()

    fun dismissDialog() = dismissLoading()
}
