/*
 * Shows the Discover screen as a tab pager and decides which content pages it holds from the
 * account type and a stored flag. The fragments and tabTitles lists are kept in parallel order,
 * and tab lookups search tabTitles by title. EventBus messages and view-model events add or remove
 * pages, or choose which page to show. A target tab title is held in pendingTab until pages exist,
 * and the actual selection is posted to the tab layout. The fragment registers with EventBus in
 * initParam and unregisters in onDestroy, and it logs page views as analytics events.
 */
package cn.com.torrovo.signals

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.vm.MainViewModel
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.signals.fragment.AnalysesFragment
import cn.com.torrovo.signals.fragment.EconomyCalendarFragment
import cn.com.torrovo.signals.fragment.FxStreetFragment
import cn.com.torrovo.signals.fragment.NewsletterFragment
import cn.com.torrovo.signals.fragment.WebTVFragment
import cn.com.torrovo.signals.live.LiveListFragment
import cn.com.torrovo.signals.stsignal.LiveEventData
import cn.com.torrovo.signals.stsignal.fragment.DiscoverCopyTradingFragment
import cn.com.torrovo.signals.stsignal.fragment.StAcademyFragment
import cn.com.torrovo.signals.stsignal.fragment.StCommunityFragment
import cn.com.torrovo.signals.viewModel.DiscoverViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.FragmentDiscoverBinding
import unnamed.AnalyticsHelper
import unnamed.IndicatorType
import unnamed.SensorsTracker
import unnamed.TabLayoutPagerBinder
import unnamed.ToastUtil
import unnamed.UserSession

import unnamed.ToastUtils
class DiscoverFragment : BaseMvvmFragment<FragmentDiscoverBinding, DiscoverViewModel>() {

    /**
     * Set to true only when showLiveRoomTab applies a deferred webinar selection, and cleared
     * again after the ST tabs change.
     */
    private var liveTabShowing = false

    /**
     * Title of the tab to select once pages exist. An empty string means nothing is pending, and
     * applyPendingTab clears it after posting the selection.
     */
    private var pendingTab: String = ""
    private var isTabPending = false

    /**
     * liveId and liveInner come from a type 0 live-room sticky event, and jumpToLiveTab sends them
     * on again with type 2.
     */
    private var liveId: Long = 0L
    private var liveInner = 0
    /**
     * Set by EVENT_JUMP_LIVE. Until it is true, a webinar sticky event only records pendingTab and
     * does not select anything.
     */
    private var liveJumpRequested = false

    private val mainViewModel by activityViewModels<MainViewModel>()

    /**
     * fragments and tabTitles are index-aligned: setupTabs inserts into both at the same position,
     * so a title's index is also its page index.
     */
    val fragments: MutableList<Fragment> = ArrayList()
    val tabTitles: MutableList<String> = ArrayList()


    /**
     * Collects the view model's event flow for the lifecycle of this fragment. Events that are not
     * a DataEvent, and tags that do not match, are dropped.
     */
    override fun createObserver() {
        super.createObserver()
        lifecycleScope.launch {
            viewModel.eventFlow.collect { event ->
                if (event !is DataEvent) {
                    return@collect
                }
                when (event.tag) {
                    "EVENT_JUMP_LIVE" -> {
                        liveJumpRequested = true
                        scheduleShowLiveTab()
                    }

                    "EVENT_JUMP" -> {
                        // EVENT_JUMP must carry an Int. Any other payload ends handling of that
                        // event.
                        val position = event.data as? Int ?: return@collect
                        jumpToLiveTab(position)
                    }
                }
            }
        }
    }

    /**
     * Posting to the view pager's queue runs the insertion after the work currently queued on the
     * main thread.
     */
    private fun scheduleShowLiveTab() {
        binding.viewPager.post { showLiveRoomTab() }
    }

