/*
 * Asks the model for the live video count and passes the result to the view. It does so in two
 * ways: jumpType hands the view a numeric count, and selectVideoCount shows only a red dot. Both
 * hide the view's loading dialog on success and on error, but neither shows it, so the caller is
 * expected to show it first. The view is cast to SignalsView on each use, and a null view skips
 * the call.
 */
package cn.com.obmerel.signals.presenter

import cn.com.obmerel.data.DataObjStringBean
import unnamed.BaseObserver
import unnamed.IntParser
import io.reactivex.disposables.Disposable
import unnamed.SignalsView

class SignalsPresenter : SignalsContract.Presenter() {

    var isShowLive: Boolean = false//直播小红点

    override fun jumpType() {
        mModel?.selectVideoCount(object : BaseObserver<DataObjStringBean>() {
            // Runs on success whatever the result code, so the dialog is hidden before anything
            // else.
            override fun onHandleSuccess(dataBean: DataObjStringBean) {
                (mView as SignalsView?)?.hideLoadingDialog()
                // Both "V00000" and non-null data are needed for the count. Any other response
                // only hides the dialog. An obj that is not an integer shows as 0.
                if ("V00000" == dataBean.resultCode && dataBean.data != null) {
                    // 获取直播数量（0或者1）
                    (mView as SignalsView?)?.showLiveCount(dataBean.data?.obj?.toIntOrNull() ?: 0)
                }
            }

            // Registering the subscription lets the base presenter's mRxManager hold and release
            // it.
            override fun onHandleSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            // Hiding the dialog here too keeps a failed request from leaving it on screen.
            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as SignalsView?)?.hideLoadingDialog()
            }
        })
    }

    override fun selectVideoCount() {
        mModel?.selectVideoCount(object : BaseObserver<DataObjStringBean>() {
            override fun onHandleSuccess(dataBean: DataObjStringBean) {
                (mView as SignalsView?)?.hideLoadingDialog()
                // As in jumpType, the dialog is hidden before the result code is checked.
                if ("V00000" == dataBean.resultCode && dataBean.data != null) {
                    // Redundant after the data check, but it guards the let call below.
                    if (dataBean.data?.obj != null) {
                        // 获取直播数量（0或者1）
                        val viewCount = dataBean.data?.obj?.let { IntParser.compare(it, "0") }
                        // The red dot is shown only when IntParser.compare returns exactly 1; any
                        // other value, or a null obj, shows nothing and does not clear a dot
                        // already shown.
                        if (viewCount == 1) {
                            (mView as SignalsView?)?.showLiveRedDot()
                        }
                    }
                }
            }

            override fun onHandleSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            // Errors only hide the dialog; the red dot is left in whatever state it was.
            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as SignalsView?)?.hideLoadingDialog()
            }
        })
    }
}
