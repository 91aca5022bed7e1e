/*
 * Handles the server reply to an MT4/MT5 pending order sent by
 * `NewOrderPresenter.tradeOrdersPending`. It maps reply codes to view actions in the same order as
 * the market path and turns the numeric command into the confirmation label. It reads the
 * presenter's view, RxManager, product and volume when the reply arrives, so changes made to those
 * fields after sending show up in the result text.
 */
package cn.com.obmerel.trade.presenter

import cn.com.obmerel.R
import cn.com.obmerel.data.trade.NewOrderBean
import unnamed.SensorsTracker
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.EventBus
import unnamed.IntParser
import unnamed.ToastUtils

class PendingOrderCallback(
    private val startTime: Long,
    private val presenter: NewOrderPresenter,
    private val cmd: Int
) : BaseObserver<NewOrderBean>() {

    override fun onSubscribe(sy: Disposable) {
        presenter.mRxManager?.add(sy)
    }

    override fun onNext(t: NewOrderBean) {
        onOrderResult(t)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        SensorsTracker.getInstance().logFailure("-1", "open order", startTime)
        presenter.mView?.hideLoading()
    }

    /**
     * The first three codes return before the loading indicator is hidden further down. Those
     * branches rely on `mt4Login` or on the view's alert or prompt; only the remaining cases reach
     * `hideLoading` here.
     */
    fun onOrderResult(bean: NewOrderBean?) {

        if (bean?.getCode() == "10100051") {
            SensorsTracker.getInstance().logFailure(bean?.getCode().toString(), "open order", startTime)
            presenter.mt4Login(bean.getInfo())
            return
        }
        if (bean?.getCode() == "10500070") {
            SensorsTracker.getInstance().logFailure(bean?.getCode().toString(), "open order", startTime)
            presenter.mView?.showAlert()
            return
        }
        if (bean?.getCode() == "10500181") {
            SensorsTracker.getInstance().logFailure(bean?.getCode().toString(), "open order", startTime)
            presenter.mView?.showPrompt()
            return
        }

        presenter.mView?.hideLoading()
        if (bean?.getCode() == "10500173") {
            SensorsTracker.getInstance().logFailure(bean?.getCode().toString(), "open order", startTime)
            presenter.mView?.showMessage(bean.getInfo() ?: "")
            return
        }
        if (bean?.getCode() != "200") {
            SensorsTracker.getInstance().logFailure(bean?.getCode().toString(), "open order", startTime)
            ToastUtils.show(bean?.getInfo())
            return
        }

        val order = bean.getObj()?.getOrder()
        SensorsTracker.getInstance().logSuccess("open order:#$order", "open order", startTime)
        EventBus.getDefault().post("change_of_pending_order")
        // Command 5 and any value not listed fall to the else branch, which labels the order "Sell
        // Stop".
        val orderText = when (cmd) {
            2 -> {
                "Buy Limit"
            }
            3 -> {
                "Sell Limit"
            }
            4 -> {
                "Buy Stop"
            }
            6 -> {
                "Buy Stop Limit"
            }
            7 -> {
                "Sell Stop Limit"
            }
            else -> {
                "Sell Stop"
            }
        }
        // The volume is parsed back to a double for display, so "2" is shown as "2.0".
        val content =
            "${presenter.productData?.getSymbol()} ${IntParser.toDoubleSafe(
                presenter.volumeParam, 0.0
            )} ${presenter.mView?.context?.getString(R.string.lot)}" +
                    "\n$orderText\n${presenter.mView?.context?.getString(R.string.order_number)} #$order"
        presenter.mView?.showOrderPlaced(
            presenter.context.getString(R.string.order_placed),
            content
        )
    }
}
