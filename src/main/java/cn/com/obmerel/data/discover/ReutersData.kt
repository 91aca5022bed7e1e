/*
 * Wraps one nullable PageData under obj, which stays reassignable after construction.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
data class ReutersData(
    var obj: PageData?,
)
