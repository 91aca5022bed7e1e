/*
 * Renders a label of traded versus target lots, each formatted to two decimals, and fills a
 * progress bar with their percentage.
 */
package cn.com.torrovo.util.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import cn.com.torrovo.R
import unnamed.CouponProgressBinding
import unnamed.formatNumber
import unnamed.orDefault

class CouponProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Layout is inflated into this view on first access
    private val mBinding: CouponProgressBinding by lazy(LazyThreadSafetyMode.NONE) {
        CouponProgressBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    /**
     * @param usedLots Lots traded so far (current value)
     * @param totalLots Target number of lots
     */
    fun updateProgress(usedLots: Double?, totalLots: Double?) {
        val usedDisplay = usedLots.formatNumber(2)
        val totalDisplay = totalLots.formatNumber(2)
        mBinding.tvLots.text = context.getString(R.string.traded_lots) + ": " + "$usedDisplay/$totalDisplay"

        // Example: used 3 and total 4 give 75. Null values count as 0.0, so a null or zero total
        // yields NaN or infinity, which Kotlin's toInt turns into 0 or Int.MAX_VALUE. The fraction
        // is truncated, not rounded.
        val progress = (usedLots.orDefault(0.0) / totalLots.orDefault(0.0) * 100.0).toInt()
        mBinding.progressBar.progress = progress
    }
}
