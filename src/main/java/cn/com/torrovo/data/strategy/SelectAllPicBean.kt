/*
 * Response wrapper nesting an optional list of picture entries.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class SelectAllPicBean(val data : Data? = null):BaseBean(){
    @Keep
    data class Data(val obj :List<Obj>? = null)
    @Keep
    data class Obj(val id : Int? = null, val url : String? = null)
}
