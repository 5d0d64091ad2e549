/*
 * Declares the home index view model on BaseNetTraceViewModel, bound to HomePageApiLoad, with no
 * members.
 */
package com.meta.module.ui.home.viewmodel

import com.meta.common.databinding.FragmentControlIndexBinding
import com.meta.common.ui.viewmodel.BaseNetTraceViewModel
import com.meta.module.network.service.api.HomePageApiLoad

class IndexViewModelV1 : BaseNetTraceViewModel<FragmentControlIndexBinding, HomePageApiLoad>()
