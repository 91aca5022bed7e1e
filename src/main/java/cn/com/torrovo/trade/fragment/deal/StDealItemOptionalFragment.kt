/*
 * Shows the user's watchlist in a RecyclerView, using a view model shared with the parent
 * fragment. The rows come from ShareDataManager.getSpareList(); they are copied into
 * viewModel.dataList, sorted by ProductSortHelper and drawn by a CommentItem adapter, with an
 * add-symbol footer or a ViewStub empty state. A server reload through accountProductMyApi runs
 * only after both the view-created flag and the visible flag are set, and it then clears both.
 * Further changes arrive as EventBus string tags and as DataEvents on the view model's eventFlow,
 * and each one ends in a full or partial adapter refresh.
 */
package cn.com.torrovo.trade.fragment.deal

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.activity.ManageSymbolsActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountCallback
import unnamed.CardAdapter
import unnamed.CommentItem
import unnamed.ContextColorUtils
import unnamed.DealListAdapter
import unnamed.DragHelper
import unnamed.EventBusHelper
import unnamed.FooterOptionalBinding
import unnamed.LoginGate
import unnamed.LayoutNoDataScrollBinding
import unnamed.ProductSortHelper
import unnamed.ShareDataManager
import unnamed.StDealItemOptionalBinding

//自选数据
class StDealItemOptionalFragment : BaseMvvmBindingFragment<StDealItemOptionalBinding>(), AccountCallback {

    /**
     * Scoped to the parent fragment, so dataList, the two flags and requestNum live with the
     * parent and are shared by anything else scoped to it; requireParentFragment throws if there
     * is no parent.
     */
    private val viewModel by viewModels<DealItemViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * Inflated once and reused: initView attaches it as the list footer, updateEmptyState toggles
     * its add button and initListener sets its click.
     */
    private val optionalFooterView by lazy {
        FooterOptionalBinding.inflate(layoutInflater)
    }

    private val cardAdapter: CardAdapter by lazy {
        CardAdapter(this)
    }

    /**
     * One gate is used by both add-symbol entry points and is also handed to cardAdapter in
     * initView.
     */
    private val loginHelper: LoginGate by lazy { LoginGate(this) }

    //数据更新维护
    private fun manageDataRefresh() {
        // 视图已创建且可见时才请求
        if (viewModel.isViewCreated && viewModel.isUIVisible) {
            // Both flags are cleared so the request runs once per pairing. For example,
            // onCreateView sets the created flag and the next onResume sets the visible flag and
            // fires the call; a later resume without a new view finds the created flag false and
            // skips it.
            viewModel.accountProductMyApi()
            viewModel.isViewCreated = false
            viewModel.isUIVisible = false
        }
    }

    /**
     * Null until initView runs, which is why the event handlers check it or use safe calls.
     */
    var adapter: CommentItem? = null
    var layoutManager: WrapContentLinearLayoutManager? = null
    private var dragHelper: DragHelper? = null

    //更新数据
    private fun refreshOptionalAdapter(isNotify: Boolean) {
        // Replaces the contents of the same list object that initView passed to the adapter,
        // instead of assigning a new list.
        viewModel.dataList.clear()
        viewModel.dataList.addAll(ShareDataManager.getSpareList())
        //重新排序，和之前选中tag
        ProductSortHelper.sortList(viewModel.dataList, null)
        //刷新dragHelper
        refreshDragHelper(isNotify)
        //控制展示
        updateEmptyState(ShareDataManager.getSpareList().isEmpty())
    }

    // 处理空状态
    private fun updateEmptyState(isControlShowNoDataScroll: Boolean) {
        updateNoDataView(isControlShowNoDataScroll)
        // The footer's add button appears only when there are symbols; when the list is empty, the
        // empty-state view offers the same action instead.
        optionalFooterView.addSymbolView.visibility = if (!isControlShowNoDataScroll) View.VISIBLE else View.GONE
    }

