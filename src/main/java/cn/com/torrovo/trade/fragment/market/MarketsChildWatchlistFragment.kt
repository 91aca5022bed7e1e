/*
 * Shows the watchlist page of the markets screen in one of three states: grouped watchlist tabs in
 * a ViewPager2 (an "All" tab plus one tab per collect group), a list of recommended products, or
 * an empty view. Products are requested through the view model, whose eventFlow is collected in
 * createObserver and drives refreshTabs or the recommend and empty views. EventBus messages
 * (DataEvent objects and plain strings) from other screens trigger reloads, sort-icon changes, tab
 * switches and collect changes. The needsReload flag is the shared switch that makes refreshTabs
 * rebuild every tab fragment and rebind the pager. The fragment registers with EventBus in
 * initParam and unregisters in onDestroy, or earlier on logout or account switch.
 */
package cn.com.torrovo.trade.fragment.market

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.trade.activity.ManageSymbolsActivity
import cn.com.torrovo.trade.viewmodel.MarketsWatchlistViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CardAdapter
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentMarketsChildWatchlistBinding
import unnamed.IndicatorType
import unnamed.LocaleHelper
import unnamed.LoginGate
import unnamed.LayoutNoDataScrollBinding
import unnamed.OptionalProductHelper
import unnamed.ProductSortHelper
import unnamed.DimensionUtils
import unnamed.ShareDataManager
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.bindIndicator
import unnamed.bindPager
import unnamed.getThemeColor
import unnamed.ifNull
import unnamed.ContextColorUtils
import unnamed.clickNoRepeat as setThrottledClickListener

/**
 * 行情-自选
 */
class MarketsChildWatchlistFragment : BaseMvvmFragment<FragmentMarketsChildWatchlistBinding, MarketsWatchlistViewModel>() {

    /**
     * Parallel to tabFragments: the title at index i belongs to the fragment at index i, and index
     * 0 is always the "All" tab.
     */
    val tabTitles = mutableListOf<String>()
    var tabFragments = mutableListOf<Fragment>()
    /**
     * Starts true so that the first refreshTabs call binds the pager and the indicator.
     */
    private var needsReload: Boolean = true

    /**
     * Created on first use in initView, where it is attached to loginHelper.
     */
    private val addHelper by lazy { CardAdapter(this) }
    private val loginHelper by lazy { LoginGate(this) }
    /**
     * Registered in initView and unregistered in onDestroy, so page swipes are reported only while
     * the view exists.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.sensorsMarketsFilterClick()
        }
    }

    override fun initListener() {
        // Clicks within 500 ms of the previous one are ignored. The sort callback passes the new
        // mode to the header icon.
        binding.layoutTitle.tvRose.setThrottledClickListener(500L) {
            ProductSortHelper.sortWatchlistByPrice { mode -> updateSortIcon(mode) }
        }
        binding.ivTabMore.setOnClickListener {
            // Guards the scroll target, which would be -1 with no tabs.
            if (tabTitles.isEmpty()) {
                return@setOnClickListener
            }
            binding.tabLayout._scrollToTarget(tabTitles.size - 1, true)
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * A failed goods load shows the no-data layout before the login check, so logged-out users
     * still see it. Non-live accounts use prodListApi and live accounts use accountProductMyApi.
     * Both pass on the success flag.
     */
    private fun requestProducts(isGoodsSuccess: Boolean) {
        if (!isGoodsSuccess) {
            showNoDataView()
        }
        if (!UserSession.isLogin()) {
            return
        }
        if (!UserSession.isLiveAccount()) {
            viewModel.prodListApi(isGoodsSuccess)
        } else {
            viewModel.accountProductMyApi(isGoodsSuccess)
        }
    }

