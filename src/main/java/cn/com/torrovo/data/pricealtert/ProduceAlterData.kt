/*
 * Holds one price alert rule as nullable string codes and turns its type, quote direction and
 * frequency codes into localized display text read through the app context.
 */
package cn.com.torrovo.data.pricealtert

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import cn.com.torrovo.R
import kotlinx.parcelize.Parcelize
import unnamed.AppContext

@Keep
@Parcelize
data class ProduceAlterData(
    val alertType: String? = null,//提醒类型,0：价格>=设定价格  1：价格<=设定价格  2：比昨收涨超过X  其他：比昨收跌超过X
    val direction: String? = null,//报价方向,0：买入价  其他：卖出价
    var enable: String? = null,//是否启用
    val id: String? = null,//当前数据ID
    val value: String? = null,//提醒值
    val frequency: String? = null,//提示频率，0：仅限一次  1：每24H一次  其他：每次
    val isExecute: String? = null,//是否执行过
    var isSelect: Boolean = false,//是否选中

) : Parcelable {

    /**
     * Computed on each read and kept out of the parcel, because only constructor properties are
     * parcelized.
     */
    val alertName:String
        get() =when (alertType){
            "0" ->{
                // Direction "0" picks the buy text, and any other direction, null included, picks
                // the sell text.
                if (direction == "0") AppContext.getContext().getString(R.string.buy_price_rises_above_x,value) else AppContext.getContext().getString(R.string.sell_price_rises_above_x,value)
            }
            "1" ->{
                if (direction == "0") AppContext.getContext().getString(R.string.buy_price_falls_to_x,value) else AppContext.getContext().getString(R.string.sell_price_falls_to_x,value)
            }
            "2" ->{
                // Percentage types get a sign appended first, so value "5" formats as "5%" and a
                // null value as "null%".
                AppContext.getContext().getString(R.string._d_rise_exceeds_x, "${value}%")
            }
            else -> {
                // Reached for any other alertType, null included.
                AppContext.getContext().getString(R.string._d_fall_exceeds_x, "${value}%")
            }
        }

    val frequencyName:String
        get() =when (frequency){
            "0" -> {
                AppContext.getContext().getString(R.string.once_only)
            }
            "1" ->{
                AppContext.getContext().getString(R.string.once_every_24h)
            }
            else -> {
                // Null or unknown frequency codes also land here.
                AppContext.getContext().getString(R.string.every_time)
            }
        }


}
