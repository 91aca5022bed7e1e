/*
 * Hosts two tabs for the symbol in the activity-wide KLineViewModel: open positions and pending
 * orders. They sit in a ViewPager tied to a TabLayout. initView builds both child fragments and
 * their titles, and only the positions fragment receives the symbol and a kline flag through its
 * arguments. The fragment registers for EventBus in initParam and unregisters in onDestroy.
 */
package cn.com.torrovo.trade.fragment.kchart

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.trade.fragment.order.OpenTradesFragment
import cn.com.torrovo.trade.model.KLineViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentKlineOrdersBinding
import unnamed.IndicatorType
import unnamed.TabLayoutPagerBinder

class KLineOrdersFragment : BaseMvvmBindingFragment<FragmentKlineOrdersBinding>() {

    companion object {
        fun newInstance() = KLineOrdersFragment()

        private fun createOpenTradesFragment() = OpenTradesFragment()
        private fun createPendingOrdersFragment() = KLinePendingOrderFragment.newInstance()
    }

    private val viewModel: KLineViewModel by activityViewModels()
    var symbol: String = ""

    val tabTitles = arrayListOf<String>()

    /**
     * Both tab fragments are lazy, so each is created once and reused if setupTabs runs again.
     */
    val openTradesFragment by lazy { createOpenTradesFragment() }
    val pendingOrdersFragment by lazy { createPendingOrdersFragment() }

    private fun setupTabs() {
        val fragments = ArrayList<Fragment>()
        // The symbol is read at the moment setupTabs runs; a later switch event does not rewrite
        // these arguments.
        openTradesFragment.arguments = Bundle().apply {
            putString("param_product_name", viewModel.symbol)
            putBoolean("isKline", true)
        }
        fragments.add(openTradesFragment)
        fragments.add(pendingOrdersFragment)

        // Clearing first keeps exactly two titles, in the same order as the fragments list.
        tabTitles.clear()
        tabTitles.add(getString(R.string.positions))
        tabTitles.add(getString(R.string.pending_orders))

        // Child pages are attached through childFragmentManager, so their lifecycle follows this
        // fragment.
        TabLayoutPagerBinder.bindPager(
            binding.viewPager,
            fragments,
            tabTitles,
            childFragmentManager,
            this
        )
        TabLayoutPagerBinder.bindTabLayout(
            binding.tabLayout,
            binding.viewPager,
            tabTitles,
            IndicatorType.LINE_INDICATOR
        )
    }

    override fun initParam(savedInstanceState: Bundle?) {
        symbol = viewModel.symbol
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

    }

    override fun initView() {
        setupTabs()

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(tag: String) {
        when (tag) {
            "event_kline_switch_product" -> {
                // Only this field changes; nothing here passes the new symbol to the tab
                // fragments.
                symbol = viewModel.symbol
            }
        }
    }

}
