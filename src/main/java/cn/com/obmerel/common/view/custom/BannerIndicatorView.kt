/*
 * Draws a horizontal row of indicator dots for a banner. Sizes, spacing and two background
 * drawables come from XML attributes, read once in init. setCount rebuilds one image child per
 * item with the first child highlighted, and selectIndicator later restyles every child so that
 * only the given index gets the selected size and drawable. The drawables are resolved only in
 * initAttributes, so changing selectColorRes or normalColorRes afterwards changes nothing on
 * screen unless selectDrawable or normalDrawable is also reassigned.
 */
package cn.com.obmerel.common.view.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import cn.com.obmerel.R
import unnamed.DrawableUtils
import unnamed.DimensionUtils

class BannerIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Drawable resource id for the selected dot, defaulting to draw_shape_indicator_select; it is
     * only read in initAttributes to resolve selectDrawable.
     */
    @DrawableRes
    var selectColorRes: Int = 0

    @DrawableRes
    var normalColorRes: Int = 0
    /**
     * Number of children that createIndicators builds; it is only changed through setCount.
     */
    private var count = 0
    /**
     * These four sizes are in pixels, as returned by TypedArray.getDimension.
     */
    var selectWidth = 0f
    var selectHeight = 0f
    var normalWidth = 0f
    var normalHeight = 0f
    /**
     * Gap in pixels applied as the left margin of every child except the first; the 10f default is
     * replaced in init by the attribute value or 3dp.
     */
    var margin = 10f
    var selectDrawable: Drawable? = null
    var normalDrawable: Drawable? = null
    
    init {
        initAttributes(context, attrs)
    }

    /**
     * Casts each child to AppCompatImageView, so it relies on children having been added only by
     * createIndicators. An index outside 0 until childCount leaves every child in the normal
     * style. For example, with 4 children and index 2, child 2 gets selectWidth x selectHeight and
     * children 0, 1 and 3 get normalWidth x normalHeight.
     */
    fun selectIndicator(selectedIndex: Int) {
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i) as AppCompatImageView
            
            // 设置宽度和高度
            val width = (if (i == selectedIndex) selectWidth else normalWidth).toInt()
            val height = if (i == selectedIndex) selectHeight else normalHeight
            
            // Float pixel sizes are truncated by toInt, so 10.5px becomes 10.
            val layoutParams = LayoutParams(width, height.toInt())
            layoutParams.leftMargin = if (i == 0) 0 else margin.toInt()
            child.layoutParams = layoutParams

            // 设置背景色
            if (i == selectedIndex) {
                child.setBackgroundDrawable(selectDrawable)
            } else {
                child.setBackgroundDrawable(normalDrawable)
            }
        }
    }

    /**
     * Rebuilding immediately resets the highlight to index 0; a count of 0 or less leaves the view
     * empty.
     */
    fun setCount(count: Int) {
        this.count = count
        createIndicators(context)
    }
    
    /**
     * Uses the same size, margin and background rules as selectIndicator, with index 0 treated as
     * selected.
     */
    private fun createIndicators(context: Context) {
        removeAllViews()  // 先移除所有旧的指示器
        for (i in 0 until count) {
            val childImageView = AppCompatImageView(context as Context)
            
            // 设置宽度和高度
            val width = (if (i == 0) selectWidth else normalWidth).toInt()
            val height = if (i == 0) selectHeight else normalHeight
            
            val layoutParams = LayoutParams(width, height.toInt())
            layoutParams.leftMargin = if (i == 0) 0 else margin.toInt()
            childImageView.layoutParams = layoutParams

            // 设置背景色，初始状态选中第一个
            if (i == 0) {
                childImageView.setBackgroundDrawable(selectDrawable)
            } else {
                childImageView.setBackgroundDrawable(normalDrawable)
            }
            addView(childImageView)
        }
    }
    
    /**
     * Dp defaults are 10x4 for the selected dot, 4x4 for the normal dots and 3 for the margin.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerIndicatorView)
        // 初始化宽度和高度
        selectWidth = typedArray.getDimension(R.styleable.BannerIndicatorView_indicator_select_width,
            DimensionUtils.dp2px(10f).toFloat()
        )
        selectHeight = typedArray.getDimension(R.styleable.BannerIndicatorView_indicator_select_height,
            DimensionUtils.dp2px(4f).toFloat()
        )
        normalWidth = typedArray.getDimension(R.styleable.BannerIndicatorView_indicator_normal_width,
            DimensionUtils.dp2px(4f).toFloat()
        )
        normalHeight = typedArray.getDimension(R.styleable.BannerIndicatorView_indicator_normal_height,
            DimensionUtils.dp2px(4f).toFloat()
        )
        
        // 初始化间距
        margin = typedArray.getDimension(R.styleable.BannerIndicatorView_indicator_margins,
            DimensionUtils.dp2px(3f).toFloat()
        )
        
        // 初始化颜色
        selectColorRes = typedArray.getResourceId(R.styleable.BannerIndicatorView_indicator_select_color, R.drawable.draw_shape_indicator_select)
        normalColorRes = typedArray.getResourceId(R.styleable.BannerIndicatorView_indicator_normal_color, R.drawable.draw_shape_indicator_unselect)
        selectDrawable = DrawableUtils.getDrawable(context, selectColorRes)
        normalDrawable = DrawableUtils.getDrawable(context, normalColorRes)
        
        // Recycling must come last, because the TypedArray can't be read after this call.
        typedArray.recycle()
    }
}
