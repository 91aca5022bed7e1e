/*
 * Subclass of the profit-sharing fragment that gives the label view a rounded background after the
 * base setup and makes it visible.
 */
package cn.com.torrovo.trade.st.fragment.child

import cn.com.torrovo.R
import unnamed.StCopyTradingProfitSharingBinding
import unnamed.ViewUtils2

class StCopyTradingProfitSharingFragment:
    StCopyTradingProfitSharingFragmentMain<StCopyTradingProfitSharingBinding>() {

    override fun initView() {
        super.initView()

        binding.labelView.run {
            setBackgroundResource(R.drawable.draw_shape_c0a1e1e1e_c262930_r100)
            ViewUtils2.show(this)
        }
    }
}
