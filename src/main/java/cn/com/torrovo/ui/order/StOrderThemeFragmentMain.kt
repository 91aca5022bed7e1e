/*
 * Hosts two child pages, copy trading and manual trading, in a ViewPager linked to a tab bar, and
 * switches between them in response to sticky EventBus events. initParam registers with EventBus
 * and fills the tab titles before initView builds the pager from them, so the title list and the
 * page list must stay in the same order. Tab switches requested by events are posted to the
 * pager's queue. A manual-trading request that arrives before the pager has an adapter is kept in
 * pendingTabIndex and applied when setupViewPager runs. The EventBus registration is undone in
 * onDestroy.
 */
package cn.com.torrovo.ui.order

import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.trade.st.fragment.StCopyTradingFragment
import cn.com.torrovo.trade.st.fragment.StManualTradingFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AccountInfoFormatter
import unnamed.CardAdapter
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentStOrderThemeBinding
import unnamed.IndicatorType
import unnamed.SensorsTracker
import unnamed.StrategyCountPresenter
import unnamed.TabLayoutPagerBinder
import unnamed.TradeTitlePresenter2

/**
 * 主题订单 fragment
 */
open class StOrderThemeFragmentMain : BaseMvvmBindingFragment<FragmentStOrderThemeBinding>() {

    /**
     * Built lazily on first use in setupViewPager. Index 0 is copy trading and index 1 is manual
     * trading, matching the order of tabTitles.
     */
    private val fragments by lazy { createFragments() }
    // 指定要显示的Tab索引
    private var pendingTabIndex: Int = -1

    /**
     * Set only in registerPresenters, so reading it before initView throws.
     */
    private lateinit var copyTradingHelper: TradeTitlePresenter2
    private lateinit var manualTradingHelper: StrategyCountPresenter
    /**
     * Filled in initParam. A title's position in this list is its tab index.
     */
    private val tabTitles = arrayListOf<String>()

    /**
     * CardAdapter created lazily with this fragment as owner. Both presenters are registered on
     * it.
     */
    private val observers by lazy { createObservers() }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // A StickyEvent posted earlier can be delivered to onStickyEvent during this call, before
        // the pager exists. That is why tab switches are posted to the view and may be deferred
        // through pendingTabIndex.
        EventBus.getDefault().register(this)

        tabTitles.apply {
            // The order here must match createFragments, because pages and titles are paired by
            // index.
            add(getString(R.string.copy_trading))    // 跟单
            add(getString(R.string.manual_trading))  // 手动交易
        }
    }

    /**
     * 初始化视图
     * 设置ViewPager和TabLayout
     */
    override fun initView() {
        // Runs before registerPresenters, so the pager and tabs are already bound when the
        // presenters receive the binding.
        setupViewPager()

        registerPresenters()


        //神策埋点
        var jsonObject = JSONObject();
        // Sends a tab page view event with tab name Trades each time initView runs.
        jsonObject.put("tab_name_sa", "Trades");
        SensorsTracker.track2("App_TabPage_View", jsonObject);
    }

    /**
     * 创建Fragment列表
     * @return ArrayList<Fragment> Fragment列表
     */
    private fun createFragments(): ArrayList<Fragment> {
        return arrayListOf<Fragment>().apply {
            add(StCopyTradingFragment())
            add(StManualTradingFragment())
        }
    }

    private fun createObservers(): CardAdapter {
        return CardAdapter(this)
    }

    /**
     * 注册观察者
     */
    private fun registerPresenters() {
        // Each presenter gets this fragment and the shared binding and is then registered. The
        // first access to observers creates it.
        copyTradingHelper = TradeTitlePresenter2(this@StOrderThemeFragmentMain, binding)
        observers.register(copyTradingHelper)
        manualTradingHelper = StrategyCountPresenter(this@StOrderThemeFragmentMain, binding)
        observers.register(manualTradingHelper)
    }

    /**
     * 配置ViewPager和Fragment
     * 设置TabLayout与ViewPager的连接关系
     */
    private fun setupViewPager() {
        // Pages and titles are passed as parallel lists. Child fragments go through
        // childFragmentManager, so they are scoped to this fragment.
        TabLayoutPagerBinder.bindPager(
            viewPager = binding.viewPager,
            pages = fragments,
            titles = tabTitles,
            fragmentManager = childFragmentManager,
            lifecycleOwner = this
        )
        // Builds the tab bar from the same titles and links it to the pager with a line indicator.
        TabLayoutPagerBinder.bindLayout(
            layout = binding.tabLayout,
            pager = binding.viewPager,
            tabs = tabTitles,
            indicatorType = IndicatorType.LINE_INDICATOR
        )
        AccountInfoFormatter.configureViewPager(binding.viewPager)
        // 处理待切换的Tab
        if (pendingTabIndex != -1) {
            // Applies a deferred manual-trading request without animation, then resets the index
            // to -1 so a later setup does not apply it again.
            binding.viewPager.setCurrentItem(pendingTabIndex, false)
            pendingTabIndex = -1
        }
    }

    /**
     * 跳转到跟单Tab
     */
    private fun selectCopyTradingTab() {
        // Finds the position by its localized title rather than a fixed index; with the titles
        // from initParam this gives 0. This switch is animated, unlike the manual-trading one.
        val position = tabTitles.indexOf(getString(R.string.copy_trading))
        binding.viewPager.setCurrentItem(position)
    }

    /**
     * 跳转到手动交易Tab
     */
    private fun selectManualTradingTab() {
        // 记录要显示的Tab索引
        pendingTabIndex = tabTitles.indexOfFirst { it == context?.getString(R.string.manual_trading) }
        // 如果ViewPager已经初始化，立即切换
        if (binding.viewPager.adapter != null) {
            // With the titles from initParam the index is 1. If the adapter is still null,
            // setupViewPager applies it later. A null context makes the match fail and gives -1,
            // which setupViewPager treats as no pending switch.
            binding.viewPager.setCurrentItem(pendingTabIndex, false)
        }
    }

    //region EventBus
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onStickyEvent(event: StickyEvent) {
        // The four strategy tags select copy trading, the four order tags select manual trading,
        // and any other tag is ignored.
        when (event.tag) {
            "main_show_orders_item_strategy_pending_review",
            "main_show_orders_item_strategy_open",
            "main_show_orders_item_strategy_history",
            "main_show_orders_item_strategy_rejected" -> {
                //跟单
                binding.viewPager.post {
                    selectCopyTradingTab()
                }
            }
            "main_show_orders_item_history",
            "main_show_orders_item_open",
            "open_order",
            "main_show_orders_item_pending" -> {
                //手动交易
                binding.viewPager.post {
                    selectManualTradingTab()
                }
            }
        }
    }

    /**
     * 生命周期方法：销毁时取消EventBus注册
     */
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initParam, so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }
}
