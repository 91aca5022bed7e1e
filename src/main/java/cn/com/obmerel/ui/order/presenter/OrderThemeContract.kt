/*
 * Pairs an abstract presenter bound to OrderThemeView with the model interface it calls, with one
 * method per request in each. Presenter methods take no arguments and gather their own inputs. The
 * model versions take a ready parameter map plus an observer and return a Disposable for that
 * request.
 */
package cn.com.obmerel.ui.order.presenter

import java.util.HashMap
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable
import unnamed.OrderThemeView

interface OrderThemeContract {
    abstract class Presenter:BasePresenter<Model,OrderThemeView>(){
        /**
         * 检查账户余额是否可重置
         */
        abstract fun accountBalanceCheckReset()
        /**
         * 重置账户负余额
         */
        abstract fun accountBalanceNegativeReset()
        /**
         * 获取股票活动列表详情
         */
        abstract fun stockActivityStockListDetail()

    }

    interface Model: BaseModel {
        /**
         * 检查账户余额是否可重置
         */
        fun accountBalanceCheckReset(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable
        /**
         * 重置账户负余额
         */
        fun accountBalanceNegativeReset(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable
        /**
         * 获取股票活动列表详情
         */
        fun stockActivityStockListDetail(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

    }
}
