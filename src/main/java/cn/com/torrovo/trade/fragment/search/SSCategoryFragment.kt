/*
 * Gives the category search page the rounded search-box background and its own factory, on top of
 * SSCategoryFragmentMain.
 */
package cn.com.torrovo.trade.fragment.search

import androidx.core.content.ContextCompat

import cn.com.torrovo.R

class SSCategoryFragment : SSCategoryFragmentMain() {

    override fun initView() {
        super.initView()
        // 将搜索框的背景改为 c0a1e1e1e 样式
        binding.tvSearchPlaceHolder.background = ContextCompat.getDrawable(requireActivity(), R.drawable.draw_shape_c0a1e1e1e_c1fffffff_r100)
    }
    companion object {
        fun newInstance(): SSCategoryFragment {
            // The parent factory already builds an SSCategoryFragment, so no cast is needed.
            return SSCategoryFragmentMain.newInstance()
        }
    }
}
