/*
 * Describes one fan entry; every field is nullable, so callers must handle missing values.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep

@Keep
data class StFansListBean(
    val avatar: String?,
    val nickname: String?,
    val stUserId: String?,
    val tenantId: String?,
)
