/*
 * Concrete standard-auth fragment that, after AuthStandardFragmentMain's setup, gives both action
 * buttons white text and the pill background. The colour and drawable resolve lazily on first
 * access in initView, and requireContext there needs the fragment to be attached.
 */
package cn.com.torrovo.profile.activity.authentication

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import unnamed.FragmentAuthStandardBinding
import unnamed.setTextColorInt

class AuthStandardFragment : AuthStandardFragmentMain<FragmentAuthStandardBinding>() {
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
            tvActionFirst.setTextColorInt(whiteColor)
            tvActionSecond.setTextColorInt(whiteColor)
            tvActionFirst.background = pillBackground
            // A Drawable keeps a single callback and set of bounds, so the second button gets its
            // own instance from the same constant state rather than sharing tvActionFirst's
            // object.
            tvActionSecond.background = pillBackground?.constantState?.newDrawable()
        }
    }
}
