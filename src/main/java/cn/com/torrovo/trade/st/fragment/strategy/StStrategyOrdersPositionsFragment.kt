/*
 * Shows the strategy's open positions by filling the parent's adapter and the positions list it
 * inherits, and shows a no-positions hint when the list is empty.
 */
package cn.com.torrovo.trade.st.fragment.strategy

import cn.com.torrovo.R
import cn.com.torrovo.data.enums.EnumAdapterPosition
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.IncludeNoDataBinding
import unnamed.PositionsAdapter

class StStrategyOrdersPositionsFragment : StStrategyOrdersPositionsFragmentMain() {

    override fun initView() {
    // 1. 初始化适配器
    adapter = PositionsAdapter(
        requireContext(),
        positions ?: CopyOnWriteArrayList(),
        EnumAdapterPosition.STRATEGY
    )

    // A null positions list falls back to an empty copy-on-write list.
    binding.mRecyclerView.adapter = adapter

    // 2. 设置空状态视图提示语
    binding.mVsNoDataScroll.setOnInflateListener { stub, inflated ->
        val itemBinding = IncludeNoDataBinding.bind(inflated)
        // The hint is set only when the empty-state stub inflates.
        itemBinding.hintView.setHintMessage(getString(R.string.no_positions))
    }

    // 3. 设置 EmptyView
    binding.mRecyclerView.setEmptyView(binding.mVsNoDataScroll)
}
}
