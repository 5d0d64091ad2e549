/*
 * Shows a daily sign-in dialog with a grid of cycle reward items. It signs in automatically when
 * today is not yet signed, and plays coin effects in separate overlay windows. The constructor
 * takes the day counts and the reward list from SignInModuleDelegate. initView registers a result
 * listener with NativeSignInProxy, sizes the layout and wires the adapter. The adapter callbacks
 * set selectedPosition, which the result listener and the coin animation then read. The overlays
 * are added to the current activity's WindowManager, fetched in setupWindow, and onDialogDismiss
 * removes them and clears the result listener.
 */
package com.meta.common.ui.dialog.sign

import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.PhoneUtils
import com.meta.common.R
import com.meta.common.entity.sign.CycleRewardItemBean
import com.meta.common.manager.ActivityManager
import com.meta.common.manager.user.UserManager
import com.meta.common.ui.adapter.SignItemAdapter
import com.meta.common.ui.dialog.OnSignInPosItemClickListener
import com.meta.common.utils.ViewUtils
import com.meta.common.utils.dpToPxInt
import com.meta.common.utils.formatStringById
import com.meta.common.utils.setVisibleOrGone
import com.meta.common.widget.SignInGridSpacingItemDecoration
import com.meta.common.widget.coin.CoinView
import com.meta.common.widget.round.RoundLayout
import com.meta.core.base.BaseAppCompatDialog
import com.meta.core.log.MetaLog
import com.meta.core.setOnDelayedClickListener
import com.meta.core.utils.SizeUtils
import com.lannelix.unity.bridge.signIn.NativeSignInProxy
import com.lannelix.unity.bridge.signIn.SignInModuleDelegate
import com.lannelix.unity.bridge.signIn.SignInResultListener
import io.rong.imkit.picture.tools.ScreenUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The dialog holds state shared across callbacks. The adapter callbacks write the selected
 * position, the sign-in result listener reads it, and the end of the coin animation reads it
 * again.
 */
class SignInDailog(context: Context) : BaseAppCompatDialog(context) {

    private lateinit var btnClose: ImageView
    private lateinit var tvSignDayCounts: TextView
    private lateinit var rvSignIn: RecyclerView
    private lateinit var clSignInRoot: RoundLayout
    private lateinit var lottileSignAllReward: LottieAnimationView
    private lateinit var vMark: View
    /**
     * A grid of three columns in which item 6 spans the full row, set up in initView.
     */
    private var layoutManager: GridLayoutManager? = null

    private var signItemAdapter: SignItemAdapter? = null
    private var coinView: CoinView? = null

    //选中的位置
    private var selectedPosition = 0
    /**
     * Set together with selectedPosition in onAutoSignDone.
     */
    private var selectedReward: CycleRewardItemBean? = null
    /**
     * Becomes true only on a successful sign-in result. After that, onViewClick stops calling
     * signIn and the automatic sign-in at the end of initView is skipped.
     */
    private var signSuccess = false

    //金币飞行粒子特征
    private var coinFlyAnimView: LottieAnimationView? = null

    /**
     * Assigned only in initCoinView, alongside coinView. onWindowFocusChanged reads it inside
     * coinView?.apply, so it is never read while coinView is null.
     */
    private lateinit var coinViewParams: WindowManager.LayoutParams
    /**
     * Taken from the current activity in setupWindow. The coin overlays are added to that
     * activity's window, not to the dialog's own window, and the ?. calls do nothing while it is
     * still null.
     */
    var windowManager: WindowManager? = null
    var listener: OnSignInDialogListener? = null
    //签到项任务
    private var cycleRewardList: ArrayList<CycleRewardItemBean> = ArrayList()

    private var hostContext: Context? = null

    //连续签到天数
    private var cycleSignDay = 0

    //累计签到天数
    private var totalSignDay = 0

    /**
     * Gates both the creation of the balance CoinView and its attach and refresh in the window
     * callbacks.
     */
    private var showCoinEnable: Boolean = false

