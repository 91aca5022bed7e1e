/*
 * Nullable obj wrapper holding user info; @Keep preserves names for reflection.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class DepositUserInfoData(
    var obj: DepositUserInfoObj?,
)
