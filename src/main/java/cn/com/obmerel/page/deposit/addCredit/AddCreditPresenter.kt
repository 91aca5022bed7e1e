/*
 * Presenter for the credit-card deposit form. goPayCredit first validates the card fields held in
 * the view and in this presenter. It then makes three model calls in a row: a deposit check, an
 * order application and the payment request. Each request map is built from the shared fields
 * (token, currency, account, amount and the pay type in depositBundleData). handleBean turns the
 * final response into either a result dialog or an HtmlActivity page. The year, month, coupon and
 * bundle fields must be set by the screen before goPayCredit runs, or the requests carry empty
 * values.
 */
package cn.com.obmerel.page.deposit.addCredit

import android.os.Bundle
import android.text.TextUtils
import cn.com.obmerel.R
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.DataObjStringBean
import cn.com.obmerel.data.depositcoupon.PayToDayPreOrderBean
import cn.com.obmerel.page.deposit.uploadCreditImage.UploadCreditImageActivity
import cn.com.obmerel.page.html.HtmlActivity
import unnamed.AppConfig
import unnamed.BaseObserver
import unnamed.DepositBundle
import unnamed.IntParser
import unnamed.PermissionChecker
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.en
import unnamed.s17
import unnamed.sy1

class AddCreditPresenter : AddCreditContract.Presenter() {
    var loginToken: String? = null
    /**
     * Sent unchanged as "amount" in all three requests, so it must be set before paying or the
     * default "0.00" is submitted.
     */
    var orderAmount = "0.00"
    var couponId: String? = null
    var userCouponId: String? = null
    var realAmount: String? = null
    var couponSource: String? = null
    /**
     * Supplies the pay type that picks the payment call and the result handling. It is also filled
     * with card details before being passed on to other screens.
     */
    var depositBundleData: DepositBundle? = null
    var selectYear: String? = null
    var selectMonth: String? = null
    var mt4AccountId: String? = null
    var currency: String? = null
    override fun initPermission() {
        mView?.apply {
            // onPermissionsGranted is called only when every permission from AppConfig is already
            // held; otherwise nothing happens here.
            if (PermissionChecker.hasPermissions(getAc(), AppConfig.getRequiredPermissions())){
                onPermissionsGranted()
            }
        }
    }


    init {
        // Runs after the property initializers above, so it replaces loginToken's initial null
        // with the current user's token.
        loginToken = UserManager.getInstance().getUserData().getLoginToken()
    }

