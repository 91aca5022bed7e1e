/*
 * Holds the SMS code result as obj, nested under TelSmsBeanData.data.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class TelSmsBeanObj(
    val obj: TelSmsBean? = null
)
