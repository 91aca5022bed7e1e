/*
 * Receives the captcha check result and, when it carries a non-empty validation token, resumes the
 * action that needed it through the owning login fragment's presenter. Type 1 repeats the password
 * login with the fragment's stored username and password. Type 2 requests the phone-binding SMS
 * code, using the mobile, country code and verify code captured when the handler was built.
 */
package cn.com.obmerel.page.user.login

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener

class CaptchaHandler(
    private val type: Int,
    private val fragment: LoginPwdFragment,
    private val mobile: String,
    private val conCode: String,
    private val verifyCode: String) : CaptchaListener {
    override fun onValidate(result: String?, validate: String?, msg: String?) {
        // An empty or null token triggers nothing, so the screen stays where it was.
        if (!TextUtils.isEmpty(validate)) {
            // 1：密码登录；2：获取绑定手机的短信验证码
            if (type == 1) {
                fragment.mPresenter.pwdLogin(fragment.username, fragment.password, validate)
            } else if (type == 2) {
                fragment.mPresenter.getBindingTelSMS(
                    fragment.username,
                    fragment.password, mobile, conCode, verifyCode, "10", validate)
            }
        }
    }

    override fun onError(errorCode: Int, msg: String?) {

    }

    override fun onClose(closeType: Captcha.CloseType?) {
        if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
            Handler(Looper.getMainLooper()).post { }
        }
    }

    override fun onReady() {

    }
}
