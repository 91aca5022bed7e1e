/*
 * A BaseBean whose required data wrapper holds an optional log URL and upload time.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class UserLogsData (
    val data: Data
) : BaseBean() {

    @Keep
    data class Data (
        val obj: Obj?
    )

    @Keep
    data class Obj (
        val logUrl: String?,
        val uploadTime: String?
    )
}
