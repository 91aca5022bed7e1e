/*
 * Restyles the bind prompt icon after the base fragment sets up its view. Its background and
 * padding are cleared, and it is tinted with a color read once from resources, while getIconColor
 * hands the base class a color from the same resource.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.bind

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import unnamed.BaseTFABindPromptFragment

class TFABindPromptFragment : BaseTFABindPromptFragment() {

    /**
     * This is resolved on first read, which must happen while the fragment is attached, because
     * requireContext throws otherwise.
     */
    private val tintColor: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.c034854)
    }

    val imageTintColor: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.c034854)
    }

    override fun getIconColor(): Int {
        return tintColor
    }

    override fun onViewCreated() {
        // The base setup runs first, so the icon settings below are applied after it and win over
        // it.
        super.onViewCreated()
        getBinding().ivIcon.also { imageView ->
            imageView.background = null
            imageView.setPadding(0, 0, 0, 0)
            imageView.imageTintList = ColorStateList.valueOf(imageTintColor)
        }
    }
}
