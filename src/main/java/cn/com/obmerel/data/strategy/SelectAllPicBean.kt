/*
 * Nests an optional list of picture entries, each an id and a url, inside a BaseBean.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class SelectAllPicBean(
    val `data`: Data? = null
):BaseBean(){
    @Keep
    data class Data(
        val obj: List<Obj>? = null
    )
    @Keep
    data class Obj(
        val id:Int?=null,
        val url: String?=null
    )
}
