/*
 * Adapter for the daily sign-in reward list, drawn through the shared provider manager from
 * SignListConfig. Its helpers flip per-item flags (reward tag cleared, sign success) and then ask
 * RecyclerView to rebind either every row or one row with a payload.
 */
package com.meta.common.ui.adapter

import com.meta.common.entity.sign.CycleRewardItemBean
import com.meta.common.ui.adapter.config.SignListConfig
import com.meta.core.base.adapter.BaseDataBindingAdapter
import com.meta.core.base.adapter.IViewProviderListener
import com.meta.core.log.MetaLog

class SignItemAdapter(listener : IViewProviderListener<CycleRewardItemBean>): BaseDataBindingAdapter<CycleRewardItemBean>(listener,
    SignListConfig.instance.providerManager) {

    fun markAllCleaned(){
        mDataList.forEach {
            it.isCleanGetTag = true
        }
        notifyDataSetChanged();
    }

    /**
     * Only resets the flags and sends no notify, so rows keep their old look until something else
     * rebinds them.
     */
    fun clearAllCleaned(){
        mDataList.forEach {
            it.isCleanGetTag = false
        }
    }

    fun replaceEntities(entites: List<CycleRewardItemBean>){
        // The cast needs the runtime list to be an ArrayList, otherwise it throws
        // ClassCastException.
        setItems(entites as ArrayList<CycleRewardItemBean>)
        notifyDataSetChanged()
    }

    fun clearSignSuccessAt(mSignInIndex :Int) {
        val signInItemBean = mDataList[mSignInIndex]
        MetaLog.debugMessage("触发签到动画=============>")
        signInItemBean.isSignSuccess = false;
        // Passing the bean as a non-null payload asks for a partial rebind of that row rather than
        // a full one.
        notifyItemChanged(mSignInIndex, signInItemBean)
    }

    fun setSignSuccessAt(pos: Int) {
        val signInItemBean = mDataList[pos]
        MetaLog.debugMessage("触发签到动画=============>")
        signInItemBean.isSignSuccess = true;
        notifyItemChanged(pos,signInItemBean)
    }

}
