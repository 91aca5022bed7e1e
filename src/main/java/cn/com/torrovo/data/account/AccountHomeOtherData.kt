/*
 * Models the second account home response, nested under nullable data, obj and myHome. It carries
 * currency, leverage, referral, mission and reward links, MP images and a list of profile adverts.
 * Each advert pairs an image URL and event id with a PushBean.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.msg.PushBean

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
        var currency: String = ""
        var leverage: Int = 0
        var isShowReferFriend: Boolean = false
        var referFriendUrl: String = ""
        var missionCenterUrl: String? = null
        var vantageRewardUrl: String? = null
        var isShowMp :Boolean? = null
        var mpPic : String? = null
        var mpProfilePic : String? = null
        /**
         * The list can be null as well as empty, so both cases need handling before iterating.
         */
        var advert: List<ProfileAdvertData>? = null
    }

    @Keep
    class ProfileAdvertData {
        var imgUrl: String = ""
        var appJumpDefModel: PushBean? = null
        var eventId: String = ""
    }
}
