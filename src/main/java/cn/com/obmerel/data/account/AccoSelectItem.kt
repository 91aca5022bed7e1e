/*
 * One entry with id, valueName and displayName; id defaults to -1.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class AccoSelectItem(var id: Int? = -1, var valueName: String? = null, var displayName: String? = null)
