/*
 * Pairs a letterName with SelectNationalityObjDetail entries; Java-serializable, both default
 * null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class SelectNationalityObj(
    var letterName:String? = null,
    var list:MutableList<SelectNationalityObjDetail>? = null
):java.io.Serializable
