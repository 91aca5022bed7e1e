/*
 * Lists the account's open trading positions and turns each card action (details, chart, close,
 * partial close, close by, TP/SL, reverse, share) into a dialog, an activity or an
 * OpenTradesViewModel request. The orders field is rebuilt by PositionDataUtil.filterOrders and
 * handed to the adapter on an immediate refresh. On a non-immediate refresh it is updated in place
 * on an IO thread and the rows are then repainted. EventBus string tags, WsEvent tags, and
 * LiveData and a flow from the view model decide when those refreshes and the close-result dialogs
 * happen. Every close path first stores the order's id in viewModel.currentOrderId, and that id
 * later removes the closed order from OrderRepository's shared list.
 */
package cn.com.torrovo.trade.fragment.order

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.WsEvent
import cn.com.torrovo.data.enums.EnumAdapterPosition
import cn.com.torrovo.data.enums.EnumInitStep
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.trade.PositionBean
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.trade.activity.CloseByOrderActivity
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.activity.ModifiedCloseConfigurationActivity
import cn.com.torrovo.trade.activity.TradesPositionDetailActivity
import cn.com.torrovo.trade.dialog.BottomClosePositionConfirmDialog
import cn.com.torrovo.trade.dialog.BottomClosePositionDialog
import cn.com.torrovo.trade.dialog.BottomReverseOrderDialogMain
import cn.com.torrovo.trade.dialog.BottomTakeProfitStopLossDialog
import cn.com.torrovo.trade.model.KLineViewModel
import cn.com.torrovo.trade.view.TradeProductTitleViewMain
import cn.com.torrovo.trade.viewmodel.ClosePositionConfirmData
import cn.com.torrovo.trade.viewmodel.OpenTradesViewModel
import cn.com.torrovo.trade.viewmodel.OrderViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.base.AttachListPopupWindow
import cn.com.torrovo.widget.dialog.base.AttachListPopupWindowMain
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityStack
import unnamed.AttrResourceUtil
import unnamed.ToastBuilder as BannerMessageBuilder
import unnamed.MessageBannerManager as BannerNotifier
import unnamed.OpenPositionAdapter as BasePositionAdapter
import unnamed.LayoutNoDataBinding
import unnamed.WebUrls
import unnamed.AppInitManager
import unnamed.AnalyticsHelper
import unnamed.OpenTradesOrderBinding
import unnamed.OrderAdapter
import unnamed.AccountCallback
import unnamed.EventBusHelper
import unnamed.MarginCalculator as OrderUtil
import com.lxj.xpopup.enums.PopupAnimation
import unnamed.DropDownAdapter
import com.lxj.xpopup.enums.PopupPosition
import unnamed.PositionDataUtil
import unnamed.QuoteRefreshManager
import unnamed.RefreshablePage
import unnamed.ShareManager as ShareHelper
import unnamed.SpaceItemDecoration
import unnamed.SwipeHelper
import unnamed.ToastUtil
import unnamed.CardAdapter as TradeCheckerHolder
import unnamed.OrderRepository
import unnamed.LoginGate as TradePermissionChecker
import unnamed.UserSession
import unnamed.dp2px
import unnamed.formatAmount
import unnamed.ifNull
import unnamed.clickNoRepeat as setNoDoubleClickListener

import unnamed.ToastUtils
/**
 * onCallback from AccountCallback does a non-immediate refresh, while refreshData from
 * RefreshablePage reruns the ORDER init step only when the fragment is resumed, attached and not
 * being removed.
 */
class OpenTradesFragment : BaseMvvmFragment<OpenTradesOrderBinding, OpenTradesViewModel>(), AccountCallback, RefreshablePage {
    // 用于外部调用 刷新数据
    private var refreshCallback: (() -> Unit)? = null

