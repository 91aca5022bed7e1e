/*
 * Requests the live video count for StSignalsView and reports it in one of two forms. jumpType
 * passes a numeric count to the view; selectVideoCount shows only a red dot. Neither touches a
 * loading dialog. Errors go only to the base observer, so the view is left unchanged on failure.
 */
package cn.com.obmerel.signals.presenter

import cn.com.obmerel.data.DataObjStringBean
import unnamed.BaseObserver
import unnamed.IntParser
import io.reactivex.disposables.Disposable
import unnamed.StSignalsView

class StSignalsPresenter : StSignalsContract.Presenter() {

    override fun jumpType() {
        mModel?.selectVideoCount(object : BaseObserver<DataObjStringBean>() {
            override fun onHandleSuccess(dataBean: DataObjStringBean) {
                // Both "V00000" and non-null data are required; an obj that is not an integer, or
                // a null obj, is shown as a count of 0.
                if ("V00000" == dataBean.resultCode && dataBean.data != null) {
                    // 获取直播数量（0或者1）
                    (mView as StSignalsView?)?.showLiveCount(dataBean.data?.obj?.toIntOrNull() ?: 0)
                }
            }

            // The subscription goes into mRxManager so the base presenter can release it.
            override fun onHandleSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    override fun selectVideoCount() {
        mModel?.selectVideoCount(object : BaseObserver<DataObjStringBean>() {
            override fun onHandleSuccess(dataBean: DataObjStringBean) {
                if ("V00000" == dataBean.resultCode && dataBean.data != null) {
                    if (dataBean.data?.obj != null) {
                        // 获取直播数量（0或者1）
                        val viewCount = dataBean.data?.obj?.let { IntParser.compare(it, "0") }
                        // The dot appears only when IntParser.compare returns 1; otherwise nothing
                        // is shown and an existing dot is not cleared.
                        if (viewCount == 1) {
                            (mView as StSignalsView?)?.showLiveRedDot()
                        }
                    }
                }
            }

            override fun onHandleSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            // Only delegates to the base observer; unlike SignalsPresenter, there is no dialog to
            // hide.
            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }
}
