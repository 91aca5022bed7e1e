package unnamed

import cn.com.torrovo.data.account.ChangeUserInfoData

/** The code screen of a login as its presenter sees it: the network dialog, the captcha, the guide to sign up, closing, a changed number. */
interface VerificationView : NetDialogHost {
    /** [type] 0 resends the code once the captcha passes, 1 retries the login. */
    fun showCaptcha(type: Int)

    fun showGuideLoginDialog()

    fun finish()

    /** After a mobile number change: the stored number follows the session's, and the session ends as [logoutInfo] says. */
    fun refreshTel(logoutInfo: ChangeUserInfoData?)
}
