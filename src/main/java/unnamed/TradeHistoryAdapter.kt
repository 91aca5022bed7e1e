/*
 * Binds trade-history rows of two item types in a multi-type quick adapter. Type 11 rows show fund
 * type, time, amount and comments, while type 12 rows show side, volume, open and close price and
 * PnL for a position. source switches the fund-type labels and hides the share icon for the
 * strategy orders history screen. Colors and the currency label are resolved once on first use,
 * and subclasses supply the sell text color and background.
 */
package unnamed

import android.graphics.Paint
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.trade.StTradeHistoryOrdersBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class TradeHistoryAdapter(val source: String) : BaseMultiItemQuickAdapter<StTradeHistoryOrdersBean.Data.PortfolioDealsData, BaseViewHolder>() {

    init {
        addItemType(11, R.layout.item_recycler_fee_order_history)
        addItemType(12, R.layout.item_recycler_order_history)
        // Taps on ivShare, ivKLine and tvVolume go to the adapter's child click listener rather
        // than the item click listener.
        addChildClickViewIds(R.id.ivShare, R.id.ivKLine,R.id.tvVolume)
    }

    /**
     * Resolved on first bind and cached for the adapter's lifetime, so a later currency change in
     * UserSession isn't reflected in rows.
     */
    private val currencyLabel by lazy { resolveCurrencyLabel() }
    private val profitColor by lazy { resolveProfitColor() }
    private val lossColor by lazy { resolveLossColor() }
    private val sellColor by lazy { resolveSellColor() }
    private val defaultSellBackground by lazy { resolveSellBackground() }

    override fun convert(holder: BaseViewHolder, item: StTradeHistoryOrdersBean.Data.PortfolioDealsData) {
        holder.bindPortfolioDeal(item)
    }

    private fun BaseViewHolder.bindPortfolioDeal(data: StTradeHistoryOrdersBean.Data.PortfolioDealsData) {
        // Rows with any other itemType are left unbound.
        when (data.itemType) {
            11 -> bindPortfolio(data)
            12 -> bindOpenPosition(data)
        }
    }

    private fun BaseViewHolder.bindOpenPosition(data: StTradeHistoryOrdersBean.Data.PortfolioDealsData) {
         // Any dealAction other than exactly DealSell, null included, is shown as Buy.
         val isSell = "DealSell" == data.dealAction
        val volumeText = data.closedVolume.ifNull()

        // A position counts as partial when compareStrings reports the two volumes as unequal. For
        // example, closedVolume 0.5 and positionVolume 2 give the text 0.5/2, while equal volumes
        // show closedVolume alone.
        val isPartial = data.positionVolume.compareStrings(data.closedVolume) != 0

        val finalVolumeText = if (isPartial) {
            data.closedVolume.ifNull()+ "/" + data.positionVolume.ifNull()
        } else {
            volumeText
        }
        // tvDelete is always hidden. A negative PnL uses the subclass's sell text color, and zero
        // or above uses profitColor.
        setText(R.id.tvProdName, data.baseSymbol.ifNull())
            .setText(R.id.tvOrderType, if (isSell) "Sell" else "Buy")
            .setTextColor(R.id.tvOrderType, if (isSell) getSellTextColor() else profitColor)
            .setBackgroundResource(
                R.id.tvOrderType,
                if (isSell) getSellBackground() else R.drawable.shape_c1f00c79c_r100
            )
            .setText(R.id.tvOrderId, "#${data.positionId}")
            .setText(R.id.tvVolume, finalVolumeText)
            .setGone(R.id.tvDelete, true)
            .setGone(R.id.ivShare, source== "st_strategy_orders_history_fragment")
            .setText(R.id.tvOpenPrice, data.openPrice.ifNull())
            .setText(R.id.tvCurrentPriceTitle, context.getString(R.string.close_price))
            .setText(
                R.id.tvVolumeTitle,
                "${context.getString(R.string.volume)} (${context.getString(R.string.lot)})"
            )
            .setText(R.id.tvCurrentPrice, data.closePrice.ifNull())
            .setText(R.id.tvPnlTitle, "${context.getString(R.string.pnl)} (${currencyLabel})")
            .setText(R.id.tvPnl, data.profit?.formatProfit(currencyLabel))
            .setTextColor(
                R.id.tvPnl,
                if (data.profit.toFloatOrDefault() >= 0) profitColor else getSellTextColor()
            )
        // Underline the volume when only part of the position was closed
        if (isPartial) {
            // Both branches are needed because view holders are recycled; without clearing the
            // flag, a reused row would keep the underline from a partial position.
            val generalTextView=getViewOrNull<TextView>(R.id.tvVolume)
            generalTextView?.paintFlags = generalTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else {
            val generalTextView=getViewOrNull<TextView>(R.id.tvVolume)
            generalTextView?.paintFlags=generalTextView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        }


    }

    private fun BaseViewHolder.bindPortfolio(data: StTradeHistoryOrdersBean.Data.PortfolioDealsData) {
        // For the strategy source, Credit maps to Investment(Credit) and any other value, null
        // included, to Investment(Balance); other sources split the same way into Credit or
        // Balance.
        val fundType = if (source == "st_strategy_orders_history_fragment") {
            when (data.fundType) {
                "Credit" -> "Investment(Credit)"
                else -> "Investment(Balance)"
            }
        } else {
            when (data.fundType) {
                "Credit" -> "Credit"
                else -> "Balance"
            }
        }

        // The amount gets lossColor only when profit is non-null and compareStrings ranks it below
        // 0, so a null profit shows in profitColor. The detail line is hidden when commentDetail
        // is null or empty.
        setText(R.id.tvOrderType, fundType)
            .setText(R.id.tvOrderNo, "#${data.positionId}")
            .setText(R.id.tvOrderTime, data.openTimeMT4.ifNull())

            .setText(
                R.id.tvOrderAmountTitle,
                "${context.getString(R.string.amount)} (${currencyLabel})".normalizeSpaces(" ")
            )
            .setText(R.id.tvOrderAmount, data.profit?.formatProfit(currencyLabel))
            .setTextColor(
                R.id.tvOrderAmount,
                if (data.profit != null && data.profit.compareStrings("0") == -1) lossColor else profitColor
            )
            .setText(R.id.tvOrderComment, data.comment.ifNull())
            .setText(R.id.tvOrderCommentDetail, data.commentDetail.ifNull())
            .setGone(R.id.tvOrderCommentDetail, data.commentDetail.isNullOrEmpty())
    }

    private fun resolveSellColor(): Int = ContextCompat.getColor(context, R.color.ce35728)

    /**
     * Supplied by subclasses; also used as the color for negative PnL on position rows.
     */
    abstract fun getSellTextColor(): Int

    /**
     * Returns a drawable resource id used as the background of the sell label.
     */
    abstract fun getSellBackground(): Int

    private fun resolveLossColor(): Int = ContextCompat.getColor(context, R.color.cf44040)

    private fun resolveProfitColor(): Int = ContextCompat.getColor(context, R.color.c00c79c)

    /**
     * Returns a drawable resource id, not a resolved color.
     */
    private fun resolveSellBackground(): Int = R.drawable.shape_c1fe35728_r100

    private fun resolveCurrencyLabel(): String = UserSession.getCurrencyType()

}
