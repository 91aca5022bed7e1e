/*
 * Both methods send the same selectVideoCount request through mModel and differ only in what they
 * do with the count string: jumpType hands the view an integer, while selectVideoCount only
 * decides whether to show the live entry. Each hides the network dialog on every response and
 * error, though neither method shows it.
 */
package cn.com.torrovo.signals.presenter

import cn.com.torrovo.data.DataObjStringBean
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.NumberUtil

class SignalsPresenter : SignalsContract.Presenter() {
    var isShowLive = false

    override fun jumpType() {
        mModel?.selectVideoCount(object : ApiObserver<DataObjStringBean>() {
            override fun onResult(bean: DataObjStringBean) {
                mView?.hideNetDialog()
                if ("V00000" == bean.resultCode && bean.data != null) {
                    // toIntOrNull falls back to 0 for null or non-integer text: "3" gives 3, while
                    // "2.5" or null give 0.
                    mView?.onVideoCount(bean.data.obj?.toIntOrNull() ?: 0)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }

            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }
        })
    }

    override fun selectVideoCount() {
        mModel?.selectVideoCount(object : ApiObserver<DataObjStringBean>() {
            override fun onResult(bean: DataObjStringBean) {
                mView?.hideNetDialog()
                // obj must also be non-null here, since it is compared as a string by
                // NumberUtil.compare.
                if ("V00000" == bean.resultCode && bean.data != null && bean.data.obj != null) {
                    mView?.let {
                        // the live entry is shown only when the video count is above zero
                        if (NumberUtil.compare(bean.data.obj, "0") == 1) {
                            mView?.showLiveEntry()
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }

            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }
        })
    }
}
