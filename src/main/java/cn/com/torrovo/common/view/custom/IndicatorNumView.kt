/*
 * Shows a one-based "current/total" indicator in an inflated layout: initIndicatorCount stores the
 * total and draws the first entry, and changeIndicator rebuilds the text with the current number
 * and the "/total" part in two theme colors.
 */
package cn.com.torrovo.common.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import cn.com.torrovo.R
import unnamed.IndicatorNumBinding
import unnamed.ContextColorUtils

class IndicatorNumView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    private var binding: IndicatorNumBinding? = null
    private var totalCount = 0

    init {
        binding = IndicatorNumBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun initIndicatorCount(count: Int) {
        totalCount = count
        changeIndicator(0)
    }

    fun changeIndicator(position: Int) {
        // Returns without drawing while the view is not visible, and nothing in this class redraws
        // the text when it becomes visible again.
        if (this.visibility != View.VISIBLE) return
        // Position is zero-based: position 0 with totalCount 5 shows "1/5".
        val currentPosition = position + 1
        binding?.indicatorText?.let { indicatorText ->
            indicatorText.text = buildSpannedString {
                color(ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff)) { append(currentPosition.toString()) }
                color(ContextColorUtils.getAttrColor(context, R.attr.color_c731e1e1e_c61ffffff)) { append("/$totalCount") }
            }
        }
    }

}
