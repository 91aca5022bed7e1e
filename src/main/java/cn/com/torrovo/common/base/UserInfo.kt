package cn.com.torrovo.common.base

import androidx.annotation.Keep

@Keep
data class UserInfo(
    var userId: String? = "",//用户id
    var loginToken: String? = "", //登录的token
    var userType: Int? = -1, //用户类型 MLL * 0 IB * 1 交易员 * 2 普通用户 * 3 专家
    var accountType: String? = "", //账户状态 1 真实 2模拟
    var accountId: String? = "",  //交易账号id
    var currencyType: String? = "",  //币种
    var mt4Token: String? = "",  //交易账号唯一的token
    var mt4PWD: String? = "",  //交易账号密码
    var mt4State: String? = "",  //交易账号状态
    var countryCode: String? = "", //国家电话编码
    var areaCode: String? = "",
    var serverId: String? = "5",//交易账号服务器 （W1 = 101，W2 = 102，W3 = 103，OW1 = 104,sim = 105, MT5 = 5）
    var serverAccountId: String? = "",
    var masterPortfolioId: String? = "",
    var isSignal: String? = "", //1.是交易员账户 2.不是交易员（追随账户）
    var createdTime: String? = "",//注册时间yyyyMMddHHmmss
    var userTel: String? = "", //手机号
    var email: String? = "",
    var userNick: String? = "",
    var realName: String? = "", //用户真名
    var userPic: String? = "",
    var platform: String? = "",//交易平台 5：MT5;不是5：MT4
    var isFastClose: String? = "",//登录时的快速平仓开关，0：关；1：开
    var isOpenRealAccount: String? = "", //是否已经开通了真实账户
    var password: String? = "", //用户密码
    var openAccountType: Int? = -1,//账户类型 1.cent 2.standard 3.standardCNT
    var hasStAccount: Boolean? = false,//是否存在st账户，false：不存在
) {
    fun isLogin(): Boolean {
        // Only accountId decides login; userId and loginToken are not checked. Null or empty means
        // logged out.
        return !accountId.isNullOrEmpty()
    }

    /**
     * 是否为ST账户登录
     */
    fun isStLogin(): Boolean {
        // ST login is read from mt4State, not hasStAccount. The literal is compared first, so a
        // null state gives false.
        return "5" == this.mt4State
    }

    /**
     * 是否是MT5平台
     */
    fun isMt5(): Boolean {
        // Any platform other than "5", including null or empty, counts as MT4.
        return "5" == this.platform
    }

    fun isIB(): Boolean {
        // The default -1 and null are never IB.
        return this.userType == 0
    }


}
