/*
 * Puts a pattern or fingerprint lock in front of the app, and also lets the user set one up.
 * loadUserInfoIntoPresenter reads mode, unlockType and changeType from the Intent. initViews needs
 * those values first: with their empty defaults it sets up no lock panel. Pattern input goes
 * through handleInput and then either verifyPattern or a draw-then-confirm sequence. Fingerprint
 * results come back through authCallback. A successful unlock reaches continueFlow, which either
 * posts messageType and closes, or switches to config mode for changeType and rebuilds the UI. Too
 * many failures lead to showError, whose buttons log the account out.
 */
package cn.com.obmerel.page.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import cn.com.obmerel.R
import cn.com.obmerel.common.base.DataEvent
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.sudoku.Drawl
import cn.com.obmerel.common.view.sudoku.GestureLockView
import cn.com.obmerel.trade.activity.NewOrderActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ActivityStack
import unnamed.AppExit
import unnamed.BiometricManager
import unnamed.ConfigAndUnlockBinding
import unnamed.EventBus
import unnamed.FingerprintCancellationSignal
import unnamed.OnBackPressedCallback
import unnamed.SpUtils
import unnamed.ToastUtils
import unnamed.UserManager

/**
 * 配置和解锁Activity，处理密码锁和指纹锁的配置。
 */
class ConfigAndUnlockActivity : BaseActivity() {

    private val binding by lazy { ConfigAndUnlockBinding.inflate(layoutInflater) }
    /**
     * Holds "unlock" or "config" once parsed (default "config"); switches from unlock to config
     * inside continueFlow.
     */
    private var mode = "" // unlock 解锁 config 配置
    private var unlockType = "" // unlock_type
    private val messageType: String? by lazy { intent.getStringExtra("message_type") }
    private var changeType: String? = null // changeType
    /**
     * Starts at 4, so wrong draws show the counts 4, 3, 2 and 1, and the fifth wrong draw opens
     * the error dialog.
     */
    private var remainingAttempts = 4 // 剩余尝试次数，用于密码验证
    /**
     * Blank means the next configured pattern is the first draw; once set, the next draw is
     * compared against it as the confirmation.
     */
    private var firstPattern = "" // 存储第一次绘制的密码图案
    private var gestureLockView: GestureLockView? = null
    private var lastBackPressTime = 0L
    /**
     * Kept so onDestroy can cancel the latest authentication; a null value also makes authCallback
     * ignore error code 5.
     */
    private var fingerprintSignal: FingerprintCancellationSignal? = null

