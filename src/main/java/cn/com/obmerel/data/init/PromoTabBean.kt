/*
 * Extends BaseBean with a nullable nested data object holding one nullable promoTab flag.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class PromoTabBean(
    val data: Data?
) : BaseBean() {
    @Keep
    data class Data(
        val promoTab: Boolean?
    )
}
