/*
 * Holds a product's margin lock, gtc and swap attributes as nullable strings. The alternate names
 * let Gson also accept lower-case JSON keys, and for swapMode the alternate key is "swapmodel".
 */
package cn.com.torrovo.trade.bean.kchart

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProductInfoBean(
    @SerializedName(value = "marginLock", alternate = ["marginlock"])
    val marginLock: String? = null,

    val gtc: String? = null,
    val swap: String? = null,

    @SerializedName(value = "swapBuy", alternate = ["swapbuy"])
    val swapBuy: String? = null,

    @SerializedName(value = "swapSell", alternate = ["swapsell"])
    val swapSell: String? = null,

    @SerializedName(value = "swapMode", alternate = ["swapmodel"])
    val swapMode: String? = null,
)
