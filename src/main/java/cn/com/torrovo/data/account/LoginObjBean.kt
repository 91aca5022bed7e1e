package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class LoginObjBean(
    var userId: String?,                //用户id
    var token: String?,                 //用户token，有此属性则登录态
    var xtoken: String,                 //用户安全token
    var countryCode: String?,           //区号
    var code: String?,                  //邀请码
    var userTel: String?,               //用户手机号
    var email: String?,                 //邮箱地址
    var userNick: String?,              //用户昵称
    var pic: String?,                   //用户头像
    var fastCloseState: String?,        //一键平仓状态，默认关闭1开启2
    var status: String?,                //账户审核状态(0:未提交 1:审核中 2:审核通过 3:审核拒绝)
    var accountMN: LoginUserInfoBean?,  //用户信息
    var regulator: String?,             //监管机构
    var twoFactorUser: Boolean?,         //是否开启双重认证
    val emailEventID: String?,
    val crmUserId: String?,
    var fastCloseCopyOrder: String?,     //一键平仓跟单状态，默认关闭1开启2
    var orderConfirmation: String?,            //订单确认
    var needAuthOptList: List<String>?,
    var validateType: Int?,              //行情权益申请 1：获取申请状态，2：行情权益申请，3：获取验证码，4：验证码二次验证
    var screenShare: String?,              //screenShare详情页录屏标识,1开启2关闭
    val userRegion: String?, //属地
    val accountRegion: String?, //账户地区
    val countryId: String? = null, //区号Id
)
