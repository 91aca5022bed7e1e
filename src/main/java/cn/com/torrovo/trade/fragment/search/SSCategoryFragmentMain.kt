/*
 * Shows symbols grouped by category, with one tab and one SSCategorySymbolListFragment page for
 * each category. On every resume and on one EventBus message, categoryViewModel reloads its data.
 * Its categoryMap flow then rebuilds the titles, the pages and the tab binding. Sort mode, search
 * visibility and the scroll flag live in the shared, optional symbolSearchViewModel, and every use
 * of it tolerates null. categoryViewModel must be created in onCreate before any observer, resume
 * or event touches it.
 */
package cn.com.torrovo.trade.fragment.search

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.trade.bean.SymbolItemBean
import cn.com.torrovo.trade.viewmodel.SSCategoryViewModel
import cn.com.torrovo.trade.viewmodel.SymbolSearchDialogViewModel

import java.lang.ref.WeakReference

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CardAdapter
import unnamed.ContextColorUtils
import unnamed.IndicatorType
import unnamed.LayoutState
import unnamed.LocaleHelper
import unnamed.SortDialog
import unnamed.TabLayoutPagerBinder
import unnamed.addPageScrollListener
import unnamed.ViewBindingSortCategory
import unnamed.WatchlistRefreshHandler
import unnamed.setOnDebouncedClickListener

open class SSCategoryFragmentMain : BaseMvvmBindingFragment<ViewBindingSortCategory>(){
    private val pagerAdapter by lazy { CardAdapter(this) }
    /**
     * When this is null, the placeholder stays visible, clicks do nothing and the sort mode reads
     * as 0.
     */
    var symbolSearchViewModel: SymbolSearchDialogViewModel? = null

    /**
     * 品种分类展示区域的VM
     */
    lateinit var categoryViewModel: SSCategoryViewModel

    /**
     * Parallel to categoryFragments: index i holds the title of page i.
     */
    val categoryTitles = mutableListOf<String>()
    val categoryFragments = mutableListOf<SSCategorySymbolListFragment>()

    /**
     * 已添加滑动监听的ViewPager
     */
    private var scrollListenerPager: WeakReference<Any>? = null

    /**
     * 更新排序图标
     */
    fun updateSortIcon(sortMode: Int) {
        // For example, 1 gives the down icon, 2 the up icon, and 0 or any other value the unsorted
        // icon.
        val iconAttr = when (sortMode) {
            1 -> R.attr.imgDownSort
            2 -> R.attr.imgUpSort
            else -> R.attr.imgNotSort
        }
        val icon = ContextCompat.getDrawable(requireActivity(), ContextColorUtils.getAttrResId(requireActivity(), iconAttr))
        // The icon is put on the left in Arabic and on the right otherwise.
        if (LocaleHelper.isArabic()) {
            binding.tvPriceRose.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        } else {
            binding.tvPriceRose.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
        }
    }

    fun setupCategoryPages(categoryMap: LinkedHashMap<String, Collection<SymbolItemBean>>) {
        // Both lists are rebuilt from scratch on each emission, so stale categories disappear.
        categoryTitles.clear()
        categoryFragments.clear()

        // The map's insertion order sets the tab order.
        categoryMap.forEach { (category, symbols) ->
            categoryTitles.add(category)

            val fragment = SSCategorySymbolListFragment.newInstance(category)
            // Each page gets the shared search ViewModel, so it can read the sort state and report
            // scrolling.
            fragment.setSearchViewModel(symbolSearchViewModel)
            fragment.replaceSymbols(symbols.toList())
            categoryFragments.add(fragment)
        }

        TabLayoutPagerBinder.bindPager(
            binding.mViewPager,
            categoryFragments,
            categoryTitles,
            childFragmentManager,
            requireActivity()
        )
        // The identity check adds the listener once per ViewPager instance. A recreated view gets
        // a new one, and repeat emissions don't stack listeners.
        if (scrollListenerPager?.get() !== binding.mViewPager) {
            binding.mViewPager.addPageScrollListener { isSliding ->
                // 滑动分类列表时该项为true
                symbolSearchViewModel?.isCategoryPagerScrolling = isSliding
            }
            scrollListenerPager = WeakReference(binding.mViewPager)
        }
        TabLayoutPagerBinder.bindTabLayout(
            binding.mTabLayout,
            binding.mViewPager,
            categoryTitles,
            IndicatorType.LINE_INDICATOR
        )
    }

    override fun createObserver() {
        lifecycleScope.launch {
            // Collection is paused below STARTED, so pages are only rebuilt while the fragment is
            // visible.
            categoryViewModel.categoryMap
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { categoryMap ->
                    setupCategoryPages(categoryMap)
                }
        }
    }

    override fun initView() {
        // Only an explicit false hides the box; a null ViewModel leaves it shown.
        binding.tvSearchPlaceHolder.visibility = if (symbolSearchViewModel?.showSearch == false) View.GONE else View.VISIBLE
        binding.tvSearchPlaceHolder.setOnClickListener {
            symbolSearchViewModel?.setDialogUiState(LayoutState.SearchLayout)
        }
        setupViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This guard stops a second register call from throwing if onCreate runs again on this
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // categoryViewModel is lateinit, so it has to be assigned here before createObserver,
        // onResume or onMsgEvent read it.
        categoryViewModel = ViewModelProvider(this)[SSCategoryViewModel::class.java]
        categoryViewModel.setContext(requireActivity())
        registerPageListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding or showing a fragment doesn't change its children's lifecycle, so pause and
        // resume are forwarded to them by hand.
        childFragmentManager.fragments.forEach {
            if (hidden) {
                it.onPause()
            } else {
                it.onResume()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(messageStr: String) {
        when (messageStr) {
            "change_product_optional_product_list_update" -> {
                // A watchlist update triggers a reload, which rebuilds the pages through
                // categoryMap.
                categoryViewModel.getCategoryData()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The reload runs on every resume, so the tabs reflect the latest data each time the page
        // returns.
        categoryViewModel.getCategoryData()
    }
    fun setupViews() {
        // 设置价格涨跌文本
        binding.tvPriceRose.text = requireActivity().getString(R.string.last_price_change)

        // 设置点击事件
        binding.tvPriceRose.setOnDebouncedClickListener(500) {
            // The dialog opens with the current mode, or 0 if there is no ViewModel. On selection
            // the mode is stored, the icon updated and the list re-sorted, in that order.
            SortDialog.show(symbolSearchViewModel?.sortModeCategorySymbolList ?: 0) { newMode ->
                symbolSearchViewModel?.sortModeCategorySymbolList = newMode
                updateSortIcon(newMode)
                symbolSearchViewModel?.sortCategorySymbolList(newMode)
            }
        }

        // 初始化排序图标
        updateSortIcon(symbolSearchViewModel?.sortModeCategorySymbolList ?: 0)
    }
    companion object {
        fun newInstance(): SSCategoryFragment {
            // This returns the subclass, so both factories yield the styled SSCategoryFragment.
            return  SSCategoryFragment()
        }
    }
    /**
     * 注册页面监听
     */
    private fun registerPageListener() {
        // The adapter holds a WatchlistRefreshHandler bound to this fragment.
        pagerAdapter.add(WatchlistRefreshHandler(this))
    }
}
