/*
 * Drives a screen that binds a phone number to an account: either one given by email and password,
 * or, when handleType is 1, one arriving from a third-party login whose details sit in SpUtils.
 * The selected country in areaCodeData supplies the country code and dialing number for every
 * request; it is loaded from SpUtils and can be replaced by the view's picker. The usual path is
 * phoneIsUsed checking the number, getCode requesting an SMS code, bindEmail submitting it, and
 * dealData storing the returned user and opening the account manager. Each request subscription is
 * registered with mRxManager.
 */
package cn.com.obmerel.page.user.loginBind

import android.os.Bundle
import cn.com.obmerel.R
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.account.EmailBindBean
import cn.com.obmerel.data.account.SelectCountryNumberObjDetail
import cn.com.obmerel.data.account.VerificationCodeData
import cn.com.obmerel.page.user.accountManager.AccountManagerActivity
import unnamed.BaseObserver
import unnamed.CountryDefaults
import io.reactivex.disposables.Disposable
import unnamed.EmailEventManager
import unnamed.EventBus
import unnamed.PrefsUtils
import unnamed.SendCodeUtil
import unnamed.SpUtils
import unnamed.ToastUtils
import unnamed.Tracker
import unnamed.UserManager
import java.util.HashMap

class LoginBindPresenter : LoginBindContract.Presenter() {

    //区域数据
    var areaCodeData: SelectCountryNumberObjDetail? = null

    var facebookNick: String? = null
    var facebookEmail: String? = null
    var facebookHeadImage: String? = null

    /**
     * A value of 1 selects the third-party path: initFacebookInfo loads the third_party_* values,
     * bindEmail calls bindEmailFacebook and dealData posts a refresh event.
     */
    var handleType: Int = 0
    /**
     * Both are sent with the bind request; email is also written into the stored user info and pwd
     * becomes its password.
     */
    var email: String? = null
    var pwd: String? = null
    /**
     * Sent with both getCode and phoneIsUsed requests.
     */
    var smsSendType = "1"


    override fun getLocalAreaInfo() {
        var countryCode = SpUtils.get("country_code", CountryDefaults.defaultCountryCode()) as String
        var countryNumber = SpUtils.get("country_num", CountryDefaults.defaultCountryNum()) as String
        // The default country name is used only when the stored number equals the default number,
        // so a stored non-default number with no saved name gets an empty name instead of a
        // mismatched one.
        var countryName = SpUtils.get(
            "country_name",
            if (countryNumber == CountryDefaults.defaultCountryNum()) CountryDefaults.defaultCountryName()!! else ""
        ) as String
        areaCodeData = SelectCountryNumberObjDetail()
        areaCodeData?.apply {
            this.countryCode = countryCode
            this.countryNum = countryNumber
            this.countryName = countryName
        }
        areaCodeData?.let {
            mView?.showAreaCode()
        }
    }

    override fun initFacebookInfo() {
        // For any other handleType the three fields stay as they were (null unless set elsewhere),
        // but the view is still asked to show them.
        if (handleType == 1) {
            facebookNick = SpUtils.get("third_party_nick_name", "") as String
            facebookEmail = SpUtils.get("third_party_email", "") as String
            facebookHeadImage = SpUtils.get("third_party_head_image", "") as String

        }
        mView?.showFacebookInfo()
    }

    override fun initSendCodeUtil(listener: SendCodeUtil.SendCodeCallback) {
        // Hands the view's callback to SendCodeUtil together with the value 60.
        SendCodeUtil.setup(60, listener)
    }

    override fun setSelectAreaData(areaCodeData: SelectCountryNumberObjDetail) {
        this.areaCodeData = areaCodeData
    }

    override fun startSendCodeUtil() {
        // A null from isRunning counts as not running; the check keeps a countdown already in
        // progress from being reset by a second send.
        if (SendCodeUtil.isRunning() != true) {
            SendCodeUtil.reset()
            mRxManager.add(SendCodeUtil.getDisposable())
        }
    }

    override fun stopSendCodeUtil() {
        SendCodeUtil.stop()
    }


