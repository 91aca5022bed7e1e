/*
 * Lets the user choose when the app's security code is asked for: never, after an unlock timeout,
 * or only for trade orders. It also turns fingerprint or pattern unlock on or off and sets a 5, 10
 * or 15 minute timeout. Choices are stored through SpUtils under security_set_state,
 * security_open_set_state (1 pattern, 2 fingerprint, anything else none) and unlock_time. Turning
 * a method on or off, and choosing no lock while a method is on, goes through
 * ConfigAndUnlockActivity, whose result comes back as an "unlock_config_success" DataEvent handled
 * in onDataEvent. initParam registers for events and onDestroy unregisters.
 */
package cn.com.obmerel.page.setting.activity

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import cn.com.obmerel.R
import cn.com.obmerel.common.base.DataEvent
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.BottomSelectPopup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountSelectAdapter
import unnamed.FingerprintHelper
import unnamed.FontUtils
import unnamed.DimensionUtils
import unnamed.SecurityCodeSettingBinding
import unnamed.SpUtils
import unnamed.ThemeManager
import unnamed.TimeOption
import unnamed.ToastUtils

class SecurityCodeSettingActivity : BaseActivity() {

    private val binding: SecurityCodeSettingBinding by lazy {
        createBinding()
    }

    /**
     * The popup's item listener calls back into this property to dismiss it. That works because by
     * the time a row is clicked, the lazy value has already been set.
     */
    private val timePopup: BottomSelectPopup? by lazy {
        createTimePopup()
    }

    private val fingerprintManager by lazy {
        createFingerprintManager()
    }

    private fun createBinding() = SecurityCodeSettingBinding.inflate(layoutInflater)

    private fun createFingerprintManager(): FingerprintHelper {
        return FingerprintHelper.from(this)
    }

    private fun createTimeAdapter(): AccountSelectAdapter {
        return AccountSelectAdapter(null, false)
    }

    /**
     * Mode picked in the three-option block. It is written to security_set_state at once only when
     * a method is on; otherwise it waits in memory until onDataEvent stores it.
     */
    var securityState = 0 //0:以上均不需要 1:超过解锁时间后需要 2:仅交易下单需要

