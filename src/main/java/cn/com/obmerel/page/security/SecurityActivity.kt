/*
 * Drives the account-and-security settings screen: it wires each settings row to a handler in
 * initViews, and on every onResume asks the presenter for the mailable account list, the security
 * status and the advertising-toggle display. The presenter answers through the SecurityView
 * callbacks, which read the presenter's securityStatusData and firebaseDataBean fields and update
 * rows, icons and the security-level label. The funds-password row's title doubles as state:
 * showFundsPasswordState writes it and onFundsPasswordClick compares it to choose a screen. On
 * finish the activity always sets result code 4, and it also posts "sync_security_level" on
 * EventBus when it was opened with "is_from" equal to "main".
 */
package cn.com.obmerel.page.security

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.view.isVisible
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.LoginDetailsBottomPopup
import cn.com.obmerel.data.account.AccountListDataBean
import cn.com.obmerel.page.setting.activity.DeviceHistoryActivity
import cn.com.obmerel.page.setting.activity.SecurityCodeSettingActivity
import cn.com.obmerel.profile.activity.addOrForgotSecurityPWD.AddOrForgotSecurityPWDActivity
import cn.com.obmerel.profile.activity.changeLoginPWD.ChangeLoginPWDActivity
import cn.com.obmerel.profile.activity.changeSecurityPWD.ChangeSecurityPWDActivity
import cn.com.obmerel.profile.activity.twoFactorAuth.bind.TFABindActivity
import cn.com.obmerel.profile.activity.twoFactorAuth.config.TFAUnBindActivity
import cn.com.obmerel.profile.activity.updateMobileNumber.UpdateMobileNumberActivity
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivitySecurityBinding
import unnamed.SensorsTracker
import unnamed.DataCollectionManager
import unnamed.LayoutSecurityItemBinding
import unnamed.LayoutSecuritySwitchItemBinding
import unnamed.LoginAccountAdapter
import unnamed.LoginAccountItem
import org.greenrobot.eventbus.EventBus
import unnamed.PopupHelper
import unnamed.SecurityView
import unnamed.SpUtils
import unnamed.SubscribeMessage
import unnamed.ThemeManager
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.click
import unnamed.ifNull
import unnamed.strEmpty

class SecurityActivity : BaseFrameActivity<SecurityPresenter, SecurityModel>(), SecurityView {

    /**
     * Created on first access, so whichever of initViews or onCreate touches it first inflates the
     * layout, and both then use the same instance.
     */
    private val binding by lazy {
        inflateBinding(this)
    }

    /**
     * Shared by the login-details popup and showAccountList, so setList there changes what the
     * popup lists.
     */
    private val accountAdapter by lazy {
        LoginAccountAdapter()
    }

    private val selectedIconRes by lazy {
        selectedIconResource()
    }

    private val unselectedIconRes by lazy {
        unselectedIconResource()
    }

    /**
     * Built once on first tap; the builder sets isDestroyOnDismiss(false), so the same popup is
     * shown and dismissed again and again.
     */
    private val loginDetailsPopup by lazy {
        createLoginDetailsPopup()
    }

    /**
     * Compared with "main" in finish to decide whether to post the sync event.
     */
    private var source = ""

    override fun readIntentData() {
        super.readIntentData()
        source = intent.extras?.getString("is_from", "").strEmpty()
    }

    override fun initViews() {
        super.initViews()
        binding.layoutTitleBar.ivLeft.setOnClickListener {
            finish()
        }
        binding.layoutTitleBar.tvTitle.text = getString(R.string.account_and_security)
        binding.tvSecurityLevelTitle.text = getString(R.string.security_level) + " : "
        /*two factor authentication*/ binding.itemTwoFactorAuth.run {
            this.tvTitle.text = getString(R.string.two_factor_authentication)
            this.ivWarn.visibility = View.VISIBLE
            this.ivWarn.isVisible = true
            this.root.click { onTwoFactorClick() }
        }
        /*Update mobile number*/ binding.itemUpdateMobile.run {
            this.tvTitle.text = getString(R.string.update_mobile_number)
            this.root.click { onUpdateMobileClick() }
        }
        binding.itemChangeLoginPassword.run {
            this.tvTitle.text = getString(R.string.change_log_in_password)
            this.root.click { onChangeLoginPwdClick() }
        }
        /*Update funds password*/ binding.itemFundsPassword.run {
            this.tvTitle.text = getString(R.string.change_funds_password)
            // Passes the row binding so the handler can read the title currently shown on the row.
            this.root.click { onFundsPasswordClick(this@run) }
        }
        /*Safety locks */ binding.itemSafetyLocks.run {
            this.tvTitle.text = getString(R.string.safety_locks)
            this.ivWarn.isVisible = true
            this.root.click { onSafetyLocksClick() }
        }
        /*Login details*/ binding.itemLoginDetails.run {
            this.tvTitle.text = getString(R.string.login_details)
            this.root.click { onLoginDetailsClick() }
        }
        /*Device History*/ binding.itemDeviceHistory.run {
            this.tvTitle.text = getString(R.string.device_history)
            this.root.click { onDeviceHistoryClick() }
        }
        /*为了广告分析*/ binding.itemAdvertisingAnalytic.run {
            this.tvTitle.text = getString(R.string.advertising_analytic)
            this.tvTitle.textSize = 16f
            // Passes the switch row binding so the handler can read and flip the switch's own
            // checked state.
            this.root.click(1000L) { onAdvertisingToggleClick(this@run) }
        }
        /*安全等级 i icon*/ binding.ivInfo.click {
            onSecurityInfoClick()
        }
    }

