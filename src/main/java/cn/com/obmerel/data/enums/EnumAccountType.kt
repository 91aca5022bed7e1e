/*
 * Names the three MT4 sign-in modes: trading, read-only, or no password.
 */
package cn.com.obmerel.data.enums

import androidx.annotation.Keep

@Keep
enum class EnumAccountType {
    TRADE,//MT4交易账户登录
    ONLY_READ,//MT4只读账户登录
    NO_PASS//MT4账号登录，没有密码
}
