/*
 * Binds one sign-in reward cell for any day but 7. convert lays out the coin and prop groups from
 * the item's reward list. It styles the cell as past, today or future by comparing its day with
 * SignInModuleDelegate's cycleDay, nextCycleDay and isSignedToday, and it may fire auto-sign.
 * convertPayloads handles the partial rebind sent after a successful sign: once the cell is laid
 * out, it reports the cell's screen position to the listener and animates the reward tag in. Both
 * methods cast the adapter's listener to OnSignInPosItemClickListener.
 */
package com.meta.common.ui.adapter.viewprovider

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import com.meta.common.R
import com.meta.common.databinding.LayoutNewSignItemBinding
import com.meta.common.entity.sign.CycleRewardItemBean
import com.meta.common.entity.sign.RewardSubItemBean
import com.meta.common.ui.dialog.OnSignInPosItemClickListener
import com.meta.common.utils.formatStringById
import com.meta.common.utils.getColorRes
import com.meta.common.utils.setVisibleOrGone
import com.meta.core.setOnDelayedClickListener
import com.meta.core.base.adapter.BaseViewHolder
import com.meta.core.base.adapter.IViewProviderListener
import com.meta.core.imageload.ImageLoaderNew
import com.meta.core.imageload.config.HttpLoadConfig
import com.meta.core.log.MetaLog
import com.meta.core.utils.CollectionUtils
import com.lannelix.unity.bridge.signIn.SignInModuleDelegate

class SignProvider : BaseSignProvider<LayoutNewSignItemBinding, CycleRewardItemBean>() {

