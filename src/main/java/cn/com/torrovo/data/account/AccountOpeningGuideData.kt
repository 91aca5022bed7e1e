/*
 * Wraps one nullable AccountOpeningGuideObj under the field obj.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class AccountOpeningGuideData(
    var obj: AccountOpeningGuideObj?
)
