/*
 * Lists the account's free orders (positions), loaded through FreeOrderViewModel and shown through
 * ColoredListAdapter. Each stock list result replaces the list, recomputes every order's profit
 * from the matching shared product and redraws the rows with a payload. A close result removes the
 * closed order, shows a confirmation dialog and posts "change_of_open_order". While resumed, the
 * fragment is registered with EventBusHelper, so onCallback reruns the profit pass. EventBus
 * messages trigger reloads, or clear the list on account switch or logout.
 */
package cn.com.torrovo.trade.fragment.order

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.data.trade.FreeOrdersBean
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.viewmodel.FreeOrderViewModel
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BaseOrderAdapter
import unnamed.ColoredListAdapter
import org.greenrobot.eventbus.EventBus
import unnamed.EventBusHelper
import unnamed.FragmentFreeOrderBinding
import unnamed.LayoutNoDataBinding
import unnamed.AccountCallback as PriceUpdateCallback
import unnamed.RefreshableView
import unnamed.ShareDataManager
import unnamed.ifNull

class FreeOrderFragment : BaseMvvmFragment<FragmentFreeOrderBinding, FreeOrderViewModel>(), PriceUpdateCallback, RefreshableView {
    /**
     * Cleared and refilled in place rather than reassigned; getOrders exposes this same list to
     * the close handler.
     */
    private var orders: ArrayList<FreeOrdersBean.Obj> = ArrayList()
    private var adapter: ColoredListAdapter? = null
    /**
     * Set by the host and invoked only after a load requested with true, which only refreshData
     * does.
     */
    private var loadCallback: (() -> Unit)? = null

    fun getOrders(): ArrayList<FreeOrdersBean.Obj> = this.orders

    fun setLoadCallback(callback: () -> Unit) {
        loadCallback = callback
    }

    override fun refreshData() {
        // Skips the request unless the fragment is resumed, visible, attached and not being
        // removed.
        if (!this.isResumed || this.isDetached || isHidden || this.isRemoving) return
        viewModel.stockListDetail(true)
    }

    override fun createObserver() {
        super.createObserver()
        viewModel.stockListLiveData.observe(this) { pair ->
            val showLoading = pair.first
            this.orders.clear()
            // A null bean or a missing data or obj field gives an empty list, which clears the
            // rows.
            val data = pair.second as FreeOrdersBean?
            val list = data?.let {
                it.data?.obj
            } ?: arrayListOf()
            this.orders.addAll(list)
            this.adapter?.notifyDataSetChanged()
            // Profits are recomputed before rows are redrawn.
            this.onCallback()
            if (showLoading == true) {
                loadCallback?.invoke()
            }
        }

        viewModel.closeStockLiveData.observe(this) { result ->
            this.orders.removeAll { order ->
                order.order == result
            }
            this.adapter?.notifyDataSetChanged()
            CenterActionWithIconDialog.Builder(requireActivity())
                .setTitle(getString(R.string.close_confirmed))
                .setLottieIcon(R.raw.lottie_dialog_ok)
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok))
                .build()
                .showDialog()
            EventBus.getDefault().post("change_of_open_order")
        }
    }

    override fun initListener() {
        super.initListener()
        // Depends on initView having created the adapter; if it is still null, no click listener
        // is attached.
        adapter?.setOnItemClickListener(object : BaseOrderAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                this@FreeOrderFragment.openActivity(
                    KLineActivity::class.java,
                    Bundle().apply {
                        putString(
                            "param_product_name",
                            getOrders().getOrElse(position) { null }?.symbol.ifNull()
                        )
                    })
            }

            override fun onCloseClick(position: Int) {
                // Hands the position and the current list to the view model.
                viewModel.closeStock(position, getOrders())
            }
        })
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // Registers without the isRegistered guard used in the market fragment.
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        super.initData()
        // The initial load passes false, so loadCallback is not invoked.
        viewModel.stockListDetail(false)
    }

    override fun initView() {
        binding.viewEmptyOrder.setOnInflateListener(object : ViewStub.OnInflateListener {
            override fun onInflate(stub: ViewStub?, inflated: View?) {
                // Sets the no-positions hint once the empty-view stub inflates.
                LayoutNoDataBinding.bind(inflated!!).noDataView
                    .setHintMessage(getString(R.string.no_positions))
            }
        })

        adapter = ColoredListAdapter(requireContext(), orders)
        binding.rvOrder.setAdapter(adapter)
        binding.rvOrder.setEmptyView(binding.viewEmptyOrder)
    }

    override fun onCallback() {
        if (orders.size <= 0) return
        orders.forEach {
            // Matches each order to the shared product with the same symbol; orders with no match
            // keep their previous profit.
            ShareDataManager.fetchShareProducts().find { product -> product.symbol == it.symbol }
                ?.let { product ->
                    it.profit = ShareDataManager.calculateProfit(
                        product,
                        "0", it.volume.ifNull(), "0"
                    ).toDouble()
                }
        }
        // Passes false so rows are redrawn one by one with a payload instead of a full data-set
        // change.
        this.refreshItems(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onMsgEvent(msgTag: String) {
        when (msgTag) {
            "data_request_order", "change_of_order_free", "change_of_pending_order" -> {
                viewModel.stockListDetail(false)
            }
        }

        when (msgTag) {
            "switch_account", "after_logout_reset" -> {
                // Drops the previous account's orders at once.
                orders.clear()
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops callbacks while the fragment is not on screen.
        EventBusHelper.getInstance().removeCallback(this)
    }

    override fun onResume() {
        super.onResume()
        // Removing before adding keeps a repeated resume from registering twice.
        EventBusHelper.getInstance().removeCallback(this)
        EventBusHelper.getInstance().addCallback(this)
    }

    private fun refreshItems(pull: Boolean) {
        if (pull) {
            adapter?.notifyDataSetChanged()
        } else {
            // Example: 3 orders give notifyItemChanged for positions 0, 1 and 2, each with the
            // mo_payload payload.
            for (i in 0 until orders.size) {
                adapter?.notifyItemChanged(i, "mo_payload")
            }
        }
    }

    companion object
}
