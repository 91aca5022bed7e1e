package cn.com.obmerel.data.enums

import androidx.annotation.Keep

//登录状态enum state
@Keep
enum class EnumLoginStatus {
    /**
     * Ordinals rise from NEVER to LOGIN_COPY_TRADING in declaration order.
     */
    NEVER,//未参与过交易平台
    LOGGED_IN,//只登录过
    LOGIN_DEMO,//登录并开通过Demo账户
    LOGIN_LIVE,//登录并开通过Live账户
    LOGIN_COPY_TRADING//登录过并开通跟单账户
}
