/*
 * Bottom-anchored share dialog that hosts a ShareSelectView and relays its callbacks to an
 * optional OnShareTypeSelectListener. Selecting an item sends its type, cancel and complete both
 * report a null message, errors pass their message, and loading toggles are forwarded. The cancel
 * button only dismisses the dialog.
 */
package com.meta.common.ui.fragmengt.share

import android.view.Gravity
import com.meta.common.R
import com.meta.common.databinding.FragmentShareSelectBinding
import com.meta.common.entity.ShareItemEntity
import com.meta.common.entity.invite.ShareDataEntity
import com.meta.common.ui.fragmengt.BaseDialogFragment
import com.meta.common.widget.ShareSelectView

class ShareSelectFragment(var shareData: ShareDataEntity = ShareDataEntity()) : BaseDialogFragment() {
    lateinit var mViewBinding: FragmentShareSelectBinding
    var listener: OnShareTypeSelectListener? = null
    override fun getContentView(): Int {
        return R.layout.fragment_share_select
    }

    override fun findView() {
        mViewBinding = FragmentShareSelectBinding.bind(mRootView)
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }


    /**
     * Share types 2 and 6 give a height ratio of 0.5, and every other type gives 0.0.
     */
    override fun getHeightRatio(): Float = when (shareData.shareType) {
        2,
        6 -> 0.5f
        else -> 0.0f
    }

    override fun isTouchOutsideCancelable(): Boolean = true
    override fun bindData() {
    }

    override fun onPreShow() {
    }

    override fun initView() {
        // Together with isTouchOutsideCancelable, this lets back and outside taps close the
        // dialog.
        isCancelable = true
        mViewBinding.ssvView.listener = object : ShareSelectView.ShareCallBack {
            override fun onClick(data: ShareItemEntity, position: Int) {
                listener?.onShareTypeSelect(data.type)
            }

            override fun onCancelClick() {
                dismiss()
            }

            override fun onCancel() {
                listener?.onShareComplete(null)
            }

            override fun onComplete() {
                listener?.onShareComplete(null)
            }

            override fun onError(msg: String?) {
                listener?.onShareComplete(msg)
            }

            override fun showLoad(isShow: Boolean) {
                listener?.onShowLoad(isShow)
            }
        }
        mViewBinding.ssvView.setShareData(shareData)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the view's callback here stops share events from reaching this fragment or its
        // listener after destruction.
        mViewBinding.ssvView.listener = null
    }

    fun onShareFinished() {

    }

    interface OnShareTypeSelectListener {
        fun onShareTypeSelect(type: Int)
        /**
         * onShowLoad and onShareComplete have empty defaults, so an implementer only has to
         * override onShareTypeSelect.
         */
        fun onShowLoad(isShow: Boolean) {
        }

        fun onShareComplete(msg: String?) {
        }
    }
}
