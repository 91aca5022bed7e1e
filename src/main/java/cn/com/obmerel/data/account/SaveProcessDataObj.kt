/*
 * Middle layer that holds one nullable SaveProcessObj between the response and its fields.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class SaveProcessDataObj (
    var obj: SaveProcessObj? = null
)
