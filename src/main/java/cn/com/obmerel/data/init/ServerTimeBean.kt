/*
 * Nests a server time string as data.obj.st, and each layer is nullable, so reads need safe calls
 * at every step.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

/**
 * 服务器时间
 */
@Keep
data class ServerTimeBean(
    val data: Data?
) : BaseBean() {
    @Keep
    data class Data(
        val obj: Obj?
    )

    @Keep
    data class Obj(
        val st: String?
    )
}
