package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
data class InAppInformationData(
    var autoCloseTime: Long? = 0,   //自动关闭时间
    var displayLocation: String? = "",  //展示位置 FROW 首次登录展示 ALL每次应用启动展示
    var endTime: String? = "", //结束时间 时间戳
    var imgDesc: String? = "",  //图片描述 图片URL
    var imgName: String? = "", //图片名称
    var imgRelevancy: String? = "", //图片关联 0 h5 1 拎起原生页面
    var imgType: Int? = 0,  //图片类型 0 jpg 1 gif
    var startTime: String? = "",    //开始时间 时间戳
    var urlType: Int? = 0,     //0  外链地址  1 webView内部链接
    var urlTypeLayer: Int? = 0, //半层1   全成0
    var showTime: Long = 0 //间隔时间 分钟
)
