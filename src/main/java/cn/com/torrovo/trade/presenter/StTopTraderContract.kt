/*
 * Groups the three roles of the top-trader screen: a model that issues the network request, a view
 * told when data is ready, and a presenter, bound to both through BasePresenter, that loads
 * traders for a product name.
 */
package cn.com.torrovo.trade.presenter

import cn.com.torrovo.data.strategy.StSearchStrategyByProductBean
import okhttp3.RequestBody
import unnamed.ApiCallback
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.BaseView
import io.reactivex.disposables.Disposable

class StTopTraderContract {

    interface Model : BaseModel {

        fun getTopTraderDataNew(
            body: RequestBody,
            baseObserver: ApiCallback<StSearchStrategyByProductBean?>
        ): Disposable

    }

    /** The screen that lists the top traders: shown once the presenter's list is loaded. */
    interface View : BaseView {
        fun showData()
    }

    abstract class Presenter : BasePresenter<Model, View>() {

        abstract fun getTopTraderData(prodName: String)

    }

}
