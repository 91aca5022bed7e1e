/*
 * Bean nesting a nullable Boolean under data.obj, plus inherited status fields.
 */
package cn.com.obmerel.data

import androidx.annotation.Keep

@Keep
data class DataObjBooleanBean(
    val data: Data? = null,
) : BaseBean() {
    @Keep
    data class Data(
        val obj: Boolean? = null,
    )
}
