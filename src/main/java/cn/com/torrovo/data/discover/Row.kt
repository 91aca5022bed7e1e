/*
 * Holds one entry of a discover list of live-stream rooms: channel, cover, times, playback URLs,
 * counts, plus layout fields such as height, width and section title. It has no logic of its own,
 * and every field is a mutable var except coverPicture.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming the class and its fields. Since every
 * parameter has a default, Kotlin also generates a no-argument constructor. Nullable fields
 * default to an empty string, zero, or -1 for liveStatus and itemType, while shareContent, height
 * and width cannot be null.
 */
@Keep
data class Row(
    // 直播间频道号
    var channel: String? = "",
    // 封面
    val coverPicture: String? = "",
    // 直播结束时间
    var endTime: String? = "",
    var extractionServerUrl: String? = "",
    // 详情id
    var id: Long? = 0,
    // 简介
    var introduction: String? = "",
    var isDisplay: String? = "",
    // 直播间标题
    var ivestreamTitle: String? = "",
    // 直播间状态
    var liveStatus: Int? = -1,
    var messageNode: String? = "",
    // 计划结束时间
    var planEndTime: String? = "",
    // 计划开始时间
    var planStartTime: String? = "",
    // 直播回放URL
    var playbackUrl: String? = "",
    var recRoadcastUrl: String? = "",
    var roomArn: String? = "",
    // 直播间ID
    var roomId: Long? = 0,
    var roomName: String? = "",
    var startTime: String? = "",
    // 直播时间长度字符串
    var strTimeLength: String? = "",
    var streamKey: String? = "",
    // 直播时间长度
    var timeLength: String? = "",
    var virtualCount: Long? = 0,
    var virtualLikeCount: Long? = 0,
    // 直播间标题的文字类型
    var titleType: String? = "",
    // 种类
    var itemType: Int? = -1,

    // 分享内容
    var shareContent: String = "",
    // 高度
    var height: Double = 0.0,
    // 宽度
    var width: Double = 0.0,
    // 分组标题 (the list's section header rows)
    var title: String? = "",
)