    private fun createTimePopup(): BottomSelectPopup? {
        // A local lazy delegate read on the very next line, so it acts like a plain val.
        val timeAdapter by lazy {
            createTimeAdapter()
        }
        timeAdapter.setList(
            arrayListOf(
                TimeOption("5 ${getString(R.string.min)}"),
                TimeOption("10 ${getString(R.string.min)}"),
                TimeOption("15 ${getString(R.string.min)}")
            )
        )
        // Maps the stored minutes to a row: 5 gives row 0, 10 gives row 1, and any other value
        // gives row 2. So a stored 7 would show 15 min as selected.
        timeAdapter.setSelectTitle(
            (timeAdapter.data.getOrNull(
                when (SpUtils.getInt("unlock_time", 10)) {
                    5 -> {
                        0
                    }

                    10 -> {
                        1
                    }

                    else -> {
                        2
                    }
                }
            ) as TimeOption?)?.showItemValue
        )
        // Position 0 stores 5, position 2 stores 15 and anything else stores 10. The labels below
        // read the value back from SpUtils rather than using time.
        timeAdapter.setOnItemClickListener { _, _, position ->
            val time = when (position) {
                0 -> {
                    5
                }

                2 -> {
                    15
                }

                else -> {
                    10
                }
            }
            SpUtils.put("unlock_time", time)
            timeAdapter.setSelectTitle((timeAdapter.data.getOrNull(position) as TimeOption?)?.showItemValue)
            timeAdapter.notifyDataSetChanged()
            // Only mode 1's tip mentions minutes, so the other modes keep their own text.
            if (securityState == 1) {
                binding.tvUnlockTip.text = getString(
                    R.string.security_code_required_x_mins,
                    SpUtils.getInt("unlock_time", 10).toString()
                )
            }
            binding.layoutLockTime.tvValue.text =
                SpUtils.getInt("unlock_time", 10).toString() + " " + getString(R.string.min)
            timePopup?.dismiss()
        }
        return BottomSelectPopup.factory.build(
            this,
            getString(R.string.unlock_time),
            timeAdapter
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    /**
     * 刷新 锁屏设置切换块 UI
     * @param  state 0:不开启 1:超过解锁时间后需要 2:仅交易下单需要
     */
    private fun updateUnlockTypeUi(state: Int) {
        // Each call builds one stroke drawable with 10dp corners and a 1dp border. It goes on the
        // container matching state; the other two containers get no background.
        val fgb = GradientDrawable()
        fgb.cornerRadius = DimensionUtils.dp2px(10).toFloat()
        fgb.setStroke(DimensionUtils.dp2px(1).toInt(), getColor(R.color.c3eadff))

        //不开启解锁
        binding.clNoLock.setBackgroundDrawable(if (state == 0) fgb else null)
        binding.cbNoLock.isChecked = state == 0
        binding.tvNoLock.background = ContextCompat.getDrawable(
            context, if (state == 0) {
                R.drawable.draw_shape_c3eadff_r10
            } else {
                R.color.transparent
            }
        )
        if (state == 0) {
            binding.tvNoLock.setTextColor(ContextCompat.getColor(context, R.color.cffffff))
            binding.tvNoLock.typeface =
                FontUtils.getFont(context, R.font.centurygothic_medium)
        } else {
            binding.tvNoLock.setTextColor(
                ThemeManager.getInstance().getAttrColor(context, R.attr.color_ca63d3d3d_c99ffffff)
            )
            binding.tvNoLock.typeface =
                FontUtils.getFont(context, R.font.centurygothic_regular)
        }
        //超过解锁时间后需要
        binding.clStartVfxLock.background = if (state == 1) fgb else null
        binding.cbStartVfxLock.isChecked = state == 1
        binding.tvStartVfxLock.background = ContextCompat.getDrawable(
            context, if (state == 1) {
                R.drawable.draw_shape_c3eadff_r10
            } else {
                R.color.transparent
            }
        )
        if (state == 1) {
            binding.tvStartVfxLock.setTextColor(ContextCompat.getColor(context, R.color.cffffff))
            binding.tvStartVfxLock.typeface =
                FontUtils.getFont(context, R.font.centurygothic_medium)
        } else {
            binding.tvStartVfxLock.setTextColor(
                ThemeManager.getInstance().getAttrColor(context, R.attr.color_ca63d3d3d_c99ffffff)
            )
            binding.tvStartVfxLock.typeface =
                FontUtils.getFont(context, R.font.centurygothic_regular)
        }
        //仅交易下单需要
        binding.clPartActivity.background = if (state == 2) fgb else null
        binding.cbPartActivity.isChecked = state == 2
        binding.tvPartActivity.background = ContextCompat.getDrawable(
            context, if (state == 2) {
                R.drawable.draw_shape_c3eadff_r10
            } else {
                R.color.transparent
            }
        )
        if (state == 2) {
            binding.tvPartActivity.setTextColor(ContextCompat.getColor(context, R.color.cffffff))
            binding.tvPartActivity.typeface =
                FontUtils.getFont(context, R.font.centurygothic_medium)
        } else {
            binding.tvPartActivity.setTextColor(
                ThemeManager.getInstance().getAttrColor(context, R.attr.color_ca63d3d3d_c99ffffff)
            )
            binding.tvPartActivity.typeface =
                FontUtils.getFont(context, R.font.centurygothic_regular)
        }

        binding.viewNoLockTop.setBackgroundResource(if (state == 0) R.drawable.draw_unlock_info_top else R.color.transparent)
        binding.viewStartVfxLockTop.setBackgroundResource(if (state == 1) R.drawable.draw_unlock_info_top else R.color.transparent)
        binding.viewPartActivityTop.setBackgroundResource(if (state == 2) R.drawable.draw_unlock_info_top else R.color.transparent)
        // Any state other than 0 or 1 gets the trade-orders text.
        binding.tvUnlockTip.text =
            when (state) {
                0 -> {
                    getString(R.string.no_security_code_open_app)
                }

                1 -> {
                    getString(
                        R.string.security_code_required_x_mins,
                        SpUtils.getInt("unlock_time", 10).toString()
                    )
                }

                else -> {
                    getString(R.string.security_code_required_trade_orders)
                }
            }

        //不开启解锁时隐藏解锁配置
        binding.groupConfig.visibility = if (state == 0) View.GONE else View.VISIBLE
    }

    /**
     * Only the views registered in initListeners reach here. An id not listed does nothing beyond
     * the base class handling.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivLeft -> {
                finish()
            }

            R.id.viewNoLock -> {
                onNoLockClick()
            }

            // viewStartVfxLock selects mode 1 and viewPartActivity selects mode 2.
            R.id.viewStartVfxLock -> {
                onPatternSelected()
            }

            R.id.viewPartActivity -> {
                onFingerprintSelected()
            }

            R.id.layoutFingerprintUnlock -> {
                onFingerprintSwitchClick()
            }

            R.id.layoutPatternUnlock -> {
                onPatternSwitchClick()
            }

            R.id.layoutChangePattern -> {
                // The user must pass the current pattern before changing it.
                ConfigAndUnlockActivity.launcher.start(this, "unlock", "pattern", "pattern")
            }

            R.id.layoutLockTime -> {
                timePopup?.show()
            }
        }
    }

    /**
     * If no fingerprint is enrolled, only a toast is shown. Otherwise the switch's current state
     * decides. If it is on, the user verifies by fingerprint to turn it off (target no_lock). If
     * it is off while pattern is on (state 1), a dialog warns that only one method can be on, and
     * confirming verifies by pattern to swap to fingerprint. If no method is on, fingerprint setup
     * starts.
     */
    private fun onFingerprintSwitchClick() {
        if (fingerprintManager.hasEnrolledFingerprints().not()) {
            ToastUtils.show(
                context.getString(R.string.please_set_fingerprint_your_phone)
            )
            return
        }
        if (binding.layoutFingerprintUnlock.cbSwitch.isChecked) {
            ConfigAndUnlockActivity.launcher.start(this, "unlock", "finger_print", "no_lock")
        } else {
            if (SpUtils.readInt("security_open_set_state") == 1) {
                GenericDialog.Builder()
                    .setDetail(getString(R.string.only_one_unlock_do_switch))
                    .setRightClick {
                            ConfigAndUnlockActivity.launcher.start(this, "unlock", "pattern", "finger_print")
                    }.show(this)
            } else {
                ConfigAndUnlockActivity.launcher.start(this, "config", "finger_print")
            }
        }
    }

    /**
     * Same flow as onFingerprintSwitchClick but for pattern, with no enrolment check. On means
     * verify by pattern to turn it off. Off while fingerprint is on (state 2) offers a swap after
     * fingerprint verification. Otherwise pattern setup starts.
     */
    private fun onPatternSwitchClick() {
        if (binding.layoutPatternUnlock.cbSwitch.isChecked) {
            ConfigAndUnlockActivity.launcher.start(this, "unlock", "pattern", "no_lock")
        } else {
            if (SpUtils.readInt("security_open_set_state") == 2) {
                GenericDialog.Builder()
                    .setDetail(getString(R.string.only_one_unlock_do_switch))
                    .setRightClick {
                        ConfigAndUnlockActivity.launcher.start(this, "unlock", "finger_print", "pattern")
                    }.show(this)
            } else {
                ConfigAndUnlockActivity.launcher.start(this, "config", "pattern")
            }
        }
    }

    /**
     * Turning the lock off needs verification by whichever method is on. With none on (any value
     * other than 1 or 2), it is applied at once.
     */
    private fun onNoLockClick() {
        when (SpUtils.readInt("security_open_set_state")) {
            1 -> {
                ConfigAndUnlockActivity.launcher.start(this, "unlock", "pattern", "no_lock")
            }

            2 -> {
                ConfigAndUnlockActivity.launcher.start(this, "unlock", "finger_print", "no_lock")
            }

            else -> {
                applyNoLock(false)
            }
        }
    }

    /**
     * The mode shows right away but is saved only when a method is already on. With none on, it
     * stays in securityState until onDataEvent saves it after setup.
     */
    private fun onFingerprintSelected() {
        securityState = 2
        updateUnlockTypeUi(2)
        if (SpUtils.readInt("security_open_set_state") != 0) {
            SpUtils.put("security_set_state", securityState)
        }
    }

    private fun onPatternSelected() {
        securityState = 1
        updateUnlockTypeUi(1)
        if (SpUtils.readInt("security_open_set_state") != 0) {
            SpUtils.put("security_set_state", securityState)
        }
    }

    /**
     * Passing true skips the UI refresh. The lock-time label falls back to the "10 min" text,
     * and securityState to 0, either way.
     */
    private fun applyNoLock(clearValue: Boolean) {
        securityState = 0
        if (clearValue.not()) {
            updateUnlockTypeUi(0)
        }
        // Matches the 10-minute default used wherever unlock_time is read. The stored unlock_time
        // itself is not changed here.
        binding.layoutLockTime.tvValue.text = "10 ${getString(R.string.min)}"
        // applyNoLock writes no SpUtils keys itself; any clearing of stored state happens through
        // the launcher.
        ConfigAndUnlockActivity.launcher.resetSecuritySettings()
    }

    override fun initListeners() {
        super.initListeners()
        // Clicks are taken on the row roots. The checked-change listeners below fire whenever
        // isChecked changes, including when it is set from code in onDataEvent and initViews.
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.viewNoLock.setOnClickListener(this)
        binding.viewStartVfxLock.setOnClickListener(this)
        binding.viewPartActivity.setOnClickListener(this)
        binding.layoutFingerprintUnlock.root.setOnClickListener(this)
        binding.layoutPatternUnlock.root.setOnClickListener(this)
        binding.layoutChangePattern.root.setOnClickListener(this)
        binding.layoutLockTime.root.setOnClickListener(this)
        binding.layoutFingerprintUnlock.cbSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onFingerprintSwitchChanged(buttonView, isChecked)
        }
        binding.layoutPatternUnlock.cbSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onPatternSwitchChanged(buttonView, isChecked)
        }
    }