    //刷新dragHelper
    private fun refreshDragHelper(isNotify: Boolean) {
        // True rebinds every row; false forwards only the rows marked with refresh.
        if (isNotify) {
            adapter?.notifyDataSetChanged()
        } else {
            // Partial refresh. Indices follow the order of the displayed list, and each flag is
            // cleared so an item is passed to dragHelper once per change.
            val refreshPositions = ArrayList<Int>()
            for ((index, shareProductData) in viewModel.dataList.withIndex()) {
                if (shareProductData.refresh) {
                    refreshPositions.add(index)
                    shareProductData.refresh = false
                }
            }
            // For example, if rows 0 and 3 carry the flag, [0, 3] is passed, and an empty list is
            // passed if none do. Before setupRecyclerView runs, dragHelper is null, so nothing is
            // forwarded but the flags are still cleared.
            dragHelper?.setRefreshPositions(refreshPositions)
        }
    }

    private fun setupRecyclerView() {
        // Keeps up to 20 spare views of view type 0.
        binding.recyclerView.recycledViewPool.setMaxRecycledViews(0, 20)
        binding.recyclerView.setHasFixedSize(true)
        // initView assigns layoutManager before calling this, so the safe call does take effect
        // there.
        layoutManager?.recycleChildrenOnDetach = true
        // 关闭默认动画
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Needs the adapter already created, so this must run after the adapter is assigned in
        // initView.
        this.dragHelper = DragHelper(binding.recyclerView, adapter)
    }

    private fun updateNoDataView(isShowVisible: Boolean) {
        // A non-null parent means the stub is not inflated yet, so the listener is attached only
        // then. It runs when the stub is first made VISIBLE; setting it to GONE does not inflate
        // it.
        if (binding.viewStub.parent != null) {
            binding.viewStub.setOnInflateListener { _, stubInflated ->
                val stubBinding = LayoutNoDataScrollBinding.bind(stubInflated)
                stubBinding.noDataScrollView.setBackgroundColor(
                    ContextColorUtils.getAttrColor(
                        requireContext(),
                        R.attr.mainLayoutBg
                    )
                )
                stubBinding.noDataScrollView.setHintMessage(getString(R.string.no_symbols))
                stubBinding.noDataScrollView.setBottomBtnText(getString(R.string.add_symbol))
                stubBinding.noDataScrollView.setBottomBtnViewClickListener {
                    // The tap is ignored while no product groups are loaded.
                    if (ShareDataManager.getInstance().shareProductGroups.isEmpty()) {
                        return@setBottomBtnViewClickListener
                    }
                    // When checkPermissionThen returns true, the direct start below is skipped;
                    // otherwise ManageSymbolsActivity opens at once.
                    if (loginHelper.checkPermissionThen {
                            startActivityInternal(ManageSymbolsActivity::class.java)
                        }){
                        return@setBottomBtnViewClickListener
                    }
                    startActivityInternal(ManageSymbolsActivity::class.java)
                }
            }
        }
        binding.viewStub.visibility = if (isShowVisible) View.VISIBLE else View.GONE
    }

