/*
 * Runs the authenticator reset flow on TFAViewModel with pageType "reset". The view model's
 * current page number drives the header and decides whether leaving is allowed. Back press and the
 * header back icon both go through observePageAndFinish, which finishes only on page 13 or 5,
 * after posting a security refresh. finish() on page 5 also closes the verify and setting screens
 * and posts a reset-success event; on other pages back does nothing.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFAViewModel
import cn.com.torrovo.util.KeyboardUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityStack
import unnamed.ActivityTfaResetBinding
import unnamed.LoginVerificationParam

class TFAResetActivity : BaseMvvmActivity<ActivityTfaResetBinding, TFAViewModel>() {

    companion object {
        fun start(context: Context, param: LoginVerificationParam? = null) {
            val intent = Intent(context, TFAResetActivity::class.java)
            intent.putExtra("data", param)
            context.startActivity(intent)
        }
    }

    /**
     * super is skipped on purpose, so system back cannot close the screen unless the page check
     * below allows it.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        observePageAndFinish()
    }

    override fun onDestroy() {
        KeyboardUtil.hideSoftInput(window)
        super.onDestroy()
    }

    override fun finish() {
        // Example: on page 5, TFAVerifyActivity and TFASettingActivity are closed and
        // tfa_reset_success(false) is posted before this activity finishes; on page 13 only this
        // activity finishes.
        if (mViewModel.currentPageLiveData.getValue() == 5) {
            ActivityStack.getInstance().finishActivity(TFAVerifyActivity::class.java)
            ActivityStack.getInstance().finishActivity(TFASettingActivity::class.java)
            EventBus.getDefault().post(DataEvent("tfa_reset_success", false))
        }
        super.finish()
    }

    /**
     * Reads the page value once instead of observing it. For any page other than 13 or 5, or a
     * null page, nothing is posted and the activity stays open.
     */
    private fun observePageAndFinish() = MainScope().launch {
        //当前页为13或5时，通知刷新安全界面并关闭
        mViewModel.currentPageLiveData.value.also {
            if (it == 13 || it == 5) {
                EventBus.getDefault().post("notice_security_refresh")
                finish()
            }
        }
    }


    private fun handleBackIconClick() {
        observePageAndFinish()
    }

    private fun openHelpCenter() {
        openActivity(HelpCenterActivity::class.java)
    }

    /**
     * The help icon shows only on pages 2 and 3. Pages 13 and 5 set their own title and hide the
     * icon; all other pages keep the current title.
     */
    private fun updateTitleForPage(integer: Int?) {
        mBinding.headerBar.setEndIconVisible(
            integer == 2
                    || integer == 3
        )
        when(integer){
            13->{
                mBinding.headerBar.setTitleText(getString(R.string.two_factor_authentication))
                mBinding.headerBar.setEndIconVisible(false)
            }
            5->{
                //2FA重置修改title
                mBinding.headerBar.setTitleText(getString(R.string.reset_authenticator))
                mBinding.headerBar.setEndIconVisible(false)
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.currentPageLiveData.observe(this, ::updateTitleForPage)
    }


    override fun initData() {
        super.initData()
        mViewModel.getUserAccountDataApi()
    }

    override fun initParam(savedInstanceState: Bundle?) {
        mViewModel.pageType = "reset"
        // postValue delivers the value later on the main thread; if the extra is absent or of
        // another type, null is posted.
        mViewModel.paramLiveData.postValue(intent.getSerializableExtra("data") as? LoginVerificationParam)
    }

    override fun initView() {
        mBinding.headerBar.setTitleText(getString(R.string.two_factor_authentication))
        mBinding.headerBar.setStartBackIconClickListener {
            handleBackIconClick()
        }
        mBinding.headerBar.setEndIconClickListener {
            openHelpCenter()
        }

    }
}
