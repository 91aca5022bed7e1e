/*
 * Shows one strategy's open positions as a refreshable list and lets the user open details, open a
 * K-line chart or close a position. initParam takes the position list from the activity-shared
 * view model, and initView wraps it in a StrategyOrdersAdapter. Pull-to-refresh reruns the
 * SIGNAL_SOURCE init step. The resulting "data_success_followers_order_st" EventBus message swaps
 * in fresh positions for the current strategy. Between refreshes, AccountCallback.onCallback
 * redraws each row in place. The EventBusHelper callback is held only while resumed, and the
 * EventBus subscription lasts from initParam to onDestroy.
 */
package cn.com.torrovo.trade.st.fragment.strategy

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.view.dialog.QuickCloseOrderDialog
import cn.com.torrovo.data.enums.EnumAdapterPosition
import cn.com.torrovo.data.enums.EnumInitStep
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.StShareStrategyData
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.activity.StStrategyPositionDetailsActivity
import cn.com.torrovo.trade.st.model.StStrategyOrdersViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.AccountCallback
import unnamed.AppInitManager
import org.greenrobot.eventbus.EventBus
import unnamed.EventBusHelper
import unnamed.OpenTradesAdapter2
import unnamed.OpenTradesOrderBinding
import unnamed.ShareDataManager
import unnamed.StrategyOrdersAdapter
import unnamed.UserSession
import unnamed.ifNull
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class StStrategyOrdersPositionsFragmentMain :
    BaseMvvmBindingFragment<OpenTradesOrderBinding>(),
    AccountCallback {

    /**
     * Scoped to the host activity, so sibling fragments in that activity share this instance and
     * its LiveData.
     */
    private val viewModel: StStrategyOrdersViewModel by activityViewModels()
    
    // 仓位列表
    var positions: CopyOnWriteArrayList<ShareOrderData>? = null

    // 数据单表对应的adapter
    var adapter: StrategyOrdersAdapter? = null

    /**
     * The confirmation dialog appears only when the LiveData emits true. A false value is ignored.
     */
    override fun createObserver() {
        super.createObserver()
        // 关闭确认弹窗
        viewModel.closeConfirmPopupLiveData.observe(this) { showToast ->
            if (showToast) {
                CenterActionWithIconDialog
                    .Builder(requireActivity())
                    .setLottieIcon(R.raw.lottie_dialog_ok)
                    .setTitle(getString(R.string.close_confirmed))// title
                    .setSingleButton(true)
                    .setSingleButtonText(getString(R.string.ok))
                    .build()
                    .showDialog()
            }

        }
    }

    override fun initListener() {
        super.initListener()
        mBinding.mSmartRefreshLayout.setEnableLoadMore(false)//取消上拉加载更多
        // The spinner started here is stopped in onMsgEvent when the refreshed data arrives.
        mBinding.mSmartRefreshLayout.setOnRefreshListener { refreshLayout ->
            AppInitManager.runStep(EnumInitStep.SIGNAL_SOURCE)
        }
        // 列表点击
        adapter?.setOnItemClickListener(object : OpenTradesAdapter2.OpenTradeClickListener {
            override fun onItemClick(positionX: Int) {
                // 详情
                val bundle = Bundle()
                // getOrNull means a stale index yields a null order number instead of throwing.
                val orderNo = positions?.getOrNull(positionX)?.orderId
                bundle.putString("param_order_number", orderNo)
                bundle.putString("param_strategy_id", viewModel.shareStrategyData?.strategyId)
                bundle.putString("is_from", "KLine")
                openActivity(StStrategyPositionDetailsActivity::class.java, bundle)
            }

            override fun onShareClick(positionX: Int) {
            }

            override fun onCloseClick(positionX: Int) {
                // 平仓弹窗
                showCloseOptions(positions?.getOrNull(positionX)?: ShareOrderData())
            }

            override fun onEditClick(positionX: Int) {
            }

            override fun onKLineClick(position: Int) {
                // k线
                val bundle = Bundle()
                bundle.putString("param_product_name", positions?.getOrNull(position)?.symbol.ifNull())
                openActivity(
                    KLineActivity::class.java, bundle
                )
            }

        })

    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        EventBus.getDefault().register(this)
        positions = viewModel.shareStrategyData?.positions
    }

    override fun initData() {
        super.initData()
        updateOrderList(true)
    }

    override fun initView() {
        // With no shared list, the adapter gets a fresh empty list that is not stored in
        // positions.
        val positionsNew = if (positions == null) CopyOnWriteArrayList<ShareOrderData>() else positions
        adapter = StrategyOrdersAdapter(requireContext(), positionsNew!!, EnumAdapterPosition.STRATEGY)
        mBinding.mRecyclerView.setAdapter(adapter)
        mBinding.mRecyclerView.setEmptyView(mBinding.mVsNoDataScroll)
    }


    override fun onCallback() {
        updateOrderList(false)
    }

    /**
     * true rebinds every row. false sends a "mo_payload" partial update for each index and clears
     * the row's isRefresh flag afterwards.
     */
    private fun updateOrderList(isFull: Boolean) {
        if (isFull) {
            adapter?.notifyDataSetChanged()
        } else {
            positions?.forEachIndexed { index, orderData ->
                adapter?.notifyItemChanged(index, "mo_payload")
                orderData.isRefresh = false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the account callback before the EventBus unregistration.
        EventBusHelper.instance.removeCallback(this)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(msg: String) {
        when (msg) {
            "data_success_followers_order_st" -> {
                mBinding.mSmartRefreshLayout.finishRefresh()
                viewModel.hideLoading()
                // Picks the first shared strategy whose strategyId matches baseData's
                // signalStrategyId. If none matches, positions becomes null and the adapter is
                // given null.
                val currentStrategyId = viewModel.baseData?.signalStrategyId
                val filteredStrategies = ShareDataManager.getShareStrategies().filter {
                    (it as StShareStrategyData).strategyId == currentStrategyId
                }
                val newPositions = filteredStrategies.firstOrNull()?.positions
                // Replaces the field so later click lookups and partial updates index the same
                // list the adapter now shows.
                positions = newPositions//刷新通知后，更新数据
                adapter?.updateData(newPositions)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops onCallback row updates while the fragment is not in the foreground.
        EventBusHelper.instance.removeCallback(this)
    }

    override fun onResume() {
        super.onResume()
        // Removing first keeps a repeated resume from registering the same callback twice.
        EventBusHelper.instance.removeCallback(this)
        EventBusHelper.instance.addCallback(this)
    }

    private fun showCloseOptions(orderData: ShareOrderData) {
        // Mode "2" offers the quick-close dialog, and mode "0" asks for a yes/no confirmation. Any
        // other value, including unset, closes the position immediately with no prompt.
        val compensation = UserSession.getCloseConfirmMode()
        when (compensation) {
            "2" -> {//快捷平仓选项
                QuickCloseOrderDialog.Builder()
                    .setLeftClick {
                        // The left choice still asks for a yes/no confirmation before closing.
                        CenterActionDialog.Builder(requireActivity())
                            .setTitle(getString(R.string.close_trade))
                            .setStartText(getString(R.string.no))
                            .setEndText(getString(R.string.yes_confirm))
                            .setOnEndListener {
                                viewModel.stTradePositionClose(orderData)
                            }
                            .build().showDialog()
                    }
                    .setRightClick {
                        // The right choice calls userSetItemsetApi(1, "us0003") and then closes at
                        // once without a further confirmation.
                        viewModel.userSetItemsetApi(1, "us0003")
                        viewModel.stTradePositionClose(orderData)
                    }
                    .show(requireContext(), 1)
            }

            "0" -> {//默认弹窗
                CenterActionDialog.Builder(requireActivity())
                    .setTitle(getString(R.string.close_trade))
                    .setStartText(getString(R.string.no))
                    .setEndText(getString(R.string.yes_confirm))
                    .setOnEndListener {
                        viewModel.stTradePositionClose(orderData)
                    }
                    .build().showDialog()
            }

            else -> viewModel.stTradePositionClose(orderData)
        }
    }
}
