/*
 * Runs the credit-card deposit flow. A chosen card photo path is stored and uploaded as a
 * multipart form. The returned image reference and the deposit details then create an order, and
 * that order's number is sent to one of two payment calls picked by payType. Each payment reply
 * either opens HtmlActivity with a returned URL and closes this screen, or reports the failure.
 * The network dialog opened at upload stays up across apply and pay until a result handler or
 * onError hides it.
 */
package cn.com.obmerel.page.deposit.uploadCreditImage

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import cn.com.obmerel.R
import cn.com.obmerel.data.DataObjStringBean
import cn.com.obmerel.data.account.UploadImageBean
import cn.com.obmerel.data.depositcoupon.DepositFundData
import cn.com.obmerel.data.depositcoupon.PayToDayPreOrderBean
import cn.com.obmerel.page.html.HtmlActivity
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.AppConfig
import unnamed.BaseObserver
import unnamed.DepositBundle
import unnamed.PermissionUtil
import unnamed.ToastUtil
import unnamed.UserDataManager
import unnamed.sy1

import unnamed.ToastUtils
class UploadCreditPresenter : UploadCreditContract.Presenter() {

    /**
     * Image reference returned by the upload, sent as fileUrlList when the order is applied;
     * emptied by deleteItem.
     */
    var creditImage: String? = null
    /**
     * Local file path set by saveFilePath; a null or empty value stops uploadFile with a toast.
     */
    var creditImagePath: String? = null
    var depositBundleData: DepositBundle? = null
    /**
     * Read once when the presenter is built and used by the apply and pay requests, whereas
     * uploadFile reads the token again at request time.
     */
    var loginToken: String? = ""

    init {
        loginToken = UserDataManager.getInstance().getUserInfo().getLoginToken()
    }

    override fun saveFilePath(filePath: String) {
        creditImagePath = filePath
        mView?.refreshCreditImage()
    }

    override fun deleteItem() {
        // Both fields are cleared together so a later apply cannot send a stale image reference
        // after the photo is removed.
        creditImage = ""
        creditImagePath = ""
        mView?.refreshCreditImage()
    }

