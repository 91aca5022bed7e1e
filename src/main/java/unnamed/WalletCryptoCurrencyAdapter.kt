package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.data.wallet.WalletCurrencyData
import cn.com.torrovo.data.wallet.WalletCurrentCurrency
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The crypto currency pick list: each currency's icon and code, the current one marked. */
class WalletCryptoCurrencyAdapter(private val currentCurrency: WalletCurrentCurrency) :
    BaseQuickAdapter<WalletCurrencyData, BaseViewHolder>(R.layout.item_wallet_crypto_currency) {

    override fun convert(holder: BaseViewHolder, item: WalletCurrencyData) {
        holder.setImageResource(R.id.ivCurrency, item.iconResId)
        holder.setText(R.id.tvCurrency, item.key.orEmpty())
        holder.setGone(R.id.ivSelected, item.key != currentCurrency.cryptoCurrency)
    }
}

/** The adapter's item click under the name the wallet's pick popup uses. */
fun BaseQuickAdapter<*, *>.bind(listener: (adapter: BaseQuickAdapter<*, *>, view: android.view.View, position: Int) -> Unit) =
    setOnItemClickNoRepeat(listener = listener)
