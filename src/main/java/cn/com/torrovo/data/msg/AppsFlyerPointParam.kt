package cn.com.torrovo.data.msg

import androidx.annotation.Keep

// 定义打点事件的参数数据类
@Keep
data class AppsFlyerPointParam(
    val Is_Trading_User: String? = null, // 是否为交易用户
    val Is_Deposit_User: String? = null, // 是否为入金用户
    val Usertype: String? = null, // 用户类型
    val Country_name: String? = null, // 国家名称
    val Env: String? = null, // 环境
    val Match_ID: String? = null, // 匹配ID
    val Testapp: String? = null, // 测试应用
    val User_source: String? = null, // 用户来源
    val af_content_id: String? = null // 内容ID
)
