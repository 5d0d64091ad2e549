package com.lannelix.unity.framework

import androidx.databinding.ViewDataBinding
import com.meta.core.base.BaseApiService
import com.meta.core.base.BaseDataBindingActivity
import com.meta.core.base.BaseViewModel

/**
 * Base of the activity that hosts the Unity player; pages are started on it, and the update and
 * task dialogs show only on it.
 */
abstract class BaseUnityActivity<VM : BaseViewModel<VB, API>, VB : ViewDataBinding, API : BaseApiService> :
    BaseDataBindingActivity<VM, VB, API>()