    private fun inflateBinding(activity: SecurityActivity): ActivitySecurityBinding {
        return ActivitySecurityBinding.inflate(activity.layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The guard avoids registering twice; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @SubscribeMessage(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        // Once the network comes back, the status is queried again so the level shown is
        // refreshed.
        if (tag == "network_available") {
            //查询安全等级
            mPresenter.checkSecurityStatus()
        }
    }

    /**
     * Runs each time the screen comes back to the front, so changes made in the screens opened
     * from here show up.
     */
    override fun onResume() {
        super.onResume()
        //-获取可邮件发送的登录账户
        mPresenter.queryAccountListOnSendEmail()
        //去查询安全等级
        mPresenter.checkSecurityStatus()
        //广告相关的界面展示查询
        mPresenter.userCollectDataDisplay()
    }

    override fun refreshSecurityLevel() {
        // With no status data yet, the fallback branch below marks the level weak.
        mPresenter.securityStatusData?.let {
            //强
            val isStrong = it.strongPassword == true
            //two_factor_auth 成功为true 失败为false双态
            val isTwoFactorAuth = it.twoFactorUser == true
            //保险锁 0关闭 1开启
            val isLock = SpUtils.getInt("security_set_state", 0) != 0
            // Both flags must hold for strong; for example strongPassword true and twoFactorUser
            // false gives a count of 1, which is weak. The lock state from preferences affects
            // only its icon, not the level.
            val isStrongSecurity = listOf(isStrong, isTwoFactorAuth).count { b -> b } == 2
            if (isStrongSecurity) {
                //强
                binding.tvSecurityLevel.text = getString(R.string.strong)
                binding.tvSecurityLevel.setTextColor(getColor(R.color.c07cca4))
            } else {
                //弱
                binding.tvSecurityLevel.text = getString(R.string.weak)
                binding.tvSecurityLevel.setTextColor(getColor(R.color.cf21852))
            }
            /*展示安全等级*/
            binding.ivInfo.visibility = View.VISIBLE
            binding.itemTwoFactorAuth.ivWarn.setImageResource(if (isTwoFactorAuth) selectedIconRes else unselectedIconRes)
            binding.itemSafetyLocks.ivWarn.setImageResource(if (isLock) selectedIconRes else unselectedIconRes)
        } ?: let {
            //弱
            binding.tvSecurityLevel.text = getString(R.string.weak)
            binding.tvSecurityLevel.setTextColor(getColor(R.color.cf21852))
            binding.itemTwoFactorAuth.ivWarn.setImageResource(unselectedIconRes)
            binding.itemSafetyLocks.ivWarn.setImageResource(unselectedIconRes)
        }
    }

    private fun onTwoFactorClick() {
        val data = mPresenter.securityStatusData
        // Without status data a tap does nothing.
        data?.let {
            if (it.twoFactorUser == true) {
                //跳转二级认证控制界面
                TFAUnBindActivity.open(this)
            } else {
                //绑定二级认证设备的界面
                TFABindActivity.open(this, "setting")
            }
        }
    }

    private fun onUpdateMobileClick() {
        openActivity(UpdateMobileNumberActivity::class.java)
    }

    private fun onChangeLoginPwdClick() {
        openActivity(ChangeLoginPWDActivity::class.java)
    }

    private fun onFundsPasswordClick(item: LayoutSecurityItemBinding) {
        // Setup or change is chosen from the title text that showFundsPasswordState sets. Until
        // that callback runs, the row keeps the change title set in initViews, so a tap opens the
        // change screen.
        if (item.tvTitle.text == getString(R.string.set_funds_password)) {
            AddOrForgotSecurityPWDActivity.open(this, 0, "setup")
        } else {
            openActivity(ChangeSecurityPWDActivity::class.java)
        }
    }

    private fun onSafetyLocksClick() {
        openActivity(SecurityCodeSettingActivity::class.java)
    }

    private fun onLoginDetailsClick() {
        loginDetailsPopup.show()
        SensorsTracker.getInstance().logEvent("profile_settings_login_details_button_click")
    }

    private fun onDeviceHistoryClick() {
        openActivity(DeviceHistoryActivity::class.java)
    }

    private fun onAdvertisingToggleClick(item: LayoutSecuritySwitchItemBinding) {
        // The switch is flipped by hand and the local collection flag updated to match before the
        // server is told.
        val currentSelec = item.switchButton.isChecked
        item.switchButton.isChecked = !currentSelec
        DataCollectionManager.setCollectionEnabled(!currentSelec)
        //通知服务端用户改变了开关
        mPresenter.userCollectDataSwitch()
    }

    private fun onSecurityInfoClick() {
        val data = mPresenter.securityStatusData
        // Same flags as refreshSecurityLevel; with null data both are false, and the lock state
        // still comes from preferences.
        val isStrong = data?.strongPassword == true
        val isTwoFactorAuth = data?.twoFactorUser == true
        val isLock = SpUtils.getInt("security_set_state", 0) != 0
        PopupHelper.Builder(this)
            .asCustom(SecurityStatusDialog(this, isStrong, isTwoFactorAuth, isLock))
            .show()
    }

    override fun refreshAdvertisingState() {
        val data = mPresenter.firebaseDataBean
        // Both views stay hidden unless display is exactly true, including when the data is null.
        binding.clAdvertisingAnalytic.isVisible = data?.display == true
        binding.tvAdvertisingAnalyticTip.isVisible = data?.display == true
        data?.let {
            binding.tvAdvertisingAnalyticTip.text = getString(R.string.x_app_will_our_marketing_purposes, getString(R.string.app_name))
            // The switch and the collection flag are set from the same expression, so they stay in
            // step.
            binding.itemAdvertisingAnalytic.switchButton.isChecked = it.currentSwitch.ifNull(true)
            DataCollectionManager.setCollectionEnabled(it.currentSwitch.ifNull(true))
        }
    }

    override fun finish() {
        // Result code 4 is set on every finish, including the title-bar back arrow.
        setResult(4)
        if (source == "main") {
            EventBus.getDefault().post("sync_security_level")
        }
        super.finish()
    }

    private fun createLoginDetailsPopup(): BasePopupView {
        // Two spaces separate the prompt from the account number, and the underline covers only
        // the number. For example, a prompt of "Send" becomes "Send  " with length 6; with account
        // "12345" the span runs from 6 to 11.
        val prompt = getString(R.string.send_email_prompt) + "  "
        val atomNo = UserManager.getInstance().getUserData().getAccountNo()
        val spannableString = SpannableString("${prompt}${atomNo}")
        spannableString.setSpan(UnderlineSpan(), prompt.length, spannableString.length, 0)
        // The first callback takes the chosen account; the second re-queries the account list
        // through onSendEmailRequested.
        val popup = LoginDetailsBottomPopup(this, spannableString, accountAdapter, {
            onAccountSelected(it)
        }, {
            onSendEmailRequested()
        })
        // Back press, outside touches and dragging cannot close the popup; a successful
        // onSendEmailResult dismisses it.
        return PopupHelper.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .isDestroyOnDismiss(false)
            .enableDrag(false)
            .asCustom(popup)
    }

    override fun onSendEmailResult(success: Boolean) {
        // On failure the popup stays open so the user can try again.
        if (!success) return

        loginDetailsPopup.dismiss()

        val prompt = getString(R.string.send_email_success_prompt) + "  "
        val atomNo = UserManager.getInstance().getUserData().getAccountNo()
        val spannableString = SpannableString("${prompt}${atomNo}")
        spannableString.setSpan(UnderlineSpan(), prompt.length, spannableString.length, 0)

        GenericDialog.Builder().apply {
            this.setTitle(getString(R.string.successfully_sent))
            this.setIconRes(ThemeManager.getInstance().getAttrResId(this@SecurityActivity.context, R.attr.icon2FASuccessful))
            this.setDetail(spannableString)
            this.setButtonOnly(true)
            this.setButtonText(getString(R.string.ok))
        }.show(this)
    }

    private fun onAccountSelected(account: LoginAccountItem?) {
        // A blank title is treated the same as no selection.
        if (account == null || account.title.isBlank()) {
            ToastUtils.show(getString(R.string.please_select_an_account))
        } else {
            //通知服务端去发邮件
            mPresenter.sendAccountEmailToCrm(account.title)
            SensorsTracker.getInstance().logEvent("profile_settings_login_details_send_now_button_click")
        }
    }

    private fun onSendEmailRequested() {
        mPresenter.queryAccountListOnSendEmail()
    }

    override fun showAccountList(bean: AccountListDataBean.AccountObjBean.AccountListBean?) {
        // Hidden when the bean is null or isShow is not true; in that case the adapter keeps
        // whatever list it had before.
        if (bean == null || bean.isShow != true) {
            binding.itemLoginDetails.root.visibility = View.GONE
        } else {
            accountAdapter.setList(bean.accountList)
            binding.itemLoginDetails.root.visibility = View.VISIBLE
        }

    }

    override fun showFundsPasswordState(state: String?) {
        // Only the exact string "YES" shows the change title; null or any other value shows the
        // set title.
        if ("YES" == state) {
            binding.itemFundsPassword.tvTitle.text = getString(R.string.change_funds_password)
        } else {
            binding.itemFundsPassword.tvTitle.text = getString(R.string.set_funds_password)
        }
    }

    /**
     * This icon marks an unmet item and selectedIconResource marks a met one; both are read once
     * through lazy fields.
     */
    private fun unselectedIconResource(): Int {
        return R.drawable.draw_bitmap_info_bottom_c3d3d3d_cdeffffff
    }

    private fun selectedIconResource(): Int {
        return R.drawable.right_icon_checkbox_agree_selected
    }

}
