/*
 * Describes an account by ID, currency, platform, trading software type and nickname; each field
 * is a read-only String defaulting to null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class AccountBean(
    //账户ID
    val accountId: String? = null,
    //账户币种
    val currency: String? = null,
    //平台标识
    val serverId: String? = null,
    //平台类型
    val platform: String? = null,
    //账户交易软件类型
    val accountDealType: String? = null,
    //用户昵称
    val userNickname: String? = null
)
