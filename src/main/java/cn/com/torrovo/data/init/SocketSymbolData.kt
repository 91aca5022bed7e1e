/*
 * Holds one symbol quote: its name, ask, bid, high, low and time.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Gson accepts either the short key or its long alternate name; a missing key leaves that field
 * null.
 */
@Keep
class SocketSymbolData(
    @SerializedName("s", alternate = ["symbol"])
    val s: String?,
    @SerializedName("a", alternate = ["ask"])
    val a: Float?,
    @SerializedName("b", alternate = ["bid"])
    val b: Float?,
    @SerializedName("h", alternate = ["high"])
    val h: Float?,
    @SerializedName("l", alternate = ["low"])
    val l: Float?,
    @SerializedName("t", alternate = ["lasttime"])
    val t: String?
) {
}
