package unnamed

import cn.com.torrovo.data.account.LoginBean

/** The bind-e-mail screen as its presenter sees it: the network dialog, and the login the binding answered. */
interface EmailBindView : NetDialogHost {
    fun dealLoginData(email: String?, userPassword: String?, data: LoginBean)
}
