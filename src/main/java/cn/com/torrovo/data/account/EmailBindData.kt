/*
 * Holds a single optional EmailBindObj, which defaults to null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class EmailBindData(
    var obj: EmailBindObj? = null,
)
