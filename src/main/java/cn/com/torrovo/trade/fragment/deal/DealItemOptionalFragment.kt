/*
 * Shows a product list in a RecyclerView, keeping its rows in a view model shared with the parent
 * fragment. Reloads copy ShareDataManager.spareList into viewModel.dataList, sort it, and then
 * redraw either every row or only the rows flagged for refresh. The list fetch through prodListApi
 * runs once both onCreateView and onResume have set their view-model flags. Reloads are also
 * triggered by a lifecycle-bound event flow, EventBus string events, onHiddenChanged and the
 * AccountCallback hook. An empty list shows a no-data view and hides the footer, a non-empty list
 * does the reverse, and both offer a login-gated way to the symbol-management screen.
 */
package cn.com.torrovo.trade.fragment.deal

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.activity.ManageSymbolsActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountCallback
import unnamed.CardAdapter
import unnamed.CommentItem
import unnamed.ContextColorUtils
import unnamed.DealItemOptionalBinding
import unnamed.DealListAdapter
import org.greenrobot.eventbus.EventBus
import unnamed.EventBusHelper
import unnamed.ListUpdater
import unnamed.LoginGate
import unnamed.NoDataBinding
import unnamed.NoDataFooterBinding
import unnamed.ProductSortHelper
import unnamed.ShareDataManager
import unnamed.UserSession

class DealItemOptionalFragment : BaseMvvmBindingFragment<DealItemOptionalBinding>(), AccountCallback {

    /**
     * The owner is the parent fragment, so the data list and flags are shared with that fragment
     * and with any sibling using the same owner.
     */
    val viewModel by viewModels<DealItemViewModel>(ownerProducer = { requireParentFragment() })
    /**
     * Inflated on first use; initView attaches its root as the list footer and updateEmptyState
     * toggles its scrollView.
     */
    val footerBinding by lazy { NoDataFooterBinding.inflate(layoutInflater) }
    private val adapterHelper by lazy { CardAdapter(this) }
    private val loginChecker by lazy { LoginGate(this) }

    var adapter: CommentItem? = null
    private var listUpdater: ListUpdater? = null
    private var layoutManager: WrapContentLinearLayoutManager? = null

    /**
     * onCreateView sets one flag and onResume sets the other, so whichever runs second triggers
     * the fetch; clearing both means another fetch needs both set again.
     */
    private fun fetchListIfReady() {
        if (viewModel.isViewCreated && viewModel.isUIVisible) {
            viewModel.prodListApi()
            viewModel.isViewCreated = false
            viewModel.isUIVisible = false
        }
    }

    /**
     * Items are matched by identity (===), not equality. Flags on items missing from dataList are
     * still cleared. Example: if spareList items A and C are flagged and dataList is [C, B, A],
     * the result is [2, 0], in spareList order.
     */
    private fun collectRefreshedPositions(): List<Int> {
        val list = ArrayList<Int>()
        ShareDataManager.spareList.forEach { data ->
            if (data.refresh == true) {
                val position = viewModel.dataList.indexOfFirst { it === data }
                if (position >= 0) list.add(position)
                data.refresh = false
            }
        }
        return list
    }

    private fun setupRecyclerView() {
        // Keeps up to 20 recycled holders for view type 0.
        binding.recyclerView.recycledViewPool.setMaxRecycledViews(0, 20)
        binding.recyclerView.setHasFixedSize(true)
        layoutManager?.setRecycleChildrenOnDetach(true)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Runs after initView assigns the adapter, so the updater gets it; until then
        // refreshAdapter(false) does nothing.
        listUpdater = ListUpdater(binding.recyclerView, adapter)
        binding.recyclerView.setTag(R.id.fragment_host_tag, this::class.java.simpleName)
    }

    /**
     * true redraws every row; false redraws only the collected positions, which also resets those
     * items' refresh flags.
     */
    private fun refreshAdapter(state: Boolean) {
        if (state) {
            adapter?.notifyDataSetChanged()
        } else {
            listUpdater?.updatePositions(collectRefreshedPositions())
        }
    }

    private fun startFadeIn() {
        // The list fades from transparent to opaque over 350 ms each time initView runs.
        val animator = ObjectAnimator.ofFloat(binding.recyclerView, "alpha", 0f, 1f).apply {
            duration = 350
            interpolator = AccelerateInterpolator()
        }
        animator.start()
    }

    private fun attachLoginChecker() {
        adapterHelper.add(loginChecker)
    }

    /**
     * 重加载数据
     */
    fun reloadData(state:Boolean) {
        // The list is refilled in place because the adapter was built on this same list object, so
        // it sees the new contents without being replaced.
        viewModel.dataList.apply {
            clear()
            addAll(ShareDataManager.spareList)
            ProductSortHelper.sortList(viewModel.dataList, null)
        }
        refreshAdapter(state)
        // Emptiness is judged from spareList, the source of the copy.
        updateEmptyState(ShareDataManager.spareList.isEmpty())
    }

