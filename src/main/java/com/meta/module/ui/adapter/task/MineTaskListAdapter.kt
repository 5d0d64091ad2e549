/*
 * Shows TaskEntity rows in a data-binding list whose row views come from MineTaskListConfig's
 * provider manager. replaceData chooses the refresh: switching between empty and non-empty redraws
 * everything, while other updates are diffed by the inner DiffCallBack against the current items
 * and sent to RecyclerView as range notifications.
 */
package com.meta.module.ui.adapter.task

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.meta.common.entity.TaskEntity
import com.meta.core.base.adapter.BaseDataBindingAdapter
import com.meta.core.base.adapter.IViewProviderListener
import com.meta.module.ui.adapter.task.config.MineTaskListConfig

/**
 * Rows sit after getHeaderCount() header rows, so DiffUtil positions are shifted by getHeaderCount() before
 * notifying.
 */
class MineTaskListAdapter(listener: IViewProviderListener<TaskEntity>) :
    BaseDataBindingAdapter<TaskEntity>(
        listener,
        MineTaskListConfig.getInstance().providerManager
    ) {

    var mDiffCallback = DiffCallBack()

    override fun replaceData(data: java.util.ArrayList<TaskEntity>?) {
        // Null is treated as an empty list, so passing null clears the rows.
        val newData = data ?: arrayListOf()
        if (getItems().size == 0 && newData.isNotEmpty() ||
            getItems().size > 0 && newData.isEmpty()
        ) {
            super.replaceData(newData)
            notifyDataSetChanged()
            return
        }
        // The diff must run before super.replaceData, since getOldListSize reads getItems(), which
        // holds the old rows only until then.
        mDiffCallback.setNewList(newData)
        // Move detection is off, so no onMoved calls are produced.
        val diffResult = DiffUtil.calculateDiff(mDiffCallback, false)
        super.replaceData(newData)
        diffResult.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(
                getHeaderCount() + position,
                count
            )

            override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(
                getHeaderCount() + position,
                count
            )

            override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(
                getHeaderCount() + fromPosition, getHeaderCount() + toPosition
            )

            // Unlike the other callbacks, this position is not offset by getHeaderCount().
            override fun onChanged(position: Int, count: Int, payload: Any?) =
                notifyItemRangeChanged(position, count, null)
        })
    }

    inner class DiffCallBack : DiffUtil.Callback() {

        private var newList: java.util.ArrayList<TaskEntity>? = null

        fun setNewList(newList: java.util.ArrayList<TaskEntity>?) {
            if (newList == null) return
            this.newList = newList
        }

        override fun getOldListSize(): Int {
            return getItems().size
        }

        override fun getNewListSize(): Int {
            return newList?.size ?: 0
        }

        /**
         * False for every pair means no old row matches a new one, so areContentsTheSame is not
         * reached and the update is plain removals plus insertions: 3 old and 4 new rows give a
         * removal of 3 and an insertion of 4.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = false

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            !newList!![newItemPosition].isChange
    }
}
