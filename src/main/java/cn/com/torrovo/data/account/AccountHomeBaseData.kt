/*
 * Models the account home response as nullable levels data, obj and myHome, so callers must
 * null-check each one; MyHome's fields start as empty strings or zero.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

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
        var userNickName: String = ""
        var mt4AccountId: String = ""
        var pic: String = ""
        var accountType: Int = 0
        /**
         * Unlike its neighbours this flag is nullable, so it can hold null as well as true or
         * false.
         */
        var isIB: Boolean? = false
        var facebookStatus: Int = 0
    }
}