    /**
     * Rebuilds the tabs from viewModel.collectGroup only when needed. With no spare products it
     * shows recommendations instead. Otherwise it compares the expected titles with the current
     * ones; for example, current ["All","Forex"] against groups Forex and Metals gives
     * ["All","Forex","Metals"], which differs and forces a rebuild.
     */
    private fun refreshTabs(isGoodsSuccess: Boolean) {
        if (ShareDataManager.getSpareList().isEmpty()) {
            hideNoDataView()
            showRecommendList()
            return
        }
        hideRecommendView()
        showWatchlistContent()
        hideNoDataView()
        val newTabTitles = mutableListOf<String>()
        newTabTitles.add(getString(R.string.all))
        for ((key, _) in viewModel.collectGroup) {
            newTabTitles.add(ShareDataManager.getCategoryName(requireContext(), key.ifNull()))
        }
        // 检查两个列表是否相同，如果不同才更新视图
        if (newTabTitles != tabTitles || needsReload) {
            // Set so that the pager and indicator are rebound further down after the lists were
            // cleared.
            needsReload = true
            tabFragments.clear()
            tabTitles.clear()
            binding.tabLayout.removeAllViews()
        }
        // The "All" fragment always goes in first, so group tabs start at index 1.
        if (tabFragments.isEmpty()) {
            tabFragments.add(WatchlistAllItemFragment())
            tabTitles.add(getString(R.string.all))
        }
        // A size of 1 or less means that only "All" exists, so group tabs are added once per
        // rebuild and never duplicated.
        if (tabFragments.size <= 1) {
            for ((key, _) in viewModel.collectGroup) {
                val fragment = WatchlistItemFragment.newInstance(key)
                tabFragments.add(fragment)
                tabTitles.add(ShareDataManager.getCategoryName(requireContext(), key.ifNull()))
            }
        }

        if (needsReload) {
            binding.viewPager.bindPager(
                tabFragments,
                tabTitles,
                childFragmentManager,
                this,
            )
            binding.tabLayout.bindIndicator(
                binding.viewPager,
                tabTitles,
                IndicatorType.LINE_INDICATOR,
            )
            // Runs after binding so the arrow reflects the new tab count.
            scheduleScrollArrowUpdate()
        }
        // Cleared so later calls with unchanged titles keep the existing fragments.
        needsReload = false
        if (isGoodsSuccess) {
            EventBus.getDefault().post("market_watchlist_goods_success")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: DataEvent) {
        // Handles DataEvent messages posted by other screens.
        when(event.tag) {
            // 手动排序监听
            "trade_sort_change_hand" -> {
                (event.data as Pair<*, *>).let {
                    // Pairs whose first element is not the watchlist title belong to another
                    // market page and are ignored.
                    if (it.first != getString(R.string.watchlist)) {
                        return
                    }
                    val mode = it.second as Int

                    updateSortIcon(mode)
                    // Uses the same mode values as updateSortIcon (0 none, 1 down, 2 up). Any
                    // other mode updates the icon but posts nothing.
                    when (mode) {
                        0 -> EventBus.getDefault().post("trade_sort_change_none_watchlist")
                        1 -> EventBus.getDefault().post("trade_sort_change_down_watchlist")
                        2 -> EventBus.getDefault().post("trade_sort_change_up_watchlist")
                    }
                }
            }
            // 监听产品收藏状态改变
            "market_collect_symbol_change" -> handleCollectChange(event)
            // 添加到自选成功后，切换UI
            "optional_product_list_add_success" -> {
                showWatchlistContent()
                // The toast appears only while this page is resumed and visible.
                if (isResumed() && !isHidden) ToastUtils.show(getString(R.string.added_to_watchlist))
            }
            "login_error_of_token" -> needsReload = true
            // 切换指定tab
            "trade_market_change_index" -> {
                (event.data as Pair<*, *>).let {
                    if (it.first != getString(R.string.watchlist)) return
                    val index = it.second as Int

                    // Indexes past the last tab are dropped; for example, with 3 titles, index 3
                    // fails because 2 < 3.
                    if (tabTitles.size - 1 < index) {
                        return
                    }
                    // Posted so that the selection runs after any pending tab layout.
                    binding.tabLayout.post { binding.tabLayout.setCurrentItem(index, fromUser = true) }
                }
            }
            "watchlist_add_or_remove_loading" -> {
                (event.data as? Boolean)?.let {
                    // A visible page shows or hides the loader. A hidden page only ever hides it,
                    // so a dialog opened earlier is still closed.
                    if (isResumed() && !isHidden) {
                        if (it) {
                            showLoadDialog()
                        } else {
                            hideLoadDialog()
                        }
                    } else {
                        if (!it) {
                            hideLoadDialog()
                        }
                    }
                }
            }
        }
    }

    /** 处理收藏改变 */
    private fun handleCollectChange(event: DataEvent) {
        // Once the spare list is empty, all tabs are cleared, the no-data layout is shown and
        // products are requested again.
        if (ShareDataManager.getSpareList().isEmpty()) {
            reloadTabs()
            showNoDataView()
            reloadGoods()
            return
        }
        (event.data as? Pair<*, *>)?.let {
            val type = it.first as? String
            val list = it.second as? ArrayList<*>
            // An empty or missing list ends handling without posting
            // "watchlist_data_add_or_remove".
            if (list.isNullOrEmpty()) {
                return
            }
            // "sort" and "insert" both regroup in the view model and refresh the tabs. "insert"
            // also switches from the empty or recommend state to the watchlist content.
            if (type == "sort") {
                viewModel.handelCollectSymbolListMapGroup()
                refreshTabs(false)
            }else if (type == "insert") {
                viewModel.handelCollectSymbolListMapGroup()
                refreshTabs(false)
                showWatchlistContent()
                hideRecommendView()
            } else {
                // Any other type is treated as removal. Each product is taken out of its group,
                // using key "" when groupTitle is null. When a group becomes empty, tab 0 is
                // selected and the loop stops, and the regrouping and refresh below then run.
                for (item in list) {
                    if (item !is ShareProductData) {
                        continue
                    }
                    viewModel.collectGroup[item.groupTitle ?: ""]?.remove(item)

                    val value = viewModel.collectGroup[item.groupTitle ?: ""]
                    if (value != null && value.isEmpty()) {
                        binding.tabLayout.setCurrentItem(0)
                        break
                    }
                }
                viewModel.handelCollectSymbolListMapGroup()
                refreshTabs(false)
            }
            // Posted after each of the three paths, but not after the early returns.
            EventBus.getDefault().post("watchlist_data_add_or_remove")
        }
    }

    /**
     * scheduleScrollArrowUpdate returns early unless the fragment is resumed, so the arrow is
     * checked again here.
     */
    override fun onResume() {
        super.onResume()
        binding.tabLayout.requestLayout()
        scheduleScrollArrowUpdate()
    }

    override fun createObserver() {
        super.createObserver()
        // collectLatest would cancel an unfinished handler when a newer event arrives; the
        // handlers here finish without suspending.
        lifecycleScope.launch {
            viewModel.eventFlow.collectLatest { event ->
                val dataEvent = event as? DataEvent ?: return@collectLatest
                when(dataEvent.tag){
                    "event_tag_refresh_optional_adapter" -> {
                        // Missing or non-Boolean data counts as a failed goods load.
                        val isGoodsSuccess = dataEvent.data as? Boolean ?: false
                        // Without product groups the event changes nothing on screen.
                        if (ShareDataManager.getShareProductGroups().isEmpty()) return@collectLatest
                        refreshTabs(isGoodsSuccess)
                        // Each of the three branches posts the same completion message once the
                        // view state is set.
                        EventBus.getDefault().post("watchlist_data_goods_success")
                    }
                    "event_tag_optional_recommend" -> {
                        if (ShareDataManager.getShareProductGroups().isEmpty()) return@collectLatest
                        hideNoDataView()
                        showRecommendList()
                        EventBus.getDefault().post("watchlist_data_goods_success")
                    }
                    "optional_no_data" -> {
                        hideNoDataView()
                        showEmptyView()
                        EventBus.getDefault().post("watchlist_data_goods_success")
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onMsgEvent(tag: String) {
        // Handles plain string messages on the main thread.
        when (tag) {
            "data_success_goods" -> {
                reloadGoods()
            }

            "after_logout_reset",
            "switch_account" -> {
                // After unregistering, this fragment receives no more events until initParam
                // registers it again. needsReload makes the next refreshTabs rebuild from scratch.
                needsReload = true
                EventBus.getDefault().unregister(this)
            }

            "trade_switch_mode_classic" -> {
                // Classic mode shows only the price column, the same as trade switch mode 0 in
                // initView.
                binding.layoutTitle.tvSell.setVisibility(View.GONE)
                binding.layoutTitle.tvBuy.setVisibility(View.GONE)
                binding.layoutTitle.tvPrice.setVisibility(View.VISIBLE)
            }
            "login_error_change_of_group" -> {
                needsReload = true
            }

            "trade_switch_mode_buysell" -> {
                binding.layoutTitle.tvSell.setVisibility(View.VISIBLE)
                binding.layoutTitle.tvBuy.setVisibility(View.VISIBLE)
                binding.layoutTitle.tvPrice.setVisibility(View.GONE)
            }
        }
    }


    /** 重新请求接口 */
    private fun reloadGoods() {
        // Resets the view model's request counter to 1 and requests with the success flag true, so
        // the no-data layout is not shown.
        viewModel.requestNum = 1
        requestProducts(true)
    }

    /** 重置tabs */
    private fun reloadTabs() {
        // Binds empty lists, which leaves the pager with no pages until refreshTabs rebuilds them.
        viewModel.collectGroup.clear()
        tabFragments.clear()
        tabTitles.clear()
        binding.tabLayout.removeAllViews()
        binding.viewPager.bindPager(
            tabFragments,
            tabTitles,
            childFragmentManager,
            this
        )
        binding.tabLayout.bindIndicator(
            binding.viewPager,
            tabTitles,
            IndicatorType.LINE_INDICATOR
        )
    }

    /** 显示空页面以及按钮 - 按钮跳转登录或管理自选产品 */
    private fun showEmptyView() {
        // A ViewStub has a parent only before it is inflated, so the inflate listener is attached
        // just once. Setting it VISIBLE inflates the stub the first time and afterwards changes
        // the inflated view.
        if (binding.emptyViewStub.getParent() != null) {
            binding.emptyViewStub.setOnInflateListener(object : ViewStub.OnInflateListener {
                override fun onInflate(stub: ViewStub, inflated: View) {
                    LayoutNoDataScrollBinding.bind(inflated).let { plBinding ->
                        plBinding.noDataScrollView.setBackgroundColor(requireContext().getThemeColor(R.attr.mainLayoutBg))
                        plBinding.noDataScrollView.setHintMessage(getString(R.string.no_symbols))
                        // Logged-out users go to login. Without product groups nothing happens. If
                        // requestPermission returns true, the lambda is left to it; otherwise the
                        // manage screen opens at once.
                        plBinding.noDataScrollView.setBottomBtnViewClickListener {
                            if (!UserSession.isLogin()) {
                                openActivity(LoginActivity::class.java)
                                return@setBottomBtnViewClickListener
                            }
                            if (ShareDataManager.getShareProductGroups().isEmpty()) {
                                return@setBottomBtnViewClickListener
                            }
                            if (loginHelper.requestPermission {
                                    openActivity(ManageSymbolsActivity::class.java)
                                }) return@setBottomBtnViewClickListener
                            openActivity(ManageSymbolsActivity::class.java)
                        }
                    }
                }
            })
        }
        binding.emptyViewStub.visibility = View.VISIBLE
    }

    /** 显示推荐页面 */
    private fun showRecommendList() {
        // An empty recommendation list falls back to the empty view.
        if (viewModel.recommendList.isEmpty()) {
            showEmptyView()
            return
        }
        // Hides the empty stub so that it does not overlap the recommend list.
        hideRecommendView()
        binding.recommendView.setVisibility(View.VISIBLE)
        binding.watchlistContent.setVisibility(View.GONE)
        val recommendProducts = ArrayList<ShareProductData>()
        // Null entries are dropped before the list is handed to the view.
        recommendProducts.addAll(viewModel.recommendList.filterNotNull())
        binding.recommendView.setData(recommendProducts, true)
        binding.recommendView.setAddButtonListener { it ->
            if (it.isEmpty()) return@setAddButtonListener
            if (!UserSession.isLogin()) {
                openActivity(LoginActivity::class.java)
                return@setAddButtonListener
            }
            if (ShareDataManager.getShareProductGroups().isEmpty()) {
                return@setAddButtonListener
            }
            if (loginHelper.requestPermission {
                    addToWatchlist(it)
                }) return@setAddButtonListener
            addToWatchlist(it)
        }
    }

    /** 将推荐产品加入自选 */
    private fun addToWatchlist(list: ArrayList<ShareProductData>) {
        // Passes a new list holding the same products to updateProducts.
        val products = ArrayList<ShareProductData>()
        products.addAll(list)
        OptionalProductHelper.updateProducts(1, products)
        viewModel.sensorsWatchlistAddClickClick(list)
    }

    /** 隐藏空页面 */
    private fun hideRecommendView() {
        // Hides the empty-view stub, or the view it inflated. recommendView is left as it is.
        binding.emptyViewStub.setVisibility(View.GONE)
    }

    private fun hideNoDataView() {
        binding.noDataLayout.setVisibility(View.GONE)
    }

    /** 更新排序图标 */
    private fun updateSortIcon(index: Int? = null) {
        // With no argument, the stored watchlist sort type is used. Unknown modes show the
        // unsorted icon.
        val mode = index ?: SpManager.getWatchlistSortType()
        val imgResId = when (mode) {
            0 -> R.attr.imgNotSort
            2 -> R.attr.imgUpSort
            1 -> R.attr.imgDownSort
            else -> R.attr.imgNotSort
        }
        // The theme attribute is resolved to a drawable resource first, so the icon follows the
        // current theme.
        val drawable =
            ContextCompat.getDrawable(
                requireContext(),
                ContextColorUtils.getAttrResId(requireContext(), imgResId)
            )
        // In Arabic the icon sits at the left of the text; otherwise it sits at the right.
        binding.layoutTitle.tvRose.setCompoundDrawablesWithIntrinsicBounds(
            if (LocaleHelper.isArabic()) drawable else null,
            null,
            if (LocaleHelper.isArabic()) null else drawable,
            null
        )
    }

    private fun showNoDataView() {
        binding.noDataLayout.setVisibility(View.VISIBLE)
    }


    /**
     * When spare products are already loaded, the tabs are built from them without a request.
     * Otherwise a request is made with the flag false, which first shows the no-data layout.
     */
    override fun initData() {
        if (ShareDataManager.getSpareList().isNotEmpty()) {
            viewModel.handelCollectSymbolListMapGroup()
            refreshTabs(false)
        } else {
            requestProducts(false)
        }
    }

    /** 根据最后一个 tab 的位置更新滚动箭头可见性 */
    private fun scheduleScrollArrowUpdate() {
        // Posted so that the tab positions are measured after layout. For example, a last tab
        // ending at 1200 px on a 1080 px screen shows the arrow. In Arabic the arrow shows when
        // the last tab starts left of 0. A missing child counts as 0, which hides the arrow.
        if (!tabTitles.isNotEmpty() || !isResumed) return
        binding.tabLayout.post {
            val lastTab = binding.tabLayout.getChildAt(tabTitles.size - 1)
            if (LocaleHelper.isArabic()) {
                if ((lastTab?.left ?: 0) < 0) {
                    binding.layoutTabMore.visibility = View.VISIBLE
                } else {
                    binding.layoutTabMore.visibility = View.GONE
                }
            } else if ((lastTab?.right ?: 0) > DimensionUtils.getScreenWidth()) {
                binding.layoutTabMore.visibility = View.VISIBLE
            } else {
                binding.layoutTabMore.visibility = View.GONE
            }
        }
    }

    /** 显示 watchlist 相关 UI */
    private fun showWatchlistContent() {
        binding.recommendView.setVisibility(View.GONE)
        binding.watchlistContent.setVisibility(View.VISIBLE)
    }

    override fun initView() {
        binding.layoutTitle.tvRose.text =
            getString(R.string.chg)

        updateSortIcon()
        // The arrow is mirrored for right-to-left layout.
        if (LocaleHelper.isArabic()) {
            binding.ivArrow.scaleX = -1f
        }

        // 当前交易模式
        when (SpManager.getTradeSwitchMode()) {
            // Mode 0 shows only the price column and mode 1 shows buy and sell. Any other value
            // leaves the layout defaults.
            0 -> {
                binding.layoutTitle.tvSell.setVisibility(View.GONE)
                binding.layoutTitle.tvBuy.setVisibility(View.GONE)
                binding.layoutTitle.tvPrice.setVisibility(View.VISIBLE)
            }

            1 -> {
                binding.layoutTitle.tvSell.setVisibility(View.VISIBLE)
                binding.layoutTitle.tvBuy.setVisibility(View.VISIBLE)
                binding.layoutTitle.tvPrice.setVisibility(View.GONE)
            }
        }

        addHelper.attach(loginHelper)
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters here as well, because logout or account switch may not have happened.
        EventBus.getDefault().unregister(this)
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

}
