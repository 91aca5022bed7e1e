/*
 * Extends SetFundsPwdAsicActivityMain, showing or hiding its forgot-password link by
 * StorageConfig.showForgetPwd() after the base view setup.
 */
package cn.com.torrovo.profile.activity.fundspwd

import android.view.View
import unnamed.SetFundsPwdAsicBinding
import unnamed.StorageConfig

class SetFundsPwdAsicActivity : SetFundsPwdAsicActivityMain() {

    override fun initView() {
        super.initView()
        mBinding.tvForgetPwd.visibility = if (StorageConfig.showForgetPwd()) View.VISIBLE else View.GONE
    }
}
