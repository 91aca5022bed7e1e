/*
 * Hosts two tabs, pending and approved agent links, in a pager bound to a tab layout, and keeps
 * references to both child fragments so it can refresh them. It listens to the activity-scoped
 * StSignalCenterViewModel, where a refreshAgentLinkListLiveData value of 1 switches to the
 * approved tab and reloads it. refreshCurrentPage reloads whichever tab is showing.
 */
package cn.com.torrovo.signals.stsignal.center.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.signals.stsignal.center.vm.StSignalCenterViewModel
import unnamed.FragmentStAgentLinkBinding
import unnamed.IndicatorType
import unnamed.bindTabLayout
import unnamed.setupViewPager

class StAgentLinkFragment : BaseMvvmBindingFragment<FragmentStAgentLinkBinding>() {
    /**
     * Scoped to the host activity, so other fragments sharing that activity's view model can post
     * refresh signals here.
     */
    private val viewModel: StSignalCenterViewModel by activityViewModels()

    var pendingFragment: StAgentLinkPendingFragment? = null
    var approvedFragment: StAgentLinkApprovedFragment? = null

    override fun createObserver() {
        viewModel.refreshAgentLinkListLiveData.observe(this){
            onRefreshSignal(it)
        }
    }

    override fun initView() {
        setupViewPager()
    }

    private fun setupViewPager() {
        // Fragment order must match titlesList, because refreshCurrentPage and onRefreshSignal
        // treat index 0 as pending and index 1 as approved.
        val fragmentList = mutableListOf<Fragment>()
        pendingFragment = StAgentLinkPendingFragment.newInstance()
        pendingFragment?.let { fragmentList.add(it) }
        approvedFragment = StAgentLinkApprovedFragment.create()
        approvedFragment?.let { fragmentList.add(it) }

        val titlesList = mutableListOf<String>()
        titlesList.add(getString(R.string.pending))
        titlesList.add(getString(R.string.approved))

        binding.c.setupViewPager(
            fragmentList,
            titlesList,
            childFragmentManager,
            this
        )

        binding.b.bindTabLayout(
            binding.c,
            titlesList,
            IndicatorType.WRAP_INDICATOR
        )
    }

    fun refreshCurrentPage() {
        if (isFragmentInvalid()) return
        when (binding.c.currentItem) {
            0 -> pendingFragment?.requestPage()
            1 -> approvedFragment?.refreshData()
        }
    }

    private fun onRefreshSignal(it : Int?) {
        // Any other value, including null, is ignored, and passing false switches tabs without the
        // page animation.
        if(it == 1){
            binding.c.setCurrentItem(1, false)
            approvedFragment?.refreshData()
        }
    }
}
