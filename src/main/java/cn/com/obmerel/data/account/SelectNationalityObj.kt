/*
 * Groups nationality entries under a letter name; both fields are mutable and default to null.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SelectNationalityObj(
    var lettername: String? = null,
    var list: MutableList<SelectNationalityObjDetail>? = null,
):Serializable
