/*
 * Loads and submits the fourth step of the account-opening flow, then picks the next screen from
 * the server's reply. getRealInfo fetches the step's cached data, keeps readingProtocol and the
 * supervision type, and hands the data to the view. saveRealInfo posts only after isChecked is
 * true, then either shows a non-cancelable status dialog or, on "200", stores skipType, closes the
 * earlier login and opening screens, and moves on. rejectOpenAccount is set before the dialog is
 * built, and the dialog's button reads it later to choose between logout and a guide refresh.
 */
package cn.com.torrovo.page.user.openAccountForth

import android.os.Bundle
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.RealAccountCacheBean
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.login.activity.SignUpActivity
import cn.com.torrovo.page.login.activity.SignUpAsicActivity
import cn.com.torrovo.page.login.activity.SignUpAsicPwdActivity
import cn.com.torrovo.page.login.activity.VerifyEmailCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeNewActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFifthActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFirstActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFirstSecondActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.page.user.openAccountFirst.OpenAccountCacheContract
import cn.com.torrovo.page.user.openAccountSecond.OpenAccountSecondActivity
import cn.com.torrovo.page.user.openAccountThird.OpenAccountThirdActivity
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ActivityStack
import unnamed.BaseObserver
import unnamed.CenterIconDialogBuilder
import io.reactivex.disposables.Disposable
import unnamed.DomainConfig
import org.greenrobot.eventbus.EventBus
import unnamed.SensorsTracker
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession

class OpenAccountForthPresenter : OpenAccountCacheContract.Presenter() {

    var accountType = 1
    /**
     * Defaults to 1, is replaced by the "type" of a "200" save reply, is persisted, and is passed
     * to OpenAccountFifthActivity.
     */
    var skipType = 1
    /**
     * saveRealInfo checks this first, so the view must set it from the agreement checkbox before
     * calling save.
     */
    var isChecked: Boolean = false
    /**
     * The dialog's OK listener reads this when it is clicked, so the value set in onNext decides
     * whether "logout_account" is posted.
     */
    var rejectOpenAccount: Boolean = false
    var currency: String? = null
    /**
     * Filled by getRealInfo, and 0 when the reply has no data or no such field.
     */
    var readingProtocol: Int = 0
    /**
     * Stays null until a "200" save reply arrives with skipNextStep true.
     */
    var isAppraisal: Boolean? = null

