/*
 * Models a fuller account-home shape reached as data, then obj, then myHome. Obj also carries an
 * accountApply PushBean, and MyHome holds URLs, flags and a list of advert entries. Every level is
 * nullable, so readers must null-check each step.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.msg.PushBean

@Keep
class AccountHomeData : BaseBean() {
    var data: Data? = null

    @Keep
    class Data {
        var obj: Obj? = null
    }

    @Keep
    class Obj {
        var myHome: MyHome? = null
        var accountApply: PushBean? = null
    }

    @Keep
    class MyHome {
        var pic: String? = ""// 头像
        var mpPic: String? = null// mp头像
        var mpProfilePic: String? = null// mp个人中心头像
        var userRealName: String? = ""
        var userNickName: String? = ""
        var accountType: Int = 0
        /**
         * This is a non-null Int defaulting to 0, unlike the nullable String in
         * AccountHomeBaseData.
         */
        var mt4AccountId: Int = 0
        var leverage: Int = 0
        var isIB: Boolean? = false//是不是ib
        var referFriendUrl: String? = ""//推荐一个朋友
        var missionCenterUrl: String? = null//任务中心
        var vantageRewardUrl: String? = null//vantage礼品的h5界面
        var isShowMp: Boolean? = null   //是否能看到mp入口
        var advert: List<ProfileAdvertData>? = null  //广告数据
        var currency: String? = ""
        /**
         * This is a non-null Boolean, so it reads false by default rather than null as isShowMp
         * can.
         */
        var isShowReferFriend: Boolean = false//是否显示推荐好友的入口
        var facebookStatus: Int = 0 //facebook授权状态
    }

    @Keep
    class ProfileAdvertData {
        var imgUrl: String = ""
        var appJumpDefModel: PushBean? = null
        var eventId: String = ""
    }
}
