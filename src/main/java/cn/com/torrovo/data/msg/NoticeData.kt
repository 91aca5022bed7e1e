/*
 * Holds a nullable list of notice entries, where every entry field is nullable and defaults to
 * null, so an absent value stays null.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
data class NoticeData(
    var obj: List<Obj>? = null
) {
    /**
     * As a data class, equality and copy cover all eight fields.
     */
    @Keep
    data class Obj(
        var id: Int? = null,
        var openType: Int? = null,
        var params: String? = null,
        var publishTime: String? = null,
        var refDataId: String? = null,
        var title: String? = null,
        var txtContent: String? = null,
        var url: String? = null
    )
}
