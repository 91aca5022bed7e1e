package cn.com.torrovo.util.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SquareFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Measures the height with the width spec so the layout stays square
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // heightMeasureSpec is ignored, so a parent's height limit never makes this view shorter
        // than wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
