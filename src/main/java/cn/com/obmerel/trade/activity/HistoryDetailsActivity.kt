/*
 * Shows the details of one closed trade. initIntent reads the order and an entry flag from the
 * launching Intent into the view model. initParams then fills the reused position-details layout
 * from that order. initData and initWidget set and observe whether the symbol is a favourite, and
 * onClick handles the title-bar icons, navigation and info popups. initParams and initData read
 * viewModel.orderData, which only initIntent assigns, so initIntent must run before them. The
 * companion builds launch Intents and can first convert a deal record into the same
 * OrderHistoryData shape.
 */
package cn.com.obmerel.trade.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import cn.com.obmerel.R
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.common.view.popup.BottomSelectPopup
import cn.com.obmerel.common.view.popup.InfoBottomListXPopup
import cn.com.obmerel.common.view.popup.bean.HintLocalData
import cn.com.obmerel.common.view.share.ShareHelper
import cn.com.obmerel.data.trade.OrderHistoryData
import cn.com.obmerel.data.trade.StTradeHistoryOrdersBean

import unnamed.AppDataManager
import unnamed.DirectionUtil
import unnamed.HintAdapter
import unnamed.OrderDetailsViewModel
import unnamed.PopupAnimation
import unnamed.PopupBuilder
import unnamed.PositionDetailsBinding
import unnamed.ThemeManager
import unnamed.ifNull
import unnamed.numCurrencyFormat
import unnamed.numFormat
import unnamed.toDoubleCatching

