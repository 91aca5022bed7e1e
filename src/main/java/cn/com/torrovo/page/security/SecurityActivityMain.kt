package cn.com.torrovo.page.security

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.SecurityStatusData
import cn.com.torrovo.data.init.CollectDataObj
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.profile.activity.fundspwd.ChangeFundsPwdActivity
import cn.com.torrovo.profile.activity.passkey.PasskeySettingActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindingPromptActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFASettingActivity
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.FundsPasswordFlow
import unnamed.OtpHelper
import unnamed.SecurityActivityBinding
import unnamed.clickNoRepeat

/**
 * The security centre: the security level (weak/fair/strong), two-factor authentication, passkey
 * and funds-password rows, and the advertising-analytics switch. The status comes from
 * [SecurityViewModel]'s events; the profile tab may hand in the last known two-factor status.
 */
open class SecurityActivityMain<VB : SecurityActivityBinding, VM : SecurityViewModel> : BaseMvvmActivity<VB, VM>() {

    /** The status icon of a row whose protection is on, and of one that is off. */
    val availableRes: Int = R.drawable.icon2_cb_tick_circle_c00c79c
    val unavailableRes: Int = R.drawable.draw_bitmap2_info_2_12x12_c1e1e1e_cebffffff

    // Where the page was opened from ("main" asks the home screen to sync the level on leaving).
    private var source = ""

    // The view model asks for everything when it is created; later resumes ask again.
    private var firstResume = true

    // The server's answer whether a funds password is set ("YES"), null until it arrives.
    private var fundsPasswordState: String? = null

    override fun useEventBus(): Boolean = true

    override fun initParam(savedInstanceState: Bundle?) {
        source = intent?.extras?.getString("is_from", "").orEmpty()
        // The status the profile tab already has is shown until the fresh one arrives.
        intent?.getParcelableExtra<SecurityStatusData.Obj>("TwoFactorStatus")?.let {
            mViewModel.securityStatusData = it
        }
    }

    override fun initView() {
        mBinding.headerBar.setTitleText(getString(R.string.account_and_security))
        mBinding.headerBar.setStartBackIconClickListener { finish() }
        mBinding.h.clickNoRepeat { onTwoFactorClick() }
        mBinding.c.clickNoRepeat { onSecurityInfoClick() }
        mBinding.itemFundsPassword.clickNoRepeat { onFundsPasswordClick() }
        mBinding.p.clickNoRepeat { openActivity(PasskeySettingActivity::class.java) }
        mBinding.switchAdvertising.onStateChanged = {
            // The server is told of every change the user makes.
            mViewModel.userCollectDataSwitchApi()
        }
        mViewModel.securityStatusData?.let { showSecurityStatus(it) }
        mViewModel.usersetHasfundpwdApi()
    }

    override fun createObserver() {
        super.createObserver()
        lifecycleScope.launch {
            mViewModel.eventFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                if (it is DataEvent) onDataEvent(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the two-factor, password and lock screens: their changes show here.
        if (firstResume) {
            firstResume = false
        } else {
            mViewModel.twoFactorStatusApi()
            mViewModel.usersetHasfundpwdApi()
        }
    }

    private fun onDataEvent(event: DataEvent) {
        when (event.tag) {
            SecurityViewModel.EVENT_TWO_FACTOR_STATUS -> showSecurityStatus(event.data as? SecurityStatusData.Obj)
            SecurityViewModel.EVENT_FUND_PWD -> showFundsPasswordState(event.data as? String)
            SecurityViewModel.EVENT_COLLECT_DATA_DISPLAY -> showAdvertisingState(event.data as? CollectDataObj)
        }
    }

    /**
     * Strong needs a strong password and two-factor authentication, otherwise weak; null (the
     * status is unknown) shows weak with both rows off.
     */
    open fun showSecurityStatus(data: SecurityStatusData.Obj?) {
        val isStrong = data?.strongPassword == true && data.twoFactorUser == true
        mBinding.t.text = getString(if (isStrong) R.string.strong else R.string.weak)
        mBinding.t.setTextColor(getColor(if (isStrong) R.color.c00c79c else R.color.cf44040))
        mBinding.c.visibility = if (data != null) View.VISIBLE else View.GONE
        mBinding.h.setRightStatusResource(if (data?.twoFactorUser == true) availableRes else unavailableRes)
        mBinding.p.setRightStatusResource(if (data?.passKeyStatus == true) availableRes else unavailableRes)
    }

    /** Only "YES" means a funds password is set. */
    open fun showFundsPasswordState(state: String?) {
        fundsPasswordState = state
        mBinding.itemFundsPassword.setTitleStr(
            getString(if ("YES" == state) R.string.change_funds_password else R.string.set_funds_password)
        )
    }

    /** The section shows only when the server says so; a missing switch value counts as on. */
    open fun showAdvertisingState(data: CollectDataObj?) {
        mBinding.llAdvertising.visibility = if (data?.display == true) View.VISIBLE else View.GONE
        data ?: return
        mBinding.tvAdvertisingTip.text =
            getString(R.string.x_app_will_our_marketing_purposes, getString(R.string.app_name))
        mBinding.switchAdvertising.setState(data.currentSwitch ?: true)
    }

    /**
     * Bound: the two-factor settings (change or reset). Not bound: the Google authenticator
     * binding when the server offers it, else the classic binding. Taps before the status has
     * loaded do nothing.
     */
    private fun onTwoFactorClick() {
        val data = mViewModel.securityStatusData ?: return
        if (data.twoFactorUser == true) {
            mViewModel.sensorsTrack(getString(R.string.two_factor_authentication), 2)
            openActivity(TFASettingActivity::class.java)
            return
        }
        mViewModel.sensorsTrack(getString(R.string.two_factor_authentication), 0)
        OtpHelper.launchWithDialog(this) { isGoogleOn ->
            if (isGoogleOn) {
                TFABindingPromptActivity.start(this, FROM_SETTING, finishParent = false)
            } else {
                TFABindActivity.launch(this, FROM_SETTING)
            }
        }
    }

    /** A set funds password opens its change screen; otherwise the flow that sets one starts. */
    private fun onFundsPasswordClick() {
        if ("YES" == fundsPasswordState) ChangeFundsPwdActivity.start(this, SignUpRequestBean())
        else FundsPasswordFlow(this).onAddFundsPwdClick()
    }

    private fun onSecurityInfoClick() {
        val data = mViewModel.securityStatusData
        val isLock = SpManager.getSecuritySetState(0) != 0
        XPopup.Builder(this)
            .asCustom(
                SecurityStatusDialog(
                    this,
                    password = data?.strongPassword == true,
                    passKey = data?.passKeyStatus == true,
                    twoFA = data?.twoFactorUser == true,
                    lock = isLock
                )
            )
            .show()
    }

    /**
     * The two-factor screens post "notice_security_refresh" when their flow ends; a restored
     * network asks again too, as an earlier request may have failed offline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMsgEvent(tag: String) {
        if (tag == "notice_security_refresh" || tag == "network_available") {
            mViewModel.twoFactorStatusApi()
        }
    }

    override fun finish() {
        // Result code 4 tells the profile tab to query the two-factor status again.
        setResult(4)
        if (source == "main") {
            EventBus.getDefault().post("sync_security_level")
        }
        super.finish()
    }

    companion object {
        const val FROM_SETTING = "setting"
    }
}
