/*
 * Response extending BaseBean whose non-null data field holds a PromoData.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class LivePromoData(val data: PromoData) : BaseBean()
