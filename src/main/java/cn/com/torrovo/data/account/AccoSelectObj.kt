/*
 * Holds four nullable mutable lists of AccoSelectItem; each defaults to null, so readers must
 * check before iterating.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class AccoSelectObj(
    var accountGenderList: MutableList<AccoSelectItem>? = null,
    var accountTitleList: MutableList<AccoSelectItem>? = null,
    var accountIdTypeList: MutableList<AccoSelectItem>? = null,
    var accountPoaTypeList: MutableList<AccoSelectItem>? = null
)
