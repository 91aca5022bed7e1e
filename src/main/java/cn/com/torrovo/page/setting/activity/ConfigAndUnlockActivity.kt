/*
 * Configures or checks the app lock by drawn pattern or fingerprint, chosen through intent extras
 * that initParam reads. initView shows one of the two layouts and wires it up. Drawings go to
 * onPatternDrawn and fingerprint results go to fingerprintCallback, whose outcomes end in an
 * EventBus event and finish, a toast or retry, or a dialog that logs out. When changeType is set,
 * the screen first unlocks, then turns itself into config mode for the new type and rebuilds the
 * view. mode, unlockType, changeType and firstPattern are the state these steps share, and
 * onDestroy cancels any running scan.
 */
package cn.com.torrovo.page.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import cn.com.torrovo.R
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.sudoku.Drawl
import cn.com.torrovo.common.view.sudoku.GestureLockView
import cn.com.torrovo.widget.dialog.CenterActionDialog
import unnamed.AppInitManager
import unnamed.ActivityStack
import androidx.activity.OnBackPressedCallback
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import unnamed.ConfigAndUnlockBinding
import org.greenrobot.eventbus.EventBus
import unnamed.LazyFactory
import unnamed.ToastUtils
import unnamed.UserSession

/**
 * 应用锁的配置与解锁页面（手势 / 指纹）
 */
internal class ConfigAndUnlockActivity : BaseMvvmBindingActivity<ConfigAndUnlockBinding>() {
    private var mode: String = ""  // unlock
    private var unlockType: String = ""  // finger_print
    private var changeType: String? = null  // pattern
    /**
     * Empty until the first accepted drawing in config mode; once it is set, the next drawing must
     * match it before the pattern is saved.
     */
    private var firstPattern: String = ""
    /**
     * It is checked before it is decremented, so wrong patterns show toasts with 4, 3, 2 and 1
     * left, and the fifth wrong one opens the logout dialog.
     */
    private var remainingAttempts = 4
    private var lastBackPressTime: Long = 0
    /**
     * Read from the intent once, on first use; it decides how back presses behave and which event
     * a plain unlock posts.
     */
    private val messageType by LazyFactory.lazy { readMessageType() }
    private var gestureLockView: GestureLockView? = null
    /**
     * Holds the signal for the current scan, and each scan gets a new one. onDestroy sets this to
     * null before cancelling, so the error callback can tell that cancel apart.
     */
    private var fingerprintSignal: CancellationSignal? = null

    companion object {
        const val TYPE_CONFIG = "config"
        const val TYPE_UNLOCK = "unlock"
        const val UNLOCK_TYPE_FINGER_PRINT = "finger_print"
        const val UNLOCK_TYPE_PATTERN = "pattern"
        const val UNLOCK_TYPE_NO_LOCK = "no_lock"

        /**
         * 启动配置/解锁页面
         */
        fun launch(context: Context?, type: String, unlockType: String, changeType: String? = null, messageType: String? = null, pushId: String? = null) {
            // Passes every argument as a string extra, and nothing starts with a null context. The
            // keys must match the ones read in initParam and readMessageType.
            context?.startActivity(Intent(context, ConfigAndUnlockActivity::class.java).apply {
                putExtra("type", type)
                putExtra("unlock_type", unlockType)
                putExtra("changeType", changeType)
                putExtra("message_type", messageType)
                putExtra("pushId", pushId)
            })
        }

        private fun createFingerprintManager() : FingerprintManagerCompat = FingerprintManagerCompat.from(VauApplication.context)
        fun resetLockSettings() {
            // Clears the stored lock: both security states go back to 0, the pattern becomes empty
            // and the unlock time becomes 10.
            with(SpManager) {
                setSecuritySetState(0)
                setSecurityOpenSetState(0)
                setPatternUnlock("")
                setUnlockTime(10)
            }
        }
    }

