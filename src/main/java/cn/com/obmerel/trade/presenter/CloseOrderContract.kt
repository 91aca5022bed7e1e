/*
 * Declares a presenter whose closeOrder defaults openType to 1, a default that Kotlin applies to
 * overriding implementations too, and whose mt4Login takes a nullable string. The model's
 * closeOrder and bindMT4Login instead take request bodies and return sy1.
 */
package cn.com.obmerel.trade.presenter

import okhttp3.RequestBody
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.sy1

interface CloseOrderContract {

    abstract class Presenter : BasePresenter() {
        abstract fun closeOrder(openType: Int = 1)
        abstract fun mt4Login(requestBody: String?)
    }

    interface Model : BaseModel {
        fun closeOrder(requestBody: RequestBody, baseObserver: BaseObserver): sy1

        fun bindMT4Login(requestBody: RequestBody, baseObserver: BaseObserver): sy1
    }
}