    override fun getRealInfo() {
        mView?.showNetDialog()
        val requestMap = HashMap<String, Any>()
        requestMap.put("apiVersion", 1)
        requestMap["step"] = "4"
        // The request is tagged with apiVersion 1 and step "4", and it is sent as a map rather
        // than a JSON body.
        mModel?.getRealInfo(requestMap, object : BaseObserver<RealAccountCacheBean>() {

            override fun onNext(bean: RealAccountCacheBean) {
                mView?.hideNetDialog()
                // A reply with any other code only shows its msg as a toast, and the view is not
                // updated.
                if ("200" == bean.code) {

                    val data = bean.data

                    readingProtocol = data?.readingProtocol ?: 0

                    // A missing supervision type falls back to "0" and is saved to SpManager
                    // before the view renders the data.
                    val supervisionType = data?.supervisionType ?: "0"
                    SpManager.setSuperviseNum(supervisionType)
                    mView?.showRealInfo(data)
                } else {
                    //如果返回错误信息
                    ToastUtils.show(bean.msg)
                }
            }

            override fun onError(e: Throwable) {
                // The base error handling runs first, then the loading dialog is dismissed so it
                // cannot stay on screen.
                super.onError(e)
                mView?.hideNetDialog()
            }

            override fun onHandleSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }
        })
    }

    override fun saveRealInfo() {
        // Without the agreement confirmed, no request is made and no loading dialog appears.
        if (!isChecked) {
            ToastUtils.show(context.getString(R.string.please_read_and_registration_agreement))
            return
        }
        mView?.showNetDialog()
        val requestMap = HashMap<String, Any>()
        requestMap.put("apiVersion", 1)
        requestMap["step"] = "4"
        // This is always sent as 1, because the isChecked guard above has already passed.
        requestMap["readingProtocol"] = 1
        mModel?.saveRealInfo(
            GsonUtil
                .toJson(requestMap)
                .toRequestBody("application/json".toMediaTypeOrNull()),
            object : BaseObserver<RealAccountCacheBean>() {

                override fun onNext(bean: RealAccountCacheBean) {
                    mView?.hideNetDialog()
                    // "1010100012" gives a warning dialog with rejectOpenAccount left as it was,
                    // so a first-time block refreshes the guide on OK.
                    if ("1010100012" == bean.code) {
                        disallowedOpenDialog(false, StringUtils.ifNull(bean.msg))
                    } else if ("1010100013" == bean.code || "1010100011" == bean.code) {
                        // This must be set before the dialog is shown so that its listener sends
                        // the logout event.
                        rejectOpenAccount = true
                        disallowedOpenDialog(true, StringUtils.ifNull(bean.msg))
                    } else if ("200" == bean.code) {//200
                        rejectOpenAccount = false
                        // A reply without data or a type falls back to 1.
                        skipType = bean.data?.type ?: 1

                        SpManager.setSkipTypeOpenAccount(skipType)
                        // The earlier flow screens are closed before anything is opened, so back
                        // navigation cannot return to them.
                        closeOtherOpenActivity()

                        SensorsTracker.onLogin(
                            bean.data?.emailEventID
                        )

                        // When skipNextStep is true, the view handles success in place and no
                        // activity is opened or finished here.
                        if (bean.data?.skipNextStep == true) {
                            isAppraisal = bean.data?.appraisal
                            mView?.registerRealAccountSuccess(bean.msg)
                        } else {
                            // "greenid" opens an H5 page whose URL carries the session token; the
                            // early return skips the fifth-step screen and refreshOpenGuide.
                            if (bean.data?.verifyMethod == "greenid") {
                                val bundle = Bundle()
                                bundle.putString(
                                    "url",
                                    DomainConfig.getHttpHead() + "h5/feature/noTitle/greenId?token=" + UserSession.getToken()
                                )
                                bundle.putInt("tradeType", 3)
                                openActivity(HtmlActivity::class.java, bundle)
                                // The current activity is finished so the user cannot return to
                                // this step from the web page.
                                mView?.ac?.finish()
                                return
                            }
                            val bundle = Bundle()
                            bundle.putInt("skipType", skipType)
                            openActivity(OpenAccountFifthActivity::class.java, bundle)
                            mView?.refreshOpenGuide()
                            mView?.ac?.finish()
                        }
                    } else {
                        //如果返回错误信息
                        ToastUtils.show(bean.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                }

                override fun onHandleSubscribe(disposable: Disposable) {
                    mRxManager.add(disposable)
                }

            })
    }

    /**
     * Shows a blocking status dialog with one OK button; isRejected only chooses the error or
     * warning animation, and the button's action depends on rejectOpenAccount.
     */
    private fun disallowedOpenDialog(isRejected: Boolean, content: String) {
        mView?.ac?.let { ac ->
            val builder = CenterActionWithIconDialog.Builder(ac)
                .setTitle(ac.getString(R.string.application_status))
                .setContent(content)
            val icon = if (isRejected) {
                R.raw.lottie_dialog_error
            } else {
                R.raw.lottie_dialog_warning
            }
            ((builder as CenterIconDialogBuilder).setLottieIcon(icon).setCancelable(false) as CenterIconDialogBuilder)
                .setSingleButton(true)
                .setSingleButtonText(ac.getString(R.string.ok))
                .setOnSingleButtonListener {
                    if (rejectOpenAccount) {
                        EventBus.getDefault().post("logout_account")
                    } else {
                        mView?.refreshOpenGuide()
                    }
                    mView?.ac?.finish()
                }.build().showDialog()
        }
        // The earlier screens are closed even when the view or its activity is null and no dialog
        // was shown.
        closeOtherOpenActivity()
    }

    /**
     * Each listed activity type is finished through the shared ActivityStack.
     */
    private fun closeOtherOpenActivity() {
        ActivityStack.getInstance().finishActivity(OpenAccountFirstActivity::class.java)
        ActivityStack.getInstance().finishActivity(OpenAccountFirstSecondActivity::class.java)
        ActivityStack.getInstance().finishActivity(OpenAccountSecondActivity::class.java)
        ActivityStack.getInstance().finishActivity(OpenAccountThirdActivity::class.java)
        ActivityStack.getInstance().finishActivity(LoginActivity::class.java)
        ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
        ActivityStack.getInstance().finishActivity(SignUpActivity::class.java)
        ActivityStack.getInstance().finishActivity(SignUpAsicActivity::class.java)
        ActivityStack.getInstance().finishActivity(VerifyEmailCodeActivity::class.java)
        ActivityStack.getInstance().finishActivity(VerifySmsCodeActivity::class.java)
        ActivityStack.getInstance().finishActivity(VerifySmsCodeNewActivity::class.java)
        ActivityStack.getInstance().finishActivity(SignUpAsicPwdActivity::class.java)
    }


}
