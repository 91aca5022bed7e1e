/*
 * Presenter for the phone-binding step, which checks a phone number, requests an SMS code and then
 * binds the phone using the email, password and country held in areaCodeData. The usual path is
 * phoneIsUsed, then an optional confirm dialog, then getCode, which starts the resend countdown,
 * and finally bindEmail, whose success goes to dealData. dealData stores the returned account on
 * the local user, saves the country for getLocalAreaInfo to reuse, then closes the screen and
 * opens the account manager. When handleType is 1 the third-party profile saved in PrefsUtils is
 * sent with the bind request and shown by initFacebookInfo.
 */
package cn.com.obmerel.page.user.loginBind

import android.os.Bundle
import android.text.TextUtils
import cn.com.obmerel.R
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.account.EmailBindBean
import cn.com.obmerel.data.account.SelectCountryNumberObjDetail
import cn.com.obmerel.data.account.VerificationCodeData
import cn.com.obmerel.page.user.accountManager.AccountManagerActivity
import unnamed.AnalyticsHelper
import unnamed.BaseObserver
import unnamed.CountryDefaults
import unnamed.EmailEventManager
import org.greenrobot.eventbus.EventBus
import unnamed.FcmHelper
import unnamed.PrefsUtils
import unnamed.RxHandle
import unnamed.SendCodeUtil
import unnamed.SpUtils
import unnamed.ToastUtils
import unnamed.UserManager

class LoginBindSecondPresenter : LoginBindContract.Presenter() {

    /**
     * Shared by every request here. When it is null, country code and number fall back to
     * CountryDefaults, email and password to empty strings, and handleType to 0.
     */
    var areaCodeData: SelectCountryNumberObjDetail? = null
    /**
     * Sent as-is by both getCode and phoneIsUsed; it is public, so the view can change it before
     * either call.
     */
    var smsSendType = "1"

    override fun getCode(phone: String?, validateCode: String) {
        val countryCode = areaCodeData?.countryCode ?: CountryDefaults.defaultCountryCode()
        val countryNum = areaCodeData?.countryNum ?: CountryDefaults.defaultCountryNum()
        // Country number 86 needs exactly 11 characters, and any other country accepts up to 15.
        // For example, 86 with a 10-character number fails and shows the enter-number toast, while
        // 44 with 10 characters is accepted.
        if (!TextUtils.isEmpty(phone) && ((countryNum == "86" && phone?.length == 11) || (countryNum != "86" && phone!!.length <= 15))) {
            val params = HashMap<String, Any>()
            // A non-empty validateCode sends the captcha answer together with the smsCodeId stored
            // from an earlier V10060 reply. Calls from phoneIsUsed pass an empty string, so they
            // send neither.
            if(validateCode.isNotEmpty()) {
                params["recaptcha"] = validateCode
                params["smsCodeId"] = PrefsUtils["smsCodeId", ""]
            }
            params["userTel"] = phone ?: ""
            params["phoneCountryCode"] = countryCode
            params["code"] = countryNum
            params["isConfirm"] = true
            params["smsSendType"] = smsSendType
            mView?.showLoading()
            mModel?.getCode(params, object : BaseObserver() {
                override fun onHandleSubscribe(sy: RxHandle) {
                    mRxManager.add(sy)
                }

                override fun onHandleSuccess(bean: Any) {
                    handleCodeResult(bean as VerificationCodeData)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                }

                private fun handleCodeResult(data: VerificationCodeData) {
                    mView?.hideLoading()
                    // The stored id is cleared on every reply, so a captcha can only be paired
                    // with the id from the latest V10060 reply.
                    PrefsUtils.put("smsCodeId", "")
                    // V00000 starts the resend countdown but does not return, so the server's
                    // msgInfo toast below still shows.
                    if (data.resultCode == "V00000") {
                        startSendCodeUtil()
                    }
                    // V10060 asks the view for its code-sent UI and stores the new smsCodeId for
                    // the next captcha call, returning before any toast.
                    if (data.resultCode == "V10060") {
                        mView?.showSmsCodeSent()
                        val smsCodeId = data.data?.obj?.smsCodeId ?: ""
                        PrefsUtils.put("smsCodeId", smsCodeId)
                        return
                    }
                    ToastUtils.show(data.msgInfo)
                }
            })
        } else {
            ToastUtils.show(mView?.activity()?.getString(R.string.please_enter_the_number))
        }
    }

