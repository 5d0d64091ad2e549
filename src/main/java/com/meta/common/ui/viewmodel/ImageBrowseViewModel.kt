/*
 * A view model for image browsing that inherits all behaviour from BaseNetTraceViewModel.
 */
package com.meta.common.ui.viewmodel

import com.meta.common.databinding.FragmentImageBrowseBinding
import com.meta.core.base.BaseApiService

class ImageBrowseViewModel : BaseNetTraceViewModel<FragmentImageBrowseBinding, BaseApiService>() {
}
