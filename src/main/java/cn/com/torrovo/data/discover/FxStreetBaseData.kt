/*
 * Holds one news item with every field nullable; publish time appears both as a String and a Long.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FxStreetBaseData (
    val id: String?,
    val newsTitle: String?,
    val summary: String?,
    val newsReads: String?,
    val pubTimeStamp: String?,
    val newsContent: String?,
    val pubTime: Long?
):Serializable
