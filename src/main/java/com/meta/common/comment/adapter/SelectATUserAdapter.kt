/*
 * Binds each CommentAtUser to an item view. The item shows a selection marker plus either the
 * user's avatar and nickname or a fixed see-more tile when isEnd is set. A full bind sets the
 * marker, padding, name and image. A payload bind refreshes only the marker, so any change that
 * affects the name or avatar must go through a full bind.
 */
package com.meta.common.comment.adapter

import com.meta.common.R
import com.meta.common.databinding.ItemCommentSelectAtUserBinding
import com.meta.common.entity.CommentAtUser
import com.meta.common.ui.adapter.ListAdapter
import com.meta.common.utils.dpToPxInt
import com.meta.common.utils.getStringById
import com.meta.common.utils.isNotBlank
import com.meta.common.utils.loadImageUrl
import com.meta.common.utils.loadLocalImage
import com.meta.common.utils.setVisibleOrGone
import com.meta.common.utils.setPaddingRtl
import com.meta.core.imageload.ImageLoaderNew
import com.meta.core.imageload.config.LocalLoadConfig
import com.meta.common.widget.circle.CircleImageView

internal class SelectATUserAdapter(
    mData: MutableList<CommentAtUser>,
    mListener: ListAdapter.ClickCallBack<CommentAtUser, ItemCommentSelectAtUserBinding>?
) : ListAdapter<CommentAtUser, ItemCommentSelectAtUserBinding>(mData, mListener) {

    override fun bindItem(
        data: CommentAtUser,
        viewBinding: ItemCommentSelectAtUserBinding,
        position: Int,
        listener: ListAdapter.ClickCallBack<CommentAtUser, ItemCommentSelectAtUserBinding>?
    ) {
        viewBinding.apply {
            ivSelect.setVisibleOrGone(data.isSelect)
            vSelect.setVisibleOrGone(data.isSelect)
        }
        // The first item gets 15dp on both sides. Later items get 5dp left and 15dp right.
        if (position == 0) {
            viewBinding.itemRoot.setPaddingRtl(left = 15.dpToPxInt(), right = 15.dpToPxInt())
        } else {
            viewBinding.itemRoot.setPaddingRtl(left = 5.dpToPxInt(), right = 15.dpToPxInt())
        }
        // An isEnd item ignores its user fields and shows the at-more icon with the see-more
        // string.
        if (data.isEnd) {
            ImageLoaderNew.with(viewBinding.ivAvatar.context)
                .loadLocal(
                    LocalLoadConfig.create(R.drawable.ic_common_icon_at_more),
                    viewBinding.ivAvatar
                )
            viewBinding.tvNickName.setText(R.string.btn_see_more.getStringById())
        } else {
            // A null nickname is shown as empty text rather than the string "null".
            viewBinding.tvNickName.setText(data.nickName ?: "")
            if (data.avatar.isNotBlank()) {
                viewBinding.ivAvatar.loadImageUrl(data.avatar)
            } else {
                // Without an avatar URL, sex 1 picks the man placeholder. Any other value,
                // including an unset one, picks the lady placeholder.
                val localResId = if (data.sex == 1) {
                    R.drawable.ic_icon_login_man
                } else {
                    R.drawable.ic_icon_login_lady
                }
                val ivAvatar: CircleImageView = viewBinding.ivAvatar
                ivAvatar.loadLocalImage(localResId)
            }
        }
    }

    /**
     * Only ivSelect and vSelect are toggled here. Padding, name and avatar keep whatever the last
     * full bind set.
     */
    override fun bindItemPayload(
        data: CommentAtUser,
        viewBinding: ItemCommentSelectAtUserBinding,
        position: Int,
        payloads: MutableList<Any>
    ) {
        viewBinding.apply {
            ivSelect.setVisibleOrGone(data.isSelect)
            vSelect.setVisibleOrGone(data.isSelect)
        }
    }

}
