/*
 * Shows a disclaimer screen whose only setup puts the localized disclaimer string into the header
 * bar title, using the base view model unchanged.
 */
package cn.com.torrovo.trade.activity

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import unnamed.ActivityDisclaimerBatchCloseBinding

class BatchCloseDisclaimerActivity : BaseMvvmActivity<ActivityDisclaimerBatchCloseBinding, BaseViewModel>() {
    override fun initView() {
        //标题
        mBinding.headerBar.setTitleText(getString(R.string.disclaimer))
    }

}
