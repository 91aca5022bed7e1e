/*
 * Shows the user's strategies in three tabs (public, delisted and draft), each backed by a
 * StStrategiesPublicFragment inside a view pager whose tab titles carry item counts. Public and
 * delisted lists come from the view model's strategy list live data, which is fetched in initData
 * and again when the activity-scoped signal center view model posts a refresh code. Drafts are
 * read from local storage through SpManager instead. Each emission updates the titles, passes the
 * lists to the child fragments and posts the public count on EventBus. setupTabs must run first,
 * because every list update goes through the fragment fields it assigns.
 */
package cn.com.torrovo.signals.stsignal.center.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.strategy.StProfileStrategiesBean
import cn.com.torrovo.data.strategy.StrategyBean
import cn.com.torrovo.signals.stsignal.center.vm.StSignalCenterViewModel
import cn.com.torrovo.signals.stsignal.center.vm.StStrategiesViewModel
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentStStrategiesBinding
import unnamed.IndicatorType
import unnamed.ToastUtil
import unnamed.bindTabLayout
import unnamed.ifNull
import unnamed.initFragments

import unnamed.ToastUtils
@SuppressLint("SetTextI18n")
class StStrategiesFragment : BaseMvvmFragment<FragmentStStrategiesBinding, StStrategiesViewModel>() {

    /**
     * Scoped to the activity, so other screens in the same activity can post the refresh codes
     * observed in createObserver.
     */
    private val signalCenterViewModel: StSignalCenterViewModel by activityViewModels()

    private var publicFragment: StStrategiesPublicFragment? = null
    private var delistedFragment: StStrategiesPublicFragment? = null
    private var draftFragment: StStrategiesPublicFragment? = null

    /**
     * Page shown first, read from the arguments in initParam and defaulting to 0.
     */
    private var tabIndex: Int = 0

    companion object {
        fun newInstance(tabIndex: Int): StStrategiesFragment {
            val fragment = StStrategiesFragment()
            val bundle = Bundle()
            // The key must match the one read in initParam.
            bundle.putInt("strategiesFragTabIndex", tabIndex)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Returns the last fetched result, or null before the first response arrives.
     */
    fun getProfileStrategies(): StProfileStrategiesBean? {
        return viewModel.strategyListLiveData.value
    }

    override fun createObserver() {
        viewModel.strategyListLiveData.observe(this, Observer { response ->
            refreshTabCounts()
        })

        // Code 0 only reloads, 1 reloads and shows the public tab, 2 reloads, shows the delisted
        // tab and toasts, and 3 shows drafts without a network call; other codes are ignored.
        signalCenterViewModel.refreshStrategyListLiveData.observe(this, Observer {
            when (it) {
                0 -> {
                    requestStrategyList()
                }

                1 -> {
                    requestStrategyList()
                    // Posted so the page change runs after this observer callback has returned.
                    binding.viewPager.post {
                        binding.viewPager.setCurrentItem(0, false)
                    }
                }

                2 -> {
                    requestStrategyList()
                    binding.viewPager.post {
                        binding.viewPager.setCurrentItem(1, false)
                    }
                    //强调一下 下架成功
                    ToastUtils.show(getString(R.string.delist_successful))
                }

                3 -> {
                    binding.viewPager.post {
                        binding.viewPager.setCurrentItem(2, false)
                    }
                    // Drafts live only in local storage, so they are re-read rather than
                    // requested.
                    refreshDraftTab()
                }

                else -> {

                }
            }
        })
    }

    override fun initParam(savedInstanceState: Bundle?) {
        arguments?.let {
            tabIndex = it.getInt("strategiesFragTabIndex", 0)
        }
    }

    override fun initData() {
        viewModel.stProfileStrategyListApi()
    }

    override fun initView() {
        setupTabs()
    }

    private fun setupTabs() {
        val fragmentList = ArrayList<StStrategiesPublicFragment>()
        publicFragment = StStrategiesPublicFragment.createInstance(0)
        fragmentList.add(publicFragment!!)

        delistedFragment = StStrategiesPublicFragment.createInstance(1)
        fragmentList.add(delistedFragment!!)

        draftFragment = StStrategiesPublicFragment.createInstance(2)
        fragmentList.add(draftFragment!!)

        val titleList = ArrayList<String>()
        titleList.add(getString(R.string.public_strategy))
        titleList.add(getString(R.string.delisted))
        titleList.add(getString(R.string.draft))

        binding.viewPager.initFragments(
            fragmentList, titleList, childFragmentManager, this
        )
        // With a limit of 3, every tab stays alive off screen, so switching tabs does not recreate
        // them.
        binding.viewPager.offscreenPageLimit = fragmentList.size
        binding.tabLayout.bindTabLayout(
            binding.viewPager, titleList, IndicatorType.WRAP_INDICATOR
        )

        binding.viewPager.setCurrentItem(tabIndex, false)
    }

    /**
     * Runs on every emission; a null value changes nothing.
     */
    private fun refreshTabCounts() {
        (viewModel.strategyListLiveData.value)?.let { result ->

            binding.tabLayout.getChildAt(0)
                ?.findViewById<TextView>(R.id.tvTab)?.text = getString(R.string.public_strategy) + "(" + (result.publicStrategies?.size
                    ?: 0) + ")"

            // Tab child indexes follow the fragment order from setupTabs. For example, 4 public
            // strategies give the title text "(4)" after the public label.
            publicFragment?.updateList(result.publicStrategies)
            //正式策略数量通知
            EventBus.getDefault().post(
                DataEvent(
                    "notify_strategy_public_count", result.publicStrategies?.size.ifNull()
                )
            )

            binding.tabLayout.getChildAt(1)
                ?.findViewById<TextView>(R.id.tvTab)?.text = getString(R.string.delisted) + "(" + (result.delistedStrategies?.size
                    ?: 0) + ")"

            delistedFragment?.updateList(result.delistedStrategies)

            // Draft data is re-read from storage on each server refresh as well.
            refreshDraftTab()
        }
    }

    fun refreshDraftTab() {
        // A missing stored list becomes an empty list, so the title shows "(0)".
        val draftList = SpManager.getStrategyListDraft() ?: mutableListOf<StrategyBean>()

        binding.tabLayout.getChildAt(2)?.findViewById<TextView>(R.id.tvTab)
            ?.text = getString(R.string.draft) + "(" + draftList.size + ")"

        // 草稿按本地创建时间降序排列
        val sortComparator: Comparator<StrategyBean> =
            Comparator<StrategyBean> { strategy1, strategy2 ->
                val time1 = strategy1.localCreateTime
                val time2 = strategy2.localCreateTime
                // The arguments are reversed, so a time of 200 sorts before 100; compareValues
                // ranks null lowest, so drafts with no time go last.
                return@Comparator compareValues(time2, time1)
            }
        // Lists with 0 or 1 items need no sorting.
        if (draftList.size > 1) {
            draftList.sortWith(sortComparator)
        }
        draftList.forEach {
            //写入激活的 offer 数和 offer 总数
            it.activateNum =
                (it.offers?.count { offer -> offer.active } ?: 0).toString()
            // For 3 offers with 2 active, activateNum is "2" and offerNum is "3". With null
            // offers, they are "0" and "5".
            it.offerNum = (it.offers?.size ?: 5).toString()
        }
        draftFragment?.updateList(draftList)
    }

    fun requestStrategyList() {
        // Returns without a request when isFragmentInvalid reports true.
        if (isFragmentInvalid()) return
        viewModel.stProfileStrategyListApi()
    }
}
