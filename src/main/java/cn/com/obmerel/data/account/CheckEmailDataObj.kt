/*
 * Middle layer of the email check, holding an optional CheckEmailObj that defaults to null.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class CheckEmailDataObj(
    var obj: CheckEmailObj? = null
)
