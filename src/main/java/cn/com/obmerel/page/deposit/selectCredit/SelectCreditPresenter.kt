/*
 * Presenter for entering a saved card's missing middle digits, expiry and CVV, then running a
 * chain of server calls to pay a deposit. checkDepositInfo validates the input locally and asks
 * the server whether the card may be used. If it may, the flow goes through goApplyOrder, which
 * creates an order, and then goPay, which submits the payment and opens a web page or shows a
 * result dialog; otherwise it opens the image upload screen. The view must fill the public fields
 * (card middle digits, expiry, amount, account, bundle) before starting the flow, and every
 * request reads them when it is built. The loading indicator appears once at the start and is
 * hidden on any error, on a rejected result or when goPay finishes.
 */
package cn.com.obmerel.page.deposit.selectCredit

import android.os.Bundle
import android.text.TextUtils
import cn.com.obmerel.R
import cn.com.obmerel.data.DataObjStringBean
import cn.com.obmerel.data.depositcoupon.CreditDetailObj
import cn.com.obmerel.data.depositcoupon.DepositFundData
import cn.com.obmerel.data.depositcoupon.PayToDayPreOrderBean
import cn.com.obmerel.page.deposit.uploadCreditImage.UploadCreditImageActivity
import cn.com.obmerel.page.html.HtmlActivity
import java.util.HashMap
import unnamed.BaseObserver
import unnamed.DepositBundleData
import unnamed.IoThread
import unnamed.MainThread
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.se5
import unnamed.sy1
import unnamed.toIntCatching

class SelectCreditPresenter : SelectCreditContract.Presenter() {
    //存款方式参数
    var isShow: Boolean? = null

    /**
     * Supplies payType to every request; the card fields and actPayType are written into it during
     * the flow.
     */
    var depositBundleData: DepositBundleData? = null

    /**
     * Read once in init from the current user; the same value is sent as userToken in every
     * request.
     */
    var loginToken: String? = null
    var currency: String? = null
    var mt4AccountId: String? = null
    var couponSource: String? = null
    var realAmount: String? = null
    /**
     * Sent unchanged as amount to the check, order and payment requests, so "0.00" goes out unless
     * the view replaces it.
     */
    var orderAmount = "0.00"
    /**
     * The digits the user types between the stored card's prefix and suffix.
     */
    var cardCenter: String? = null
    var selectYear: String? = null
    var selectMonth: String? = null
    var userCouponId: String? = null
    var couponId: String? = null
    /**
     * Parsed from the check response; 0 continues straight to ordering, and any other value sends
     * the user to the upload screen.
     */
    var creditState: Int = 0

    /**
     * The saved card whose preFourNum and lastFourNum surround cardCenter when the full number is
     * assembled.
     */
    var currentCredit: CreditDetailObj? = null

