/*
 * Shows the details of one open position, looked up by order number in the shared order list. From
 * this screen the user can close, edit, share or favorite the position, or open price alerts for
 * its symbol. initParam registers the activity with EventBus and RefreshManager and resolves
 * orderData, and initView fills the fixed fields. Each RefreshManager tick re-runs
 * refreshProfitColors, which formats P&L off the main thread and writes it on the main thread. A
 * close request goes to stTradePositionClose or tradeOrdersClose depending on isStLogin, and the
 * observers set in createObserver handle the result. On success the order is removed from the
 * shared list and an EventBus event is posted, and onDestroy undoes both registrations.
 */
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
import unnamed.PositionDetailsBinding
import unnamed.SensorsTracker
import unnamed.BottomSelectPopup
import unnamed.ContextColorUtils
import unnamed.DimensionUtils
import org.greenrobot.eventbus.EventBus
import unnamed.OrderRepository
import com.lxj.xpopup.XPopup
import unnamed.RefreshListener
import unnamed.RefreshManager
import unnamed.ShareManager
import unnamed.ToastUtil
import unnamed.TradeDataCache
import unnamed.TradeTypeHelper
import unnamed.UserSession
import unnamed.compareNumber
import unnamed.ClipboardUtil
import unnamed.formatAmount
import unnamed.formatByCurrency
import unnamed.formatDecimal
import unnamed.formatPrice
import unnamed.formatProfit
import unnamed.ifNull
import unnamed.formatWithSeparator as insertSpacesAtWordBoundaries
import unnamed.setTextColorDiff as setTextColorIfChanged
import unnamed.setTextDiff as textSetText

import unnamed.ToastUtils
/**
 * The generic binding and view model types, together with the open Sell colour and background
 * getters, let subclasses reuse this screen and restyle only the Sell badge.
 */
