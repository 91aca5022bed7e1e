/*
 * Declares the account-manager MVP contract. Model lists the network calls; each takes request
 * data and an ApiObserver and returns a Disposable. Presenter is a BasePresenter bound to this
 * Model and to AccountManagerView, and it lists the actions the screen triggers. Presenter methods
 * take UI context such as adapter type, list position or the selected AccountTradeBean. Model
 * methods take only maps, ids or bodies, so an implementing presenter must turn each action into
 * those request forms.
 */
package cn.com.torrovo.page.user.accountManager

import cn.com.torrovo.data.account.AccountListFirstObj
import cn.com.torrovo.data.account.AccountTradeBean
import okhttp3.RequestBody
import unnamed.AccountManagerView
import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable
import java.util.HashMap

interface AccountManagerContract {

    interface Model : BaseModel {
        fun queryAccountInfo(map: HashMap<String, Any>, apiObserver: ApiObserver<*>): Disposable

        /**
         * Takes just an account id instead of a parameter map.
         */
        fun queryAccountEquitList(accountId:String,apiObserver: ApiObserver<*>):Disposable

        fun accountUpgradeGroup(map: HashMap<String, Any>, apiObserver: ApiObserver<*>): Disposable

        fun queryDemoAccountList(map: HashMap<String, Any>, apiObserver: ApiObserver<*>): Disposable

        fun queryDemoAccount(map: HashMap<String, Any>, apiObserver: ApiObserver<*>): Disposable

        fun synDemo(map: HashMap<String, Any>, apiObserver: ApiObserver<*>): Disposable

        /**
         * Here, as in the two nickname calls, the map is String to String, so callers cannot put
         * non-string values in it.
         */
        fun queryMT4AccountType(map: HashMap<String, String>, apiObserver: ApiObserver<*>): Disposable

        fun getAccountFirst(map: HashMap<String, Any>, apiObserver: ApiObserver<*>): Disposable

        fun modifyStNickName(map: HashMap<String, String>, apiObserver: ApiObserver<*>): Disposable

        fun modifyNickName(map: HashMap<String, String>, apiObserver: ApiObserver<*>): Disposable

        fun stAccountAccMargin(accountId:String,apiObserver: ApiObserver<*>):Disposable

        /**
         * Takes a prebuilt RequestBody rather than a map, so the caller decides the encoding;
         * tradeAccountLogin works the same way.
         */
        fun stAccountLogin(body: RequestBody, apiObserver: ApiObserver<*>):Disposable

        fun accountOpeningGuide(map: HashMap<String, Any>, apiObserver: ApiObserver<*>):Disposable

        fun getCopyTradingDefaultImg(accountId: String, apiObserver: ApiObserver<*>): Disposable

        fun tradeAccountLogin(body: RequestBody, apiObserver: ApiObserver<*>):Disposable
    }

    /**
     * The type arguments tie every implementation to this Model and to AccountManagerView, which
     * BasePresenter then exposes to the subclass.
     */
    abstract class Presenter : BasePresenter<Model, AccountManagerView>(){
        abstract fun queryAccountEquitList()
        abstract fun queryDemoAccountList(openPop:Boolean)
        abstract fun queryAccountInfo(
            adapterType: Int,
            position: Int,
            bean: AccountTradeBean?,
        )
        /**
         * Default false lets callers omit the flag; queryMT4AccountType uses the same default.
         */
        abstract fun queryStAccountType(isSelectedCopyTrading:Boolean= false)
        abstract fun stAccountLogin(data: AccountTradeBean)
        abstract fun selectCommonAccount(data: AccountTradeBean)
        abstract fun selectSocialTradingAccount(data: AccountTradeBean)
        abstract fun synDemo(data: AccountTradeBean)
        abstract fun queryMT4AccountType(isSelectedCopyTrading:Boolean= false)
        abstract fun accountUpgradeGroup(clickPos: Int, mt4Account: String?)
        abstract fun getAccountFirst()
        /**
         * newNick is nullable, so implementations must decide what an absent nickname sends.
         */
        abstract fun modifyStNickName(data:AccountTradeBean,newNick:String?,position:Int)
        abstract fun modifyNickName(data:AccountTradeBean,newNick:String?,adapterType:Int,position:Int)
        abstract fun getStAccountInfo(data: AccountTradeBean,stToken:String)
        abstract fun accountOpeningGuide()
        abstract fun getCopyTradingDefaultImg()
        abstract fun dealFirstAccountData(data: AccountListFirstObj?)
    }
}
