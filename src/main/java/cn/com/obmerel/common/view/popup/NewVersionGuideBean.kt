/*
 * Holds one guide page's data; every field is nullable with a default, and @Keep protects it from
 * code shrinking.
 */
package cn.com.obmerel.common.view.popup

import androidx.annotation.Keep

@Keep
data class NewVersionGuideBean(
    val description: String? = "",
    val id: Int? = 0,
    val imgUrl: String? = "",
    val name: String? = "",
    val seq: Int? = 0,
)
