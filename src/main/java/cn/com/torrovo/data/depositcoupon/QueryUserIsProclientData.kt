/*
 * Response extending BaseBean that carries a nullable object with a nullable proClient flag.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class QueryUserIsProclientData(
    val data: Obj?
):BaseBean() {
    @Keep
    data class Obj(
        val proClient: Boolean?
    )
}
