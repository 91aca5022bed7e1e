/*
 * Declares the presenter and model contracts for the trade settings screen. The model wraps four
 * server calls, each taking a BaseObserver for its result and returning a Disposable.
 */
package cn.com.obmerel.page.tradesetting

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

class TradeSettingContract {
    abstract class Presenter : BasePresenter() {
        abstract fun setFastClose(isChecked: Boolean)
        abstract fun publicTradeCondition()
        /**
         * The default body does nothing, so only an overriding presenter reacts to the public
         * trades switch.
         */
        open fun setPublicTrades(isChecked: Boolean) {}
    }

    interface Model : BaseModel {
        fun systemSetting(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable
        fun publicTradeCondition(accountId: String, baseObserver: BaseObserver): Disposable
        fun stopSignal(accountId: String, baseObserver: BaseObserver): Disposable
        fun openSignal(
            stUserId: String,
            baseObserver: BaseObserver,
        ): Disposable
    }
}
