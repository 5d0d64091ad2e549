/*
 * Displays two coin values and serves as its own LifecycleOwner, so it can observe the two values
 * from UserModuleDelegate without a hosting activity or fragment. Construction inflates the
 * layout, sets the font, shows "0" in both fields and registers the observers. Window visibility
 * then moves the lifecycle between resumed and stopped. Detaching marks it destroyed and drops
 * both observers, and a later attach registers them again.
 */
package com.meta.common.widget.coin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.meta.common.R
import com.meta.common.databinding.ViewCoinLayoutBinding
import com.meta.common.utils.hasContent
import com.meta.core.log.MetaLog
import com.lannelix.unity.bridge.user.UserModuleDelegate

class CoinView: FrameLayout, LifecycleOwner {
    /**
     * Initialized before any constructor body runs, so initView can already register observers
     * with this view as owner.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * When false, observed updates are ignored, while direct setM1 and setM2 calls still change
     * the text.
     */
    var observe = true
    lateinit var viewBinding: ViewCoinLayoutBinding

    private fun initView(context: Context) {
        val inflater = LayoutInflater.from(context)
        viewBinding = ViewCoinLayoutBinding.inflate(inflater, this, true)

        try {
            val font = ResourcesCompat.getFont(context, R.font.honorsanscn_regular)
            if(font != null) {
                viewBinding.tvCoinM1Value.typeface = font
                viewBinding.tvCoinM2Value.typeface = font
            }
        } catch (e: Exception) {
            // A font failure is only logged, and both fields keep their default typeface.
            MetaLog.instance.logMessage(" 滚动字体view 设置 字体失败 ")
        }

        viewBinding.tvCoinM1Value.setText("0", true)
        viewBinding.tvCoinM2Value.setText("0", true)
        observeCoins()
    }

    private fun observeCoins() {
        UserModuleDelegate.getInstance().m1Data.observe(this) {
            // Values that fail hasContent, or that arrive while observe is false, leave the
            // current text in place.
            if (it.hasContent() && observe) {
                setM1(it)
            }
        }

        UserModuleDelegate.getInstance().m2Data.observe(this) {
            if (it.hasContent() && observe) {
                setM2(it)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // DESTROYED here means onDetachedFromWindow already removed the observers, so they must be
        // added again.
        val reattached = lifecycleRegistry.currentState == Lifecycle.State.DESTROYED
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        if (reattached) {
            observeCoins()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        UserModuleDelegate.getInstance().m1Data.removeObservers(this)
        UserModuleDelegate.getInstance().m2Data.removeObservers(this)
    }

    fun reset() {
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // VISIBLE steps the lifecycle through start to resume, and INVISIBLE or GONE steps it back
        // through pause to stop, so observers owned by this view follow window visibility.
        when (visibility) {
            VISIBLE -> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }

            INVISIBLE, GONE -> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }

            else -> {

            }
        }
    }

    override val lifecycle: LifecycleRegistry
        get() = lifecycleRegistry

    /**
     * isAnim defaults to true, the value the observers pass; use false to set the text without it.
     */
    fun setM1(m1: String?, isAnim:Boolean = true) {
        viewBinding.tvCoinM1Value.setText(m1, isAnim)
    }

    fun setM2(m2: String?, isAnim:Boolean = true) {
        viewBinding.tvCoinM2Value.setText(m2, isAnim)
    }
}