    override fun uploadFile() {
        if (TextUtils.isEmpty(creditImagePath)) {
            ToastUtils.show(mView?.getAc()?.getString(R.string.please_upload_a_card))
        } else {
            val file = File(creditImagePath!!)
            mView?.showNetDialog()
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            // The form has two parts: the token and the image file under "imgFile", with the file
            // name as its filename.
            builder.addFormDataPart("token", UserDataManager.getInstance().getUserInfo().getLoginToken())
                .addFormDataPart("imgFile", file.name, file.asRequestBody("multipart/form-data".toMediaTypeOrNull()))
            mModel?.uploadFile(builder.build(), object : BaseObserver<UploadImageBean>() {
                override fun onHandleSubscribe(d: sy1) {
                    // Each subscription is added to mRxManager so it is held alongside the
                    // presenter's other requests.
                    mRxManager?.add(d)
                }

                override fun onCallBack(data: UploadImageBean) {
                    mView?.hideNetDialog()
                    // Upload success is "V00000", a different code from the "00000000" that apply
                    // and 3D pay check.
                    if (data.resultCode == "V00000") {
                        // A missing imgFile becomes "" and the order is still applied, with an
                        // empty fileUrlList.
                        this@UploadCreditPresenter.creditImage = data.data?.obj?.imgFile ?: ""
                        goApplyOrder()
                    } else {
                        ToastUtils.show(data.msgInfo)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                }

            })
        }
    }

    override fun goApplyOrder() {
        AppConfig.hideSoftInput(mView?.getAc())
        mView?.showNetDialog()
        // Every value falls back to "" so the map holds no nulls; a null depositBundleData sends
        // all card and coupon fields as empty strings.
        val params = hashMapOf<String, Any>().apply {
            put("userToken", loginToken ?: "")
            put("currency", depositBundleData?.currency ?: "")
            put("accountId", depositBundleData?.accountId ?: "")
            put("amount", depositBundleData?.amount ?: "")
            put("payType", depositBundleData?.payType ?: "")
            put("fileUrlList", creditImage ?: "")
            put("couponId", depositBundleData?.couponId ?: "")
            put("userCouponId", depositBundleData?.userCouponId ?: "")
            put("cardHolder", depositBundleData?.cardHolder ?: "")
            put("cardNum", depositBundleData?.cardNum ?: "")
            put("expireYear", depositBundleData?.expireYear ?: "")
            put("expireMon", depositBundleData?.expireMon ?: "")
            put("cvv", depositBundleData?.cvv ?: "")
            put("couponSource", depositBundleData?.couponSource ?: "")
        }
        mModel?.goApplyOrder(params, object : BaseObserver<DepositFundData>() {
            // On success the dialog is left showing because handleDepositResult goes on to goPay,
            // whose handlers hide it.
            override fun onCallBack(data: DepositFundData?) {
                this@UploadCreditPresenter.handleDepositResult(data)

            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }

            override fun onHandleSubscribe(d: sy1) {
                mRxManager?.add(d)
            }

        })
    }

    override fun goPay(orderNo: String) {
        val params = hashMapOf<String, Any>().apply {
            put("userToken", loginToken ?: "")
            put("currency", depositBundleData?.currency ?: "")
            put("accountId", depositBundleData?.accountId ?: "")
            put("orderNo", orderNo)
            put("amount", depositBundleData?.amount ?: "")
            put("cardNo", depositBundleData?.cardNum ?: "")
            put("cvv", depositBundleData?.cvv ?: "")
            // Built as month/year; expireMon "07" and expireYear "27" give "07/27", and with both
            // missing the value is "/".
            put("expireDate", "${depositBundleData?.expireMon ?: ""}/${depositBundleData?.expireYear ?: ""}")
            put("cardHolder", depositBundleData?.cardHolder ?: "")
            put("payType", depositBundleData?.payType ?: "")
        }
        // Only payType "05" uses goPayCredit; any other value, including a null bundle, goes to
        // goPayCredit3D.
        if (depositBundleData?.payType == "05") {
            mModel?.goPayCredit(params, object : BaseObserver<DataObjStringBean>() {
                override fun onHandleSubscribe(d: sy1) {
                    mRxManager.add(d)
                }

                override fun onCallBack(data: DataObjStringBean?) {
                    handleCreditPayResult(data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                }
            })
        } else {
            mModel?.goPayCredit3D(params, object : BaseObserver<PayToDayPreOrderBean>() {
                override fun onHandleSubscribe(d: sy1) {
                    mRxManager.add(d)
                }

                override fun onCallBack(data: PayToDayPreOrderBean?) {
                    handle3DPayResult(data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                }
            })
        }
    }

    private fun handleDepositResult(data: DepositFundData?) {
        if ("00000000" == data?.resultCode) {
            // A missing orderNum becomes "" and goPay is still called with it.
            val orderNum = data?.data?.obj?.orderNum ?: ""
            // actPayType is stored on the shared bundle only; goPay's params do not include it.
            depositBundleData?.run {
                actPayType = data?.data?.obj?.actPayType ?: ""
            }
            goPay(orderNum)
        } else {
            mView?.hideNetDialog()
            ToastUtils.show(data?.msgInfo)
        }
    }

    private fun handleCreditPayResult(data: DataObjStringBean?) {
        mView?.hideNetDialog()
        // "H00000000" means the reply carries a page URL in data.obj, which opens in HtmlActivity
        // before this activity closes.
        if ("H00000000" == data?.resultCode) {
            val bundle = Bundle()
            bundle.putString("url", data?.data?.obj)
            bundle.putString("title", mView?.getAc()?.getString(R.string.deposit))
            bundle.putInt("tradeType", -1)
            bundle.putBoolean("isNeedBack", false)
            bundle.putBoolean("isNeedFresh", false)
            openActivity(HtmlActivity::class.java, bundle)
            mView?.closeActivity()
        } else {
            // Any other code goes to the result dialog; "00000000" still counts as success here.
            // That code gives your_funds_will_hours, a newline and msgInfo, while every other code
            // gives the unsuccessful text.
            val payResult = "00000000" == data?.resultCode
            mView?.showDepositResultDialog(
                payResult,
                mView?.getAc()?.getString(if (payResult) R.string.your_funds_will_hours else R.string.unfortunately_your_deposit_unsuccessful) + "\n" + (data?.msgInfo ?: ""),
                data?.msgInfo ?: ""
            )
        }
    }

    private fun handle3DPayResult(data: PayToDayPreOrderBean?) {
        this.mView?.hideNetDialog()
        if ("00000000" == data?.resultCode) {
            val bundle = Bundle()
            bundle.putString(
                "url",
                data?.data?.obj?.content
            )
            bundle.putString("title", this.mView?.getAc()?.getString(R.string.deposit))
            // dataType picks tradeType: "1" gives -1, "3" gives -2, and any other value, null
            // included, gives 3.
            if ("1" == data?.data?.obj?.dataType) {
                bundle.putInt("tradeType", -1)
            } else if ("3" == data?.data?.obj?.dataType) {
                bundle.putInt("tradeType", -2)
            } else {
                bundle.putInt("tradeType", 3)
            }
            bundle.putBoolean("isNeedBack", false)
            bundle.putBoolean("isNeedFresh", false)
            this.openActivity(HtmlActivity::class.java, bundle)
            this.mView?.closeActivity()
        } else {
            ToastUtils.show(data?.msgInfo)
            this.mView?.hideNetDialog()
        }
    }
    override fun initPermission() {
        // With no view attached the method returns before any permission check.
        val context: Activity = (mView ?: return).getAc()
        // The method-choice dialog appears only when every photo permission check passes;
        // otherwise nothing is shown.
        if (PermissionUtil.checkPermissions(context, AppConfig.getPhotoPermissions())) {
            mView?.showSelectMethodDialog()
        }
    }

    override fun onSelectMethod(update: Int) {
    }

}
