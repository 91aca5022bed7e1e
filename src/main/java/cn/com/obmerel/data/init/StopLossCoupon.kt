/*
 * Holds a coupon's image list, title and target, all nullable.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
data class StopLossCoupon(

    // 图片列表
    val imgs: List<String>?,

    // 标题
    val title: String?,

    val target: String?
)
