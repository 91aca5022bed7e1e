/*
 * A single nullable flag for email status, which is null until set.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class CheckEmailExistData(
    var emailStatus: Boolean? = null
)
