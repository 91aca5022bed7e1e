/*
 * Extends the video details screen by tinting tvCompoundIcon's compound drawables with one theme
 * color after the base initView has run.
 */
package cn.com.torrovo.signals.activity

import android.content.res.ColorStateList
import androidx.core.widget.TextViewCompat
import cn.com.torrovo.R
import cn.com.torrovo.signals.viewModel.WebTvViewModel
import unnamed.VideoDetailsBinding
import unnamed.color

class VideoDetailsActivity : VideoDetailsActivityMain<VideoDetailsBinding, WebTvViewModel>() {

    private val tintColors by lazy { createTintColors() }

    /**
     * valueOf applies that single color in every view state.
     */
    private fun createTintColors(): ColorStateList =
        ColorStateList.valueOf(color(R.attr.color_c731e1e1e_c61ffffff))

    override fun initView() {
        super.initView()
        TextViewCompat.setCompoundDrawableTintList(mBinding.tvCompoundIcon, tintColors)
    }
}
