/*
 * Declares a data-binding fragment base that adds only an empty onLazyInit, so subclasses need not
 * implement that hook.
 */
package com.meta.common.base

import androidx.databinding.ViewDataBinding
import com.meta.core.base.BaseApiService
import com.meta.core.base.BaseDataBindingFragment
import com.meta.core.base.BaseViewModel

abstract class BaseOrientationFragment<VM : BaseViewModel<VB, API>,
        VB : ViewDataBinding, API : BaseApiService> :
    BaseDataBindingFragment<VM, VB, API>() {

    override fun onLazyInit() {
    }
}
