/*
 * Shows the prompt for changing two-factor authentication, adding a flat, tinted icon to the base
 * view setup.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.activity

import android.content.res.ColorStateList

import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFAViewModel

import unnamed.TfaChangePromptBinding

class TFAChangePromptActivity : TFAChangePromptActivityMain<TfaChangePromptBinding, TFAViewModel>() {

    private val tintColorLazy = lazy {
        ContextCompat.getColor(this, R.color.c034854)
    }

    val tintColor: Int
        get() = tintColorLazy.value

    override fun initView() {
        super.initView()
        // This runs after super.initView so the button listener is already set; clearing the
        // background and padding lets the icon fill its view and show only the tint.
        with(mBinding.ivIcon) {
            background = null
            setPadding(0, 0, 0, 0)
            imageTintList = ColorStateList.valueOf(tintColor)
        }
    }
}
