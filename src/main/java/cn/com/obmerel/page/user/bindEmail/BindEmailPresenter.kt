/*
 * Checks an email and password, then asks the model to bind that email either to a
 * phone-registered account or to the currently stored user, and acts on the server's result code.
 * The caller sets the phone fields and isFrom first; pwdLogin reads isFrom to pick its request. On
 * success it updates stored user data and shared preferences, closes earlier screens and opens
 * account management; on any other code it toasts the server's message. Each request's disposable
 * goes into mRxManager.
 */
package cn.com.obmerel.page.user.bindEmail

import android.os.Bundle
import android.text.TextUtils
import cn.com.obmerel.R
import cn.com.obmerel.data.account.BindEmailBean
import cn.com.obmerel.data.account.LoginBean
import cn.com.obmerel.page.user.accountManager.AccountManagerActivity
import cn.com.obmerel.page.user.login.LoginActivity
import cn.com.obmerel.page.user.loginPwd.LoginPwdActivity
import cn.com.obmerel.page.user.openAccoGuide.lv1.OpenAccoGuideLv1Activity
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountFirstActivity
import cn.com.obmerel.page.user.register.RegisterFirstActivity
import java.util.HashMap
import unnamed.ActivityStack
import unnamed.AnalyticsHelper
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.EmailEventManager
import unnamed.EventBus
import unnamed.SpUtils
import unnamed.TextValidator
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.UserProfile

class BindEmailPresenter : BindEmailContract.Presenter() {
    /**
     * Phone details of the account being bound. They are sent as empty strings when null, so every
     * request key is always present.
     */
    var countryCode: String? = null
    var phoneCode: String? = null
    var phoneNum: String? = null
    /**
     * When 1, pwdLogin binds with the phone fields through bindRegisterEmailUser; any other value
     * binds the stored userId through bindUser.
     */
    var isFrom: Int = 0
    var handleType: Int = 0

    /**
     * Sends the phone fields with the email and password, and on success passes the result to the
     * view through onBindSucceeded. It leaves user data and navigation to the view, unlike the
     * isFrom == 1 branch of pwdLogin.
     */
    override fun bindEmailPhone(userEmail: String?, pass: String?) {
        // 判断邮箱是否合法
        if (!TextValidator.isValidEmail(userEmail)) {
            ToastUtils.show(mView?.getActivityContext()?.getString(R.string.please_enter_the_correct_mail))
            return
        }

        // The password must be 6 to 16 characters inclusive, so 5 or 17 characters shows the toast
        // and stops. The !! is reached only after isEmpty has ruled out null.
        if (TextUtils.isEmpty(pass) || pass!!.length < 6 || pass.length > 16) {
            ToastUtils.show(mView?.getActivityContext()?.getString(R.string.please_enter_the_password))
            return
        }

        val map: HashMap<String, Any> = HashMap<String, Any>()
        map["phoneNum"] = phoneNum ?: ""
        map["phoneCode"] = phoneCode ?: ""
        map["countryCode"] = countryCode ?: ""
        map["password"] = pass
        map["email"] = userEmail ?: ""

        mModel?.bindRegisterEmailUser(map, object : BaseObserver<LoginBean>() {
            override fun onNext(data: LoginBean) {
                this.accept(data)
            }

            override fun onSubscribe(d: Disposable) {
                // Adding the disposable lets mRxManager cancel the request along with the
                // presenter.
                mRxManager.add(d);
            }

            fun accept(data: LoginBean) {
                mView?.hideLoading()
                // Both V10017 and V10016 count as success. saveUserData later turns V10017 into
                // user type 1 and V10016 into 0.
                if ("V10017" == data.resultCode || "V10016" == data.resultCode) {
                    mView?.onBindSucceeded(userEmail, pass, data)

                    // 保存 crm_user_id
                    val crmUserId = data.data?.obj?.crmUserId
                    // Only a non-blank id overwrites the stored crm_user_id, so an earlier value
                    // survives an empty or missing one.
                    if (!crmUserId.isNullOrBlank()) {
                        SpUtils.put("crm_user_id", crmUserId)
                    }

                    // 上报 emailEventID
                    val eventId = data.data?.obj?.emailEventID
                    EmailEventManager.instance.trackEvent(eventId)
                }else{
                    ToastUtils.show(data.msgInfo);
                }
            }

            override fun onError(e: Throwable) {
                // The base observer's error handling runs first, then the loading indicator is
                // hidden.
                super.onError(e)
                mView?.hideLoading()
            }
        })

    }