    override fun bindEmail(phone: String?, code: String?) {
        val countryCode = areaCodeData?.countryCode ?: CountryDefaults.defaultCountryCode()
        val countryNum = areaCodeData?.countryNum ?: CountryDefaults.defaultCountryNum()
        if (!TextUtils.isEmpty(phone) && ((countryNum == "86" && phone?.length == 11) || (countryNum != "86" && phone!!.length <= 15))) {
            // The code must be exactly 6 characters; a wrong length shows the enter-code toast and
            // sends no request.
            if (!TextUtils.isEmpty(code) && code?.length == 6) {
                val map = HashMap<String, Any>(
                    mapOf(
                        "userEmail" to (areaCodeData?.email ?: ""),
                        "userTel" to (phone ?: ""),
                        "randStr" to code
                    )
                )
                val userPassword = areaCodeData?.pwd ?: ""

                map["userPassword"] = userPassword
                map["phoneCountryCode"] = countryCode
                map["code"] = countryNum
                mView?.showLoading()

                // handleType 1 adds the five third-party profile values from PrefsUtils and uses
                // the separate bindEmailFacebook endpoint. Every other value uses bindEmail with
                // the base map.
                if ((areaCodeData?.handleType ?: 0) == 1) {
                    map["thirdpartyId"] = PrefsUtils.get("third_party_id", "")
                    map["thirdpartyType"] = PrefsUtils.get("third_party_type", "")
                    map["thirdpartyAccount"] = PrefsUtils.get("third_party_email", "")
                    map["nickName"] = PrefsUtils.get("third_party_nick_name", "")
                    map["headImage"] = PrefsUtils.get("third_party_head_image", "")
                    mModel?.bindEmailFacebook(map, object : BaseObserver() {
                        override fun onHandleSubscribe(sy: RxHandle) {
                            mRxManager.add(sy)
                        }

                        override fun onHandleSuccess(bean: Any) {
                            handleBindResult(bean as EmailBindBean)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            mView?.hideLoading()
                        }

                        private fun handleBindResult(resUserInfoModel: EmailBindBean) {
                            mView?.hideLoading()
                            // V10017 and V10016 both count as a successful bind. The regulator
                            // value is saved under supervise_num, or "0" when it is missing,
                            // before dealData runs. Any other code only shows msgInfo.
                            if (resUserInfoModel.resultCode == "V10017" || resUserInfoModel.resultCode == "V10016") {
                                SpUtils.put("supervise_num", resUserInfoModel.data?.obj?.regulator ?: "0")
                                dealData(resUserInfoModel, phone ?: "", areaCodeData?.pwd ?: "")
                            } else {
                                mView?.hideLoading()
                                ToastUtils.show(resUserInfoModel.msgInfo)
                            }
                        }
                    })
                } else {
                    mModel?.bindEmail(map, object : BaseObserver() {
                        override fun onHandleSubscribe(sy: RxHandle) {
                            mRxManager.add(sy)
                        }

                        override fun onHandleSuccess(bean: Any) {
                            handleBindResult(bean as EmailBindBean)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            mView?.hideLoading()
                        }

                        private fun handleBindResult(resUserInfoModel: EmailBindBean) {
                            mView?.hideLoading()
                            // Same result handling as the third-party branch above.
                            if (resUserInfoModel.resultCode == "V10017" || resUserInfoModel.resultCode == "V10016") {
                                SpUtils.put("supervise_num", resUserInfoModel.data?.obj?.regulator ?: "0")
                                dealData(resUserInfoModel, phone ?: "", areaCodeData?.pwd ?: "")
                            } else {
                                mView?.hideLoading()
                                ToastUtils.show(resUserInfoModel.msgInfo)
                            }
                        }
                    })
                }
            } else {
                ToastUtils.show(mView?.activity()?.getString(R.string.please_enter_the_code))
            }
        } else {
            ToastUtils.show(mView?.activity()?.getString(R.string.please_enter_the_number))
        }
    }

    /**
     * Copies the returned user id, token, country and profile onto the current user, saves the
     * user through the DAO, and then sets the analytics user id. newUserFlag is 1 only for V10017,
     * so a V10016 result counts as an existing user.
     */
    override fun dealData(resUserInfoModel: EmailBindBean, userTel: String, userPassword: String) {
        val regulatorCode = resUserInfoModel.data?.obj
        val userInfo = UserManager.get().userInfo
        userInfo.userId = regulatorCode?.userId
        userInfo.token = regulatorCode?.token
        userInfo.userTel = userTel
        userInfo.countryCode = regulatorCode?.countryCode
        userInfo.code = regulatorCode?.code
        userInfo.newUserFlag = if(resUserInfoModel.resultCode == "V10017") 1 else 0
        userInfo.email = areaCodeData?.email ?: ""
        userInfo.nick = regulatorCode?.userNick
        userInfo.headImage = regulatorCode?.pic
        userInfo.password = userPassword
        UserManager.get().database.userInfoDao().update(userInfo)
        // The analytics id joins the code and phone with no separator, so code 44 and phone 7700
        // become "447700".
        AnalyticsHelper.getInstance().tracker.setUserId("${userInfo.code}$userTel")
        // These keys are the ones getLocalAreaInfo reads, so the country used for this bind
        // becomes the default next time.
        PrefsUtils.put("user_tel", userTel)
        PrefsUtils.put("country_code", areaCodeData?.countryCode)
        PrefsUtils.put("country_num", areaCodeData?.countryNum)
        PrefsUtils.put("country_name", areaCodeData?.countryName ?: "")
        val token = SpUtils["token_fcm"]
        FcmHelper.saveToken(token)
        // The current screen is finished before the account manager opens, with is_from set to 1.
        mView?.activity()?.finish()

        val dataBundle = Bundle()
        dataBundle.putInt("is_from", 1)
        openActivity(AccountManagerActivity::class.java, dataBundle)

        // Only the third-party flow posts the refresh event; the email event id is sent in both
        // flows.
        if ((areaCodeData?.handleType ?: 0) == 1) {
            EventBus.getDefault().post("refresh_personal_info_data")
        }
        EmailEventManager.sendEvent(resUserInfoModel.data?.obj?.emailEventID)
    }

