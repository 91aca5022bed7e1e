/*
 * Pairs a nullable mutable FxStreetBaseData list with a non-null nextKey that defaults to empty.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FxStreetBeanList(
    val dataList: MutableList<FxStreetBaseData>? = null,
    val nextKey: String =""
):Serializable
