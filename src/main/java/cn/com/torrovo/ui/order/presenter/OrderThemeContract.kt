/*
 * Splits the work in two. The model runs the three account and activity requests from a parameter
 * map and an observer. The presenter's matching no-argument methods build those maps themselves
 * and send the results to the view.
 */
package cn.com.torrovo.ui.order.presenter

import io.reactivex.disposables.Disposable

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.DataObjBooleanBean
import cn.com.torrovo.data.trade.FreeOrdersBean
import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter

interface OrderThemeContract {
    interface Model : BaseModel {
        fun accountBalanceCheckReset(
            map: java.util.HashMap<String, Any>,
            vl: ApiObserver<DataObjBooleanBean>
        ): Disposable
        fun accountBalanceNegativeReset(
            map: java.util.HashMap<String, Any>,
            vl: ApiObserver<BaseBean>
        ): Disposable
        fun stockActivityStockListDetail(
            map: java.util.HashMap<String, Any>,
            vl: ApiObserver<FreeOrdersBean>
        ): Disposable
    }

    /**
     * Both type arguments of BasePresenter are Any?, so implementations cast mModel and mView to
     * concrete types before each use.
     */
    abstract class Presenter : BasePresenter<Any?, Any?>() {

        abstract fun accountBalanceCheckReset()
        abstract fun accountBalanceNegativeReset()
        abstract fun stockActivityStockListDetail()
    }

}
