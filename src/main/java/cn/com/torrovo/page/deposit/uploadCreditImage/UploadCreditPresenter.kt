/*
 * Runs a credit-card deposit in three chained network steps: it uploads the chosen card image,
 * creates a deposit order, then submits the card payment. saveFilePath and deleteItem set or clear
 * creditImagePath, and uploadFile refuses to start without it. A successful upload stores the
 * returned reference in creditImage and calls goApplyOrder. A successful order calls goPay, which
 * picks a non-3D or 3D endpoint by payType and opens HtmlActivity with the returned URL or
 * content. All steps read the card and amount fields from depositBundleData, so it must be set
 * before uploading.
 */
package cn.com.torrovo.page.deposit.uploadCreditImage

import android.os.Bundle
import android.text.TextUtils
import cn.com.torrovo.R
import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.account.UploadImageBean
import cn.com.torrovo.data.depositcoupon.DepositFundData
import cn.com.torrovo.data.depositcoupon.PayToDayPreOrderBean
import cn.com.torrovo.page.html.HtmlActivity
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.ApiCallback
import unnamed.AppConfig
import io.reactivex.disposables.Disposable
import cn.com.torrovo.page.DepositBundleData
import unnamed.PermissionChecker
import unnamed.ToastUtil
import unnamed.UploadHelper
import unnamed.ifNull

import unnamed.ToastUtils
import unnamed.UserSession
class UploadCreditPresenter : UploadCreditContract.Presenter() {
    /**
     * Read once when the presenter is created; uploadFile reads UserSession.getToken() again
     * instead of using this value.
     */
    var loginToken: String? = UserSession.getToken()
    /**
     * When this is null, every order and payment field falls back to an empty string.
     */
    var depositBundleData: DepositBundleData? = null
    /**
     * Local path of the picked image; uploadFile treats null and empty alike as no image.
     */
    var creditImagePath: String? = null
    var creditImage: String? = null

    override fun onSelectMethod(selectType: Int) {

    }

    override fun deleteItem() {
        // Empty strings rather than null, so the TextUtils.isEmpty check in uploadFile sees the
        // image as removed.
        creditImage = ""
        creditImagePath = ""
        mView?.refreshView()
    }

