/*
 * Models the account home response as nested data classes. AccountHomeData extends BaseBean and
 * holds an Obj, which pairs a MyHome profile snapshot with a PushBean apply record. MyHome carries
 * account identity, display fields, feature flags and H5 jump URLs. Every class is marked @Keep so
 * R8/ProGuard does not strip or rename it or its fields.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.msg.PushBean

/**
 * Because every constructor parameter has a default, the JVM class also gets a no-argument
 * constructor. The data field is typed Obj directly.
 */
@Keep
data class AccountHomeData(
    var data: Obj? = null
) : BaseBean() {

    /**
     * Holds an Obj one level deeper. AccountHomeData.data refers to Obj directly rather than
     * through this wrapper.
     */
    @Keep
    data class Data(
        var obj: Obj? = null
    )

    /**
     * Both parts default to null, so callers must null-check myHome and accountApply separately.
     */
    @Keep
    data class Obj(
        var myHome: MyHome? = null,
        var accountApply: PushBean? = null,
    )

    /**
     * Fields from showWallet onward are val, so they can only be set through the constructor.
     * Nullable Boolean? flags such as isShowMp can be null, which is distinct from false.
     * telegramStatus defaults to 1, meaning shown when the value is absent.
     */
    @Keep
    data class MyHome(
        /**
         * 账户类型
         */
        var accountType: Int = 0,
        var facebookStatus: Int = 0,
        /**
         * 账户号
         */
        var mt4AccountId: String? = "",
        /**
         * 头像
         */
        var pic: String? = "",
        /**
         * 姓名
         */
        var userRealName: String? = "",
        /**
         * 用户名
         */
        var userNickName: String? = "",
        /**
         * crm user id
         */
        var crmUserId: String? = "",
        /**
         * 判断是否有入口申请IB
         */
        var isIB: Boolean? = false,
        /**
         * 是否显示推荐好友
         */
        var isShowReferFriend: Boolean? = false,
        /**
         * 推荐好友跳转H5地址
         */
        var referFriendUrl: String? = "",
        /**
         * 个人中心广告
         */
        var advert: MutableList<ProfileAdvertData>? = null,
        /**
         * 货币类型
         */
        var currency: String? = "",
        /**
         * 杠杆
         */
        var leverage: Int = 0,

        /**
         * 是否显示mp账户入口
         */
        var isShowMp: Boolean? = null,
        /**
         * mp账户头像小图
         */
        var mpProfilePic: String? = null,
        /**
         * mp头像
         */
        var mpPic: String? = null,

        /**
         * 积分跳转地址
         */
        var vantageRewardUrl: String? = null,
        /**
         * 任务中心
         */
        var missionCenterUrl: String? = null,


        //telegram展示逻辑   1 显示 ； 0 不显示
        var telegramStatus: Int? = 1,
        /**
         * 是否显示钱包充值
         */
        val showWallet: Boolean = false,
        /**
         * 钱包充值跳转地址
         */
        val walletUrl: String? = null,
        /**
         * 是否显示钱包划转2.0
         */
        val showWalletSsNew: Boolean = false,
        /**
         * 钱包划转2.0跳转地址
         */
        val h5WalletTransferUrl: String? = null,
        /**
         * 钱包托管划转跳转地址
         */
        val transferUrl: String? = null,
        /**
         * 是否有VIP专属客服页
         */
        val hasVipCustomerService: Boolean = false,
        /**
         * 是否有VIP服务页
         */
        val hasVipService: Boolean = false,
        /**
         * VIP服务FAQ页跳转链接
         */
        val vipServiceJumpUrl: String? = null,
        /**
         * 是否显示优惠券
         */
        val showCoupon: Boolean = false,
    )
}
