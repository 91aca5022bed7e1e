/*
 * Wraps a nullable list of PromoEventData as obj, extending BaseBean.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class EventListData(
    var obj: List<PromoEventData>?
): BaseBean()
