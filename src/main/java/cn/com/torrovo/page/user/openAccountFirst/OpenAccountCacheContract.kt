/*
 * Declares the contract for the cached account-opening flow. Model lists the network calls. Each
 * call takes its request data and an observer, and returns a Disposable that cancels the request.
 * Presenter binds that model to an OpenAccountView.
 */
package cn.com.torrovo.page.user.openAccountFirst

import okhttp3.RequestBody
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.OpenAccountView
import io.reactivex.disposables.Disposable

class OpenAccountCacheContract {
    /**
     * Results arrive only through the observer's callbacks. The returned Disposable lets the
     * caller stop a pending request.
     */
    interface Model: BaseModel {
        fun saveRealInfo(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable
        fun getRealInfo(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable
        fun getPlatFormAccountTypeCurrency(map: HashMap<String,String>, baseObserver: BaseObserver<*>): Disposable

        fun getFinanceData(map: HashMap<String,String>, baseObserver: BaseObserver<*>): Disposable
        fun getEmploymentData( baseObserver: BaseObserver<*>): Disposable
        fun getSelectData(map: HashMap<String, String>, baseObserver: BaseObserver<*>): Disposable
        fun checkEmail(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable
    }

    /**
     * Every concrete presenter must implement saveRealInfo and getRealInfo. The other actions
     * default to empty bodies, so a step's presenter overrides only the ones its page uses.
     */
    abstract class Presenter :BasePresenter<OpenAccountCacheModel, OpenAccountView>(){
        abstract fun saveRealInfo()
        abstract fun getRealInfo()
        open fun getListData(){}
        open fun checkEmail(email: String?){}
        open fun getTradingInfo(){}
        open fun checkData(){}
        open fun getPlatFormAccountTypeCurrency(){}
    }
}
