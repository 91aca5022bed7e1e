/*
 * Holds one optional TFADisableBean under obj, which defaults to null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class TFADisableBeanObj(
    val obj: TFADisableBean? = null,
)