    override fun getLocalAreaInfo() {
        val countryCode = PrefsUtils["country_code", CountryDefaults.defaultCountryCode()] as String
        val countryNum = PrefsUtils["country_num", CountryDefaults.defaultCountryNum()] as String
        // A stored country name takes priority. Otherwise the default name is used only when the
        // stored number equals the default number, and any other number gets an empty name.
        val countryName = PrefsUtils["country_name", (if (countryNum == CountryDefaults.defaultCountryNum()) CountryDefaults.defaultCountryName() else "")!!] as String
        // This builds a new object, so values set on the previous areaCodeData, such as email, pwd
        // or handleType, are not carried over.
        areaCodeData = SelectCountryNumberObjDetail()
        areaCodeData?.countryCode = countryCode
        areaCodeData?.countryNum = countryNum
        areaCodeData?.countryName = countryName
        mView?.showAreaInfo()
    }

    override fun setSelectAreaData(areaCodeData: SelectCountryNumberObjDetail) {
    }

    var facebookHeadImage: String? = null
    var facebookNick: String? = null
    var facebookEmail: String? = null

    /**
     * The facebook fields stay null unless handleType is 1. The view is notified in either case.
     */
    override fun initFacebookInfo() {
        if (areaCodeData?.handleType ?: 0 == 1) {
            facebookNick = PrefsUtils.get("third_party_nick_name", "") as String
            facebookEmail = PrefsUtils.get("third_party_email", "") as String
            facebookHeadImage = PrefsUtils.get("third_party_head_image", "") as String
        }
        mView?.showFacebookInfo()
    }

    override fun initSendCodeUtil(listener: SendCodeUtil.SendCodeCallback) {
        // Registers the listener that receives countdown updates, with a count of 60. This must
        // run before startSendCodeUtil for the listener to hear ticks.
        SendCodeUtil.setup(60, listener)
    }

    override fun startSendCodeUtil() {
        // A null isCounting result counts as not counting. An active countdown is left alone, so
        // repeated code requests do not restart it.
        if (SendCodeUtil.isCounting() != true) {
            SendCodeUtil.startCounting()
            // Adding the countdown's disposable to mRxManager lets it be cleared along with the
            // presenter's request subscriptions.
            mRxManager.add(SendCodeUtil.disposable)
        }
    }

    override fun stopSendCodeUtil() {
        SendCodeUtil.stopCounting()
    }

    var isFirstCount = true

    /**
     * This does not validate the number itself; getCode validates it once the check passes.
     */
    override fun phoneIsUsed(phone: String?) {
        mView?.hideLoading()
        val countryCode = areaCodeData?.countryCode ?: CountryDefaults.defaultCountryCode()
        val countryNum = areaCodeData?.countryNum ?: CountryDefaults.defaultCountryNum()
        val params = HashMap<String, Any>()
        params["phoneNum"] = phone ?: ""
        params["phoneCountryCode"] = countryCode
        params["code"] = countryNum
        params["smsSendType"] = smsSendType
        mModel?.phoneIsUsed(params, object : BaseObserver() {
            override fun onHandleSubscribe(sy: RxHandle) {
                mRxManager.add(sy)
            }

            override fun onHandleSuccess(bean: Any) {
                handlePhoneCheck(bean as BaseBean?)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            private fun handlePhoneCheck(bean: BaseBean?) {
                mView?.hideLoading()
                // V50000 stops the flow with the server message, and no code is requested.
                if (bean?.resultCode == "V50000") {
                    ToastUtils.show(bean.msgInfo)
                    return
                }
                // V10028 and V10029 both ask for confirmation before sending a code, and V10029
                // picks the other-account wording. The code is requested only if the user taps the
                // right button.
                if (bean?.resultCode == "V10028" || bean?.resultCode ?: "" == "V10029") {
                    GenericDialog.Builder().setDetail(
                        if (bean?.resultCode == "V10029")
                            context.getString(R.string.the_mobile_phone_another_account)
                        else
                            context.getString(R.string.the_phone_number_your_account)
                    ).setRightClick {
                        getCode(phone, "")
                    }.show(context)
                } else {
                    // Any other result, including a null bean, goes straight to requesting the
                    // code.
                    getCode(phone, "")
                }
            }
        })
    }
}
