/*
 * List adapter for most-copied strategies that reuses StrategyReturnAdapter's binding, then
 * restyles the tvView label and colours the ROI text by the sign of the return rate.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.data.discover.StrategyMostCopied

import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MostCopiedAdapter(originalData: Boolean = false) : StrategyReturnAdapter(originalData) {

    /**
     * Colours are resolved once, on first use, and reused for every bind.
     */
    private val positiveColor by lazy {
        ContextCompat.getColor(context, R.color.c00c79c)
    }
    private val negativeColor by lazy {
        ContextCompat.getColor(context, R.color.cf44040)
    }

    private fun getReturnRateColor(rate: Double): Int {
        // A rate of exactly 0.0 counts as positive.
        return if (rate >= 0.0) positiveColor else negativeColor
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType).also { holder ->
            holder.getViewOrNull<TextView>(R.id.tvView)?.applyTextStyle()
        }
    }

    override fun convert(holder: BaseViewHolder, item: StrategyMostCopied) {
        // The base binding runs first, so the label background and colours set here are the ones
        // left on the views.
        super.convert(holder, item)
        holder.setBackgroundResource(R.id.tvView, R.drawable.shape_c1fe35728_r100)
            .setTextColor(R.id.tvView, ContextCompat.getColor(context, R.color.ce35728))
        holder.setTextColor(
            R.id.tvRoiRate,
            getReturnRateColor(item.returnRate.toDoubleCatching()),
        )
    }

}
