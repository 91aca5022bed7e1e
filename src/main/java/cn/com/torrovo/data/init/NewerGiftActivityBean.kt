package cn.com.torrovo.data.init

import androidx.annotation.Keep

/**
 * The show switches are strings holding "1" or "0", not booleans, and any field may be null.
 */
@Keep
data class NewerGiftActivityBean(
    var showBottom: String?,//是否展示新人礼金     1：展示   0：不展示
    var bottomPicUrl: String?,//banner图片url，若不为空，则展示到主框架的底部
    var showSide: String?,//侧边礼金开关    1：展示   0：不展示
    var sidePicUrl: String?,//侧边礼金bannerurl，若不为空，则侧边礼金banner展示
    @get:JvmName("isDirectJump")
    var isDirectJump: String?,//直接跳转
    var jumpUrl: String?,//原始跳转链接
    var jumpType: String?,//0：内部浏览器打开 1：外部浏览器打开
    var tcLink: String?//活动详情页面链接
)