    /**
     * 配置UI，取决于unlockType。
     */
    override fun initViews() {
        super.initViews()
        binding.d.root.visibility = if (mode == "config") View.VISIBLE else View.GONE
        binding.d.f.text = context.getString(R.string.security_code_settings)
        binding.d.c.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 处理返回键事件
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!(mode == "unlock" && changeType.isNullOrBlank())) {
                    finish()
                } else {
                    if (messageType == "to_new_order") {
                        finish()
                        ActivityStack.get().popTo(NewOrderActivity::class.java)
                    } else if (messageType == "to_order_list") {
                        finish()
                    } else {
                        handleExitPress()
                    }
                }
            }
        })

        // 根据unlockType设置UI
        when (unlockType) {
            "pattern" -> {
                binding.c.root.visibility = View.VISIBLE
                binding.b.root.visibility = View.GONE
                setupPatternUi()
            }

            "finger_print" -> {
                binding.b.root.visibility = View.VISIBLE
                binding.c.root.visibility = View.GONE
                setupFingerprintUi()
            }

            "no_lock" -> {
                // No lock is configured, so success is reported at once and the screen closes
                // without showing anything.
                EventBus.getDefault().post(DataEvent("unlock_config_success", unlockType))
                finish()
            }
        }
    }

    /**
     * Repeats the same branches as the dispatcher callback registered in initViews.
     */
    override fun onBackPressed() {
        if (mode == "unlock" && changeType.isNullOrBlank()) {
            if (messageType == "to_new_order") {
                finish()
                ActivityStack.get().popTo(NewOrderActivity::class.java)
                return
            }
            if (messageType == "to_order_list") {
                finish()
                return
            }
            handleExitPress()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        // The field is cleared before cancel, so any error callback with code 5 that arrives
        // afterward hits the early return in authCallback.
        val signal = fingerprintSignal
        fingerprintSignal = null
        signal?.cancel()
        super.onDestroy()
    }

    /** 从 Intent 解析参数。 */
    override fun loadUserInfoIntoPresenter() {
        super.loadUserInfoIntoPresenter()
        mode = intent.getStringExtra("type") ?: "config"
        // Without the extra, a stored security_open_set_state of 1 (or a missing value) picks
        // pattern; any other value, such as 2 written after fingerprint setup or 0 from
        // resetSecuritySettings, picks finger_print.
        unlockType = intent.getStringExtra("unlock_type") ?: if (1 == SpUtils.getInt("security_open_set_state", 1)) {
            "pattern"
        } else {
            "finger_print"
        }
        // A non-blank value means: verify the current lock first, then configure this type.
        changeType = intent.getStringExtra("changeType")
    }

    // 指纹相关
    private val biometricManager by lazy { BiometricManager.from(context) }
    /**
     * Both setupFingerprintUi and cancelFingerprint start authentication with this single callback
     * object.
     */
    private val authCallback = object : BiometricManager.Callback() {
        override fun onError(errorCode: Int, errorString: CharSequence) {
            super.onError(errorCode, errorString)
            if (errorCode == 5 && fingerprintSignal == null) return
            // Code 7 in unlock mode reports an error event and opens the fingerprint error dialog;
            // in config mode it falls through to the generic handling below.
            if (errorCode == 7 && mode == "unlock") {
                ToastUtils.show(context.getString(R.string.too_many_failed_please_later))
                EventBus.getDefault().post(DataEvent("error", unlockType))
                showError("error_finger_print")
                return
            }
            if (errorCode != 5) {
                ToastUtils.show(errorString.toString())
            }
            // Codes 10 and 1010 only reveal binding.b.f, whose click restarts authentication;
            // every other code ends the attempt, with a dialog in unlock mode and by closing in
            // config mode.
            if (errorCode == 10 || errorCode == 1010) {
                binding.b.f.visibility = View.VISIBLE
            } else {
                if (mode == "unlock") {
                    EventBus.getDefault().post(DataEvent("error", unlockType))
                    showError("error_finger_print")
                }
                if (mode == "config") {
                    finish()
                }
            }
        }

        override fun onFailed() {
            super.onFailed()
            ToastUtils.show(context.getString(R.string.incorrect_fignerprint))
        }

        override fun onHelp(helpCode: Int, helpString: CharSequence) {
            super.onHelp(helpCode, helpString)
            ToastUtils.show(helpString.toString())
        }

        override fun onSucceeded(resultInfo: BiometricManager.Result) {
            super.onSucceeded(resultInfo)
            if (mode == "unlock") {
                continueFlow()
            } else if (mode == "config") {
                // Storing 2 makes the fallback in loadUserInfoIntoPresenter choose finger_print
                // the next time no unlock_type is passed.
                SpUtils.putInt("security_open_set_state", 2)
                EventBus.getDefault().post(DataEvent("unlock_config_success", unlockType))
                finish()
            }
        }
    }

    /**
     * 配置指纹UI。
     */
    private fun setupFingerprintUi() {
        // A fresh signal is made for each authentication and stored so that onDestroy cancels the
        // current one.
        val signal = FingerprintCancellationSignal()
        fingerprintSignal = signal
        biometricManager.authenticate(null, 0, signal, authCallback, null)
        // Both unlocking and changing type show the unlock prompt together with the user's name.
        if (mode == "unlock" || !changeType.isNullOrBlank()) {
            binding.b.e.text = getString(R.string.click_to_fingerprint_unlock)
            binding.b.d.visibility = View.VISIBLE
            binding.b.d.text = UserManager.get().getUserInfo()?.name ?: ""
        }
        if (mode == "config" && changeType.isNullOrBlank()) {
            binding.b.e.text = getString(R.string.place_your_finger_on_the_fignerprint_sensor)
            binding.b.d.visibility = View.INVISIBLE
        }
        binding.b.f.setOnClickListener {
            cancelFingerprint()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 重新发起指纹认证并隐藏重试按钮。
     */
    private fun cancelFingerprint() {
        val signal = FingerprintCancellationSignal()
        fingerprintSignal = signal
        // Replaces fingerprintSignal with a new signal, so onDestroy targets this latest
        // authentication.
        biometricManager.authenticate(null, 0, signal, authCallback, null)
        binding.b.f.visibility = View.GONE
    }

    /**
     * 配置密码UI。
     */
    private fun setupPatternUi() {
        // Rebuilt on every initViews call; a null pattern is passed on as an empty string.
        gestureLockView = GestureLockView(context, object : Drawl.OnPatternCompleteListener {
            override fun onPatternComplete(pattern: String?) {
                handleInput(pattern ?: "")
            }
        }).apply {
            setParentView(binding.c.e)
        }
        // Opens the error_forget dialog, whose buttons log the user out.
        binding.c.i.setOnClickListener {
            showError("error_forget")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        if (mode == "unlock" || !changeType.isNullOrBlank()) {
            binding.c.j.text = context.getString(R.string.draw_a_pattern_to_unlock)
            binding.c.i.visibility = View.VISIBLE
            binding.c.g.visibility = View.VISIBLE
            binding.c.g.text = UserManager.get().getUserInfo()?.name ?: ""
        }
        if (mode == "config" && changeType.isNullOrBlank()) {
            binding.c.j.text = context.getString(R.string.create_an_unlock_pattern)
            binding.c.i.visibility = View.INVISIBLE
            binding.c.g.visibility = View.INVISIBLE
        }
        // After the first draw, initViews runs again and this reveals binding.c.f for the
        // confirmation step.
        if (mode == "config" && firstPattern.isNotBlank()) {
            binding.c.f.visibility = View.VISIBLE
        }
    }

    /**
     * 处理手势图案输入。
     */
    private fun handleInput(pattern: String) {
        // In config mode, a pattern shorter than 4 characters is rejected with binding.c.h; in
        // unlock mode, short patterns still go to verifyPattern.
        if (pattern.length < 4 && mode == "config") {
            binding.c.h.visibility = View.VISIBLE
            return
        }
        binding.c.h.visibility = View.INVISIBLE
        if (mode == "unlock") {
            verifyPattern(pattern)
        } else if (mode == "config" && firstPattern.isBlank()) {
            firstPattern = pattern
            // Rebuilds the screen so the confirmation state is shown.
            initViews()
        } else if (mode == "config" && firstPattern.isNotBlank()) {
            // On a match the pattern is saved under "pattern_unlock". On a mismatch firstPattern
            // stays set, so the user can retry the confirmation without drawing the first pattern
            // again.
            if (firstPattern == pattern) {
                remainingAttempts = 4
                EventBus.getDefault().post(DataEvent("unlock_config_success", unlockType))
                SpUtils.putString("pattern_unlock", pattern)
                finish()
            } else {
                Toast.makeText(context, context.getString(R.string.please_draw_the_previous_one), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 验证用户密码。
     */
    private fun verifyPattern(pattern: String) {
        // Compares against the pattern saved by handleInput during configuration.
        if (pattern == SpUtils.getString("pattern_unlock", "")) {
            continueFlow()
        } else {
            if (remainingAttempts > 0) {
                Toast.makeText(context, context.getString(R.string.wrong_password_x_login_attempts_remaining, remainingAttempts.toString()), Toast.LENGTH_SHORT).show()
                remainingAttempts--
            } else {
                showError("error_pattern")
            }
        }
    }

    /**
     * 验证成功后继续流程：切换到配置模式或发送成功事件。
     */
    private fun continueFlow() {
        // With no changeType this is a plain unlock. For example, start(ctx, "unlock", "pattern",
        // "finger_print") verifies the pattern, then sets mode to config and unlockType to
        // finger_print, and initViews shows the fingerprint setup.
        val canChange = changeType.isNullOrBlank()
        if (canChange) {
            // Posts a plain String event, unlike the DataEvent objects used elsewhere in this
            // class.
            EventBus.getDefault().post(messageType ?: "success")
            SpUtils.putBoolean("internationalization_switch", false)
            finish()
        } else {
            mode = "config"
            unlockType = changeType ?: "pattern"
            // Cleared so the rebuilt UI uses the config texts and a later success finishes instead
            // of switching again.
            changeType = null
            initViews()
        }
    }

    /**
     * 显示错误对话框。
     */
    private fun showError(errorType: String) {
        // error_pattern and error_forget each get their own message; every other type shows the
        // fingerprint message. Only the pattern and fingerprint errors use a single button, and
        // all button handlers log out.
        GenericDialog.Builder()
            .setDetail(
                context.getString(
                    when (errorType) {
                        "error_pattern" -> R.string.invalid_pattern_unlock_please_login_again
                        "error_forget" -> R.string.forgot_your_please_automatically
                        else -> R.string.invalid_fingerprint_please_again
                    },
                ),
            )
            .setButtonOnly(errorType == "error_pattern" || errorType == "error_finger_print")
            .setButtonClick {
                logoutAccount()
            }
            .setRightClick {
                logoutAccount()
            }
            .show(this@ConfigAndUnlockActivity)
    }

    /**
     * 注销账户并发送事件。
     */
    private fun logoutAccount() {
        // Posts two separate logout events before closing this screen.
        EventBus.getDefault().post("logout_account")
        EventBus.getDefault().post("logout_account_order_lock")
        finish()
    }

    /**
     * 处理退出应用的双击按键逻辑。
     */
    private fun handleExitPress() {
        // Presses less than 2000 ms apart exit the app. The timestamp is updated on every press:
        // with presses at 0 and 1500 ms the app exits, while a press at 2500 ms only shows the
        // toast again.
        if (System.currentTimeMillis() - lastBackPressTime < 2000L) {
            AppExit.instance.exit()
            ActivityStack.get().finishAll()
        } else {
            Toast.makeText(this, getString(R.string.tap_again_to_close), Toast.LENGTH_SHORT).show()
        }
        lastBackPressTime = System.currentTimeMillis()
    }

    companion object Launcher {

        fun start(
            context: Context,
            type: String,
            unlockType: String?,
            changeType: String? = null,
            messageType: String? = null,
        ) {
            // Does nothing if an instance is already in ActivityStack, so lock screens never
            // stack.
            if (!ActivityStack.get().contains(ConfigAndUnlockActivity::class.java)) {
                val intent = Intent(context, ConfigAndUnlockActivity::class.java).apply {
                    putExtra("type", type)
                    putExtra("unlock_type", unlockType)
                    putExtra("changeType", changeType)
                    putExtra("message_type", messageType)
                }
                context.startActivity(intent)
            }
        }

        fun resetSecuritySettings() {
            // Clears the stored lock state and the saved pattern; the stored open state of 0 makes
            // the next fallback pick finger_print.
            SpUtils.putInt("security_set_state", 0)
            SpUtils.putInt("security_open_set_state", 0)
            SpUtils.putString("pattern_unlock", "")
            SpUtils.putInt("unlock_time", 10)
        }
    }
}
