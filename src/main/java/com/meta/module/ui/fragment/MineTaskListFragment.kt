/*
 * Binds a RecyclerView to task data held by TaskModuleDelegate. initData asks for the list; the
 * taskList LiveData fills the adapter; a non-empty update event asks for the list again, and the
 * new list comes back through the same observer. Reward events open a dialog. All observers use
 * the view lifecycle, so they stop when the view is destroyed and are registered again with a new
 * view.
 */
package com.meta.module.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.lannelix.unity.bridge.task.TaskModuleDelegate
import com.meta.appglobal.databinding.FragmentMineTaskListBinding
import com.meta.common.entity.TaskEntity
import com.meta.common.manager.user.UserManager
import com.meta.core.base.BaseApiService
import com.meta.core.base.BaseDataBindingFragment
import com.meta.core.base.adapter.IViewProviderListener
import com.meta.core.setOnDelayedClickListener
import com.meta.module.dialog.TaskRewardDialog
import com.meta.module.ui.adapter.task.MineTaskListAdapter
import com.meta.module.ui.fragment.viewmodel.MineTaskListViewModel

/**
 * The mine task list: tasks come from Unity through the Task module; a task whose reward is ready
 * (status 1) is claimed through the same module, and the list is asked for again when it changes.
 */
class MineTaskListFragment :
    BaseDataBindingFragment<MineTaskListViewModel, FragmentMineTaskListBinding, BaseApiService>() {

    private val adapter = MineTaskListAdapter(object : IViewProviderListener<TaskEntity> {
        override fun onViewClick(clickType: Int, data: TaskEntity) {
            // Every click type arrives here; only status 1 sends a claim, and any other status
            // does nothing.
            if (data.status == 1) {
                TaskModuleDelegate.getInstance().requestTaskReward(data.id, data.isTargetTask)
            }
        }
    })

    override fun initView() {
        mViewBinding.rvList.layoutManager = LinearLayoutManager(context)
        mViewBinding.rvList.adapter = adapter
        mViewBinding.ivMineTaskTitleBarBack.setOnDelayedClickListener { pop() }
    }

    override fun initObserver() {
        TaskModuleDelegate.getInstance().taskList.observe(viewLifecycleOwner) {
            // Copies into a new ArrayList, so the adapter works on its own list rather than on the
            // LiveData's value.
            adapter.replaceData(ArrayList(it))
        }
        TaskModuleDelegate.getInstance().taskUpdate.observe(viewLifecycleOwner) {
            // An empty update list does not trigger a new request.
            if (it.isNotEmpty()) TaskModuleDelegate.getInstance().requestTaskList()
        }
        // A claimed reward shows over the list, counting up from the balances held before it.
        TaskModuleDelegate.getInstance().taskReward.observe(viewLifecycleOwner) {
            val user = UserManager.getInstance().currentUser
            TaskRewardDialog(context).showReward(user.m1, user.m2, it)
        }
    }

    override fun initData() {
        // The first request; the rows come back through the taskList observer.
        TaskModuleDelegate.getInstance().requestTaskList()
    }
}
