/*
 * A view model for sign-in that only inherits BaseNetTraceViewModel behaviour.
 */
package com.meta.common.ui.viewmodel

import com.meta.common.databinding.FragSignInBinding
import com.meta.core.base.BaseApiService

class SignInViewModel : BaseNetTraceViewModel<FragSignInBinding, BaseApiService>() {

}
