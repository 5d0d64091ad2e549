/*
 * Declares the task-list screen view model on BaseNetTraceViewModel, with no members of its own.
 */
package com.meta.module.ui.fragment.viewmodel

import com.meta.appglobal.databinding.FragmentMineTaskListBinding
import com.meta.common.ui.viewmodel.BaseNetTraceViewModel
import com.meta.core.base.BaseApiService

class MineTaskListViewModel : BaseNetTraceViewModel<FragmentMineTaskListBinding, BaseApiService>()
