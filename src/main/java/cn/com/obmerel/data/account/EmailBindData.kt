/*
 * Holds the nullable EmailBindObj nested inside EmailBindBean's data field; null by default.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class EmailBindData(
     var obj: EmailBindObj? = null
)