    /**
     * Shared at activity scope; its symbol becomes the filter when the kline switch-product event
     * arrives in kline mode.
     */
    private val klineViewModel: KLineViewModel by activityViewModels()
    /**
     * Bound only when the empty-state ViewStub inflates, so it stays null until the list is first
     * empty, and every use goes through safe calls.
     */
    private var binding8: LayoutNoDataBinding? = null
    private var adapter: OrderAdapter? = null
    private var swipeHelper: SwipeHelper? = null
    /**
     * Symbol passed to filterOrders; it comes from the arguments, from klineViewModel, or from the
     * bound OrderViewModel's product.
     */
    private var productSymbol: String = ""
    /**
     * Read from the "isKline" argument. In kline mode the header is hidden, pull-to-refresh is
     * enabled, the empty view offers a new-order button, and filterOrders always gets true as its
     * second argument.
     */
    private var isKlineMode = false
    /**
     * Toggled by the header checkbox. Outside kline mode it is the second argument to
     * filterOrders, and symbol changes trigger an immediate refresh only while it is true.
     */
    private var selectAll = false
    /**
     * Replaced on every immediate refresh, so the adapter must be given the new instance through
     * updateList. Being copy-on-write, loops over it see a stable snapshot even if the list
     * changes meanwhile.
     */
    var orders: CopyOnWriteArrayList<ShareOrderData> = CopyOnWriteArrayList<ShareOrderData>() // 仓位列表数据源
        private set
    /**
     * Reused buffer that collectIndices clears and refills, so every call returns the same list
     * instance.
     */
    private val indexList = ArrayList<Int>()
    /**
     * Keyed by order id and passed to filterOrders and updateOrders; toggleTpSl stores the toggled
     * bean here so that state is available when the list is rebuilt.
     */
    private val positionMap = HashMap<String, PositionBean>()
    /**
     * Remembered so initView can reapply the close-button arrow after the view is recreated.
     */
    private var titleState: TradeProductTitleViewMain.ExpandState = TradeProductTitleViewMain.ExpandState.Collapsed
    /**
     * Holds a drawable resource id resolved from a theme attribute, used as the unchecked select
     * icon; first access needs an attached activity.
     */
    val uncheckColorLazy: Int by lazy { AttrResourceUtil.getDrawableRes(requireActivity(), R.attr.icon2CbSquareUncheck) }
    /**
     * Holds the delayed post from refreshAllPositions. Cancelling it before each new launch means
     * a burst of calls within one second ends in a single post.
     */
    private var refreshJob: Job? = null
    private val cardAdapterLazy: TradeCheckerHolder by lazy { TradeCheckerHolder(this) }
    /**
     * Both dialogs are kept so a successful close or refreshAllPositions can dismiss whichever one
     * is open.
     */
    private var closeConfirmDialog: BottomClosePositionConfirmDialog? = null
    private var closePositionDialog: BottomClosePositionDialog? = null
    /**
     * Built on first use and not destroyed on dismiss, so every later showCloseMenu reuses the
     * same popup anchored below tvCloseAll and filled from hintLazy.
     */
    val closePopup: AttachListPopupWindowMain by lazy {
        AttachListPopupWindow.Builder(requireActivity())
            .hasShadowBg(false)
            .isDestroyOnDismiss(false)
            .popupPosition(PopupPosition.Bottom)
            .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
            .borderRadius(4f.dp2px())
            .setAdapter(hintLazy)
            .atView(binding.tvCloseAll)
            .popupWidth(160.dp2px())
            .offsetY(8.dp2px())
            .setBgColor(AttrResourceUtil.getColor(requireContext(), R.attr.color_cffffff_c262930))
            .setOnDismissListener {
                // Pairs with the Expanded state that showCloseMenu sets, so the arrow points down
                // again however the popup closes.
                onTitleCollapse(TradeProductTitleViewMain.ExpandState.Collapsed)
            }
            .buildDialog() as AttachListPopupWindowMain
    }
    val hintLazy: DropDownAdapter by lazy { DropDownAdapter() }
    private val tradeGuardLazy: TradePermissionChecker by lazy { TradePermissionChecker(this) }
    /**
     * Order matters: onCloseMenuSelected treats index 0 as close all and index 1 as close selected
     * positions.
     */
    val closeOptionsLazy: List<String> by lazy {
        listOf(getString(R.string.close_all), getString(R.string.close_selected_positions))
    }

