/*
 * A frame whose only child is a container with a generated id; callers place fragments into that
 * id. The container is sized as a fraction of the area given to setSize and placed by gravity with
 * the same margin on every side. Every setter stores its values and then rebuilds the container's
 * layout params, so the calls can come in any order.
 */
package com.meta.core.widget.proportion

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

/**
 * Hosts a child-fragment container that covers a proportion of a given area, placed by gravity with a margin.
 */
class DragProportionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * A generated id is unique in the view hierarchy, so fragment transactions can target
     * childProportionViewId.
     */
    private val childContainer = FrameLayout(context).apply { id = View.generateViewId() }
    val childProportionViewId: Int get() = childContainer.id

    private var areaWidth = 0
    private var areaHeight = 0
    private var orientation = Configuration.ORIENTATION_PORTRAIT
    private var proportionX = 1f
    private var proportionY = 1f
    private var offsetMargin = 0
    private var childGravity = Gravity.BOTTOM

    init {
        addView(childContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Hidden until setChildShowing(true) is called.
        childContainer.visibility = View.GONE
    }

    fun setSize(width: Int, height: Int, orientation: Int) {
        areaWidth = width
        areaHeight = height
        this.orientation = orientation
        applyLayout()
    }

    /** The container takes [proportion] of the height in portrait, of the width in landscape. */
    fun setProportion(proportion: Float, offsetMargin: Int, gravity: Int) {
        // The axis is chosen from the orientation last stored by setSize, so after a rotation call
        // setSize before this.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) setProportion(proportion, 1f, offsetMargin, gravity)
        else setProportion(1f, proportion, offsetMargin, gravity)
    }

    fun setProportion(proportionX: Float, proportionY: Float, offsetMargin: Int, gravity: Int) {
        this.proportionX = proportionX
        this.proportionY = proportionY
        this.offsetMargin = offsetMargin
        this.childGravity = gravity
        applyLayout()
    }

    fun setChildShowing(showing: Boolean) {
        childContainer.visibility = if (showing) View.VISIBLE else View.GONE
        // Showing the child also makes this view visible; hiding the child leaves this view's own
        // visibility unchanged.
        if (showing) visibility = View.VISIBLE
    }

    fun isChildShowing() = childContainer.visibility == View.VISIBLE

    private fun applyLayout() {
        // Example: a 1080x2400 portrait area with proportionY 0.4 gives 1080 by 960 px, with
        // fractions truncated; an area size of 0 falls back to MATCH_PARENT on that axis.
        val w = if (areaWidth > 0) (areaWidth * proportionX).toInt() else LayoutParams.MATCH_PARENT
        val h = if (areaHeight > 0) (areaHeight * proportionY).toInt() else LayoutParams.MATCH_PARENT
        val lp = LayoutParams(w, h, childGravity)
        // The margin applies on all four sides, so even a MATCH_PARENT container is inset by it.
        lp.setMargins(offsetMargin, offsetMargin, offsetMargin, offsetMargin)
        childContainer.layoutParams = lp
    }
}
