/*
 * Handles the response to the pending order that NewOrderPresenter.tradeOrdersPending sends,
 * reaching back into that presenter for its view, Rx manager and form fields. orderType is the
 * command code 2–7 computed there, and it is used only to label the success dialog.
 */
package cn.com.torrovo.trade.presenter

import cn.com.torrovo.R
import cn.com.torrovo.data.trade.NewOrderBean
import unnamed.ApiCallback
import unnamed.NumberUtil
import unnamed.ToastUtil
import unnamed.TradeLogger
import org.greenrobot.eventbus.EventBus
import io.reactivex.disposables.Disposable

import unnamed.ToastUtils
/**
 * class Callback of Pending order
 */
class PendingOrderCallback(
    private val startTime: Long,
    private val presenter: NewOrderPresenter,
    private val orderType: Int
) : ApiCallback<NewOrderBean>() {
    /**
     * Registers the subscription with the presenter's mRxManager, as the presenter's own callbacks
     * do.
     */
    override fun onSubscribe(d: Disposable) {
        presenter.mRxManager?.add(d)
    }

    override fun onResult(baseBean: NewOrderBean?) {
        // Codes 10100051, 10500070 and 10500181 each return before the hideNetDialog call below.
        // Code 10500173 and any other non-200 code, null included, are handled after it.
        if (baseBean?.code == "10100051") {
            TradeLogger.logFailure(baseBean.code.toString(), "open order", startTime)
            presenter.mView?.showMarketClosedDialog(baseBean.info)
            return
        }
        if (baseBean?.code == "10500070") {
            TradeLogger.logFailure(baseBean.code.toString(), "open order", startTime)
            presenter.mView?.showInsufficientFundsDialog()
            return
        }
        if (baseBean?.code == "10500181") {
            TradeLogger.logFailure(baseBean.code.toString(), "open order", startTime)
            presenter.mView?.showRepeatOrderDialog()
            return
        }
        presenter.mView?.hideNetDialog()
        if (baseBean?.code == "10500173") {
            TradeLogger.logFailure(baseBean.code.toString(), "open order", startTime)
            presenter.mView?.showSlTpErrorDialog(baseBean.info ?: "")
            return
        }
        if (baseBean?.code != "200") {
            TradeLogger.logFailure(baseBean?.code.toString(), "open order", startTime)
            ToastUtils.show(baseBean?.info)
            return
        }
        // The code is "200" here, so baseBean is non-null. Success is logged and the pending-list
        // event posted before the dialog text is built.
        val order = baseBean.obj?.order
        TradeLogger.logSuccess("open order:#$order", "open order", startTime)
        EventBus.getDefault().post("change_of_pending_order")
        // Maps the command code to a label, e.g. 4 gives "Buy Stop"; an unknown value falls back
        // to "Sell Stop".
        val actionLabel = when (orderType) {
            2 -> {
                "Buy Limit"
            }
            3 -> {
                "Sell Limit"
            }
            4 -> {
                "Buy Stop"
            }
            5 -> {
                "Sell Stop"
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
        val symbolName = presenter.productData?.symbol
        // Lots are parsed to a number, so "0.10" prints as 0.1.
        val lots = NumberUtil.parseDouble(presenter.volumeParam)
        val lotUnit = presenter.mView?.getViewContext()?.getString(R.string.lot)
        val orderNumberLabel = presenter.mView?.getViewContext()?.getString(R.string.order_number)
        val placedMessage = "$symbolName $lots $lotUnit\n$actionLabel\n$orderNumberLabel #$order"
        presenter.mView?.showOrderPlacedDialog(presenter.getContext().getString(R.string.order_placed), placedMessage)
    }

    /**
     * Same handling as in the presenter: the failure is logged under "-1" and the dialog is
     * hidden.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        TradeLogger.logFailure("-1", "open order", startTime)
        presenter.mView?.hideNetDialog()
    }
}
