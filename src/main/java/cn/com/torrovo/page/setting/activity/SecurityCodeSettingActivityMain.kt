/*
 * An Android settings screen for the app's security lock. It lets the user choose when a lock
 * applies (none, after a timeout, or for trade orders), turn pattern or fingerprint unlocking on,
 * and set the lock timeout in minutes. Clicks and switch taps either change the UI and SpManager
 * directly or launch ConfigAndUnlockActivity flows. onDataEvent listens on EventBus for
 * "unlock_config_success" and applies the method it names. The fields unlockType, fingerPrintOn
 * and patternOn hold the screen's state, and SpManager persists it; initView rebuilds the screen
 * from those saved values.
 */
package cn.com.torrovo.page.setting.activity

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import com.brand.config.R as ConfigR
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CollectionUtils
import unnamed.ContextColorUtils
import unnamed.DimensionUtils
import org.greenrobot.eventbus.EventBus
import unnamed.FingerprintHelper
import unnamed.SecurityCodeSettingBinding
import unnamed.ToastUtils
import unnamed.debouncedClick

open class SecurityCodeSettingActivityMain : BaseMvvmBindingActivity<SecurityCodeSettingBinding>() {

    /**
     * Selected lock scope: 0 means no lock, 1 is the timeout row, 2 is the trade-orders row. It is
     * loaded from SpManager in initParam and is the value that onDataEvent saves as the security
     * set state.
     */
    var unlockType = 0
    /**
     * Mirrors the two switches. Each state-change listener keeps its own flag and reads the
     * other's, so the lock-time row stays visible while either switch is on.
     */
    var fingerPrintOn = false
    var patternOn = false


    /**
     * Builds the labels for indices 0, 1 and 2 as 5, 10 and 15 followed by the "min" string. These
     * indices must match the mappings in showLockTimeDialog and onLockTimeSelected.
     */
    val lockTimeItems: ArrayList<String> by lazy {  CollectionUtils.toArrayList(Array(3) {
        val time = when (it) {
            0 -> 5
            1 -> 10
            else -> 15
        }
        time.toString() + " " + getString(R.string.min)
    }) }

