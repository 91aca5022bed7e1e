package unnamed

import cn.com.torrovo.data.BaseBean
import io.reactivex.disposables.Disposable
import okhttp3.RequestBody

/**
 * The older screen that changes a pending order (ModifyOrderActivity): the presenter sends the new
 * pending price, take profit and stop loss; the model makes the request.
 */
interface ModifyOrderContract {

    abstract class Presenter : BasePresenter<Model, ModifyOrderView>() {
        abstract fun tradeOrdersUpdate(tp: String, sl: String, pendingPrice: String)
    }

    interface Model : BaseModel {
        fun tradeOrdersUpdate(requestBody: RequestBody, callback: ResponseCallback<BaseBean>): Disposable
    }
}
