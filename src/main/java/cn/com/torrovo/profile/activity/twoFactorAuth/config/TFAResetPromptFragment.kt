/*
 * Restyles the reset prompt icon once the base fragment's view exists. Its background and padding
 * are cleared, and it gets a single-color tint that is read from resources on first use, so that
 * read needs an attached fragment.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.config

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import unnamed.BaseTFAResetPromptFragment

class TFAResetPromptFragment : BaseTFAResetPromptFragment() {

    val tintColor: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.c034854)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        getBinding().ivIcon.also { imageView ->
            imageView.background = null
            imageView.setPadding(0, 0, 0, 0)
            imageView.imageTintList = ColorStateList.valueOf(tintColor)
        }
    }
}
