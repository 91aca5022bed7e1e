/*
 * Opens the screen for changing two-factor authentication, reusing TFAChangeActivityMain with
 * TFAViewModel and supplying the accent tint that the base class reads through
 * color_c1e1e1e_cebffffff.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.activity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList

import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFAViewModel

import unnamed.ActivityTfaChangeBinding

class TFAChangeActivity : TFAChangeActivityMain<ActivityTfaChangeBinding, TFAViewModel>() {
    /**
     * Built on first read, after the activity has a context to resolve the colour resource
     * against; later reads reuse the same ColorStateList.
     */
    private val colorLazy = lazy {
        ColorStateList.valueOf(
            ContextCompat.getColor(this, R.color.ce35728)
        )
    }
    override val color_c1e1e1e_cebffffff: ColorStateList get() = colorLazy.value

    companion object {
        fun launch(context: Context, type: String, bean: SignUpRequestBean?) {
            context.startActivity(Intent(context, TFAChangeActivity::class.java).apply {
                putExtra("tCode", type)
                putExtra("signUpRequestBean", bean)
            })
        }
    }
}
