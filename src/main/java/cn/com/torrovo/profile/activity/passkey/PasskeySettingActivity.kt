/*
 * Reuses the shared passkey settings screen, adding only a themed background to the passkey list
 * layout.
 */
package cn.com.torrovo.profile.activity.passkey

import cn.com.torrovo.R
import cn.com.torrovo.data.account.PasskeyBean
import cn.com.torrovo.profile.activity.passkey.viewmodel.PasskeySettingViewModel
import unnamed.ContextColorUtils
import unnamed.PasskeySettingBinding

/**
 * Passkey 设置页面。
 */
class PasskeySettingActivity :
    PasskeySettingActivityMain<PasskeySettingBinding, PasskeySettingViewModel>() {

    override fun showPasskeyList(passkeyList: ArrayList<PasskeyBean>) {
        // The background is tinted after the base class shows the list. The ?. calls skip it when
        // the list binding or its background view is null.
        super.showPasskeyList(passkeyList)
        //动态颜色
        passkeyListLayoutBinding?.viewBackground?.setBackgroundColor(
            ContextColorUtils.getColor(
                this,
                R.attr.color_c1fe35728_c181b2b
            )
        )

    }
}
