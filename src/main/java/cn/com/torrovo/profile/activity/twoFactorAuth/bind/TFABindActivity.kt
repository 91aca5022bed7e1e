/*
 * This subclass only replaces the highlight tint with a fixed color resource. The parent's start
 * always launches this class, so this tint is the one shown.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.bind

import android.content.Context
import android.content.res.ColorStateList

import androidx.core.content.ContextCompat

import cn.com.torrovo.R

class TFABindActivity : TFABindActivityMain() {
    override val primaryTint: ColorStateList by lazy {
        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.c034854))
    }

    companion object {
        fun start(context: Context, fromType: String) {
            TFABindActivityMain.start(context, fromType)
        }
    }
}
