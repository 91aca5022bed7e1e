/*
 * Middle layer that nests a nullable ResetAccountDetail under the obj field.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class ResetAccountData(
    var obj: ResetAccountDetail?
)
