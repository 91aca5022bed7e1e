/*
 * Hosts a three-page pager for the agent-link step of the strategy details screen, and chooses the
 * page from the loaded agent-link data. initData starts the load, and createObserver passes each
 * result to onAgentLinkLoaded. That method shows the apply form when reapplying is allowed and the
 * result page otherwise. goBackStep hands the host's action to whichever child page is showing.
 */
package cn.com.torrovo.signals.stsignal.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.data.strategy.AgentLinkBean
import cn.com.torrovo.signals.stsignal.viewmodel.StStrategyDetailsAgentLinkViewModel
import cn.com.torrovo.signals.stsignal.viewmodel.StStrategyDetailsViewModel
import unnamed.FragmentStStrategyDetailsAgentLinkBinding
import unnamed.bindPager

class StStrategyDetailsAgentLinkFragment : BaseMvvmFragment<FragmentStStrategyDetailsAgentLinkBinding, StStrategyDetailsAgentLinkViewModel>() {

    /**
     * Scoped to the host activity, so refreshNextButton(-1) changes the activity-level button
     * state rather than anything in this fragment.
     */
    private val subscribeViewModel by activityViewModels<StStrategyDetailsViewModel>()

    /**
     * Both children are created once per parent instance, so goBackStep can call them directly
     * instead of looking them up in childFragmentManager.
     */
    private val applyFragment = StStrategyDetailsAgentLinkApplyFragment()
    private val resultFragment = StStrategyDetailsAgentLinkResultFragment()

    companion object {
        fun newInstance(strategyId: String?): StStrategyDetailsAgentLinkFragment {
            return StStrategyDetailsAgentLinkFragment().apply {
                arguments = bundleOf("strategy_id" to strategyId)
            }
        }
    }

    override fun initView() {
        setupViewPager()
    }

    override fun initData() {
        viewModel.agentLinkSubmitLoadApi()
    }

    override fun createObserver() {
        viewModel.submitLoadLiveData.observe(this) { bean ->
            onAgentLinkLoaded(bean)
        }
    }

    private fun onAgentLinkLoaded(bean: AgentLinkBean?) {
        // A null bean and a false allowReapply take the same branch, so a failed or empty load
        // lands on the result page.
        if (bean?.allowReapply == true) {
            binding.viewPager.setCurrentItem(1, false)
            subscribeViewModel.refreshNextButton(-1)
        } else {
            binding.viewPager.setCurrentItem(2, false)
        }
    }

    fun goBackStep() {
        // Guards against the binding being unavailable when the host calls this outside the view's
        // lifetime.
        if (isFragmentInvalid()) {
            return
        }
        when (binding.viewPager.currentItem) {
            1 -> applyFragment.submitAgentLink()
            2 -> resultFragment.openAgentLinkHelp()
        }
    }

    // Page 0 is an empty placeholder, page 1 the apply form, page 2 the result.
    private fun setupViewPager() {
        val fragmentList = arrayListOf(
            Fragment(),
            applyFragment,
            resultFragment,
        )
        // With swiping off, only onAgentLinkLoaded changes the page, so the current page always
        // matches the loaded data.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.bindPager(fragmentList, arrayListOf(), childFragmentManager, this)
    }
}
