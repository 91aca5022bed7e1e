/*
 * Wraps a nested response whose data, obj and proclient flag may each be null.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class QueryUserIsProclientBean(
    val data: Data?
) : BaseBean() {

    @Keep
    data class Data(
        val obj: Obj?
    )

    @Keep
    data class Obj(
        val proclient: Boolean?
    )
}
