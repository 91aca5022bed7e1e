package cn.com.torrovo.trade.fragment.kchart

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.trade.fragment.order.PendingOrderFragment
import cn.com.torrovo.trade.model.KLinePendingOrderViewModel
import cn.com.torrovo.trade.model.KLineViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountCallback
import unnamed.ClipboardUtil
import org.greenrobot.eventbus.EventBus
import unnamed.EventBusHelper
import unnamed.FragmentRefreshBinding
import unnamed.PendingOrdersAdapter
import unnamed.ToastUtils

/**
 * The K-line page's pending orders tab: the account's pending orders on the symbol shown, each with
 * its details, change and delete.
 */
class KLinePendingOrderFragment : BaseMvvmBindingFragment<FragmentRefreshBinding>(), AccountCallback {

    companion object {
        fun newInstance() = KLinePendingOrderFragment()

        /** The order screens this tab opens, named by class so the tab does not wait on them to build. */
        private const val PENDING_DETAILS = "cn.com.torrovo.trade.activity.PendingDetailsActivity"
        private const val MODIFY_ORDER = "cn.com.torrovo.trade.activity.NewModifyOrderActivity"
    }

    private val kLineViewModel: KLineViewModel by activityViewModels()
    private val pendingViewModel: KLinePendingOrderViewModel by viewModels()

    private val adapter by lazy {
        object : PendingOrdersAdapter(requireContext(), pendingViewModel.orderList) {}.apply { setHideKLine(true) }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        pendingViewModel.productName = kLineViewModel.symbol
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setEnableLoadMore(false)
    }

    override fun initListener() {
        binding.refreshLayout.setOnRefreshListener { pendingViewModel.getPendingOrderList() }
        adapter.setOnItemClickListener(object : PendingOrdersAdapter.OrderActionListener {
            override fun onCopyOrderId(str: String?) {
                ClipboardUtil.copyText(str, getString(R.string.copied))
            }

            override fun onDelete(i: Int) {
                if (pendingViewModel.orderList.getOrNull(i) == null) return
                CenterActionDialog.Builder(requireActivity())
                    .setContent(getString(R.string.delete_order) + "?")
                    .setEndText(getString(R.string.yes_confirm))
                    .setOnEndListener { pendingViewModel.pendingOrderCancel(i) }
                    .build()
                    .showDialog()
            }

            override fun onItemClick(i: Int) {
                val order = pendingViewModel.orderList.getOrNull(i) ?: return
                openOrderPage(PENDING_DETAILS, orderBundle(order).apply { putString("is_from", "KLine") })
            }

            override fun onModify(i: Int) {
                val order = pendingViewModel.orderList.getOrNull(i) ?: return
                openOrderPage(MODIFY_ORDER, orderBundle(order))
            }
        })
    }

    override fun createObserver() {
        pendingViewModel.pendingOrderListLiveData.observe(viewLifecycleOwner) {
            binding.refreshLayout.finishRefresh()
            adapter.notifyDataSetChanged()
        }
        pendingViewModel.pendingOrderCancelSuccessLiveData.observe(viewLifecycleOwner) {
            ToastUtils.show(it?.toString())
            pendingViewModel.getPendingOrderList()
        }
        pendingViewModel.pendingOrderCancelFailLiveData.observe(viewLifecycleOwner) { ToastUtils.show(it?.toString()) }
        pendingViewModel.pendingOrderCancelLiveData.observe(viewLifecycleOwner) { ToastUtils.show(it?.toString()) }
    }

    override fun onResume() {
        super.onResume()
        pendingViewModel.getPendingOrderList()
        EventBusHelper.instance.unregister(this)
        EventBusHelper.instance.register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBusHelper.instance.unregister(this)
    }

    /** The quote beat: the rows' prices follow the quotes. */
    override fun onCallback() {
        PendingOrderFragment.updatePrices(pendingViewModel.orderList)
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun orderBundle(order: ShareOrderData) = Bundle().apply { putSerializable("param_order_data", order) }

    private fun openOrderPage(className: String, extras: Bundle) {
        startActivity(Intent().setClassName(requireContext(), className).putExtras(extras))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(tag: String) {
        when (tag) {
            // Another symbol on the page, or a pending order opened, changed or deleted elsewhere.
            "event_kline_switch_product" -> {
                pendingViewModel.productName = kLineViewModel.symbol
                pendingViewModel.getPendingOrderList()
            }
            "change_of_pending_order" -> pendingViewModel.getPendingOrderList()
        }
    }
}
