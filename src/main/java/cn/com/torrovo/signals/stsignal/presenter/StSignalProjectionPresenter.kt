/*
 * Fetches a signal's chart projection for the logged-in user and passes it to the view.
 * chartProjection shows loading, calls the model with the signal id and session user id, and
 * registers the subscription with mRxManager. Loading is hidden on both error and success. Data is
 * shown only when the response code is "200" and data is non-null.
 */
package cn.com.torrovo.signals.stSignal.presenter

import cn.com.torrovo.data.account.STSignalProjectionItemBean
import cn.com.torrovo.signals.stsignal.presenter.StSignalContract
import unnamed.ApiCallback
import io.reactivex.disposables.Disposable
import unnamed.UserSession

class StSignalProjectionPresenter : StSignalContract.ProjectionPresenter() {

    override fun chartProjection(signalId: String) {
        mView?.showLoading()
        mModel?.chartProjection(signalId, UserSession.getUserId(), object : ApiCallback<Any?>() {
            override fun onSuccess(data: Any?) {
                // The nullable cast accepts a null result, but a non-null object of another type
                // throws ClassCastException here.
                handleProjection(data as STSignalProjectionItemBean?)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            fun handleProjection(bean: STSignalProjectionItemBean?) {
                mView?.hideLoading()
                // A null bean also returns here, because null never equals "200". After this check
                // bean is smart-cast to non-null.
                if ("200" != bean?.code) {
                    return
                }
                bean.data?.let { mView?.showProjection(it) }
            }
        })
    }
}
