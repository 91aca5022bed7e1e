package cn.com.obmerel.data.discover

import androidx.annotation.Keep

/**
 * Property names double as JSON keys, including ivestreamTitle, so renaming breaks parsing. id is
 * the only field required and non-null.
 */
@Keep
data class LiveInfoDetailBean(
    val channel: String? = null,// 频道
    val coverPicture: String? = null,// 直播展示图
    val extractionServerUrl: String? = null,// 直播拉流地址
    val id: Int,// 直播id
    val introduction: String? = null,// 直播简介
    val isDisplay: String? = null,// 是否显示
    val ivestreamTitle: String? = null,// 直播标题
    val liveStatus: Int? = null,// 直播状态如：预告、直播中、点播
    val messageNode: String? = null,// 直播间弹幕（消息节点）
    val planEndTime: String? = null,// 计划结束时间
    val planStartTime: String? = null,// 计划开始时间
    val playbackUrl: String? = null,// 录播地址
    val startTime: String? = null,// 直播开始时间
    val streamKey: String? = null,// 推流码
    val virtualCount: Int? = null,
    val virtualLikeCount: Int? = null// 直播点赞数
)
