/*
 * Models the account-home fields absent from AccountHomeBaseData, such as leverage, URLs, mp
 * pictures and adverts, under the same data, obj, myHome nesting. Its ProfileAdvertData is a
 * separate type from the one in AccountHomeData, though it has the same fields.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.msg.PushBean

@Keep
class AccountHomeOtherData : BaseBean() {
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
        var mpPic: String? = null// mp头像
        var mpProfilePic: String? = null// mp个人中心头像
        var leverage: Int = 0
        var referFriendUrl: String? = ""//推荐一个朋友
        var missionCenterUrl: String? = null//任务中心
        var vantageRewardUrl: String? = null//vantage礼品的h5界面
        var isShowMp: Boolean? = null
        var advert: List<ProfileAdvertData>? = null
        var currency: String? = ""
        var isShowReferFriend: Boolean = false
    }

    @Keep
    class ProfileAdvertData {
        var imgUrl: String = ""
        var appJumpDefModel: PushBean? = null
        var eventId: String = ""
    }
}