open class PositionDetailsActivityMain<VB : PositionDetailsBinding, VM : PositionDetailsViewModel> : BaseMvvmActivity<VB, VM>(),
    RefreshListener {

    /**
     * Resolved lazily because ContextCompat needs the activity context, and it is then looked up
     * once and reused on every refresh.
     */
    private val profitColor by lazy { getPnlProfitColor() }
    val positivePnlColor
        get() = profitColor
    private val lossColor by lazy { getPnlLossColor() }
    val negativeColor
        get() = lossColor
    /**
     * Calls the open getSellTextColor, so a subclass override changes the Sell text colour used in
     * refreshOrderView.
     */
    private val sellColor by lazy { getSellTextColor() }
    open val completeColor
        get() = sellColor
    private val sellBackgroundDrawable by lazy { getSellBackground() }
    /**
     * Despite its name, this holds a drawable resource id: the background of the Sell direction
     * badge.
     */
    open val tradingOrderType
        get() = sellBackgroundDrawable
    /**
     * A single popup instance is reused by every showEditMenu call. It is created here on first
     * access from initListener, where its dismiss listener is attached.
     */
    private val editMenuPopup by lazy { createEditMenuPopup() }
    val editMenu
        get() = editMenuPopup

    override fun initListener() {
        super.initListener()
        mBinding.tvOrderId.setOnClickListener { copyOrderNumber() }
        mBinding.tvCloseHistory.setOnClickListener(this)
        // Restores the window alpha that showEditMenu dims to 0.2 when the popup opens.
        editMenu.setOnDismissListener { onPopupDismissed() }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        EventBus.getDefault().register(this)
        // The remove-then-add pair drops any earlier registration of this listener before adding
        // it again.
        RefreshManager.getInstance().removeCallback(this)
        RefreshManager.getInstance().addCallback(this)

        val extra = getIntent().getExtras()
        val isFromKLine = extra?.getString("is_from")

        // Only the exact value "KLine" sets the flag. The flag makes the K-line button just
        // finish, returning to the caller instead of stacking a new KLineActivity.
        if ("KLine" == isFromKLine) {
            mViewModel.isFromKLine = true
        }

        // With no extras the number is null, and a missing key gives "". If no shared order has a
        // matching order value, orderData stays null and the refresh methods return early.
        val orderNumber = getIntent().getExtras()?.getString("param_order_number", "")
        mViewModel.orderData = OrderRepository.getShareOrderList().firstOrNull { it.order == orderNumber }
    }

    override fun initView() {
        mBinding.mHeaderBar.setTitleText(getString((R.string.position_details)))
            .setEndIconClickListener { shareOrder() }
            .setEndIcon1ClickListener { toggleCollect() }
            .setEndIcon2ClickListener { openPriceAlert() }
        // The nullable result of isLiveAccount is compared with true, so null counts as false. The
        // close-history link is shown only for live or ST accounts.
        mBinding.tvCloseHistory.visibility = if (true == UserSession.isLiveAccount() || UserSession.isStAccount()) View.VISIBLE else View.GONE
        refreshOrderView()
    }

    private fun createEditMenuPopup(): BottomSelectPopup = BottomSelectPopup(this)

    private fun getPnlProfitColor(): Int = ContextCompat.getColor(this, R.color.c00c79c)

    private fun getPnlLossColor(): Int = ContextCompat.getColor(this, R.color.cf44040)

    open fun getSellTextColor(): Int = ContextCompat.getColor(this, R.color.ce35728)

    open fun getSellBackground(): Int = R.drawable.shape_c1fe35728_r100

    override fun createObserver() {
        super.createObserver()
        // A true value shows the filled favorite icon and false the outline icon.
        // updateCollectState feeds this LiveData when the header icon is tapped.
        mViewModel.collectLiveData.observe(this) {
            mBinding.mHeaderBar.setEndIcon1Resource(
                if (it) R.drawable.bitmap1_favorite_cf44040
                else R.drawable.draw_bitmap1_favorite_c1e1e1e_cebffffff
            )
        }
        // Only one of the two close observers is registered, chosen by isStLogin at the moment
        // observers are created.
        if (mViewModel.isStLogin) {
            mViewModel.stTradePositionCloseLiveData.observe(this) {
                //st平仓成功
                showCloseConfirmedDialog()
            }
        } else {
            //平仓
            mViewModel.tradeOrdersCloseLiveData.observe(this) {
                // These two codes get special handling. One offers a retry at the quoted price,
                // and the other shows the server's info text in a single-button dialog. Any other
                // value, including a null result, falls through to the success dialog.
                if (it?.code == "10500181") {
                    showPriceMisquoteDialog()
                } else if (it?.code == "10500173") {
                    GenericDialog.Builder().setContent(it?.info).setIsOneButton(true).show(this)
                } else {
                    showCloseConfirmedDialog()
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // Starts the favorite state as true when any shared product has the order's symbol. If
        // orderData is null, the comparison is against null.
        mViewModel.collectLiveData.value = OrderRepository.getShareProductList().any {
            it.symbol == mViewModel.orderData?.symbol
        }
    }

    fun refreshOrderView() {
        // Without an order, every view keeps its layout default.
        val data = mViewModel.orderData ?: return

        //订单类型
        if (TradeTypeHelper.isBuy(data.cmd)) {
            // Buy uses fixed green resources, while Sell uses the overridable completeColor and
            // tradingOrderType.
            mBinding.tvOrderDirection.text = "Buy"
            mBinding.tvOrderDirection.setTextColor(ContextCompat.getColor(this, R.color.c00c79c))
            mBinding.tvOrderDirection.setBackgroundResource(R.drawable.shape_c1f00c79c_r100)
        } else {
            mBinding.tvOrderDirection.text = "Sell"
            mBinding.tvOrderDirection.setTextColor(completeColor)
            mBinding.tvOrderDirection.setBackgroundResource(tradingOrderType)
        }

        //商品名称
        mBinding.tvProductName.text = data.symbol.ifNull()

        // P&L and current price are delegated to refreshProfitColors, the same method the periodic
        // refresh calls. Everything else here is set once.
        refreshProfitColors()

        //手数
        mBinding.tvVolume.text = data.volume.formatDecimal(2) +
                " " + getString(R.string.lots)
        //开仓价
        mBinding.tvOpenPrice.text = data.openPrice

        //止损价
        mBinding.tvSlPrice.text = (data.stopLoss ?: "0.00").formatDecimal(data.digits)

        //止盈价
        mBinding.tvTpPrice.text = (data.takeProfit ?: "0.00").formatDecimal(data.digits)

        //佣金
        mBinding.tvCharges.text = (data.commission?.formatAmount().ifNull() + " " + mViewModel.currencyType).insertSpacesAtWordBoundaries(" ").ifNull()

        //隔夜利息
        mBinding.tvSwap.text = (data.swap?.formatAmount().ifNull() + " " + mViewModel.currencyType).insertSpacesAtWordBoundaries(" ").ifNull()

        //开仓时间
        mBinding.tvOpenTime.text = data.openTimeStr.ifNull()

        //订单号
        mBinding.tvOrderId.text = "#" + data.order.ifNull()
    }


    /**
     * Colours are set synchronously here, and the text is set later by the coroutine. Gross P&L is
     * green when profit is zero or more. Net P&L is green only when compareNumber against "0"
     * returns 1, and any other return picks the loss colour.
     */
    fun refreshProfitColors() {
        val data = mViewModel.orderData ?: return
        //总盈亏
        mBinding.tvPnl.setTextColorIfChanged(
            if (data.profit >= 0) positivePnlColor else negativeColor
        )
        //净盈亏
        mBinding.tvNetPnl.setTextColorIfChanged(
            if (data.totalProfit.compareNumber(
                    "0"
                ) == 1
            ) positivePnlColor else negativeColor
        )

        // Each call launches a new coroutine in lifecycleScope, so it is cancelled when the
        // activity is destroyed. Formatting runs on Dispatchers.Default using the data captured at
        // call time.
        lifecycleScope.launch(Dispatchers.Default) {
            val totalProfit = data.profit.formatProfit()

            val netProfit =
                data.totalProfit.formatByCurrency(mViewModel.currencyType, true)

            val nowPrice =
                data.closePrice.formatPrice(data.digits)

            // View writes go back to the main thread. The text setters are the diff variants
            // imported at the top of the file.
            withContext(Dispatchers.Main) {
                //总盈亏
                mBinding.tvPnl.textSetText(
                    (totalProfit.ifNull() + " " + mViewModel.currencyType).insertSpacesAtWordBoundaries(" ").ifNull()
                )
                //净盈亏
                mBinding.tvNetPnl.textSetText(
                    (netProfit.ifNull() + " " + mViewModel.currencyType).insertSpacesAtWordBoundaries(" ").ifNull()
                )
                //当前价
                mBinding.tvCurrentPrice.textSetText(nowPrice)
            }
        }
    }

    /**
     * Each RefreshManager tick re-renders only the P&L colours, P&L text and current price.
     */
    override fun onRefresh() {
        refreshProfitColors()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registrations made in initParam, so neither EventBus nor RefreshManager
        // keeps calling a destroyed activity.
        EventBus.getDefault().unregister(this)
        RefreshManager.getInstance().removeCallback(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        val viewId = v?.id ?: return

        // When opened from the K-line screen, finishing alone returns there. Otherwise a
        // KLineActivity for this symbol is opened first and this screen is then finished.
        if (viewId == R.id.ivKLine) {
            if (!mViewModel.isFromKLine) {
                val bundle = Bundle()
                bundle.putString("param_product_name", mViewModel.orderData?.symbol.ifNull())
                openActivity(KLineActivity::class.java, bundle)
            }
            finish()
        } else if (viewId == R.id.tvPnlTitle) {
            // Each title label opens a bottom info popup that uses the label's own text as the
            // heading.
            showInfoPopup(
                mBinding.tvPnlTitle.text.toString(),
                getString(R.string.the_current_profit_excluding_other_charges)
            )
        } else if (viewId == R.id.tvNetPnlTitle) {
            showInfoPopup(
                mBinding.tvNetPnlTitle.text.toString(),
                getString(R.string.the_profit_and_including_other_charges)
            )
        } else if (viewId == R.id.tvChargesTitle) {
            showInfoPopup(
                mBinding.tvChargesTitle.text.toString(),
                getString(R.string.the_commissions_and_all_the_account)
            )
        } else if (viewId == R.id.tvSwapTitle) {
            showInfoPopup(
                mBinding.tvSwapTitle.text.toString(),
                getString(R.string.the_rollover_interest_either_trading_hours)
            )
        } else if (viewId == R.id.tvCloseHistory) {
            //平仓记录
            val bundle = Bundle()
            // The close-history screen receives the order number and open time. Either can be null
            // when orderData is null.
            bundle.putString("param_order_number", mViewModel.orderData?.order)
            bundle.putString("param_order_open_time", mViewModel.orderData?.openTimeStr)
            openActivity(CloseHistoryActivity::class.java, bundle)

            //埋点
            val jsonObj = JSONObject()
            jsonObj.put("order_type", "Positions")
            SensorsTracker.track(
                "PositionDetailPage_CloseHistoryBtn_Click",
                jsonObj
            )
        } else if (viewId == R.id.tvEdit) {
            // An empty ShareOrderData stands in for a null order, so the menu still opens.
            val item = mViewModel.orderData
            showEditMenu(item ?: ShareOrderData())
        } else if (viewId == R.id.tvClose) {
            onCloseClick()
        }
    }

    fun showInfoPopup(title: String, description: String) {
        XPopup.Builder(this)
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

        // The list order defines the indices used in onItemClick and trackEditMenuClick: 0 stop
        // loss/take profit, 1 reverse, 2 close by, 3 partial close, 4 close all, 5 repeat. Only
        // indices 1, 2, 4 and 5 open a screen here.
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
                        // Close-by needs another shared order on the same symbol with a different
                        // cmd. For example, a buy position with no opposite order on its symbol
                        // gets the toast instead.
                        val items = (OrderRepository.getShareOrderList()).filter {
                            it.symbol == data.symbol &&
                                    it.cmd != data.cmd
                        }
                        if (items.isEmpty()) {
                            ToastUtils.show(getString(R.string.there_is_no_order_can_close_by))
                            // Returns from onItemClick, so no screen opens.
                            return
                        }
                        val bundle = Bundle()
                        bundle.putString("param_order_number", data.order.ifNull())
                        openActivity(
                            CloseByOrderActivity::class.java,
                            bundle
                        )
                    }

                    // Close-all is configured by symbol only, not by this order's number.
                    4 -> {
                        val bundle = Bundle()
                        bundle.putString("param_product_name", data.symbol.ifNull())
                        openActivity(
                            ModifiedCloseConfigurationActivity::class.java,
                            bundle
                        )

                    }

                    // Repeat order pre-fills the order screen with this position's cmd, symbol and
                    // volume.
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
        }).showAtLocation(mBinding.clParent, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        // Dims the window behind the popup, and onPopupDismissed restores full alpha.
        DimensionUtils.setBackgroundAlpha(this, 0.2f)
    }

    /**
     * Maps the same indices as the menu list to analytics names. The else branch covers index 5
     * and any other value.
     */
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

    /**
     * Confirm state "2" shows the quick dialog. Its left button falls back to the full
     * confirmation, and its right button closes at once after usersetItemset(1). State "0" always
     * asks for confirmation. Any other value, including null, closes immediately without a prompt.
     */
    fun onCloseClick() {
        when (UserSession.getOrderConfirmState()) {
            "2" -> {
                QuickCloseOrderDialog.Builder()
                    .setLeftClick {
                        showCloseTradeDialog()
                    }
                    .setRightClick {
                        // This listener picks the close call by isStLogin.
                        mViewModel.usersetItemset(1)
                        if (mViewModel.isStLogin) {
                            // ST logins close with the ST token, and other logins use
                            // tradeOrdersClose(1). The same branch appears in every close path.
                            mViewModel.stTradePositionClose(UserSession.getStToken())
                        } else {
                            mViewModel.tradeOrdersClose(1)
                        }
                    }
                    .show(this, 1)
            }

            "0" -> {
                showCloseTradeDialog()
            }

            else -> {
                if (mViewModel.isStLogin) {
                    mViewModel.stTradePositionClose(UserSession.getStToken())
                } else {
                    mViewModel.tradeOrdersClose(1)
                }
            }
        }
    }

    fun showCloseTradeDialog() {
        GenericDialog.Builder().setContent(getString(R.string.close_trade)).setStartText(getString(R.string.no))
            .setEndText(getString(R.string.yes_confirm)).setOnEndListener {
                // st未登录的时候，改为普通的平仓接口
                if (mViewModel.isStLogin) {
                    mViewModel.stTradePositionClose(UserSession.getStToken())
                } else {
                    mViewModel.tradeOrdersClose(1)
                }
            }.show(this)
    }

    /**
     * The title quotes the price the order would fill at. Cancelling refreshes TradeDataCache, and
     * accepting retries with tradeOrdersClose(0), which is the non-ST call whatever the login.
     */
    fun showPriceMisquoteDialog() {
        val data = mViewModel.orderData
        // A cmd of "0" quotes the bid price, any other cmd the ask.
        val quotePrice = if (data?.cmd == "0") data.bid.toString() else data?.ask.toString()
        GenericDialog.Builder().setTitle(getString(R.string.do_you_wish_order_at_x, quotePrice))
            .setContent(getString(R.string.price_misquote_by_incurred))
            .setOnStartListener {
                //取消
                TradeDataCache.getInstance().refresh()
            }
            .setOnEndListener {
                //立即平仓
                mViewModel.tradeOrdersClose(0)
            }.show(this)
    }

    /**
     * The shared list is pruned right away, not when OK is tapped, and OK only finishes the
     * screen. removeAll drops every entry whose id matches, and the EventBus string tells
     * subscribers the order list changed.
     */
    fun showCloseConfirmedDialog() {
        GenericDialog.Builder().setTitle(getString(R.string.close_confirmed))
            .setIcon(ContextColorUtils.getAttrResId(this, R.attr.imgAlertOk))
            .setIsOneButton(true).setSingleButtonText(getString(R.string.ok))
            .setSingleButtonListener {
                //关闭页面
                finish()
            }.show(this)
        //首页列表移除这个item
        if (mViewModel.isStLogin) {
            OrderRepository.getShareOrderList().removeAll {
                it.stOrder == mViewModel.orderData?.stOrder
            }
        } else {
            OrderRepository.getShareOrderList().removeAll {
                it.order == mViewModel.orderData?.order
            }
        }
        EventBus.getDefault().post("data_success_order")
    }

    private fun copyOrderNumber() {
        // Copies the order number and shows the copied message. A null order passes null through.
        ClipboardUtil.copyText(mViewModel.orderData?.order, getString(R.string.number_copied))
    }

    private fun onPopupDismissed() {
        DimensionUtils.setBackgroundAlpha(this, 1.0f)
    }

    private fun shareOrder() {
        // Sharing needs a resolved order and silently does nothing without one.
        val data = mViewModel.orderData ?: return
        ShareManager.sharePosition(this, data.symbol, data.openPrice, data.closePrice, data.profit, data.margin, data.cmd, data.digits)
    }

    private fun toggleCollect() {
        val item = mViewModel.orderData
        // The view model flips the favorite state for the symbol, and the new state returns
        // through collectLiveData.
        mViewModel.updateCollectState(item?.symbol.ifNull())
    }

    private fun openPriceAlert() {
        val bundle = Bundle()
        bundle.putString("param_product_name", mViewModel.orderData?.symbol)
        // Opens the price alert list for the order's symbol, which is null when no order was
        // resolved.
        openActivity(PriceAlterListActivity::class.java, bundle)
    }


}
