/*
 * Builds a title bar as a vertical LinearLayout: a status-bar spacer view on top and, below it,
 * one of two inflated bar layouts, either the plain one or the one with a right-side option area,
 * chosen by withOpts. XML attributes are read into fields first, then the bar is inflated, and
 * refreshViews pushes those fields into its views; recreateBar repeats the inflate and refresh
 * after discarding the old bar. Most public methods branch on withOpts and act on the matching
 * binding, so withOpts and the two binding fields must agree. The plain setters only store values,
 * which reach the views on the next refreshViews.
 */
package com.meta.common.widget.titlebar

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.meta.common.R
import com.meta.common.databinding.LayoutTitleOptBarViewBinding
import com.meta.common.databinding.LayoutTitleSimpleBarViewBinding
import com.meta.common.utils.dpToPx
import com.meta.common.utils.getColorRes
import com.meta.core.setOnDelayedClickListener
import com.meta.core.utils.StatusBarUtil
import com.meta.core.utils.StringUtils
import com.meta.core.utils.Utils
import com.meta.core.utils.notch.DisplayCutoutUtil
import com.lannelix.unity.bridge.utils.CommonUtilModuleDelegate

class CustomerTitleBarView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {

        /**
         * Returns the height for the spacer above the bar. The base is the notch height from
         * CommonUtilModuleDelegate when positive, otherwise the system status bar height. In
         * portrait on API 28+ with a cutout, it is replaced by the bottom of the last cutout rect
         * whose bottom is positive, which may not be the largest. A 7dp margin is then added.
         * Example: notch 0, status bar 63 px, density 3, portrait with one rect bottom 80 gives 80
         * + 21 = 101; in landscape it gives 63 + 21 = 84.
         */
        fun getStatusBarHeight(isPortrait: Boolean = true): Int {
            BarUtils.getStatusBarHeight()
            val statusBarHeight: Int = if (CommonUtilModuleDelegate.getInstance().notchHeight > 0) {
                CommonUtilModuleDelegate.getInstance().notchHeight
            } else {
                StatusBarUtil.getStatusBarHeight(Utils.getApp())
            }
            var barHeight = statusBarHeight.toFloat()
            // The cutout branch applies only when portrait is requested, so landscape always uses
            // the notch or status bar value.
            if (isPortrait && DisplayCutoutUtil.hasDisplayCutout && Build.VERSION.SDK_INT >= 28) {
                // 刘海屏竖屏时取刘海区域的底部作为高度
                DisplayCutoutUtil.displayCutout.boundingRects.forEach {
                    if (it.bottom > 0) {
                        barHeight = it.bottom.toFloat()
                    }
                }
            }
            barHeight += SizeUtils.dp2px(7f)
            return barHeight.toInt()
        }
    }

    /**
     * Holds the values accepted for ctitle_title_type and mTitleType; refreshViews acts only on
     * these two, and any other value leaves the title views as the layout declares them.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class TitleType {
        companion object {
            const val TEXT = 0x0001
            const val IMAGE = 0x0002
        }
    }

    /**
     * Only the binding that matches withOpts is non-null after inflateBarView; recreateBar clears
     * both before inflating again.
     */
    private var simpleBarBinding: LayoutTitleSimpleBarViewBinding? = null
    private var withOptBarBinding: LayoutTitleOptBarViewBinding? = null
    /**
     * When true, refreshViews paints the bar transparent and ignores titleBgColor.
     */
    private var transparent = false
    private var titleId = 0
    private var titleStr: String? = null
    /**
     * Fields holding resource ids use 0 for unset, and refreshViews skips each one that is still
     * 0.
     */
    private var leftStrId = 0
    private var leftTvStr: String? = null
    private var leftIvSrc = 0
    private var titleIvSrc = 0
    private var leftTvColor = 0
    private var titleTvColor = 0
    private var titleBgColor = 0
    /**
     * Spacer added as the first child at zero height; setStatusBarType grows it to the status bar
     * height so the bar sits below it.
     */
    private var paddingView: View? = null
    private var withOpts = false

    private var mTitleType = TitleType.TEXT
    /**
     * Left icon size in dp; the attribute value is converted back to dp before it is stored here.
     */
    private var mBtnIconSize = 36f

    val isTransparent: Boolean
        get() = transparent

    val isWithOpts: Boolean
        get() = withOpts

    /**
     * These calls must come after all the property declarations above, because Kotlin runs
     * initializers and init blocks in declaration order; a field declared below this block would
     * reset what applyAttributes set. applyAttributes must run first because inflateBarView and
     * refreshViews read withOpts and the other fields.
     */
    init {
        applyAttributes(context = context, attrs = attrs)
        init(context = context, attrs = attrs)
    }

    /**
     * Inflates with no parent and then adds the root with a fixed 44dp height, so layout params
     * from the XML root are not used. In init, the spacer is added first, so the bar is placed
     * below it.
     */
    private fun inflateBarView() {
        val params = LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(44f))
        if (withOpts) {
            withOptBarBinding = LayoutTitleOptBarViewBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.layout_title_opt_bar_view, null)
            )
            withOptBarBinding?.let { addView(it.root, params) }
        } else {
            simpleBarBinding = LayoutTitleSimpleBarViewBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.layout_title_simple_bar_view, null)
            )
            simpleBarBinding?.let { addView(it.root, params) }
        }
    }

    /**
     * With a null context it returns before reading anything, so every field keeps its declared
     * default: withOpts false, TEXT type and no left icon.
     */
    private fun applyAttributes(context: Context?, attrs: AttributeSet?) {
        if (context == null) return
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.CustomerTitleBarView)
        withOpts = typeArray.getBoolean(R.styleable.CustomerTitleBarView_ctitle_is_with_right_opt, false)
        // Unlike the other resource attributes, the left image defaults to a back icon, so it is
        // shown unless overridden.
        leftIvSrc = typeArray.getResourceId(
            R.styleable.CustomerTitleBarView_ctitle_left_img_src, R.mipmap.ic_icon_circle_back
        )
        leftStrId = typeArray.getResourceId(R.styleable.CustomerTitleBarView_ctitle_left_btn_tv_text, 0)
        titleId = typeArray.getResourceId(R.styleable.CustomerTitleBarView_ctitle_title_text, 0)
        transparent = typeArray.getBoolean(R.styleable.CustomerTitleBarView_ctitle_is_transparent, false)
        // Colors are read as resource ids, not color values, and are later resolved through
        // getColorRes.
        leftTvColor = typeArray.getResourceId(R.styleable.CustomerTitleBarView_ctitle_left_btn_tv_color, 0)
        titleTvColor = typeArray.getResourceId(R.styleable.CustomerTitleBarView_ctitle_title_text_color, 0)
        titleBgColor = typeArray.getResourceId(R.styleable.CustomerTitleBarView_ctitle_bar_background, 0)
        titleIvSrc = typeArray.getResourceId(R.styleable.CustomerTitleBarView_ctitle_title_img_src, 0)
        mTitleType = typeArray.getInt(R.styleable.CustomerTitleBarView_ctitle_title_type, TitleType.TEXT)
        // getDimension returns pixels for a declared dimension, and setStartImageSize treats the
        // value as dp, so the pixels are divided back by the density. The 36f default is dp.
        val density = context.resources.displayMetrics.density
        // Example: ctitle_icon_size of 24dp on a density of 3 yields 72 px from getDimension, and
        // 72 / 3 stores 24.
        mBtnIconSize = typeArray.getDimension(R.styleable.CustomerTitleBarView_ctitle_icon_size, 36f * density) / density
        // Strings are resolved once here, so titleStr and leftTvStr hold text in the current
        // locale at inflation time.
        if (leftStrId != 0) {
            leftTvStr = context.resources.getString(leftStrId)
        }
        if (titleId != 0) {
            titleStr = context.resources.getString(titleId)
        }
    }

    /**
     * Runs once from the init block; the spacer height starts at dp2px(0), so nothing is reserved
     * until setStatusBarType is called.
     */
    private fun init(context: Context?, attrs: AttributeSet?) {
        paddingView = View(context)
        orientation = VERTICAL
        addView(paddingView, LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(0f)))
        inflateBarView()
        refreshViews()
    }

    /**
     * Applies every stored field to whichever bar is currently inflated, so it must run after
     * inflateBarView. Steps guarded by 0 or by empty text leave the layout's own values in place,
     * and this never hides the left text once shown.
     */
    private fun refreshViews() {
        if (transparent) {
            setTitleBackGroundColor(android.R.color.transparent)
        } else if (titleBgColor != 0) {
            setTitleBackGroundColor(titleBgColor)
        }
        when (mTitleType) {
            TitleType.TEXT -> showTitleText()
            TitleType.IMAGE -> showTitleImage()
        }
        // The title image is loaded only in IMAGE mode, even when titleIvSrc is set in TEXT mode.
        if (mTitleType == TitleType.IMAGE && titleIvSrc != 0) {
            setTitleImageResource(titleIvSrc)
        }
        if (leftIvSrc != 0) {
            setBarStartImageResource(leftIvSrc)
        }
        // This runs on every refresh, so the left icon always takes mBtnIconSize, which overrides
        // a size set earlier by setStartImageAndIconSize.
        setStartImageSize(mBtnIconSize)
        if (StringUtils.isNotEmpty(leftTvStr)) {
            setStartTvViewStatus(VISIBLE)
            setStartText(leftTvStr)
        }
        if (StringUtils.isNotEmpty(titleStr)) {
            setTitleText(titleStr)
        }
        if (leftTvColor != 0) {
            setStartTextColor(leftTvColor)
        }
        if (titleTvColor != 0) {
            setTitleTextColor(titleTvColor)
        }
    }

    /**
     * Shows the image title and hides the text title; showTitleText does the reverse, so exactly
     * one is visible after a refresh.
     */
    private fun showTitleImage() {
        if (withOpts) {
            withOptBarBinding?.let {
                it.tvCommonTitle.visibility = GONE
                it.ivCommonTitle.visibility = VISIBLE
            }
        } else {
            simpleBarBinding?.let {
                it.tvCommonTitle.visibility = GONE
                it.ivCommonTitle.visibility = VISIBLE
            }
        }
    }

    private fun showTitleText() {
        if (withOpts) {
            withOptBarBinding?.let {
                it.tvCommonTitle.visibility = VISIBLE
                it.ivCommonTitle.visibility = GONE
            }
        } else {
            simpleBarBinding?.let {
                it.tvCommonTitle.visibility = VISIBLE
                it.ivCommonTitle.visibility = GONE
            }
        }
    }

    private fun setBarStartImageResource(leftIvSrc: Int) {
        if (withOpts) {
            withOptBarBinding?.ivLeft?.setImageResource(leftIvSrc)
        } else {
            simpleBarBinding?.ivLeft?.setImageResource(leftIvSrc)
        }
    }

    /**
     * Uses !!, so a binding must already exist for the current mode; refreshViews only calls it
     * after inflateBarView.
     */
    private fun setStartImageSize(mBtnIconSize: Float) {
        if (withOpts) {
            val params = withOptBarBinding!!.ivLeft.layoutParams
            params.width = mBtnIconSize.dpToPx()
            params.height = mBtnIconSize.dpToPx()
            withOptBarBinding?.ivLeft?.layoutParams = params
        } else {
            val params = simpleBarBinding!!.ivLeft.layoutParams
            params.width = mBtnIconSize.dpToPx()
            params.height = mBtnIconSize.dpToPx()
            simpleBarBinding?.ivLeft?.layoutParams = params
        }
    }

    /**
     * A null string leaves the current text as it is; an empty string is applied, though
     * refreshViews never passes one.
     */
    private fun setStartText(leftTvStr: String?) {
        leftTvStr?.let {
            if (isWithOpts) {
                withOptBarBinding?.tvLeft?.text = it
            } else {
                simpleBarBinding?.tvLeft?.text = it
            }
        }
    }

    private fun setStartTextColor(leftTvColor: Int) {
        if (withOpts) {
            withOptBarBinding?.tvLeft?.setTextColor(leftTvColor.getColorRes())
        } else {
            simpleBarBinding?.tvLeft?.setTextColor(leftTvColor.getColorRes())
        }
    }

    private fun setStartTvViewStatus(visible: Int) {
        if (withOpts) {
            withOptBarBinding?.tvLeft?.visibility = visible
        } else {
            simpleBarBinding?.tvLeft?.visibility = visible
        }
    }

    /**
     * The argument is a color resource id, resolved through getColorRes, not a color value.
     */
    private fun setTitleBackGroundColor(titleBgColor: Int) {
        if (withOpts) {
            withOptBarBinding?.root?.setBackgroundColor(titleBgColor.getColorRes())
        } else {
            simpleBarBinding?.root?.setBackgroundColor(titleBgColor.getColorRes())
        }
    }

    private fun setTitleImageResource(titleIvSrc: Int) {
        if (withOpts) {
            withOptBarBinding?.ivCommonTitle?.setImageResource(titleIvSrc)
        } else {
            simpleBarBinding?.ivCommonTitle?.setImageResource(titleIvSrc)
        }
    }

    private fun setTitleText(titleStr: String?) {
        titleStr?.let {
            if (isWithOpts) {
                withOptBarBinding?.tvCommonTitle?.text = it
            } else {
                simpleBarBinding?.tvCommonTitle?.text = it
            }
        }
    }

    private fun setTitleTextColor(titleTvColor: Int) {
        if (withOpts) {
            withOptBarBinding?.tvCommonTitle?.setTextColor(titleTvColor.getColorRes())
        } else {
            simpleBarBinding?.tvCommonTitle?.setTextColor(titleTvColor.getColorRes())
        }
    }

    /**
     * Ignores a null view and any view that already has a parent. The view is added to flOptRight
     * without removing earlier children, so repeated calls stack views, and the right container is
     * made visible each time.
     */
    fun addCustomView(view: View?) {
        if (view == null) return
        if (view.parent == null) {
            if (withOpts) {
                withOptBarBinding?.let {
                    it.flOptRight.addView(view)
                    it.flOptRight.visibility = VISIBLE
                    it.clRightBtn.visibility = VISIBLE
                }
            } else {
                simpleBarBinding?.let {
                    it.flOptRight.addView(view)
                    it.flOptRight.visibility = VISIBLE
                    it.clRightBtn.visibility = VISIBLE
                }
            }
        }
    }

    /**
     * The old bar and everything set on it directly are discarded: click listeners, custom right
     * views and title gravity must be applied again after this call. Only state held in fields is
     * restored by refreshViews.
     */
    fun recreateBar(isNeedOpts: Boolean) {
        withOptBarBinding?.let { removeView(it.root) }
        withOptBarBinding = null
        simpleBarBinding?.let { removeView(it.root) }
        simpleBarBinding = null
        withOpts = isNeedOpts
        inflateBarView()
        refreshViews()
    }

    /**
     * Like the other view getters below, it uses !! on the binding for the current mode and throws
     * if that binding is null, for example after setWithOpts without recreateBar.
     */
    fun getEndImageView(): View {
        return if (withOpts) withOptBarBinding!!.ivRight else simpleBarBinding!!.ivRight
    }

    fun getLeftIvSrc(): Int {
        return leftIvSrc
    }

    fun getLeftStrId(): Int {
        return leftStrId
    }

    fun getLeftTvColor(): Int {
        return leftTvColor
    }

    fun getLeftTvStr(): String? {
        return leftTvStr
    }

    fun getMBtnIconSize(): Float {
        return mBtnIconSize
    }

    /**
     * Returns the same spacer view as getPaddingView.
     */
    fun getMPaddingView(): View? {
        return paddingView
    }

    fun getMTitleType(): Int {
        return mTitleType
    }

    fun getPaddingView(): View? {
        return paddingView
    }

    fun getSimpleBarBinding(): LayoutTitleSimpleBarViewBinding? {
        return simpleBarBinding
    }

    fun getWithOptBarBinding(): LayoutTitleOptBarViewBinding? {
        return withOptBarBinding
    }

    fun getTitleBgColor(): Int {
        return titleBgColor
    }

    fun getTitleId(): Int {
        return titleId
    }

    fun getTitleIvSrc(): Int {
        return titleIvSrc
    }

    fun getTitleStr(): String? {
        return titleStr
    }

    fun getTitleTvColor(): Int {
        return titleTvColor
    }

    fun getRightBtnLayout(): ConstraintLayout {
        return if (withOpts) withOptBarBinding!!.clRightBtn else simpleBarBinding!!.clRightBtn
    }

    fun getStartBtnImage(): ImageView {
        return if (withOpts) withOptBarBinding!!.ivLeft else simpleBarBinding!!.ivLeft
    }

    fun getTitleView(): TextView {
        return if (withOpts) withOptBarBinding!!.tvCommonTitle else simpleBarBinding!!.tvCommonTitle
    }

    /**
     * Views with no parent are skipped. The view is removed from flOptRight only, which is where
     * addCustomView places it in both modes.
     */
    fun removeCustomView(view: View?) {
        if (view?.parent != null) {
            if (withOpts) {
                withOptBarBinding?.flOptRight?.removeView(view)
            } else {
                simpleBarBinding?.flOptRight?.removeView(view)
            }
        }
    }

    /**
     * 设置右侧ivRight按钮的显示状态
     */
    fun setEmdIvNormalOptStatus(isShow: Boolean, size: Float = 20f, @DrawableRes src: Int = R.mipmap.ic_common_icon_circle_more) {
        if (withOpts) {
            withOptBarBinding?.let {
                val ivParams = it.ivRight.layoutParams
                ivParams.width = size.dpToPx()
                ivParams.height = size.dpToPx()
                it.ivRight.layoutParams = ivParams
                if (isShow) {
                    it.ivRight.setImageResource(src)
                }
                it.ivRight.visibility = if (isShow) VISIBLE else GONE
                it.clRightBtn.visibility = if (!isShow) GONE else VISIBLE
            }

        } else {
            simpleBarBinding?.let {
                val ivParams = it.ivRight.layoutParams
                ivParams.width = size.dpToPx()
                ivParams.height = size.dpToPx()
                it.ivRight.layoutParams = ivParams
                if (isShow) {
                    it.ivRight.setImageResource(src)
                }
                it.ivRight.visibility = if (isShow) VISIBLE else GONE
                it.clRightBtn.visibility = if (!isShow) GONE else VISIBLE
            }
        }
    }

    /**
     * Replaces, rather than adds to, any existing custom view, and ignores views that already have
     * a parent. The plain bar uses flSimpleRight and hides ivRight; the option bar uses flOptRight
     * and leaves ivRight as it is.
     */
    fun setEndCustomOptView(view: View) {
        if (view.parent == null) {
            if (withOpts) {
                withOptBarBinding?.let {
                    it.flOptRight.visibility = VISIBLE
                    if (it.flOptRight.childCount != 0) {
                        it.flOptRight.removeAllViews()
                    }
                    it.flOptRight.addView(view)
                    it.clRightBtn.visibility = VISIBLE
                }
            } else {
                simpleBarBinding?.let {
                    it.ivRight.visibility = GONE
                    it.flSimpleRight.visibility = VISIBLE
                    if (it.flSimpleRight.childCount != 0) {
                        it.flSimpleRight.removeAllViews()
                    }
                    it.flSimpleRight.addView(view)
                    it.clRightBtn.visibility = VISIBLE
                }
            }
        }
    }

    /**
     * On the plain bar both frames are changed, so the view is covered whether it came from
     * addCustomView or from setEndCustomOptView.
     */
    fun setEndCustomOptViewVisible(visible: Int) {
        if (withOpts) {
            withOptBarBinding?.flOptRight?.visibility = visible
        } else {
            simpleBarBinding?.flOptRight?.visibility = visible
            simpleBarBinding?.flSimpleRight?.visibility = visible
        }
    }

    /**
     * These setters only store values; the views change on the next refreshViews, which
     * recreateBar runs.
     */
    fun setLeftIvSrc(leftIvSrc: Int) {
        this.leftIvSrc = leftIvSrc
    }

    fun setLeftStrId(leftStrId: Int) {
        this.leftStrId = leftStrId
    }

    fun setLeftTvColor(leftTvColor: Int) {
        this.leftTvColor = leftTvColor
    }

    fun setLeftTvStr(leftTvStr: String?) {
        this.leftTvStr = leftTvStr
    }

    fun setMBtnIconSize(mBtnIconSize: Float) {
        this.mBtnIconSize = mBtnIconSize
    }

    fun setMPaddingView(mPaddingView: View?) {
        this.paddingView = mPaddingView
    }

    /**
     * Values other than TEXT and IMAGE are stored but change no visibility when refreshed.
     */
    fun setMTitleType(mTitleType: Int) {
        this.mTitleType = mTitleType
    }

    /**
     * Replacing a binding here does not add or remove any view; the methods above then act on the
     * given binding and its views.
     */
    fun setSimpleBarBinding(simpleBarBinding: LayoutTitleSimpleBarViewBinding?) {
        this.simpleBarBinding = simpleBarBinding
    }

    fun setWithOptBarBinding(withOptBarBinding: LayoutTitleOptBarViewBinding?) {
        this.withOptBarBinding = withOptBarBinding
    }

    /**
     * Only changes which binding later calls use; recreateBar both sets this flag and inflates the
     * matching layout.
     */
    fun setWithOpts(withOpts: Boolean) {
        this.withOpts = withOpts
    }

    fun setTransparent(transparent: Boolean) {
        this.transparent = transparent
    }

    /**
     * The listener is attached to the current bar's clLeftBtn through setOnDelayedClickListener
     * and receives clLeftBtn as the clicked view; it is lost when recreateBar replaces the bar.
     */
    fun setStartBtnClickListener(clickListener: OnClickListener) {
        if (withOpts) {
            withOptBarBinding?.let { binding ->
                binding.clLeftBtn.setOnDelayedClickListener {
                    clickListener.onClick(binding.clLeftBtn)
                }
            }
        } else {
            simpleBarBinding?.let { binding ->
                binding.clLeftBtn.setOnDelayedClickListener {
                    clickListener.onClick(binding.clLeftBtn)
                }
            }
        }
    }

    fun setStartBtnVisible(visible: Int) {
        if (withOpts) {
            withOptBarBinding?.clLeftBtn?.visibility = visible
        } else {
            simpleBarBinding?.clLeftBtn?.visibility = visible
        }
    }

    /**
     * leftIvSrc is stored, so a refresh restores the image, but the size is not stored, so a
     * refresh resets the icon to mBtnIconSize.
     */
    fun setStartImageAndIconSize(@DrawableRes src: Int, size: Float = 36f) {
        leftIvSrc = src
        getStartBtnImage().setImageResource(src)
        if (withOpts) {
            withOptBarBinding?.let {
                val ivParams = it.ivLeft.layoutParams
                ivParams.width = size.dpToPx()
                ivParams.height = size.dpToPx()
                it.ivLeft.layoutParams = ivParams
            }
        } else {
            simpleBarBinding?.let {
                val ivParams = it.ivLeft.layoutParams
                ivParams.width = size.dpToPx()
                ivParams.height = size.dpToPx()
                it.ivLeft.layoutParams = ivParams
            }
        }
    }

    fun setStartIvVisible(visible: Int) {
        if (withOpts) {
            withOptBarBinding?.ivLeft?.visibility = visible
        } else {
            simpleBarBinding?.ivLeft?.visibility = visible
        }
    }

    /**
     * color 状态栏颜色
     * height 未使用，高度按当前屏幕方向计算
     */
    fun setStatusBarType(color: Int, height: Int) {
        paddingView?.setBackgroundColor(color)
        val params = paddingView?.layoutParams
        params?.let {
            // Orientation is read at call time, so the height is not recomputed when the device
            // rotates unless this is called again.
            val isPortrait = context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
            it.height = getStatusBarHeight(isPortrait)
        }
        paddingView?.layoutParams = params
    }

    /**
     * getString throws Resources.NotFoundException for an unknown id; an empty string is stored
     * but leaves the shown text unchanged.
     */
    fun setTitle(@StringRes title: Int) {
        titleId = title
        titleStr = this.resources.getString(title)
        if (StringUtils.isNotEmpty(titleStr)) {
            setTitleText(titleStr)
        }
    }

    fun setTitleBgColor(titleBgColor: Int) {
        this.titleBgColor = titleBgColor
    }

    /**
     * Only CENTER_VERTICAL and CENTER are handled; other values do nothing. Each case clones the
     * bar's current constraints, so only cl_title's four anchors change.
     */
    fun setTitleGravity(gravity: Int) {
        when (gravity) {
            // Anchors cl_title between the left and right button containers, so the title fills
            // the space between them and keeps the TextView's default horizontal start alignment.
            Gravity.CENTER_VERTICAL -> {
                getTitleView().gravity = gravity
                val layoutTitle = ConstraintSet()
                if (withOpts) {
                    withOptBarBinding?.let {
                        layoutTitle.clone(it.root)
                        layoutTitle.connect(R.id.cl_title, ConstraintSet.START, it.clLeftBtn.id, ConstraintSet.END)
                        layoutTitle.connect(R.id.cl_title, ConstraintSet.END, it.clRightBtn.id, ConstraintSet.START)
                        layoutTitle.connect(R.id.cl_title, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                        layoutTitle.connect(R.id.cl_title, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                        layoutTitle.applyTo(it.root)
                    }
                } else {
                    simpleBarBinding?.let {
                        layoutTitle.clone(it.root)
                        layoutTitle.connect(R.id.cl_title, ConstraintSet.START, it.clLeftBtn.id, ConstraintSet.END)
                        layoutTitle.connect(R.id.cl_title, ConstraintSet.END, it.clRightBtn.id, ConstraintSet.START)
                        layoutTitle.connect(R.id.cl_title, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                        layoutTitle.connect(R.id.cl_title, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                        layoutTitle.applyTo(it.root)
                    }
                }
            }
            // Anchors cl_title to the parent's edges, so the title centers across the full bar
            // width whatever the widths of the side buttons.
            Gravity.CENTER -> {
                getTitleView().gravity = gravity
                val layoutTitle = ConstraintSet()
                if (withOpts) {
                    withOptBarBinding?.let {
                        layoutTitle.clone(it.root)
                        layoutTitle.connect(R.id.cl_title, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        layoutTitle.connect(R.id.cl_title, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                        layoutTitle.connect(R.id.cl_title, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                        layoutTitle.connect(R.id.cl_title, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                        layoutTitle.applyTo(it.root)
                    }
                } else {
                    simpleBarBinding?.let {
                        layoutTitle.clone(it.root)
                        layoutTitle.connect(R.id.cl_title, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        layoutTitle.connect(R.id.cl_title, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                        layoutTitle.connect(R.id.cl_title, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                        layoutTitle.connect(R.id.cl_title, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                        layoutTitle.applyTo(it.root)
                    }
                }
            }
        }
    }

    fun setTitleId(titleId: Int) {
        this.titleId = titleId
    }

    /**
     * Sets titleStr without changing titleId; an empty string leaves the previously shown text in
     * place.
     */
    fun setTitle(title: String) {
        titleStr = title
        if (StringUtils.isNotEmpty(titleStr)) {
            setTitleText(titleStr)
        }
    }

    fun setTitleIvSrc(titleIvSrc: Int) {
        this.titleIvSrc = titleIvSrc
    }

    fun setTitleStr(titleStr: String?) {
        this.titleStr = titleStr
    }

    fun setTitleTvColor(titleTvColor: Int) {
        this.titleTvColor = titleTvColor
    }

    fun release() {}

}
