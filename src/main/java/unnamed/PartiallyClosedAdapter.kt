/*
 * Fills the rows of a partially closed trade list from PartyCloseItemBean items through
 * BaseQuickAdapter's convert. Each row can be expanded: isExpand decides whether the detail group
 * is shown and which arrow follows the PnL summary. The amounts appear as formatted numbers
 * followed by the account currency, which is read once, on first use.
 */
package unnamed

import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.data.trade.PartyCloseItemBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PartiallyClosedAdapter : BaseQuickAdapter<PartyCloseItemBean, BaseViewHolder>(R.layout.item_partially_closed) {
    private val currency by lazy { UserSession.getCurrencyType() }

    private val profitColor by lazy { ContextCompat.getColor(context, R.color.c00c79c) }

    private val lossColor by lazy { ContextCompat.getColor(context, R.color.cf44040) }

    /**
     * The bounds are set to the drawable's own size at the moment it is first loaded.
     */
    val arrowUp by lazy {
        ContextCompat.getDrawable(context, R.drawable.draw_bitmap2_arrow_top10x10_c1e1e1e_cebffffff)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    val arrowDown by lazy {
        ContextCompat.getDrawable(context, R.drawable.draw_bitmap2_arrow_bottom10x10_c1e1e1e_cebffffff)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    init {
        // Taps on the title area and the deal number go to the adapter's child click handling
        // rather than being tied to a single row action.
        addChildClickViewIds(R.id.titleClickView, R.id.tvDealNum)
    }

    override fun convert(holder: BaseViewHolder, item: PartyCloseItemBean) {
        with(item) {
            // The detail group is hidden when isExpand is false. The arrow below points up when
            // the row is expanded and down when it is collapsed.
            holder.setGone(R.id.expandGP, !isExpand)
            val tvPnlShow = holder.getView<TextView>(R.id.tvPnlShow)
                tvPnlShow.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    if (isExpand) {
                        arrowUp
                    } else {
                        arrowDown
                    },
                    null)

                holder
                    .setText(R.id.tvVolume, (closedVolume ?: "--").plus(" ").plus(context.getString(R.string.lots)))
                    .setText(R.id.tvClosePrice, closePrice ?: "--")
                    .setText(R.id.tvPnl, (closePnl.takeIf { it != null }?.formatByCurrencyRounded(currency)).valueOrDefault("--").plus(" ").plus(currency).formatWithSeparator(" "))
                    .setText(R.id.tvCharges, (commission.takeIf { it != null }?.formatByCurrencyRounded(currency)).valueOrDefault("--").plus(" ").plus(currency).formatWithSeparator(" "))
                    .setText(R.id.tvSwap, (swap.takeIf { it != null }?.formatByCurrencyRounded(currency)).valueOrDefault("--").plus(" ").plus(currency).formatWithSeparator(" "))
                    .setText(R.id.tvNetPnl, (closeNetPnl.takeIf { it != null }?.formatByCurrencyRounded(currency)).valueOrDefault("--").plus(" ").plus(currency).formatWithSeparator(" "))
                    .setText(R.id.tvDealNum, "#${nullToEmpty(tradeDealId)}")
                    .setText(R.id.tvTime, closeTime)
                    .setText(R.id.tvPnlShow, (closePnl.takeIf { it != null }?.formatByCurrencyRounded(currency)).valueOrDefault("--").plus(" ").plus(currency).formatWithSeparator(" "))
                    .setTextColor(R.id.tvPnlShow, if (closePnl.toDoubleOr() >= 0.0) profitColor else lossColor)
                    .setText(R.id.tvPartiallyClose, context.getString(if (partClose == true) R.string.partially_closed else R.string.closed))
        }
    }

}
