/*
 * Replaces the confirm button's empty-state drawable with a different one, and applies it once
 * after the base class has set up its view listeners.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.fragment

import cn.com.torrovo.R
import unnamed.TfaPwdBinding

class TFAPwdFragment : TFAPwdFragmentMain<TfaPwdBinding>() {
    override val emptyBackgroundRes: Int by lazy {
        R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100
    }

    override fun initView() {
        super.initView()
        binding.confirmButton.setBackgroundResource(emptyBackgroundRes)
    }
}
