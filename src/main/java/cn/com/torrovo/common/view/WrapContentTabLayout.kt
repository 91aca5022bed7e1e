/*
 * Gives a TabLayout a height that fits its content when the parent does not fix the height. It
 * does this by measuring the first child, which is the tab strip, and adding the vertical padding.
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class WrapContentTabLayout:TabLayout {
    constructor(context: Context):super(context)
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 检查高度模式
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            // 如果高度是精确的，则使用默认测量
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // 如果高度不是精确的，则测量水平滚动的子视图（选项卡布局）
            if (getChildCount() > 0) {
                val childView = getChildAt(0)
                measureChild(childView, widthMeasureSpec, heightMeasureSpec)
                // 设置高度为子视图的高度加上padding
                val height = childView.measuredHeight + getPaddingTop() + getPaddingBottom()
                // Suppose the child measures 40 px and the top and bottom padding are 8 px each.
                // TabLayout is then told to be exactly 56 px, so it uses that height instead of
                // its own default.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
            } else {
                // 如果没有子视图，使用默认测量
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }
}
