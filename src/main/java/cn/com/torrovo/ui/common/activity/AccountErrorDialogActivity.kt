/*
 * Shows an account-error notice that the user cannot leave with the back key or gesture. initParam
 * reads the error code from the intent extra and finishes at once when it is missing. initView
 * then picks a title and a message for that code, formats the message with the account code from
 * UserSession, and asks ActivityStack to finish AccountManagerActivity. The two buttons are the
 * only exits: help center opens on top of this screen, while account manager opens and closes it.
 */
package cn.com.torrovo.ui.common.activity

import android.os.Bundle
import android.view.KeyEvent

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity

import unnamed.AccountErrorDialogBinding
import unnamed.ActivityStack
import androidx.activity.OnBackPressedCallback
import unnamed.UserSession

/**
 * 账号体系异常弹窗
 * */
class AccountErrorDialogActivity : BaseMvvmBindingActivity<AccountErrorDialogBinding>() {
    private var errorType = -1

    /**
     * Enabled callback with an empty body, so back presses sent through onBackPressedDispatcher
     * are consumed and do nothing.
     */
    class BackPressBlocker : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {}
    }

    override fun initParam(savedInstanceState: Bundle?) {
        errorType = intent?.getIntExtra("type_account_error", -1) ?: -1
        if (errorType == -1) {
            finish()
        }
    }

    override fun initView() {
        onBackPressedDispatcher.addCallback(this@AccountErrorDialogActivity, BackPressBlocker())
        ActivityStack.getInstance().finishActivity(AccountManagerActivity::class.java)

        // Only codes 1 and 2 have their own titles; every other code uses the disabled title. For
        // example, type 3 gets the disabled title but its own message below.
        val hintTitle = getString(
            when (errorType) {
                1 -> R.string.your_account_has_expired
                2 -> R.string.this_account_has_been_archived_please_customer_service
                else -> R.string.your_account_has_been_disabled
            }
        )
        // Codes 1 to 3 each have a message and any other value uses the months message; the
        // account code is passed as the format argument in every case.
        val hintContent = getString(
            when (errorType) {
                1 -> R.string.the_demo_account_x_you_another_account
                2 -> R.string.your_live_account_x_you_another_account
                3 -> R.string.your_Live_account_x_disabled_you_another_account
                else -> R.string.issued_less_than_x_months
            }, UserSession.getAccountCd()
        )
        mBinding.tvTitle.setText(hintTitle)
        mBinding.tvDesc.setText(hintContent)
    }

    override fun initListener() {
        super.initListener()
        mBinding.btnHelpCenter.setOnClickListener {
            openActivity(HelpCenterActivity::class.java)
        }
        mBinding.btnAccountManager.setOnClickListener {
            openActivity(AccountManagerActivity::class.java)
            finish()
        }
    }

    /**
     * The superclass is skipped for the back key, so the activity's default key-based back
     * handling does not start from this press.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

}
