package unnamed

import android.content.Context
import android.content.Intent
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity

/**
 * Sends a screen that needs its session again back to the password login. [from] names the screen
 * that asked ("to_new_order"); the login page opens the same way for each.
 */
class LoginNavigator private constructor() {

    fun openLogin(context: Context, from: String) {
        context.startActivity(Intent(context, LoginPwdActivity::class.java))
    }

    companion object {
        @JvmStatic
        val instance: LoginNavigator by lazy { LoginNavigator() }
    }
}
