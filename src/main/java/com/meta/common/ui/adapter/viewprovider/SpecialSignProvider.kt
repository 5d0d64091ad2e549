/*
 * Binds the sign-in list cell for the day-7 item. It fills the reward views from the bean's
 * cycleItemReward, then styles the cell from SignInModuleDelegate's signed-today flag, cycle day
 * and next cycle day. A full bind goes through convert, which may also report an automatic sign-in
 * and wires the tap. A payload bind goes through convertPayloads, which either plays the
 * sign-success animation or rebinds the tap. The animation first reports the cell's on-screen
 * geometry to OnSignInPosItemClickListener, then scales and fades in ivGetReward; the provider
 * keeps no state of its own.
 */
package com.meta.common.ui.adapter.viewprovider

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import com.meta.common.R
import com.meta.common.databinding.LayoutSpecialSignItemBinding
import com.meta.common.entity.sign.CycleRewardItemBean
import com.meta.common.ui.dialog.OnSignInPosItemClickListener
import com.meta.common.utils.formatStringById
import com.meta.common.utils.getColorRes
import com.meta.common.utils.setVisibleOrGone
import com.meta.core.base.adapter.BaseViewHolder
import com.meta.core.base.adapter.IViewProviderListener
import com.meta.core.imageload.ImageLoaderNew
import com.meta.core.imageload.config.HttpLoadConfig
import com.meta.core.log.MetaLog
import com.meta.core.clickDelay
import com.meta.core.utils.CollectionUtils
import com.lannelix.unity.bridge.signIn.SignInModuleDelegate

