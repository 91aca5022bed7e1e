/*
 * Holds one product's quote and trading settings as mutable, serializable fields, each with a
 * default value. Raw bid and ask floats sit beside display strings such as bidUi and askUi, and
 * digits holds the price's decimal places. isMatch filters products for search: an inactive
 * product never matches, and otherwise the key is compared case-insensitively with the symbol,
 * then with the multi-language names.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.value

@Keep
class ShareProductData : Serializable {
    var pips = 0
    var bid = 0f
    var ask = 0f
    var rose = 0f
    var multiLang: List<LanguageItem>? = null
    var description : String? = null
    var currency : String? = null
    var margin_currency : String? = null
    var profit_currency : String? = null
    var leverage : String? = null
    var contractsize : String? = null
    var marginpercent : String? = null
    var stopslevel : String? = null
    var minvolume : String? = null
    var digits  = 0// 价格小数点
    var gtc : String? = null
    var askType = 0
    var bidType = 0
    var open = 0f
    var maxprice = 0f
    var minprice = 0f

    var lasttime : String = "0"//最后更新时间
    var bidUi : String = ""//买入价UI
    var askUi : String = ""//卖出价UI
    var roseUi : String = ""//涨跌UI
    var spreadUi : String = ""
    var lastTimeUi : String = ""//最后更新时间UI
    var symbol : String = ""
    var isOptionSelected = false//符号选中
    var marketClose : Boolean = false //是否休市

    //买卖价的原始值
    var originalAsk = 0f
    var originalBid = 0f

    var img_url : String = ""
    var refresh : Boolean = false

    var enable: String = "0" // 是否激活

    var margininit = ""
    var marginmodel = ""
    var maxvolume = "" // 最大下单数量
    var stepvolume = ""
    var stoplossmodel = "" //止损模式
    /**
     * Defaults to an empty list rather than null, so callers can iterate it without a null check.
     */
    var tradetime: List<TradetimeData> = arrayListOf() // 当前品种交易时间

     var tickSize: String = ""
     var tickValue: String = ""

    var marginlock = ""

    var swap = ""
    var swapbuy = ""
    var swapsell = ""
    var swapmodel = ""

    /**
     * 根据商品名称/symbol匹配数据（不区分大小写）
     * @param key 搜索关键词
     * @return 是否匹配成功
     */
    fun isMatch(key : String ): Boolean{
        // This is an exact string check: only "0" marks a product inactive, and any other enable
        // value lets matching go on.
        if(enable == "0"){// 未激活
            return false
        }

        // Both sides are lowercased before the substring test, so key "usd" matches symbol
        // "EURUSD", and an empty key matches every active product.
        return this.symbol.lowercase().contains(key.lowercase())
                //多语言名称也参与匹配
                || this.multiLang?.any { it.name?.lowercase()?.contains(key.lowercase()).value() }.value()
    }
}
