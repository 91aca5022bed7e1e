/*
 * A settings row built as a ConstraintLayout that inflates its child views through
 * SettingItemBinding and fills them from XML attributes during construction. The row has a title,
 * an optional detail text, an optional right status icon, a right arrow and a bottom line. The
 * setters let code change each child after inflation. Most setters that change an icon also make
 * it visible, and setDetailStr hides the detail view when the text is empty.
 */
package cn.com.torrovo.common.view.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.R
import unnamed.ContextColorUtils
import unnamed.DimensionUtils
import unnamed.SettingItemBinding

class SettingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    //将布局转换为ViewBinding
    private val binding : SettingItemBinding by lazy(LazyThreadSafetyMode.NONE) {
        SettingItemBinding.inflate(LayoutInflater.from(context),this)
    }

    //获取TextView实例
    fun getDetailStr() : TextView {
        binding.detailView.visibility = View.VISIBLE
        return binding.detailView
    }
    fun getTitleText(): String {
        return binding.titleView.text.toString()
    }
    /**
     * These defaults must be declared before the init block, because Kotlin runs initializers in
     * order. loadAttributes reads detailTextSize and detailTextColor as fallbacks, so moving init
     * above them would give fallbacks of 0.
     */
    private var titleTextSize = DimensionUtils.dp2px(16)
    private var titleMarginVertical = DimensionUtils.dp2px(16)
    private var detailTextSize = DimensionUtils.dp2px(14)
    private var detailTextColor = ContextColorUtils.getAttrColor(context, R.attr.color_ca61e1e1e_c99ffffff)

    init {
        loadAttributes(context, attrs)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        // The TypedArray is recycled at the end of apply, so no attribute may be read after
        // recycle().
        context.obtainStyledAttributes(attrs,R.styleable.SettingItemView).apply {
            val title = getString(R.styleable.SettingItemView_item_title)
            val detailStr = getString(R.styleable.SettingItemView_item_detail)
            val rightStatusIcon = getDrawable(R.styleable.SettingItemView_item_right_status_icon)
            val showLine = getBoolean(R.styleable.SettingItemView_item_line_show, false)
            // Attribute sizes are already in pixels, so they are applied with COMPLEX_UNIT_PX and
            // are not converted again.
            titleTextSize = getDimensionPixelSize(R.styleable.SettingItemView_item_title_size,
                DimensionUtils.dp2px(16))
            titleMarginVertical = getDimensionPixelSize(R.styleable.SettingItemView_item_title_margin_vertical,
                DimensionUtils.dp2px(16))
            detailTextSize = getDimensionPixelSize(R.styleable.SettingItemView_item_detail_text_size,detailTextSize)
            detailTextColor = getColor(R.styleable.SettingItemView_item_detail_text_color,detailTextColor)
            val showRightArrow = getBoolean(R.styleable.SettingItemView_item_show_right_arrow, true)

            //设置数据
            binding.titleView.text = title ?: ""
            binding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleTextSize.toFloat())
            binding.detailView.text = detailStr ?: ""
            binding.detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX,detailTextSize.toFloat())
            binding.detailView.setTextColor(detailTextColor)
            // If no icon attribute is given, the status icon keeps the visibility set in the
            // layout.
            rightStatusIcon?.let {
                binding.statusIconView.setImageDrawable(it)
                binding.statusIconView.visibility = VISIBLE
            }
            binding.lineView.visibility = if (showLine) View.VISIBLE else View.GONE
            binding.arrowView.visibility = if(showRightArrow)View.VISIBLE else View.GONE
            // The same value is used for both the top and bottom margin.
            setTitleMarginVertical(titleMarginVertical,titleMarginVertical)
            recycle()
        }
    }
    fun setArrowSize(width: Int, height: Int){
        val layoutParams = binding.arrowView.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        // Assigning the params back is what makes the view request a new layout.
        binding.arrowView.layoutParams = layoutParams
    }

    //设置详情文本，为空时隐藏
    fun setDetailStr(detail: CharSequence) {
        binding.detailView.text = detail
        // An empty string gives GONE, not INVISIBLE, so the row gives up the detail view's space.
        binding.detailView.visibility = if (detail.isNotEmpty()) View.VISIBLE else View.GONE
    }

    //设置详情文字颜色
    fun setDetailTextColor(@ColorInt color: Int){
        binding.detailView.setTextColor(color)
    }
    //用于设置详情的文字大小
    fun setDetailTextSize(size: Float){
        binding.detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            DimensionUtils.dp2px(size).toFloat())
    }

    //设置右箭头的图标
    fun setRightArrowResource(sourceId: Int){
        binding.arrowView.setImageResource(sourceId)
        binding.arrowView.visibility = View.VISIBLE
    }

    fun setRightArrowVisible(isVisible: Boolean){
        binding.arrowView.visibility = if(isVisible)View.VISIBLE else View.GONE
    }

    fun setRightStatusIcon(drawable: Drawable){
        binding.statusIconView.setImageDrawable(drawable)
        binding.statusIconView.visibility = View.VISIBLE
    }

    fun setRightStatusResource(sourceId: Int){
        binding.statusIconView.setImageResource(sourceId)
        binding.statusIconView.visibility = View.VISIBLE
    }

    //设置大标题文字颜色
    fun setTitleColor(color: Int){
        binding.titleView.setTextColor(color)
    }

    //设置大标题的上下边距
    fun setTitleMarginVertical(marginTop: Int, marginBottom: Int){
        // The cast only works while titleView is a direct child of a ConstraintLayout. Otherwise
        // it throws ClassCastException.
        val layoutParams = binding.titleView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = marginTop
        layoutParams.bottomMargin = marginBottom
        binding.titleView.layoutParams = layoutParams
    }

    //设置大标题的限制行数
    fun setTitleMaxLines(maxLines: Int){
        binding.titleView.maxLines = maxLines
    }

    //设置大标题的文字
    fun setTitleStr(title: String){
        binding.titleView.text = title
    }
    //用于设置大标题的文字大小
    fun setTitleTextSize(size: Float){
        binding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            DimensionUtils.dp2px(size).toFloat())
    }

    //是否显示右箭头
    fun showRightArrow(show: Boolean){
        binding.arrowView.visibility = if(show)View.VISIBLE else View.GONE
    }

    //是否显示右侧状态图标
    fun showRightStatusIcon(show: Boolean){
        binding.statusIconView.visibility = if(show)View.VISIBLE else View.GONE
    }
}
