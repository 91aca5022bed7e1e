/*
 * Handles the response to an order-modification request. Each emitted value is cast to BaseBean
 * and routed by its code. Every branch logs the outcome against the request's startTime and
 * updates the presenter's TradeView. On code "200" it also broadcasts "change_of_open_order"
 * through EventBus. The subscription is registered with the presenter's mRxManager, so the
 * presenter holds its Disposable.
 */
package cn.com.torrovo.trade.presenter

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.init.ShareOrderData
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import unnamed.TradeLogger
import unnamed.TradeView
import unnamed.ToastUtil

import unnamed.ToastUtils
class ModifyOrderCallback(
    val orderData: ShareOrderData?,
    val startTime: Long,
    val presenter: OpenTradesPresenter
) : ApiObserver<Any>() {
    override fun onNext(t: Any) {
        // The cast expects a BaseBean; an emission of any other type makes it throw.
        handleResult(t as BaseBean)
    }

    override fun onSubscribe(d: Disposable) {
        // Putting the Disposable in the presenter's mRxManager keeps this request's subscription
        // with the presenter that started it.
        presenter.mRxManager.add(d)
    }

     fun handleResult(bean: BaseBean){
        // The codes are compared as strings. Codes other than "10100051", "10500173" and "200"
        // fall to the generic branch, which logs an error and toasts info.
        when (bean.code) {
            "10100051" -> {
                // 日志
                TradeLogger.logError(
                    "modify order:#${orderData?.order}", "${bean.code}", "modify", startTime
                )
                (presenter.mView as? TradeView)?.showMessage(bean.info)
            }
            "10500173" -> {
                (presenter.mView as? TradeView)?.hideProgress()
                // 日志
                TradeLogger.logError(
                    "modify order:#${orderData?.order}", "${bean.code}", "modify", startTime
                )

                (presenter.mView as? TradeView)?.showErrorMessage(bean.info.orEmpty())
            }
            "200" -> {
                // 日志
                TradeLogger.logSuccess(
                    "modify order:#${orderData?.order}", "modify", startTime
                )
                (presenter.mView as? TradeView)?.hideProgress()
                ToastUtils.show(bean.info)
                // Listeners for the plain string event "change_of_open_order" hear about the
                // modification only on the "200" path.
                EventBus.getDefault().post("change_of_open_order")
            }
            else -> {
                // 日志
                TradeLogger.logError(
                    "modify order:#${orderData?.order}", "${bean.code}", "modify", startTime
                )
                (presenter.mView as? TradeView)?.hideProgress()
                ToastUtils.show(bean.info)
            }
        }
    }

    override fun onError(e: Throwable) {
        // A failure with no response body is logged with code "-1", because there is no server
        // code to report.
        super.onError(e)
        // 日志
        TradeLogger.logError(
            "modify order:#${orderData?.order}", "-1", "modify", startTime
        )
        (presenter.mView as? TradeView)?.hideProgress()
    }
}
