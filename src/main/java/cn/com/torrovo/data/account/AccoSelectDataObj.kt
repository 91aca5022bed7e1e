/*
 * Mutable wrapper around one AccoSelectObj, which is null until set.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class AccoSelectDataObj(
    var obj: AccoSelectObj? = null,
)