    private val fingerprintHelper: FingerprintHelper by lazy { FingerprintHelper.create(this) }
    val selectedBackgroundRes: Int = R.drawable.draw_shape_c1e1e1e_cebffffff_r100
    /**
     * These lazy values read theme attributes on first use, after the activity has a themed
     * context, rather than during construction.
     */
    private val selectedTextColor: Int by lazy{ ContextColorUtils.getAttrColor(this, R.attr.color_cebffffff_c1e1e1e) }
    private val normalTextColor: Int by lazy{ ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cebffffff) }
    private val unlockTopBackground: Int by lazy{ ContextColorUtils.getAttrResId(this, R.attr.imgUnlockTop) }
    /**
     * Holds a color resource id rather than a color value, because callers pass it to
     * setBackgroundResource.
     */
    private val transparentColorValue: Int by lazy{ getTransparentColorRes()  }


    override fun initListener() {
        super.initListener()
        mBinding.viewNoLock.setOnClickListener(this)
        mBinding.viewStartVfxLock.setOnClickListener(this)
        mBinding.viewPartActivity.setOnClickListener(this)
        mBinding.layoutChangePattern.setOnClickListener(this)
        mBinding.layoutLockTime.setOnClickListener(this)
        // The switches use two hooks: the state listener only updates flags and row visibility,
        // while the debounced click decides which configure or unlock flow to start.
        mBinding.switchFingerprint.setStateChangeListener { state -> onFingerPrintSwitchChanged(state) }
        mBinding.switchFingerprint.debouncedClick { onFingerPrintSwitchClick() }
        mBinding.switchPattern.setStateChangeListener { state -> onPatternSwitchChanged(state) }
        mBinding.switchPattern.debouncedClick { onPatternClick() }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Registered here and unregistered in onDestroy. EventBus rejects a second registration of
        // the same subscriber, so this must run once per instance.
        EventBus.getDefault().register(this)
        unlockType = SpManager.getSecuritySetState(0)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        if (!fingerprintHelper.isFingerprintSupported()) {
            mBinding.layoutFingerprint.visibility = View.GONE
        }
        mBinding.tvTradeOrders.text = getString(R.string.trade_orders)

        val spManager = SpManager
        // If the saved scope is non-zero, the saved open state picks the active method: 1 for
        // pattern, 2 for fingerprint. Any other value leaves both flags false.
        val state = spManager.getSecuritySetState(0)
        updateUnlockTypeUi(state)
        if (state != 0) {
            when (spManager.getSecurityOpenSetState(0)) {
                1 -> {
                    mBinding.switchPattern.setState(true)
                    mBinding.switchFingerprint.setState(false)
                    mBinding.layoutChangePattern.visibility = View.VISIBLE
                    fingerPrintOn = false
                    patternOn = true
                }
                2 -> {
                    mBinding.switchFingerprint.setState(true)
                    mBinding.switchPattern.setState(false)
                    fingerPrintOn = true
                    patternOn = false
                }
            }
            mBinding.layoutLockTime.visibility = View.VISIBLE
        } else {
            mBinding.switchPattern.setState(false)
            mBinding.switchFingerprint.setState(false)
        }
        // Missing values fall back to 10 minutes here and in the other getUnlockTime calls,
        // matching the "10 min" text that setNoLockDetail writes.
        mBinding.layoutLockTime.setDetailStr(spManager.getUnlockTime(10).toString() + " " + getString(R.string.min))
        setSecurityViewsVisible(fingerPrintOn || patternOn)
    }


    fun setSecurityViewsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        mBinding.layoutPattern.visibility = visibility
        mBinding.layoutFingerprint.visibility =
            if (fingerprintHelper.isFingerprintSupported()) visibility else View.GONE
        mBinding.viewUnlockMethodsTitle.visibility = visibility
    }

    fun showLockTimeDialog() {
        BottomSelectListDialog.Builder(this)
            .setTitle5(getString(R.string.unlock_time))
            .setItems(lockTimeItems)
            .setSelectIndex2(
                when (SpManager.getUnlockTime(10)) {
                    // Maps saved minutes to a list index. Any value other than 5 or 10, for
                    // example 20, selects index 2, the 15-minute item.
                    5 -> 0
                    10 -> 1
                    else -> 2
                }
            )
            .setClickListener { onLockTimeSelected(it) }
            .build()
            .showDialog()
    }

    private fun onLockTimeSelected(position: Int) {
        val spManager = SpManager
        spManager.setUnlockTime(
            when (position) {
                0 -> 5
                2 -> 15
                else -> 10
            }
        )
        // Only the timeout scope's description includes the minute count, so it is refreshed only
        // when unlockType is 1.
        if (unlockType == 1) {
            mBinding.tvLockDescription.text = getString(
                ConfigR.string.security_code_required_x_mins,
                spManager.getUnlockTime(10).toString()
            )
        }
        mBinding.layoutLockTime.setDetailStr(spManager.getUnlockTime(10).toString() + " " + getString(R.string.min))
    }

    private fun onFingerPrintSwitchChanged(isOn: Boolean) {
        fingerPrintOn = isOn
        if (isOn) {
            mBinding.layoutLockTime.visibility = View.VISIBLE
        } else if (!patternOn) {
            mBinding.layoutLockTime.visibility = View.GONE
        }
    }

    fun onFingerPrintSwitchClick() {
        // The fingerprint branch is only usable when the phone has a fingerprint enrolled;
        // otherwise a toast is shown and nothing changes.
        if (!fingerprintHelper.isFingerprintSet()) {
            ToastUtils.show(getString(R.string.please_set_fingerprint_your_phone))
            return
        }
        // When fingerprint is already on, a tap starts an unlock with fingerprint that targets
        // "no_lock", which turns it off.
        if (fingerPrintOn) {
            ConfigAndUnlockActivity.launch(
                this@SecurityCodeSettingActivityMain, "unlock", "finger_print", "no_lock"
            )
            return
        }
        // When SpManager reports unlock type 1, the pattern method is active. The user must
        // confirm the switch, and onFingerPrintSwitchConfirm then unlocks with pattern before
        // moving to fingerprint.
        if (SpManager.getUnlockType() == 1) {
            CenterActionDialog.Builder(this)
                .setContent(getString(R.string.only_one_unlock_do_switch))
                .setOnStartListener { onFingerPrintSwitchConfirm() }
                .build()
                .showDialog()
            return
        }
        // No method is active, so the flow configures fingerprint from scratch.
        ConfigAndUnlockActivity.launch(this@SecurityCodeSettingActivityMain, "config", "finger_print")

    }

    private fun onFingerPrintSwitchConfirm() {
        ConfigAndUnlockActivity.launch(
            this@SecurityCodeSettingActivityMain, "unlock", "pattern", "finger_print"
        )
    }


    private fun onPatternSwitchChanged(isOn: Boolean) {
        patternOn = isOn
        // The change-pattern row only makes sense while pattern is on, so its visibility follows
        // the switch.
        mBinding.layoutChangePattern.visibility = if (isOn) View.VISIBLE else View.GONE
        if (patternOn) {
            mBinding.layoutLockTime.visibility = View.VISIBLE
        } else if (!fingerPrintOn) {
            mBinding.layoutLockTime.visibility = View.GONE
        }
    }

    fun onPatternClick() {
        if (patternOn) {
            ConfigAndUnlockActivity.launch(
                this@SecurityCodeSettingActivityMain, "unlock", "pattern", "no_lock"
            )
            return
        }
        // Mirror of the fingerprint case: an active fingerprint method (type 2) has to be unlocked
        // before switching to pattern.
        if (SpManager.getUnlockType() == 2) {
            CenterActionDialog.Builder(this)
                .setContent(getString(R.string.only_one_unlock_do_switch))
                .setOnStartListener { onPatternSwitchConfirm() }
                .build()
                .showDialog()
            return
        }
        ConfigAndUnlockActivity.launch(this@SecurityCodeSettingActivityMain, "config", "pattern")
    }

    private fun onPatternSwitchConfirm() {
        ConfigAndUnlockActivity.launch(
            this@SecurityCodeSettingActivityMain, "unlock", "finger_print", "pattern"
        )
    }

    fun selectNoLock() {
        // Clearing the lock while a method is active first requires unlocking with that method
        // toward "no_lock". Only when neither type 1 nor 2 is active does the screen reset right
        // away.
        val currentType = SpManager.getUnlockType()
        if (currentType == 1) {
            ConfigAndUnlockActivity.launch(
                this@SecurityCodeSettingActivityMain, "unlock", "pattern", "no_lock"
            )
            return
        }
        if (currentType == 2) {
            ConfigAndUnlockActivity.launch(
                this@SecurityCodeSettingActivityMain, "unlock", "finger_print", "no_lock"
            )
            return
        }
        unlockType = 0
        setNoLockDetail(false)
    }

    fun selectPattern() {
        unlockType = 1
        updateUnlockTypeUi(unlockType)
        val spManager = SpManager
        // The chosen scope is saved only if an unlock method already exists. Otherwise only the
        // field and UI change, and onDataEvent saves it after a method is configured.
        if (spManager.getUnlockType() != 0) {
            spManager.setSecuritySetState(1)
        }
    }

    fun selectFingerPrint() {
        unlockType = 2
        updateUnlockTypeUi(unlockType)
        val spManager = SpManager
        if (spManager.getUnlockType() != 0) {
            spManager.setSecuritySetState(2)
        }
    }

    fun updateUnlockTypeUi(type: Int) {
        // One rounded 8dp drawable with a 1dp stroke is built per call. Only the row matching type
        // receives it; the other rows get a null background.
        val radiusDp = DimensionUtils.dpToPx(8.0f)
        val noLockDrawable = GradientDrawable().apply {
            cornerRadius = radiusDp
            setStroke(DimensionUtils.dp2px(1), getColor_c1e1e1e_cebffffff())
        }
        mBinding.layoutNoLock.background = if (type == 0) noLockDrawable else null
        mBinding.rbNoLock.isChecked = type == 0
        mBinding.tvNoLock.setTextColor(
            if (type == 0) getColor_cebffffff_c1e1e1e() else getColor_c1e1e1e_cebffffff()
        )
        mBinding.tvNoLock.setBackgroundResource(
            if (type == 0) selectedBackgroundRes else getTransparentColor()
        )
        mBinding.layoutTimeout.background = if (type == 1) noLockDrawable else null
        mBinding.rbTimeout.isChecked = type == 1
        mBinding.tvTimeout.setTextColor(
            if (type == 1) getColor_cebffffff_c1e1e1e() else getColor_c1e1e1e_cebffffff()
        )
        mBinding.tvTimeout.setBackgroundResource(
            if (type == 1) selectedBackgroundRes else getTransparentColor()
        )
        mBinding.layoutTradeOrders.background = if (type == 2) noLockDrawable else null
        mBinding.rbTradeOrders.isChecked = type == 2
        mBinding.tvTradeOrders.setTextColor(
            if (type == 2) getColor_cebffffff_c1e1e1e() else getColor_c1e1e1e_cebffffff()
        )
        mBinding.tvTradeOrders.setBackgroundResource(
            if (type == 2) selectedBackgroundRes else getTransparentColor()
        )
        mBinding.ivNoLockTop.setBackgroundResource(
            if (type == 0) getUnlockTopBackgroundRes() else getTransparentColor()
        )
        mBinding.ivTimeoutTop.setBackgroundResource(
            if (type == 1) getUnlockTopBackgroundRes() else getTransparentColor()
        )
        mBinding.ivTradeOrdersTop.setBackgroundResource(
            if (type == 2) getUnlockTopBackgroundRes() else getTransparentColor()
        )
        // Type 1 shows the timeout text with the saved minutes, type 0 the no-lock text, and any
        // other value the trade-orders text.
        mBinding.tvLockDescription.text = when (type) {
            1 -> getString(
                ConfigR.string.security_code_required_x_mins,
                SpManager.getUnlockTime(10).toString()
            )
            0 -> getString(ConfigR.string.no_security_code_open_app)
            else -> getString(R.string.security_code_required_trade_orders)
        }
        setSecurityViewsVisible(type != 0)
    }

    fun setNoLockDetail(needConfirmWhenClosed: Boolean) {
        // Callers passing true skip the UI reset to type 0. Both paths still reset the time detail
        // to "10 min" and call ConfigAndUnlockActivity.resetLockSettings.
        if (!needConfirmWhenClosed) {
            updateUnlockTypeUi(0)
        }
        mBinding.layoutLockTime.setDetailStr("10 " + getString(R.string.min))
        ConfigAndUnlockActivity.resetLockSettings()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.viewNoLock -> selectNoLock()
            R.id.viewStartVfxLock -> selectPattern()
            R.id.viewPartActivity -> selectFingerPrint()
            // Changing the pattern starts an unlock with the current pattern whose target is also
            // "pattern".
            R.id.layoutChangePattern -> ConfigAndUnlockActivity.launch(
                this@SecurityCodeSettingActivityMain, "unlock", "pattern", "pattern"
            )
            R.id.layoutLockTime -> showLockTimeDialog()
        }
        // The click is reported to Sensors Data tracking after dispatch, for every view, including
        // ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        if (event.tag != "unlock_config_success") {
            return
        }
        // Both switches are cleared first so that at most one ends up on after the event's data is
        // applied.
        mBinding.switchPattern.setState(false)
        mBinding.switchFingerprint.setState(false)
        // Data values other than the three handled here leave both switches off and change no
        // stored state.
        when (event.data) {
            "no_lock" -> {
                unlockType = 0
                setNoLockDetail(false)
            }
            "pattern" -> {
                val spManager = SpManager
                // The current scope is saved together with open state 1, which initView reads as
                // pattern.
                spManager.setSecuritySetState(unlockType)
                spManager.setSecurityOpenSetState(1)
                mBinding.switchPattern.setState(true)
            }
            "finger_print" -> {
                val spManager = SpManager
                spManager.setSecuritySetState(unlockType)
                // Open state 2 is what initView reads back as fingerprint.
                spManager.setSecurityOpenSetState(2)
                mBinding.switchFingerprint.setState(true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Open, so a subclass can supply a different unselected text color; updateUnlockTypeUi also
     * uses it for the selected row's stroke.
     */
    open fun getColor_c1e1e1e_cebffffff(): Int {
        return normalTextColor
    }

    private fun getColor_cebffffff_c1e1e1e(): Int {
        return selectedTextColor
    }

    fun getUnlockTopBackgroundRes(): Int {
        return unlockTopBackground
    }

    fun getTransparentColor(): Int {
        return transparentColorValue
    }

    private fun getTransparentColorRes(): Int {
        return R.color.transparent
    }
}
