/*
 * Holds one live stream's details: cover, URLs, stream key, planned and actual times, status, and
 * virtual viewer and like counts.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

/**
 * Only id has no default and is non-null, so it must always be given; every other field falls back
 * to null.
 */
@Keep
data class LiveInfoDetailBean(
    val channel: String? = null,
    val coverPicture: String? = null,
    val extractionServerUrl: String? = null,
    val id: Int,
    val introduction: String? = null,
    val isDisplay: String? = null,
    val ivestreamTitle: String? = null,
    val liveStatus: Int? = null,
    val messageNode: String? = null,
    val planEndTime: String? = null,
    val planStartTime: String? = null,
    val playbackUrl: String? = null,
    val startTime: String? = null,
    val streamKey: String? = null,
    val virtualCount: Int? = null,
    val virtualLikeCount: Int? = null
)
