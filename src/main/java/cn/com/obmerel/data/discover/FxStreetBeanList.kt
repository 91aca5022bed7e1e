/*
 * Serializable holder of FxStreetBaseData items, with the list defaulting to null when omitted.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FxStreetBeanList constructor(
    val datas: List<FxStreetBaseData>? = null,
) : Serializable
