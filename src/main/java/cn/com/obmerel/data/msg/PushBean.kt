package cn.com.obmerel.data.msg

import androidx.annotation.Keep

import java.io.Serializable

/**
 * 推送参数
 */
@Keep
data class PushBean(

    var regulator: String? = null,

    var openType: String? = null,

    var viewType: String? = null,

    /**
     * URL链接地址
     */
    var urls: PushUrl? = null,

    /**
     * URL链接标题
     */
    var titles: PushTitle? = null,
    var title: String? = null,

    /**
     * URL链接参数
     */
    var param: PushParam? = null,
    /**
     * 返回状态码
     */
    var status: String = "-1",
    var accountStep: String? = null,
    var eventId: String? = null,
    var product: String? = null,
) : Serializable
