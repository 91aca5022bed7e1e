/*
 * Declares the contract between a model of remote requests and its presenter. Each Model call
 * takes a parameter map and a BaseObserver and returns a Disposable. The Presenter's actions take
 * no arguments, apart from checkEmail.
 */
package cn.com.obmerel.page.user.openAccountFirst

import java.util.HashMap

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface OpenAccountCacheContract {
    interface Model : BaseModel {
        /**
         * The first four calls take String-valued maps, while saveRealInfo, getRealInfo and
         * checkEmail take Any-valued maps, so only those three accept non-string values.
         */
        fun getSelectData(map: HashMap<String, String>, baseObserver: BaseObserver) : Disposable
        fun getEmploymentData(map: HashMap<String, String>, baseObserver: BaseObserver) : Disposable
        fun getFinanceData(map: HashMap<String, String>, baseObserver: BaseObserver) : Disposable
        fun getPlatFormAccountTypeCurrency(map: HashMap<String, String>, baseObserver: BaseObserver): Disposable
        fun saveRealInfo(map: HashMap<String, Any>, baseObserver: BaseObserver) : Disposable
        fun getRealInfo(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable
        fun checkEmail(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable
    }

    /**
     * Subclasses must implement saveRealInfo and getRealInfo. The other open methods have empty
     * bodies, so calling one that is not overridden does nothing.
     */
    abstract class Presenter : BasePresenter() {
        open fun getListData() {}
        open fun getPlatFormAccountTypeCurrency() {}
        open fun getTradingInfo() {}
        abstract fun saveRealInfo()
        abstract fun getRealInfo()
        open fun checkData() {}
        open fun checkEmail(email:String) {}
    }
}
