/*
 * Immutable news item with every field nullable; @Keep stops shrinking from renaming fields, and
 * Serializable lets instances be Java-serialized.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FxStreetBaseData constructor(
    val id: String?,
    val newsTitle: String?,
    val summary: String?,
    val newsReads: String?,
    val pubTimeStamp: String?,
    val newsContent: String?,
    val pubTime: Long?,
) : Serializable
