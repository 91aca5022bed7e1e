/*
 * Subclass that restyles the two verify buttons as pills with white text after the base setup has
 * run. The colour and drawable load lazily on first access in initView, and requireContext there
 * needs the fragment to be attached.
 */
package cn.com.torrovo.profile.activity.authentication

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import unnamed.AuthPlusBinding
import unnamed.setTextColorInt

class AuthPlusFragment : AuthPlusFragmentMain<AuthPlusBinding>() {
    val whiteColor: Int by lazy {
        ContextCompat.getColor(
            requireContext(),
            R.color.cffffff,
        )
    }

    val pillBackground: Drawable? by lazy {
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.shape_ce35728_r100,
        )
    }

    override fun initView() {
        super.initView()
        with(binding) {
            tvPoaVerify.setTextColorInt(whiteColor)
            tvIbtVerify.setTextColorInt(whiteColor)
            tvPoaVerify.background = pillBackground
            // A Drawable holds one callback and one set of bounds, so this view gets its own
            // instance built from the same constant state instead of the object already set on
            // tvPoaVerify.
            tvIbtVerify.background = pillBackground?.constantState?.newDrawable()
        }
    }
}
