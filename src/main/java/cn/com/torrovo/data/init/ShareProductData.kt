/*
 * Holds one trading product's parameters as Gson parses them, with prices, display strings,
 * margin, volume and session fields side by side. Gson fills the fields by reflection, so @Keep
 * keeps their names through code shrinking. Each alternate name lets either key spelling from the
 * server land in the same field. The two margin-rate getters derive their values from the
 * maintenance and initial rates, and isMatch filters products for search.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList
import unnamed.compareStrings

/**
 * 交易品种参数类
 */
@Keep
class ShareProductData : Serializable {
    /**
     * Gson accepts either key when reading and writes only the value name when writing; the same
     * holds for every annotated field below.
     */
    @SerializedName(value = "minVolume", alternate = ["minvolume"])
    var minVolume: String? = null

    var bid = 0f
    var refresh = false

    var askType = 0

    var bidType = 0
    var isOptionSelected = false

    @SerializedName(value = "stopLevel", alternate = ["stopslevel"])
    var stopLevel: String? = null
    var diff = 0f
    var rose = 0f
    var priceDiffType = 0
    var groupTitle: String? = null
    var marketClose = false

    @SerializedName(value = "spread", alternate = ["pips"])
    var spread = 0
    var percentage: String = ""
    var spreadNum = 0f
    var multiLang: List<String>? = null

    @SerializedName(value = "maxVolume", alternate = ["maxvolume"])
    var maxVolume: String = ""

    @SerializedName(value = "stepVolume", alternate = ["stepvolume"])
    var stepVolume: String = ""

    var maintMargin: String = ""

    var maintMarginRateBuy: String = ""

    var maintMarginRateSell: String = ""

    var initialMarginRateBuy: String = ""

    var initialMarginRateSell: String = ""

    var marginPercent: String? = null

    /**
     * Reading always gives a derived value. It is the buy maintenance rate if compareStrings
     * against "0" returns 1. Otherwise it is the buy initial rate under the same test, and
     * otherwise "0". For example, if the maintenance test fails and "0.05" passes as the initial
     * rate, the result is "0.05".
     */
    var marginRateBuy: String = ""
        get() {
            return when (maintMarginRateBuy.compareStrings("0")) {
                1 -> maintMarginRateBuy
                else -> when (initialMarginRateBuy.compareStrings("0")) {
                    1 -> initialMarginRateBuy
                    else -> "0"
                }
            }
        }

    /**
     * Mirrors marginRateBuy using the sell maintenance and initial rates, with "0" as the last
     * fallback.
     */
    var marginRateSell: String = ""
        get() {
            return when (maintMarginRateSell.compareStrings("0")) {
                1 -> maintMarginRateSell
                else -> when (initialMarginRateSell.compareStrings("0")) {
                    1 -> initialMarginRateSell
                    else -> "0"
                }
            }
        }

    var lasttime: String = "0"

    var currency: String? = null
    var bidPips = 0f
    var ask = 0f

    @SerializedName(value = "highPrice", alternate = ["maxprice"])
    var highPrice = 0f
    var originalAsk = 0f
    var spreadUI: String = ""
    var diffUI: String = ""
    var symbol: String = ""
    var askUI: String = ""

    @SerializedName(value = "comment", alternate = ["description"])
    var comment: String? = null
    var leverage: String? = null
    var priceCurrency: String? = null

    @SerializedName(value = "lowPrice", alternate = ["minprice"])
    var lowPrice = 0f
    var originalBid = 0f

    @SerializedName(value = "openPrice", alternate = ["open"])
    var openPrice = 0f
    var productGroup: String? = null
    var baseSymbol: String = ""
    var digits = 0
    var roseUI: String = ""
    var bidUI: String = ""
    var askPips = 0f
    var trendList: ArrayList<String>? = null

    var closePrice: String = ""

    @SerializedName(alternate = ["img_url"], value = "imgUrl")
    var imgUrl: String = ""

    /**
     * Defaults to "0", so a product whose data omits this key is never matched by isMatch.
     */
    var enable: String = "0"

    @SerializedName(
        value = "initialMargin",
        alternate = ["margininit"]
    ) var initialMargin: String = "" //初始保证金

    @SerializedName(
        value = "marginMode",
        alternate = ["marginmodel"]
    ) var marginMode: String = ""

    @SerializedName(
        value = "stopLossMode",
        alternate = ["stoplossmodel"]
    ) var stopLossMode: String = ""

    /**
     * Starts as an empty list, so it is not null when the JSON omits the key.
     */
    @SerializedName(
        value = "tradeTime",
        alternate = ["tradetime"]
    ) var tradeTime: List<TradetimeData> = arrayListOf()

    var tickSize: String = ""

    var tickValue: String = ""

    @SerializedName(value = "contractSize", alternate = ["contractsize"])
    var contractSize: String? = null

    @SerializedName(value = "marginCurrency", alternate = ["margin_currency"])
    var marginCurrency: String? = null

    @SerializedName(value = "profitCurrency", alternate = ["profit_currency"])
    var profitCurrency: String? = null

    // Only products whose enable flag is not "0" are searched, by symbol or any localized name
    fun isMatch(key: String): Boolean {
        return if (enable != "0") {
            // lowercase() uses the invariant locale, so case folding is the same on every device.
            // An empty key matches every enabled product, and a null multiLang leaves only the
            // symbol checked.
            symbol.lowercase().contains(key.lowercase()) || multiLang?.any {
                it?.lowercase()?.contains(key.lowercase()) ?: false
            } ?: false
        } else {
            false
        }
    }
}
