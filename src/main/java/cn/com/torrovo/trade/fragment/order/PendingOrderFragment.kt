package cn.com.torrovo.trade.fragment.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.trade.activity.NewModifyOrderActivity
import cn.com.torrovo.trade.activity.PendingDetailsActivity
import cn.com.torrovo.trade.model.PendingOrderViewModel
import cn.com.torrovo.trade.viewmodel.OrderViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountCallback
import unnamed.AttrResourceUtil
import unnamed.ClipboardUtil
import unnamed.EventBusHelper
import unnamed.LayoutNoDataBinding
import unnamed.MarginCalculator
import unnamed.NumberUtil
import unnamed.OpenTradesOrderBinding
import unnamed.PendingOrdersAdapter
import unnamed.Refreshable
import unnamed.ShareDataManager
import unnamed.ToastUtils
import unnamed.ifNull

/**
 * The order tab's pending orders page: the account's pending orders (all, or the current symbol's
 * only), each with its details, change and delete.
 */
class PendingOrderFragment : BaseMvvmFragment<OpenTradesOrderBinding, PendingOrderViewModel>(), Refreshable, AccountCallback {

    companion object {
        fun newInstance(productName: String?): PendingOrderFragment {
            val fragment = PendingOrderFragment()
            fragment.arguments = Bundle().apply { putString("param_product_name", productName) }
            return fragment
        }

        /** Each order's current price (the ask for a buy, the bid for a sell) and its gap to the pending price, from the quotes. */
        fun updatePrices(orders: List<ShareOrderData>) {
            orders.forEach { order ->
                val product = ShareDataManager.getShareProducts().firstOrNull { it.symbol == order.symbol } ?: return@forEach
                val price = (if (MarginCalculator.isBuyOrder(order.orderType)) product.ask else product.bid).toString()
                order.currentPriceUI = price
                order.gapPriceUI = NumberUtil.sub(price, order.openPrice).replace("-", "")
            }
        }
    }

    // 用于外部调用 刷新数据
    private var refreshCallback: (() -> Unit)? = null
    private var orderViewModel: OrderViewModel? = null
    /** Kept here because the host hands the symbol over before this page is attached. */
    private var productSymbol: String = ""

    private val adapter by lazy { object : PendingOrdersAdapter(requireContext(), viewModel.orderList) {} }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // A symbol set through setOrderViewModel or filterBySymbol before the view exists wins.
        if (productSymbol.isEmpty()) {
            productSymbol = arguments?.getString("param_product_name").ifNull()
        }
        viewModel.productName = productSymbol
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initView() {
        // Pending orders have no close-all; the page's pull to refresh is the host's.
        binding.tvCloseAll.visibility = View.GONE
        binding.mSmartRefreshLayout.setEnableRefresh(false)
        binding.mSmartRefreshLayout.setEnableLoadMore(false)
        binding.mVsNoDataScroll.setOnInflateListener { _, inflated ->
            LayoutNoDataBinding.bind(inflated).noDataView.setHintMessage(getString(R.string.no_records_found))
        }
        binding.mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.mRecyclerView.adapter = adapter
        binding.mRecyclerView.setEmptyView(binding.mVsNoDataScroll)
        showHideOthers()
    }

    override fun initListener() {
        super.initListener()
        binding.ivSelect.setOnClickListener { toggleHideOthers() }
        binding.tvSelect.setOnClickListener { toggleHideOthers() }
        adapter.setOnItemClickListener(object : PendingOrdersAdapter.OrderActionListener {
            override fun onCopyOrderId(str: String?) {
                ClipboardUtil.copyText(str, getString(R.string.copied))
            }

            override fun onDelete(i: Int) {
                if (viewModel.orderList.getOrNull(i) == null) return
                CenterActionDialog.Builder(requireActivity())
                    .setContent(getString(R.string.delete_order) + "?")
                    .setEndText(getString(R.string.yes_confirm))
                    .setOnEndListener { viewModel.pendingOrderCancel(i) }
                    .build()
                    .showDialog()
            }

            override fun onItemClick(i: Int) {
                val order = viewModel.orderList.getOrNull(i) ?: return
                openOrderPage(PendingDetailsActivity::class.java, order)
            }

            override fun onModify(i: Int) {
                val order = viewModel.orderList.getOrNull(i) ?: return
                openOrderPage(NewModifyOrderActivity::class.java, order)
            }
        })
    }

    override fun createObserver() {
        super.createObserver()
        viewModel.pendingOrderListLiveData.observe(viewLifecycleOwner) {
            refreshCallback?.invoke()
            adapter.notifyDataSetChanged()
        }
        viewModel.pendingOrderCancelSuccessLiveData.observe(viewLifecycleOwner) {
            ToastUtils.show(it?.toString())
            EventBus.getDefault().post("change_of_pending_order")
        }
        viewModel.pendingOrderCancelFailLiveData.observe(viewLifecycleOwner) { ToastUtils.show(it?.toString()) }
        viewModel.pendingOrderCancelLiveData.observe(viewLifecycleOwner) { ToastUtils.show(it?.toString()) }
    }

    override fun onResume() {
        super.onResume()
        viewModel.getPendingOrderList()
        EventBusHelper.instance.unregister(this)
        EventBusHelper.instance.register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBusHelper.instance.unregister(this)
    }

    /** The quote beat: the rows' prices follow the quotes. */
    override fun onCallback() {
        updatePrices(viewModel.orderList)
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun refreshData() {
        viewModel.getPendingOrderList()
    }

    fun setRefreshCallback(callback: () -> Unit) {
        refreshCallback = callback
    }

    /**
     * Follows the order page's product: the symbol now, and each change after.
     */
    fun setOrderViewModel(orderViewModel: OrderViewModel) {
        this.orderViewModel = orderViewModel
        productSymbol = orderViewModel.getProductData()?.symbol.ifNull()
        orderViewModel.getProductDataChangeLieData().observe(this, Observer { product ->
            product?.let { filterBySymbol(it.symbol) }
        })
    }

    /**
     * The symbol is always stored; the list changes at once only while it shows that symbol's
     * orders alone.
     */
    fun filterBySymbol(symbol: String?) {
        productSymbol = symbol.ifNull()
        if (isFragmentInvalid()) return
        viewModel.productName = productSymbol
        if (viewModel.isHideOthers) {
            viewModel.hideOtherSymbol()
            adapter.notifyDataSetChanged()
        }
    }

    private fun toggleHideOthers() {
        viewModel.isHideOthers = !viewModel.isHideOthers
        viewModel.hideOtherSymbol()
        showHideOthers()
        adapter.notifyDataSetChanged()
    }

    private fun showHideOthers() {
        binding.ivSelect.setImageResource(
            if (viewModel.isHideOthers) R.drawable.icon2_cb_square
            else AttrResourceUtil.getDrawableRes(requireActivity(), R.attr.icon2CbSquareUncheck)
        )
    }

    private fun openOrderPage(page: Class<*>, order: ShareOrderData) {
        val extras = Bundle().apply { putSerializable("param_order_data", order) }
        startActivity(Intent(requireContext(), page).putExtras(extras))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        when (tag) {
            // A pending order opened, changed or deleted elsewhere.
            "change_of_pending_order" -> viewModel.getPendingOrderList()
        }
    }
}