class SpecialSignProvider : BaseSignProvider<LayoutSpecialSignItemBinding, CycleRewardItemBean>(){
    override fun convert(
        holder: BaseViewHolder?,
        data: CycleRewardItemBean,
        position: Int,
        list: List<CycleRewardItemBean>?,
        listener: IViewProviderListener<CycleRewardItemBean>?
    ) {
        if (holder == null) return
        val view = holder.getBinding() as LayoutSpecialSignItemBinding
        // The auto-sign and sign-success paths call this interface, so the listener handed to this
        // provider must implement OnSignInPosItemClickListener.
        val signInPosItemClickListener = listener as OnSignInPosItemClickListener

        view.tvSignItemTitle.text = formatStringById(R.string.str_sign_day_title, data.day)

        // Two or more rewards use the multi layout; one reward uses the single layout, which reads
        // cycleItemReward[0], and an empty list hides the single layout.
        if (CollectionUtils.isNotEmpty(data.cycleItemReward) && data.cycleItemReward.size > 1){
            view.clSigleReward.visibility = View.GONE
            view.groupMulite.visibility = View.VISIBLE
            // A null result from moveCoinRewardFirst leaves the multi views unbound. In the coin
            // case the coin is expected at index 0 and a prop at index 1, which the size > 1 check
            // above guarantees exist.
            moveCoinRewardFirst(data.cycleItemReward)?.let { (hasCoin, rewardList) ->
                if (hasCoin) {
                    //包含金币
                    val coinData = rewardList[0]
                    view.ivCycleMultiCoin.setImageResource(getCoinImg(coinData, isSpecial = true, isMutli = true))
                    view.tvCycleMultiCoinCount.text = coinData.count.toString()
                    val wpData = rewardList[1]
                    ImageLoaderNew.with(view.root.context).loadHttp(HttpLoadConfig.create(wpData.contentUrl), view.ivCycleMultiProp)
                    view.tvCycleMultiPropCount.text = wpData.count.toString()
                } else {
                    //不包含金币
                    view.ivCycleMultiCoin.visibility = View.GONE
                    view.tvCycleMultiCoinCount.visibility = View.GONE
                    // With no coin, the first reward goes into the prop image and count, while the
                    // coin views and groupMulite are set to GONE.
                    val firstData = rewardList[0]
                    view.groupMulite.visibility = View.GONE

                    ImageLoaderNew.with(view.root.context).loadHttp(HttpLoadConfig.create(firstData.contentUrl), view.ivCycleMultiProp)
                    view.tvCycleMultiPropCount.text = firstData.count.toString()
                }
            }

        }else{
            view.groupMulite.visibility = View.GONE
            view.clSigleReward.visibility = View.VISIBLE

            if (data.cycleItemReward.isNullOrEmpty()) {
                view.clSigleReward.visibility = View.GONE
            } else if(data.cycleItemReward[0].type == 0){
                view.ivCycleIcon.setImageResource(getCoinImg(data.cycleItemReward[0], true, false))
                view.tvCoinCount.text = data.cycleItemReward[0].count.toString()
            }else{
                //处理礼物
                ImageLoaderNew.with(view.root.context)
                    .loadHttp(HttpLoadConfig.create(data.cycleItemReward[0].contentUrl), view.ivCycleIcon)
                view.tvCoinCount.text = data.cycleItemReward[0].count.toString()

            }
        }

        // When today is already signed, days up to the cycle day count as collected and every
        // count text switches to the gift-count color.
        if (SignInModuleDelegate.getInstance().isSignedToday()){
            //今日已签
            if (data.isCleanGetTag){
                view.ivGetReward.visibility = View.GONE
            }else{
                // The ivGetReward block after this if/else runs later and overwrites the
                // visibility set here.
                view.ivGetReward.setVisibility(if (data.day <= SignInModuleDelegate.getInstance().getCycleDay()) View.VISIBLE else View.GONE)
            }
            view.clCycleLastTop.setBackgroundResource(R.drawable.bg_last_day_signin_ed)
            view.tvCoinCount.setTextColor(getColorRes(R.color.color_gift_count))
            view.tvCycleMultiCoinCount.setTextColor(getColorRes(R.color.color_gift_count))
            view.tvCycleMultiPropCount.setTextColor(getColorRes(R.color.color_gift_count))
            // vMark shows only for a day at or before the cycle day that is not cleared. For
            // example, with cycle day 7, day 7 and isCleanGetTag false, vMark is visible.
            setVisibleOrGone(view.vMark, !(data.day > SignInModuleDelegate.getInstance().getCycleDay() || data.isCleanGetTag))
        }else{
            // When today is not signed, the cell is compared with the next cycle day instead. Only
            // an exact match gets the today background and the stroke highlight; earlier and later
            // days share the signed background.
            if (data.day < SignInModuleDelegate.getInstance().getNextCycleDay()) {
                view.clCycleLastTop.setBackgroundResource(R.drawable.bg_last_day_signin_ed)
            } else if (data.day == SignInModuleDelegate.getInstance().getNextCycleDay()) {
                setVisibleOrGone(view.vMark, false)
                view.clCycleLastTop.setBackgroundResource(R.drawable.bg_last_today_sign_in)
                view.rlSignRoot.setStrokeColor(getColorRes(R.color.color_signing_broder))
                view.rlSignRoot.setStrokeWidth(2f)
                view.tvCoinCount.setTextColor(getColorRes(R.color.color_gift_count))
                view.tvCycleMultiCoinCount.setTextColor(getColorRes(R.color.color_gift_count))
                view.tvCycleMultiPropCount.setTextColor(getColorRes(R.color.color_gift_count))

            } else {
                setVisibleOrGone(view.vMark, false)
                view.clCycleLastTop.setBackgroundResource(R.drawable.bg_last_day_signin_ed)
            }
        }
        // Final ivGetReward visibility. For example, with cycle day 5: day 3 shows it unless
        // cleared, and day 5 shows it only once today is signed. Day 7 is later than the cycle
        // day, so it stays GONE.
        if (data.day < SignInModuleDelegate.getInstance().getCycleDay()){
            view.ivGetReward.setVisibility(if (data.isCleanGetTag) View.GONE else View.VISIBLE)
        }else if(data.day == SignInModuleDelegate.getInstance().getCycleDay()){
            if (SignInModuleDelegate.getInstance().isSignedToday()) {
                view.ivGetReward.setVisibility(if (data.isCleanGetTag) View.GONE else View.VISIBLE)
            }else{
                view.ivGetReward.visibility = View.GONE
            }
        }else{
            view.ivGetReward.visibility = View.GONE
        }

        // This fires on every full bind while the condition holds, not only on the first one.
        if (!SignInModuleDelegate.getInstance().isSignedToday() && data.day == SignInModuleDelegate.getInstance().getNextCycleDay()){
            signInPosItemClickListener.onAutoSignDone(position, data)
        }
        // A tap does nothing once today is signed, and otherwise is forwarded only when this cell
        // is the next day to sign.
        view.root.clickDelay {
            if (SignInModuleDelegate.getInstance().isSignedToday()) return@clickDelay
            if (data.day == SignInModuleDelegate.getInstance().getNextCycleDay()){
                listener?.onViewClick(position, data)
            }
        }
    }

