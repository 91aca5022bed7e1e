/*
 * Shows copy applications in three tabs (pending, approved, rejected) in a view pager bound to a
 * tab layout, and keeps them in step with the activity-scoped StSignalCenterViewModel. initView
 * creates the child pages and binds them. Observers then add counts to the tab titles when totals
 * arrive. When a sibling page posts 1 or 2, they switch to the approved or rejected page and
 * reload it. refreshCurrentTab reloads only the visible page.
 */
package cn.com.torrovo.signals.stsignal.center.fragment

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.signals.stsignal.center.vm.StSignalCenterViewModel
import unnamed.IndicatorType
import unnamed.StCopierReviewBinding
import unnamed.StringUtils
import unnamed.TabLayoutPagerBinder

/**
 * 跟单申请
 */
@SuppressLint("SetTextI18n")
class StCopierReviewFragment : BaseMvvmBindingFragment<StCopierReviewBinding>() {

    /**
     * These fields are set in initTabs, so they stay null until initView runs, and the safe calls
     * on them do nothing until then.
     */
    private var pendingFragment: StCopierReviewPendingFragment? = null
    private var approvedFragment: StCopierReviewApprovedFragment? = null
    /**
     * This is the same class as the approved page, told apart only by the argument 2 passed to
     * newInstance.
     */
    private var rejectedFragment: StCopierReviewApprovedFragment? = null

    private val viewModel: StSignalCenterViewModel by activityViewModels()

    override fun initView() {
        initTabs()
    }

    override fun createObserver() {
        viewModel.copyPageTotalsLiveData.observe(this) {
            initTabs2()
        }

        viewModel.refreshCopierReviewListLiveData.observe(this) {
            // A value of 1 selects the approved tab and 2 the rejected tab, without smooth scroll,
            // before reloading that page; any other value is ignored.
            when (it) {
                1 -> {
                    getBinding().viewPager.setCurrentItem(1, false)
                    approvedFragment?.requestPage()
                }
                2 -> {
                    getBinding().viewPager.setCurrentItem(2, false)
                    rejectedFragment?.requestPage()
                }
            }
        }
    }

    private fun initTabs() {
        val list = arrayListOf<Fragment>()

        pendingFragment = StCopierReviewPendingFragment()
        pendingFragment?.apply {
            list.add(this)
        }

        approvedFragment = StCopierReviewApprovedFragment.newInstance(1)
        approvedFragment?.apply {
            list.add(this)
        }

        rejectedFragment = StCopierReviewApprovedFragment.newInstance(2)
        rejectedFragment?.apply {
            list.add(this)
        }

        val tabList = arrayListOf<String>()
        tabList.add(getString(R.string.pending))
        tabList.add(getString(R.string.approved))
        tabList.add(getString(R.string.rejected))

        // The page order in list must match tabList, because the observers, initTabs2 and
        // refreshCurrentTab all pick pages and titles by positions 0, 1 and 2.
        TabLayoutPagerBinder.bindPager(getBinding().viewPager, list, tabList, childFragmentManager, this)
        TabLayoutPagerBinder.bindLayout(
            getBinding().tabLayout,
            getBinding().viewPager,
            tabList,
            indicatorType = IndicatorType.WRAP_INDICATOR
        )
    }


    fun initTabs2() {
        // This does nothing until totals exist. Each title becomes its label plus the count in
        // brackets: a pending count of 3 gives the pending label followed by (3), with "0" passed
        // as the default. Tabs without tvTab are skipped.
        viewModel.copyPageTotalsLiveData.value?.apply {
            getBinding().tabLayout.getChildAt(0)?.findViewById<TextView>(R.id.tvTab)?.apply {
                text =
                    getString(R.string.pending) + "(" + StringUtils.orDefault(
                        pending,
                        "0"
                    ) + ")"
            }
            getBinding().tabLayout.getChildAt(1)?.findViewById<TextView>(R.id.tvTab)?.apply {
                text =
                    getString(R.string.approved) + "(" + StringUtils.orDefault(
                        approved,
                        "0"
                    ) + ")"
            }
            getBinding().tabLayout.getChildAt(2)?.findViewById<TextView>(R.id.tvTab)?.apply {
                text =
                    getString(R.string.rejected) + "(" + StringUtils.orDefault(
                        rejected,
                        "0"
                    ) + ")"
            }
        }
    }

    // 刷新当前显示的tab页
    fun refreshCurrentTab() {
        if (isFragmentInvalid()) {
            return
        }
        // Position 0 uses requestPageList, whose default starts again from page 1, while the other
        // two use requestPage.
        when (getBinding().viewPager.currentItem) {
            0 -> pendingFragment?.requestPageList()        //pending
            1 -> approvedFragment?.requestPage()        //approved
            2 -> rejectedFragment?.requestPage()        //rejected
        }
    }

}
