package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.data.wallet.ProductHold
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The earn tab's holdings, one row per product: currency, estimated APR (base, or base to bonus
 * when the product has a platform bonus), the held amount in crypto and fiat and the total yield,
 * the amounts masked as "*****" while the balances are hidden.
 */
class WalletEarnProductAdapter : BaseQuickAdapter<ProductHold, BaseViewHolder>(R.layout.item_wallet_earn_product) {

    private var balanceVisible = true
    private var fiatCurrency = ""

    fun setBalanceVisible(visible: Boolean) {
        balanceVisible = visible
    }

    fun setFiatCurrency(currency: String) {
        fiatCurrency = currency
    }

    fun submitItems(items: List<ProductHold?>) = setList(items.filterNotNull())

    /** Redraws the rows with the current mask (the list itself stays). */
    fun refreshBalanceMask() = notifyItemRangeChanged(headerLayoutCount, data.size)

    override fun convert(holder: BaseViewHolder, item: ProductHold) {
        holder.setImageResource(R.id.ivCurrency, CurrencyIdGenerator.cryptoId(item.currency))
        holder.setText(R.id.tvCurrency, item.currency.orEmpty())
        holder.setText(
            R.id.tvEstAPR,
            if (item.formatBonusCondition()) "${item.baseAnnualRateStr.orEmpty()} ~ ${item.bonusAnnualRateStr.orEmpty()}"
            else item.baseAnnualRateStr.orEmpty()
        )
        holder.setText(R.id.tvHoldAmount, if (balanceVisible) AmountFormatter.format(item.holdAmount) else "*****")
        holder.setText(
            R.id.tvHoldAmountFiat,
            CurrencyIdGenerator.formatAmount(if (balanceVisible) AmountFormatter.format(item.holdAmountFiat) else "*****", fiatCurrency)
        )
        holder.setText(R.id.tvTotalYield, if (balanceVisible) AmountFormatter.format(item.totalYield) else "*****")
    }
}
