/*
 * Hosts the password-login navigation graph and routes incoming intents inside it. The
 * NavController is looked up lazily from the R.id.loginFragment host and reached through
 * getNavController. The launching intent goes through handleFromIntent from initParam, and later
 * intents go through it from onNewIntent. Each touch first passes through KeyboardUtil before
 * normal dispatch.
 */
package cn.com.torrovo.page.user.loginPwd

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.navigation.NavController
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseActivity
import cn.com.torrovo.util.KeyboardUtil
import org.greenrobot.eventbus.EventBus
import unnamed.Lazy
import unnamed.LazyFactory
import unnamed.NavControllerUtil
import unnamed.SensorsTracker

class LoginPwdActivity : BaseActivity() {
    /**
     * Built through LazyFactory from the companion's createNavController, and read only through
     * getNavController's value access.
     */
    private val navController: Lazy<NavController> = LazyFactory.create { createNavController(this) }

    private fun handleFromIntent(targetIntent: Intent?) {
        val extras = targetIntent?.extras
        // isFrom is null when there is no intent or no extras, and a missing key reads as 0. In
        // both cases neither when branch matches, so no navigation happens.
        val isFrom = if (targetIntent == null || extras == null) {
            null
        } else {
            extras.getInt("isFrom", 0)
        }
        when {
            // Example: isFrom=1 opens forgetPwdFirstFragment with a fresh bundle holding
            // isShowEmail=false and isFrom=1, not the incoming extras.
            isFrom == 1 -> {
                val bundle = Bundle()
                bundle.putBoolean("isShowEmail", false)
                bundle.putInt("isFrom", 1)
                this.getNavController().navigate(
                    R.id.forgetPwdFirstFragment,
                    bundle
                )
            }

            // isFrom=2 forwards the incoming extras bundle unchanged through the
            // loginFragment-to-forgetPwdSecondFragment action.
            isFrom == 2 -> {
                this.getNavController().navigate(
                    R.id.action_loginFragment_to_forgetPwdSecondFragment,
                    targetIntent?.extras
                )
            }
        }
        // Posted on every call, whatever isFrom was.
        EventBus.getDefault().post("logout_guide_clear")
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The root of the focused view is used, with clRoot as the fallback when nothing holds
        // focus.
        var rootView = this.getCurrentFocus()?.getRootView()
        if (rootView == null) {
            rootView = this.findViewById<View?>(R.id.clRoot)
        }
        KeyboardUtil.hideKeyboardOnTouchOutside(
            this,
            rootView,
            event,
            R.id.bgView
        )
        // Keyboard handling runs first, and the event is then dispatched normally.
        return super.dispatchTouchEvent(event)
    }

    fun getNavController(): NavController {
        return this.navController.value
    }

    override fun initParam() {
        super.initParam()
        handleFromIntent(getIntent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_login_pwd)
        // onCreate runs again when the activity is recreated, so the page view is tracked again
        // then.
        SensorsTracker.trackEvent("LoginPage_View")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleFromIntent(intent)
    }

    override fun onSupportNavigateUp(): Boolean {
        return this.getNavController().navigateUp()
    }

    companion object {
        fun createNavController(activity: LoginPwdActivity): NavController {
            return NavControllerUtil.findNavController(activity, R.id.loginFragment)
        }
    }
}
