package cn.com.torrovo.trade.presenter

import cn.com.torrovo.data.strategy.StSearchStrategyByProductBean
import okhttp3.RequestBody
import unnamed.ApiCallback
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.Disposable

class StTopTraderContract {

    interface Model : BaseModel {

        /**
         * Posts the JSON body and reports the result through baseObserver; the returned Disposable
         * cancels the request.
         */
        fun getTopTraderDataNew(
            body: RequestBody,
            baseObserver: ApiCallback<StSearchStrategyByProductBean>
        ): Disposable

    }

    abstract class Presenter : BasePresenter<Any?, Any?>() {

        /**
         * Loads top traders for one product name, replacing any previously shown list.
         */
        abstract fun getTopTraderData(prodName: String)

    }

}
