/*
 * Base for sign-in row providers with two helpers. One picks a drawable for a reward from its
 * contentId and two flags. The other moves the first coin reward (type 0) to the front of the
 * given list in place.
 */
package com.meta.common.ui.adapter.viewprovider

import androidx.databinding.ViewDataBinding
import com.meta.common.R
import com.meta.common.entity.sign.RewardSubItemBean
import com.meta.core.base.adapter.BaseItemProvider
import com.meta.core.log.MetaLog

abstract class BaseSignProvider<VB : ViewDataBinding,T: Any> : BaseItemProvider<VB, T>() {

    /**
     * 根据奖励内容的Id 获取金币图片
     * isSpecial 是否是第七天
     */
    fun getCoinImg(rewardItem: RewardSubItemBean, isSpecial:Boolean,isMutli:Boolean = false): Int {
        // Every branch assigns a resource, so 0 is never returned. For contentId "2" the result is
        // ic_icon_diamond whatever the flags are. "1" and any other id share one mapping:
        // isSpecial true with isMutli false gives ic_icon_mulite_coin, and isSpecial false gives
        // ic_sign_icon.
        var drawableRes = 0
        if (rewardItem.contentId == "1") {
            drawableRes = if (isSpecial) {
                if (isMutli)
                    R.drawable.ic_sign_icon
                else
                    R.drawable.ic_icon_mulite_coin
            } else {
                R.drawable.ic_sign_icon
            }
        } else if (rewardItem.contentId == "2") {
            drawableRes = if (isSpecial) {
                if (isMutli)
                    R.drawable.ic_icon_diamond
                else
                    R.drawable.ic_icon_diamond
            } else {
                R.drawable.ic_icon_diamond
            }

        } else {
            drawableRes = if (isSpecial) {
                if (isMutli)
                    R.drawable.ic_sign_icon
                else
                    R.drawable.ic_icon_mulite_coin
            } else {
                R.drawable.ic_sign_icon
            }
        }
        return drawableRes;
    }


    /**
     * 首先查找奖励列表中是否包含金币，如果有则将调整顺序，金币在第位置
     */
    open fun moveCoinRewardFirst(rewardItems:List<RewardSubItemBean>): Pair<Boolean, List<RewardSubItemBean>> {
        // Only the first type 0 entry moves, so [prop, coin, coin] becomes [coin, prop, coin]. The
        // caller's list is changed in place and handed back as the pair's second value, and the
        // cast needs an ArrayList at runtime.
        var hasCoinConfig = rewardItems.indexOfFirst { it.type == 0 }
        if (hasCoinConfig != -1) {
            //存在金币配置
            val rewardSubItemBean = rewardItems[hasCoinConfig]
            (rewardItems as ArrayList).apply {
                this.remove(rewardSubItemBean)
                this.add(0, rewardSubItemBean)
            }
        }
        MetaLog.debugMessage("rewardItems:${rewardItems}")
        return Pair(hasCoinConfig != -1,rewardItems)

    }

}
