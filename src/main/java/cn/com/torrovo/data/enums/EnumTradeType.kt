package cn.com.torrovo.data.enums

import androidx.annotation.Keep

/**
 * 多空类型：多单：买；空单：卖
 */
@Keep
enum class EnumTradeType(val value: String) {
    /**
     * 多单：买-0
     */
    BUY("0"),

    /**
     * 空单：卖-1
     */
    SELL("1")
}
