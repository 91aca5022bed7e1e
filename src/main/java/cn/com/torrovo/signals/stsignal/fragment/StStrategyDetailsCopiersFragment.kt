/*
 * Shows the copiers of one strategy in five tabbed pages, offers 1 to 5, each backed by its own
 * child fragment. The header above the tabs shows the count for the selected offer. strategyId
 * must be read from the arguments before initPager builds the children, or every child gets null.
 * Children report counts through setOfferCount. The counts are kept in offerCounts and shown
 * whenever their offer is selected, with "0" when none is known.
 */
package cn.com.torrovo.signals.stsignal.fragment

import android.os.Bundle
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import unnamed.FragmentStStrategyDetailsCopiersBinding
import unnamed.IndicatorType
import androidx.core.os.bundleOf
import unnamed.StringUtils
import unnamed.bindPager
import unnamed.bindTabLayout

class StStrategyDetailsCopiersFragment : BaseMvvmBindingFragment<FragmentStStrategyDetailsCopiersBinding>() {

    private var strategyId: String? = null
    /**
     * Holds a 1-based offer number, which starts on the first tab; tab positions are 0-based, so
     * the tab at position 2 sets offer 3.
     */
    private var currentOffer = 1
    /**
     * Keyed by offer number; a missing key and a null count both display as "0".
     */
    private val offerCounts = mutableMapOf<Int, String?>()

    override fun initParam(savedInstanceState: Bundle?) {
        strategyId = arguments?.getString("strategy_id")
    }

    override fun initView() {
        initPager()
    }

    private fun initPager() {
        val fragments = ArrayList<StStrategyDetailsCopiersOfferFragment>()
        val titles = ArrayList<String>()
        // 展示 Offer 1-5 的跟单列表
        for (i in 1..5) {
            fragments.add(StStrategyDetailsCopiersOfferFragment.newInstance(strategyId, i))
            titles.add(getString(R.string.offer) + " " + i)
        }
        binding.viewPager2.bindPager(fragments, titles, childFragmentManager, this)
        binding.tabLayout.bindTabLayout(
            binding.viewPager2,
            titles,
            indicatorType = IndicatorType.WRAP_INDICATOR,
            onPageSelected = { position ->
                currentOffer = position + 1
                updateTitle()
            }
        )
    }

    private fun updateTitle() {
        // 标题显示当前 Offer 的数量，缺省为 0
        binding.tvCopiers.text = getString(R.string.x_activity_copiers, StringUtils.ifNull(offerCounts[currentOffer], "0"))
    }

    /**
     * A child may report before its tab is selected. The value is stored and only shown later. For
     * example, offer 3 reporting "12" while offer 1 is current leaves the title unchanged until
     * position 2 is selected.
     */
    fun setOfferCount(offerNo: Int, count: String?) {
        // 更新对应 Offer 的数量，若为当前 Offer 则刷新标题
        offerCounts[offerNo] = count
        if (currentOffer == offerNo) {
            updateTitle()
        }
    }

    companion object {
        /**
         * The "strategy_id" key must match the one initParam reads.
         */
        fun newInstance(strategyId: String?): StStrategyDetailsCopiersFragment {
            val fragment = StStrategyDetailsCopiersFragment()
            fragment.arguments = bundleOf("strategy_id" to strategyId)
            return fragment
        }
    }
}
