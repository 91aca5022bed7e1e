/*
 * Attached popup that lists wallet currencies for picking one. A tap on a row passes that row's
 * position to onItemClicked, and the "more" text calls onMoreClicked; either action then closes
 * the popup. Both callbacks are nullable and default to empty lambdas.
 */
package cn.com.torrovo.ui.wallet

import android.annotation.SuppressLint
import android.content.Context
import cn.com.torrovo.R
import cn.com.torrovo.data.wallet.WalletCurrencyData
import cn.com.torrovo.data.wallet.WalletCurrentCurrency
import com.lxj.xpopup.core.AttachPopupView
import unnamed.PopupWalletCryptoCurrencyTypeBinding
import unnamed.WalletCryptoCurrencyAdapter
import unnamed.bind

@SuppressLint("ViewConstructor")
class WalletCryptoCurrencyPickPopup(
    context: Context,
    val walletCurrencyDataList: List<WalletCurrencyData>,
    val currentCurrency: WalletCurrentCurrency,
    val onItemClicked: ((Int) -> Unit)? = {},
    val onMoreClicked: (() -> Unit)? = {},
) : AttachPopupView(context) {

    private val adapter by lazy {
        WalletCryptoCurrencyAdapter(currentCurrency)
    }

    // Deferred until first use in onCreate, when popupImplView from getImplLayoutId's layout is in
    // place.
    private val binding by lazy {
        PopupWalletCryptoCurrencyTypeBinding.bind(popupImplView)
    }

    override fun onCreate() {
        super.onCreate()
        binding.recyclerView.adapter = adapter
        adapter.setList(walletCurrencyDataList)
        // The position is the adapter index, which matches the index in walletCurrencyDataList set
        // just above.
        adapter.bind { _, _, position ->
            onItemClicked?.invoke(position)
            dismiss()
        }

        binding.moreTypeText.setOnClickListener {
            onMoreClicked?.invoke()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_wallet_crypto_currency_type
    }
}
