/*
 * Extends BaseBean with a nullable list of ShareOrderData in obj.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class PendingOrdersBean(
    val obj: List<ShareOrderData>?
): BaseBean()