    /**
     * The page is inserted one past the economic calendar title. For titles [Copy trading,
     * Community, 24/7, Economic calendar, …], the calendar is at 3, so the live page goes to index
     * 4. If the calendar is absent, indexOf gives -1 and the page goes to index 0.
     */
    private fun showLiveRoomTab() {
        context ?: return

        // Live tab goes right after the economic calendar tab
        TabLayoutPagerBinder.addPage(binding.viewPager,
            LiveListFragment(),
            getString(R.string.webinar),
            tabTitles.indexOf(getString(R.string.economic_calendar)) + 1,
            false
        )

        // This finishes a webinar selection that setupTabs or onStickyEvent left pending because
        // the live page did not exist yet.
        if (pendingTab == getString(R.string.webinar)) {
            applyPendingTab()
            liveTabShowing = true
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // EventBus delivers sticky events during registration, so onStickyEvent can run before
        // initView. With fragments still empty, applyPendingTab returns early and keeps pendingTab
        // for setupTabs to apply.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        setupTabs()

        // App_TabPage_View
        val jsonObject = JSONObject()
        jsonObject.put("tab_name_sa", "Discover")
        SensorsTracker.track("App_TabPage_View", jsonObject)
    }

    /**
     * Leading tabs are inserted at index 0, so each later insertion ends up further left. For a
     * non-ST account with the entrance shown, the order is [Copy trading, Community, 24/7,
     * Economic calendar, Analysis, Newsletter, FX TV]. An ST account gets [Community, Academy,
     * 24/7, Economic calendar, …]. The contains checks stop a repeated call from adding
     * duplicates.
     */
    private fun setupTabs() {
        if (isFragmentInvalid()) return

        if (!tabTitles.contains(getString(R.string.economic_calendar))) {
            fragments.add(0, EconomyCalendarFragment())
            tabTitles.add(0, getString(R.string.economic_calendar))
        }

        if (!tabTitles.contains("24/7")) {
            fragments.add(0, FxStreetFragment())
            tabTitles.add(0, "24/7")
        }

        if (UserSession.isStAccount()) {
            if (!tabTitles.contains(getString(R.string.academy))) {
                fragments.add(0, StAcademyFragment())
                tabTitles.add(0, getString(R.string.academy))
            }
            if (!tabTitles.contains(getString(R.string.community))) {
                fragments.add(0, StCommunityFragment())
                tabTitles.add(0, getString(R.string.community))
            }
            // ST accounts get the academy tab instead of copy trading, so a copy trading page left
            // from an earlier setup is removed through the binder.
            if (tabTitles.contains(getString(R.string.copy_trading))) {
                TabLayoutPagerBinder.removePage(binding.viewPager,
                    getString(R.string.copy_trading)
                )
            }
        } else {
            if (SpManager.getShowStEntrance(true)) {
                if (!tabTitles.contains(getString(R.string.community))) {
                    fragments.add(0, StCommunityFragment())
                    tabTitles.add(0, getString(R.string.community))
                }
                if (!tabTitles.contains(getString(R.string.copy_trading))) {
                    fragments.add(0, DiscoverCopyTradingFragment())
                    tabTitles.add(0, getString(R.string.copy_trading))
                }
                if (tabTitles.contains(getString(R.string.academy))) {
                    TabLayoutPagerBinder.removePage(binding.viewPager,
                        getString(R.string.academy)
                    )
                }
            } else {
                // With the ST entrance hidden, all three ST-related pages are dropped.
                if (tabTitles.contains(getString(R.string.academy))) {
                    TabLayoutPagerBinder.removePage(binding.viewPager,
                        getString(R.string.academy)
                    )
                }
                if (tabTitles.contains(getString(R.string.community))) {
                    TabLayoutPagerBinder.removePage(binding.viewPager,
                        getString(R.string.community)
                    )
                }
                if (tabTitles.contains(getString(R.string.copy_trading))) {
                    TabLayoutPagerBinder.removePage(binding.viewPager,
                        getString(R.string.copy_trading)
                    )
                }
            }
        }


        // These three pages are appended, so they always follow the inserted leading tabs.
        if (!tabTitles.contains(getString(R.string.analysis))) {
            fragments.add(AnalysesFragment())
            tabTitles.add(getString(R.string.analysis))
        }

        if (!tabTitles.contains(getString(R.string.newsletter))) {
            fragments.add(NewsletterFragment())
            tabTitles.add(getString(R.string.newsletter))
        }

        if (!tabTitles.contains(getString(R.string.fx_tv))) {
            fragments.add(WebTVFragment())
            tabTitles.add(getString(R.string.fx_tv))
        }

        TabLayoutPagerBinder.bindPager(
            binding.viewPager,
            fragments,
            tabTitles,
            childFragmentManager,
            this
        )

        // Tab clicks and page changes both feed trackPageView with the selected position.
        TabLayoutPagerBinder.bindLayout(binding.tabLayout, binding.viewPager, tabTitles, IndicatorType.TEXT_SCALE,
            onTabSelected = { position -> trackPageView(position) }, onPageSelected = { position -> trackPageView(position) })
        // A pending webinar selection is skipped here because the live page is only added later by
        // showLiveRoomTab, which applies the selection itself.
        isTabPending = true
        if (pendingTab != getString(R.string.webinar))
            applyPendingTab()

        // 24/7  page_view
        val bundle = Bundle()
        bundle.putString("Page_name", "24/7")
        // Account type is "-" when logged out; otherwise it is checked in order: ST account, then
        // demo, then live.
        bundle.putString("Account_type", if (!UserSession.isLogin()) "-" else if (UserSession.isStAccount()) "Copy_trading" else if (UserSession.isDemo()) "Demo" else "Live")

        AnalyticsHelper.logEvent("general_discover_page_view", bundle)

    }

    /**
     * Maps the tab title at the given position to an analytics page name. An out-of-range position
     * (getOrNull gives null) or any other title, including academy's, produces an empty name.
     */
    private fun trackPageView(
        position: Int
    ) {
        val bundle = Bundle()
        val tabTitle = tabTitles.getOrNull(position)
        val pageName = when (tabTitle) {
            "24/7" -> "24/7"
            getString(R.string.economic_calendar) -> "Economic_calendar"
            getString(R.string.webinar) -> "Live"
            getString(R.string.analysis) -> "Analysis"
            getString(R.string.newsletter) -> "Newsletter"
            getString(R.string.fx_tv) -> "FX_TV"
            getString(R.string.copy_trading) -> "Copy_trading"
            getString(R.string.community) -> "Community"
            else -> ""
        }

        bundle.putString("Page_name", pageName)
        bundle.putString("Account_type", when {
            !UserSession.isLogin() -> "-"
            UserSession.isStAccount() -> "Copy_trading"
            UserSession.isDemo() -> "Demo"
            else -> "Live"
        })
        AnalyticsHelper.logEvent("general_discover_page_view", bundle)
    }

    /**
     * Each page is added at index 0, in the order academy, community, copy trading. This leaves
     * [Copy trading, Community, …] for non-ST accounts and [Community, Academy, …] for ST
     * accounts, matching setupTabs. When the entrance is off, all three are removed without
     * checking whether they exist.
     */
    private fun showStTabs() {
        context ?: return
        if (SpManager.getShowStEntrance(true)) {
            if (UserSession.isStAccount()) {
                if (!tabTitles.contains(getString(R.string.academy))) {
                    TabLayoutPagerBinder.addPage(binding.viewPager,
                        StAcademyFragment(), getString(R.string.academy), 0, false
                    )
                }
            }
            if (!tabTitles.contains(getString(R.string.community))) {
                TabLayoutPagerBinder.addPage(binding.viewPager,
                    StCommunityFragment(), getString(R.string.community), 0, false
                )
            }
            if (!UserSession.isStAccount()) {
                if (!tabTitles.contains(getString(R.string.copy_trading))) {
                    TabLayoutPagerBinder.addPage(binding.viewPager,
                        DiscoverCopyTradingFragment(), getString(R.string.copy_trading), 0, false
                    )
                }
            }
        } else {
            TabLayoutPagerBinder.removePage(binding.viewPager, getString(R.string.academy))
            TabLayoutPagerBinder.removePage(binding.viewPager, getString(R.string.community))
            TabLayoutPagerBinder.removePage(binding.viewPager, getString(R.string.copy_trading))
        }
        // The flag is cleared on the tab layout's queue, after the page changes posted above.
        binding.tabLayout.post { clearLiveTabShowing() }
    }

    private fun clearLiveTabShowing() {
        if (liveTabShowing) liveTabShowing = false
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(msgFlag: String) {
        when (msgFlag) {
            "switch_account", "after_logout_reset" -> {
                // Both lists are emptied first so the contains checks in setupTabs start fresh and
                // the new account type decides the tabs. A live page from before is not rebuilt
                // here.
                fragments.clear()
                tabTitles.clear()
                viewModel.selectVideoCountApi()
                setupTabs()
            }

            "show_st_entrance" -> {
                // Deferred to the view pager's queue, like the live tab insertion.
                binding.viewPager.post { showStTabs() }
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(dataEvent: DataEvent) {
        when (dataEvent.tag) {
            "main_show_signals_item_community_filter" -> {
                // 特殊处理：查找Community Fragment并设置tab
                val communityIndex =
                    fragments.indexOfFirst { it is StCommunityFragment }.takeIf { it != -1 }
                communityIndex?.let { index ->
                    binding.viewPager.currentItem = index
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Every handled branch removes its sticky event, so the same request is not delivered again on
     * the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onStickyEvent(dataEvent: StickyEvent) {
        when (dataEvent.tag) {
            "main_show_signals_item_analyses" -> {
                pendingTab = getString(R.string.analysis)       // 先把目标 tab 记下来
                applyPendingTab()
                EventBus.getDefault().removeStickyEvent(dataEvent)
            }

            "main_show_signals_item_calendar" -> {
                pendingTab = getString(R.string.economic_calendar)
                applyPendingTab()
                EventBus.getDefault().removeStickyEvent(dataEvent)
            }

            "main_show_signals_item_four_seven" -> {
                pendingTab = "24/7"
                applyPendingTab()
                EventBus.getDefault().removeStickyEvent(dataEvent)
            }

            "main_show_signals_item_live" -> {
                pendingTab = getString(R.string.webinar)
                // A webinar request waits for EVENT_JUMP_LIVE, and showLiveRoomTab applies it
                // later.
                if (liveJumpRequested) applyPendingTab()
                EventBus.getDefault().removeStickyEvent(dataEvent)
            }

            "main_show_signals_item_copy_trade" -> {
                pendingTab = getString(R.string.copy_trading)
                applyPendingTab()
                EventBus.getDefault().removeStickyEvent(dataEvent)
            }

            "main_show_signals_item_community" -> {
                pendingTab = getString(R.string.community)
                // A non-String payload posts null to communityLiveData.
                mainViewModel.communityLiveData.postValue(dataEvent.data as? String)
                applyPendingTab()
                EventBus.getDefault().removeStickyEvent(dataEvent)
            }

            "main_show_signals_item_live_room" -> {
                // 类型不符直接忽略
                if (dataEvent.data !is LiveEventData) return
                val bean = dataEvent.data as LiveEventData
                // Only type 0 is acted on: it stores the room id and inner flag, then calls
                // jumpTypeApi. Other types are removed without action.
                when (bean.type) {
                    0 -> {
                        liveId = bean.liveId
                        liveInner = bean.isInner
                        viewModel.jumpTypeApi()
                    }
                }
                EventBus.getDefault().removeStickyEvent(dataEvent)
            }

            else -> {}
        }
    }


    /**
     * A position of 0 or less, or having no live page, both select the first tab and show the
     * live-ended toast. Otherwise the live page is selected and a non-sticky DataEvent with type 2
     * carries the stored liveId and liveInner.
     */
    private fun jumpToLiveTab(position: Int) {
        if (position > 0) {
            val index = fragments.indexOfFirst { it is LiveListFragment }.takeIf { it != -1 }

            if (index != null) {
                binding.viewPager.currentItem = index
                EventBus.getDefault().post(
                    DataEvent(
                        "main_show_signals_item_live_room", LiveEventData(
                            liveId = liveId, type = 2, isInner = liveInner
                        )
                    )
                )

            } else {
                binding.viewPager.currentItem = 0
                ToastUtils.show(getString(R.string.live_streaming_is_over))
            }
        } else {
            binding.viewPager.currentItem = 0
            ToastUtils.show(getString(R.string.live_streaming_is_over))
        }
    }

    /**
     * If fragments is still empty, pendingTab is kept for a later call. A webinar request with no
     * live page shows a toast, clears the saved live room info and falls back to the first title.
     * For example, with tabs [Community, Academy, …], pendingTab becomes Community.
     */
    private fun applyPendingTab() {
        if (pendingTab.isEmpty() || fragments.isEmpty()) return
        if (pendingTab == getString(R.string.webinar) &&
            fragments.none { it is LiveListFragment }
        ) {
            ToastUtils.show(getString(R.string.live_streaming_is_over))
            SpManager.saveLiveRoomInfo("")
            pendingTab = tabTitles.first()
        }
        selectTabLater(pendingTab)
        pendingTab = ""
    }

    /**
     * A title that is not present is ignored, leaving the current page as it is.
     */
    private fun selectTabByTitle(tag: String) {
        val idx = tabTitles.indexOf(tag)
        if (idx != -1) {
            binding.viewPager.setCurrentItem(idx, false)
        }
    }

    /**
     * Posting to the tab layout lets the selection run after binding and any page changes queued
     * before it.
     */
    private fun selectTabLater(tag: String) {
        binding.tabLayout.post { selectTabByTitle(tag) }
    }

}
