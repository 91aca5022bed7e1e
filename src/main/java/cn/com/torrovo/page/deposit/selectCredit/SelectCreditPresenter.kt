/*
 * Runs a card deposit. It checks the entered card details, asks the server whether the card can be
 * charged directly, and then either creates and pays a deposit order or passes the details to an
 * image-upload screen. checkDepositInfo starts the chain. When the server returns a zero
 * creditState it calls goApplyOrder, whose success calls goPay, so the network dialog shown in
 * checkDepositInfo stays up until a later step or an error hides it. All three requests read the
 * same mutable presenter fields (token, currency, account, amount, middle digits, expiry), which
 * must be set first. depositUserInfo is a separate request whose only effect is updating isShow.
 */
package cn.com.torrovo.page.deposit.selectCredit

import android.os.Bundle
import android.text.TextUtils

import cn.com.torrovo.R
import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.depositcoupon.CreditDetailObj
import cn.com.torrovo.data.depositcoupon.DepositFundData
import cn.com.torrovo.data.depositcoupon.PayToDayPreOrderBean
import cn.com.torrovo.page.DepositBundleData
import cn.com.torrovo.page.deposit.uploadCreditImage.UploadCreditImageActivity
import cn.com.torrovo.page.html.HtmlActivity

import java.util.HashMap

import unnamed.ApiCallback
import io.reactivex.disposables.Disposable
import unnamed.subscribe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.UserSession
import unnamed.ToastUtil
import unnamed.ifNull
import unnamed.toIntCatching

import unnamed.ToastUtils
/**
 * Holds the card-entry state between calls, and every request's Disposable is handed to
 * mRxManager.
 */
class SelectCreditPresenter : SelectCreditContract.Presenter() {

    var creditState = 0     //0就是可以调用存款，非零就是不可以调用存款

    var depositBundleData: DepositBundleData? = null

    /**
     * The token is read once when the presenter is constructed, so a later session change is not
     * seen unless this field is reassigned.
     */
    var loginToken: String? = UserSession.getToken()
    var currentCredit: CreditDetailObj? = null
    var currency: String? = null
    /**
     * Middle digits typed by the user; the required length depends on lastFourNum: 6 digits when
     * it has 4 characters, 7 when it has 3.
     */
    var cardCenter: String? = null
    /**
     * Sent unchanged as "amount" by checkDepositInfo, goApplyOrder and goPay.
     */
    var orderAmount: String = "0.00"
    /**
     * In goPay, expiry becomes "month/year", e.g. selectMonth "07" and selectYear "29" give
     * "07/29".
     */
    var selectYear: String? = null
    var selectMonth: String? = null

    var mt4AccountId: String? = null

    var couponId: String? = null
    var userCouponId: String? = null
    var couponSource: String? = null
    var realAmount: String? = null
    var isShow: Boolean? = null


