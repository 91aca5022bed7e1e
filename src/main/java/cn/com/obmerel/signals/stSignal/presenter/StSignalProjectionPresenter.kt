/*
 * Fetches projection chart data for one signal and passes it to the view. q2 is called on the view
 * before the request, and U2 is called on both the reply path and the error path. Only a "200"
 * reply with non-null data reaches j2.
 */
package cn.com.obmerel.signals.stSignal.presenter

import cn.com.obmerel.data.account.STSignalProjectionItemBean
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.UserManager

/**
 * ststrategy
 *
 */
class StSignalProjectionPresenter : StSignalContract.ProjectionPresenter() {

    override fun chartProjection(signalId: String) {
        mView?.q2()
        // There is no login check here, unlike the invest presenter. A missing token simply falls
        // back to an empty string.
        mModel?.chartProjection(signalId, UserManager.d().e().l() ?: "", object :
            BaseObserver<STSignalProjectionItemBean>() {
            override fun b(bean: STSignalProjectionItemBean?) {
                mView?.U2()
                handleResult(bean)
            }

            override fun c(sy: Disposable) {
                mRxManager.a(sy)
            }

            override fun onError(e: Throwable) {
                // super.onError runs first and U2 after it, so the error path ends with the same
                // view call as a reply.
                super.onError(e)
                mView?.U2()
            }

            private fun handleResult(bean: STSignalProjectionItemBean?) {
                // Codes other than "200", and a null bean, are dropped without any message. The
                // view has only received U2.
                when (bean?.code) {
                    "200" -> {
                        bean.data?.let {
                            mView?.j2(it)
                        }
                    }

                    else -> {

                    }
                }
            }

        })
    }
}
