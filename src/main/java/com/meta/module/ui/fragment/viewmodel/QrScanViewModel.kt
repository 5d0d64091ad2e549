/*
 * Holds view model logic for the QR scan screen, on the shared net-trace base class.
 */
package com.meta.module.ui.fragment.viewmodel

import com.meta.appglobal.databinding.FragQrScanBinding
import com.meta.common.ui.viewmodel.BaseNetTraceViewModel
import com.meta.core.base.BaseApiService
import com.meta.core.utils.StringUtils

class QrScanViewModel : BaseNetTraceViewModel<FragQrScanBinding, BaseApiService>() {

	fun onScanResult(result: String) {}

	/**
	 * True only for a non-empty result that contains "user-profile" anywhere; the match is
	 * case-sensitive.
	 */
	fun isUserProfileLink(result: String): Boolean {
		return StringUtils.isNotEmpty(result) && result.contains("user-profile")
	}


}
