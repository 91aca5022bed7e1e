/*
 * Response bean holding an optional String at data.obj, plus the inherited BaseBean fields.
 */
package cn.com.torrovo.data

import androidx.annotation.Keep

@Keep
data class DataObjStringBean(val data: Data? = null): BaseBean() {
    @Keep
    data class Data(
        val obj: String? = null,
    )
}
