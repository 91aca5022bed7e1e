package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

/**
 * All values are nullable Strings, even equity, so parse before doing arithmetic.
 */
@Keep
data class StCopiersListBean(
    val avatar: String?,//头像
    val portfolioId: String?,//组合ID
    val nickname: String?,//昵称
    val masterTradeAccountNo: String?,//主账号
    val tradeAccountNo: String?, //从账号
    val equity: String?, // 跟单资产
    val currency: String?,// 币种
    val copyMode: String?,// 跟单方式
    val copyModeValue: String?,// 跟单方式对应的值
    val serverId: String?, //服务器id
)
