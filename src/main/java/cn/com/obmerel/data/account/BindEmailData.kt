/*
 * Links BindEmailBean to its nullable BindEmailObj, the data.obj level.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class BindEmailData(
    var obj: BindEmailObj?
)
