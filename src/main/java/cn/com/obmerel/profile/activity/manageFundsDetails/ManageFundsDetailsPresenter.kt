/*
 * Loads one order's details and cancels withdrawals, keeping the loaded order in data for the
 * activity to read. queryDepositDetails picks the endpoint by order type, stores the response
 * object and calls showDetails. fundCancelWithdrawalOrder builds its request from that stored
 * data, so details must be loaded first. Both methods show loading before the request and hide it
 * on the result or on an error.
 */
package cn.com.obmerel.profile.activity.manageFundsDetails

import android.text.TextUtils
import cn.com.obmerel.data.DataObjStringBean
import cn.com.obmerel.data.depositcoupon.ManageFundsDetailsBean
import cn.com.obmerel.data.depositcoupon.ManageFundsDetailsObj
import unnamed.BaseObserver
import unnamed.StringUtils
import unnamed.TimeZoneUtils
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.sy1

class ManageFundsDetailsPresenter : ManageFundsDetailsContract.Presenter() {
    /**
     * Set only by a details response with result code "00000000" and a non-null object; read by
     * showDetails and by the cancel request.
     */
    var data: ManageFundsDetailsObj? = null
    /**
     * Written by the activity's initParam; queryDepositDetails uses its parameter of the same
     * name, not this property.
     */
    var orderType = ""

    override fun queryDepositDetails(userToken: String, accountId: String, orderNo: String, orderType: String) {
        mView?.showLoading()
        val map = HashMap<String, Any>()
        map["userToken"] = userToken
        map["accountId"] = accountId
        map["orderNo"] = orderNo
        // The order number goes under both keys, so the same map serves both endpoints.
        map["orderCode"] = orderNo
        map["timeZone"] = TimeZoneUtils.getTimeZone()
        val obj = object : BaseObserver() {
            override fun onNext(`object`: Any?) {
                handleDetailsResult(`object` as ManageFundsDetailsBean)
            }

            override fun onSubscribe(d: sy1) {
                // Each subscription is handed to mRxManager.
                mRxManager.add(d)
            }

            private fun handleDetailsResult(manageFundsDetailsBean: ManageFundsDetailsBean) {
                mView?.hideLoading()
                // Any other code only shows msgInfo. On success with a null data or obj, nothing
                // is shown and data keeps its earlier value.
                if (manageFundsDetailsBean.resultCode == "00000000") {
                    manageFundsDetailsBean.data?.obj?.let {
                        data = it
                        mView?.showDetails()
                    }
                } else {
                    ToastUtils.show(manageFundsDetailsBean.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        }
        // This is the same "00" test the activity uses for its title.
        if (TextUtils.equals(orderType, "00")) {
            mModel?.fundMoneyInDetail(map, obj)
        } else {
            mModel?.queryManageFundsWithdrawDetails(map, obj)
        }
    }

    override fun fundCancelWithdrawalOrder() {
        mView?.showLoading()
        // withdrawId comes from the withdrawal field orderNum, so the values depend on which order
        // was loaded.
        val map = hashMapOf<String, Any>(
            "userToken" to StringUtils.ifNull(UserManager.getInstance().user.token),
            "withdrawId" to StringUtils.ifNull(data?.orderNum),
            "withdrawMethod" to StringUtils.ifNull(data?.withdrawMethod)
        )
        mModel?.fundCancelWithdrawalOrder(map, object : BaseObserver() {
            override fun onNext(`object`: Any?) {
                handleCancelResult(`object` as DataObjStringBean?)
            }

            override fun onSubscribe(d: sy1?) {
                mRxManager.add(d)
            }

            private fun handleCancelResult(bean: DataObjStringBean?) {
                mView?.hideLoading()
                // A null bean also lands here, because null differs from the code, and a null
                // message is shown.
                if (bean?.resultCode != "00000000") {
                    ToastUtils.show(bean?.msgInfo)
                    return
                }
                // bean is non-null past the check. Success is only obj equal to "true"; "false" or
                // null passes false, and the activity then shows msgInfo.
                mView?.onCancelResult("true" == bean.data?.obj, bean.msgInfo)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

}
