/*
 * The middle level of the email-check nesting holds its CheckEmailObj under obj, null by default.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class CheckEmailDataObj(
    var obj: CheckEmailObj? = null
)
