package unnamed

import android.content.Context
import cn.com.torrovo.R
import cn.com.torrovo.data.wallet.WalletCurrencyData
import cn.com.torrovo.data.wallet.WalletCurrentCurrency
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The same list under the name the earn tab uses. */
typealias CurrencySelectAdapter = FiatCurrencyPickPopup

/**
 * The fiat currencies of the wallet's "asset coin settings" sheet, one row each (icon, code,
 * the current one ticked); a tap reports the row's position in [dataList].
 */
class FiatCurrencyPickPopup(
    context: Context,
    dataList: List<WalletCurrencyData>,
    private val currentCurrency: WalletCurrentCurrency
) : BaseQuickAdapter<WalletCurrencyData, BaseViewHolder>(R.layout.item_wallet_crypto_currency, dataList.toMutableList()) {

    var onItemClicked: ((Int) -> Unit)? = null

    init {
        setOnItemClickNoRepeat { _, _, position -> onItemClicked?.invoke(position) }
    }

    @JvmName("listenItemClicked")
    fun setOnItemClicked(listener: (Int) -> Unit) {
        onItemClicked = listener
    }

    fun setOnItemSelectListener(listener: (Int) -> Unit) = setOnItemClicked(listener)

    override fun convert(holder: BaseViewHolder, item: WalletCurrencyData) {
        holder.setImageResource(R.id.ivCurrency, item.iconResId)
        holder.setText(R.id.tvCurrency, item.key.orEmpty())
        holder.setGone(R.id.ivSelected, item.key != currentCurrency.fiatCurrency)
    }
}
