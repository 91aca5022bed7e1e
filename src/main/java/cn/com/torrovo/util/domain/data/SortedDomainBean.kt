package cn.com.torrovo.util.domain.data

import androidx.annotation.Keep

/**
 * 排序后的域名bean
 *
 * 属性说明
 * @param refreshInterval 刷新频率
 * @param lastUpdateTime  上次更新时间(时间戳)
 * @param mediaUrls       媒体资源的URL列表
 * @param enable          是否启用优选域名
 * @param data            具体内容数据
 * @param resourceData    资源域名配置数据
 */
@Keep
data class SortedDomainBean(
    // 刷新频率
    var refreshInterval: Long?,
    // 上次更新时间(时间戳)
    var lastUpdateTime: Long?,
    var mediaUrls: List<String>? = null,
    var enable: Boolean = false,
    var data: MutableMap<String, List<SortedBizDomainBean>>? = null,
    var resourceData: Map<String, List<SortedBizDomainBean>>? = null,
)
