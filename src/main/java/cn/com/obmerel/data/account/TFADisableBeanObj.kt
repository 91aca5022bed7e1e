/*
 * Holds the disable result as obj, nested under TFADisableBeanData.data.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class TFADisableBeanObj(
    val obj: TFADisableBean? = null
)