    /**
     * The intended constructor. The cast keeps the delegate's own list instance, so the adapter
     * receives that same list rather than a copy.
     */
    constructor(context: Context, totalSignDay: Int, cycleSignDay: Int, showCoinEnable: Boolean) : this(context) {
        this.hostContext = context
        this.cycleSignDay = cycleSignDay
        this.totalSignDay = totalSignDay
        this.showCoinEnable = showCoinEnable
        cycleRewardList =
            SignInModuleDelegate.getInstance().signRewardData.cycleReward as ArrayList<CycleRewardItemBean>
    }


    /**
     * Places the balance view at the top centre, 5dp down, sized to its content.
     * FLAG_NOT_FOCUSABLE keeps it from taking key focus. observe stays false until
     * onAttachedToWindow loads the user's balances.
     */
    private fun initCoinView() {
        coinView = CoinView(hostContext!!)
        coinViewParams = WindowManager.LayoutParams()
        coinViewParams.apply {
            y = SizeUtils.dp2px(5f)
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            format = PixelFormat.TRANSLUCENT
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }
        coinView?.observe = false
    }


    /**
     * removeViewImmediate throws when the view is not attached, and those exceptions are
     * swallowed. The adapter reset, the tag reset and the Lottie cancel sit inside the
     * coinFlyAnimView block. They run only when the fly view was created, and are skipped if its
     * removal throws first.
     */
    private fun onDialogDismiss(di: DialogInterface) {
        coinFlyAnimView?.let {
            try {
                windowManager?.removeViewImmediate(it)
                signItemAdapter?.clearAllCleaned()
                SignInModuleDelegate.getInstance().resetCycleRewardTags()
                lottileSignAllReward.cancelAnimation()
                lottileSignAllReward.clearAnimation()
            } catch (e: Exception) {

            }

        }
        coinView?.let {
            try {
                windowManager?.removeViewImmediate(it)
            } catch (e: Exception) {

            }
        }
        //清除签到结果回调
        NativeSignInProxy.getInstance().clearResultListener()
        // Dropping both views means a later focus change cannot re-add the balance view after
        // dismissal.
        coinFlyAnimView = null
        coinView = null

        // The host is told only after the overlays are removed and the result listener is cleared.
        listener?.onSignInDismiss()
    }

    private fun initCoinFlyAnim() {
        coinFlyAnimView = LottieAnimationView(hostContext)
        coinFlyAnimView?.apply {
            setImageAssetsFolder("images")
            setAnimation("ic_animation_coinfly.json")
            addAnimatorUpdateListener { animation ->
                onCoinFlyAnimUpdate(animation)
            }
        }
    }

    /**
     * Acts only on the final frame, when the fraction equals 1.0. Position 6 is the seventh and
     * last cycle item. Finishing the coin flight there dims the grid to 60% and shows the mask
     * with the full-cycle reward animation.
     */
    private fun onCoinFlyAnimUpdate(animation: ValueAnimator) {
        val value = animation.animatedFraction
        if (value == 1.0f) {
            coinFlyAnimView?.visibility = View.GONE
            if (selectedPosition == 6) {
                signItemAdapter?.markAllCleaned()
                rvSignIn.alpha = 0.6f
                lottileSignAllReward.visibility = View.VISIBLE
                vMark.visibility = View.VISIBLE
                lottileSignAllReward.playAnimation()
            }
        }
    }


    override fun initData() {
        // The mask and the reward animation are hidden before dismiss, so the dismiss path starts
        // from a clean view state.
        btnClose.setOnDelayedClickListener {
            vMark.setVisibleOrGone(false)
            lottileSignAllReward.setVisibleOrGone(false)
            dismiss()
        }

        // Tapping the full-cycle reward animation also closes the dialog.
        lottileSignAllReward.setOnDelayedClickListener {
            dismiss()
        }

        // Overlay cleanup is tied to every dismissal path, not only to the close button.
        setOnDismissListener(::onDialogDismiss)
    }


