package cn.com.torrovo

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import cn.com.torrovo.common.base.activity.BaseActivity
import cn.com.torrovo.common.vm.CardViewModel
import cn.com.torrovo.common.vm.MainAndroidViewModel
import unnamed.ActivityMainBinding
import unnamed.UserSession

/**
 * Hosts MainFragment under fragmentTag and sends back presses to a double-press check before
 * leaving.
 */
class MainActivity : BaseActivity() {

    private val fragmentTag = "MAIN_FRAGMENT"

    private var lastBackPressTime = 0L

    private val binding: Lazy<ActivityMainBinding> =
        lazy { ActivityMainBinding.inflate(layoutInflater) }

    // Held by this screen, which lies under every other one while the app runs: the card's pay-order watch (its
    // dialogs show over the screen on top) and the in-app message types behind the home tab's message dot.
    private val cardViewModel: Lazy<CardViewModel> =
        viewModels { viewModelFactory { initializer { CardViewModel() } } }
    private val mainAndroidViewModel: Lazy<MainAndroidViewModel> =
        viewModels { viewModelFactory { initializer { MainAndroidViewModel() } } }

    private fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                exitOnBackPress()
            }
        })
    }

    fun exitOnBackPress() {
        // A second press within 2000 ms moves the task to the background instead of finishing the
        // activity. A first press only shows a toast.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            moveTaskToBack(true)
        } else {
            Toast.makeText(
                context,
                getString(
                    R.string.tap_again_to_close
                ),
                Toast.LENGTH_SHORT
            )
                .show()
        }
        // The time is updated on every press, so each toast restarts the window. For example,
        // presses at 0, 2500 and 3000 ms give toast, toast, then leave.
        lastBackPressTime = System.currentTimeMillis()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.value.root)
        registerBackCallback()
        // On recreation the fragment saved under fragmentTag is restored, so it is not added
        // twice.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mMainFragmentContainer, MainFragment(), fragmentTag)
                .commit()
        }
    }

    /**
     * Each return to the front asks for the message types and (re)starts the card's watch, which polls while the user
     * is logged in with an open card; a login brings this screen back to the front. A guest asks for neither.
     */
    override fun onResume() {
        super.onResume()
        if (!UserSession.isLogin()) return
        mainAndroidViewModel.value.msgInAppType()
        cardViewModel.value.looperOrder()
    }

    override fun onDestroy() {
        if (cardViewModel.isInitialized()) cardViewModel.value.stopLoopOrder()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOnBackPress()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Forwards the intent only if a MainFragment is found under fragmentTag. Otherwise the intent
     * is dropped.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        (supportFragmentManager.findFragmentByTag(fragmentTag) as? MainFragment)?.onNewIntent(intent)
    }
}
