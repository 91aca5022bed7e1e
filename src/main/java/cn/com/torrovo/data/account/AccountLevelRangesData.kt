/*
 * Carries an account ID, actual leverage as text, and LevelRange entries; every field defaults to
 * null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.trade.LevelRange

@Keep
data class AccountLevelRangesData(
    var accountId: String? = null,
    var actualLeverage: String? = null,
    var levelRanges: List<LevelRange>? = null,
)
