/*
 * Extends BaseBean with a PromoData in data; a plain class, not a data class.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
class LivePromoBean(val data: PromoData):BaseBean()
