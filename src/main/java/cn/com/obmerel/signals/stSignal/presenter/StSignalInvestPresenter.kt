/*
 * Requests the market-order list for masterPortFolioId and reacts to the reply. A "200" code hands
 * the view to ApiResponseHandler. Any other code, or a null bean, shows the reply's message as a
 * toast.
 */
package cn.com.obmerel.signals.stSignal.presenter

import cn.com.obmerel.data.init.StPositionOrdersBean
import unnamed.ApiResponseHandler
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.ToastUtils
import unnamed.UserManager

/**
 * ststrategy
 */
class StSignalInvestPresenter : StSignalContract.StSignalInvestPresenter() {


    /**
     * Sent as the portfolio id on each request and read when getInvestData runs. It stays empty
     * until a caller sets it.
     */
    var masterPortFolioId = ""

    override fun getInvestData() {
        // The token stays empty unless the UserManager check passes, and the request is sent
        // either way.
        var token = ""
        if (UserManager.d().g().E()) {
            token = UserManager.d().e().l() ?: ""
        }
        mModel?.stTradeListOrderStToken(token, "MARKET", masterPortFolioId, object : BaseObserver<StPositionOrdersBean>() {
            override fun b(bean: StPositionOrdersBean?) {
                handleResult(bean)
            }

            override fun c(sy: Disposable) {
                mRxManager.a(sy)
            }

            private fun handleResult(bean: StPositionOrdersBean?) {
                when (bean?.code) {
                    "200" -> {
                        ApiResponseHandler.a(mView)
                    }

                    else -> {
                       // A null bean or a null message gives an empty toast text.
                       val msg = bean?.msg?:""
                        ToastUtils.a(msg)
                    }
                }
            }

        })
    }



}