    override fun goPayCredit(cardName: String, cardNumber: String, cardCvv: String, bankName: String?) {
        // Returns silently, with no toast, when the view or model is not attached.
        if (mView == null || mModel == null) {
            return
        }
        // Checks run in this order and the first failure shows its toast and stops. Bank name,
        // year and month share one message.
        if (TextUtils.isEmpty(cardName)) {
            ToastUtils.show(mView?.getAc()?.getString(R.string.please_enter_correct_name))
            return
        }
        // Only length is checked: a 15-character number is rejected, while 16 or more pass.
        if (TextUtils.isEmpty(cardNumber) || cardNumber.length < 16) {
            ToastUtils.show(mView?.getAc()?.getString(R.string.please_enter_correct_number))
            return
        }
        if (TextUtils.isEmpty(bankName)) {
            ToastUtils.show(mView?.getAc()?.getString(R.string.please_enter_the_correctly))
            return
        }
        if (TextUtils.isEmpty(selectYear)) {
            ToastUtils.show(mView?.getAc()?.getString(R.string.please_enter_the_correctly))
            return
        }
        if (TextUtils.isEmpty(selectMonth)) {
            ToastUtils.show(mView?.getAc()?.getString(R.string.please_enter_the_correctly))
            return
        }
        // Accepts only 3 or 4 characters, so "12" and "12345" are both rejected.
        if (TextUtils.isEmpty(cardCvv) || cardCvv.length < 3 || cardCvv.length > 4) {
            ToastUtils.show(mView?.getAc()?.getString(R.string.please_enter_correct_cvv))
            return
        }
        mView?.showLoadDialog()
        // Nulls become empty strings so the map holds only non-null values.
        val map = HashMap<String, Any>()
        map["amount"] = orderAmount
        map["payType"] = depositBundleData?.getPayType() ?: ""
        map["cardNum"] = cardNumber
        map["userToken"] = loginToken ?: ""
        map["currency"] = currency ?: ""
        map["accountId"] = mt4AccountId ?: ""
        // Check the card, then create the order, then submit the payment
        mModel.checkDepositInfo(map)
                .x(s17.b())
                .p(en.a())
                .e{
                    // Any other result code toasts msgInfo, hides the dialog and throws with the
                    // same message.
                    if ("00000000" == it.resultCode) {
                        // When the check's obj parses to 1, the card details are copied into
                        // depositBundleData so UploadCreditImageActivity receives them in one
                        // serialized bundle.
                        if (IntParser.parseInt(it.data?.obj) == 1){
                            mView?.hideLoadDialog()
                            depositBundleData?.setCardHolder(cardName)
                            depositBundleData?.setCardNumber(cardNumber)
                            depositBundleData?.setExpireYear(selectYear)
                            depositBundleData?.setExpireMonth(selectMonth)
                            depositBundleData?.setCvv(cardCvv)
                            depositBundleData?.setBankName(bankName)
                            depositBundleData?.setCouponSource(couponSource)
                            val bundle = Bundle()
                            bundle.putSerializable("depositBundleData", depositBundleData)
                            openActivity(UploadCreditImageActivity::class.java, bundle)
                            // Throws after opening the upload screen, so this lambda does not
                            // complete normally on this path.
                            throw IllegalStateException("image upload required")
                        }
                    } else {
                        ToastUtils.show(it.msgInfo)
                        mView?.hideLoadDialog()
                        throw IllegalStateException(it.msgInfo)
                    }
                }
                .p(s17.b())
                .g {
                    // The order request repeats the check fields and adds the coupon IDs and full
                    // card data, with expiry sent as separate year and month keys.
                    val map1 = HashMap<String, Any>()
                    map1["userToken"] = loginToken ?: ""
                    map1["currency"] = currency ?: ""
                    map1["accountId"] = mt4AccountId ?: ""
                    map1["amount"] = orderAmount
                    map1["payType"] = depositBundleData?.getPayType() ?: ""
                    map1["couponId"] = couponId ?: ""
                    map1["userCouponId"] = userCouponId ?: ""
                    map1["cardHolder"] = cardName
                    map1["cardNum"] = cardNumber
                    map1["expireYear"] = StringUtils.ifNull(selectYear)
                    map1["expireMon"] = StringUtils.ifNull(selectMonth)
                    map1["cvv"] = cardCvv
                    map1["couponSource"] = couponSource ?: ""
                    mModel.goApplyOrder(map1)
                }
                .p(en.a())
                .e{
                    // Only "00000000" lets this step finish without throwing. Any other code
                    // toasts msgInfo, hides the dialog and throws.
                    if ("00000000" != it.resultCode) {
                        ToastUtils.show(it.msgInfo)
                        mView?.hideLoadDialog()
                        throw IllegalStateException(it.msgInfo)
                    }
                }
                .p(s17.b())
                .g{
                    // Stores actPayType from the order response before paying. orderNum ties the
                    // payment request to the order just created.
                    depositBundleData?.setActPayType(it.data?.obj?.actPayType ?: "")
                    val map = HashMap<String, Any>()
                    map["userToken"] = loginToken ?: ""
                    map["currency"] = currency ?: ""
                    map["accountId"] = mt4AccountId ?: ""
                    map["orderNo"] = it.data?.obj?.orderNum?:""
                    map["amount"] = orderAmount
                    map["cardNo"] = cardNumber
                    map["cvv"] = cardCvv
                    // Built as month, slash, year; a null month or year appears as the text "null"
                    // in the template.
                    map["expireDate"] = "${selectMonth}/$selectYear"
                    map["cardHolder"] = cardName
                    map["bankName"] = bankName ?: ""
                    map["payType"] = depositBundleData?.getPayType() ?: ""
                    // Pay type "05" uses goPayCredit; every other value, including an empty one,
                    // uses goPayCredit3D.
                    if (depositBundleData?.getPayType() == "05") {
                        mModel.goPayCredit(map)
                    } else {
                        mModel.goPayCredit3D(map)
                    }
                }
                .p(en.a())
                .a(object : BaseObserver() {
                    // Casts every delivered item to BaseBean, so a response of another type would
                    // fail here with ClassCastException.
                    override fun b(o: Any) {
                        handleBean(o as BaseBean)
                    }

                    override fun c(sy: sy1) {
                        mRxManager.add(sy)
                    }

                    // Hides the loading dialog after the base handling, so the dialog does not
                    // stay open on an error.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView?.hideLoadDialog()
                    }

                    private fun handleBean(bean: BaseBean) {
                        mView?.hideLoadDialog()
                        // Success is "00000000" for any pay type, or "H00000000" only for pay type
                        // "05". Any other code just shows msgInfo as a toast.
                        if ("00000000" == bean.resultCode || ("H00000000" == bean.resultCode && "05" == depositBundleData?.getPayType())) {
                            if ("05" == depositBundleData?.getPayType()) {
                                // For pay type "05" the response is treated as DataObjStringBean,
                                // whose obj is used as the page URL.
                                bean as DataObjStringBean
                                if ("H00000000" == bean.resultCode) {
                                    val bundle = Bundle()
                                    bundle.putString("url", bean.data?.obj)
                                    bundle.putString("title", mView?.getAc()?.getString(R.string.deposit))
                                    bundle.putInt("tradeType",-1)
                                    bundle.putBoolean("isNeedBack",false)
                                    bundle.putBoolean("isNeedFresh",false)
                                    openActivity(HtmlActivity::class.java, bundle)
                                    mView?.onPayPageOpened()
                                } else {
                                    // This branch is reached only with "00000000" after the outer
                                    // check, so isOk is true here. The message is the success
                                    // text, a newline, then msgInfo.
                                    val isOk = "00000000" == bean.resultCode
                                    mView?.showDepositResult(isOk, mView?.getAc()?.getString(if (isOk) R.string.congratulations_your_deposit_successful else R.string.unfortunately_your_deposit_unsuccessful) + "\n" + bean.msgInfo, bean.msgInfo ?: "")
                                }
                            } else {
                                // Other pay types are treated as PayToDayPreOrderBean, whose
                                // content becomes the page URL.
                                bean as PayToDayPreOrderBean
                                val bundle = Bundle()
                                bundle.putString("url", bean.data?.obj?.content)
                                bundle.putString("title", mView?.getAc()?.getString(R.string.deposit))
                                val dataType: String? = bean.data?.obj?.dataType
                                // The dataType picks tradeType: "1" gives -1, "3" gives -2, and
                                // anything else, including null, gives 3.
                                when {
                                    "1" == dataType -> bundle.putInt("tradeType",-1)
                                    "3" == dataType -> bundle.putInt("tradeType",-2)
                                    else -> bundle.putInt("tradeType",3)
                                }
                                bundle.putBoolean("isNeedBack",false)
                                bundle.putBoolean("isNeedFresh",false)
                                openActivity(HtmlActivity::class.java, bundle)

                                // Tells the view that the payment page was opened, in the same way
                                // as the "H00000000" path.
                                mView?.onPayPageOpened()
                            }
                        } else {
                            ToastUtils.show(bean.msgInfo)
                        }
                    }
                })
    }
}
