/*
 * Extends BaseBean itself and holds a nullable list of PromoEventData.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class EventListData(
    var obj: List<PromoEventData>?,
) : BaseBean()
