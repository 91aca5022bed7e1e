/*
 * An empty-state page for a product group; its initView adds no behaviour to the inflated binding.
 */
package cn.com.torrovo.trade.fragment.market

import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import unnamed.EmptyStateBinding

/**
 * 分组空状态页
 */
class GroupEmptyFragment : BaseMvvmBindingFragment<EmptyStateBinding>() {

    override fun initView() {
    }
}
