package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
data class InAppInformationData(
    //自动关闭时间，单位s，默认为0,表示一直不关闭, 需要自己计时关闭
    var autoCloseTime: Long? = 0L,
    //图片展示位置
    var displayLocation: String? = "",
    //结束时间
    var endTime: String? = "",
    //图片描述
    var imgDesc: String? = "",
    //图片名称
    var imgName: String? = "",
    //图片跳转页面
    var imgRelevancy: String? = "",
    //图片类型;1:图片，2：纯文字
    var imgType: Int? = 0,
    //开始时间
    var startTime: String? = "",
    //点击图片url动作 个人中心和资产中心6，资产明细7，帮助中心8，存款记录9，取款记录11，  首页和交易页3,理财页1，资讯页4，我的页2
    var urlType: Int? = 0,
    //url类型跳h5 1 跳原生页面2 跳弹出层 3
    var urlTypeLayer: Int? = 0,
    //弹窗展示时间记录,这是一个记录，不是Json解析的字段
    var showTime: Long = 0,
)
