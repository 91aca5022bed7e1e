package cn.com.torrovo.page.user.leverage

import io.reactivex.disposables.Disposable

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.depositcoupon.QueryUserIsProclientData
import cn.com.torrovo.data.trade.LeverageBean
import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.LeverageView

/**
 * Each Model call subscribes a request and reports through the ApiObserver; the returned Disposable
 * handle lets the caller dispose it.
 */
interface LeverageContract {

    interface Model : BaseModel {

        // 查询当前用户是否是 proclient
        fun queryUserIsProClient(map: HashMap<String, Any>, vl: ApiObserver<QueryUserIsProclientData>)

        // 查询杠杆倍数
        fun getLeverage(map: HashMap<String, Any>, vl: ApiObserver<LeverageBean>): Disposable

        // 修改杠杆
        fun saveLeverage(map: HashMap<String, String>, vl: ApiObserver<BaseBean>): Disposable

    }

    /**
     * Drives LeverageView through Model. saveCurrentLeverage also takes whether the conditions box
     * is ticked.
     */
    abstract class Presenter : BasePresenter<Model, LeverageView>() {
        // 查询当前用户是否是 proclient
        abstract fun queryProClient()

        // 查询杠杆倍数
        abstract fun getLeverage()

        // 修改杠杆倍数
        abstract fun saveCurrentLeverage(selectLeverageStr: String, checked: Boolean)

        // 选择杠杆倍数
        abstract fun selectLeverage()

    }
}
