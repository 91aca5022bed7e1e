/*
 * Supplies a fixed drawable as the password input background and sets it on the input layout after
 * the base fragment builds its view.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.config

import cn.com.torrovo.R
import unnamed.BaseTFAPwdFragment

class TFAPwdFragment : BaseTFAPwdFragment() {

    private val backgroundResId: Int by lazy { R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100 }

    override fun getBackgroundRes(): Int = backgroundResId

    override fun onViewCreated() {
        super.onViewCreated()
        getBinding().inputLayout.setBackgroundResource(getBackgroundRes())
    }
}
