/*
 * Holds the nullable BindEmailObj found in BindEmailBean's data field.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class BindEmailData(
    var obj: BindEmailObj?
)
