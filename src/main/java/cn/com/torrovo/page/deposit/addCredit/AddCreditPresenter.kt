/*
 * Validates card entry and runs a card deposit as one RxJava chain: checkDepositInfo, then
 * goApplyOrder, then goPayCredit or goPayCredit3D. Each request runs on the io scheduler and each
 * reply is inspected on the main thread. A step that rejects a reply shows its message, hides
 * loading and throws, so the error ends the chain and no later request is sent. The fields set on
 * this presenter are read inside the lambdas when each step runs, not when goPayCredit is called.
 */
package cn.com.torrovo.page.deposit.addCredit

import android.os.Bundle
import android.text.TextUtils

import cn.com.torrovo.R
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.depositcoupon.PayToDayPreOrderBean
import cn.com.torrovo.page.DepositBundleData
import cn.com.torrovo.page.deposit.uploadCreditImage.UploadCreditImageActivity
import cn.com.torrovo.page.html.HtmlActivity

import unnamed.ApiCallback
import unnamed.UserSession
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.NumberUtil
import unnamed.PermissionChecker
import unnamed.UploadHelper
import unnamed.ToastUtil
import unnamed.ifNull
import unnamed.subscribe

import unnamed.ToastUtils
class AddCreditPresenter : AddCreditContract.Presenter() {

    /**
     * Nullable identifiers go into every request map as empty strings when unset rather than being
     * left out.
     */
    var couponId: String? = null
    var mt4AccountId: String? = null
    var currency: String? = null
    var couponSource: String? = null
    var depositBundleData: DepositBundleData? = null

    var realAmount: String? = null
    /**
     * Read once when the presenter is built, so a token change later is not seen by these
     * requests.
     */
    var loginToken = UserSession.getToken()

    // 创单金额
    var orderAmount = "0.00"

    /**
     * Sent only in the order-creation map, alongside couponId.
     */
    var userCouponId: String? = null

    // 当前选择的年份
    var selectYear: String? = null

    // 当前选择的月份
    var selectMonth: String? = null

