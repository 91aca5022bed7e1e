/*
 * Loads area codes for the view. It shows loading, asks the model, and on success hides loading
 * and passes the group list to showAreaCodes.
 */
package cn.com.torrovo.page.common.selectArea

import cn.com.torrovo.data.account.SelectCountryNumberBean
import cn.com.torrovo.data.account.SelectCountryNumberObj
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.SelectAreaCodeView
import unnamed.ToastUtil

import unnamed.ToastUtils
class SelectAreaCodePresenter : SelectAreaCodeContract.Presenter() {

    override fun getAreaCode() {
        (mView as SelectAreaCodeView?)?.showLoading()
        (mModel as SelectAreaCodeContract.Model?)?.getAreaCode(object : ApiObserver<SelectCountryNumberBean>() {
            override fun onSubscribe(d: Disposable) {
                // The disposable is registered with mRxManager so this request is tracked with the
                // presenter's other subscriptions.
                mRxManager.add(d)
            }

            override fun onNext(mData: SelectCountryNumberBean) {
                (mView as SelectAreaCodeView?)?.hideLoading()
                // Any result code other than "V00000" shows msgInfo as a toast and skips
                // showAreaCodes.
                if (mData.resultCode != "V00000") {
                    ToastUtils.show(mData.msgInfo)
                    return
                }

                // A null data field becomes an empty list, so showAreaCodes still runs and builds
                // empty adapters.
                val listData: List<SelectCountryNumberObj?> =
                    mData.data ?: emptyList()

                (mView as SelectAreaCodeView?)?.showAreaCodes(listData as List<SelectCountryNumberObj>)
            }

            // On error, loading is hidden only after the base handling runs.
            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as SelectAreaCodeView?)?.hideLoading()

            }
        })
    }
}
