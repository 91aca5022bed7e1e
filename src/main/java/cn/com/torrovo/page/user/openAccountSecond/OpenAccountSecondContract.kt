/*
 * Declares the data layer and presenter for the second account-opening step. The Model fetches or
 * saves cached real-account data from a parameter map and returns a Disposable. The Presenter adds
 * an overridable no-op saveAddressInfo hook.
 */
package cn.com.torrovo.page.user.openAccountSecond

import cn.com.torrovo.data.account.RealAccountCacheBean
import cn.com.torrovo.page.user.openAccountFirst.OpenAccountCacheContract
import unnamed.ApiObserver
import unnamed.BaseModel
import io.reactivex.disposables.Disposable

interface OpenAccountSecondContract {
    interface Model : BaseModel {
        fun saveRealInfo(
            map: HashMap<String, Any>,
            observer: ApiObserver<RealAccountCacheBean>
        ): Disposable

        fun getRealInfo(map: HashMap<String, Any>, observer: ApiObserver<RealAccountCacheBean>): Disposable
    }

    abstract class Presenter : OpenAccountCacheContract.Presenter() {
        open fun saveAddressInfo() {}
    }
}
