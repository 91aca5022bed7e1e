package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.data.wallet.AccountAsset
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The wallet overview's accounts, one row each (account type 1 the funding account, 2 the earn
 * account): its share of the total and its crypto and fiat balances, masked as "*****" while the
 * balances are hidden.
 */
class WalletAccountAdapter : BaseQuickAdapter<AccountAsset, BaseViewHolder>(R.layout.item_wallet_account) {

    private var balanceVisible = true
    private var fiatCurrency = ""

    fun setBalanceVisible(visible: Boolean) {
        balanceVisible = visible
    }

    fun setFiatCurrency(currency: String) {
        fiatCurrency = currency
    }

    fun setAccounts(accounts: List<AccountAsset>) = setList(accounts)

    /** Redraws the rows with the amounts masked (call after setBalanceVisible(false)). */
    fun hideBalances() = notifyItemRangeChanged(0, itemCount)

    override fun convert(holder: BaseViewHolder, item: AccountAsset) {
        holder.setText(
            R.id.tvAccountName,
            when (item.accountType) {
                1 -> context.getString(R.string.funding)
                2 -> context.getString(R.string.earn)
                else -> ""
            }
        )
        holder.setText(R.id.tvPercentage, item.percentage?.let { "${AmountFormatter.format(it)}%" }.orEmpty())
        holder.setText(R.id.tvCryptoBalance, if (balanceVisible) AmountFormatter.format(item.totalCryptoBalance) else "*****")
        holder.setText(
            R.id.tvFiatBalance,
            CurrencyIdGenerator.formatAmount(if (balanceVisible) AmountFormatter.format(item.totalFiatBalance) else "*****", fiatCurrency)
        )
    }
}