    /**
     * Validates the number, then requests an SMS code; validateCode is empty for a plain request
     * and carries a recaptcha answer on a follow-up request.
     */
    override fun getCode(tel: String?, validateCode: String) {
        var countryCode = areaCodeData?.countryCode ?: CountryDefaults.defaultCountryCode()
        var countryNumber = areaCodeData?.countryNum ?: CountryDefaults.defaultCountryNum()

        // Only length is checked: with dialing number 86 a 10-character number is rejected and an
        // 11-character one passes; any other country accepts up to 15 characters, so 16 is
        // rejected.
        if (tel.isNullOrEmpty() || (countryNumber == "86" && tel.length != 11) || (countryNumber != "86" && tel.length > 15)) {
            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_enter_the_number))
            return
        }

        val jsonMap = HashMap<String, Any>()//构造需要的对象
        // The recaptcha answer and the saved smsCodeId go out together, and only on a follow-up;
        // phoneIsUsed always calls with "", so a first request carries neither.
        if (validateCode.isNotEmpty()) {
            jsonMap["recaptcha"] = validateCode
            jsonMap["smsCodeId"] = SpUtils.get("smsCodeId", "")
        }
        jsonMap["userTel"] = tel ?: ""
        jsonMap["phoneCountryCode"] = countryCode
        jsonMap["code"] = countryNumber
        jsonMap["isConfirm"] = true
        jsonMap["smsSendType"] = smsSendType

        mView?.showLoading()
        mModel?.getCode(jsonMap, object : BaseObserver<VerificationCodeData>() {
            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onNext(t: VerificationCodeData) {
                onCodeResult(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            private fun onCodeResult(data: VerificationCodeData) {
                mView?.hideLoading()
                // The saved smsCodeId is cleared on every response; a V10060 response then saves
                // the new id, which the next getCode with a non-empty validateCode reads back.
                SpUtils.put("smsCodeId", "")
                // V00000 reports a sent code; V10060 asks the view for extra verification; every
                // result code other than V10060 also shows msgInfo as a toast.
                if(data.resultCode == "V00000") {
                    mView?.onCodeSendSuccess()
                }
                if (data.resultCode == "V10060") {
                    mView?.onCodeSendVerify()
                    SpUtils.put("smsCodeId", data.data?.obj?.smsCodeId ?: "")
                } else {
                    ToastUtils.show(data.msgInfo)
                }

            }
        })
    }

    /**
     * Checks whether the number is already linked before any code is sent; loading stays shown
     * until the response, after which getCode shows it again.
     */
    override fun phoneIsUsed(phone: String?) {
        mView?.showLoading()
        var countryCode = areaCodeData?.countryCode ?: CountryDefaults.defaultCountryCode()
        var countryNumber = areaCodeData?.countryNum ?: CountryDefaults.defaultCountryNum()
        val queryMap = HashMap<String, Any>()//构造需要的对象
        queryMap["phoneNum"] = phone ?: ""
        queryMap["phoneCountryCode"] = countryCode
        queryMap["code"] = countryNumber
        queryMap["smsSendType"] = smsSendType
        mModel?.phoneIsUsed(queryMap, object : BaseObserver<BaseBean>() {
            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onNext(t: BaseBean) {
                onPhoneIsUsedResult(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            private fun onPhoneIsUsedResult(bean: BaseBean?) {
                mView?.hideLoading()
                // V50000 only shows the message and sends nothing; V10029 and V10028 ask for
                // confirmation first; any other result, including a null bean, requests the code
                // at once.
                when (bean?.resultCode) {
                    "V50000" -> {
                        ToastUtils.show(bean.msgInfo)
                    }

                    "V10029", "V10028" -> {
                        // Picks the dialog text by result code; the code is requested only if the
                        // dialog's right button is pressed.
                        val content = if (bean.resultCode == "V10029") {
                            context.getString(R.string.the_mobile_phone_another_account)
                        } else {
                            context.getString(R.string.the_phone_number_your_account)
                        }
                        GenericDialog.Builder()
                            .setDetail(content)
                            .setRightClick {
                                getCode(phone, "")
                            }
                            .show(context)
                    }

                    else -> {
                        getCode(phone, "")
                    }
                }
            }
        })
    }

    /**
     * Validates the phone number and code, then submits them with the stored email and password to
     * the plain or third-party bind endpoint depending on handleType.
     */
    override fun bindEmail(phone: String?, code: String?) {
        var countryCode = areaCodeData?.countryCode ?: CountryDefaults.defaultCountryCode()
        var countryNumber = areaCodeData?.countryNum ?: CountryDefaults.defaultCountryNum()
        // Same phone length rule as getCode; the code must then be exactly six characters, so
        // "12345" stops here with a toast.
        if (phone.isNullOrEmpty() || (countryNumber == "86" && phone.length != 11) || (countryNumber != "86" && phone.length > 15)) {
            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_enter_the_number))
            return
        }
        if (code.isNullOrEmpty() || code.length != 6) {
            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_enter_the_code))
            return
        }
        val jsonParams = HashMap<String, Any>()
        jsonParams["userEmail"] = email ?: ""
        jsonParams["userTel"] = phone ?: ""
        jsonParams["randStr"] = code
        jsonParams["userPassword"] = pwd ?: ""
        jsonParams["phoneCountryCode"] = countryCode
        jsonParams["code"] = countryNumber

        mView?.showLoading()
        // Adds the third-party id, type, email (sent as the account), nick name and head image
        // from SpUtils, using the same keys initFacebookInfo reads.
        if (handleType == 1) {
            jsonParams["thirdpartyId"] = SpUtils.get("third_party_id", "")
            jsonParams["thirdpartyType"] = SpUtils.get("third_party_type", "")
            jsonParams["thirdpartyAccount"] = SpUtils.get("third_party_email", "")
            jsonParams["nickName"] = SpUtils.get("third_party_nick_name", "")
            jsonParams["headImage"] = SpUtils.get("third_party_head_image", "")
            mModel?.bindEmailFacebook(jsonParams, object : BaseObserver<EmailBindBean>() {
                override fun onSubscribe(sy: Disposable) {
                    mRxManager.add(sy)
                }

                override fun onNext(t: EmailBindBean) {
                    onEmailBindFacebookResult(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                }

                private fun onEmailBindFacebookResult(resUserInfoModel: EmailBindBean) {
                    mView?.hideLoading()
                    // Both V10017 and V10016 count as a successful bind; the regulator value is
                    // saved as supervise_num, or "0" when the response lacks it.
                    if (resUserInfoModel.resultCode == "V10017" || resUserInfoModel.resultCode == "V10016") {
                        PrefsUtils.put("supervise_num", resUserInfoModel.data?.obj?.regulator ?: "0")
                        dealData(resUserInfoModel, phone ?: "", pwd ?: "")
                    } else {
                        mView?.hideLoading()
                        ToastUtils.show(resUserInfoModel.msgInfo)
                    }
                }
            })
        } else {
            mModel?.bindEmail(jsonParams, object : BaseObserver<EmailBindBean>() {
                override fun onSubscribe(sy: Disposable) {
                    mRxManager.add(sy)
                }

                override fun onNext(t: EmailBindBean) {
                    onEmailBindResult(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                }

                private fun onEmailBindResult(resUserInfoModel: EmailBindBean) {
                    mView?.hideLoading()
                    if (resUserInfoModel.resultCode == "V10017" || resUserInfoModel.resultCode == "V10016") {
                        PrefsUtils.put("supervise_num", resUserInfoModel.data?.obj?.regulator ?: "0")
                        dealData(resUserInfoModel, phone ?: "", pwd ?: "")
                    } else {
                        mView?.hideLoading()
                        ToastUtils.show(resUserInfoModel.msgInfo)
                    }

                }
            })
        }
    }

    /**
     * 保存绑定后的用户信息并跳转账户管理页
     */
    override fun dealData(resUserInfoModel: EmailBindBean, userTel: String, userPassword: String) {
        // A missing obj leaves the copied server fields null, while phone, password and email
        // still come from the arguments and presenter fields.
        var obj = resUserInfoModel.data?.obj

        val userInfoAll = UserManager.getInstance().userInfo
        userInfoAll.userId = obj?.userId
        userInfoAll.token = obj?.token
        userInfoAll.userTel = userTel
        userInfoAll.countryCode = obj?.countryCode
        userInfoAll.code = obj?.code
        // The same two success codes split here: V10017 gives supervise 1 and V10016 gives 0.
        userInfoAll.supervise = if (resUserInfoModel.resultCode == "V10017") {
            1
        } else {
            0
        }
        userInfoAll.email = email
        userInfoAll.userNick = obj?.userNick
        userInfoAll.pic = obj?.pic
        userInfoAll.password = userPassword
        // Writes the modified shared user info object back to the database.
        UserManager.getInstance().database.userInfoDao().update(userInfoAll)

        Tracker.getInstance().tracker.track(userInfoAll.userId + userInfoAll.userNick)


        SpUtils.put("user_tel", userTel)
        // Saves the country used for the bind so getLocalAreaInfo restores it on the next visit.
        SpUtils.put("country_code", areaCodeData?.countryCode)
        SpUtils.put("country_num", areaCodeData?.countryNum)
        SpUtils.put("country_name", areaCodeData?.countryName ?: "")

        // The current screen is finished before AccountManagerActivity opens with is_from set to
        // 1.
        mView?.getViewContext()?.finish()
        var bundle = Bundle()
        bundle.putInt("is_from", 1)
        openActivity(AccountManagerActivity::class.java, bundle)
        // Only the third-party path asks other screens to refresh personal info.
        if(handleType == 1){
            EventBus.getDefault().post("refresh_personal_info_data")
        }
        // The event id is passed on as returned, null included when the response lacks it.
        var emailEventId = resUserInfoModel.data?.obj?.emailEventID
        EmailEventManager.track(emailEventId)
    }
}
