/*
 * Shows a blocking account-status notice whose title, content and buttons depend on the integer
 * extra type_account_error. onCreate reads that type, and initViews and setupListeners rely on it
 * already being read. The buttons lead either to AccountManagerActivity with is_from=1 or to
 * customer service. Back presses are held off both as key events and through the back dispatcher.
 */
package cn.com.obmerel.ui.common.activity

import android.os.Bundle
import android.view.KeyEvent

import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.page.user.accountManager.AccountManagerActivity

import unnamed.ActivityAccountErrorDialogBinding
import unnamed.ActivityStack
import unnamed.UserManager
import unnamed.sg5

class AccountErrorDialogActivity: BaseActivity() {

    private val binding by lazy { ActivityAccountErrorDialogBinding.inflate(layoutInflater) }
    /**
     * -1 means the extra is missing or invalid, 0 makes the main button reset this account, and 1
     * to 3 select the expired, archived or disabled texts.
     */
    private var accountErrorType = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        accountErrorType =  intent?.getIntExtra("type_account_error",-1) ?: -1
        if (accountErrorType == -1){
            // 不合法的按钮跳转类型 默认关闭页面
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // BACK is not passed to super, so this path never reaches the default back handling, while
        // other keys behave normally.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false
        return super.onKeyDown(keyCode, event)
    }

    override fun setupListeners() {
        super.setupListeners()
        // Type 0 opens account management and closes this screen, and every other type opens
        // customer service while this screen stays underneath.
        binding.tvMainAction.setOnClickListener {
            if (accountErrorType == 0){
                val bundle = Bundle()
                bundle.putInt("is_from", 1)
                openActivityWithBundle(AccountManagerActivity::class.java,bundle)
                finish()
            }else{
                openActivity(CustomServiceActivity::class.java)
            }
        }
        // Switching accounts always behaves like the type 0 main action, whatever the type.
        binding.tvSwitchAccount.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("is_from", 1)
            openActivityWithBundle(AccountManagerActivity::class.java,bundle)
            finish()
        }

    }

    override fun initViews() {
        super.initViews()
        // back navigation is swallowed while the dialog is shown
        onBackPressedDispatcher.h(this, object : sg5(true){
            override fun handleOnBackPressed() {
            }
        })
        // Asks ActivityStack to finish AccountManagerActivity, which both buttons may open again
        // with is_from=1.
        ActivityStack.getInstance().finishActivity(AccountManagerActivity::class.java)
        val dialogTitle = getString(
            when(accountErrorType){
                1 -> R.string.your_account_has_expired
                2 -> R.string.this_account_has_been_archived_please_customer_service
                3 -> R.string.your_account_has_been_disabled
                else -> R.string.light_theme
            }
        )
        // The company name fills the string's format argument, and a fixed name is used when
        // getCompanyName returns null.
        val dialogContent = getString(
            when(accountErrorType){
                1 -> R.string.the_demo_account_x_you_another_account
                2 -> R.string.your_live_account_x_you_another_account
                3 -> R.string.your_Live_account_x_disabled_you_another_account
                else -> R.string.issued_less_than_x_months
            },UserManager.getInstance().getCurrentAccount().getCompanyName() ?: "Example Broker"
        )
        binding.tvTitle.text = dialogTitle
        binding.tvContent.text = dialogContent
        // Only type 0 relabels the main button, and the other types keep the layout's text.
        if (accountErrorType == 0){
            binding.tvMainAction.text = getString(R.string.reset_this_account)
        }
    }

}
