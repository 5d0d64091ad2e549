/*
 * Shows share targets as icon-and-label cells, either as one row whose cell width comes from the
 * RecyclerView width or as grid cells that fill their span. The gridLayout flag set at
 * construction decides both the layout params in onCreateViewHolder and the sizes, padding and
 * width logic in onBindViewHolder. Taps go to the optional ShareClick with the entity and its
 * position, and updateData swaps the list and redraws every cell.
 */
package com.meta.common.ui.adapter

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meta.common.R
import com.meta.common.databinding.ItemShareListBinding
import com.meta.common.entity.ShareItemEntity
import com.meta.common.utils.dpToPxInt
import com.meta.common.utils.setLayoutSize
import com.meta.common.widget.round.core.DensityUtil
import com.meta.core.imageload.ImageLoaderNew
import com.meta.core.imageload.config.LocalLoadConfig
import com.meta.core.setOnDelayedClickListener

class ShareSelectAdapter(
    mData: List<ShareItemEntity>, var rvWidth: Int,
    var textColor: Int, var textVis: Int,// View.GONE   View.VISIBLE
    var gridLayout: Boolean = false
) : RecyclerView.Adapter<ShareSelectAdapter.ShareSelectVH>() {

    var shareItems: List<ShareItemEntity> = mData

    var shareClick: ShareClick? = null


    interface ShareClick {
        fun onClick(data: ShareItemEntity, position: Int)
    }

    inner class ShareSelectVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var binding: ItemShareListBinding = ItemShareListBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareSelectVH {
        // The view is inflated without a parent, so its root has no layout params; both branches
        // below set them, and onBindViewHolder later edits the width.
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_share_list, null)
        if (gridLayout) {
            v.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            v.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return ShareSelectVH(v)
    }

    override fun onBindViewHolder(holder: ShareSelectVH, position: Int) {
        val entity = shareItems[position]

        // Row mode uses a smaller icon and text, no padding and an explicit width for each cell.
        if (!gridLayout) {
            holder.binding.ivSharIcon.setLayoutSize(38.dpToPxInt(), 38.dpToPxInt())
            holder.binding.tvShareName.textSize = 10f
            holder.binding.llRoot.setPadding(0, 0, 0, 0)
            val isLandscape =
                holder.itemView.context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

            // Cells are sized so that at most 7 fit across in landscape and 6 in portrait; any
            // further items lie beyond the visible width.
            val maxSize = if (isLandscape) 7 else 6

            var sizeOr = 0 //这个数值是item view的 Margin Horizontal 总和加起来的
            if (shareItems.size > maxSize) {
                sizeOr =
                    DensityUtil.dpToPx(holder.itemView.context, 19f).toInt()
            }
            // Example: rvWidth 1080 with 4 items gives 1080 / 4 = 270 each. With 9 items in
            // portrait, 19dp of margins (57px at density 3) is subtracted, giving (1080 - 57) / 6
            // = 170, with the remainder dropped. An empty list never gets here, because
            // getItemCount returns 0.
            val width =
                (rvWidth - sizeOr) / (if (shareItems.size > maxSize) maxSize else shareItems.size)
            val param = holder.itemView.layoutParams
            // Params were set in onCreateViewHolder on both branches; the null check only guards
            // the nullable type.
            param?.width = width
            holder.itemView.layoutParams = param
        } else {
            holder.binding.ivSharIcon.setLayoutSize(50.dpToPxInt(), 50.dpToPxInt())
            holder.binding.tvShareName.textSize = 14f
            // 添加PaddingBottom
            holder.binding.llRoot.setPadding(0, 0, 0, 30.dpToPxInt())
        }

        holder.binding.tvShareName.setTextColor(textColor)
        holder.binding.tvShareName.text = entity.name
        holder.binding.tvShareName.visibility = textVis

        // 图片加载
        val imgConfig = LocalLoadConfig.create(entity.icon)
        ImageLoaderNew.with(holder.itemView.context).loadLocal(imgConfig, holder.binding.ivSharIcon)


        // Reads shareItems when the click happens, using the position captured at bind.
        holder.itemView.setOnDelayedClickListener {
            shareClick?.onClick(shareItems[position], position)
        }
    }

    override fun getItemCount(): Int {
        return shareItems.size
    }

    /**
     * Keeps the given list reference and redraws all cells; row widths are recomputed because they
     * depend on the item count.
     */
    fun updateData(data: List<ShareItemEntity>) {
        this.shareItems = data
        notifyDataSetChanged()
    }
}
