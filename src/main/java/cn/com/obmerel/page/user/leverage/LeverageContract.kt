/*
 * Declares the three network calls the model makes and the operations the activity triggers on the
 * presenter. Each model call takes a parameter map and an observer that receives the response.
 * saveLeverage takes only string values, and queryUserIsProClient, unlike the other two, returns
 * no Disposable.
 */
package cn.com.obmerel.page.user.leverage

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.depositcoupon.QueryUserIsProclientBean
import cn.com.obmerel.data.trade.LeverageBean
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface LeverageContract {

    interface Model : BaseModel {
        fun saveLeverage(
            map: HashMap<String,String>,
            observer: BaseObserver<BaseBean>,
        ): Disposable

        fun getLeverage(
            map: HashMap<String, Any>,
            observer: BaseObserver<LeverageBean>,
        ): Disposable

        fun queryUserIsProClient(
            map: HashMap<String, Any>,
            observer: BaseObserver<QueryUserIsProclientBean>,
        )
    }

    abstract class Presenter : BasePresenter() {
        abstract fun getLeverage()
        abstract fun saveCurrentLeverage(selectLeverage: String, agreed: Boolean)
        abstract fun selectLeverage()
        abstract fun queryProClient()
    }
}
