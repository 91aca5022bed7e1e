/*
 * Shows a row of small indicator images in a horizontal layout, one per page, where the selected
 * one is drawn at its own size with its own background. Sizes, spacing and both drawables are read
 * once from XML attributes in init, with dp defaults. initIndicatorCount must then be called to
 * build the children with the first one selected, and changeIndicator restyles every child
 * whenever the position changes. setSelectDrawable only swaps the stored drawable, which shows on
 * the next changeIndicator or rebuild.
 */
package cn.com.torrovo.common.view.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import cn.com.torrovo.R
import unnamed.ColorCompat
import unnamed.DimensionUtils

class BannerIndicatorView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayoutCompat(context, attr, defStyleAttr) {

    /**
     * Drawable resource ids read from the styleable, defaulting to the two indicator shape
     * drawables; initAttributes turns them into selectDrawable and normalDrawable.
     */
    private var selectColorId = 0
    private var normalColorId = 0

    private var indicatorCount = 0

    private var selectWidth = 0f
    private var selectHeight = 0f
    private var normalWidth = 0f
    private var normalHeight = 0f

    /**
     * Start margin in pixels between neighbours; the first child gets none, so with the 2dp
     * default, a 10dp selected width and 3dp normal widths, three indicators span 10+2+3+2+3 =
     * 20dp.
     */
    private var indicatorMargin = 10f

    //选中的颜色
    private var selectDrawable: Drawable? = null

    //未选中的颜色
    private var normalDrawable: Drawable? = null

    init {
        initAttributes(context, attr)
    }

    /**
     *改变指示灯当前所处的位置
     */
    fun changeIndicator(position: Int) {
        // Loops over the actual children rather than indicatorCount and casts each to the image
        // type createIndicators adds; a position outside 0 until childCount leaves every indicator
        // in the normal style.
        for (i in 0 until childCount) {
            val imageView = getChildAt(i) as AppCompatImageView
            val width = if (i == position) selectWidth.toInt() else normalWidth.toInt()
            val height = if (i == position) selectHeight.toInt() else normalHeight.toInt()
            // New layout params are set on each call so the selected child takes the select size
            // and the others return to the normal size.
            imageView.layoutParams =
                (LayoutParams(width, height) as MarginLayoutParams).apply {
                    marginStart = if (i == 0) 0 else indicatorMargin.toInt()
                }
            if (i == position) {
                imageView.setBackgroundDrawable(selectDrawable)
            } else {
                imageView.setBackgroundDrawable(normalDrawable)
            }
        }
    }

    private fun createIndicators(context: Context) {
        // Clearing first makes a repeated initIndicatorCount rebuild rather than append; a count
        // of zero or less leaves the view empty.
        removeAllViews()
        for (i in 0 until indicatorCount) {
            val imageView = AppCompatImageView(context)
            val width = if (i == 0) selectWidth.toInt() else normalWidth.toInt()
            val height = if (i == 0) selectHeight.toInt() else normalHeight.toInt()
            imageView.layoutParams =
                (LayoutParams(width, height) as MarginLayoutParams).apply {
                    marginStart = if (i == 0) 0 else indicatorMargin.toInt()
                }
            if (i == 0) {
                imageView.setBackgroundDrawable(selectDrawable)
            } else {
                imageView.setBackgroundDrawable(normalDrawable)
            }
            addView(imageView)
        }
    }

    private fun initAttributes(context: Context, attr: AttributeSet?) {
        context.obtainStyledAttributes(attr, R.styleable.BannerIndicatorView).apply {
            selectWidth = getDimension(
                R.styleable.BannerIndicatorView_indicator_select_width, DimensionUtils.dp2px(10f).toFloat()
            )
            selectHeight = getDimension(
                R.styleable.BannerIndicatorView_indicator_select_height, DimensionUtils.dp2px(2f).toFloat()
            )
            normalWidth = getDimension(
                R.styleable.BannerIndicatorView_indicator_normal_width, DimensionUtils.dp2px(3f).toFloat()
            )
            normalHeight = getDimension(
                R.styleable.BannerIndicatorView_indicator_normal_height, DimensionUtils.dp2px(2f).toFloat()
            )
            indicatorMargin =
                getDimension(R.styleable.BannerIndicatorView_indicator_margins, DimensionUtils.dp2px(2f).toFloat())

            selectColorId =
                getResourceId(R.styleable.BannerIndicatorView_indicator_select_color, R.drawable.draw_shape_indicator_select)
            normalColorId = getResourceId(
                R.styleable.BannerIndicatorView_indicator_normal_color, R.drawable.draw_shape_indicator_unselect
            )

            selectDrawable = ColorCompat.getDrawable(context, selectColorId)
            normalDrawable = ColorCompat.getDrawable(context, normalColorId)
            // Recycled only after every dimension and drawable has been read, since the typed
            // array cannot be used afterwards.
            recycle()
        }
    }

    //indicator 属性初始化完毕后设置 当前viewpager的page数目来确定需要显示的指示灯数目
    fun initIndicatorCount(indicatorCount: Int) {
        this.indicatorCount = indicatorCount
        createIndicators(context)
    }

    fun setSelectDrawable(@DrawableRes selectColor: Int) {
        selectDrawable = ColorCompat.getDrawable(context, selectColor)
    }
}
