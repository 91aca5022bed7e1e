/*
 * Shows three tabbed strategy lists (public, delisted, draft) in a ViewPager2 with a linked tab
 * layout. Public and delisted lists come from the profile view model's live data, while drafts are
 * read from SpUtils storage and sorted newest first. A profile response with code "200" updates
 * the tab counts and lists, then the drafts. Integer statuses from the activity-shared draft view
 * model trigger reloads and tab switches. readArguments must set initialTabIndex before initViews
 * builds the pager, or the first tab is selected.
 */
package cn.com.obmerel.signals.stSignal.center.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import cn.com.obmerel.R
import cn.com.obmerel.common.base.DataEvent
import cn.com.obmerel.data.enums.EnumStrategyType
import cn.com.obmerel.data.strategy.StrategyBean
import com.google.gson.reflect.TypeToken
import unnamed.BaseFragment
import unnamed.DraftViewModel
import org.greenrobot.eventbus.EventBus
import unnamed.ProfileViewModel
import unnamed.SpUtils
import unnamed.StrategiesBinding
import unnamed.StrategyListFragment
import unnamed.ToastUtils
import unnamed.bindFragments
import unnamed.bindViewPager2
import unnamed.ifNull

@SuppressLint("SetTextI18n")
class StStrategiesFragment : BaseFragment() {

    /**
     * Inflated once on first access, and onCreateView returns its root, so every call gets the
     * same view tree.
     */
    private val binding by lazy {
        StrategiesBinding.inflate(layoutInflater)
    }

    private val profileViewModel: ProfileViewModel by viewModels()
    /**
     * Scoped to the host activity, so list events posted by other fragments of that activity reach
     * the observer here.
     */
    private val draftViewModel: DraftViewModel by activityViewModels()

    /**
     * Kept so the refresh methods can push new lists; they stay null until setupViewPager runs,
     * and the safe calls then skip the updates.
     */
    private var publicTab: StrategyListFragment? = null
    private var delistedTab: StrategyListFragment? = null
    private var draftTab: StrategyListFragment? = null

    /**
     * Position of the tab selected after setup: 0 public, 1 delisted, 2 draft.
     */
    private var initialTabIndex = 0

    companion object {
        fun newInstance(initialTab: Int): StStrategiesFragment {
            val fragment = StStrategiesFragment()
            val args = Bundle()
            // Stored under the same key readArguments reads back.
            args.putInt("strategiesFragTabIndex", initialTab)
            fragment.arguments = args
            return fragment
        }
    }

    private fun setupViewPager() {
        // Insertion order fixes pages 0, 1 and 2, which getTabAt and setCurrentItem rely on
        // elsewhere.
        val tabFragments = mutableListOf<StrategyListFragment>()
        publicTab = StrategyListFragment(EnumStrategyType.PUBLIC)
        tabFragments.add(publicTab!!)
        delistedTab = StrategyListFragment(EnumStrategyType.DELISTED)
        tabFragments.add(delistedTab!!)
        draftTab = StrategyListFragment(EnumStrategyType.DRAFT)
        tabFragments.add(draftTab!!)

        val tabTitles = arrayListOf(
            getString(R.string._public), getString(R.string.delisted), getString(
                R.string.draft
            )
        )
        binding.viewPager2.apply {
            bindFragments(tabFragments, tabTitles, this@StStrategiesFragment.childFragmentManager, this@StStrategiesFragment)
            // A limit equal to the page count (3) keeps every list page alive, so updateList
            // reaches pages that are not visible.
            offscreenPageLimit = tabFragments.size

        }.also {
            binding.tabLayout.apply {
                bindViewPager2(it, tabTitles)
            }
        }
        // An index outside 0..2 gives a null tab, and nothing is selected.
        binding.tabLayout.getTabAt(initialTabIndex)?.select()
    }

    private fun refreshProfileStrategies() {
        // Does nothing unless the live data holds a value whose data is non-null.
        profileViewModel.getProfileStrategies().value?.let { info ->
            info.data?.let { info ->
                binding.tabLayout.run {
                    // Label is the title plus the count in parentheses; four items give "(4)", and
                    // a null list gives "(0)".
                    getTabAt(0)?.customView?.findViewById<TextView>(R.id.tvTab)?.text =
                        StringBuilder(getString(R.string._public)).apply {
                            append("(")
                            append(info.publicStrategies?.size ?: 0)
                            append(")")
                        }
                }
                publicTab?.updateList(info.publicStrategies)
                // Broadcasts the public count so other subscribers can show it.
                EventBus.getDefault().post(DataEvent("notify_strategy_public_count", info.publicStrategies?.size.ifNull()))
                binding.tabLayout.run {
                    getTabAt(1)?.customView?.findViewById<TextView>(R.id.tvTab)?.text =
                        StringBuilder(getString(R.string.delisted)).apply {
                            append("(")
                            append(info.delistedStrategies?.size ?: 0)
                            append(")")
                        }
                }
                delistedTab?.updateList(info.delistedStrategies)

                // Drafts are refreshed here only after profile data has arrived.
                refreshDraftList()
            }

        }
    }

    private fun refreshDraftList() {
        var draftList = SpUtils.getObject("strategy_list_draft", object : TypeToken<MutableList<StrategyBean>>() {})
        // A missing stored list becomes empty, so the draft label reads "(0)".
        if (null == draftList) {
            draftList = mutableListOf()
        }
        binding.tabLayout.getTabAt(2)?.customView?.findViewById<TextView>(R.id.tvTab)?.text =
            "${getString(R.string.draft)}(${draftList.size})"

        // Newest drafts first
        if (draftList.size > 1) {
            // Arguments are swapped for descending order: times 100 and 200 put 200 first, and
            // null times sort last.
            draftList.sortWith { o1, o2 ->
                compareValues(o2.localCreateTime, o1.localCreateTime)
            }
        }
        draftTab?.updateList(draftList)
    }

    private fun reloadProfile() {
        profileViewModel.loadProfileStrategies()
    }

    override fun observeViewModels() {
        // Responses with any other code are ignored.
        profileViewModel.getProfileStrategies().observe(this) { info ->
            if (info.code == "200") {
                refreshProfileStrategies()
            }
        }
        draftViewModel.getStrategyListEvent().observe(this) { strategyListStatus ->
            when (strategyListStatus) {
                // Status 0 reloads only, 1 also opens the public tab, and 2 opens the delisted tab
                // and shows a toast.
                0 -> {
                    reloadProfile()
                }

                1 -> {
                    reloadProfile()
                    binding.viewPager2.setCurrentItem(0)
                }

                2 -> {
                    reloadProfile()
                    binding.viewPager2.setCurrentItem(1)

                    ToastUtils.show(getString(R.string.delist_successful))
                }

                // Drafts are local, so the profile is not reloaded.
                3 -> {
                    binding.viewPager2.setCurrentItem(2)
                    refreshDraftList()
                }

                else -> {

                }
            }
        }
    }

    override fun refreshData() {
        // The result arrives through the observer set up in observeViewModels.
        profileViewModel.loadProfileStrategies()
    }
    override fun readArguments() {
        arguments?.let {
            // Falls back to 0 when the key is absent.
            initialTabIndex = it.getInt("strategiesFragTabIndex", 0)
        }
    }

    override fun initViews() {
        setupViewPager()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Returns the lazily inflated binding and ignores inflater and container.
        return binding.root
    }

    /**
     * Null until the first profile load delivers data.
     */
    val profileData get() = profileViewModel.getProfileStrategies().value?.data
}
