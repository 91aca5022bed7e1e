/*
 * Innermost layer, reached as AccoSelectData.data.obj, holding four nullable mutable
 * AccoSelectItem lists, each defaulting to null.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class AccoSelectObj(
    var accountGenderList: MutableList<AccoSelectItem>? = null,
    var accountTitleList: MutableList<AccoSelectItem>? = null,
    var accountIdTypeList: MutableList<AccoSelectItem>? = null,
    var accountPoaTypeList: MutableList<AccoSelectItem>? = null,
)
