/*
 * Hosts the registration screens. It inflates the layout that holds the navigation host and stores
 * the intent's accountType in the activity-scoped RegisterViewModel that the register fragments
 * read; accountType is 0 when the extra is absent. It also posts the "logout_guide_clear" event on
 * each creation, hides the keyboard on outside touches and hands Up navigation to the nav
 * controller.
 */
package cn.com.torrovo.page.user.register

import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.navigation.NavController
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseActivity
import cn.com.torrovo.util.KeyboardUtil
import org.greenrobot.eventbus.EventBus
import unnamed.NavControllerUtil

class RegisterFirstActivity : BaseActivity() {

    private val viewModel: RegisterViewModel by viewModels()
    /**
     * Resolved lazily on the first Up press, by which time setContentView has already put the
     * registerFragment host in place.
     */
    private val navController: NavController by lazy { NavControllerUtil.findNavController(this, R.id.registerFragment) }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        KeyboardUtil.hideKeyboardOnTouchOutside(this, currentFocus?.rootView, ev, R.id.bgView)
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        viewModel.accountType = intent.getIntExtra("accountType", 0)
        //退出登录
        EventBus.getDefault().post("logout_guide_clear")
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }

}
