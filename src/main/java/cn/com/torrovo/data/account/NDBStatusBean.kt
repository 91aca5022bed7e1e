/*
 * Response extending BaseBean whose optional nested Data carries a single integer status.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

/**
 * ndb status
 */
@Keep
data class NDBStatusBean(
    val data: Data?,
) : BaseBean() {
    @Keep
    data class Data(
        val status: Int,
    )
}
