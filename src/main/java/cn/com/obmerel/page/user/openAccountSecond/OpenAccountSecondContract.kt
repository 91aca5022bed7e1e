/*
 * Declares this step's model calls for getting and saving real-account info, each taking a
 * parameter map and a BaseObserver and returning sy1; the presenter extends the shared cache
 * presenter with a no-op saveAddressInfo.
 */
package cn.com.obmerel.page.user.openAccountSecond

import cn.com.obmerel.page.user.openAccountFirst.OpenAccountCacheContract
import java.util.HashMap
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.sy1

class OpenAccountSecondContract {

    interface Model: BaseModel {
        fun getRealInfo(params: HashMap<String, Any?>, observer: BaseObserver): sy1

        fun saveRealInfo(params: HashMap<String, Any?>, observer: BaseObserver): sy1
    }

    abstract class Presenter: OpenAccountCacheContract.Presenter() {

        open fun saveAddressInfo() {}
    }

}
