package cn.com.torrovo.trade.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.popup.BottomSelectPopup
import cn.com.torrovo.common.view.popup.InfoBottomListXPopup
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.trade.OrderHistoryData
import cn.com.torrovo.profile.activity.pricealert.activity.PriceAlterListActivity
import cn.com.torrovo.trade.model.PositionDetailsViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject
import unnamed.SensorsTracker
import unnamed.ContextColorUtils
import unnamed.HistoryDetailsBinding
import unnamed.OrderRepository
import unnamed.PopupHelper
import unnamed.ReasonHintAdapter
import unnamed.ShareHelper
import unnamed.TradeDefaults
import unnamed.TradeTypeHelper
import unnamed.UserSession
import unnamed.copyText
import unnamed.formatAmount
import unnamed.formatWithSeparator
import unnamed.ifNull
import unnamed.toDoubleOrDefault

/**
 * 历史订单详情页
 */
open class HistoryDetailsActivityMain<VB : HistoryDetailsBinding, VM : PositionDetailsViewModel> : BaseMvvmActivity<VB, VM>() {

    /**
     * Lazy because resource lookups and popup building need an attached activity; each value is
     * built once, on first use.
     */
    val reasonPopup: BottomSelectPopup? by lazy { createReasonPopup(this) }
    val reasonAdapter by lazy { createReasonAdapter() }
    private val sellColor by lazy { getRedColor(this) }
    val buyBackground by lazy { createBuyBackground(this) }
    private val sellDrawable by lazy { createSellBackground(this) }
    val buyTextColor by lazy { getGreenColor(this) }
    /**
     * Open hooks so subclasses can restyle the Sell label; the Buy styling has no such hook.
     */
    open fun getSellTextColor(): Int = sellColor
    open fun getSellBackground(): Drawable? = sellDrawable
    /**
     * Companion helpers have no instance, so each one takes the activity explicitly.
     */
    companion object {
        private fun getGreenColor(activity: HistoryDetailsActivityMain<*, *>): Int = ContextCompat.getColor(activity, R.color.c00c79c)
        private fun getRedColor(activity: HistoryDetailsActivityMain<*, *>): Int = ContextCompat.getColor(activity, R.color.ce35728)

        private fun createReasonPopup(activity: HistoryDetailsActivityMain<*, *>): BottomSelectPopup? {
            return BottomSelectPopup.build(activity)
        }

        private fun createReasonAdapter(): ReasonHintAdapter {
            return ReasonHintAdapter()
        }

        private fun createBuyBackground(activity: HistoryDetailsActivityMain<*, *>): Drawable? {
            return ContextCompat.getDrawable(activity, R.drawable.shape_c1f00c79c_r100)
        }

        private fun createSellBackground(activity: HistoryDetailsActivityMain<*, *>): Drawable? {
            return ContextCompat.getDrawable(activity, R.drawable.shape_c1fe35728_r100)
        }

        private fun updateFavoriteIcon(activity: HistoryDetailsActivityMain<*, *>, isCollected: Boolean) {
            activity.binding().titleBar.setCollectIcon(
                if (isCollected) R.drawable.bitmap1_favorite_cf44040
                else R.drawable.draw_bitmap1_favorite_c1e1e1e_cebffffff
            )
        }

        private fun copyOrderNumber(activity: HistoryDetailsActivityMain<*, *>, view: View) {
            val data = activity.viewModel().historyData
            copyText(data?.order,activity.getString(R.string.number_copied))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun shareOrder(activity: HistoryDetailsActivityMain<*, *>) {
            ShareHelper.shareHistoryOrder(activity,activity.viewModel().historyData)
        }

        private fun toggleCollect(activity: HistoryDetailsActivityMain<*, *>) {
            activity.viewModel().updateCollectState(activity.viewModel().historyData?.symbol.ifNull())
        }

        private fun openPriceAlert(activity: HistoryDetailsActivityMain<*, *>) {
            val bundle = Bundle().apply {
                putString("param_product_name", activity.viewModel().historyData?.symbol)
            }
            activity.openActivity(PriceAlterListActivity::class.java, bundle)
        }
    }

    override fun createObserver() {
        super.createObserver()
        // initData posts the starting favourite state, and this observer turns each posted value
        // into the title-bar icon.
        viewModel().collectLiveData.observe(this) { isCollected ->
            updateFavoriteIcon(this, isCollected)
        }
    }

    fun showInfoPopup(title: String, content: String) {
        PopupHelper.Builder(this)
            .setNavBarColor(ContextColorUtils.getAttrColor(this, R.attr.popUpNavBarColor))
            .bindPopup(InfoBottomListXPopup(this, title, content))
            .I()
    }

    override fun initData() {
        super.initData()
        // Marks the symbol as favourited when any collected product has the same symbol.
        // return@forEach only skips to the next element, so the scan always covers the whole list.
        var isOptional = false
        val products = OrderRepository.collectedProducts()
        if (products.isNotEmpty()) {
            products.forEach {
                if (it.symbol == viewModel().historyData?.symbol) {
                    isOptional = true
                    return@forEach
                }
            }
        }
        viewModel().collectLiveData.post(isOptional)
    }
    override fun initListener() {
        super.initListener()
        binding().tvOrderId.setOnClickListener { view ->
            copyOrderNumber(this, view)
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        if ("KLine" == intent.extras?.getString("is_from")) {
            viewModel().fromKLine = true
        }
        // as? yields null when the extra is missing or of another type, so every later read of
        // historyData has to handle null.
        viewModel().historyData = intent.extras?.getSerializable("param_order_data") as? OrderHistoryData
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvPnlTitle -> {
                showInfoPopup(binding().tvPnlTitle.text.toString(), getString(R.string.the_current_profit_excluding_other_charges))
            }
            R.id.tvNetPnlTitle -> {
                showInfoPopup(binding().tvNetPnlTitle.text.toString(), getString(R.string.the_profit_and_including_other_charges))
            }
            R.id.tvChargesTitle -> {
                showInfoPopup(binding().tvChargesTitle.text.toString(), getString(R.string.the_commissions_and_all_the_account))
            }
            R.id.tvSwapTitle -> {
                showInfoPopup(binding().tvSwapTitle.text.toString(), getString(R.string.the_rollover_interest_either_trading_hours))
            }
            R.id.tvReasonTitle -> {
                // The popup is built lazily and may be null, in which case these calls do nothing.
                reasonPopup?.setTitle(getString(R.string.reason))
                reasonPopup?.setAdapter(reasonAdapter)
                reasonPopup?.I()
            }
            R.id.ivKLine -> {
                val param = Bundle()
                // Falls back to the default symbol so KLineActivity always gets a product name,
                // and to an empty order number when there is no data.
                param.putString("param_product_name", viewModel().historyData?.symbol ?: TradeDefaults.instance.defaultSymbol)
                param.putString("param_order_number", viewModel().historyData?.order ?: "")
                openActivity(KLineActivity::class.java, param)
                finish() // 历史订单详情页这里就直接关闭了
            }
            R.id.tvClose -> {
                OrderActivity.start(
                    this, Bundle().apply {
                        putString("param_order_type", viewModel().historyData?.cmd.ifNull())
                        putString("param_product_name", viewModel().historyData?.symbol ?: "")
                        putString("param_order_volume", viewModel().historyData?.volume ?: "")
                    }
                )
            }
            R.id.tvCloseHistory -> {
                // Opens only when historyData exists, but the analytics event below is sent either
                // way.
                viewModel().historyData?.let {
                    val param = Bundle()
                    param.putString(
                        "param_order_number",
                        it.order
                    )
                    param.putString(
                        "param_order_open_time",
                        it.openTimeStr
                    )
                    openActivity(CloseHistoryActivity::class.java, param)
                }
                SensorsTracker.trackEvent("OrderDetailPage_CloseHistoryBtn_Click", JSONObject().apply {
                    put("order_type","History")
                })
            }
        }
        // Runs for every click, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding().setOnClickListener(this)
    }

    override fun initView() {
        binding().titleBar
            .setTitleText(getString(R.string.order_details))
            .setShareClick {
                shareOrder(this)
            }
            .setCollectClick {
                toggleCollect(this)
            }
            .setAlertClick {
                openPriceAlert(this)
            }
        binding().tvClosePriceTitle.text = getString(R.string.close_price)
        binding().tvCloseTimeTitle.visibility = View.VISIBLE
        binding().tvCloseTime.visibility = View.VISIBLE
        binding().tvReasonTitle.visibility = View.VISIBLE
        binding().tvReason.visibility = View.VISIBLE
        binding().accountOnlyView.visibility = View.VISIBLE
        binding().hiddenInHistoryView.visibility = View.GONE
        binding().tvRepeatOrder.text = getString(R.string.repeat_order)
        binding().accountOnlyView.visibility = if (UserSession.isTradeAccount() || UserSession.isStAccount()) View.VISIBLE else View.GONE

        // The hints are listed in this order in the popup opened from tvReasonTitle.
        reasonAdapter.setData(
            mutableListOf(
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
        viewModel().historyData?.let { data ->
            if (TradeTypeHelper.isBuyOrder(data.cmd)) {
                // Any cmd that isBuyOrder rejects is shown as Sell.
                binding().tvDirection.text = "Buy"
                binding().tvDirection.setTextColor(buyTextColor)
                binding().tvDirection.background = buyBackground
            } else {
                binding().tvDirection.text = "Sell"
                binding().tvDirection.setTextColor(getSellTextColor())
                binding().tvDirection.background = getSellBackground()
            }
            binding().tvSymbol.text = data.symbol.ifNull()
            // The formatted amount is followed by the currency code, and formatWithSeparator is
            // given a space.
            binding().tvPnl.text =
                "${data.profit.formatAmount(viewModel().currencyType)} ${viewModel().currencyType}".formatWithSeparator(" ").ifNull()
            binding().tvPnl.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (data.profit.toDoubleOrDefault() >= 0.0) R.color.c00c79c else R.color.cf44040
                )
            )
            binding().tvNetPnl.text =
                "${data.totalProfit.formatAmount(viewModel().currencyType)} ${viewModel().currencyType}".formatWithSeparator(" ").ifNull()
            binding().tvNetPnl.setTextColor(
                ContextCompat.getColor(
                    this, if (data.totalProfit.toDoubleOrDefault() >= 0.0) R.color.c00c79c else R.color.cf44040
                )
            )
            binding().tvVolume.text = "${data.volume} ${getString(R.string.lots)}"
            binding().tvOpenPrice.text = data.openPrice.ifNull()
            binding().tvClosePrice.text = data.closePrice.ifNull()
            // A missing stop loss or take profit is shown as "0.00".
            binding().tvStopLoss.text = data.stopLoss ?: "0.00"
            binding().tvTakeProfit.text = data.takeProfit ?: "0.00"
            binding().tvCharges.text =
                "${data.commission?.let { it.formatAmount(viewModel().currencyType) }} ${viewModel().currencyType}".formatWithSeparator(" ").ifNull()
            binding().tvSwap.text =
                "${data.swap?.let { it.formatAmount(viewModel().currencyType) }} ${viewModel().currencyType}".formatWithSeparator(" ").ifNull()
            binding().tvOpenTime.text = data.openTimeStr
            binding().tvCloseTime.text = data.closeTimeStr
            binding().tvReason.text = data.reason.ifNull()
            // The order number gets a "#" prefix; copying the number uses the raw order from
            // historyData instead of this text.
            binding().tvOrderId.text = "#${data.order.ifNull()}"
        }
    }
}