    companion object {
        // 创建Fragment实例的方法
        fun newInstance(productName: String?): OpenTradesFragment {
            val args = Bundle()
            args.putString("param_product_name", productName)
            val fragment: OpenTradesFragment = OpenTradesFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var orderViewModel: OrderViewModel? = null

    /**
     * Observers use the fragment as lifecycle owner. Close success dismisses the dialogs and shows
     * the banner, a hint response opens a one-button dialog, and a delayed check opens the
     * price-misquote dialog.
     */
    override fun observeLoading() {
        super.observeLoading()
        viewModel.closePositionSuccessLiveData.observe(this) { orderNum ->
            onClosePositionSuccess(this, orderNum)
        }

        viewModel.tradeOrdersCloseHintLiveData.observe(this) { apiResponse ->
            onCloseHintResponse(this, apiResponse)
        }

        // 平仓延迟检查结果，确认是否按当前价格平仓
        viewModel.tradeOrdersCloseCheckDelayLiveData.observe(this) { shareOrderData ->
            onCloseCheckDelay(this, shareOrderData)
        }

        lifecycleScope.launch {
            // Only the "delay_refresh_position" event is acted on; any other string from the flow
            // is ignored.
            viewModel.eventFlow.collectLatest {
                when (it) {
                    "delay_refresh_position" -> {
                        this@OpenTradesFragment.refreshAllPositions()
                    }
                }
            }
        }
    }

    override fun refreshData() {
        if (isResumed && !isDetached && !isFragmentInvalid() && !isRemoving) {
            // The pull-to-refresh spinner is stopped in onMsgEvent when "data_success_order"
            // arrives, not here.
            AppInitManager.runStep(EnumInitStep.ORDER)
        }
    }

    override fun initListener() {
        super.initListener()
        binding.ivSelect.setNoDoubleClickListener {
            onCheckboxClick(it)
        }

        binding.tvSelect.setNoDoubleClickListener {
            onCheckLabelClick(it)
        }

        // 全部平仓
        binding.tvCloseAll.setNoDoubleClickListener {
            onCloseButtonClick(it)
        }

        binding.refreshLayout.setOnRefreshListener {
            AppInitManager.runStep(EnumInitStep.ORDER)
        }

        // Uses a safe call on the adapter, so initView must already have created it or no card
        // listener is registered.
        adapter?.setOnItemClickListener(object : BasePositionAdapter.OnPositionActionListener {
            override fun onTpSlClick(position: Int) {
                toggleTpSl(position)
            }

            override fun onItemClick(position: Int) {
                val bundle: Bundle = Bundle()
                // An out-of-range position still opens the detail page, with the ifNull fallback
                // in place of a real order number.
                bundle.putString("param_order_number", orders.getOrNull(position)?.orderId.ifNull())
                openActivity(TradesPositionDetailActivity::class.java, bundle)
            }

            override fun onChartClick(position: Int) {
                val bundle = Bundle()
                bundle.putString("param_product_name", orders.getOrNull(position)?.symbol.ifNull())
                bundle.putString("param_order_number", orders.getOrNull(position)?.orderId.ifNull())
                openActivity(KLineActivity::class.java, bundle)

                viewModel.traceKlineClick()
            }

            override fun onCloseByClick(position: Int) {
                // Falls back to an empty ShareOrderData when the position is out of range, so the
                // close-by search runs against blank symbol and type.
                openCloseByOrder(orders.getOrNull(position) ?: ShareOrderData())

                viewModel.traceEditButClick("Closed By")
            }

            override fun onQuickCloseClick(position: Int) {
                viewModel.tradeCloseButtonClickSensorsTrack("Partially Close")

                // The click is tracked before this guard, so a stale position is still counted but
                // opens no dialog.
                val shareOrderData: ShareOrderData = orders.getOrNull(position) ?: return

                // ST accounts are keyed by stOrder and others by orderId, with "0" as the
                // fallback. matchCurrentOrder compares in the same way when the closed order is
                // removed.
                if (UserSession.isStAccount()) {
                    viewModel.currentOrderId = shareOrderData.stOrder.ifNull()
                } else {
                    viewModel.currentOrderId = shareOrderData.orderId ?: "0"
                }
                viewModel.currentPosition = position

                showClosePositionDialog(shareOrderData)
            }

            override fun onCloseClick(position: Int) {
                viewModel.tradeCloseButtonClickSensorsTrack("Close")

                val shareOrderData: ShareOrderData = orders.getOrNull(position) ?: return
                requestCloseOrder(shareOrderData)
            }

            override fun onTpSlEditClick(position: Int) {
                showTpSlDialog(orders.getOrNull(position) ?: ShareOrderData())

                viewModel.traceEditButClick("TP/SL")
            }

            override fun onReverseClick(position: Int) {
                showReverseOrderDialog(orders.getOrNull(position) ?: ShareOrderData())

                viewModel.traceEditButClick("Reverse")
            }

            override fun onTpSlDeleteClick(position: Int) {
                // Deleting TP/SL on a card sends the whole order to the position-update request
                // that matches the account type.
                updatePosition(position)
            }

            override fun onShareClick(pos: Int) {
                val shareOrder = orders.getOrNull(pos)

                if (shareOrder != null) {
                    var strBuySell = ""
                    // Buy orders are priced on the "bid" side and all others on "ask" for the
                    // margin figure.
                    if (OrderUtil.isBuyOrder(shareOrder.orderType)) {
                        // buy
                        strBuySell = "bid"
                    } else {
                        // sell
                        strBuySell = "ask"
                    }

                    // The product can be null when no listed product has the order's symbol; it is
                    // passed to getMarginValue as is.
                    val product =
                        OrderRepository.getProductList().find { it.symbol == shareOrder.symbol }
                    // An empty volume is replaced by "0.01". For example, an order with volume ""
                    // is computed as if it were 0.01 lots at its open price.
                    val times = OrderUtil.getMarginValue(
                        product,
                        if (TextUtils.isEmpty(shareOrder.volume)) "0.01" else shareOrder.volume.ifNull(),
                        strBuySell,
                        shareOrder.openPrice
                    )

                    ShareHelper.sharePosition(
                        this@OpenTradesFragment.requireActivity() as AppCompatActivity,
                        shareOrder.baseSymbol,
                        shareOrder.openPrice,
                        shareOrder.closePrice,
                        shareOrder.profit.toString(),
                        times,
                        shareOrder.orderType,
                        shareOrder.digits
                    )
                }

                // Logged even when the position index has no order and nothing is shared.
                AnalyticsHelper.logEvent("PositionCardShareBtn_Click")
            }

        })
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // init param
        val arguments = arguments
        productSymbol = arguments?.getString("param_product_name").ifNull()
        isKlineMode = arguments?.getBoolean("isKline", false) ?: false
        // The initial list uses isKlineMode as the filter flag, whereas refreshOrders uses
        // selectAll outside kline mode.
        orders = PositionDataUtil.filterOrders(productSymbol, isKlineMode, positionMap)

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Pull-to-refresh is available only in kline mode; initView separately turns load-more
        // off.
        binding.refreshLayout.setEnableRefresh(isKlineMode)
    }

    override fun initView() {
        attachTradeChecker()

        // empty view
        binding.vsNoData.setOnInflateListener { _: ViewStub?, inflated: View ->
            // EmptyBinding
            binding8 = LayoutNoDataBinding.bind(inflated)
            binding8?.noDataView?.setHintMessage(getString(R.string.no_positions))

            // Outside kline mode the empty view keeps only the hint text, with no new-order
            // button.
            if (!isKlineMode) return@setOnInflateListener

            binding8?.noDataView?.setBottomBtnText(getString(R.string.new_order))
            binding8?.noDataView?.setBottomBtnViewClickListener {
                onNewOrderButtonClick(this)
            }
        }
        binding.layoutHeader.visibility = View.VISIBLE
        binding.viewHeaderLine.visibility = View.VISIBLE
        binding.refreshLayout.setEnableLoadMore(false)
        // Starts with the list built in initParam; the mode value is K_LINE or MAIN_ORDER
        // depending on isKlineMode.
        adapter = OrderAdapter(
            requireContext(),
            orders,
            if (isKlineMode) EnumAdapterPosition.K_LINE else EnumAdapterPosition.MAIN_ORDER
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                0.dp2px(),
                25.dp2px(),
            )
        )

        // Each change in empty-view visibility goes to updateEmptyView, which rewrites the
        // empty-state content from the account's equity.
        binding.recyclerView.setEmptyView(binding.vsNoData, { visible ->
            onEmptyVisibilityChanged(visible)
        })

        setupRecyclerView()
        // 给 RecyclerView 设置 tag，标记所属的 fragment
        binding.recyclerView.setTag(R.id.fragment_host_tag, "OpenTradesFragment")

        // Overrides the VISIBLE set just above, so kline mode never shows the header or its
        // divider.
        if (isKlineMode) {
            binding.layoutHeader.visibility = View.GONE
            binding.viewHeaderLine.visibility = View.GONE
        }

        // Reapplies the saved arrow state to the freshly created close button.
        onTitleCollapse(titleState)
    }

    private fun attachTradeChecker() {
        cardAdapterLazy.attach(tradeGuardLazy)
    }

    private fun setupRecyclerView() {
        // 关闭 item 变更动画
        binding.recyclerView.setHasFixedSize(true)
        val itemAnimator = binding.recyclerView.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        // Created after the adapter so it receives a non-null one; whether it exists decides which
        // repaint path refreshOrders takes.
        swipeHelper = SwipeHelper(binding.recyclerView, adapter)
    }

    override fun initData() {
        super.initData()
        refreshOrders(true)
    }

    /**
     * Account updates change the existing orders in place rather than rebuilding the filtered
     * list.
     */
    override fun onCallback() {
        refreshOrders(false)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the list on every resume so changes made while paused are shown.
        refreshOrders(true)

        // Unregistering first keeps the EventBusHelper registration from being made twice across
        // repeated resumes.
        EventBusHelper.instance.unregister(this)
        EventBusHelper.instance.register(this)
    }

    override fun onPause() {
        super.onPause()
        // Only the EventBusHelper registration is dropped here; the EventBus.getDefault()
        // registration made in initParam lasts until onDestroy.
        EventBusHelper.instance.unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread for every posted String, so tags not listed below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        when (tag) {
            "data_success_order" -> {
                // The spinner stops and the external callback runs before the list is rebuilt from
                // the new data.
                binding.refreshLayout.finishRefresh()
                refreshCallback?.invoke()
                refreshOrders(true)
            }

            "order_change_success" -> refreshAllPositions()

            "app_in_background_more_than_1m" -> {
                // 清空平仓价
                for (i in orders) {
                    // Every visible order shows "-" as its close price until new quotes arrive,
                    // then the list is rebuilt.
                    i.closePrice = "-"
                }
                refreshOrders(true)
            }
            // 切换产品
            "event_kline_switch_product" -> {
                // Product switches from the kline screen only matter to the kline-mode instance.
                if (!isKlineMode) return

                productSymbol = klineViewModel.symbol
                refreshOrders(true)
            }

            "application_end" -> {
                refreshOrders(true)
            }

            "data_success_goods" -> {

            }

            "refresh_order_data_share" -> {
                refreshOrders(true)
            }
        }
    }

    /**
     * Only these tags are handled. "2006" carries a row index in data and repaints that single
     * row; the other listed tags rebuild the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWsEvent(event: WsEvent) {
        when (event.tag) {
            "2001", "2002" -> refreshOrders(
                true
            )

            "2006" -> {
                // Non-Int data ends handling here. A negative index cancels the pending post but
                // repaints nothing.
                val position = event.data as? Int ?: return
                // Cancels any pending delayed change_of_open_order post from refreshAllPositions.
                refreshJob?.cancel()

                if (position >= 0) {
                    adapter
                        ?.notifyItemChanged(position, "mo_payload")
                }
            }

            "2000", "2102", "2103", "2104", "2105" -> {
                refreshJob?.cancel()
                refreshOrders(true)
            }
        }
    }

    /**
     * Immediate mode builds a new filtered list. Otherwise the current list's data is updated on
     * an IO thread and the rows are repainted afterwards on the main thread.
     */
    fun refreshOrders(isImmediate: Boolean) {
        if (isImmediate) {
            // 直接查询
            orders = PositionDataUtil.filterOrders(
                productSymbol,
                if (isKlineMode) isKlineMode else selectAll,
                positionMap
            )
            // orders now refers to a new list, so the adapter has to be given it; otherwise it
            // would keep drawing the old one.
            adapter?.updateList(orders)
        } else {
            // 后台线程更新仓位数据后刷新列表
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    // Updates the existing order objects from positionMap off the main thread; the
                    // list reference itself stays the same.
                    PositionDataUtil.updateOrders(orders, positionMap)
                }
                // lifecycleScope resumes on the main thread here, so the row notifications run on
                // the UI thread. The coroutine is cancelled if the lifecycle is destroyed.
                if (swipeHelper != null) {
                    swipeHelper?.refreshItems(collectIndices())
                } else {
                    // Fallback when no SwipeHelper exists: every row gets a payload change and its
                    // isRefresh flag is cleared, the same as collectIndices does.
                    for (i in 0..<orders.size) {
                        val shareOrderData = orders.getOrNull(i)
                        adapter?.notifyItemChanged(i, "mo_payload")
                        shareOrderData?.isRefresh = false
                    }
                }
            }
        }
    }

    /**
     * 切换平仓按钮展开/收起图标
     */
    fun onTitleCollapse(state: TradeProductTitleViewMain.ExpandState) {
        titleState = state
        val icon = if (state == TradeProductTitleViewMain.ExpandState.Expanded) {
            R.drawable.bitmap2_expand_up12x12_c731e1e1e_c61ffffff
        } else {
            R.drawable.bitmap2_expand_down12x12_c731e1e1e_c61ffffff
        }
        // Only the end (right-hand) drawable is set, and the other sides are cleared.
        binding.tvCloseAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
    }

    fun setSymbolFilter(symbol: String) {
        productSymbol = symbol
        // While selectAll is false, the new symbol is only stored and takes effect at the next
        // immediate refresh.
        if (selectAll) {
            refreshOrders(true)
        }
    }

    fun setRefreshCallback(callback: () -> Unit) {
        refreshCallback = callback
    }

    /**
     * Takes the view model's current product symbol at once, then follows its later product
     * changes.
     */
    fun bindOrderViewModel(viewModel: OrderViewModel) {
        this.orderViewModel = viewModel
        productSymbol = viewModel.getProductData()?.symbol.ifNull()
        observeProductData()
    }

    fun observeProductData() {
        val vm = orderViewModel ?: return
        // Uses the fragment as lifecycle owner; each change goes to onProductChanged, which
        // applies the same selectAll rule as setSymbolFilter.
        vm.getProductDataChangeLieData()?.observe(this, Observer {
            onProductChanged(this@OpenTradesFragment, it)
        })
    }

    /**
     * The TP/SL dialog cannot be closed by an outside touch or a drag, and it moves up with the
     * keyboard.
     */
    fun showTpSlDialog(shareOrderData: ShareOrderData) {
        BottomTakeProfitStopLossDialog.TakeProfitStopLossDialogBuilder(
            requireActivity(),
            shareOrderData
        )
            .setDismissOnTouchOutside(false)
            .setEnableDrag(false)
            .setMoveUpToKeyboard(true)
            .buildDialog()?.showDialog()
    }

    /**
     * The title shows bid when orderType is "0", otherwise ask. Confirming refreshes quotes only,
     * while the end button resends the close request with 0 as its second argument, not the 1 used
     * elsewhere.
     */
    fun showPriceMisquoteDialog(orderBean: ShareOrderData) {
        CenterActionDialog.Builder(requireActivity())
            .setTitle(
                getString(
                    R.string.do_you_wish_order_at_x,
                    (if (orderBean.orderType == "0") orderBean.bid else orderBean.ask).toString()
                )
            )
            .setContent(getString(R.string.price_misquote_by_incurred))
            .setOnStartListener {
                onPriceMisquoteConfirm(it)
            }
            .setOnEndListener {
                onPriceMisquoteClose(this, orderBean, it)
            }
            .build()
            .showDialog()
    }

    /**
     * The success callback opens the confirmation sheet, and the close-order callback sends the
     * close request directly by account type.
     */
    fun showClosePositionDialog(data: ShareOrderData) {
        closePositionDialog = BottomClosePositionDialog.CloseDialogBuilder(requireActivity())
            .setTitle(getString(R.string.close__position))
            .setOrderData(data)
            .setOnCloseSuccess { shareOrderData ->
                onClosePositionConfirm(this, shareOrderData)
            }
            .setOnCloseOrder { shareOrderData ->
                onClosePositionRequest(this, shareOrderData)
            }
            .setDismissOnTouchOutside(false)
            .setEnableDrag(false)
            .setMoveUpToKeyboard(true)
            .buildDialog() as BottomClosePositionDialog?
        closePositionDialog?.showDialog()
    }

    /**
     * Shows nothing when the confirm data carries no order. The confirm callback closes by account
     * type, whatever the checked value is.
     */
    fun showClosePositionConfirm(data: ClosePositionConfirmData) {
        val orderData = data.orderData ?: return
        closeConfirmDialog = BottomClosePositionConfirmDialog.Builder(requireActivity())
            .setTitle(getString(R.string.close_confirmation))
            .setClosePositionData(data)
            .setOnCloseSuccess { checked ->
                onCloseConfirmed(this, orderData, checked)
            }
            .buildDialog()

        closeConfirmDialog?.showDialog()
    }

    fun showReverseOrderDialog(data: ShareOrderData) {
        // Only the order id is handed to the reverse-order dialog.
        BottomReverseOrderDialogMain.Builder(requireActivity())
            .setMainOrderId2(data.orderId.ifNull()).buildDialog().showDialog()
    }

    fun showHintDialog(hintMsg: String) {
        CenterActionDialog.Builder(requireActivity())
            .setContent(hintMsg)
            .setSingleButton(true)
            .build()
            .showDialog()
    }

    /**
     * The closed order is removed from the shared list before the immediate refresh, which
     * rebuilds orders through filterOrders.
     */
    fun showPositionClosedHint(msg: String) {
        // 仓位通知
        EventBus.getDefault().post("change_of_open_order")
        BannerNotifier.show(
            BannerMessageBuilder()
                .setIcon(R.drawable.icon2_banner_message_state_normal)
                .setTitle(getString(R.string.position_closed))
                .build()
        )

        // 从订单列表中移除已平仓的订单
        OrderRepository.shareOrderList().removeAll { shareOrderData ->
            matchCurrentOrder(this, shareOrderData)
        }
        // 刷新持仓
        refreshOrders(true)
    }

    /**
     * The item listener is rebound on each open so the latest handler is used on the reused popup.
     */
    fun showCloseMenu() {
        onTitleCollapse(TradeProductTitleViewMain.ExpandState.Expanded)
        hintLazy.setList(closeOptionsLazy)
        hintLazy.setOnItemClickListener { listAdapter, view, index ->
            onCloseMenuSelected(this, listAdapter, view, index)
        }
        closePopup.showDialog()
    }

    /**
     * Toggles between 1 and 2, and any other value becomes 1. For example, 0 becomes 1, 1 becomes
     * 2, and 2 becomes 1. A missing order id stores the bean under the "" key.
     */
    fun toggleTpSl(position: Int) {
        val orderData = orders.getOrNull(position) ?: return
        val positionBean = orders.getOrNull(position)?.positionBean ?: return
        if (positionBean.tpSlStatus == 1) {
            positionBean.tpSlStatus = 2
        } else {
            positionBean.tpSlStatus = 1
        }
        positionMap[orderData.orderId ?: ""] = positionBean
        // A full rebind without payload, so the whole card redraws with the new TP/SL state.
        adapter?.notifyItemChanged(position)
    }

    fun updatePosition(position: Int) {
        val orderData = orders.getOrNull(position) ?: return
        if (UserSession.isStAccount()) {
            viewModel.stTradePositionUpdate(orderData)
        } else {
            viewModel.tradeOrdersUpdate(orderData)
        }
    }

    // 空状态相关顶部信息
    private fun updateEmptyView(visible: Boolean) {
        // No empty-state rewrite happens while the app init is active, for virtual accounts, or
        // when the empty view is hidden.
        if (AppInitManager.isActive()) {
            return
        }

        if (UserSession.isVirtualAccount()) {
            return
        }

        if (!visible) {
            return
        }

        val accountInfo = OrderRepository.accountInfo()
        val stShareAccountInfoData = OrderRepository.stAccountInfo()
        // 资金
        val equity: Double =
            if (UserSession.isStAccount()) stShareAccountInfoData.equity else accountInfo.equity

        // Zero or negative equity turns the empty view into a deposit prompt. For example, an
        // equity of 0.0 gives a title of the available-funds label, the formatted 0 and the
        // currency type.
        if (equity <= 0) {
            val title =
                getString(R.string.available_funds) + ": " + equity.formatAmount() + " " + UserSession.getCurrencyType()
            binding8?.noDataView?.showHintTitle(title)
            binding8?.noDataView?.setHintMessage(getString(R.string.deposit_funds_to_or_demo_trading))
            binding8?.noDataView?.setBottomBtnText(getString(R.string.deposit))
            binding8?.noDataView?.setBottomBtnViewClickListener {
                onDepositButtonClick(this)
            }
        } else {
            binding8?.noDataView?.showHintTitle("")
            binding8?.noDataView?.setHintMessage(getString(R.string.no_positions))
            binding8?.noDataView?.hideBtnTextView()

            // The new-order button returns only in kline mode, after hideBtnTextView has hidden it
            // above.
            if (!isKlineMode) return

            binding8?.noDataView?.setBottomBtnText(getString(R.string.new_order))
            binding8?.noDataView?.setBottomBtnViewClickListener {
                onNewOrderButtonClick(this)
            }
        }
    }

    // 仓位变化 刷新所有持仓
    fun refreshAllPositions() {
        // Open close dialogs are dismissed at once, because their order data may no longer match
        // the positions.
        closeConfirmDialog?.dismissDialog()
        closePositionDialog?.dismissDialog()
        refreshJob?.cancel()
        // 延迟1秒后发eventBus通知仓位变化
        refreshJob = lifecycleScope.launch {
            // Waits one second before announcing the change; a new call within that second cancels
            // this job, so only the last one posts.
            delay(1000)
            EventBus.getDefault().post("change_of_open_order")
        }
    }

    /**
     * Lists every row index and clears each order's isRefresh flag. For example, 3 orders give [0,
     * 1, 2].
     */
    private fun collectIndices(): MutableList<Int> {
        indexList.clear()
        for (i in 0..<orders.size) {
            val shareOrderData = orders.getOrNull(i)
            indexList.add(i)
            shareOrderData?.isRefresh = false
        }
        return indexList
    }

    private fun openNewOrder() {
        // The buy side is chosen unless the stored preference defaults to sell. Afterwards the
        // activity stack is finished back to MainActivity.
        OrderViewModel.openOrder(
            requireActivity(),
            productSymbol,
            isBuy = !SpManager.isSellDefault()
        )
        viewModel.traceNewOrderClick()
        ActivityStack.getInstance().finishTo(MainActivity::class.java)
    }

    /**
     * Flips the filter flag, swaps the checkbox icon, and rebuilds the list with the new flag.
     */
    fun toggleSelectAll() {
        selectAll = !selectAll
        binding.ivSelect.setImageResource(
            if (selectAll) R.drawable.icon2_cb_square else uncheckColorLazy
        )
        refreshOrders(true)
    }

    fun requestCloseOrder(shareOrderData: ShareOrderData) {
        if (UserSession.isStAccount()) {
            viewModel.currentOrderId = shareOrderData.stOrder.ifNull()
        } else {
            viewModel.currentOrderId = shareOrderData.orderId ?: "0"
        }

        // When fastCloseState is "1", the close request is sent at once. Any other value first
        // shows the confirmation sheet with the order's full volume.
        if ("1" != UserSession.fastCloseState) {
            showClosePositionConfirm(
                ClosePositionConfirmData(
                    shareOrderData,
                    shareOrderData.volume
                )
            )
        } else {
            if (UserSession.isStAccount()) {
                viewModel.stTradePositionClose(shareOrderData)
            } else {
                viewModel.tradeOrdersClose(shareOrderData, 1)
            }
        }
    }

    /**
     * Opens the close-by page for the first shared order with the same symbol and a different
     * orderType. The tapped order never matches itself because its type is equal; with no match, a
     * toast is shown.
     */
    fun openCloseByOrder(data: ShareOrderData) {
        val originList = OrderRepository.shareOrderList()
        // 检测是否存在可互平的订单
        if (originList.isNotEmpty()) {
            for (originOrderData in originList) {
                // 同一产品、方向相反的订单
                if (originOrderData.symbol == data.symbol
                    && originOrderData.orderType != data.orderType
                ) {
                    // 前往平仓页面
                    val bundle = Bundle()
                    bundle.putString(
                        "param_order_number",
                        data.orderId.ifNull()
                    )
                    openActivity(
                        CloseByOrderActivity::class.java,
                        bundle
                    )
                    return
                }
            }
        }
        ToastUtils.show(getString(R.string.there_is_no_order_can_close_by))
    }

    fun openDeposit() {
        NewHtmlActivity.startPage(
            requireActivity(),
            WebUrls.getDepositUrl()
        )
        viewModel.traceDepositClick()
    }

    private fun onCloseButtonClick(view: View?) {
        // The close menu opens only when the current filtered list has at least one order.
        if (orders.isEmpty()) {
            ToastUtils.show(getString(R.string.you_have_no_order))
        } else {
            showCloseMenu()
        }
    }

    private fun onCheckboxClick(view: View?) {
        toggleSelectAll()
    }

    private fun onCheckLabelClick(view: View?) {
        toggleSelectAll()
    }

    private fun onDepositButtonClick(fragment: OpenTradesFragment) {
        // When requestPermission returns false, the deposit page opens directly. When it returns
        // true, nothing more happens here and the passed lambda is left to the checker.
        if (!fragment.tradeGuardLazy.requestPermission { fragment.openDeposit() }) {
            fragment.openDeposit()
        }
    }

    private fun onNewOrderButtonClick(fragment: OpenTradesFragment) {
        // Same gate as the deposit button, applied to opening a new order.
        if (!fragment.tradeGuardLazy.requestPermission { fragment.openNewOrder() }) {
            fragment.openNewOrder()
        }
    }

    private fun onEmptyVisibilityChanged(emptyViewVisible: Boolean) {
        this.updateEmptyView(emptyViewVisible)
    }

    private fun onPriceMisquoteConfirm(view: TextView?) {
        QuoteRefreshManager.instance.refreshQuotes()
    }

    private fun onPriceMisquoteClose(fragment: OpenTradesFragment, data: ShareOrderData, view: TextView?) {
        fragment.viewModel.tradeOrdersClose(data, 0)
    }

    /**
     * The popup is dismissed first. Index 0 asks for confirmation before closing everything, index
     * 1 opens the selection screen, and any other index only dismisses.
     */
    private fun onCloseMenuSelected(fragment: OpenTradesFragment, listAdapter: Any?, view: View?, index: Int) {
        fragment.closePopup.dismissDialog()
        if (index == 0) {
            CenterActionDialog.Builder(fragment.requireActivity())
                .setTitle(fragment.getString(R.string.close_position))
                .setContent(fragment.getString(R.string.please_confirm_to_any_be_affected))
                .setStartText(fragment.getString(R.string.cancel))
                .setEndText(fragment.getString(R.string.confirm))
                .setOnStartListener { it -> fragment.onCloseAllCancelClick(it) }
                .setOnEndListener { it -> fragment.onCloseAllConfirm(it) }
                .build()
                .showDialog()
            fragment.viewModel.tradeCloseButtonClickSensorsTrack("Close All")
        } else if (index == 1) {
            fragment.openActivity(
                ModifiedCloseConfigurationActivity::class.java
            )
            fragment.viewModel.tradeCloseButtonClickSensorsTrack("Close Selected Positions")
        }
    }

    private fun onCloseAllCancelClick(view: TextView?) {
        // The last argument records the choice: 0 for cancel here, and 1 for confirm below.
        viewModel.tradeCloseConfirmSensorsTrack("Close All", false, 0)
    }

    private fun onCloseAllConfirm(view: TextView?) {
        viewModel.tradeCloseConfirmSensorsTrack("Close All", false, 1)
        if (UserSession.isStAccount()) {
            // The batch request receives the current filtered orders, so only the positions shown
            // in this list are sent.
            viewModel.tradePositionBatchClose(orders)
        } else {
            viewModel.tradeOrdersBatchCloseV2(orders)
        }
    }

    private fun onClosePositionConfirm(fragment: OpenTradesFragment, data: ClosePositionConfirmData) {
        fragment.showClosePositionConfirm(data)
    }

    private fun onClosePositionRequest(fragment: OpenTradesFragment, data: ShareOrderData) {
        if (UserSession.isStAccount()) {
            fragment.viewModel.stTradePositionClose(data)
        } else {
            fragment.viewModel.tradeOrdersClose(data, 1)
        }
    }

    /**
     * The confirmed flag from the sheet does not change the request; the close goes out by account
     * type either way.
     */
    private fun onCloseConfirmed(fragment: OpenTradesFragment, data: ShareOrderData, confirmed: Boolean) {
        if (UserSession.isStAccount()) {
            fragment.viewModel.stTradePositionClose(data)
        } else {
            fragment.viewModel.tradeOrdersClose(data, 1)
        }
    }

    private fun onCloseCheckDelay(fragment: OpenTradesFragment, shareOrderData: ShareOrderData) {
        fragment.showPriceMisquoteDialog(shareOrderData)
    }

    private fun onClosePositionSuccess(fragment: OpenTradesFragment, orderNum: String) {
        fragment.closeConfirmDialog?.dismissDialog()
        fragment.closePositionDialog?.dismissDialog()
        fragment.showPositionClosedHint(orderNum)
    }

    private fun onCloseHintResponse(fragment: OpenTradesFragment, apiResponse: ApiResponse<*>?) {
        // A null response or a null message gives an empty hint dialog instead of failing.
        val hintMsg = apiResponse?.message() ?: ""
        fragment.showHintDialog(hintMsg)
    }

    /**
     * Mirrors how currentOrderId was set: ST accounts compare stOrder, and others compare orderId
     * with "0" as the fallback for null.
     */
    private fun matchCurrentOrder(fragment: OpenTradesFragment, shareOrderData: ShareOrderData?): Boolean {
        return if (UserSession.isStAccount()) {
            shareOrderData?.stOrder == fragment.viewModel.currentOrderId
        } else {
            (shareOrderData?.orderId ?: "0") == fragment.viewModel.currentOrderId
        }
    }

    private fun onProductChanged(fragment: OpenTradesFragment, productData: ShareProductData?) {
        // A null product clears the symbol through ifNull, and the list is rebuilt only while
        // selectAll is true.
        fragment.productSymbol = productData?.symbol.ifNull()
        if (fragment.selectAll) {
            fragment.refreshOrders(true)
        }
    }
}
