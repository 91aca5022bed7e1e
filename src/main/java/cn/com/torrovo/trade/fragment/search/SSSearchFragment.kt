/*
 * Gives the search page the same rounded search-box background as the category page, with a
 * factory delegating to the parent.
 */
package cn.com.torrovo.trade.fragment.search

import androidx.core.content.ContextCompat

import cn.com.torrovo.R

class SSSearchFragment : SSSearchFragmentMain() {
    companion object {
        fun newInstance(): SSSearchFragment {
            // Creation is delegated to the parent's createFragment.
            return SSSearchFragmentMain.createFragment()
        }
    }

    override fun initView() {
        super.initView()
        // 将搜索框的背景改为 c0a1e1e1e 样式
        binding.searchEditText.background = ContextCompat.getDrawable(requireActivity(), R.drawable.draw_shape_c0a1e1e1e_c1fffffff_r100)
    }
}
