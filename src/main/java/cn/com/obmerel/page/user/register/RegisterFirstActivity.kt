/*
 * Starts registration by inflating the layout with the navigation host, passing the intent's
 * account type to an activity-scoped view model, posting a clear event, and routing Up presses to
 * that host's controller.
 */
package cn.com.obmerel.page.user.register

import android.os.Bundle
import androidx.activity.viewModels
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import unnamed.ActivityNavigation
import org.greenrobot.eventbus.EventBus
import unnamed.RegisterViewModel

class RegisterFirstActivity : BaseActivity() {

    private val viewModelR: RegisterViewModel by viewModels()

    /**
     * Lazy, so the lookup runs only after setContentView has inflated the view it searches for.
     */
    private val navController by lazy {
        ActivityNavigation.findNavController(this, R.id.registerFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        // If the extra is absent, the account type is 0.
        viewModelR.setAccountType(intent.getIntExtra("accountType", 0))
        EventBus.getDefault().post("logout_guide_clear")
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }
}