    override fun convertPayloads(
        holder: BaseViewHolder?,
        data: CycleRewardItemBean,
        position: Int,
        list: List<CycleRewardItemBean>?,
        listener: IViewProviderListener<CycleRewardItemBean>?,
        payloads: MutableList<Any>
    ) {
        if (holder == null) return
        val view = holder.getBinding() as LayoutSpecialSignItemBinding
        val signInPosItemClickListener = listener as OnSignInPosItemClickListener

        // isSignSuccess selects the animation path; any other payload bind only rewires the tap.
        if (data.isSignSuccess){
            //刚签到成功
            view.root.post {
                animateSignSuccess(view, signInPosItemClickListener, data)
            }
        }else{
            // Unlike convert, this handler forwards every tap without checking the signed-today
            // flag or the day.
            view.root.clickDelay {
                listener?.onViewClick(position, data)
            }
        }
    }

    private fun animateSignSuccess(binding: LayoutSpecialSignItemBinding, signInPosItemClickListener: OnSignInPosItemClickListener, data: CycleRewardItemBean) {
        val rect = Rect()
        binding.root.getGlobalVisibleRect(rect)
        MetaLog.debug("pos", "位置信息:left:${rect.left},right:${rect.right}" +
                "top:${rect.top},bottom:${rect.bottom}," +
                "cX:${rect.centerX()},cY:${rect.centerY()}")
        // The second argument is rect.bottom plus the root height minus half the icon height. For
        // example, a bottom of 800, a height of 200 and an icon of 60 give 800 + 200 - 30 = 970.
        signInPosItemClickListener.onSignInItemClick(binding.root.width,
            (rect.bottom + binding.root.height -
                    (binding.ivCycleIcon.height * 0.5f).toInt()),rect.left, rect.top)
        binding.ivGetReward.visibility = View.VISIBLE
        val animator =
            ObjectAnimator.ofFloat(binding.ivGetReward, "scaleX", 1.5f, 1f)
        val animator1 =
            ObjectAnimator.ofFloat(binding.ivGetReward, "scaleY", 1.5f, 1f)
        val animator2 = ObjectAnimator.ofFloat(binding.ivGetReward, "alpha", 0f, 1f)
        val animatorSet = AnimatorSet()
        // All three animators share this 1000 ms: ivGetReward shrinks from 1.5x to normal size
        // while fading in from transparent.
        animatorSet.setDuration(1000)
        animatorSet.playTogether(
            animator,
            animator1,
            animator2
        )

        setVisibleOrGone(binding.vMark, !data.isCleanGetTag)

        binding.clCycleLastTop.setBackgroundResource(R.drawable.bg_last_day_signin_ed)
        binding.clSiginRoot.setStrokeWidth(2f)
        binding.clSiginRoot.setStrokeColor(getColorRes(R.color.color_signing_broder))
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // On end, ivGetReward is hidden again and rlSignRoot's stroke is reset to width 0 in
            // white. Android also calls onAnimationEnd after a cancel, so this reset runs then
            // too.
            override fun onAnimationEnd(animation: Animator) {
                binding.ivGetReward.visibility = View.GONE
                binding.rlSignRoot.setStrokeWidth(0f)
                binding.rlSignRoot.setStrokeColor(
                    ContextCompat.getColor(binding.root.context, R.color.white))

                // The check reads the delegate's cycle day at the end of the animation, so it
                // reflects any update made during the second of animation.
                setVisibleOrGone(binding.vMark, data.day <= SignInModuleDelegate.getInstance().getCycleDay() && !data.isCleanGetTag)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }

    /**
     * The cell is used only for the day-7 item; a null item compares as null and yields false.
     */
    override fun isItemViewType(item: CycleRewardItemBean?): Boolean {
        return item?.day == 7
    }
}
