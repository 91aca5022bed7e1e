/*
 * Nests the guide object one level down; obj may be null.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class AccountOpeningGuideData(
    var obj: AccountOpeningGuideObj?
)
