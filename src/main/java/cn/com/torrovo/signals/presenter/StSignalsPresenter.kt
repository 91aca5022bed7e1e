/*
 * Sends the video-count request through mModel in two ways: jumpType forwards the count as an
 * integer to onVideoCount, and selectVideoCount calls showLiveEntry when the count exceeds zero.
 * Unlike SignalsPresenter, neither method touches the network dialog, and errors fall through to
 * the base observer.
 */
package cn.com.torrovo.signals.presenter

import cn.com.torrovo.data.DataObjStringBean
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.NumberUtil

class StSignalsPresenter : StSignalsContract.Presenter() {

    override fun jumpType() {
        mModel?.selectVideoCount(object : ApiObserver<DataObjStringBean>() {
            override fun onResult(bean: DataObjStringBean) {
                if ("V00000" == bean.resultCode && bean.data != null) {
                    // A null or non-integer obj becomes 0; for example "7" gives 7 and "abc" gives
                    // 0.
                    mView?.onVideoCount(bean.data.obj?.toIntOrNull() ?: 0)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }
        })
    }

    override fun selectVideoCount() {
        mModel?.selectVideoCount(object : ApiObserver<DataObjStringBean>() {
            override fun onResult(bean: DataObjStringBean) {
                if ("V00000" == bean.resultCode && bean.data != null) {
                    // let skips the comparison when obj is null, so no live entry is shown in that
                    // case.
                    bean.data.obj?.let {
                        // the live entry is shown only when the video count is above zero
                        if (NumberUtil.compare(it, "0") == 1) {
                            mView?.showLiveEntry()
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }
        })
    }
}