    override fun onCallback() {
        // Account changes get only the partial, flag-driven refresh.
        refreshDragHelper(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before the view is built so that, together with the visible flag from onResume,
        // manageDataRefresh can trigger the reload.
        viewModel.isViewCreated = true
        manageDataRefresh()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the default EventBus registration made in initParam, so this subscription lasts
        // from init until destroy.
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Showing the fragment again always rebuilds the list from ShareDataManager and
            // rebinds every row.
            refreshOptionalAdapter(true)
        }
    }


    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so the helper only delivers events while the
        // fragment is resumed.
        EventBusHelper.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        viewModel.isUIVisible = true
        manageDataRefresh()
        refreshOptionalAdapter(true)
        // Unregistering first means a repeated resume never registers the fragment twice.
        EventBusHelper.getInstance().unregister(this)
        EventBusHelper.getInstance().register(this)
        updateEmptyState(ShareDataManager.getSpareList().isEmpty())
    }

    //刷新排序
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        when (tag) {
            "trade_sort_change_down", "trade_sort_change_up" -> {
                // Sorting is skipped until the adapter exists and there are rows; the adapter is
                // notified from the callback given to sortList.
                if (adapter != null && !viewModel.dataList.isEmpty()){
                    ProductSortHelper.sortList(viewModel.dataList, tag) {
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
            "data_success_goods", "login_error_change_of_group" -> {
                // 获取最新自选数据
                viewModel.requestNum = 1
                // requestNum is reset to 1 before the watchlist is fetched again.
                viewModel.accountProductMyApi()
            }
            "trade_sort_change_none" -> {
                // The "none" tag brings back the unsorted order as stored in ShareDataManager.
                if (adapter == null || viewModel.dataList.isEmpty()){
                    return
                }
                viewModel.dataList.clear()
                viewModel.dataList.addAll(ShareDataManager.getSpareList())
                adapter?.notifyDataSetChanged()
            }
            "trade_switch_mode_buysell", "trade_switch_mode_classic" -> {
                //交易模式切换
                adapter?.setTabType(SpManager.getViewMode())
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        lifecycleScope.launch {
            // Events are collected only while RESUMED, and collectLatest drops unfinished handling
            // when a newer event comes in.
            viewModel.eventFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collectLatest { event ->
                    if (event is DataEvent) {
                        if (event.tag == "event_tag_refresh_optional_adapter") {
                            // Only a Boolean true gives a full rebind; false, null or any
                            // non-Boolean data gives the partial refresh.
                            refreshOptionalAdapter((event.data as? Boolean) == true)
                        }
                    }
                }
        }
    }

    override fun initListener() {
        super.initListener()
        // Same guard and login path as the empty-state button, plus a click report labelled "Add
        // Symbol".
        optionalFooterView.addSymbolView.setOnClickListener {
            if (ShareDataManager.getInstance().shareProductGroups.isEmpty()) {
                return@setOnClickListener
            }
            if (loginHelper.checkPermissionThen {
                    startActivityInternal(ManageSymbolsActivity::class.java)
                }){
                return@setOnClickListener
            }
            startActivityInternal(ManageSymbolsActivity::class.java)
            // 神策sdk
            viewModel.sensorsTradesProductClick("", 0, "Add Symbol")
        }
        // 产品点击事件
        adapter?.setOnItemClickListener(object : DealListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val dataList = viewModel.dataList
                // A position outside the list falls back to the symbol of a default
                // ShareProductData. For example, -1 or 5 in a five-row list takes this branch
                // instead of throwing.
                val symbol = if (position < 0 || position >= dataList.size) {
                    ShareProductData()
                } else {
                    dataList[position]
                }.symbol
                val bundle = Bundle().apply {
                    // KLineActivity receives the symbol under "param_product_name".
                    putString("param_product_name", symbol)
                }
                startActivityInternal(KLineActivity::class.java, bundle)
                // 神策sdk
                viewModel.sensorsTradesProductClick(symbol, position, "")
            }
        })
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // The check stops a second initParam call from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initView() {
        // The stored view mode picks the adapter's starting tab type; the mode-switch tags later
        // update it through setTabType.
        val currentTabIndex = SpManager.getViewMode()
        layoutManager = WrapContentLinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        adapter = CommentItem(requireContext(), viewModel.dataList, currentTabIndex)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addFooterView(optionalFooterView.root)
        cardAdapter.bind(loginHelper)
        updateEmptyState(ShareDataManager.getSpareList().isEmpty())
        setupRecyclerView()
        binding.recyclerView.setTag(R.id.fragment_host_tag, "StDealItemOptionalFragment")
    }
}
