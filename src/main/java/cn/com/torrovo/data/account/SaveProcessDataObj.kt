/*
 * Holds one optional SaveProcessObj in obj, null by default.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class SaveProcessDataObj(
    var obj: SaveProcessObj? = null
)
