package cn.com.torrovo.signals.stSignal.presenter

import unnamed.ApiCallback
import unnamed.BaseModel
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

/**
 * MVP contract of the provider-to-public screen: accepting the conditions, reading them, and
 * becoming a public signal provider. The presenter reads its view and model through casts.
 */
interface StSignalProviderContract {

    interface ConditionModel : BaseModel {
        fun conditionAccepted(tag: String, ll: ApiCallback<*>): Disposable

        fun publicTradeCondition(tag: String, ll: ApiCallback<*>): Disposable

        fun stSignalUpgrade(tag: String, ll: ApiCallback<*>): Disposable
    }

    abstract class ConditionPresenter : BasePresenter<Any?, Any?>() {
        abstract fun conditionAccepted()

        abstract fun publicTradeCondition()

        abstract fun stSignalUpgrade()
    }
}
