/*
 * Pairs one symbol, with its login, server, token and user identifiers and its bid, ask and rate
 * quotes, with the alert rules set on it. Quotes, rules and isShowList are var so they can be
 * updated in place after loading.
 */
package cn.com.torrovo.data.pricealtert

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import unnamed.CollectionUtils

@Keep
@Parcelize
data class ProduceAlterSymbolListData(

    var list :  MutableList<ProduceAlterData>? = CollectionUtils.emptyList(), //当前数据

    val login: String? = "",
    val serverId: String? = "",
    val symbol: String? = "",

    val baseSymbol : String? = "", //服务器返回的symbol
    val token : String? = "",
    val userId : String? = "",

    var bid: String? = "",
    var ask: String? = "",
    var rate: String? = "",

    var isShowList : Boolean = true,//是否显示列表
) : Parcelable {


}
