/*
 * Adapts the shared two-factor binding screen with one theme color. The launch helper only
 * forwards to the shared start function.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.activity

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFAViewModel
import unnamed.TfaBindBinding

class TFABindActivity : TFABindActivityMain<TfaBindBinding, TFAViewModel>() {

    /**
     * Built on first use, which happens after the activity exists as a Context, and then reused on
     * every later call.
     */
    private val colorStateList: ColorStateList by lazy {
        createColorStateList()
    }

    /**
     * 创建 ColorStateList 颜色状态列表的函数。
     *
     * @return ColorStateList 颜色状态列表
     */
    private fun createColorStateList(): ColorStateList {
        // Turns one color resource into a ColorStateList with that single color for every view
        // state.
        return ColorStateList.valueOf(
            ContextCompat.getColor(this, R.color.c034854)
        )
    }

    /**
     * 重写父类方法，获取颜色状态列表。
     *
     * @return ColorStateList 颜色状态列表
     */
    override fun getColor_c1e1e1e_cebffffff(): ColorStateList {
        // Always returns the same cached instance, whatever the state or how many times it is
        // asked for.
        return colorStateList
    }

    companion object {
        fun launch(
            mContext: Context,
            twoFAExtra: String,
            signUpRequestBean: SignUpRequestBean? = null,
            bindSrcId: String? = null,
        ) {
            // Passes all four arguments unchanged. The start function decides which activity is
            // opened and how the extras are stored.
            TFABindActivityMain.start(
                mContext,
                twoFAExtra,
                signUpRequestBean,
                bindSrcId
            )
        }

    }

}
