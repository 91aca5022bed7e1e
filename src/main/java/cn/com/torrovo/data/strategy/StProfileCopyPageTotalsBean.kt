/*
 * Holds a nullable string total for each of pending, approved and rejected.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

@Keep
data class StProfileCopyPageTotalsBean(
    val pending: String?,//待处理
    val approved: String?,//已通过
    val rejected: String?,//已拒绝
)
