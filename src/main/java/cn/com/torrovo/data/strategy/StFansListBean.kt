/*
 * Describes one fan entry, with every field a nullable string.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

@Keep
data class StFansListBean(
    val avatar: String?,
    val nickname: String?,
    val stUserId: String?,
    val tenantId: String?
)
