/*
 * Phone-update screen under KYC, built on UpdatePhoneKycActivityMain, that after the base setup
 * shows the WhatsApp container only when StorageConfig reports it enabled.
 */
package cn.com.torrovo.profile.activity.kycLink

import android.view.View
import cn.com.torrovo.profile.viewmodel.UpdatePhoneKycViewModel
import unnamed.KycUpdatePhoneBinding
import unnamed.StorageConfig

/**
 * 原手机KYC认证准备页
 */
class UpdatePhoneKycActivity : UpdatePhoneKycActivityMain<KycUpdatePhoneBinding, UpdatePhoneKycViewModel>() {


    override fun initView() {
        super.initView()

        mBinding.whatsAppContainer.visibility = if (StorageConfig.isWhatsAppEnabled()) View.VISIBLE else View.GONE
    }

}