    override fun goApplyOrder() {
        UploadHelper.prepare(mView?.getViewContext())
        mView?.showLoading()
        val paramsMap = HashMap<String, Any>()
        // Each missing value becomes an empty string, because the map's value type Any does not
        // accept null.
        paramsMap["userToken"] = loginToken ?: ""
        paramsMap["currency"] = depositBundleData?.currency ?: ""
        paramsMap["accountId"] = depositBundleData?.accountId ?: ""
        paramsMap["amount"] = depositBundleData?.amount ?: ""
        paramsMap["payType"] = depositBundleData?.payType?: ""
        // A single reference string from the upload step, not a list, despite the key.
        paramsMap["fileUrlList"] = creditImage ?: ""
        paramsMap["couponId"] = depositBundleData?.couponId ?: ""
        paramsMap["userCouponId"] = depositBundleData?.userCouponId ?: ""
        paramsMap["cardHolder"] = depositBundleData?.cardHolder ?: ""
        paramsMap["cardNum"] = depositBundleData?.cardNum ?: ""
        paramsMap["expireYear"] = depositBundleData?.expireYear ?: ""
        // The order request sends month and year as separate keys, while goPay joins them into one
        // expireDate.
        paramsMap["expireMon"] = depositBundleData?.expireMonth ?: ""
        paramsMap["cvv"] = depositBundleData?.cvv ?: ""
        paramsMap["couponSource"] = depositBundleData?.couponSource ?: ""
        mModel?.goApplyOrder(paramsMap, object : ApiCallback<Any>() {
            override fun onResult(bean: Any?) {
                val fundData = bean as DepositFundData?
                if ("00000000" == fundData?.resultCode) {
                    val orderNo = fundData?.data?.obj?.orderNum ?: ""
                    // Stores the server's actual pay type back onto the shared bundle data.
                    depositBundleData?.actPayType = fundData?.data?.obj?.actPayType ?: ""
                    // 执行信用卡支付
                    goPay(orderNo)
                } else {
                    // Loading is hidden here only when the order fails.
                    mView?.hideLoading()
                    ToastUtils.show(fundData?.msgInfo)
                }
            }

            override fun addSubscription(d: Disposable?) {
                // Registers the request's subscription with mRxManager.
                mRxManager?.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

        })
    }

    override fun goPay(orderNo: String) {
        //执行信用卡支付
        val paramsMap = HashMap<String, Any>()
        paramsMap["userToken"] = loginToken ?: ""
        paramsMap["currency"] = depositBundleData?.currency ?: ""
        paramsMap["accountId"] = depositBundleData?.accountId ?: ""
        paramsMap["orderNo"] = orderNo
        paramsMap["amount"] = depositBundleData?.amount ?: ""
        paramsMap["cardNo"] = depositBundleData?.cardNum ?: ""
        paramsMap["cvv"] = depositBundleData?.cvv ?: ""
        val expireMon = depositBundleData?.expireMonth ?: ""
        val expireYear = depositBundleData?.expireYear ?: ""
        // Month "07" and year "2027" give "07/2027"; if both are missing the value is just "/".
        paramsMap["expireDate"] = "${expireMon}/${expireYear}"
        paramsMap["cardHolder"] = depositBundleData?.cardHolder ?: ""
        paramsMap["payType"] = depositBundleData?.payType ?: ""
        // Only payType "05" uses the non-3D endpoint; any other value, including empty, takes the
        // 3D path.
        if ("05" == depositBundleData?.payType) {
            //执行非3D信用卡支付
            mModel?.goPayCredit(paramsMap, object : ApiCallback<Any>() {
                override fun onResult(bean: Any?) {
                    val bean = bean as DataObjStringBean?
                    mView?.hideLoading()
                    // "H00000000" means the server returned a page URL in data.obj, which opens in
                    // HtmlActivity, and this page closes.
                    if ("H00000000" == bean?.resultCode) {
                        val goPayBundle = Bundle()
                        goPayBundle.putString("url", bean?.data?.obj)
                        goPayBundle.putString("title", mView?.getViewContext()?.getString(R.string.deposit))
                        goPayBundle.putInt("tradeType", -1)
                        goPayBundle.putBoolean("isNeedBack", false)
                        goPayBundle.putBoolean("isNeedFresh", false)
                        openActivity(HtmlActivity::class.java, goPayBundle)
                        mView?.finishPage()
                    } else {
                        // For any other code, the first argument is true only for "00000000". The
                        // message is then the localized your_funds_will_hours text, otherwise
                        // msgInfo, and msgInfo is always passed third. For example, "00000000"
                        // gives (true, localized text, msgInfo).
                        mView?.showPayResult(
                            "00000000" == bean?.resultCode,
                            if ("00000000" == bean?.resultCode) mView?.getViewContext()?.getString(R.string.your_funds_will_hours)
                                .ifNull() else bean?.msgInfo.ifNull(), bean?.msgInfo.ifNull()
                        )
                    }

                }

                override fun addSubscription(d: Disposable?) {
                    mRxManager.add(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                }

            })
        } else {
            //执行3D信用卡支付
            mModel?.goPayCredit3D(paramsMap, object : ApiCallback<Any>() {

                override fun onResult(bean: Any?) {
                    // Unlike the non-3D branch, the 3D response carries the page in
                    // data.obj.content and uses plain "00000000" for success.
                    val dataObj = bean as PayToDayPreOrderBean?
                    mView?.hideLoading()
                    if ("00000000" == dataObj?.resultCode) {
                        // 成功，显示支付页面
                        // 执行下一步
                        val goPayBundle = Bundle()
                        goPayBundle.putString("url", dataObj?.data?.obj?.content)
                        goPayBundle.putString(
                            "title",
                            mView?.getViewContext()?.getString(R.string.deposit)
                        )
                        // dataType "1" maps to tradeType -1 and "3" maps to -2; anything else,
                        // including null, maps to 3.
                        when (dataObj?.data?.obj?.dataType) {
                            "1" -> {
                                goPayBundle.putInt("tradeType", -1)
                            }
                            "3" -> {
                                goPayBundle.putInt("tradeType", -2)
                            }
                            else -> {
                                goPayBundle.putInt("tradeType", 3)
                            }
                        }
                        goPayBundle.putBoolean("isNeedBack", false)
                        goPayBundle.putBoolean("isNeedFresh", false)
                        openActivity(HtmlActivity::class.java, goPayBundle)
                        mView?.finishPage()
                    } else {
                        // On failure the server message is shown and the user stays on this page.
                        ToastUtils.show(dataObj?.msgInfo)
                        mView?.hideLoading()
                    }
                }

                override fun addSubscription(d: Disposable?) {
                    mRxManager.add(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                }

            })
        }
    }

    override fun initPermission() {
        mView?.let {
            if (!PermissionChecker.hasPermission(it.getViewContext(), UploadHelper.permission())) {
                return
            }
        } ?: return
        mView?.requestPermission()
    }

    override fun saveFilePath(filePath: String) {
        // The path is stored without checks; refreshView redraws the view from the new state.
        creditImagePath = filePath
        mView?.refreshView()
    }

    override fun uploadFile() {
        // Covers both a path that was never picked and one cleared by deleteItem.
        if (TextUtils.isEmpty(creditImagePath)) {
            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_upload_a_card))
            return
        }
        mView?.showLoading()
        // The isEmpty check above guarantees the path is non-null here.
        val file = File(creditImagePath!!)
        // A form-type multipart body carrying a token field and an imgFile file part.
        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("token", UserSession.getToken())
        val fileBody: RequestBody =
            file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        builder.addFormDataPart("imgFile", file.name, fileBody)
        mModel?.uploadFile(builder.build(), object : ApiCallback<Any>() {
            override fun onResult(bean: Any?) {
                val bean = bean as UploadImageBean
                mView?.hideLoading()
                // Upload success uses "V00000", a different code from the order and payment calls.
                if ("V00000" == bean.resultCode) {
                    // goApplyOrder shows the loading indicator again right after it was hidden
                    // above.
                    creditImage = bean.data?.obj?.imgFile ?: ""
                    // 执行下一步
                    goApplyOrder()
                } else {
                    // On failure creditImage keeps its earlier value and no order is created.
                    ToastUtils.show(bean.msgInfo)
                }
            }

            override fun addSubscription(d: Disposable?) {
                mRxManager?.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // A network error only hides loading; nothing is retried.
                mView?.hideLoading()
            }

        })
    }
}
