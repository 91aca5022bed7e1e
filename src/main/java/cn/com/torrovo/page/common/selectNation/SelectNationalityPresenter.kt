/*
 * Loads the nationality groups for the view. It shows loading and asks the model; on success it
 * hides loading and then either passes the groups to showNationalities or shows the server's
 * message as a toast.
 */
package cn.com.torrovo.page.common.selectNation

import cn.com.torrovo.data.account.SelectNationalityBean

import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.SelectNationalityView
import unnamed.ToastUtil

import unnamed.ToastUtils
class SelectNationalityPresenter : SelectNationalityContract.Presenter() {
    override fun getNationalityData() {
        (mView as SelectNationalityView?)?.showLoading()
        (mModel as SelectNationalityContract.Model?)?.getNationalityData(object : ApiObserver<SelectNationalityBean>() {
            fun handleBean(bean: SelectNationalityBean) {
                (mView as SelectNationalityView?)?.hideLoading()
                // Only this result code counts as success, and a null data or obj becomes an empty
                // list, so the view is still called.
                if (bean.resultCode == "V00000") {
                    (mView as SelectNationalityView?)?.showNationalities(
                        bean.data?.obj ?: emptyList()
                    )
                } else {
                    // Any other code shows msgInfo as a toast and leaves the lists untouched.
                    ToastUtils.show(bean.msgInfo)
                }
            }

            override fun onHandleSuccess(data: SelectNationalityBean) {
                handleBean(data)
            }

            override fun onAddDisposable(hc: Disposable) {
                // Each subscription is added to mRxManager.
                mRxManager.add(hc)
            }

            // A failure hides loading; the request is not re-sent here.
            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as SelectNationalityView?)?.hideLoading()
            }
        })
    }
}
