/*
 * Adds a shared rounded stroke background to three views on top of the setup done by
 * TFALinkFragmentMain's initView.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.fragment

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import unnamed.TfaLinkBinding

class TFALinkFragment : TFALinkFragmentMain<TfaLinkBinding>() {

    /**
     * Built lazily on first use in initView, when requireContext is valid, then reused for all
     * three views.
     */
    private val strokeDrawable by lazy { createStrokeDrawable() }

    private fun createStrokeDrawable(): Drawable? {
        return ContextCompat.getDrawable(
            requireContext(),
            R.drawable.draw_shape_stroke_c1f1e1e1e_c1fffffff_cffffff_c262930_r10
        )
    }

    override fun initView() {
        super.initView()
        // Set after super.initView, so these backgrounds replace any the base class assigned.
        binding.view1.background = strokeDrawable
        binding.view2.background = strokeDrawable
        binding.view3.background = strokeDrawable
    }

}
