/*
 * Restyles the base second registration step, which is bound to RegisterPresenter and
 * RegisterModel, by setting a themed title-bar end icon and a rounded next-button background.
 */
package cn.com.torrovo.page.user.register

import androidx.core.content.ContextCompat

import cn.com.torrovo.R

import unnamed.ContextColorUtils
import unnamed.LazyFactory

class RegisterSecondFragment :
    RegisterSecondFragmentMain<RegisterPresenter, RegisterModel>() {

    /**
     * Resolved lazily on first use in initView.
     */
    val backgroundResId by LazyFactory.create {
        R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100
    }

    override fun initView() {
        // Base setup runs first, then the icon and background set by the base are overridden.
        super.initView()
        binding.titleBar.setEndIconResource(ContextColorUtils.getAttrResId(requireContext(), R.attr.icon1Cs))
        binding.tvNext.background = ContextCompat.getDrawable(requireContext(),backgroundResId)
    }
}
