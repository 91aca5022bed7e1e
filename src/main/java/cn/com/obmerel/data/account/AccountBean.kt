/*
 * Immutable bean of six nullable account strings, each defaulting to null, with no inherited
 * status fields.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class AccountBean(
    val accountId: String? = null,
    val currency: String? = null,
    val serverId: String? = null,
    val platform: String? = null,
    val accountDealType: String? = null,
    val userNickname: String? = null,
)