    /**
     * Only the chain's final subscriber decides which page opens next, and it relies on payType
     * still matching the branch taken when the payment request was chosen.
     */
    override fun goPayCredit(cardName: String, cardNumber: String, cardCvv: String, bankName: String?) {
        // Without a model, or with no view attached, the call does nothing and shows no message.
        val mModel = mModel ?: return
        if (mView != null) {
            // Each rule can only turn the flag on, so any single failure blocks the request. For
            // example, a 15-character card number or the CVV "12345" both fail. The card number is
            // checked for length only, not for digits.
            var errorInputTips = TextUtils.isEmpty(cardName)
            errorInputTips = if (TextUtils.isEmpty(cardNumber) || cardNumber.length < 16) true else errorInputTips
            errorInputTips = if (TextUtils.isEmpty(bankName)) true else errorInputTips
            errorInputTips = if (TextUtils.isEmpty(selectYear)) true else errorInputTips
            errorInputTips = if (TextUtils.isEmpty(selectMonth)) true else errorInputTips
            errorInputTips = if (TextUtils.isEmpty(cardCvv) || cardCvv.length < 3 || cardCvv.length > 4) true else errorInputTips
            if(errorInputTips) {
                // One generic message covers every failed rule, so the user is not told which
                // field is wrong.
                ToastUtils.show(mView?.context?.getString(R.string.please_enter_the_correctly))
                return
            }
            // Every later exit path hides this loading indicator, whether it ends in success, a
            // toast or an error.
            mView?.showLoading()

            val checkBuilderMap = HashMap<String, Any?>()
            checkBuilderMap["amount"] = orderAmount
            checkBuilderMap["payType"] = depositBundleData?.payType.orEmpty()
            checkBuilderMap["cardNum"] = cardNumber
            checkBuilderMap["userToken"] = loginToken.orEmpty()
            checkBuilderMap["currency"] = currency.orEmpty()
            checkBuilderMap["accountId"] = mt4AccountId.orEmpty()
            mModel.checkDepositInfo(checkBuilderMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { t ->
                    if ("00000000" == t.resultCode) {
                        // 校验银行卡
                        val result: Int = NumberUtil.toInt(t.data?.obj)
                        // Any other value, such as 0, lets the chain continue to goApplyOrder. A
                        // value of 1 copies the card entry into depositBundleData and hands it to
                        // the upload screen.
                        if (result == 1) {
                            mView?.hideLoading()
                            depositBundleData?.cardHolder = cardName
                            depositBundleData?.cardNum = cardNumber
                            depositBundleData?.expireYear = selectYear
                            depositBundleData?.expireMonth = selectMonth
                            depositBundleData?.cvv = cardCvv
                            depositBundleData?.bankName = bankName
                            depositBundleData?.couponSource = couponSource
                            val bundle = Bundle()
                            bundle.putSerializable("depositBundleData", depositBundleData)
                            openActivity(UploadCreditImageActivity::class.java, bundle)
                            // The upload screen creates the order and pays itself: the chain stops here.
                            throw IllegalStateException("card image required")
                        }
                    } else {
                        // An unexpected result code ends the chain here, before an order is
                        // created.
                        ToastUtils.show(t.msgInfo)
                        mView?.hideLoading()
                        throw IllegalStateException(t.msgInfo)
                    }
                }.observeOn(Schedulers.io()).flatMap {
                    // Expiry goes here as separate expireYear and expireMon keys. Validation above
                    // has already rejected empty selections.
                    val map = HashMap<String, Any?>()
                    map["userToken"] = loginToken.orEmpty()
                    map["currency"] = currency.orEmpty()
                    map["accountId"] = mt4AccountId.orEmpty()
                    map["amount"] = orderAmount
                    map["payType"] = depositBundleData?.payType.orEmpty()
                    map["couponId"] = couponId.orEmpty()
                    map["userCouponId"] = userCouponId.orEmpty()
                    map["cardHolder"] = cardName
                    map["cardNum"] = cardNumber
                    map["expireYear"] = selectYear.ifNull()
                    map["expireMon"] = selectMonth.ifNull()
                    map["cvv"] = cardCvv
                    map["couponSource"] = couponSource.orEmpty()
                    mModel.goApplyOrder(map)
                }.observeOn(AndroidSchedulers.mainThread())
                .doOnNext { t ->
                    if ("00000000" != t.resultCode) {
                        ToastUtils.show(t.msgInfo)
                        mView?.hideLoading()
                        throw IllegalStateException(t.msgInfo)
                    }
                }.observeOn(Schedulers.io())
                .flatMap {
                    // The order reply supplies actPayType, stored for later screens, and orderNum,
                    // sent below as orderNo. A missing order number is sent as an empty string.
                    depositBundleData?.apply {
                        actPayType = it.data?.obj?.actPayType.orEmpty()
                    }
                    val payBuilderMap = HashMap<String, Any?>()
                    payBuilderMap["userToken"] = loginToken.orEmpty()
                    payBuilderMap["currency"] = currency.orEmpty()
                    payBuilderMap["accountId"] = mt4AccountId.orEmpty()
                    payBuilderMap["orderNo"] = it.data?.obj?.orderNum.orEmpty()
                    payBuilderMap["amount"] = orderAmount
                    payBuilderMap["cardNo"] = cardNumber
                    payBuilderMap["cvv"] = cardCvv
                    // Month and year are joined in that order exactly as stored, with no padding
                    // or reformatting.
                    payBuilderMap["expireDate"] = "${selectMonth}/${selectYear}"
                    payBuilderMap["cardHolder"] = cardName
                    payBuilderMap["bankName"] = bankName.orEmpty()
                    payBuilderMap["payType"] = depositBundleData?.payType.orEmpty()
                    // Only payType "05" uses the plain request returning DataObjStringBean. Any
                    // other value, including empty, uses the 3D request returning
                    // PayToDayPreOrderBean. onNext casts according to the same test.
                    if (depositBundleData?.payType == "05") {
                        mModel.goPayCredit(payBuilderMap)
                    } else {
                        mModel.goPayCredit3D(payBuilderMap)
                    }
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<BaseBean>() {
                    override fun onNext(t: BaseBean) {
                        mView?.hideLoading()
                        // Any result code other than "00000000" (or "H00000000" for type "05") stops
                        // here and shows its message.
                        if ("00000000" != t?.resultCode && !("H00000000" == t?.resultCode && depositBundleData?.payType == "05")) {
                            ToastUtils.show(t?.msgInfo)
                            return
                        }

                        // Must match the branch at the payment request, or the cast below would
                        // meet the other bean type.
                        if(depositBundleData?.payType == "05") {
                            val t = t as DataObjStringBean
                            // "H00000000" opens the returned string as a web page and closes this
                            // screen. "00000000" stays here and shows the result panel.
                            if ("H00000000" == t.resultCode) {
                                var bundle= Bundle()
                                bundle.putString("url", t.data?.obj)
                                bundle.putString("title", mView?.context?.getString(R.string.deposit))
                                bundle.putInt("tradeType", -1)
                                bundle.putBoolean("isNeedBack", false)
                                bundle.putBoolean("isNeedFresh", false)
                                openActivity(HtmlActivity::class.java, bundle)
                                mView?.closePage()
                            } else {
                                // Arguments are the success flag, the headline (the funds-arrival
                                // text on success, otherwise the server message) and the server
                                // message again.
                                mView?.showCreditResult("00000000" == t.resultCode, if ("00000000" == t.resultCode) mView?.context?.getString(R.string.your_funds_will_hours).ifNull() else t.msgInfo.ifNull(), t.msgInfo.ifNull())
                            }
                        } else {
                            t as PayToDayPreOrderBean
                            // 如果是 3D 创单，弹出 h5 页面
                            var bundle= Bundle()
                            bundle.putString("url", t.data?.obj?.content)
                            bundle.putString("title", mView?.context?.getString(R.string.deposit))
                            // dataType "1" maps to tradeType -1 and "3" maps to -2. Any other
                            // value, including null, maps to 3, and the page opens in every case.
                            if(t.data?.obj?.dataType == "1") {
                                bundle.putInt("tradeType", -1)
                            } else if(t.data?.obj?.dataType == "3") {
                                bundle.putInt("tradeType", -2)
                            } else {
                                bundle.putInt("tradeType", 3)
                            }
                            bundle.putBoolean("isNeedBack", false)
                            bundle.putBoolean("isNeedFresh", false)
                            openActivity(HtmlActivity::class.java, bundle)
                            mView?.closePage()
                        }
                    }

                    // Also receives the deliberate throws from the doOnNext steps, including the
                    // upload hand-off, so loading is hidden again on those paths too.
                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        mView?.hideLoading()
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        // Registering the subscription lets the presenter's manager dispose of a
                        // chain that is still in flight.
                        mRxManager.add(disposable)
                    }
                })
        }
    }

    /**
     * Opens the camera only when the permission is already granted. When it is not, nothing is
     * requested or shown.
     */
    override fun initPermission() {
        mView?:return
        // 判断权限
        if (PermissionChecker.hasPermission(mView?.context, UploadHelper.permission())) {
            mView?.openCamera()
        }
    }
}