    override fun convert(
        holder: BaseViewHolder?,
        data: CycleRewardItemBean,
        position: Int,
        list: List<CycleRewardItemBean>?,
        listener: IViewProviderListener<CycleRewardItemBean>?
    ) {
        if (holder == null) return
        val viewBinding : LayoutNewSignItemBinding = holder!!.getBinding() as LayoutNewSignItemBinding;
        val signInListener: OnSignInPosItemClickListener =
            listener as OnSignInPosItemClickListener;

        // The item's day number is filled into the title format string.
        viewBinding.tvSignItemTitle.text =
            formatStringById(R.string.str_sign_day_title, data.day)
        //区分金币道具
        var hasCoinConfig = false
        var rewardItems: List<RewardSubItemBean>
        // Two or more rewards take the mixed coin and prop path. One falls to the last branch,
        // which reads index 0; an empty list hides both groups.
        if (CollectionUtils.isNotEmpty(data.cycleItemReward) && data.cycleItemReward.size > 1) {
            //第一种，该奖励既有金币也有道具
            moveCoinRewardFirst(data.cycleItemReward).apply {
                // The pair is never null, so this block always runs. first tells whether a coin
                // was found, and second is the same list object, now reordered.
                this?.let {
                    this.first.let {
                        hasCoinConfig = it
                    }
                    this.second.let {
                        rewardItems = it
                        if (hasCoinConfig) {
                            viewBinding.groupSignCoin.visibility = View.VISIBLE
                            viewBinding.groupSignProp.visibility = View.VISIBLE
                            //存在金币配置
                            //设置金币和道具
                            //获取金币图片
                            val coinImg = getCoinImg(rewardItems[0], isSpecial = false,isMutli = false)
                            viewBinding.ivCoinCount.setImageResource(coinImg)
                            // moveCoinRewardFirst reordered data.cycleItemReward itself, so index
                            // 0 here is the same coin as rewardItems[0].
                            var singCoud = data.cycleItemReward[0].count
                            viewBinding.tvSignCoinCount.text = "${singCoud}"

                            //设置第二个位置的道具信息
                            rewardItems[1].apply {
                                ImageLoaderNew.with(viewBinding.root.context)
                                    .loadHttp(HttpLoadConfig.create(this.contentUrl), viewBinding.ivPropCount)
                                viewBinding.tvSignPropCount.text = "${this.count}"
                            }
                        } else {
                            //第一个位置的道具信息
                            rewardItems[0].apply {
                                //不存在金币配置
                                //隐藏金币
                                viewBinding.groupSignCoin.visibility = View.GONE
                                // With no coin, only the first reward fills the prop slot and the
                                // others are not drawn.
                                viewBinding.groupSignProp.visibility = View.VISIBLE
                                //主显示道具
                                ImageLoaderNew.with(viewBinding.root.context)
                                    .loadHttp(HttpLoadConfig.create(this.contentUrl),viewBinding.ivPropCount)
                                viewBinding.tvSignPropCount.text = "${this.count}"
                            }
                        }
                    }
                }
            }
        } else if (data.cycleItemReward.isNullOrEmpty()) {
            // With both groups hidden, the cell shows only its title and its state styling.
            viewBinding.groupSignCoin.visibility = View.GONE
            viewBinding.groupSignProp.visibility = View.GONE
        } else {
                //当前只有一种形式的奖励,道具或者金币
               if (data.cycleItemReward[0].type == 0) {
                   //设置金币可视
                   viewBinding.groupSignCoin.visibility = View.VISIBLE
                   //隐藏道具view
                   viewBinding.groupSignProp.visibility = View.GONE
                   //第一个位置的奖励信息
                   val rewardSubItemBean = data.cycleItemReward[0];
                   // Both flags are false, so this yields ic_icon_diamond for contentId "2" and
                   // ic_sign_icon for any other id.
                   val coinImg = getCoinImg(rewardSubItemBean,isSpecial = false,isMutli = false)
                   viewBinding.ivCoinCount.setImageResource(coinImg)
                   viewBinding.tvSignCoinCount.text="${data.cycleItemReward[0].count}"

                } else {
                   //隐藏金币View
                   viewBinding.groupSignCoin.visibility = View.GONE
                   //显示道具
                   viewBinding.groupSignProp.visibility = View.VISIBLE
                   //?是否需要考虑显示金币奖励文本和图片
                   ImageLoaderNew.with(viewBinding.root.context)
                       .loadHttp(HttpLoadConfig.create(data.cycleItemReward[0].contentUrl),viewBinding.ivPropCount)
                   viewBinding.tvSignPropCount.text="${data.cycleItemReward[0].count}"
                }
        }
        // Once today's sign is done, cycleDay is the last signed day. For example, cycleDay 3
        // gives days 1 to 3 the mark and reward tag unless isCleanGetTag is set, and leaves day 4
        // onward without them.
        if (SignInModuleDelegate.getInstance().isSignedToday) {
            viewBinding.ivGetReward.visibility =
                if (!data.isCleanGetTag && data.day <= SignInModuleDelegate.getInstance().cycleDay){
                    View.VISIBLE
                }else{
                    View.GONE
                }

            viewBinding.clCycleNormalTop.setBackgroundResource(R.drawable.bg_signin_ed)
            viewBinding.tvSignCoinCount.setTextColor(getColorRes(R.color.color_gift_count))
            viewBinding.tvSignPropCount.setTextColor(getColorRes(R.color.color_gift_count))
            viewBinding.rlSignRoot.setStrokeColor(getColorRes(R.color.white))
            viewBinding.rlSignRoot.setStrokeWidth(0f)
            viewBinding.vMark.setVisibleOrGone(data.day <= SignInModuleDelegate.getInstance().cycleDay && !data.isCleanGetTag);
        } else {

            // With nextCycleDay 4, day 3 takes this signed look, day 4 takes the highlighted today
            // look with a 2f border, and day 5 takes the plain look.
            if (data.day < SignInModuleDelegate.getInstance().nextCycleDay) {
                // 已签到
                viewBinding.ivGetReward.visibility = if (!data.isCleanGetTag) View.VISIBLE else View.GONE
                viewBinding.clCycleNormalTop.setBackgroundResource(R.drawable.bg_signin_ed)
                // Here the mark ignores isCleanGetTag, while the reward tag above still hides when
                // it is set.
                viewBinding.vMark.setVisibleOrGone(data.day < SignInModuleDelegate.getInstance().nextCycleDay);
                viewBinding.rlSignRoot.setStrokeColor(getColorRes(R.color.white))
                viewBinding.rlSignRoot.setStrokeWidth(0f)
                viewBinding.tvSignCoinCount.setTextColor(getColorRes(R.color.color_gift_count))
                viewBinding.tvSignPropCount.setTextColor(getColorRes(R.color.color_gift_count))
            } else if (data.day == SignInModuleDelegate.getInstance().nextCycleDay) {
                //当天可领取
                viewBinding.ivGetReward.visibility = View.GONE
                viewBinding.vMark.setVisibleOrGone(false)
                // Only the row due today gets this background and the coloured 2f stroke.
                viewBinding.clCycleNormalTop.setBackgroundResource(R.drawable.bg_today_sign_in)
                viewBinding.rlSignRoot.setStrokeColor(getColorRes(R.color.color_signing_broder))
                viewBinding.rlSignRoot.setStrokeWidth(2f)
                viewBinding.tvSignCoinCount.setTextColor(getColorRes(R.color.color_gift_count))
                viewBinding.tvSignPropCount.setTextColor(getColorRes(R.color.color_gift_count))


            } else {
                //绘制未签到的状态
                viewBinding.ivGetReward.visibility = View.GONE
                viewBinding.vMark.setVisibleOrGone(false)
                viewBinding.clCycleNormalTop.setBackgroundResource(R.drawable.bg_signin_ed)
                viewBinding.rlSignRoot.setStrokeColor(getColorRes(R.color.white))
                viewBinding.rlSignRoot.setStrokeWidth(0f)
                viewBinding.tvSignCoinCount.setTextColor(getColorRes(R.color.color_gift_count))
                viewBinding.tvSignPropCount.setTextColor(getColorRes(R.color.color_gift_count))
            }
        }


        // This runs on every full bind of the due row while today is unsigned, so each rebind
        // before isSignedToday turns true calls onAutoSignDone again.
        if (!SignInModuleDelegate.getInstance().isSignedToday) {
            //如果当前天数是待签到的天数，则自动签到
            if (data.day == SignInModuleDelegate.getInstance().nextCycleDay) {
                //自动签到
                signInListener.onAutoSignDone(position, data)
            }
        }
        // position and data are captured at bind time. Clicks are dropped once today is signed and
        // on any row other than nextCycleDay.
        viewBinding.root.setOnDelayedClickListener {
            if (SignInModuleDelegate.getInstance().isSignedToday) {
                return@setOnDelayedClickListener
            }
            if (data.day == SignInModuleDelegate.getInstance().nextCycleDay) {
                signInListener.onViewClick(position, data)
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
        val viewBinding : LayoutNewSignItemBinding = holder!!.getBinding() as LayoutNewSignItemBinding;
        val signInListener: OnSignInPosItemClickListener =
            listener as OnSignInPosItemClickListener;
        // The adapter sets this flag in setSignSuccessAt and clears it in clearSignSuccessAt.
        if (data.isSignSuccess) {
            //载入第其他个是否已签到播放动画
            viewBinding.root.post {
                val rect = Rect()
                viewBinding.root.getGlobalVisibleRect(rect)
                MetaLog.debug(
                    "pos",
                    "位置信息:left:${rect.left},right:${rect.right}" +
                            "top:${rect.top},bottom:${rect.bottom},cX:${rect.centerX()},cY:${rect.centerY()}"
                )

                // The arguments are width, a y value, left and top. For the y value, rect.bottom
                // 800, root height 200 and ivCoinCount height 60 give 800 + 200 - 30 = 970.
                signInListener.onSignInItemClick(
                    viewBinding.root.width,
                    rect.bottom + viewBinding.root.height - (0.5f * viewBinding.ivCoinCount.height).toInt(),
                    rect.left,
                    rect.top
                )

                // The reward tag shrinks from 1.5x to normal size while fading from transparent to
                // opaque, and all three animators share the 1000 ms duration.
                val scaleXAnimator = ObjectAnimator.ofFloat(viewBinding.ivGetReward, "scaleX", 1.5f, 1.0f)
                val scaleYAnimator = ObjectAnimator.ofFloat(viewBinding.ivGetReward, "scaleY", 1.5f, 1.0f)
                val animator = ObjectAnimator.ofFloat(viewBinding.ivGetReward, "alpha", 0.0f, 1.0f)
                val animatorSet = AnimatorSet()
                animatorSet.duration = 1000
                animatorSet.playTogether(
                    scaleXAnimator,
                    scaleYAnimator,
                    animator
                )
                //设置签到圆角矩阵为已签到状态
                viewBinding.clCycleNormalTop.setBackgroundResource(R.drawable.bg_signin_ed)
                    // The cell shows the today border only until the animation ends, when
                    // onAnimationEnd sets the stroke back to 0 and white.
                    viewBinding.rlSignRoot.setStrokeWidth(2f)
                    viewBinding.rlSignRoot.setStrokeColor(
                        ContextCompat.getColor(
                            viewBinding.root.context,
                            R.color.color_signing_broder
                        )
                    )
                animatorSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        viewBinding.vMark.setVisibleOrGone(true)
                        // This clears the stroke on clSiginRoot, a different view from the
                        // rlSignRoot border set just before the animation.
                        viewBinding.clSiginRoot.setStrokeWidth(0f);
                        viewBinding.clSiginRoot.setStrokeColor(ContextCompat.getColor(viewBinding.root.context,R.color.white))
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        viewBinding.ivGetReward.visibility = View.VISIBLE
                            viewBinding.rlSignRoot.setStrokeWidth(0f)
                            viewBinding.rlSignRoot.setStrokeColor(ContextCompat.getColor(viewBinding.root.context, R.color.white))
                            viewBinding.tvSignCoinCount.setTextColor(getColorRes(R.color.color_gift_count))
                            viewBinding.tvSignPropCount.setTextColor(getColorRes(R.color.color_gift_count))
                        viewBinding.vMark.setVisibleOrGone(true);
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })

                animatorSet.start()
                // The tag is made visible right after start, and the alpha animator begins at 0,
                // so it fades in instead of popping.
                viewBinding.ivGetReward.visibility = View.VISIBLE
                //播放动画
            }
        } else {
            // When isSignSuccess is false, this replaces the click listener with one that calls
            // onViewClick without the isSignedToday and day checks that convert applies.
            viewBinding.root.setOnDelayedClickListener {

                signInListener.onViewClick(position,data);

            }
        }
    }

    /**
     * Accepts every item whose day is not 7, including a null item (null != 7), so day 7 rows are
     * left to another registered provider.
     */
    override fun isItemViewType(item: CycleRewardItemBean?): Boolean {
        return item?.day != 7

    }
}
