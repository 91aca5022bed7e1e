/*
 * Nests a single string st under data.obj inside a BaseBean, and every level is nullable.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class ServerTimeBean(
    val data: Data?
): BaseBean(){
    @Keep
    data class Data(
        val obj: Obj?
    )

    @Keep
    data class Obj(
        val st: String?
    )
}
