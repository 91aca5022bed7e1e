/*
 * Settings screen with two rows: "change" opens TFAChangePromptActivity, and "reset" starts
 * TFAResetActivity without a LoginVerificationParam.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.activity

import android.view.View
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import unnamed.ActivityTfaSettingBinding
import unnamed.clickNoRepeat

class TFASettingActivity : BaseMvvmBindingActivity<ActivityTfaSettingBinding>() {

    private fun openChangePrompt(it: View) {
        openActivity(TFAChangePromptActivity::class.java)
    }

    private fun openResetPage(it: View) {
        // With no param, TFAResetActivity receives a null "data" extra.
        TFAResetActivity.start(this)
    }

    override fun initView() {
        mBinding.stvChange.clickNoRepeat {
            openChangePrompt(it)
        }
        mBinding.stvReset.clickNoRepeat {
            openResetPage(it)

        }
    }

}
