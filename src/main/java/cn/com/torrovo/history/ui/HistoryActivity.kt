/*
 * Hosts the trading history screen: a title naming the account kind and ID, above a two-tab pager
 * for position and funding history. Titles and fragments are paired by index, and every tab change
 * is reported to HistoryTracker.
 */
package cn.com.torrovo.history.ui

import androidx.fragment.app.Fragment
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import unnamed.ActivityHistoryBinding
import unnamed.HistoryTracker
import unnamed.IndicatorType
import unnamed.TabLayoutPagerBinder
import unnamed.UserSession

class HistoryActivity : BaseMvvmBindingActivity<ActivityHistoryBinding>() {

    /**
     * Lazy, so getString runs on first use in initView; the order must match fragmentList.
     */
    val titleList by lazy {
        arrayListOf(
            getString(R.string.position_history),
            getString(R.string.funding_history),
        )
    }

    val fragmentList by lazy {
        arrayListOf<Fragment>(
            HistoryPositionFragment(),
            HistoryFundingFragment()
        )
    }

    override fun initView() {
        // Prefix is "Copy Trading" for st accounts, checked before demo, otherwise demo or live,
        // followed by " | " and the account ID.
        mBinding.titleBar.setTitleText(
            "${
                if (UserSession.isStAccount()) {
                    "Copy Trading"
                } else if (UserSession.isDemo()) {
                    getString(R.string.demo)
                } else {
                    getString(R.string.live)
                }
            } | ${UserSession.getAccountId()}"
        )

        TabLayoutPagerBinder.bindFragments(
            viewPager = mBinding.viewPager,
            fragmentList = fragmentList,
            titleList = titleList,
            viewPagerFm = supportFragmentManager,
            lifecycleOwner = this@HistoryActivity,
            null
        )
        TabLayoutPagerBinder.bindTabLayout(
            tabLayout = mBinding.tabLayout,
            viewPager = mBinding.viewPager,
            titleList = titleList,
            indicatorType = IndicatorType.LINE_INDICATOR,
            onPageSelected = {
                onPageSelectTracking(it)
            }
        )
    }

    /**
     * Indices follow titleList order; any other index is not tracked.
     */
    private fun onPageSelectTracking(id: Int) {
        when (id) {
            0 -> {
                HistoryTracker.trackHistoryTabClick("Position History")
            }

            1 -> {
                HistoryTracker.trackHistoryTabClick("Funding History")
            }
        }
    }

}
