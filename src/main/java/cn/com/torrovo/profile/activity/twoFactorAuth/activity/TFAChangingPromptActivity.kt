/*
 * Shows the notice that a two-factor change is in progress, tinting both tip icons with a theme
 * colour and launching through the base class's start with the given type.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.activity

import android.content.Context
import android.content.res.ColorStateList

import cn.com.torrovo.R
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFAChangeViewModel

import unnamed.ActivityTfaChangingBinding
import unnamed.getAttrColor

class TFAChangingPromptActivity : TFAChangingPromptActivityMain<ActivityTfaChangingBinding, TFAChangeViewModel>() {

    override fun initView() {
        super.initView()
        // The colour is read from a theme attribute rather than a fixed resource, so the tint
        // follows whichever theme is active; it is applied after super.initView has set up the
        // views.
        val tintList = ColorStateList.valueOf(getAttrColor(R.attr.color_c1e1e1e_cebffffff))
        mBinding.tvTipFirst.compoundDrawableTintList = tintList
        mBinding.tvTipSecond.compoundDrawableTintList = tintList
    }

    companion object {
        fun launch(context: Context, type: String) {
            TFAChangingPromptActivityMain.start(context, type)
        }
    }
}
