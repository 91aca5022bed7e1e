/*
 * Shows one open order, the main order, and lets the user pick an order on the same symbol with a
 * different order type to close against it. initParam reads the main order id from the intent and
 * builds the candidate list from the shared orders. It stores that state in the view model, where
 * initView and initListener read it. Tapping a row changes the selected id, and Next asks the view
 * model to close the pair; on success the screen posts an event and finishes. Order events and
 * account callbacks rebuild or redraw the main order and candidate rows.
 */
package cn.com.torrovo.trade.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.model.CloseByOrderViewModel
import cn.com.torrovo.widget.dialog.BottomInfoListDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import unnamed.AccountCallback
import unnamed.ActivityCloseByOrderBinding
import unnamed.EventBusHelper
import org.greenrobot.eventbus.EventBus
import unnamed.MarginCalculator
import unnamed.MessageBannerManager
import unnamed.OpenTradesAdapter
import unnamed.ShareDataManager
import unnamed.ToastBuilder
import unnamed.UserSession
import unnamed.getMColorAttr
import unnamed.ifNull
import unnamed.numCurrencyFormat
import unnamed.numFormat
import unnamed.orFallback
import unnamed.tv_text
import unnamed.tv_textColor

open class CloseByOrderActivityMain<VB : ActivityCloseByOrderBinding, VM : CloseByOrderViewModel> : BaseMvvmActivity<VB, VM>(),
    AccountCallback {
    /**
     * buyColor marks Buy labels and non-negative P&L; sellColor marks negative P&L, while Sell
     * labels use the overridable ce35728 instead.
     */
    private val buyColor by lazy { ContextCompat.getColor(this, R.color.c00c79c) }
    private val sellColor by lazy { ContextCompat.getColor(this, R.color.cf44040) }
    private val color_c1e1e1e_cebffffff by lazy { getMColorAttr(R.attr.color_c1e1e1e_cebffffff) }
    private val lotsLabel by lazy { getString(R.string.lots) }
    /**
     * Open hooks for sell styling, read by the header label and the adapter's overrides so both
     * match in subclasses.
     */
    open val ce35728: Int by lazy { ContextCompat.getColor(this, R.color.ce35728) }
    open val shape_c1fe35728_r100: Int by lazy { R.drawable.shape_c1fe35728_r100 }

    /**
     * Created in initView; initListener attaches the item listener through a safe call, so the
     * listener is set only if the adapter already exists.
     */
    var adapter: OpenTradesAdapter? = null


    @SuppressLint("SetTextI18n")
    override fun initView() {
        //术语
        mBinding.headerBar.setEndIconClickListener {
            showGlossary()
        }

        //禁止加载更多
        mBinding.refreshLayout.setEnableLoadMore(false)

        //headerView
        mBinding.includedLayout.tvPnlTitle.text = getString(R.string.pnl)+" (${UserSession.getCurrencyType()})"
        mBinding.includedLayout.tvVolumeTitle.text = getString(R.string.volume)+" (${getString(R.string.lot)})"

        mBinding.includedLayout.viewLeverage.visibility = View.GONE

        //buy or sell
        if (MarginCalculator.isBuyOrder(mViewModel.mainOrderData?.orderType))
        {
            mBinding.includedLayout.tvOrderType.text = "Buy"
            mBinding.includedLayout.tvOrderType.setTextColor(buyColor )
            mBinding.includedLayout.tvOrderType.background = ContextCompat.getDrawable(this, R.drawable.shape_c1f00c79c_r100)
        }else
        {
            mBinding.includedLayout.tvOrderType.text = "Sell"
            mBinding.includedLayout.tvOrderType.setTextColor(ce35728)
            mBinding.includedLayout.tvOrderType.background = ContextCompat.getDrawable(this, shape_c1fe35728_r100)
        }

        //主单
        updateMainOrderViewData()

        //平仓列表
        adapter = object : OpenTradesAdapter(this, mViewModel.closeByOrderList) {
            override fun getSellColor(): Int = ce35728
            override fun getSellBackgroundRes(): Int = shape_c1fe35728_r100
        }
        mBinding.recyclerView.adapter = adapter
        // Highlights the preselected candidate chosen in initParam.
        adapter?.setSelectedOrderId(mViewModel.closeByOrderId)
        mBinding.tvEstimatedTotalPnlTitle.text = getString(R.string.estimated_total_pnl)+": "

    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        EventBusHelper.getInstance().addCallback(this)
        // If no shared order has this id, mainOrderData stays null and the main-order fields are
        // never filled.
        val mainOrderId = intent?.extras?.getString("param_order_number")
        mViewModel.mainOrderId = mainOrderId.ifNull()
        mViewModel.mainOrderData = ShareDataManager.fetchShareOrders().firstOrNull { it.orderId == mViewModel.mainOrderId }
        // Keeps orders on the main order's symbol whose type differs; the main order itself always
        // fails that test. For example, main order on X with type A: a type-B order on X
        // qualifies, a type-B order on Y does not.
        val list = ArrayList<ShareOrderData>()
        for (order in ShareDataManager.fetchShareOrders()) {
            if (order.symbol == mViewModel.mainOrderData?.symbol && order.orderType != mViewModel.mainOrderData?.orderType) {
                list.add(order)
            }
        }
        mViewModel.closeByOrderList = list
        // Preselects the first candidate; an empty list leaves the selected id at the ifNull
        // default.
        mViewModel.closeByOrderId = mViewModel.closeByOrderList?.firstOrNull()?.orderId.ifNull()
    }


    override fun createObserver() {
        super.createObserver()

        //by平仓成功
        mViewModel.tradePositionMutualOffsetClosePositionLiveData.observe(this) {
            EventBus.getDefault().post("order_change_success")
            MessageBannerManager.show(
                ToastBuilder().setIcon(R.drawable.icon2_banner_message_state_normal).setContent(it?.toString()).build()
            )
            finish()
        }
    }

    override fun onMsgEvent(eventTag: String) {
        super.onMsgEvent(eventTag)
        // 接收订单更新通知
        if (eventTag == "data_success_order")
        {
            // Only this tag triggers a rebuild; other tags are left to the base class.
            syncOrdersData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addCallback in initParam so this activity stops receiving account
        // callbacks.
        EventBusHelper.getInstance().removeCallback(this)
    }

    /**
     * Redraws the main order and estimated P&L, then redraws rows with a payload rather than a
     * full rebind.
     */
    override fun onCallback() {
        updateMainOrderViewData()
        refreshAdapter(false)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun initListener() {
        super.initListener()

        mBinding.refreshLayout.setOnRefreshListener {
            // Pull-to-refresh loads nothing; it only ends the refresh animation, passing 100 to
            // finishRefresh.
            mBinding.refreshLayout.finishRefresh(100)
        }

        mBinding.tvNext.setOnClickListener {
            // The view model sends the close request using the main and selected ids it already
            // holds.
            mViewModel.tradePositionMutualOffsetClosePosition()
        }

        //onItemClick
        adapter?.setOnItemClickListener(object : OpenTradesAdapter.OnItemClickListener {
            override fun onOrderClick(ticket: String?) {
                // A null ticket is stored as an empty string. The estimated total P&L is not
                // recomputed here; it changes the next time updateMainOrderViewData runs.
                mViewModel.closeByOrderId = ticket.orEmpty()// 更新当前选中订单
                // 刷新数据
                adapter?.setSelectedOrderId(mViewModel.closeByOrderId)
            }
        })
    }


    @SuppressLint("NotifyDataSetChanged")
    fun refreshAdapter(bAll:Boolean) {
        if (bAll)
        {
            // Full rebind of every row.
            adapter?.notifyDataSetChanged()
        }else
        {
            // Partial update: every index up to the candidate count gets the mo_payload payload; a
            // null list means zero rows.
            var count = mViewModel.closeByOrderList?.size ?: 0
            for (i in 0 until count) {
                adapter?.notifyItemChanged(i, "mo_payload")
            }
        }
    }


    //check for order data synchronization
    fun syncOrdersData() {
        // Does nothing unless the view model's isReceiptNotification flag is set.
        if (!mViewModel.isReceiptNotification) return

        val rOrderList = ShareDataManager.fetchShareOrders()
        //check for order data
        if (rOrderList.size < 2)
        {
            showNoOrderDialog()
            return
        }
        if (rOrderList.isNotEmpty() )
        {
            var hasFound = false
            for (order in rOrderList)
            {
                // Looks for the main order; if it has disappeared, control falls through to the
                // dialog at the end.
                if ( order.orderId == mViewModel.mainOrderId )
                {
                    hasFound = true
                    break
                }
            }
            if (hasFound)
            {
                // Refreshes the main order snapshot and rebuilds candidates with the same rule as
                // initParam.
                mViewModel.mainOrderData = ShareDataManager.fetchShareOrders().firstOrNull { it.orderId == mViewModel.mainOrderId }
                val list = ArrayList<ShareOrderData>()
                for (order in rOrderList) {
                    if (order.symbol == mViewModel.mainOrderData?.symbol && order.orderType != mViewModel.mainOrderData?.orderType) {
                        list.add(order)
                    }
                }
                mViewModel.closeByOrderList = list
                // No candidate left means nothing can be closed against the main order.
                if (mViewModel.closeByOrderList?.size.ifNull() <= 0)
                {
                    showNoOrderDialog()
                    return
                }
                //预更新数据
                adapter?.setOrders(mViewModel.closeByOrderList)
                // True when the previous selection is gone; then the first candidate becomes
                // selected. Otherwise the user's choice is kept.
                val bCloseByOrderId = mViewModel.closeByOrderList?.none { it.orderId == mViewModel.closeByOrderId }
                if (bCloseByOrderId.ifNull())
                {
                    //不在 更新当前选中订单
                    val closeByOrderId = mViewModel.closeByOrderList?.getOrNull(0)?.orderId
                    mViewModel.closeByOrderId = closeByOrderId.ifNull()
                    //刷新数据
                    adapter?.setSelectedOrderId(mViewModel.closeByOrderId)
                }

                return
            }
        }

        // Reached only when the main order id is no longer among the shared orders.
        showNoOrderDialog()
    }

    @SuppressLint("SetTextI18n")
    fun updateMainOrderViewData() {
        // Skipped entirely when mainOrderData is null.
        mViewModel.mainOrderData?.apply {

            //展示
            mBinding.includedLayout.tvSymbol.tv_text( this.baseSymbol.ifNull() )
            mBinding.includedLayout.tvOrderId.tv_text( "#" + this.orderId.ifNull() )
            mBinding.includedLayout.tvVolume.tv_text(this.volume.numFormat(2))
            mBinding.includedLayout.tvOpenPrice.tv_text(this.openPrice.numFormat(this.digits))
            // A closePrice of "-" means no price, so both current price and P&L show "-".
            // Otherwise currentPriceUI is preferred, falling back to the formatted closePrice.
            val closePriceTemp = if ("-" == this.closePrice) "-" else this.currentPriceUI.orFallback(this.closePrice.numFormat(this.digits))
            mBinding.includedLayout.tvCurrentPrice.tv_text( closePriceTemp )
            val profitUITemp = if ("-" == this.closePrice) "-" else this.profitUI.orFallback(this.profit.numCurrencyFormat())
            mBinding.includedLayout.tvPnl.tv_text( profitUITemp )
            if ("-" == this.closePrice)
            {
                mBinding.includedLayout.tvPnl.tv_textColor( color_c1e1e1e_cebffffff )
            }else
            {
                // Zero profit counts as a gain and uses buyColor.
                mBinding.includedLayout.tvPnl.tv_textColor(if (this.profit >= 0) buyColor else sellColor )
            }


            //统计
            val bOrder = mViewModel.closeByOrderList?.find { it.orderId == mViewModel.closeByOrderId }
            val bOrderProduct = ShareDataManager.fetchShareProducts().find { it.symbol == this.symbol } ?: ShareProductData()

            // Only the overlapping volume can be offset. For example, main 1.5 lots and selected
            // 0.8 lots gives 0.8.
            val fTotalLots = this.volume.ifNull().coerceAtMost(bOrder?.volume.ifNull())
            // Passes the main order's open price and type, the overlapping lots, and the selected
            // order's open price to convertProfit.
            val fTotalPnl = ShareDataManager.convertProfit(
                bOrderProduct,
                this.openPrice.ifNull(), fTotalLots, this.orderType.ifNull(), bOrder?.openPrice.ifNull()
            )
            mBinding.tvEstimatedTotalPnl.tv_text( fTotalPnl.numCurrencyFormat() )
            // Negative totals use sellColor; zero and positive use buyColor.
            mBinding.tvEstimatedTotalPnl.tv_textColor( if (fTotalPnl < 0f) sellColor else buyColor )
        }
    }


    fun showGlossary() {
        // Bottom sheet of four glossary entries, titled with the header bar's current title text.
        BottomInfoListDialog.Builder(this)
            .setDataList(
                mutableListOf(
                    HintLocalData( getString(R.string.glossary_close_by_1)),
                    HintLocalData( getString(R.string.glossary_close_by_2)),
                    HintLocalData( getString(R.string.glossary_close_by_3)),
                    HintLocalData( getString(R.string.glossary_close_by_4))
                )
            )
            .setTitle(mBinding.headerBar.titleView?.text.toString())
            .build()
            .showDialog()
    }


    fun showNoOrderDialog() {
        // Single-button dialog whose OK closes the screen, because there is nothing left to pair.
        CenterActionDialog.Builder(this)
            .setContent( getString(R.string.there_is_no_order_can_close_by))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.ok))
            .setOnSingleButtonListener {
                finish()
            }
            .build()
            .showDialog()
    }

}
