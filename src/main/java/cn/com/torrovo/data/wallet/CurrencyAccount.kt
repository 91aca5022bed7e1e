/*
 * Wallet figures for one currency, every amount held as a nullable string defaulting to empty and
 * the asset list defaulting to null; @Parcelize generates the Parcelable code.
 */
package cn.com.torrovo.data.wallet

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CurrencyAccount(
    val currency:String? = "",//币种代码
    val currencyWholeName:String? = "",//币种全称
    val balance:String? = "",//余额
    val currencyValue:String? = "",//法币价值
    val availableBalance:String? = "",//合约可用
    val availableFiatBalance:String? = "",//合约可用法币
    val frozen:String? = "",//冻结
    val frozenFiat:String? = "",//冻结法币
    val totalYield:String? = "",
    val totalFiatYield:String? = "",
    val accountAssetRes:List<AccountAsset>? = null
) : Parcelable
