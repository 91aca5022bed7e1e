/*
 * Extends BaseBean; nullable data leads to EventListData, which holds PromoEventData items.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class EventListBean(
    var data: EventListData?,
) : BaseBean()
