/*
 * Holds the deposit context copied in by the activity and the shared credit list. It fetches the
 * list and shows the loading dialog while waiting.
 */
package cn.com.torrovo.page.deposit.credictManager

import cn.com.torrovo.data.depositcoupon.CreditDetailObj
import cn.com.torrovo.data.depositcoupon.CreditManagerBean

import unnamed.ApiCallback
import unnamed.UserSession
import io.reactivex.disposables.Disposable
import unnamed.ToastUtil

import unnamed.ToastUtils
class CreditManagerPresenter : CreditManagerContract.Presenter() {
    var orderAmount:String = "0.00"
    var couponId: String? = null
    var userCouponId: String? = null
    var mt4AccountId: String? = null
    var currency: String? = null
    var realAmount: String? = null
    var couponSource: String? = null
    var dataList: ArrayList<CreditDetailObj> = ArrayList<CreditDetailObj>()
    override fun getCreditList() {
        var creditMap: HashMap<String, Any> = HashMap<String, Any>()
        // The request carries only the user token; the deposit fields above are not added to it.
        creditMap["userToken"] = UserSession.getToken()
        mView?.showNetDialog()
        mModel?.getCreditList(creditMap, object : ApiCallback<CreditManagerBean>() {
            // On error the base handling runs first, then the dialog closes; dataList keeps its
            // old contents.
            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                mView?.hideNetDialog()
            }

            override fun onHandleSubscribe(disposable: Disposable) {
                // Adding the subscription to mRxManager ties it to the presenter's lifecycle.
                mRxManager.add(disposable)
            }

            override fun onSuccess(t: CreditManagerBean) {
                mView?.hideNetDialog()
                // Any resultCode other than this exact string shows msgInfo and leaves the list
                // and view unchanged.
                if ("00000000" != t?.resultCode) {
                    ToastUtils.show(t?.msgInfo)
                    return
                }
                dataList.clear()
                // The list is cleared before a null obj is seen, so a success with no data shows
                // an empty list.
                t?.data?.obj?.let { dataList.addAll(it) }
                mView?.refreshCreditList()
            }

        })

    }
}
