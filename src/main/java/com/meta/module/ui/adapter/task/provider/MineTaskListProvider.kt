/*
 * Binds a task entity to one row of the task list: icon, title, optional description, action
 * button and a single reward count. A full bind in convert sets every view, then posts a runnable
 * that rewires the text container's constraints depending on whether a description exists. A
 * payload bind in convertPayloads only restyles the button, and only when the first payload is 1.
 * Both paths clear the entity's isChange flag at the end. isItemViewType accepts every item, so
 * this provider claims any row its manager asks about.
 */
package com.meta.module.ui.adapter.task.provider

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.meta.appglobal.R
import com.meta.appglobal.databinding.ItemMineTaskListLayoutBinding
import com.meta.common.entity.TaskEntity
import com.meta.common.manager.task.TaskManager
import com.meta.common.utils.getColorRes
import com.meta.common.utils.getStringById
import com.meta.common.utils.hasContent
import com.meta.common.utils.isNotEmptyList
import com.meta.common.utils.setVisibleOrGone
import com.meta.core.setOnDelayedClickListener
import com.meta.core.base.adapter.BaseItemProvider
import com.meta.core.base.adapter.BaseViewHolder
import com.meta.core.base.adapter.IViewProviderListener

class MineTaskListProvider() : BaseItemProvider<ItemMineTaskListLayoutBinding, TaskEntity>() {

    override fun convert(
            holder: BaseViewHolder?,
            data: TaskEntity,
            position: Int,
            list: List<TaskEntity>?,
            listener: IViewProviderListener<TaskEntity>?
    ) {
        // A null holder skips all view binding, but isChange is still cleared at the end of the
        // method.
        holder?.let { viewHolder ->
            val viewBinding = viewHolder.getBinding() as ItemMineTaskListLayoutBinding
            val context = viewBinding.root.context

            TaskManager.getInstance().loadTaskIcon(data, viewBinding.ivItemTaskRewardImg)

            // 设置标题
            viewBinding.tvItemTaskTitle.text = data.name

            // 设置描述
            viewBinding.tvItemTaskDesc.text = data.desc

            // 检查描述是否存在
            val hasDesc = data.desc.hasContent()
            viewBinding.tvItemTaskDesc.setVisibleOrGone(hasDesc)

            // 根据描述是否存在，设置rl_text_container的约束
            if (hasDesc) {
                // The constraint rewrite runs in a posted runnable rather than during the bind.
                // With a description, the container is tied to clBg's top and to the button and
                // clBg on the sides, and its bottom is left as it was cloned.
                viewBinding.tvItemTaskDesc.post { layoutTextContainerWithDesc(viewBinding) }
            } else {
                // Without a description, the container is tied to both the top and bottom of clBg,
                // so under the default bias the lone title sits centred against it.
                viewBinding.tvItemTaskTitle.post { layoutTextContainerNoDesc(viewBinding) }
            }

            // The button's text, background and colour all come from the status code; see
            // updateButtonState for the mapping.
            updateButtonState(data.status, viewBinding)

            // 设置奖励
            viewBinding.tvItemTaskRewardValue.text = ""

            // 设置奖励
            if (data.rewards.isNotEmptyList() && data.rewards.size == 1) {
                // The value is cleared first because rows are recycled. Only a list of exactly one
                // reward with a non-zero count shows a number. For example, one reward of count 50
                // shows "50", while two rewards or a count of 0 leave it blank.
                val rewardEntity = data.rewards.get(0)
                if (rewardEntity.count != 0) {
                    viewBinding.tvItemTaskRewardValue.text = rewardEntity.count.toString()
                    if (rewardEntity.type == 0) {
                        val nftIdHash = rewardEntity.contentId
                    }
                }
            }
            // The lambda captures position and data from this bind. Rebinding the row replaces the
            // listener, so a click reports the values of the latest bind.
            viewBinding.btnItemTaskConfirm.setOnDelayedClickListener {
                listener?.onViewClick(position, data)
            }

            // The colour comes from TaskManager's reward style for this entity, not from status. A
            // style code other than 1, 2 or 3 leaves the colour from the row's previous bind.
            updateRewardValueColor(TaskManager.getInstance().getRewardStyle(data),viewBinding)
        }
        // Cleared on every call, including when holder is null.
        data.isChange = false
    }

