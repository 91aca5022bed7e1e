/*
 * Pairs a presenter whose getTopTraderData takes a product name with a model whose
 * getTopTraderDataNew takes a built request body and observer and returns sy1.
 */
package cn.com.obmerel.trade.presenter

import cn.com.obmerel.data.strategy.StSearchStrategyByProductBean
import okhttp3.RequestBody
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.TopTraderView
import unnamed.sy1

interface StTopTraderContract {

    abstract class Presenter : BasePresenter<Model, TopTraderView>() {
        abstract fun getTopTraderData(prodName: String)
    }

    interface Model : BaseModel {
        fun getTopTraderDataNew(requestBody: RequestBody, baseObserver: BaseObserver<StSearchStrategyByProductBean?>): sy1
    }
}
