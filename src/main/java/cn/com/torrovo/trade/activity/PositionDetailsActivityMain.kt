package cn.com.torrovo.trade.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.dialog.GenericDialog
import cn.com.torrovo.common.view.dialog.QuickCloseOrderDialog
import cn.com.torrovo.common.view.popup.InfoBottomListXPopup
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.profile.activity.pricealert.activity.PriceAlterListActivity
import cn.com.torrovo.trade.model.PositionDetailsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ActivityPositionDetailsBinding
import unnamed.SensorsTracker
import unnamed.BottomSelectPopup
import unnamed.ContextColorUtils
import unnamed.DimensionUtils
import unnamed.EventBusManager
import unnamed.OrderRepository
import unnamed.PopupHelper
import unnamed.RefreshListener
import unnamed.RefreshManager
import unnamed.ShareHelper
import unnamed.ToastUtil
import unnamed.TradeDataCache
import unnamed.TradeTypeHelper
import unnamed.UserSession
import unnamed.compareNumber
import unnamed.copyToClipboard
import unnamed.formatAmount
import unnamed.formatByCurrency
import unnamed.formatDecimal
import unnamed.formatPrice
import unnamed.formatProfit
import unnamed.ifNull
import unnamed.insertSpacesAtWordBoundaries
import unnamed.setTextColorIfChanged
import unnamed.textSetText

