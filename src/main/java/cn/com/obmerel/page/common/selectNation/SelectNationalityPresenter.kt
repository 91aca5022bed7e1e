/*
 * Loads the grouped nationality list for an ISelectNationalityView. It shows loading, asks the
 * model to subscribe an observer, and records the subscription in mRxManager so its disposable is
 * tracked with the presenter. When the response arrives, it hides loading and either passes the
 * groups to the view or toasts the server message.
 */
package cn.com.obmerel.page.common.selectNation

import cn.com.obmerel.data.account.SelectNationalityBean
import unnamed.BaseObserver
import unnamed.ToastUtils
import unnamed.sy1

class SelectNationalityPresenter: SelectNationalityContract.Presenter() {
    override fun getNationalityData() {
        mView?.showLoading()
        mModel?.getNationalityData(object: BaseObserver<SelectNationalityBean>() {
            override fun onSubscribe(sy: sy1?) {
                mRxManager.add(sy)
            }

            override fun onNext(data: SelectNationalityBean) {
                handleResult(data)
            }

            fun handleResult(data: SelectNationalityBean) {
                mView?.hideLoading()
                // Only resultCode V00000 counts as success; a missing data or obj still reaches
                // showNationalityList as an empty list, which leaves the activity's searchable
                // copy unchanged.
                if (data.resultCode == "V00000") {
                    mView?.let {
                        it.showNationalityList(data.data?.obj ?: emptyList())
                    }
                } else {
                    ToastUtils.show(data.msgInfo)
                }
            }

            // A failure hides loading; the request is not re-sent here.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

        })
    }
}
