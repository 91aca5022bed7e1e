package cn.com.torrovo.signals.stSignal.presenter

import cn.com.torrovo.data.account.STSignalProjectionItemBean
import unnamed.ApiCallback
import unnamed.UserSession
import unnamed.za2

class StSignalProjectionPresenter : StSignalContract.ProjectionPresenter() {

    override fun chartProjection(signalId: String) {
        mView?.showLoading()
        mModel?.chartProjection(signalId, UserSession.getUserId(), object : ApiCallback() {
            override fun onSuccess(data: Any?) {
                handleProjection(data as STSignalProjectionItemBean?)
            }

            override fun onSubscribe(d: za2) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                // Loading must be hidden here too, since handleProjection never runs on error.
                super.onError(e)
                mView?.hideLoading()
            }

            fun handleProjection(bean: STSignalProjectionItemBean?) {
                mView?.hideLoading()
                // A null bean or any code other than "200" ends here silently; loading is already
                // hidden and nothing is shown.
                if ("200" != bean?.code) {
                    return
                }
                bean.data?.let { mView?.showProjection(it) }
            }
        })
    }
}