    /**
     * 处理包含描述内容的情况
     */
    private fun layoutTextContainerWithDesc(binding: ItemMineTaskListLayoutBinding) {
        // 获取ConstraintLayout根视图
        val constraintLayout = binding.clRoot

        // 创建ConstraintSet实例并克隆当前约束
        val constraintSet = ConstraintSet()
        // Cloning copies the current constraints of every child, so only the connections changed
        // below differ once they are applied.
        constraintSet.clone(constraintLayout)

        // 修改rl_text_container的约束
        constraintSet.connect(
            R.id.rl_text_container,
            ConstraintSet.END,
            binding.btnItemTaskConfirm.id,
            ConstraintSet.START
        )

        constraintSet.connect(
            R.id.rl_text_container,
            ConstraintSet.START,
            binding.clBg.id,
            ConstraintSet.END
        )

        constraintSet.connect(
            R.id.rl_text_container,
            ConstraintSet.TOP, // 顶部
            binding.clBg.id,
            ConstraintSet.TOP
        )

        // This is checked when the posted runnable runs, not at bind time. While the description
        // is visible, the bottom connection stays as cloned.
        if (binding.tvItemTaskDesc.visibility != View.VISIBLE) {
            // 当描述不可见时，将rl_text_container底部与ItemLayout底部对齐
            constraintSet.connect(
                R.id.rl_text_container,
                ConstraintSet.BOTTOM, // 底部
                ConstraintSet.PARENT_ID, // 组件
                ConstraintSet.BOTTOM // 目标底部
            )
        }

        // 应用新的约束到ConstraintLayout
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * 处理不包含描述内容的情况
     */
    private fun layoutTextContainerNoDesc(binding: ItemMineTaskListLayoutBinding) {
        // 获取ConstraintLayout根视图
        val constraintLayout = binding.clRoot

        // 创建ConstraintSet实例并克隆当前约束
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)

        // 修改rl_text_container的约束
        constraintSet.connect(
            R.id.rl_text_container,
            ConstraintSet.END,
            binding.btnItemTaskConfirm.id,
            ConstraintSet.START
        )

        constraintSet.connect(
            R.id.rl_text_container,
            ConstraintSet.START,
            binding.clBg.id,
            ConstraintSet.END
        )

        constraintSet.connect(
            R.id.rl_text_container,
            ConstraintSet.TOP, // 顶部
            binding.clBg.id,
            ConstraintSet.TOP
        )

        // 将rl_text_container底部连接到clBg的底部
        constraintSet.connect(
            R.id.rl_text_container,
            ConstraintSet.BOTTOM, // 底部
            binding.clBg.id, // 目标ID，即clBg的ID
            ConstraintSet.BOTTOM // 目标底部
        )

        // 应用新的约束到ConstraintLayout
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * 更新按钮状态
     */
    private fun updateButtonState(status: Int, viewBinding: ItemMineTaskListLayoutBinding) {
        // Status 0 and status 3 get the same look. Any code outside 0 to 3 leaves the button's
        // text, background and colour from the row's previous bind.
        when (status) {
            0 -> {
                viewBinding.btnItemTaskConfirm.setText(getStringById(R.string.module_mine_task_list_do_it))
                viewBinding.btnItemTaskConfirm.setBackgroundResource(R.drawable.bg_mine_task_list_do_it)
                viewBinding.btnItemTaskConfirm.setTextColor(getColorRes(R.color.color_main_color))
            }
            1 -> {
                viewBinding.btnItemTaskConfirm.setText(getStringById(R.string.module_mine_task_list_award))
                viewBinding.btnItemTaskConfirm.setBackgroundResource(R.drawable.bg_mine_task_list_award)
                viewBinding.btnItemTaskConfirm.setTextColor(getColorRes(R.color.color_222625))
            }
            3 -> {
                viewBinding.btnItemTaskConfirm.setText(getStringById(R.string.module_mine_task_list_do_it))
                viewBinding.btnItemTaskConfirm.setBackgroundResource(R.drawable.bg_mine_task_list_do_it)
                viewBinding.btnItemTaskConfirm.setTextColor(getColorRes(R.color.color_main_color))
            }
            2 -> {
                viewBinding.btnItemTaskConfirm.setText(getStringById(R.string.module_mine_task_list_complete))
                viewBinding.btnItemTaskConfirm.setBackgroundResource(R.drawable.bg_mine_task_list_complete)
                viewBinding.btnItemTaskConfirm.setTextColor(getColorRes(R.color.color_task_btn_text_finished))
            }
        }
    }

    /**
     * 更新数值颜色
     */
    private fun updateRewardValueColor(status: Int, viewBinding: ItemMineTaskListLayoutBinding) {
        // Codes 1, 2 and 3 all set the same colour; any other code makes no call.
        when (status) {
            1 -> {
                viewBinding.tvItemTaskRewardValue.setTextColor(getColorRes(R.color.color_222625))
            }
            3 -> {
                viewBinding.tvItemTaskRewardValue.setTextColor(getColorRes(R.color.color_222625))
            }
            2 -> {
                viewBinding.tvItemTaskRewardValue.setTextColor(getColorRes(R.color.color_222625))
            }
        }
    }

    /**
     * This is the partial refresh path. The full row is not rebound here; only the button is
     * refreshed, and only for payload type 1.
     */
    override fun convertPayloads(
        holder: BaseViewHolder?,
        data: TaskEntity,
        position: Int,
        list: List<TaskEntity>?,
        listener: IViewProviderListener<TaskEntity>?,
        payloads: MutableList<Any>
    ) {
        holder?.let { viewHolder ->
            val viewBinding = viewHolder.getBinding() as ItemMineTaskListLayoutBinding
            viewBinding.root.context
            if (payloads.isNotEmptyList()) {
                // Only the first payload is read, and it is cast to Int. Any value other than 1
                // falls through the when and changes nothing.
                val payloadType = payloads[0] as Int
                when (payloadType) {
                    1 -> {
                        updateButtonState(data.status, viewBinding)
                    }
                }
            }
        }
        data.isChange = false
    }

    /**
     * Returns true for every item, null included.
     */
    override fun isItemViewType(item: TaskEntity?): Boolean {
        return true
    }

}