import unnamed.ToastUtils
open class PositionDetailsActivityMain<VB : ActivityPositionDetailsBinding, VM : PositionDetailsViewModel> : BaseMvvmActivity<VB, VM>(),
    RefreshListener {

    /**
     * Lazy because resolving colors needs the activity context, which is not ready at
     * construction.
     */
    private val profitColor by lazy { getPnlProfitColor() }
    val positivePnlColor
        get() = profitColor
    private val lossColor by lazy { getPnlLossColor() }
    val negativeColor
        get() = lossColor
    private val sellColor by lazy { getSellTitleColor() }
    /**
     * Open so subclasses can change the sell-side text color and background used in
     * refreshOrderView.
     */
    open val completeColor
        get() = sellColor
    private val sellBackgroundDrawable by lazy { getSellSideBackground() }
    open val tradingOrderType
        get() = sellBackgroundDrawable
    private val editMenuPopup by lazy { createEditMenuPopup() }
    val editMenu
        get() = editMenuPopup

    override fun initListener() {
        super.initListener()
        binding.tvOrderId.setOnClickListener { copyOrderNumber() }
        binding.tvCloseHistory.setOnClickListener(this)
        editMenu.setOnDismissListener { onPopupDismissed() }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        EventBusManager.getDefault().register(this)
        // Removing before adding keeps this activity registered only once if initParam runs again;
        // onDestroy removes it.
        RefreshManager.getInstance().removeListener(this)
        RefreshManager.getInstance().addListener(this)

        val extra = getIntent().getExtras()
        val isFromKLine = extra?.getString("is_from")

        if ("KLine" == isFromKLine) {
            viewModel.isFromKLine = true
        }

        val orderNumber = getIntent().getExtras()?.getString("param_order_number", "")
        // A missing or unmatched order number leaves orderData null, and then refreshOrderView and
        // refreshProfitColors return without touching the views.
        viewModel.orderData = OrderRepository.getShareOrderList().firstOrNull { it.order == orderNumber }
    }

    override fun initView() {
        binding.mHeaderBar.setTitleText(getString((R.string.position_details)))
            .setEndIconClickListener { shareOrder() }
            .setEndIcon1ClickListener { toggleCollect() }
            .setEndIcon2ClickListener { openPriceAlert() }
        // Compared with true so that a null result counts as not live.
        binding.tvCloseHistory.visibility = if (true == UserSession.isLiveAccount() || UserSession.isStAccount()) View.VISIBLE else View.GONE
        refreshOrderView()
    }

    private fun createEditMenuPopup(): BottomSelectPopup = BottomSelectPopup(this)

    private fun getPnlProfitColor(): Int = ContextCompat.getColor(this, R.color.c00c79c)

    private fun getPnlLossColor(): Int = ContextCompat.getColor(this, R.color.cf44040)

    private fun getSellTitleColor(): Int = ContextCompat.getColor(this, R.color.ce35728)

    private fun getSellSideBackground(): Int = R.drawable.shape_c1fe35728_r100

    override fun createObserver() {
        super.createObserver()
        viewModel.collectLiveData.observe(this) {
            binding.mHeaderBar.setEndIcon1Resource(
                if (it) R.drawable.bitmap1_favorite_cf44040
                else R.drawable.draw_bitmap1_favorite_c1e1e1e_cebffffff
            )
        }
        // Only one of the two close results is observed, chosen by isStLogin when observers are
        // set up.
        if (viewModel.isStLogin) {
            viewModel.stTradePositionCloseLiveData.observe(this) {
                //st平仓成功
                showCloseConfirmedDialog()
            }
        } else {
            //平仓
            viewModel.tradeOrdersCloseLiveData.observe(this) {
                // This code leads to the misquote prompt. 10500173 shows the server's info in a
                // one-button dialog. Any other result, including null, is treated as a completed
                // close.
                if (it?.code == "10500181") {
                    showPriceMisquoteDialog()
                } else if (it?.code == "10500173") {
                    GenericDialog.Builder().setContent(it?.info).setIsOneButton(true).showDialog(this)
                } else {
                    showCloseConfirmedDialog()
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // Favorite state is whether any shared product has this order's symbol.
        viewModel.collectLiveData.value = OrderRepository.getShareProductList().any {
            it.symbol == viewModel.orderData?.symbol
        }
    }

    fun refreshOrderView() {
        val data = viewModel.orderData ?: return

        //订单类型
        if (TradeTypeHelper.isBuy(data.cmd)) {
            binding.tvOrderDirection.text = "Buy"
            binding.tvOrderDirection.setTextColor(ContextCompat.getColor(this, R.color.c00c79c))
            binding.tvOrderDirection.setBackgroundResource(R.drawable.shape_c1f00c79c_r100)
        } else {
            binding.tvOrderDirection.text = "Sell"
            binding.tvOrderDirection.setTextColor(completeColor)
            binding.tvOrderDirection.setBackgroundResource(tradingOrderType)
        }

        //商品名称
        binding.tvProductName.text = data.symbol.ifNull()

        // Colors and live prices are split out so onRefresh can update just those without
        // redrawing the static fields.
        refreshProfitColors()

        //手数
        binding.tvVolume.text = data.volume.formatDecimal(2) +
                " " + getString(R.string.lots)
        //开仓价
        binding.tvOpenPrice.text = data.openPrice

        //止损价
        binding.tvSlPrice.text = (data.stopLoss ?: "0.00").formatDecimal(data.digits)

        //止盈价
        binding.tvTpPrice.text = (data.takeProfit ?: "0.00").formatDecimal(data.digits)

        //佣金
        binding.tvCharges.text = (data.commission?.formatAmount().ifNull() + " " + viewModel.currencyType).insertSpacesAtWordBoundaries(" ").ifNull()

        //隔夜利息
        binding.tvSwap.text = (data.swap?.formatAmount().ifNull() + " " + viewModel.currencyType).insertSpacesAtWordBoundaries(" ").ifNull()

        //开仓时间
        binding.tvOpenTime.text = data.openTimeStr.ifNull()

        //订单号
        binding.tvOrderId.text = "#" + data.order.ifNull()
    }


    fun refreshProfitColors() {
        val data = viewModel.orderData ?: return
        //总盈亏
        binding.tvPnl.setTextColorIfChanged(
            if (data.profit >= 0) positivePnlColor else negativeColor
        )
        //净盈亏
        binding.tvNetPnl.setTextColorIfChanged(
            if (data.totalProfit.compareNumber(
                    "0"
                ) == 1
            ) positivePnlColor else negativeColor
        )

        // Formatting runs off the main thread and the views are set back on Main. lifecycleScope
        // cancels the work once the activity is destroyed. The data captured is the order as it
        // was when this call started.
        lifecycleScope.launch(Dispatchers.Default) {
            val totalProfit = data.profit.formatProfit()

            val netProfit =
                data.totalProfit.formatByCurrency(viewModel.currencyType)

            val nowPrice =
                data.closePrice.formatPrice(data.digits)

            withContext(Dispatchers.Main) {
                //总盈亏
                binding.tvPnl.textSetText(
                    (totalProfit.ifNull() + " " + viewModel.currencyType).insertSpacesAtWordBoundaries(" ").ifNull()
                )
                //净盈亏
                binding.tvNetPnl.textSetText(
                    (netProfit.ifNull() + " " + viewModel.currencyType).insertSpacesAtWordBoundaries(" ").ifNull()
                )
                //当前价
                binding.tvCurrentPrice.textSetText(nowPrice)
            }
        }
    }

    override fun onRefresh() {
        refreshProfitColors()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the registrations made in initParam.
        EventBusManager.getDefault().unregister(this)
        RefreshManager.getInstance().removeListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Layout clicks route to onClick, which dispatches by view id.
        binding.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        val viewId = v?.id ?: return

        if (viewId == R.id.ivKLine) {
            // Opened from KLine, this screen just finishes to go back. Otherwise it opens KLine
            // first. It finishes in both cases.
            if (!viewModel.isFromKLine) {
                val bundle = Bundle()
                bundle.putString("param_product_name", viewModel.orderData?.symbol.ifNull())
                openActivity(KLineActivity::class.java, bundle)
            }
            finish()
        } else if (viewId == R.id.tvPnlTitle) {
            showInfoPopup(
                binding.tvPnlTitle.text.toString(),
                getString(R.string.the_current_profit_excluding_other_charges)
            )
        } else if (viewId == R.id.tvNetPnlTitle) {
            showInfoPopup(
                binding.tvNetPnlTitle.text.toString(),
                getString(R.string.the_profit_and_including_other_charges)
            )
        } else if (viewId == R.id.tvChargesTitle) {
            showInfoPopup(
                binding.tvChargesTitle.text.toString(),
                getString(R.string.the_commissions_and_all_the_account)
            )
        } else if (viewId == R.id.tvSwapTitle) {
            showInfoPopup(
                binding.tvSwapTitle.text.toString(),
                getString(R.string.the_rollover_interest_either_trading_hours)
            )
        } else if (viewId == R.id.tvCloseHistory) {
            //平仓记录
            val bundle = Bundle()
            bundle.putString("param_order_number", viewModel.orderData?.order)
            bundle.putString("param_order_open_time", viewModel.orderData?.openTimeStr)
            openActivity(CloseHistoryActivity::class.java, bundle)

            //埋点
            val jsonObj = JSONObject()
            jsonObj.put("order_type", "Positions")
            SensorsTracker.track(
                "PositionDetailPage_CloseHistoryBtn_Click",
                jsonObj
            )
        } else if (viewId == R.id.tvEdit) {
            val item = viewModel.orderData
            // An empty ShareOrderData still lets the menu open when orderData is null.
            showEditMenu(item ?: ShareOrderData())
        } else if (viewId == R.id.tvClose) {
            onCloseClick()
        }
    }

    fun showInfoPopup(title: String, description: String) {
        PopupHelper.Builder(this)
            .navigationBarColor(ContextColorUtils.getAttrColor(this, R.attr.popUpNavBarColor))
            .asCustom(InfoBottomListXPopup(this, title, description)).show()
    }

    fun showEditMenu(data: ShareOrderData) {

        val jsonObj = JSONObject()
        jsonObj.put("entrance_position", "PositionDetail")
        SensorsTracker.track(
            "PositionPage_EditBtn_Click",
            jsonObj
        )

        // Item indices follow this list: 0 SL/TP, 1 reverse, 2 close by, 3 partial close, 4 close
        // all, 5 repeat. trackEditMenuClick relies on the same order, so keep both in step when
        // items change.
        editMenu.setData(
            arrayListOf(
                getString(R.string.stop_loss_take_profit_setting),
                getString(R.string.reverse),
                getString(R.string.close_by),
                getString(R.string.partially_close),
                getString(
                    R.string.close_all_x,
                    data.symbol.ifNull()
                ).insertSpacesAtWordBoundaries(" ").ifNull(),
                getString(R.string.repeat_order)
            ),
            getString(R.string.edit_position),
            1
        ).setOnItemClickListener(object : BottomSelectPopup.OnItemClickListener {
            override fun onItemClick(which: Int) {
                trackEditMenuClick(which, data)
                when (which) {
                    1 -> {
                        val bundle = Bundle()
                        bundle.putString("param_order_number", data.order.ifNull())
                        openActivity(
                            ReverseOrderActivity::class.java,
                            bundle
                        )
                    }

                    2 -> {
                        // Close-by needs at least one order on the same symbol with a different
                        // cmd.
                        val items = (OrderRepository.getShareOrderList()).filter {
                            it.symbol == data.symbol &&
                                    it.cmd != data.cmd
                        }
                        if (items.isEmpty()) {
                            ToastUtils.show(getString(R.string.there_is_no_order_can_close_by))
                            // Returns from onItemClick only, after the click was already tracked.
                            return
                        }
                        val bundle = Bundle()
                        bundle.putString("param_order_number", data.order.ifNull())
                        openActivity(
                            CloseByOrderActivity::class.java,
                            bundle
                        )
                    }

                    4 -> {
                        val bundle = Bundle()
                        bundle.putString("param_product_name", data.symbol.ifNull())
                        openActivity(
                            ModifiedCloseConfigurationActivity::class.java,
                            bundle
                        )

                    }

                    5 -> {
                        val orderData = data
                        val bundle = Bundle()
                        bundle.putString("param_order_type", orderData.cmd.ifNull())
                        bundle.putString("param_product_name", orderData.symbol.ifNull())
                        bundle.putString("param_order_volume", orderData.volume.ifNull())
                        OrderActivity.start(
                            this@PositionDetailsActivityMain,
                            bundle
                        )
                    }
                }
            }
        }).showAtLocation(binding.clParent, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        // Dims the window while the menu shows. The dismiss listener set in initListener puts it
        // back to 1.0.
        DimensionUtils.setBackgroundAlpha(this, 0.2f)
    }

    private fun trackEditMenuClick(which: Int, data: ShareOrderData) {
        val jsonObj = JSONObject()
        jsonObj.put(
            "button_name", when (which) {
                0 -> "Stop Loss&Take Profit"
                1 -> "Reverse"
                2 -> "Closed By"
                3 -> "Partially Close"
                4 -> "Close All ${data.symbol.ifNull()}"
                else -> "Repeat Order"
            }
        )
        jsonObj.put("current_page_name", "")
        SensorsTracker.track(
            "PositionEditMenuBtn_Click",
            jsonObj
        )
    }

    fun onCloseClick() {
        // State "2" shows the quick-close dialog and "0" asks for confirmation. Any other value
        // closes at once with no prompt.
        when (UserSession.getOrderConfirmState()) {
            "2" -> {
                QuickCloseOrderDialog.Builder()
                    .setOnStartListener {
                        showCloseTradeDialog()
                    }
                    .setOnEndListener {
                        // This listener always uses the non-ST close call, whatever isStLogin is.
                        viewModel.usersetItemset(1)
                        viewModel.tradeOrdersClose(1)
                    }
                    .showDialog(this, 1)
            }

            "0" -> {
                showCloseTradeDialog()
            }

            else -> {
                if (viewModel.isStLogin) {
                    viewModel.stTradePositionClose(UserSession.getStToken())
                } else {
                    viewModel.tradeOrdersClose(1)
                }
            }
        }
    }

    fun showCloseTradeDialog() {
        GenericDialog.Builder().setContent(getString(R.string.close_trade)).setStartText(getString(R.string.no))
            .setEndText(getString(R.string.yes_confirm)).setOnEndListener {
                // st未登录的时候，改为普通的平仓接口
                if (viewModel.isStLogin) {
                    viewModel.stTradePositionClose(UserSession.getStToken())
                } else {
                    viewModel.tradeOrdersClose(1)
                }
            }.showDialog(this)
    }

    fun showPriceMisquoteDialog() {
        val data = viewModel.orderData
        // A cmd of "0" quotes the ask price, any other cmd the bid.
        val str = if (data?.cmd == "0") data.ask.toString() else data?.bid.toString()
        GenericDialog.Builder().setTitle(getString(R.string.do_you_wish_order_at_x, str))
            .setContent(getString(R.string.price_misquote_by_incurred))
            .setOnStartListener {
                //取消
                TradeDataCache.getInstance().refreshData()
            }
            .setOnEndListener {
                //立即平仓
                viewModel.tradeOrdersClose(0)
            }.showDialog(this)
    }

    /**
     * The dialog only closes the screen on OK. The local list is pruned and the event posted right
     * away, so other screens can drop the order before the user taps.
     */
    fun showCloseConfirmedDialog() {
        GenericDialog.Builder().setTitle(getString(R.string.close_confirmed))
            .setIcon(ContextColorUtils.getAttrResId(this, R.attr.imgAlertOk))
            .setIsOneButton(true).setSingleButtonText(getString(R.string.ok))
            .setSingleButtonListener {
                //关闭页面
                finish()
            }.showDialog(this)
        //首页列表移除这个item
        if (viewModel.isStLogin) {
            // ST sessions match on stOrder, others on order, the same key split used to pick the
            // close call.
            OrderRepository.getShareOrderList().removeAll {
                it.stOrder == viewModel.orderData?.stOrder
            }
        } else {
            OrderRepository.getShareOrderList().removeAll {
                it.order == viewModel.orderData?.order
            }
        }
        // Subscribers to this event string are told the order list changed.
        EventBusManager.getDefault().post("data_success_order")
    }

    private fun copyOrderNumber() {
        copyToClipboard(viewModel.orderData?.order, getString(R.string.number_copied))
    }

    private fun onPopupDismissed() {
        DimensionUtils.setBackgroundAlpha(this, 1.0f)
    }

    private fun shareOrder() {
        ShareHelper.shareOrder(this, viewModel.orderData)
    }

    private fun toggleCollect() {
        val item = viewModel.orderData
        viewModel.updateCollectState(item?.symbol.ifNull())
    }

    private fun openPriceAlert() {
        val bundle = Bundle()
        bundle.putString("param_product_name", viewModel.orderData?.symbol)
        openActivity(PriceAlterListActivity::class.java, bundle)
    }


}
