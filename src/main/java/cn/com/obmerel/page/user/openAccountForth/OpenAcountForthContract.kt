/*
 * Contract for this step: the model adds nothing to the shared cache model, and presenters must
 * implement getRealInfo and saveRealInfo.
 */
package cn.com.obmerel.page.user.openAccountForth

import cn.com.obmerel.page.user.openAccountFirst.OpenAccountCacheContract
import unnamed.BasePresenter

class OpenAcountForthContract {
    interface Model: OpenAccountCacheContract.Model{

    }

    abstract class Presenter: BasePresenter(){

        abstract fun getRealInfo()

        abstract fun saveRealInfo()
    }
}
