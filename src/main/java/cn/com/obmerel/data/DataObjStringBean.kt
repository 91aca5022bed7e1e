/*
 * Bean nesting a nullable String under data.obj, plus inherited status fields.
 */
package cn.com.obmerel.data

import androidx.annotation.Keep

@Keep
data class DataObjStringBean(
    val data: Data? = null,
) : BaseBean() {
    @Keep
    data class Data(
        val obj: String? = null,
    )
}
