/*
 * Pairs a showClose string with reusable ImgQueryBean.DataObj event entries.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
data class ImgAdvertInfoObj(
    val showClose: String? = null,
    val eventsList: List<ImgQueryBean.DataObj>? = null
)