class HistoryDetailsActivity:
    BaseMvvmActivity<PositionDetailsBinding, OrderDetailsViewModel>() {

    /**
     * Built on the first read, which happens when the reason title is tapped; the type is
     * nullable, so the safe calls below are skipped if the factory gives null.
     */
    val bottomPopup: BottomSelectPopup? by lazy {
        BottomSelectPopup.factory(this)
    }

    /**
     * Holds the four close-reason hints set in initParams; onClick hands the same instance to
     * bottomPopup on every tap.
     */
    val adapter: HintAdapter by lazy {
        HintAdapter()
    }

    /**
     * Each background is loaded once and reused for the direction label; if getDrawable returns
     * null, the label is left without a background.
     */
    val buyBackground: Drawable? by lazy {
        ContextCompat.getDrawable(this, R.drawable.shape_c1f07cca4_r4)
    }

    val sellBackground: Drawable? by lazy {
        ContextCompat.getDrawable(this, R.drawable.shape_c1fff0033_r4)
    }

    override fun initViewModel(): OrderDetailsViewModel {
        return createViewModel(this, OrderDetailsViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_position_details
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives the binding this activity as its click listener; the title-bar icons are
        // registered separately in initListener.
        binding.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        // Marks the order as a favourite if any collected product has the same symbol; an empty
        // favourites list gives false. If orderData is null, the comparison is against null.
        viewModel.collectState.let { liveData ->
            liveData.value = AppDataManager.AppDataHolder.instance().collectProducts().any { productData ->
                productData.symbol == viewModel.orderData?.symbol
            }
        }
    }

    @SuppressLint("SetTextI18n", "ResourceAsColor")
    override fun initParams() {
        super.initParams()
        binding.titleBar.tvTitle.text = getString(R.string.order_details)
        // 收藏
        binding.titleBar.ivRight.visibility = View.VISIBLE
        // Starts with the not-favourite icon; the collectState observer in initWidget replaces it
        // once a value is delivered.
        binding.titleBar.ivRight.setImageResource(R.drawable.draw_bitmap_collect_un_c3d3d3d_cffffff)
        // 分享
        binding.titleBar.ivEnd.visibility = View.VISIBLE
        binding.titleBar.ivEnd.setImageResource(R.drawable.draw_bitmap_share_c3d3d3d_cffffff)
        // Adapts the open-position layout for history: close time and reason are shown, position
        // actions are hidden, and tvClose becomes the repeat-order button handled in onClick.
        binding.tvClosePriceTitle.text = getString(R.string.close_price)
        binding.tvCloseTimeTitle.visibility = View.VISIBLE
        binding.tvCloseTime.visibility = View.VISIBLE
        binding.tvReasonTitle.visibility = View.VISIBLE
        binding.tvReason.visibility = View.VISIBLE
        binding.tvPartiallyClose.visibility = View.GONE
        binding.tvRepeatOrder.visibility = View.GONE
        binding.tvTpSl.visibility = View.GONE
        binding.tvClose.text = getString(R.string.repeat_order)
        // These rows explain each close reason in the bottom sheet opened from tvReasonTitle.
        adapter.setList(
            arrayListOf(
                HintLocalData(
                    getString(R.string.closed_by_trader),
                    getString(R.string.position_manually_closed_by_you)
                ),
                HintLocalData(
                    getString(R.string.stop_loss_take_profit_slash),
                    getString(R.string.position_automatically_closed_being_triggered)
                ),
                HintLocalData(
                    getString(R.string.stop_out),
                    getString(R.string.position_automatically_closed_in_your_account)
                ),
                HintLocalData(
                    getString(R.string.others),
                    getString(R.string.other_reasons_that_close_position)
                )
            )
        )

        // With no order, every field keeps its layout default.
        viewModel.orderData?.let {
            // convertToOrder writes cmd "1" for DealSell and "0" otherwise, and DirectionUtil
            // decides which of these counts as buy.
            if (DirectionUtil.isBuy(it.cmd)) {
                binding.tvDirection.text = "Buy"
                binding.tvDirection.setTextColor(ContextCompat.getColor(this, R.color.c07cca4))
                binding.tvDirection.background = buyBackground
            } else {
                binding.tvDirection.text = "Sell"
                binding.tvDirection.setTextColor(ContextCompat.getColor(this, R.color.cff0033))
                binding.tvDirection.background = sellBackground
            }
            binding.tvProductName.text = it.symbol.ifNull()

            // The formatted amount is followed by the currency code. The sign picks the colour, so
            // a profit of "0" is green and "-3.5" is red.
            binding.tvPnl.text = "${it.profit.numCurrencyFormat(viewModel.currencyType)} ${viewModel.currencyType}"
            val profitColor = if (it.profit.toDoubleCatching() >= 0.0) R.color.c07cca4 else R.color.cff0033
            binding.tvPnl.setTextColor(ContextCompat.getColor(this, profitColor))

            binding.tvNetPnl.text = "${it.totalProfit.numCurrencyFormat(viewModel.currencyType)}  ${viewModel.currencyType}"
            val profitColor2 = if (it.totalProfit.toDoubleCatching() >= 0.0) R.color.c07cca4 else R.color.cff0033
            binding.tvNetPnl.setTextColor(ContextCompat.getColor(this, profitColor2))
            // Volume is formatted to two decimal places, then the localized lots word is appended.
            binding.tvVolume.text = it.volume.numFormat(2) + " " + getString(R.string.lots)

            binding.tvOpenPrice.text = "${it.openPrice.ifNull()}"
            binding.tvClosePrice.text = "${it.closePrice.ifNull()}"
            // A missing stop loss or take profit is shown as the literal text "0.00" without
            // currency formatting.
            binding.tvStopLoss.text = it.stopLoss ?: "0.00"
            binding.tvTakeProfit.text = it.takeProfit ?: "0.00"

            // A null commission or swap becomes "0" before formatting, so the field still shows a
            // zero amount with the currency code.
            binding.tvCharges.text = "${(it.commission ?: "0").numCurrencyFormat(viewModel.currencyType)} ${viewModel.currencyType}"
            binding.tvSwap.text = "${(it.swap ?: "0").numCurrencyFormat(viewModel.currencyType)} ${viewModel.currencyType}"

            binding.tvOpenTime.text = it.openTimeStr
            binding.tvCloseTime.text = it.closeTimeStr
            binding.tvReason.text = it.reason.ifNull()
            binding.tvOrderId.text = "#" + it.order.ifNull()
        }
    }

    override fun initWidget() {
        super.initWidget()
        // The observer is the only place the favourite icon changes after start-up, so toggling in
        // onClick is shown only after collectState changes.
        viewModel.collectState.observe(this) {
            if (it) {
                binding.titleBar.ivRight.setImageResource(R.drawable.bitmap_collect_cf21852)
            } else {
                binding.titleBar.ivRight.setImageResource(R.drawable.draw_bitmap_collect_un_c3d3d3d_cffffff)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        binding.titleBar.ivLeft.setOnClickListener(this)
        binding.titleBar.ivRight.setOnClickListener(this)
        binding.titleBar.ivEnd.setOnClickListener(this)
    }

    override fun initIntent() {
        super.initIntent()
        // Only the exact value "KLine" sets the flag; any other value or a missing extra leaves it
        // untouched.
        if (intent.extras?.getString("is_from") == "KLine") {
            viewModel.isFromKLine = true
        }
        // The safe cast yields null for a missing extra or one of another type, which blanks the
        // detail block in initParams.
        viewModel.orderData = intent.extras?.getSerializable("param_order_data") as? OrderHistoryData
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivLeft -> {
                finish()
            }

            R.id.ivRight -> {
                // The icon is not changed here; it follows collectState through the observer.
                viewModel.updateCollect(viewModel.orderData?.symbol.ifNull())
            }

            R.id.ivEnd -> {
                ShareHelper(this, 65552).share(produce = viewModel.orderData)
            }

            // A missing symbol falls back to "vau" and a missing order number to an empty string.
            // This screen is finished after the product page opens.
            R.id.ivKLine -> {
                val bundle = Bundle()
                bundle.putString(
                    "product_name_en", viewModel.orderData?.symbol ?: "vau"
                )
                bundle.putString("param_order_number", viewModel.orderData?.order ?: "")
                openActivityWithBundle(ProductDetailsActivity::class.java, bundle)
                finish()
            }

            // Repeat order pre-fills a new order with the same direction code, symbol and volume;
            // unlike the product link, this screen stays open.
            R.id.tvClose -> {
                val bundle = Bundle()
                bundle.putString("param_order_type", viewModel.orderData?.cmd.ifNull())
                bundle.putString("param_order_name_product", viewModel.orderData?.symbol ?: "")
                bundle.putString("param_order_volume", viewModel.orderData?.volume ?: "")
                openActivityWithBundle(NewOrderActivity::class.java, bundle)
            }

            // Each info popup uses the tapped label's current text as its title.
            R.id.tvPnlTitle -> {
                showInfoPopup(
                    binding.tvPnlTitle.text.toString(),
                    getString(R.string.the_current_profit_excluding_other_charges)
                )
            }

            R.id.tvNetPnlTitle -> {
                showInfoPopup(
                    binding.tvNetPnlTitle.text.toString(),
                    getString(R.string.the_profit_and_including_other_charges)
                )
            }

            R.id.tvChargesTitle -> {
                showInfoPopup(
                    binding.tvChargesTitle.text.toString(),
                    getString(R.string.the_commissions_and_all_the_account)
                )
            }

            R.id.tvSwapTitle -> {
                showInfoPopup(
                    binding.tvSwapTitle.text.toString(),
                    getString(R.string.the_rollover_interest_either_trading_hours)
                )
            }

            R.id.tvReasonTitle -> {
                // Title and adapter are set again before every showing of the shared popup.
                bottomPopup?.setTitle(getString(R.string.reason))
                bottomPopup?.setAdapter(adapter)
                bottomPopup?.K()
            }

        }
    }

    /**
     * 展示信息弹窗
     */
    fun showInfoPopup(title: String, content: String) {
        // The background comes from a theme attribute, so the popup follows the active theme's
        // colour.
        PopupBuilder.PopupBuilderOptions(this)
            .backgroundColor(ThemeManager.getInstance().getAttrColor(this, R.attr.color_cffffff_c1d243a))
            .popupAnimation(PopupAnimation.create())
            .asPopup(InfoBottomListXPopup(this, title, content))
            .K()
    }

    companion object {
        /**
         * With a null context the Intent is built but nothing is started.
         */
        fun start(context: Context?, produce: OrderHistoryData?) {
            val intent = Intent(context, HistoryDetailsActivity::class.java)
            intent.putExtra("param_order_data", produce)
            context?.startActivity(intent)
        }

        /**
         * Deal records go through convertToOrder, so this screen only ever reads OrderHistoryData.
         */
        fun startFromDeal(
            context: Context?,
            data: StTradeHistoryOrdersBean.Data.PortfolioDealsData?
        ) {
            val intent = Intent(context, HistoryDetailsActivity::class.java)
            intent.putExtra("param_order_data", convertToOrder(data))
            context?.startActivity(intent)
        }

        // 将成交数据转换为 OrderData
        fun convertToOrder(dealDetailsData: StTradeHistoryOrdersBean.Data.PortfolioDealsData?): OrderHistoryData? {
            return dealDetailsData?.run {
                OrderHistoryData().apply {
                    // For example, dealAction "DealSell" gives "1", while "DealBuy" or null gives
                    // "0".
                    cmd = if ("DealSell" == dealAction) "1" else "0"
                    symbol = this@run.symbol
                    profit = this@run.profit
                    // Fields with different names are mapped here: closedVolume becomes volume,
                    // storage becomes swap, positionId becomes order and closedNetPnl becomes
                    // totalProfit.
                    volume = closedVolume
                    openPrice = this@run.openPrice
                    closePrice = this@run.closePrice
                    stopLoss = this@run.priceSL
                    takeProfit = this@run.priceTP
                    commission = this@run.commission
                    swap = storage
                    openTimeStr = this@run.openTimeMT4
                    closeTimeStr = this@run.closeTimeMT4
                    order = this@run.positionId
                    totalProfit = this@run.closedNetPnl
                    reason = this@run.reason
                }
            }
        }
    }

}
