/*
 * Declares the account-manager contract. The Model side sends each request with a BaseObserver and
 * returns a Disposable; its inputs are parameter maps, a token string or a prebuilt RequestBody.
 * The Presenter side exposes actions that return nothing. Several Presenter actions take no map or
 * token even though the Model call of the same name needs one, so the caller never passes those
 * values in.
 */
package cn.com.obmerel.page.user.accountManager

import cn.com.obmerel.data.account.AccountListFirstObj
import cn.com.obmerel.data.account.AccountTradeBean
import okhttp3.RequestBody
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface AccountManagerContract {
    /**
     * Each call returns a Disposable so the request can be cancelled. Nickname, reset and MT4-type
     * calls take String-to-String maps, and the other map-based calls take String-to-Any maps.
     */
    interface Model : BaseModel {
        //模拟账户默认显示的货币类型接口
        fun queryDemoAccount(map : HashMap<String, Any>, baseObserver: BaseObserver) : Disposable

        //获取帐号列表接口
        fun queryAccountInfo(paramMap:HashMap<String, Any>, baseObserver: BaseObserver) : Disposable

        //手动开模拟账户列表
        fun queryDemoAccountList(map : HashMap<String, Any>, baseObserver: BaseObserver): Disposable

        //修改普通账号昵称接口
        fun modifyNickName(map : HashMap<String, String>, baseObserver: BaseObserver) : Disposable

        //修改跟单账号昵称接口
        fun modifyStNickName(map : HashMap<String, String>, baseObserver: BaseObserver) : Disposable

        //获取跟单账号用户资金
        fun stAccountAccMargin(stToken : String, baseObserver: BaseObserver) : Disposable

        //跟单账号登录
        fun stAccountLogin(requestBody : RequestBody, baseObserver: BaseObserver) : Disposable

        //交易账号登录
        fun tradeAccountLogin(body: RequestBody, baseObserver: BaseObserver) : Disposable

        //获取复制交易订单默认图标
        fun getCopyTradingDefaultImg(token: String, baseObserver: BaseObserver): Disposable

        /**
         * Takes only a token rather than a parameter map, like getCopyTradingDefaultImg.
         */
        fun queryAccountEquitList(token: String, baseObserver: BaseObserver): Disposable

        //重置模拟账号
        fun resetDemoAccount(map: HashMap<String, String>, baseObserver: BaseObserver): Disposable

        //获取登录第一次账户
        fun getAccountFirst(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable

        //点击同步开立模拟账号
        fun synDemo(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable

        //点击添加模拟账号
        fun addDemoAccount(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable

        //点击添加显示同步开立模拟账号和添加模拟账号的接口
        fun addAndDemoAccount(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable

        //开立真实账户/或者升级账户组
        fun accountOpeningGuide(map : HashMap<String, Any>, baseObserver: BaseObserver) : Disposable

        //升级账户组
        fun accountUpgradeGroup(paramMap:HashMap<String, Any>,baseObserver: BaseObserver) : Disposable

        //获取mt4账号类型
        fun queryMT4AccountType(map: HashMap<String, String>, baseObserver: BaseObserver): Disposable
    }

    abstract class Presenter: BasePresenter() {
        //查询跟单账户信息
        abstract fun getStAccountInfo(stToken: String, token: String)

        //模拟账户默认显示的货币类型接口
        abstract fun queryDemoAccount()

        //获取账号列表
        abstract fun queryAccountInfo(projectType: Int, type: Int, tradeBean: AccountTradeBean?)

        //手动开模拟账户列表
        abstract fun queryDemoAccountList(isRefresh: Boolean)

        //获取跟单账号类型
        abstract fun queryStAccountType(isRefresh: Boolean = false)

        //获取mt4账号类型
        abstract fun queryMT4AccountType(isRefresh: Boolean = false)

        /**
         * Takes the whole AccountTradeBean plus the same projectType and type pair as
         * queryAccountInfo, while the Model's modifyNickName accepts only a String-to-String map.
         */
        abstract fun modifyNickName(bean: AccountTradeBean, nick: String?, projectType: Int, type: Int)

        /**
         * Unlike modifyNickName, it takes projectType but no type argument.
         */
        abstract fun modifyStNickName(bean: AccountTradeBean, nickName: String?, projectType: Int)

        //跟单账号登录
        abstract fun stAccountLogin(stToken: String)

        /**
         * Takes no token, although the Model calls getCopyTradingDefaultImg and
         * queryAccountEquitList both require one.
         */
        abstract fun getCopyTradingDefaultImg()

        abstract fun queryAccountEquitList()

        //重置模拟账号
        abstract fun resetDemoAccount(datgoPwd: String)

        /**
         * Has the same signature as selectSocialTradingAccount, so which of the two is called
         * decides how the bean is handled.
         */
        abstract fun selectCommonAccount(accountTradeBean: AccountTradeBean)

        abstract fun selectSocialTradingAccount(accountTradeBean: AccountTradeBean)

        //开立真实账户/或者升级账户组
        abstract fun accountOpeningGuide()

        //升级账户组
        abstract fun accountUpgradeGroup(groupId : Int, groupName : String?)

        //处理'我的账户'返回的数据
        abstract fun dealFirstAccountData(data : AccountListFirstObj?)

        /**
         * Takes no arguments, while the Model's getAccountFirst needs a String-to-Any map.
         * dealFirstAccountData accepts a nullable AccountListFirstObj, so a null result can be
         * handed on for processing.
         */
        abstract fun getAccountFirst()

        //点击同步开立模拟账号
        abstract fun synDemo(tradeBean: AccountTradeBean)

        //点击添加模拟账号
        abstract fun addDemoAccount()

        //点击'添加模拟账号'页面的接口
        abstract fun addAndDemoAccount()
    }
}
