/*
 * Binds StrategyBean items into rows of one strategy layout, with the constructor's type value
 * choosing among three row variants. Each bind first picks the currency, which then feeds the
 * title and every amount field. Type 2 takes the currency from the source account, passing the
 * session currency as the fallback, and shows a saved time where types 0 and 1 show the strategy
 * number. Types 0 and 1 differ only in the share icon and the action label. A type other than 0, 1
 * or 2 leaves the more button, the share icon and the label as the layout or an earlier bind set
 * them.
 */
package unnamed

import android.graphics.Paint
import android.widget.TextView
import cn.com.torrovo.R
import cn.com.torrovo.data.strategy.StrategyBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView

abstract class StrategyItemAdapter(
    private val type: Int
) : BaseQuickAdapter<StrategyBean, BaseViewHolder>(R.layout.item_st_signal_center_strategies_public) {

    /**
     * Read once, on the first type-2 bind, so a later change of the session currency does not
     * reach this adapter.
     */
    private val defaultCurrency: String by lazy {
        UserSession.getCurrencyType()
    }

    override fun convert(holder: BaseViewHolder, item: StrategyBean) {
        val currency = if (type == 2) {
            stringOrDefault(item.sourceAccountCurrency, defaultCurrency)
        } else {
            // This may be null; the amount formatting below uses orEmpty, but the text still
            // prints "null" after the number.
            item.currency
        }
        val ivAvatar = holder.getView<ShapeableImageView>(R.id.ivAvatar)
        ImageLoader2.load(
            context,
            item.avatar,
            ivAvatar,
            com.brand.config.R.mipmap.ic_launcher
        )

        // A blank or null name with currency "USD" shows "untitled (USD)".
        holder.setText(
            R.id.tvNick,
            if (item.strategyName.isNullOrBlank()) {
                "untitled ($currency)"
            } else {
                "${item.strategyName} ($currency)"
            }
        )

        holder.setText(
            R.id.tvStrategyId,
            if (type == 2) {
                context.getString(
                    R.string.saved_on_x,
                    DateUtils.formatWithPattern(item.localCreateTime ?: 0L, "dd/MM/yyyy HH:mm:ss")
                )
            } else {
                context.getString(R.string.strategy_id) + "：" + item.strategyNo
            }
        )
        holder.setText(R.id.tvActiveCopiers, (item.copiers ?: 0).toString())
        // The defaults passed to valueOrDefault are "0" for the activated count and "5" for the
        // offer count.
        holder.setText(
            R.id.tvActivatedOffer,
            "${item.activateNum.valueOrDefault("0")}/${item.offerNum.valueOrDefault("5")}"
        )
        holder.setText(
            R.id.tvCopyAum,
            "${item.copyAum.formatAmount(currency.orEmpty())} $currency"
        )
        holder.setText(
            R.id.tvHistoricalPayout,
            "${item.totalReceivedProfit.formatAmount(currency.orEmpty())} $currency"
        )
        holder.setText(
            R.id.tvUnpaidAmount,
            "${item.pendingProfit.formatAmount(currency.orEmpty())} $currency"
        )
        // Type 0 shows the share icon unless sharing is disabled and offers delisting; types 1 and
        // 2 hide it and offer publishing.
        when (type) {
            0 -> {
                holder.setGone(R.id.tvMore, false)
                holder.setGone(R.id.ivShare, item.sharingDisabled == true)
                holder.setText(R.id.tvDelistOrPublic, context.getString(R.string.delist))
            }

            1 -> {
                holder.setGone(R.id.tvMore, false)
                holder.setGone(R.id.ivShare, true)
                holder.setText(R.id.tvDelistOrPublic, context.getString(R.string.publish))
            }

            2 -> {
                // setGone returns the holder, so the two calls can be chained.
                holder.setGone(R.id.tvMore, true).setGone(R.id.ivShare, true)
                holder.setText(R.id.tvDelistOrPublic, context.getString(R.string.publish))
            }
        }
        val historicalPayoutKey = holder.getView<TextView>(R.id.tvHistoricalPayoutKey)
        val unpaidAmountKey = holder.getView<TextView>(R.id.tvUnpaidAmountKey)
        // ORing in the underline flag keeps the other paint flags, and repeating it on a recycled
        // row changes nothing.
        historicalPayoutKey.paintFlags = historicalPayoutKey.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        unpaidAmountKey.paintFlags = unpaidAmountKey.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
