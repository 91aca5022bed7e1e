/*
 * Shows the WhatsApp code-sending option only when StorageConfig enables it, re-applying that
 * visibility after the shared base screen has set up its views.
 */
package cn.com.torrovo.profile.activity.changeLoginPWD

import android.view.View
import cn.com.torrovo.profile.viewmodel.ChangeLoginPwdViewModel
import unnamed.ChangeLoginPwdBinding
import unnamed.StorageConfig

class ChangeLoginPwdActivity :
    ChangeLoginPwdActivityMain<ChangeLoginPwdBinding, ChangeLoginPwdViewModel>() {

    override fun initView() {
        super.initView()
        mBinding.whatsAppContainer.visibility = if(StorageConfig.isWhatsAppEnabled()) View.VISIBLE else View.GONE
    }
}