    /**
     * The dialog fills the window, is centred with a 60% dim, and cannot be cancelled by the back
     * key or an outside touch.
     */
    override fun setupWindow() {
        super.setupWindow()
        val window = window!!
        window.setGravity(Gravity.CENTER)
        window.setDimAmount(0.6f)
        setCanceledOnTouchOutside(false)
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MetaLog.debug("landscape")
        }
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            MetaLog.debug("portrait")
        }
        MetaLog.debug("screenWidth:" + ScreenUtils.getScreenWidth(context) + ",getScreenHeight:" + ScreenUtils.getScreenHeight(context))
        MetaLog.debug("density:" + context.resources.displayMetrics.density)

        setCancelable(false)
        val height1 = Math.min(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context))
        val height = Math.max(ScreenUtils.getScreenWidth(context), ScreenUtils.getAppScreenHeight())
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        windowManager =
            ActivityManager.getInstance().getCurrentActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }


    /**
     * The result listener is registered first, so it is already in place when the automatic
     * sign-in at the end of this method is requested.
     */
    override fun initView() {
        //注册签到结果回调
        NativeSignInProxy.getInstance().setResultListener(object : SignInResultListener {
            override fun onSignResultSuccess(cycleDay: Int, totalSignDay: Int) {
                MetaLog.debug("onSignResponse:====》签到结果刷新")
                signSuccess = true
                // Marks the item at selectedPosition, which onAutoSignDone or onViewClick set
                // beforehand.
                signItemAdapter?.setSignSuccessAt(selectedPosition)
                tvSignDayCounts.text = formatStringById(R.string.str_sign_day_count, totalSignDay)

                MetaLog.debug("onSignResponse:====》签到结果刷新完成")
            }

            override fun onSignResultFail() {
                // On failure the item's success mark is cleared, and signSuccess stays false, so a
                // later tap can retry.
                signItemAdapter?.clearSignSuccessAt(selectedPosition)
            }
        })
        btnClose = findViewById(R.id.btn_close)!!
        tvSignDayCounts = findViewById(R.id.tv_sign_day_count)!!
        rvSignIn = findViewById(R.id.rv_sign_content)!!
        lottileSignAllReward = findViewById(R.id.sign_lottie_anim)!!
        vMark = findViewById(R.id.v_mark)!!
        clSignInRoot = findViewById(R.id.cl_sign_in_root)!!
        ViewUtils.expandTouchArea(btnClose, SizeUtils.dp2px(5f))
        // The coin fly view and the balance view are built only when today is unsigned. Otherwise
        // both stay null.
        if (!SignInModuleDelegate.getInstance().signRewardData.isTodaySigned) {
            initCoinFlyAnim()
            if (showCoinEnable) {
                initCoinView()
            }
        }
        var layoutParams = clSignInRoot.layoutParams
        val width = ScreenUtils.getScreenWidth()
        val height = ScreenUtils.getScreenHeight()
        // Sizes from the shorter screen side. For a 1080x2340 phone the panel is 1080 * 0.89 =
        // 961px wide; on a non-phone device it is 1080 * 0.75 = 810px.
        val minimumSize = Math.min(width, height)
        if (PhoneUtils.isPhone()) {
            layoutParams.width = (minimumSize * 0.89f).toInt()
        } else {
            layoutParams.width = (minimumSize * 0.75f).toInt()
        }

        clSignInRoot.layoutParams = layoutParams
        layoutParams = lottileSignAllReward.layoutParams
        // The reward animation keeps a 0.64 width-to-height ratio. With a 1080px short side it is
        // 864px wide and 864 / 0.64 = 1350px tall.
        layoutParams.width = (minimumSize * 0.8f).toInt()
        layoutParams.height = (layoutParams.width / 0.64).toInt()
        lottileSignAllReward.layoutParams = layoutParams
        signItemAdapter = SignItemAdapter(object : OnSignInPosItemClickListener {


            override fun onAutoSignDone(position: Int, cycleRewardItemBean: CycleRewardItemBean?) {
                selectedReward = cycleRewardItemBean
                selectedPosition = position
            }


            // Moves the fly view to the tapped item. Its x is posX plus dp2px(20) (20dp * 2 *
            // 0.5), y is 0 from the top, and the size matches the item. The first call adds the
            // view, and later calls only update its layout.
            override fun onSignInItemClick(width: Int, height: Int, posX: Int, posY: Int) {

                if (coinFlyAnimView?.parent != null) {
                    //需要修改位置到对应的点击位置
                    (coinFlyAnimView?.layoutParams as WindowManager.LayoutParams).apply {
                        x = posX + (SizeUtils.dp2px(20f) * 2 * 0.5f).toInt()
                        y = 0
                        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        format = PixelFormat.TRANSLUCENT
                        gravity = Gravity.START or Gravity.TOP
                        this.width = width
                        this.height = height
                        windowManager?.updateViewLayout(coinFlyAnimView, this)
                    }

                } else {
                    //添加到Window中去,宽高要参数进行调整
                    val params = WindowManager.LayoutParams()
                    params.x = posX + (SizeUtils.dp2px(20f) * 2 * 0.5f).toInt()
                    params.y = 0
                    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    params.format = PixelFormat.TRANSLUCENT
                    params.width = width
                    params.height = height
                    params.gravity = Gravity.START or Gravity.TOP
                    windowManager?.addView(coinFlyAnimView, params)
                    // Re-applies the same params right after adding.
                    windowManager?.updateViewLayout(coinFlyAnimView, params)
                }
                coinFlyAnimView?.setVisibility(View.VISIBLE)
                coinFlyAnimView?.playAnimation()
            }

            // The position is recorded even after success, but signIn is requested only while no
            // success has arrived.
            override fun onViewClick(clickType: Int, data: CycleRewardItemBean?) {
                selectedPosition = clickType
                if (signSuccess) {
                    return
                }
                SignInModuleDelegate.getInstance().signIn()
            }
        })
        // With three spans and item 6 spanning all three, the seven cycle items lay out as rows of
        // 3, 3 and one full-width item.
        layoutManager = GridLayoutManager(context, 3)
        layoutManager?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (position) {
                    6 -> 3
                    else -> 1

                }
            }

        })
        rvSignIn.addItemDecoration(SignInGridSpacingItemDecoration(3, 6.dpToPxInt(), 8.dpToPxInt(), false))
        rvSignIn.setLayoutManager(layoutManager)
        rvSignIn.setAdapter(signItemAdapter)

        signItemAdapter?.replaceEntities(cycleRewardList)
        tvSignDayCounts.text = formatStringById(R.string.str_sign_day_count, totalSignDay)
        // Requests sign-in on the main dispatcher without a user tap. The result comes back
        // through the listener registered above.
        if (!SignInModuleDelegate.getInstance().isSignedToday && !signSuccess) {
            CoroutineScope(Dispatchers.Main).launch {
                SignInModuleDelegate.getInstance().signIn()
                delay(100)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_sign_in_layout


    /**
     * Loads the current user's m1 and m2 balances into the coin view before observe is switched
     * on.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (showCoinEnable) {
            if (!SignInModuleDelegate.getInstance().isSignedToday) {
                coinView?.setM1(UserManager.getInstance().currentUser.m1.toString(), false)
                coinView?.setM2(UserManager.getInstance().currentUser.m2.toString(), false)
                coinView?.observe = true
            }
        }

    }

    /**
     * Adds the balance view once the dialog's window is focused. The parent check stops repeated
     * focus changes from adding it twice.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (showCoinEnable) {
            if (!SignInModuleDelegate.getInstance().isSignedToday) {
                coinView?.apply {
                    if (parent == null) {
                        windowManager?.addView(this, coinViewParams)
                        windowManager?.updateViewLayout(this, coinViewParams)
                    }
                }
            }
        }

    }

    /**
     * FLAG_LAYOUT_NO_LIMITS is set after the window is shown, letting the dialog window extend
     * past the screen decorations.
     */
    override fun show() {
        super.show()
        window?.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }


    // 定义接口
    interface OnSignInDialogListener {
        fun onSignInItemClick(data: CycleRewardItemBean)

        /**
         * Called at the end of onDialogDismiss, after the overlays have been removed.
         */
        fun onSignInDismiss()
    }


    /**
     * A touch outside the dialog is also refused here, matching setCanceledOnTouchOutside(false)
     * in setupWindow.
     */
    override fun isCancelableOnTouch(): Boolean = false
}
