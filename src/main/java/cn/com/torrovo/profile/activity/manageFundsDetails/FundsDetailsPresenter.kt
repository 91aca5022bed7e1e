/*
 * Loads the detail of one deposit or withdrawal order and can cancel a withdrawal. A successful
 * query stores the result in data and notifies the view. fundCancelWithdrawalOrder reads the order
 * number and withdraw method from data, so it belongs after such a query. Each call shows loading
 * and hides it in onNext or onError.
 */
package cn.com.torrovo.profile.activity.manageFundsDetails

import io.reactivex.disposables.Disposable

import android.text.TextUtils
import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.depositcoupon.ManageFundsDetailsBean
import cn.com.torrovo.data.depositcoupon.ManageFundsDetailsObj
import unnamed.ApiObserver
import unnamed.StringUtils
import cn.com.torrovo.util.TimeZoneUtil
import unnamed.ToastUtil
import unnamed.UserSession

import unnamed.AppInfo
import unnamed.ToastUtils
class FundsDetailsPresenter : FundsDetailsContract.Presenter() {

    var orderType = ""
    /**
     * Set only by a detail query whose response carries obj, and read by
     * fundCancelWithdrawalOrder.
     */
    var data : ManageFundsDetailsObj? = null

    override fun queryDepositDetails(userToken: String, accountId: String, orderNo :String, orderType: String) {
        mView?.showLoading()
        val map = HashMap<String, Any>().apply {
            put("userToken", userToken)
            put("accountId", accountId)
            put("orderNo", orderNo)
            // The order number is sent under both orderNo and orderCode, because this single map
            // serves whichever endpoint is chosen below.
            put("orderCode", orderNo)
            put("timeZone", AppInfo.getTimeZoneOffset())
        }
        val observer = object : ApiObserver<ManageFundsDetailsBean>() {

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean : ManageFundsDetailsBean) {
                mView?.hideLoading()
                // The bean holds obj at its top level (a refused request reaches onError). If obj is
                // null, data keeps its old value and the view is not notified.
                bean.obj?.let {
                    data = it
                    mView?.onDepositDetailsLoaded()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

        }

        // Compares the orderType parameter: "00" goes to the deposit endpoint, and any other
        // value, including an empty string, goes to the withdrawal one.
        if(TextUtils.equals(orderType, "00")) {  //入金
            mModel?.fundMoneyInDetail(map, observer)
        } else {  //出金
            mModel?.queryManageFundsWithdrawDetails(map, observer)
        }
    }

    override fun fundCancelWithdrawalOrder() {
        mView?.showLoading()
        val map: HashMap<String, Any> = hashMapOf(
            Pair("userToken", UserSession.getToken()),
            Pair("withdrawId", StringUtils.ifNull(data?.orderNum)),
            Pair("withdrawMethod", StringUtils.ifNull(data?.withdrawMethod))
        )

        val observer = object : ApiObserver<DataObjStringBean>() {

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(t: DataObjStringBean) {
                mView?.hideLoading()
                // Any resultCode other than this one shows the server message and stops, so the
                // view gets no result callback.
                if (t?.resultCode != "00000000") {
                    ToastUtils.show(t?.msgInfo)
                    return
                }
                // Success is reported only when data.obj is exactly the string "true"; any other
                // value, or null, reports false along with the server message.
                mView?.onCancelResult(t?.data?.obj == "true", t?.msgInfo)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

        }
        mModel?.fundCancelWithdrawalOrder(map, observer)
    }

}
