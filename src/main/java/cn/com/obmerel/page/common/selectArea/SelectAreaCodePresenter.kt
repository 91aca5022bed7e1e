/*
 * Loads area codes for an ISelectAreaView. It shows loading, asks the model to subscribe an
 * observer, and records the subscription in mRxManager. When the response arrives, it hides
 * loading and either passes the list to the view or toasts the server message.
 */
package cn.com.obmerel.page.common.selectArea

import cn.com.obmerel.data.account.SelectCountryNumberBean
import unnamed.BaseObserver
import unnamed.ToastUtils
import unnamed.sy1

class SelectAreaCodePresenter: SelectAreaCodeContract.Presenter() {
    override fun getAreaCode() {
        mView?.showLoading()
        mModel?.getAreaCode(object: BaseObserver<SelectCountryNumberBean>() {
            override fun onSubscribe(sy: sy1?) {
                mRxManager.add(sy)
            }

            override fun onNext(data: SelectCountryNumberBean) {
                handleResult(data)
            }

            fun handleResult(data: SelectCountryNumberBean) {
                mView?.hideLoading()
                // Only resultCode V00000 counts as success; a missing data or obj still reaches
                // the view as an empty list, so the view is always called on success.
                if (data.resultCode == "V00000") {
                    mView?.let {
                        it.showAreaCodes(data.data?.obj ?: emptyList())
                    }
                } else {
                    ToastUtils.show(data.msgInfo)
                }
            }

            override fun onError(e: Throwable?) {
                // Loading is hidden after the base error handling runs; the view receives no list
                // on failure.
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }
}
