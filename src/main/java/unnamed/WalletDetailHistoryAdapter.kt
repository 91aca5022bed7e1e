/*
 * Binds wallet asset-flow records into history rows, each with a trade-type label, a signed and
 * colored amount with its currency, the available balance and a formatted time. The adapter
 * accepts Any, but convert casts every item to WalletAssetFlowListBean, so the list must hold only
 * that type.
 */
package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.data.wallet.WalletAssetFlowListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class WalletDetailHistoryAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_wallet_currency_detail_history) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Any other item type throws ClassCastException here.
        convertHistoryItem(holder, item as WalletAssetFlowListBean)
    }

    fun convertHistoryItem(holder: BaseViewHolder, bean: WalletAssetFlowListBean) {
        // A null tradeTimestamp leaves the time text empty rather than failing.
        holder.setText(R.id.tvFundType, getTradeTypeText(bean.tradeType))
            .setText(
                R.id.tvFundValue,
                buildString {
                    // U+2068 and U+2069 wrap the signed amount in a directional isolate, so that
                    // right-to-left text cannot reorder its sign and digits.
                    append("\u2068")
                    // tradeDirection "1" gets a minus sign and R.color.cf44040. Any other value,
                    // including null, gets a plus sign and R.color.c15b374.
                    append(
                        if (bean.tradeDirection == "1") {
                            "-${AmountFormatter.format(bean.tradeAmt)}"
                        } else {
                            "+${AmountFormatter.format(bean.tradeAmt)}"
                        }
                    )
                    append("\u2069 ")
                    // A null currency becomes the ifNull() default here.
                    append(bean.fromCurrency.ifNull())
                }
            )
            .setTextColorRes(
                R.id.tvFundValue,
                if (bean.tradeDirection == "1") R.color.cf44040 else R.color.c15b374
            )
            .setText(
                R.id.tvAvailableBalance,
                context.getString(R.string.available_balance) + " " +
                    AmountFormatter.format(bean.balance) + " " + bean.fromCurrency.orEmpty()
            )
            .setText(R.id.tvTime, bean.tradeTimestamp?.toLong()?.let { DateUtils.instance.formatDefault(it) }.orEmpty())
    }

    /**
     * Several codes share a label: "4" and "30" both map to reward, "9" and "31" to purchase, and
     * "10" and "32" to refund. Null or unlisted codes map to other.
     */
    fun getTradeTypeText(tradeType: String?): String = context.getString(
        when (tradeType) {
            "0" -> R.string.wallet_deposit
            "1" -> R.string.wallet_home_convert
            "2" -> R.string.transfer
            "3" -> R.string.withdraw
            "4", "30" -> R.string.reward
            "9", "31" -> R.string.purchase
            "10", "32" -> R.string.refund
            "8" -> R.string.system_adjustment
            "34" -> R.string.claim_rebates
            "40" -> R.string.flexible_earn_subscription
            "41" -> R.string.flexible_earn_redemption
            "42" -> R.string.flexible_earn_yield
            else -> R.string.other
        }
    )
}
