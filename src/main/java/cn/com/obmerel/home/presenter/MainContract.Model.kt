/*
 * Declares the main screen's contract. Every Model method takes its parameters and a BaseObserver,
 * and all of them except queryUserIsProclient, which returns nothing, also return sy1. Most take a
 * HashMap<String, Any>. A few take a single value instead, such as an Int type, a nullable code, a
 * nullable request body or a String, and getServerBaseUrl takes only the observer. Presenter
 * methods take at most one argument, so implementations build request parameters from their own
 * state, as the calendar presenters do.
 */
package cn.com.obmerel.home.presenter

import cn.com.obmerel.data.enums.EnumLinkSkipState
import cn.com.obmerel.data.msg.PushParam
import okhttp3.RequestBody
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.sy1

interface MainContract {
     interface Model : BaseModel {
         /**
          * 请求逻辑写在这,返回结果是通过观察者
          */
         fun updateLastActionTime(map: HashMap<String, Any>, observer: BaseObserver):sy1

         /**
          * 广告弹窗检查
          */
         fun popWindow(map:HashMap<String,Any>,observer: BaseObserver):sy1

         /**
          * 上传addressProof判断
          */
         fun needUploadAddressProof(map:HashMap<String,Any>,observer: BaseObserver):sy1

         fun addressproofWithrawNeedUploadIdPoaProof(map:HashMap<String,Any>,observer: BaseObserver):sy1

         /**
          * 检测app版本更新
          */
         fun checkAppVersion(map: HashMap<String, Any>,observer: BaseObserver):sy1

         /**
          * 检测maintenance
          */
         fun checkMaintain(type: Int,observer: BaseObserver):sy1

         /**
          * The only method keyed by HashMap<String, String>, so callers cannot put non-string
          * values such as Int ids into this map.
          */
         fun queryMT4AccountState(map:HashMap<String,String>,observer: BaseObserver):sy1

         /**
          * mt4账户登陆
          */
         fun updateAccountLogin(map:HashMap<String,Any>,observer:BaseObserver):sy1

         /**
          * ST账户登录
          */
         fun updateStAccountLogin(map:HashMap<String,Any>,observer:BaseObserver):sy1

         /**
          * 推送点击数据上传
          */
         fun notificationMarketingClickCntUpdate(body: RequestBody?,observer:BaseObserver):sy1

         /**
          * 是否是ia,pl用户
          */
         fun queryUserIsProclient(map: HashMap<String, Any>,observer: BaseObserver )

         /**
          * 查询是否rebate或者st
          */
         fun isShowSt(code: String?,observer:BaseObserver):sy1

         /**
          * inApp信息请求
          */
         fun requestInAppInfo(map:java.util.HashMap<String,Any>,observer:BaseObserver):sy1

         /**
          * 通知记录添加
          */
         fun recordAdd(map:java.util.HashMap<String,Any>,observer:BaseObserver):sy1

         /**
          * 已认证，未认证，未认证但存款
          */
         fun checkDepositStatus(map:HashMap<String,Any>,observer:BaseObserver):sy1

         fun isH5Withdraw(map:HashMap<String,Any>,observer:BaseObserver):sy1

         fun mainEventImgQuery(map:HashMap<String,Any>,observer:BaseObserver):sy1

         fun promoTab(map:HashMap<String,Any>,observer:BaseObserver):sy1

         /**
          * Takes the switch value as a plain String rather than a map.
          */
         fun userCollectDataSwitch(value:String,observer: BaseObserver):sy1


         fun tradeSeason(map: HashMap<String, Any>, observer: BaseObserver):sy1

         fun userActionHasChanges(map: HashMap<String, Any>, observer: BaseObserver):sy1

         /**
          * 查询接口地址
          */
         fun getServerBaseUrl(observer: BaseObserver):sy1

         /**
          * Has the same signature as checkMaintain: an Int type and an observer rather than a map.
          */
         fun checkMaintenanceV2(type: Int,observer: BaseObserver):sy1
     }

    abstract class Presenter:BasePresenter(){
        abstract fun updateLastActionTime()
        abstract fun updateAccountLoginTime()

        abstract fun popWindow()

        abstract fun needUploadAddressProof()

        abstract fun checkAppVersion(showUpdate: Boolean)

        abstract fun checkMaintain(type: Int)

        /**
         * Overloaded with the EnumLinkSkipState version below; Kotlin picks by argument type, so
         * an Int and an enum value reach different implementations.
         */
        abstract fun queryMT4AccountState(accountType: Int)

        abstract fun updateAccountLogin()

        abstract fun initNotifition()

        /**
         * Receives the push parameters as nullable, matching the nullable RequestBody the model
         * accepts.
         */
        abstract fun notificationMarketingClickCntUpdate(pushParam: PushParam?)

        abstract fun queryUserIsProclient()

        abstract fun isShowSt()

        abstract fun queryMT4AccountState(linkSkipState: EnumLinkSkipState)

        abstract fun requestInAppInfo()

        /**
         * insId is nullable, so implementations need to handle a dismiss that has no id.
         */
        abstract fun inAppDismissReport(insId:String?)

        abstract fun checkDepositStatus()

        abstract fun mainEventImgQuery()

        abstract fun promoTab()

        abstract fun userCollectDataSwitch()

        abstract fun eventsAddClicksCount(insert:String)

        abstract fun tradeSeason()

        abstract fun userActionHasChanges()

        abstract fun checkMaintenance()
    }
}
