package unnamed

import cn.com.torrovo.data.wallet.WalletCryptoCurrencyApiData
import cn.com.torrovo.data.wallet.WalletCurrencyJsonData
import cn.com.torrovo.data.wallet.WalletFiatCurrencyApiData

/** Turns the server's currency lists into the wallet's list entries (key: the currency code). */
object CurrencyMapper {

    fun mapCrypto(payload: WalletCryptoCurrencyApiData): WalletCurrencyJsonData =
        WalletCurrencyJsonData(icon = payload.symbolLogoImageUrl, key = payload.symbol, value = payload.symbol,
            description = payload.symbol)

    fun mapFiat(payload: WalletFiatCurrencyApiData): WalletCurrencyJsonData =
        WalletCurrencyJsonData(key = payload.value, value = payload.value, description = payload.name)
}
