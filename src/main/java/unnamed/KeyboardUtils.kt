package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import cn.com.torrovo.R
import cn.com.torrovo.page.login.activity.SignUpActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.util.KeyboardUtil

/**
 * The login screens' keyboard and guide helpers: hiding the keyboard, and the dialogs that send a
 * user whose account already exists to log in, or one who has none to sign up.
 */
object KeyboardUtils {

    /** The account is already registered: offers to log in with it. */
    @JvmStatic
    fun showGuideLoginDialog(context: Context?) {
        guide(context, R.string.this_phone_number_please_to_continue, R.string.log_in, LoginPwdActivity::class.java)
    }

    /** No account goes with what was entered: offers to sign up. */
    @JvmStatic
    fun guideRegister(context: Context?) {
        guide(context, R.string.not_found_desc1, R.string.sign_up, SignUpActivity::class.java)
    }

    private fun guide(context: Context?, message: Int, action: Int, target: Class<out Activity>) {
        val activity = context as? Activity ?: return
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(action) { _, _ ->
                activity.startActivity(Intent(activity, target).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            }
            .show()
    }

    object KeyboardHelper {
        @JvmStatic
        fun hideKeyboard(activity: Activity?) = KeyboardUtil.hideSoftInput(activity)

        @JvmStatic
        fun showKeyboard(activity: Activity?) = KeyboardUtil.showSoftInput(activity)

        @JvmStatic
        fun showGuideLoginDialog(context: Context?) = KeyboardUtils.showGuideLoginDialog(context)
    }
}

typealias KeyboardHelper = KeyboardUtils.KeyboardHelper