    /**
     * These mirror the two switches, so each listener can tell whether the other method is still
     * on.
     */
    private var fingerprintEnabled = false
    private var patternEnabled = false

    /**
     * The lock-time row shows when either switch is on and hides only when both are off. For
     * example, turning fingerprint off while pattern is on keeps the row visible.
     */
    private fun onFingerprintSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fingerprintEnabled = isChecked
        if (isChecked) {
            binding.layoutLockTime.root.visibility = View.VISIBLE
            binding.view4.visibility = View.VISIBLE
        } else if (!patternEnabled) {
            binding.layoutLockTime.root.visibility = View.GONE
            binding.view4.visibility = View.GONE
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    private fun onPatternSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        patternEnabled = isChecked
        // The change-pattern row and its divider follow the pattern switch alone.
        binding.layoutChangePattern.root.visibility = if (isChecked) View.VISIBLE else View.GONE
        binding.view3.visibility = if (isChecked) View.VISIBLE else View.GONE

        if (patternEnabled) {
            binding.layoutLockTime.root.visibility = View.VISIBLE
            binding.view4.visibility = View.VISIBLE
        } else if (!fingerprintEnabled) {
            binding.layoutLockTime.root.visibility = View.GONE
            binding.view4.visibility = View.GONE
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    override fun initParam() {
        super.initParam()
        // EventBus throws if the same subscriber registers twice, so this must run once per
        // instance and be paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
        securityState = SpUtils.getInt("security_set_state", 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        when (event.tag) {
            "unlock_config_success" -> {
                // Both switches are cleared first so that at most one ends up on. Each change runs
                // the listeners, which update the flags and row visibility.
                binding.layoutPatternUnlock.cbSwitch.isChecked = false
                binding.layoutFingerprintUnlock.cbSwitch.isChecked = false
                // Data values other than the three below leave both switches off.
                when (event.data) {
                    "no_lock" -> {
                        applyNoLock(false)
                    }

                    "pattern" -> {
                        // Saves the mode picked before setup, which onPatternSelected or
                        // onFingerprintSelected held back while no method was on.
                        SpUtils.put("security_set_state", securityState)
                        SpUtils.put("security_open_set_state", 1)
                        binding.layoutPatternUnlock.cbSwitch.isChecked = true
                    }

                    "finger_print" -> {
                        SpUtils.put("security_set_state", securityState)
                        SpUtils.put("security_open_set_state", 2)
                        binding.layoutFingerprintUnlock.cbSwitch.isChecked = true
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initViews() {
        super.initViews()
        binding.layoutTitle.tvTitle.text = getString(R.string.safety_locks)
        binding.layoutFingerprintUnlock.tvTitle.setTextSize(16f)
        binding.layoutFingerprintUnlock.tvTitle.text = getString(R.string.fingerprint_unlock)
        binding.layoutPatternUnlock.tvTitle.setTextSize(16f)
        binding.layoutPatternUnlock.tvTitle.text = getString(R.string.pattern_unlock)
        binding.layoutChangePattern.tvTitle.text = getString(R.string.change_pattern)
        binding.layoutLockTime.tvTitle.text = getString(R.string.unlock_time)
        // Without fingerprint hardware, the fingerprint row and its divider are hidden.
        if (fingerprintManager.isHardwareDetected().not()) {
            binding.layoutFingerprintUnlock.root.visibility = View.GONE
            binding.view1.visibility = View.GONE
        }
        binding.tvPartActivity.text = getString(R.string.trade_orders)
        binding.tvUnlockCodeSettings.text = "${getString(R.string.unlock_code_settings)} (${getString(R.string.settings_only_valid_on_this_device)})"
        // This local hides the field of the same name and reads the preference again.
        val securityState = SpUtils.getInt("security_set_state", 0)
        updateUnlockTypeUi(securityState)
        // In mode 0 both switches stay off, whatever security_open_set_state holds.
        if (securityState != 0) {
            when (SpUtils.getInt("security_open_set_state", 0)) {
                1 -> {
                    binding.layoutPatternUnlock.cbSwitch.isChecked = true
                    // Shown here directly, in addition to what onPatternSwitchChanged does.
                    binding.layoutChangePattern.root.visibility = View.VISIBLE
                    binding.view3.visibility = View.VISIBLE
                }

                2 -> {
                    binding.layoutFingerprintUnlock.cbSwitch.isChecked = true
                }
            }
            binding.layoutLockTime.root.visibility = View.VISIBLE
            binding.view4.visibility = View.VISIBLE
        }
        // The flags are re-read from the switches so they agree with them even if no listener ran.
        fingerprintEnabled = binding.layoutFingerprintUnlock.cbSwitch.isChecked
        patternEnabled = binding.layoutPatternUnlock.cbSwitch.isChecked

        binding.layoutLockTime.tvValue.text =  SpUtils.getInt("unlock_time", 10).toString() + " " + getString(R.string.min)
        // Overrides the groupConfig visibility set by updateUnlockTypeUi. For example, mode 1 with
        // both switches off hides the group here even though updateUnlockTypeUi showed it.
        binding.groupConfig.visibility = if (!fingerprintEnabled && !patternEnabled) View.GONE else View.VISIBLE
    }
}