    init {
        loginToken = UserManager.getInstance().userInfo.token
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns before loading is
     * shown, so nothing is sent.
     */
    override fun checkDepositInfo(cardName: String, cardCvv: String, extraInfo: String?) {
        if (TextUtils.isEmpty(cardCenter)) {
            ToastUtils.show(context.getString(R.string.please_enter_correct_number))
            return
        }
        // The entered middle part must complete the stored card prefix and suffix
        if (currentCredit?.lastFourNum != null && currentCredit?.lastFourNum!!.length == 4 && (cardCenter == null || cardCenter!!.length != 6)) {
            ToastUtils.show(context.getString(R.string.please_enter_correct_number))
            return
        }
        if (currentCredit?.lastFourNum != null && currentCredit?.lastFourNum!!.length == 3 && (cardCenter == null || cardCenter!!.length != 7)) {
            ToastUtils.show(context.getString(R.string.please_enter_correct_number))
            return
        }
        if (TextUtils.isEmpty(selectYear)) {
            ToastUtils.show(context.getString(R.string.please_enter_the_correctly))
            return
        }
        if (TextUtils.isEmpty(selectMonth)) {
            ToastUtils.show(context.getString(R.string.please_enter_the_correctly))
            return
        }
        // A CVV of 3 or 4 characters passes, so "12" and "12345" are rejected.
        if (TextUtils.isEmpty(cardCvv) || cardCvv.length < 3 || cardCvv.length > 4) {
            ToastUtils.show(context.getString(R.string.please_enter_correct_cvv))
            return
        }
        // extraInfo must be non-empty here, though it is only passed along to goApplyOrder and
        // goPay.
        if (TextUtils.isEmpty(extraInfo)) {
            ToastUtils.show(context.getString(R.string.please_enter_the_correctly))
            return
        }

        // From here the indicator stays visible across goApplyOrder and goPay until an error or a
        // final result hides it.
        mView?.showLoading()

        val hashMap = HashMap<String, Any>()
        hashMap.put("userToken", loginToken ?: "")
        hashMap.put("currency", currency ?: "")
        hashMap.put("accountId", mt4AccountId ?: "")
        hashMap.put("amount", orderAmount)
        hashMap.put("payType", depositBundleData?.payType ?: "")
        // Plain concatenation, e.g. prefix "4111", middle "111111", suffix "1111" gives
        // "41111111111111"; this same string is later sent as cardNum and cardNo.
        val cardNum = "${currentCredit?.preFourNum}${cardCenter}${currentCredit?.lastFourNum}"
        hashMap.put("cardNum", cardNum)
        mModel?.checkDepositInfo(hashMap, object : BaseObserver() {
            override fun onSubscribe(sy: sy1) {
                // Registering the subscription with mRxManager lets the presenter dispose it
                // together with its other requests.
                mRxManager.add(sy)
            }

            override fun onError(e1: Throwable) {
                super.onError(e1)
                mView?.hideLoading()
            }

            override fun onNext(t: Any) {
                handleResult(t as DataObjStringBean)
            }

            private fun handleResult(bean: DataObjStringBean?) {
                // Any result code other than "00000000" shows the server's message and ends the
                // flow.
                if (!"00000000".equals(bean?.resultCode)) {
                    ToastUtils.show(bean?.msgInfo)
                    mView?.hideLoading()
                    return
                }
                creditState = bean?.data?.obj.toIntCatching()
                if (creditState == 0) {
                    goApplyOrder(cardName, cardNum, cardCvv, extraInfo)
                } else {
                    mView?.hideLoading()
                    depositBundleData?.cardHolder = cardName
                    depositBundleData?.cardNumber = cardNum
                    depositBundleData?.expireYear = selectYear
                    depositBundleData?.expireMonth = selectMonth
                    depositBundleData?.cvv = cardCvv
                    depositBundleData?.couponSource = couponSource
                    val bundle = Bundle()
                    bundle.putSerializable("depositBundleData", depositBundleData)
                    openActivity(UploadCreditImageActivity::class.java, bundle)
                }
            }
        })
    }

    /**
     * Uses the same length rules as checkDepositInfo but returns silently, and it also returns
     * when the assembled number has no "5" in it.
     */
    override fun depositUserInfo() {
        if (mView == null || mModel == null) {
            return
        }
        if (currentCredit?.lastFourNum != null && currentCredit?.lastFourNum!!.length == 4 && (cardCenter == null || cardCenter!!.length != 6)) {
            return
        }
        if (currentCredit?.lastFourNum != null && currentCredit?.lastFourNum!!.length == 3 && (cardCenter == null || cardCenter!!.length != 7)) {
            return
        }
        val cardNum = "${currentCredit?.preFourNum}${cardCenter}${currentCredit?.lastFourNum}"
        if (!cardNum.contains("5")) {
            return
        }
        mView?.showLoading()

        val hashMap = HashMap<String, Any>()
        hashMap.put("userToken", loginToken ?: "")
        hashMap.put("mt4AccountId", mt4AccountId ?: "")
        mModel.depositUserInfo(hashMap)
                .x(IoThread.scheduler())
                .p(MainThread.scheduler())
                .e {
                    mView?.hideLoading()
                    // A non-success code only shows a toast; the next step in the chain still
                    // receives the response.
                    if (!"00000000".equals(it.resultCode)) {
                        ToastUtils.show(it.msgInfo)
                    }
                }
                .g {
                    // True only when data.obj exists, superVision is 2 and userCountry is "4575";
                    // a missing data or obj gives false.
                    isShow = null != it.data && null != it.data?.obj && it.data?.obj?.superVision == 2 && it.data?.obj?.userCountry == "4575"
                    se5.c<Boolean> {
                        emitter -> emitter.b(isShow ?: false)
                    }
                }
                .a(object : BaseObserver() {
                    override fun onSubscribe(sy: sy1) {
                        mRxManager.add(sy)
                    }

                    override fun onError(e1: Throwable) {
                        super.onError(e1)
                        mView?.hideLoading()
                    }

                    override fun onNext(t: Any) {
                        handleResult(t as Boolean)

                    }

                    private fun handleResult(b: Boolean) {
                    }
                })

    }

    /**
     * Builds the order request from the shared fields plus coupon and card data, sending "" for
     * any null field; loading is still shown from checkDepositInfo.
     */
    override fun goApplyOrder(cardName: String, cardNumber: String, cardCvv: String, extraInfo: String?) {
        val hashMap = HashMap<String, Any>()
        hashMap.put("userToken", loginToken ?: "")
        hashMap.put("currency", currency ?: "")
        hashMap.put("accountId", mt4AccountId ?: "")
        hashMap.put("amount", orderAmount)
        hashMap.put("payType", depositBundleData?.payType ?: "")
        hashMap.put("couponId", couponId ?: "")
        hashMap.put("userCouponId", userCouponId ?: "")

        hashMap.put("cardHolder", cardName)
        hashMap.put("cardNum", cardNumber)
        hashMap.put("expireYear", selectYear ?: "")
        hashMap.put("expireMon", selectMonth ?: "")
        hashMap.put("cvv", cardCvv)
        hashMap.put("couponSource", couponSource ?: "")

        mModel?.goApplyOrder(hashMap, object : BaseObserver() {
            override fun onSubscribe(sy: sy1) {
                mRxManager.add(sy)
            }

            override fun onError(e1: Throwable) {
                super.onError(e1)
                mView?.hideLoading()
            }

            override fun onNext(t: Any) {
                handleResult(t as DepositFundData?)
            }

            private fun handleResult(bean: DepositFundData?) {
                if (!"00000000".equals(bean?.resultCode)) {
                    ToastUtils.show(bean?.msgInfo)
                    mView?.hideLoading()
                } else {
                    // A missing order number becomes "", and goPay is still called with it.
                    val orderNum = bean?.data?.obj?.orderNum ?: ""
                    // Stores the server's actPayType in the bundle before payment starts.
                    depositBundleData?.actPayType = bean?.data?.obj?.actPayType
                    goPay(orderNum, cardName, cardNumber, cardCvv, extraInfo)
                }
            }
        })
    }

    /**
     * Sends the card number as cardNo and the expiry as a single "month/year" value, e.g. month
     * "07" and year "2027" give "07/2027", unlike the separate expireMon and expireYear used for
     * the order.
     */
    override fun goPay(orderNo: String, cardName: String, cardNumber: String, cardCvv: String, extraInfo: String?) {
        val hashMap = HashMap<String, Any>()
        hashMap.put("userToken", loginToken ?: "")
        hashMap.put("currency", currency ?: "")
        hashMap.put("accountId", mt4AccountId ?: "")
        hashMap.put("orderNo", orderNo)
        hashMap.put("amount", orderAmount)
        hashMap.put("cardNo", cardNumber)
        hashMap.put("cvv", cardCvv)
        hashMap.put("expireDate", "$selectMonth/$selectYear")
        hashMap.put("cardHolder", cardName)
        hashMap.put("payType", depositBundleData?.payType ?: "")

        // Only payType "05" uses goPayCredit; every other value, including a null bundle, goes
        // through goPayCredit3D.
        if ("05" == depositBundleData?.payType) {
            mModel?.goPayCredit(hashMap, object : BaseObserver() {
                override fun onSubscribe(sy: sy1) {
                    mRxManager.add(sy)
                }

                override fun onError(e1: Throwable) {
                    super.onError(e1)
                    mView?.hideLoading()
                }

                override fun onNext(t: Any) {
                    handleResult(t as DataObjStringBean?)
                }

                private fun handleResult(bean: DataObjStringBean?) {
                    mView?.hideLoading()
                    // Both "00000000" and "H00000000" count as accepted; any other code shows the
                    // message and stops.
                    if (!"00000000".equals(bean?.resultCode) && "H00000000" != bean?.resultCode) {
                        ToastUtils.show(bean?.msgInfo)
                        mView?.hideLoading()
                        return
                    }

                    // For "H00000000", data.obj is opened as a URL in HtmlActivity with tradeType
                    // -1, and this screen is closed.
                    if ("H00000000" == bean?.resultCode) {
                        val bundle = Bundle()
                        bundle.putString("url", bean.data?.obj)
                        bundle.putString("title", context.getString(R.string.deposit))
                        bundle.putInt("tradeType", -1)
                        bundle.putBoolean("isNeedBack", false)
                        bundle.putBoolean("isNeedFresh", false)
                        openActivity(HtmlActivity::class.java, bundle)
                        mView?.finish()
                    }else {
                        // Only the plain success code reaches this branch, so the dialog gets the
                        // success text followed by the server message, and the message is also
                        // passed on its own.
                        val isSuccess = "00000000".equals(bean?.resultCode)
                        val desc = context.getString(if (isSuccess) R.string.congratulations_your_deposit_successful else R.string.unfortunately_your_deposit_unsuccessful)
                        mView?.showResultDialog(isSuccess, "$desc\n${bean?.msgInfo}", bean?.msgInfo ?: "")
                    }
                }
            })
        } else {
            mModel?.goPayCredit3D(hashMap, object : BaseObserver() {
                override fun onSubscribe(sy: sy1) {
                    mRxManager.add(sy)
                }

                override fun onError(e1: Throwable) {
                    super.onError(e1)
                    mView?.hideLoading()
                }

                override fun onNext(t: Any) {
                    handleResult(t as PayToDayPreOrderBean?)
                }

                private fun handleResult(bean: PayToDayPreOrderBean?) {
                    mView?.hideLoading()

                    // Any code other than "00000000" shows the message and leaves the screen open
                    // so the user can retry.
                    if (!"00000000".equals(bean?.resultCode)) {
                        ToastUtils.show(bean?.msgInfo)
                        mView?.hideLoading()
                        return
                    }

                    val bundle = Bundle()
                    // The response's content is opened as the page URL, and dataType decides
                    // tradeType.
                    bundle.putString("url", bean?.data?.obj?.content)
                    bundle.putString("title", context.getString(R.string.deposit))
                    val dataType = bean?.data?.obj?.dataType
                    // dataType "1" gives -1, "3" gives -2, and any other value, including null,
                    // gives 3.
                    if ("1" == dataType) {
                        bundle.putInt("tradeType", -1)
                    } else if ("3" == dataType) {
                        bundle.putInt("tradeType", -2)
                    } else {
                        bundle.putInt("tradeType", 3)
                    }
                    bundle.putBoolean("isNeedBack", false)
                    bundle.putBoolean("isNeedFresh", false)
                    // After opening the page, this screen is closed, so returning does not come
                    // back to card entry.
                    openActivity(HtmlActivity::class.java, bundle)
                    mView?.finish()
                }
            })
        }
    }
}
