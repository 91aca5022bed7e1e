/*
 * Holds the residence groups as a mutable list that may be null.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class ResidenceData (
    var obj: MutableList<ResidenceObj>? = null
)
