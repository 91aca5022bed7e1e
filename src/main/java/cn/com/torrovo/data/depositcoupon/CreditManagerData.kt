/*
 * Wraps a nullable, mutable list of CreditDetailObj entries in one holder.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class CreditManagerData(
    var obj: MutableList<CreditDetailObj>?
)
