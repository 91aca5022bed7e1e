/*
 * Holds a nullable mutable list of Obj records whose fields all default to null, so both classes
 * construct with no arguments.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

@Keep
data class NoticeData(var obj: MutableList<Obj>? = null) {
    @Keep
    data class Obj(
        var id:Int? = null,
        var openType:Int? = null,
        var params:String? = null,
        var publishTime:String? = null,
        var refDataId:String? = null,
        var title:String? = null,
        var txtContent:String? = null,
        var url:String? = null,
    )
}
