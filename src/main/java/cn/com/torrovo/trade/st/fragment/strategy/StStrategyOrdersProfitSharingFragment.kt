/*
 * Profit-sharing orders screen variant that, after the base view setup, gives the tag view a
 * rounded background and shows it.
 */
package cn.com.torrovo.trade.st.fragment.strategy

import cn.com.torrovo.R
import unnamed.visible

class StStrategyOrdersProfitSharingFragment :
    StStrategyOrdersProfitSharingFragmentMain() {
    override fun initView() {
        super.initView()
        mBinding.tagView.setBackgroundResource(R.drawable.draw_shape_c0a1e1e1e_c262930_r100)
        mBinding.tagView.visible()
    }
}
