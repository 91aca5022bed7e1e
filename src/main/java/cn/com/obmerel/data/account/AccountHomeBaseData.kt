/*
 * Holds a nested account-home model reached as data, then obj, then myHome, with each level
 * nullable. mt4AccountId is a nullable String here, unlike the Int in AccountHomeData.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
class AccountHomeBaseData : BaseBean() {
    var data: Data? = null

    @Keep
    class Data {
        var obj: Obj? = null
    }

    @Keep
    class Obj {
        var myHome: MyHome? = null
    }

    @Keep
    class MyHome {
        var pic: String? = ""// 头像
        var userNickName: String? = ""
        var accountType: Int = 0
        var mt4AccountId: String? = ""
        var isIB: Boolean? = false//是不是ib
        var facebookStatus: Int = 0 //facebook授权状态
    }
}
