/*
 * Groups residence entries under one lettername; JvmField exposes both as plain Java fields.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
class ResidenceObj {
    @JvmField
    var lettername: String? = null
    @JvmField
    var list: MutableList<ResidenceObjList>? = null
}
