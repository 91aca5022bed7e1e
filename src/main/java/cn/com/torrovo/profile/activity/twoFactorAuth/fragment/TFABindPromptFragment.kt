/*
 * Adds to the bind-prompt screen. It gives the parent's store link a fixed color resource as its
 * accent color. After the parent sets up its views, it removes the icon's background and padding
 * and tints the icon with the same color.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.fragment

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import unnamed.TfaBindPromptBinding

class TFABindPromptFragment : TFABindPromptFragmentMain<TfaBindPromptBinding>() {
    private val textColor: Int by lazy {
        ContextCompat.getColor(
            requireContext(),
            R.color.c034854
        )
    }

    /**
     * The JVM name stops this delegate's generated getter from clashing with the explicit
     * getTintColor() below.
     */
    @get:JvmName("tintColorValue")
    private val tintColor: Int by lazy {
        ContextCompat.getColor(
            requireContext(),
            R.color.c034854
        )
    }

    private fun getTintColor(): Int = tintColor

    override val accentColor: Int
        get() = textColor

    override fun initView() {
        super.initView()
        binding.ivIcon.apply {
            background = null
            setPadding(0, 0, 0, 0)
            imageTintList = ColorStateList.valueOf(getTintColor())
        }
    }
}