    /**
     * Here c is the cardholder, e the CVV, and f must be non-empty. f is carried on through
     * goApplyOrder into goPay.
     */
    override fun checkDepositInfo(c: String, e: String, f: String?) {
        // err starts as "middle digits empty". If lastFourNum has 4 or 3 characters, it is
        // replaced by a length check, e.g. lastFourNum "1234" with cardCenter "12345" sets err
        // true. Any other lastFourNum keeps only the emptiness test.
        var err = TextUtils.isEmpty(cardCenter)
        if (currentCredit != null
            && currentCredit?.lastFourNum != null
            && currentCredit?.lastFourNum?.length == 4) {
            err = cardCenter?.length != 6
        }
        if (currentCredit != null
            && currentCredit?.lastFourNum != null
            && currentCredit?.lastFourNum?.length == 3) {
            err = cardCenter?.length != 7
        }
        var mErr = TextUtils.isEmpty(selectYear) || err
        mErr = TextUtils.isEmpty(selectMonth) || mErr
        // The CVV must be 3 or 4 characters long.
        mErr = TextUtils.isEmpty(e) || (e.length < 3 || e.length > 4) || mErr
        if (TextUtils.isEmpty(f)) {
            mErr = true
        }

        if (mErr) {
            // Every failed check ends here with one generic toast, and no request is sent.
            ToastUtils.show(getContext().getString(R.string.please_enter_the_correctly))
            return
        }

        mView?.showNetDialog()

        val paramMap = HashMap<String, Any>()
        paramMap["userToken"] = loginToken ?: ""
        paramMap["currency"] = currency ?: ""
        paramMap["accountId"] = mt4AccountId ?: ""
        paramMap["amount"] = orderAmount
        val payType = depositBundleData?.payType
        paramMap["payType"] = payType ?: ""
        // The three parts are joined as text, and a null part becomes the word "null". With a
        // four-character prefix, both accepted splits give 14 characters (4+6+4 or 4+7+3).
        val cardNum = "${currentCredit?.preFourNum}" + "${cardCenter}" + "${currentCredit?.lastFourNum}"
        paramMap["cardNum"] = cardNum
        mModel?.checkDepositInfo(paramMap, object : ApiCallback<DataObjStringBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }

            override fun onSuccess(bean: DataObjStringBean) {
                if ("00000000" == bean?.resultCode) {
                    // Zero goes straight on to order creation while the dialog stays open. Any
                    // other value sends the user to the upload screen instead.
                    creditState = bean?.data?.obj.toIntCatching()
                    if (creditState == 0) {
                        goApplyOrder(c, cardNum, e, f)
                    } else {
                        mView?.hideNetDialog()

                        // The entered details, CVV included, are copied into the shared bundle
                        // object so the upload screen receives them.
                        depositBundleData?.cardHolder = c
                        depositBundleData?.cardNum = cardNum
                        depositBundleData?.expireYear = selectYear
                        depositBundleData?.expireMonth = selectMonth
                        depositBundleData?.cvv = e
                        depositBundleData?.couponSource = couponSource

                        //前往上传信息界面
                        val bundle = Bundle()
                        bundle.putSerializable("depositBundleData", depositBundleData)
                        openActivity(UploadCreditImageActivity::class.java, bundle)

                    }
                } else {
                    // A non-success code shows the server's message and ends the flow.
                    ToastUtils.show(bean?.msgInfo)
                    mView?.hideNetDialog()
                }
            }
        })

    }

    /**
     * Uses the same middle-digit length rules as checkDepositInfo, but failures return silently
     * without a toast.
     */
    override fun depositUserInfo() {
        if (mView == null) {
            return
        }
        if (mModel == null) {
            return
        }
        if (currentCredit != null
            && currentCredit?.lastFourNum != null
            && currentCredit?.lastFourNum?.length == 4) {
            if (cardCenter?.length != 6) {
                return
            }
        }
        if (currentCredit != null
            && currentCredit?.lastFourNum != null
            && currentCredit?.lastFourNum?.length == 3) {
            if (cardCenter?.length != 7) {
                return
            }
        }
        // The request goes out only when contains("5") holds for the joined number. Otherwise it returns
        // silently.
        var cardNumber = "${currentCredit?.preFourNum}" + "${cardCenter}" + "${currentCredit?.lastFourNum}"
        if (!cardNumber.contains("5")) {
            return
        }

        mView?.showNetDialog()

        val paramMap = HashMap<String, Any>()
        paramMap["userToken"] = loginToken ?: ""
        paramMap["mt4AccountId"] = mt4AccountId ?: ""

        // The request runs on the IO scheduler, and results are handled on the main thread.
        mModel?.depositUserInfo(paramMap)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnNext {
                // The dialog is hidden for every response. A failure code also toasts, but the
                // stream still continues into flatMap.
                mView?.hideNetDialog()
                if ("00000000" != it?.resultCode) {
                    ToastUtils.show(it?.msgInfo)
                }
            }
            ?.flatMap {
                // isShow is true only when superVision is 2 and userCountry equals that exact
                // string. Missing data gives false.
                isShow = it?.data?.obj?.superVision == 2 && it?.data?.obj?.userCountry == "4575"
                // Emits the single flag. The subscriber ignores it, so callers read the result
                // through isShow.
                Observable.create<Boolean> {
                    it.onNext(isShow ?: false)
                }

            }
            ?.subscribe(object : ApiCallback<Boolean>() {

                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                }

                override fun onSuccess(d: Boolean) {

                }
            })

    }

    /**
     * Creates the order from the checked details: c is the cardholder, d the joined card number, e
     * the CVV.
     */
    override fun goApplyOrder(c: String, d: String, e: String, f: String?) {

        val paramMap = HashMap<String, Any>()
        paramMap["userToken"] = loginToken ?: ""
        paramMap["currency"] = currency ?: ""
        paramMap["accountId"] = mt4AccountId ?: ""
        paramMap["amount"] = orderAmount
        val payType = depositBundleData?.payType
        paramMap["payType"] = payType ?: ""
        paramMap["couponId"] = couponId ?: ""
        paramMap["userCouponId"] = userCouponId ?: ""
        paramMap["cardHolder"] = c ?: ""
        paramMap["cardNum"] = d ?: ""
        paramMap["expireYear"] = selectYear ?: ""
        paramMap["expireMon"] = selectMonth ?: ""
        paramMap["cvv"] = e ?: ""
        paramMap["couponSource"] = couponSource ?: ""

        mModel?.goApplyOrder(paramMap, object : ApiCallback<DepositFundData>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }

            override fun onSuccess(data: DepositFundData) {
                if ("00000000" == data?.resultCode) {
                    // A missing order number becomes an empty string, and goPay is still called.
                    // actPayType is kept in the shared bundle object.
                    val orderNum = data?.data?.obj?.orderNum ?: ""
                    depositBundleData?.actPayType = data?.data?.obj?.actPayType
                    goPay(orderNum, c, d, e, f)
                } else {
                    ToastUtils.show(data?.msgInfo)
                    mView?.hideNetDialog()
                }
            }
        })
    }

     /**
      * Picks the payment endpoint by payType: "05" uses goPayCredit, and any other value, null
      * included, uses goPayCredit3D.
      */
     override fun goPay(orderNo: String, cardName: String, cardNumber: String, cardCvv: String, bankName: String?) {
        var paramMap = HashMap<String, Any>()
        paramMap["userToken"] = loginToken ?: ""
        paramMap["currency"] = currency ?: ""
        paramMap["accountId"] = mt4AccountId ?: ""
        paramMap["orderNo"] = orderNo
        paramMap["amount"] = orderAmount
        paramMap["cardNo"] = cardNumber
        paramMap["cvv"] = cardCvv
        paramMap["expireDate"] = "$selectMonth" + "/$selectYear"
        paramMap["cardHolder"] = cardName
        paramMap["payType"] = depositBundleData?.payType ?: ""

        // Both branches send the same parameter map. They differ only in the response type and in
        // how the result is shown.
        if (depositBundleData?.payType == "05") {
            mModel?.goPayCredit(paramMap, object : ApiCallback<DataObjStringBean>() {
                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                }

                override fun onSuccess(d: DataObjStringBean) {
                    mView?.hideNetDialog()
                    // Two success codes are accepted. The H-prefixed one carries a page URL in
                    // data.obj, while the plain one shows the result on this screen.
                    if ("00000000" == d?.resultCode || "H00000000" == d?.resultCode) {

                        if ("H00000000" == d?.resultCode) {

                            var params = Bundle()
                            params.putString("url", d?.data?.obj)
                            params.putString("title", getContext().getString(R.string.deposit))
                            // Payment pages opened from this branch always use tradeType -1.
                            params.putInt("tradeType", -1);

                            params.putBoolean("isNeedBack", false)
                            params.putBoolean("isNeedFresh", false)
                            openActivity(HtmlActivity::class.java, params)
                            // The card screen closes once the payment page is opened.
                            mView?.finishActivity()
                        } else {
                            var isSuccess = "00000000" == d?.resultCode
                            // Passes the success flag, a message (the fixed funds text on success,
                            // otherwise the server message) and the raw server message.
                            mView?.showPayResult(
                                isSuccess,
                                if (isSuccess) getContext().getString(R.string.your_funds_will_hours) else d?.msgInfo.ifNull(),
                                d?.msgInfo.ifNull()
                            )
                        }

                    } else {
                        ToastUtils.show(d?.msgInfo)

                        mView?.hideNetDialog()
                    }
                }
            })

        } else {
            //调用3d的接口
            mModel?.goPayCredit3D(paramMap, object : ApiCallback<PayToDayPreOrderBean>() {
                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                }

                // On success, content is opened as the page URL, and dataType picks tradeType.
                override fun onSuccess(d: PayToDayPreOrderBean) {
                    mView?.hideNetDialog()
                    if ("00000000" == d?.resultCode) {

                        var params = Bundle()
                        params.putString("url", d?.data?.obj?.content)
                        params.putString("title", getContext().getString(R.string.deposit))
                        // "1" maps to -1, "3" to -2, and anything else, e.g. "2" or null, maps to
                        // 3.
                        if (d?.data?.obj?.dataType == "1") {
                            params.putInt("tradeType", -1);
                        } else if (d?.data?.obj?.dataType == "3") {
                            params.putInt("tradeType", -2);
                        } else {
                            params.putInt("tradeType", 3);
                        }

                        params.putBoolean("isNeedBack", false)
                        params.putBoolean("isNeedFresh", false)
                        openActivity(HtmlActivity::class.java, params)
                        mView?.finishActivity()
                    } else {
                        // A failure code only toasts the server message and leaves the card screen
                        // open.
                        ToastUtils.show(d?.msgInfo)

                        mView?.hideNetDialog()
                    }
                }
            })
        }

    }


}
