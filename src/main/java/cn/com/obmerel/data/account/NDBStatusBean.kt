/*
 * BaseBean response whose nullable data holds a single integer status.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class NDBStatusBean(
    val data: Data?
) : BaseBean() {
    @Keep
    data class Data(
        val status: Int
    )
}
