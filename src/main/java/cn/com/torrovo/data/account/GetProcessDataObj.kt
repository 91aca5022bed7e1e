/*
 * Holds one optional GetProcessObj in obj; @Keep stops code shrinking from removing or renaming
 * it.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class GetProcessDataObj(
    var obj: GetProcessObj? = null
)