    override fun pwdLogin(email: String?, password: String?) {
        // 判断邮箱是否合法
        if (!TextValidator.isValidEmail(email)) {
            ToastUtils.show(mView?.getActivityContext()?.getString(R.string.please_enter_the_correct_mail))
            return
        }

        if (TextUtils.isEmpty(password) || password!!.length < 6 || password.length > 16) {
            ToastUtils.show(mView?.getActivityContext()?.getString(R.string.please_enter_the_password))
            return
        }
        // Loading is shown only after both checks pass, so rejected input leaves no indicator to
        // hide.
        mView?.showLoading()

        val map: HashMap<String, Any> = HashMap<String, Any>()
        if (isFrom == 1) {
            map["phoneNum"] = phoneNum ?: ""
            map["phoneCode"] = phoneCode ?: ""
            map["countryCode"] = countryCode ?: ""
            map["password"] = password
            map["email"] = email ?: ""

            mModel?.bindRegisterEmailUser(map, object : BaseObserver<LoginBean>() {
                override fun onNext(data: LoginBean) {
                    this.accept(data)
                }

                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d);
                }

                fun accept(data: LoginBean) {
                    mView?.hideLoading()
                    if ("V10017" == data.resultCode || "V10016" == data.resultCode) {
                        // A missing regulator is stored as "0".
                        val regulator: String = data.data?.obj?.regulator ?: "0"
                        SpUtils.put("supervise_num", regulator)

                        //结束上个页面
                        ActivityStack.getInstance().finishActivity(RegisterFirstActivity::class.java)
                        ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
                        ActivityStack.getInstance().finishActivity(LoginActivity::class.java)

                        //保存user信息
                        saveUserData(data, password)

                        //绑定邮箱登录的跳转,跳转到账户管理
                        val map = Bundle().apply {
                            putInt("is_from", 1)
                        }
                        // Extra is_from 1 marks arrival from the bind-and-login path. The current
                        // screen is finished after the new one is started.
                        openActivity(AccountManagerActivity::class.java, map)
                        mView?.getActivityContext()?.finish()
                    } else {
                        ToastUtils.show(data.msgInfo)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                }
            })
        } else {
            // With no phone fields, the bind targets the stored userId, or an empty string if
            // there is none.
            map["userId"] = UserManager.getInstance().userInfo().getUserId() ?: ""
            map["password"] = password
            map["email"] = email ?: ""
            mModel?.bindUser(map, object : BaseObserver<BindEmailBean>() {
                override fun onNext(data: BindEmailBean) {
                    this.accept(data)
                }

                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d);
                }

                fun accept(data: BindEmailBean) {
                    mView?.hideLoading()
                    // This request succeeds only on V00000, not on the codes the phone-based bind
                    // accepts.
                    if (data.resultCode == "V00000") {
                        val userInfo = UserManager.getInstance().userInfo()
                        // userType "1" maps to 1, and anything else, including null, maps to 0.
                        // The reserve id and token then replace the stored id and token before the
                        // row is written back.
                        userInfo.setUserType(if (data.data?.obj?.userType == "1") 1 else 0)
                        userInfo.setUserId(data.data?.obj?.reserveUserId)
                        userInfo.setToken(data.data?.obj?.reserveUserToken)
                        UserManager.getInstance().database().userInfoDao().update(userInfo)
                        // This screen, the open-account screens and any existing
                        // AccountManagerActivity are finished, and a new AccountManagerActivity is
                        // opened with is_from 2.
                        mView?.getActivityContext()?.finish()
                        //结束上个页面
                        ActivityStack.getInstance().finishActivity(OpenAccountFirstActivity::class.java)
                        ActivityStack.getInstance().finishActivity(OpenAccoGuideLv1Activity::class.java)
                        ActivityStack.getInstance().finishActivity(AccountManagerActivity::class.java)

                        //账户管理
                        val map = Bundle().apply {
                            putInt("is_from", 2)
                        }
                        openActivity(AccountManagerActivity::class.java, map)

                        // 保存 crm_user_id
                        val crmUserId = data.data?.obj?.crmUserId
                        if (!crmUserId.isNullOrBlank()) {
                            SpUtils.put("crm_user_id", crmUserId)
                        }

                        // 上报 emailEventID
                        val eventId = data.data?.obj?.emailEventID
                        EmailEventManager.instance.trackEvent(eventId)

                    } else {
                        ToastUtils.show(data.msgInfo)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                }
            })
        }
    }


    /**
     * Copies the login response into the stored user row together with the password the user
     * typed. It then sets the analytics user id and the profile token, posts refresh events, and
     * records the crm id and email event. In the isFrom == 1 path of pwdLogin, this is where those
     * last two are recorded.
     */
    fun saveUserData(loginBean: LoginBean, userPassword: String) {
        val userInfo = UserManager.getInstance().userInfo()
        userInfo.setUserTel(loginBean.data?.obj?.userTel)
        userInfo.setCountryCode(loginBean.data?.obj?.countryCode)
        userInfo.setCode(loginBean.data?.obj?.code)
        userInfo.setUserId(loginBean.data?.obj?.userId)
        // V10017 gives user type 1, and any other code reaching here, V10016, gives 0.
        userInfo.setUserType(if (loginBean.resultCode == "V10017") 1 else 0)
        userInfo.setToken(loginBean.data?.obj?.token)
        var tmp: String? = loginBean.data?.obj?.fastCloseState
        // An empty or null fastCloseState is stored as "2".
        if (android.text.TextUtils.isEmpty(tmp)) {
            tmp = "2"
        }
        userInfo.setFastCloseState(tmp)
        userInfo.setEmail(loginBean.data?.obj?.email)
        userInfo.setUserNick(loginBean.data?.obj?.userNick)
        userInfo.setPic(loginBean.data?.obj?.pic)
        userInfo.setPassword(userPassword)
        UserManager.getInstance().database().userInfoDao().update(userInfo)

        // The analytics id is the stored code followed by the phone number, so code "A1" and tel
        // "555" give "A1555".
        AnalyticsHelper.getAnalytics().getTracker().setUserId("${userInfo.getCode()}${userInfo.getUserTel()}")
        val userProfile = UserProfile()
        userProfile.setUserToken(userInfo.getToken())
        UserManager.getInstance().setUserProfile(userProfile)
        // The events are posted only after the user row and profile token have been updated.
        EventBus.getDefault().post("refresh_personal_info_data");
        EventBus.getDefault().post("subscribe_topic");

        // 保存 crm_user_id
        val crmUserId = loginBean.data?.obj?.crmUserId
        if (!crmUserId.isNullOrBlank()) {
            SpUtils.put("crm_user_id", crmUserId)
        }

        // 上报 emailEventID
        val eventId = loginBean.data?.obj?.emailEventID
        EmailEventManager.instance.trackEvent(eventId)
    }

}