    private fun readMessageType(): String? {
        return intent.getStringExtra("message_type")
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // A missing type falls back to config mode.
        mode = intent.getStringExtra("type") ?: TYPE_CONFIG
        // With no unlock_type extra, the stored open state picks the method: 1 means pattern and
        // any other value means fingerprint.
        unlockType = intent.getStringExtra("unlock_type") ?: if (1 == SpManager.getSecurityOpenSetState(1)) UNLOCK_TYPE_PATTERN else UNLOCK_TYPE_FINGER_PRINT
        changeType = intent.getStringExtra("changeType")
    }

    override fun initView() {
        with(mBinding) {
            mHeaderBar.visibility = if (mode == TYPE_CONFIG) View.VISIBLE else View.GONE
            // Added on each initView call. Outside a plain unlock it finishes directly. In a plain
            // unlock it finishes only for the two order message types, and otherwise needs a
            // double press.
            onBackPressedDispatcher.addCallback( this@ConfigAndUnlockActivity, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (mode != TYPE_UNLOCK || !changeType.isNullOrBlank()) {
                        finish()
                        return
                    }
                    when (messageType) {
                        "to_new_order" -> finish()
                        "to_order_list" -> finish()
                        else -> exitOnDoubleBack()
                    }
                }
            })
        }
        // An unlockType outside the three constants leaves both layouts as they are. no_lock needs
        // no check, so it reports success and closes at once.
        when (unlockType) {
            UNLOCK_TYPE_FINGER_PRINT -> mBinding.apply {
                layoutFingerprintUnlock.root.visibility = View.VISIBLE
                layoutPatternUnlock.root.visibility = View.GONE
                setupFingerprintView()
            }
            UNLOCK_TYPE_PATTERN -> {
                mBinding.layoutPatternUnlock.root.visibility = View.VISIBLE
                mBinding.layoutFingerprintUnlock.root.visibility = View.GONE
                setupPatternView()
            }
            UNLOCK_TYPE_NO_LOCK -> {
                EventBus.getDefault().post(DataEvent("unlock_config_success", unlockType))
                finish()
            }
        }
    }

    private fun setupFingerprintView() = with(mBinding.layoutFingerprintUnlock) {
        // Scanning starts as soon as the view is set up, before the hint text is chosen.
        fingerprintSignal = CancellationSignal()
        fingerprintManager.authenticate(null, 0, fingerprintSignal, fingerprintCallback, null)

        // Unlocking, or changing the method, shows the account with the unlock hint; a fresh setup
        // hides the account but keeps its space.
        if (mode == TYPE_UNLOCK || !changeType.isNullOrBlank()) {
            tvHint.text = getString(R.string.click_to_fingerprint_unlock)
            tvEmail.visibility = View.VISIBLE
            tvEmail.text = UserSession.getAccountCd()
        }

        if (mode == TYPE_CONFIG && changeType.isNullOrBlank()) {
            tvHint.text = getString(R.string.place_your_finger_on_the_fignerprint_sensor)
            tvEmail.visibility = View.INVISIBLE
        }
        tvRetry.setOnClickListener { startFingerprintScan() }
    }

    private fun setupPatternView() = with(mBinding.layoutPatternUnlock) {
        // Each call builds a new GestureLockView with the application context and attaches it to
        // mFrameLayout. Completed drawings go to onPatternDrawn, and a null drawing arrives as an
        // empty string.
        gestureLockView = GestureLockView(VauApplication.context, object : Drawl.PatternListener {
            override fun onPatternComplete(password: String?) = onPatternDrawn(password ?: "")
        })
        gestureLockView?.setParentView(mFrameLayout)
        tvForgotPwd.setOnClickListener {
            showErrorDialog("error_forget")
        }

        when {
            mode == TYPE_UNLOCK || !changeType.isNullOrBlank() -> {
                tvHint.text = VauApplication.context.getString(R.string.draw_a_pattern_to_unlock)
                tvForgotPwd.visibility = View.VISIBLE
                tvEmail.visibility = View.VISIBLE
                tvEmail.text = UserSession.getAccountCd()
            }
        }

        if (mode == TYPE_CONFIG && changeType.isNullOrBlank()) {
            tvHint.text = VauApplication.context.getString(R.string.create_an_unlock_pattern)
            tvForgotPwd.visibility = View.INVISIBLE
            tvEmail.visibility = View.INVISIBLE
        }

        // Shown on the second pass of a fresh pattern setup, after firstPattern was stored and
        // initView rebuilt the view.
        if (mode == TYPE_CONFIG && !firstPattern.isBlank()) {
            tvConfirmPwd.visibility = View.VISIBLE
        }
    }

    private fun onPatternDrawn(password: String) {
        // Lengths under 4 are rejected only when configuring; in unlock mode a short drawing is
        // still compared with the stored pattern.
        if (password.length < 4 && mode == TYPE_CONFIG) {
            mBinding.layoutPatternUnlock.tvErrorHint.visibility = View.VISIBLE
        } else {
            mBinding.layoutPatternUnlock.tvErrorHint.visibility = View.INVISIBLE
            when {
                mode == TYPE_UNLOCK -> verifyPassword(password)
                // First drawing: remember it and rebuild the view so the confirm hint appears.
                mode == TYPE_CONFIG && firstPattern.isBlank() -> {
                    firstPattern = password
                    initView()
                }
                mode == TYPE_CONFIG && !firstPattern.isBlank() -> {
                    // Only a matching second drawing saves the pattern and resets the attempt
                    // count. A mismatch keeps firstPattern, so the user can try again against it.
                    if (firstPattern == password) {
                        remainingAttempts = 4
                        EventBus.getDefault().post(DataEvent("unlock_config_success", unlockType))
                        SpManager.setPatternUnlock(password)
                        finish()
                    } else {
                        Toast.makeText(VauApplication.context, VauApplication.context.getString(R.string.please_draw_the_previous_one), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun verifyPassword(password: String) {
        if (password == SpManager.getPatternUnlock()) {
            onUnlockSuccess()
        } else {
            if (remainingAttempts > 0) {
                Toast.makeText(VauApplication.context, VauApplication.context.getString(R.string.wrong_password_x_login_attempts_remaining, remainingAttempts.toString()), Toast.LENGTH_SHORT).show()
                remainingAttempts--
            } else {
                showErrorDialog("error_pattern")
            }
        }
    }

    private fun onUnlockSuccess() {
        // A plain unlock posts messageType, or "success" when there is none, as a bare string
        // event, then closes.
        if (changeType.isNullOrBlank()) {
            EventBus.getDefault().post(messageType ?: "success")
            SpManager.setInternationalizationSwitch(false)
            finish()
        } else {
            // A method change: the unlock has just passed, so the screen switches to configuring
            // changeType, or pattern if it is null. Clearing changeType makes the rebuilt view
            // take the fresh-setup branches.
            mode = TYPE_CONFIG
            unlockType = changeType ?: UNLOCK_TYPE_PATTERN
            changeType = null
            initView()
        }
    }

    private fun startFingerprintScan() {
        // A new signal is needed because a cancelled CancellationSignal stays cancelled.
        fingerprintSignal = CancellationSignal()
        fingerprintManager.authenticate(null, 0, fingerprintSignal, fingerprintCallback, null)
        mBinding.layoutFingerprintUnlock.tvRetry.visibility = View.GONE
    }

    private fun showErrorDialog(errorType: String) {
        // Only error_forget gets two buttons, and either listener logs out. An unknown type uses
        // the fingerprint text.
        CenterActionDialog.Builder(this)
            .setContent(VauApplication.context.getString(
                when (errorType) {
                    "error_pattern" -> R.string.invalid_pattern_unlock_please_login_again
                    "error_forget" -> com.brand.config.R.string.forgot_your_please_automatically
                    "error_finger_print" -> R.string.invalid_fingerprint_please_again
                    else -> R.string.invalid_fingerprint_please_again
                }
            )).setSingleButton(errorType == "error_pattern" || errorType == "error_finger_print")
            .setOnSingleButtonListener { logoutAccount() }
            .setOnEndListener { logoutAccount() }
            .build()
            .showDialog()
    }

    private fun logoutAccount() {
        // This screen only posts the "logout_account" event and closes; the handler of that event
        // does the logout.
        EventBus.getDefault().post("logout_account")
        finish()
    }

    private val fingerprintManager: FingerprintManagerCompat by LazyFactory.lazy { createFingerprintManager() }
    private val fingerprintCallback = object : FingerprintManagerCompat.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            // In unlock mode, success goes through onUnlockSuccess, like the pattern path. In
            // config mode, it stores open state 2, posts unlock_config_success and closes.
            if (mode == TYPE_UNLOCK) {
                onUnlockSuccess()
            } else if (mode == TYPE_CONFIG) {
                SpManager.setSecurityOpenSetState(2)
                EventBus.getDefault().post(DataEvent("unlock_config_success", unlockType))
                finish()
            }
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            // 5 after onDestroy cancelled the scan: the screen is gone.
            if (errorCode == 5 && fingerprintSignal == null) return
            // 7：失败次数过多，指纹被锁定
            if (errorCode == 7 && mode == TYPE_UNLOCK) {
                ToastUtils.show(VauApplication.context.getString(R.string.too_many_failed_please_later))
                EventBus.getDefault().post(DataEvent("error", unlockType))
                showErrorDialog("error_finger_print")
                return
            }
            // Apart from 5, each code reaching here shows the system's message. Codes 5, 10 and
            // 1010 only reveal the retry button. Any other code logs out through the dialog in
            // unlock mode and closes the screen in config mode.
            if (errorCode != 5) ToastUtils.show(errString.toString())
            if(errorCode == 5 || errorCode == 10 || errorCode == 1010){
                mBinding.layoutFingerprintUnlock.tvRetry.visibility = View.VISIBLE
            }else{
                if (mode == TYPE_UNLOCK) {
                    EventBus.getDefault().post(DataEvent("error", unlockType))
                    showErrorDialog("error_finger_print")
                }
                if (mode == TYPE_CONFIG) finish()
            }
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            // A single unrecognized finger only shows a toast; nothing here ends or restarts the
            // scan.
            ToastUtils.show(VauApplication.context.getString(R.string.incorrect_fignerprint))
        }

        override fun onAuthenticationHelp(helpCode: Int, helpStr: CharSequence) {
            super.onAuthenticationHelp(helpCode, helpStr)
            ToastUtils.show(helpStr.toString())
        }
    }

    override fun onBackPressed() {
        // Applies the same rule as the dispatcher callback in initView; the else branch hands the
        // press to the default handling.
        if (mode == TYPE_UNLOCK && changeType.isNullOrBlank()) {
            when (messageType) {
                "to_new_order" -> finish()
                "to_order_list" -> finish()
                else -> exitOnDoubleBack()
            }
        } else super.onBackPressed()
    }

    override fun onDestroy() {
        // The field is cleared before cancel, so the error callback that cancel triggers sees null
        // and returns.
        val signal = fingerprintSignal
        fingerprintSignal = null
        signal?.cancel()
        super.onDestroy()
    }

    private fun exitOnDoubleBack() {
        // A second press within 2000 ms of the last one resets AppInitManager and finishes the
        // ActivityStack. For example, presses at 0 and 1500 ms exit, while presses at 0 and 2500
        // ms only show the toast twice.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            AppInitManager.reset()
            ActivityStack.getInstance().finishAllActivity()
        } else {
            Toast.makeText(this, getString(R.string.tap_again_to_close), Toast.LENGTH_SHORT).show()
        }
        // Updated on both branches, so each press starts a new window.
        lastBackPressTime = System.currentTimeMillis()
    }
}
