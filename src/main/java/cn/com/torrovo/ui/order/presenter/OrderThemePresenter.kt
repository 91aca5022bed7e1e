/*
 * Drives the order theme screen: each method reads session values such as the token, account and
 * server identifiers, sends one request through the model, and turns the reply into view calls.
 * Every observer hands its subscription to mRxManager in onHandleSubscribe, and the Disposable
 * returned by the model is not kept. mModel and mView are cast on every use, and most of those
 * uses are safe calls, so a missing model or view turns that step into a no-op.
 */
package cn.com.torrovo.ui.order.presenter

import io.reactivex.disposables.Disposable

import android.text.TextUtils
import androidx.fragment.app.Fragment
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.DataObjBooleanBean
import cn.com.torrovo.data.trade.FreeOrdersBean
import unnamed.ApiObserver
import unnamed.OrderThemeView
import unnamed.ToastUtil
import unnamed.UserSession

import unnamed.ToastUtils
class OrderThemePresenter : OrderThemeContract.Presenter() {
    var isUIVisible: Boolean = false // 页面对用户是否可见
    var isViewCreated = false

    val fragmentList: ArrayList<Fragment> = ArrayList<Fragment>()
    val titleList = ArrayList<String>()

    override fun accountBalanceCheckReset() {
        var userToken = UserSession.getToken()
        var accountNo = UserSession.getAccountCd()
        // No request is sent when either the token or the account number is empty, and the view is
        // left unchanged.
        if (!TextUtils.isEmpty(userToken) && !TextUtils.isEmpty(accountNo)) {
            (mModel as OrderThemeContract.Model?)?.accountBalanceCheckReset(
                hashMapOf<String, Any>(
                    "token" to userToken,
                    "accountNo" to accountNo
                ),
                object : ApiObserver<DataObjBooleanBean>() {
                    // The reset entry is shown only when data.obj is exactly true; a null data or
                    // obj hides it.
                    override fun onHandleSuccess(bean: DataObjBooleanBean) {
                        (mView as OrderThemeView?)?.setBalanceResetVisible(bean?.data?.obj == true)
                    }

                    override fun onHandleSubscribe(hc: Disposable) {
                        mRxManager.add(hc)
                    }
                }
            )
        }
    }

    /**
     * Loading is shown first and hidden again in both onHandleSuccess and onError, so either
     * outcome that reaches these callbacks clears the indicator.
     */
    override fun accountBalanceNegativeReset() {
        (mView as OrderThemeView?)?.showLoading()
        (mModel as OrderThemeContract.Model?)?.accountBalanceNegativeReset(
            hashMapOf<String, Any>(
                "token" to UserSession.getToken(),
                "accountNo" to UserSession.getAccountCd()
            ),
            object : ApiObserver<BaseBean>() {
                override fun onHandleSuccess(bean: BaseBean) {
                    // The entry is hidden only when resultCode matches this string, while the text
                    // in msgInfo is toasted whatever the code.
                    if (bean?.resultCode == "00000000") {
                        (mView as OrderThemeView).setBalanceResetVisible(false)
                    }
                    ToastUtils.show(bean?.msgInfo)
                    (mView as OrderThemeView?)?.hideLoading()
                }

                override fun onHandleSubscribe(hc: Disposable) {
                    mRxManager.add(hc)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    (mView as OrderThemeView?)?.hideLoading()
                }
            }
        )
    }

    override fun stockActivityStockListDetail() {
        val map = HashMap<String, Any>()
        map["login"] = UserSession.getAccountCd()
        map["serverID"] = UserSession.getServerId()

        (mModel as OrderThemeContract.Model?)?.stockActivityStockListDetail(
            map,
            object : ApiObserver<FreeOrdersBean>() {
                override fun onHandleSuccess(bean: FreeOrdersBean) {
                    // Free orders are shown only for this result code with a non-empty obj list; a
                    // null list counts as size 0, and nothing here hides them otherwise.
                    if ("V00000" == bean?.resultCode) {
                        val size = bean?.data?.obj?.size ?: 0
                        if (size > 0) {
                            (mView as OrderThemeView?)?.showFreeOrders()
                        }
                    }
                }

                override fun onHandleSubscribe(hc: Disposable) {
                    mRxManager.add(hc)
                }
            }
        )
    }
}
