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
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Same list layout as the group: 0 for null, else 1, then the size and each alert inline.
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list!!.size)
            for (value in list!!) {
                value.writeToParcel(dest, flags)
            }
        }
        // The strings follow the list in declaration order, and the reading side must take them in
        // exactly this sequence.
        dest.writeString(login)
        dest.writeString(serverId)
        dest.writeString(symbol)
        dest.writeString(baseSymbol)
        dest.writeString(token)
        dest.writeString(userId)
        dest.writeString(bid)
        dest.writeString(ask)
        dest.writeString(rate)
        // isShowList goes out as 1 or 0, the same encoding as isSelect.
        dest.writeInt(if (isShowList) 1 else 0)
    }

}