    fun updateNoDataView(isShowVisible: Boolean) {
        binding.noDataStub.apply {
            // The stub has a parent only before inflation, so the listener is attached only while
            // uninflated; setting it VISIBLE inflates it and fires the listener, and later
            // visibility changes reach the inflated view.
            if (parent != null) {
                setOnInflateListener { _, view ->
                    NoDataBinding.bind(view).apply {
                        scrollView.setBackgroundColor(ContextColorUtils.getAttrColor(requireContext(), R.attr.mainLayoutBg))
                        scrollView.setHintMessage(getString(R.string.no_symbols))
                        scrollView.setBottomBtnText(getString(R.string.add_symbol))
                        scrollView.setBottomBtnViewClickListener {
                            // Without login the login screen opens; with no product groups nothing
                            // happens. If requestPermission returns true, the click stops here and
                            // the screen opens only when its lambda runs; otherwise the screen
                            // opens directly.
                            if (!UserSession.isLogin()) {
                                openActivity(LoginActivity::class.java)
                                return@setBottomBtnViewClickListener
                            }
                            if (ShareDataManager.shareProductGroups.isEmpty()) return@setBottomBtnViewClickListener
                            if (loginChecker.requestPermission {
                                    openActivity(ManageSymbolsActivity::class.java)
                                }
                            ) {
                                return@setBottomBtnViewClickListener
                            }
                            openActivity(ManageSymbolsActivity::class.java)
                        }
                    }
                }
            }
            visibility = if (isShowVisible) View.VISIBLE else View.GONE
        }
    }
    /**
     * true shows the no-data view and hides the footer; false does the reverse.
     */
    fun updateEmptyState(isControlShowNoDataScroll: Boolean) {
        updateNoDataView(isControlShowNoDataScroll)
        footerBinding.scrollView.visibility = if (!isControlShowNoDataScroll) View.VISIBLE else View.GONE
    }

    override fun createObserver() {
        super.createObserver()
        lifecycleScope.launch {
            // Events are collected only while RESUMED, and collectLatest cancels a handler still
            // running when a newer event arrives.
            viewModel.eventFlow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collectLatest { event ->
                val dataEvent = event as? DataEvent ?: return@collectLatest
                when (dataEvent.tag) {
                    "event_tag_refresh_optional_adapter" -> {
                        // A Boolean true gives a full redraw; false, null or any other type gives
                        // a partial one.
                        reloadData((dataEvent.data as? Boolean) == true)
                    }
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()

        // Uses the same gating as the no-data button; the analytics call runs only on the
        // direct-open path.
        footerBinding.scrollView.setOnClickListener {
            if (!UserSession.isLogin()) {
                openActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            if (ShareDataManager.shareProductGroups.isEmpty()) {
                return@setOnClickListener
            }
            if (loginChecker.requestPermission {
                    openActivity(ManageSymbolsActivity::class.java)
                }
            ) {
                return@setOnClickListener
            }

            openActivity(ManageSymbolsActivity::class.java)
            // 神策
            viewModel.sensorsTradesProductClick("", 0, "Add Symbol")
        }
        adapter?.setOnItemClickListener(object :DealListAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                // An out-of-range position falls back to a new ShareProductData, so the chart
                // screen still opens with that object's symbol.
                val item = viewModel.dataList.getOrElse(position) { ShareProductData() }
                val symbol = item.symbol
                val bundle = Bundle()
                bundle.putString("param_product_name",symbol)
                openActivity(KLineActivity::class.java,bundle)
                viewModel.sensorsTradesProductClick(symbol, position, "")
            }
        })
    }

    override fun initParam(arguments: Bundle?) {
        super.initParam(arguments)
        // EventBus throws when an object registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    override fun initView() {
        val tabType = SpManager.getViewMode()

        // Created before setupRecyclerView, which calls setRecycleChildrenOnDetach on it.
        layoutManager = WrapContentLinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        adapter = CommentItem(requireContext(),viewModel.dataList,tabType)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setFooterView(footerBinding.root)
        attachLoginChecker()
        updateEmptyState(ShareDataManager.spareList.isEmpty())
        setupRecyclerView()
        startFadeIn()
    }

    override fun onCallback() {
        // Account changes redraw only the flagged rows.
        refreshAdapter(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The flag is set before the view exists, so a fetch can start before super returns.
        viewModel.isViewCreated = true
        fetchListIfReady()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible again after being hidden forces a full reload.
        if (!hidden) {
            reloadData(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onMsgEvent(msgEvent: String) {
        when (msgEvent) {
            "trade_sort_change_up",
            "trade_sort_change_down" -> {
                // Sorting is skipped with no adapter or an empty list; the redraw runs in the sort
                // callback.
                if (adapter == null || viewModel.dataList.isEmpty()) return
                ProductSortHelper.sortList(viewModel.dataList, msgEvent) {
                    adapter?.notifyDataSetChanged()
                }
            }
            "trade_sort_change_none" -> {
                if (adapter == null || viewModel.dataList.isEmpty()) return
                // Restores spareList order without sorting.
                viewModel.dataList.apply {
                    clear()
                    addAll(ShareDataManager.spareList)
                }
                adapter?.notifyDataSetChanged()
            }
            "data_success_goods",
            "login_error_change_of_group" -> {
                // requestNum is reset to 1 before the fetch.
                viewModel.requestNum  = 1
                viewModel.prodListApi()
            }
            "application_start" ->{
                refreshAdapter(true)
            }
            "trade_switch_mode_buysell",
            "trade_switch_mode_classic" -> {
                // The adapter takes the view mode stored in SpManager.
                adapter?.setTabType(SpManager.getViewMode())
            }
        }
    }

    override fun onPause() {
        super.onPause()
        EventBusHelper.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        viewModel.isUIVisible = true
        fetchListIfReady()
        reloadData(true)
        // Unregistering first leaves one registration after each resume; onPause removes it.
        EventBusHelper.getInstance().unregister(this)
        EventBusHelper.getInstance().register(this)
        updateEmptyState(ShareDataManager.spareList.isEmpty())
    }
}
