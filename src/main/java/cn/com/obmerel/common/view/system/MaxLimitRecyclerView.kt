/*
 * A RecyclerView whose measured width and height can be capped by the limit_maxWidth and
 * limit_maxHeight attributes. The constructor reads both into fields, where -1 means no cap, and
 * onMeasure trims the size that RecyclerView computed.
 */
package cn.com.obmerel.common.view.system

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import cn.com.obmerel.R

/**
 * 可通过属性限制最大宽高的 RecyclerView
 */
class MaxLimitRecyclerView @JvmOverloads constructor(
    val mContext: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(
    mContext, attrs, defStyleAttr
) {

    /**
     * Holds pixels and stays -1 when the attribute is absent. 0 is a real cap that gives a zero
     * size.
     */
    private var maxHeight: Int = -1
    private var maxWidth: Int = -1

    init {
        readAttributes(attrs)
    }

    /**
     * Can be called again later with another attribute set; any attribute that set lacks keeps its
     * current value. A failure is printed and leaves whatever was read before it.
     */
    fun readAttributes(attributeSet: AttributeSet?) {
        if (attributeSet == null) return
        var typedArray: TypedArray? = null
        try {
            typedArray = mContext.obtainStyledAttributes(attributeSet, R.styleable.MaxLimitRecyclerView)
            if (typedArray.hasValue(R.styleable.MaxLimitRecyclerView_limit_maxHeight)) {
                maxHeight = typedArray.getDimensionPixelOffset(
                    R.styleable.MaxLimitRecyclerView_limit_maxHeight, -1
                )
            }
            if (typedArray.hasValue(R.styleable.MaxLimitRecyclerView_limit_maxWidth)) {
                maxWidth = typedArray.getDimensionPixelOffset(
                    R.styleable.MaxLimitRecyclerView_limit_maxWidth, -1
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            typedArray?.recycle()
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        if (maxHeight >= 0 || maxWidth >= 0) {
            // With maxHeight 300, a measured 500 becomes 300 while 200 stays. A side without a cap
            // keeps its measured size.
            val mWidth = getMeasuredWidth()
            val mHeight = getMeasuredHeight()

            setMeasuredDimension(
                if (maxWidth >= 0 && mWidth > maxWidth) maxWidth else mWidth,
                if (maxHeight >= 0 && mHeight > maxHeight) maxHeight else mHeight
            )
        }
    }
}
