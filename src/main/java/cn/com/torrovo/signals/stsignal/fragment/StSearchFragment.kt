/*
 * Hosts search result tabs in a ViewPager2, with the mode taken from the "type" argument. In "top"
 * mode it shows the search bar, builds two tabs and blocks swiping; any other type hides the bar
 * and adds a third Symbols tab. Each tab is a StSearchItemFragment created with the same type and
 * its own title. The selected tab index is kept in the activity-scoped StSignalSearchViewModel,
 * and in "search" mode onResume restores it.
 */
package cn.com.torrovo.signals.stsignal.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.signals.stsignal.viewmodel.StSignalSearchViewModel
import unnamed.FragmentStSearchBinding
import unnamed.IndicatorType
import unnamed.TabLayoutPagerBinder

class StSearchFragment : BaseMvvmBindingFragment<FragmentStSearchBinding>() {

    /**
     * Scoped to the activity, so selectTab is shared with other fragments of the same activity and
     * outlives this fragment's view.
     */
    val viewModel by activityViewModels<StSignalSearchViewModel>()

    /**
     * Read once on first use; a missing argument, or newInstance(null), falls back to "top".
     */
    private val type: String by lazy {
        arguments?.getString("type") ?: "top"
    }


    private fun initTabs() {
        val tabList = if (type == "top") {
            listOf(getString(R.string.strategies), getString(R.string.signal_providers))
        } else {
            listOf(
                getString(R.string.strategies),
                getString(R.string.signal_providers),
                getString(R.string.symbols)
            )
        }

        val fragments = ArrayList<Fragment>().apply {
            tabList.forEach {
                // Tab titles double as the item fragments' second argument, so pages and titles
                // stay paired by index.
                add(StSearchItemFragment.newInstance(type, it))
            }
        }.toMutableList()

        binding.run {
            if (type == "top") {
                // Only user swipes are blocked in top mode.
                viewPager.isUserInputEnabled = false
            }
            TabLayoutPagerBinder.bindPager(
                viewPager,
                fragments,
                tabList,
                childFragmentManager,
                this@StSearchFragment,
            )
            TabLayoutPagerBinder.bindIndicator(
                tabLayout = tabLayout,
                viewPager2 = viewPager,
                titles = tabList,
                indicatorType = IndicatorType.LINE_INDICATOR,
                onTabSelected = {
                    viewModel.selectTab = it
                }
            )
        }

    }

    override fun initView() {
        binding.run {
            searchBar.visibility = if (type == "top") View.VISIBLE else View.GONE
        }
        initTabs()
    }

    override fun onResume() {
        super.onResume()
        // Only "search" restores the saved tab; "top" and any other type leave the pager where it
        // is.
        if (type == "search") {
            binding.viewPager.currentItem = viewModel.selectTab
        }
    }


    companion object {
        fun newInstance(type: String?): StSearchFragment {
            val bundle = Bundle().apply {
                putString("type", type)
            }
            val fragment = StSearchFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
