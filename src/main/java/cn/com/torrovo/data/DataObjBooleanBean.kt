/*
 * Response bean holding an optional Boolean at data.obj, plus the inherited BaseBean fields.
 */
package cn.com.torrovo.data

import androidx.annotation.Keep

@Keep
data class DataObjBooleanBean(val data: Data? = null): BaseBean(){
    @Keep
    data class Data(
        val obj: Boolean?= null,
    )
}
