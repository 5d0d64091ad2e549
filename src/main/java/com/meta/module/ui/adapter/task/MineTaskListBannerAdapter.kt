/*
 * Binds TaskEntity items into banner pages. onCreateHolder inflates one data-bound layout per
 * page, and onBindView fills it with the task's icon, title, description, single reward count and
 * an action button. The button's look follows the task status, the reward color follows
 * TaskManager's reward style, and a tap passes the bound item to CallBack. Binding also clears the
 * item's isChange flag, which the diff in MineTaskListAdapter reads.
 */
package com.meta.module.ui.adapter.task

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meta.appglobal.databinding.ItemMineTaskListBannerLayoutBinding
import com.meta.common.entity.TaskEntity
import com.meta.common.entity.TaskRewardEntity
import com.meta.common.manager.task.TaskManager
import com.meta.common.utils.getColorRes
import com.meta.common.utils.getStringById
import com.meta.common.utils.hasContent
import com.meta.common.utils.isNotEmptyList
import com.meta.common.utils.setVisibleOrGone
import com.meta.core.setOnDelayedClickListener
import com.youth.banner.adapter.BannerAdapter

class MineTaskListBannerAdapter(mDatas: List<TaskEntity>?,listener: CallBack?) :
    BannerAdapter<TaskEntity, MineTaskListBannerAdapter.BannerViewHolder>(mDatas) {

    /**
     * May be null or replaced later; with no callback, button taps do nothing.
     */
    var callBack: CallBack?=null
    init {
        callBack=listener
    }
    class BannerViewHolder(view: ItemMineTaskListBannerLayoutBinding) : RecyclerView.ViewHolder(view.root) {
       var viewBinding: ItemMineTaskListBannerLayoutBinding = view
    }

    /**
     * Returns the list the BannerAdapter base class holds.
     */
    fun getTaskList(): List<TaskEntity>? = mDatas

    override fun onBindView(holder: BannerViewHolder, data: TaskEntity, position: Int, size: Int) {
        val taskManager: TaskManager = TaskManager.getInstance()
        taskManager.loadTaskIcon(data, holder.viewBinding.ivItemTaskRewardImg)
        holder.viewBinding.tvItemTaskTitle.text=data.name
        holder.viewBinding.tvItemTaskDesc.text=data.desc
        // An empty description hides its view entirely rather than leaving a blank line.
        holder.viewBinding.tvItemTaskDesc.setVisibleOrGone(hasContent(data.desc))
        updateButtonStyle(data.status,holder.viewBinding)
        // Cleared first because holders are reused, so a task without exactly one non-zero reward
        // shows no value instead of an earlier page's. For example, rewards [count 5] show 5,
        // while [count 0] or two rewards show nothing.
        holder.viewBinding.tvItemTaskRewardValue.text = ""
        if (isNotEmptyList(data.rewards) && data.rewards.size == 1) {
            val rewardEntity: TaskRewardEntity = data.rewards[0]
            if (rewardEntity.count != 0) {
                holder.viewBinding.tvItemTaskRewardValue.setText(rewardEntity.count.toString())
                if (rewardEntity.type == 0) {
                    val itemId = rewardEntity.contentId
                }
            }
        }
        // Styles 1, 2 and 3 all set the same color; any other style keeps whatever color the view
        // already had.
        updateRewardColor(TaskManager.getInstance().getRewardStyle(data),holder.viewBinding)


        // Set on each bind so the tap reports the task now shown.
        holder.viewBinding.btnItemTaskConfirm.setOnDelayedClickListener {
            callBack?.onClick(data)
        }
        // Marks the item as drawn; MineTaskListAdapter's DiffCallBack reads this flag in
        // areContentsTheSame.
        data.isChange = false
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder? {
        // attachToRoot is false because the RecyclerView adds the holder's view itself.
        val binding: ItemMineTaskListBannerLayoutBinding =
            ItemMineTaskListBannerLayoutBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        return BannerViewHolder(binding)
    }

    /**
     * Status 0 and 3 share the do-it text and background and differ only in text color; 1 shows
     * the award style and 2 the complete style. Other values leave the button as the previous
     * binding set it.
     */
    private fun updateButtonStyle(taskStatus: Int, viewBinding: ItemMineTaskListBannerLayoutBinding) {
        when (taskStatus) {
            0 -> {
                viewBinding.btnItemTaskConfirm.setText(getStringById(io.rong.imkit.R.string.module_mine_task_list_do_it))
                viewBinding.btnItemTaskConfirm.setBackgroundResource(com.meta.appglobal.R.drawable.bg_mine_banner_task_list_do_it)
                viewBinding.btnItemTaskConfirm.setTextColor(getColorRes(io.rong.imkit.R.color.color_00D996))
            }
            3 -> {
                viewBinding.btnItemTaskConfirm.setText(getStringById(io.rong.imkit.R.string.module_mine_task_list_do_it))
                viewBinding.btnItemTaskConfirm.setBackgroundResource(com.meta.appglobal.R.drawable.bg_mine_banner_task_list_do_it)
                viewBinding.btnItemTaskConfirm.setTextColor(getColorRes(io.rong.imkit.R.color.color_main_color))
            }
            1 -> {
                viewBinding.btnItemTaskConfirm.setText(getStringById(io.rong.imkit.R.string.module_mine_task_list_award))
                viewBinding.btnItemTaskConfirm.setBackgroundResource(com.meta.appglobal.R.drawable.bg_mine_banner_task_list_award)
                viewBinding.btnItemTaskConfirm.setTextColor(getColorRes(com.meta.appglobal.R.color.color_222625))
            }
            2 -> {
                viewBinding.btnItemTaskConfirm.setText(getStringById(io.rong.imkit.R.string.module_mine_task_list_complete))
                viewBinding.btnItemTaskConfirm.setBackgroundResource(com.meta.appglobal.R.drawable.bg_mine_banner_task_list_complete)
                viewBinding.btnItemTaskConfirm.setTextColor(getColorRes(com.meta.common.R.color.color_task_btn_text_finished))
            }
            else ->{

            }
        }
        // Status 3 hides the button with INVISIBLE, so it still takes its space; every other
        // status shows it.
        viewBinding.btnItemTaskConfirm.visibility = if (taskStatus == 3) View.INVISIBLE else View.VISIBLE
    }


    private fun updateRewardColor(rewardStyle: Int, viewBinding: ItemMineTaskListBannerLayoutBinding) {
        when (rewardStyle) {
            1 -> {
                viewBinding.tvItemTaskRewardValue.setTextColor(getColorRes(com.meta.appglobal.R.color.color_222625))
            }
            2 -> {
                viewBinding.tvItemTaskRewardValue.setTextColor(getColorRes(com.meta.appglobal.R.color.color_222625))
            }
            3 -> {
                viewBinding.tvItemTaskRewardValue.setTextColor(getColorRes(com.meta.appglobal.R.color.color_222625))
            }
            else -> {

            }
        }


    }

    /**
     * Implemented by the host to act on a tapped task's button.
     */
    interface CallBack {
         fun onClick(data: TaskEntity)
    }
}
