/*
 * Contract pairing an abstract presenter that loads and saves real-account info with a model
 * reusing the cache contract's model.
 */
package cn.com.torrovo.page.user.openAccountForth

import cn.com.torrovo.page.user.openAccountFirst.OpenAccountCacheContract
import unnamed.BasePresenter

interface OpenAcountForthContract {

    abstract class Presenter : BasePresenter<Any?, Any?>() {
        abstract fun saveRealInfo()
        abstract fun getRealInfo()
    }

    interface Model : OpenAccountCacheContract.Model

}
