/*
 * Shows one closed order. initParam stores the intent's "is_from" flag and its serialized
 * OrderHistoryData on the view model. initView fills the binding from that data, and initData
 * looks the order's symbol up in the collected products and posts the answer to collectLiveData,
 * which createObserver turns into the favourite icon. Both fill steps read historyData, so
 * initParam has to run before them. Taps reach onClick, to which onCreate wires the binding, and
 * open info popups, the close-reason popup or other screens. Sell styling goes through two open
 * hooks that subclasses may override.
 */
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
import com.lxj.xpopup.XPopup
import unnamed.HintListAdapter as ReasonHintAdapter
import unnamed.ShareManager
import unnamed.TradeDefaults
import unnamed.TradeTypeHelper
import unnamed.UserSession
import unnamed.ClipboardUtil.copyText
import unnamed.formatAmount
import unnamed.formatWithSeparator
import unnamed.ifNull
import unnamed.toDoubleOrDefault

/**
 * 历史订单详情页
 */
open class HistoryDetailsActivityMain<VB : HistoryDetailsBinding, VM : PositionDetailsViewModel> : BaseMvvmActivity<VB, VM>() {

    /**
     * Built on the first tap of tvReasonTitle. It is nullable and every use goes through ?., so a
     * null popup makes that tap do nothing.
     */
    val reasonPopup: BottomSelectPopup? by lazy { createReasonPopup(this) }
    val reasonAdapter by lazy { createReasonAdapter() }
    private val sellColor by lazy { getRedColor(this) }
    val buyBackground by lazy { createBuyBackground(this) }
    private val sellDrawable by lazy { createSellBackground(this) }
    val buyTextColor by lazy { getGreenColor(this) }
    /**
     * Only the Sell branch of initView reads these two hooks. The Buy styling uses plain
     * properties, so a subclass can restyle sell direction badges alone.
     */
    open fun getSellTextColor(): Int = sellColor
    open fun getSellBackground(): Drawable? = sellDrawable
    companion object {
        /**
         * Companion helpers have no instance of their own, so each one takes the activity and
         * reaches its binding, view model and resources through it.
         */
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

        /**
         * A collected symbol gets the bitmap1_favorite_cf44040 icon on the title bar's first end
         * icon, and any other gets the draw_bitmap1_favorite drawable.
         */
        private fun updateFavoriteIcon(activity: HistoryDetailsActivityMain<*, *>, isCollected: Boolean) {
            activity.mBinding.titleBar.setEndIcon1Resource(
                if (isCollected) R.drawable.bitmap1_favorite_cf44040
                else R.drawable.draw_bitmap1_favorite_c1e1e1e_cebffffff
            )
        }

        private fun copyOrderNumber(activity: HistoryDetailsActivityMain<*, *>, view: View) {
            val data = activity.mViewModel.historyData
            // Copies the order number with a confirmation text, then reports the click to the
            // Sensors auto-track helper.
            copyText(data?.order,activity.getString(R.string.number_copied))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun shareOrder(activity: HistoryDetailsActivityMain<*, *>) {
            // Without order data the share sheet is not opened at all.
            val data = activity.mViewModel.historyData ?: return
            ShareManager.showShare(activity, data.symbol, data.openPrice, data.closePrice, data.profit, null, data.cmd, data.closeTimeStr)
        }

        private fun toggleCollect(activity: HistoryDetailsActivityMain<*, *>) {
            activity.mViewModel.updateCollectState(activity.mViewModel.historyData?.symbol.ifNull())
        }

        private fun openPriceAlert(activity: HistoryDetailsActivityMain<*, *>) {
            val bundle = Bundle().apply {
                putString("param_product_name", activity.mViewModel.historyData?.symbol)
            }
            activity.openActivity(PriceAlterListActivity::class.java, bundle)
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Each value posted to collectLiveData, including the one initData posts, redraws the
        // favourite icon.
        mViewModel.collectLiveData.observe(this) { isCollected ->
            updateFavoriteIcon(this, isCollected)
        }
    }

    fun showInfoPopup(title: String, content: String) {
        XPopup.Builder(this)
            .navigationBarColor(ContextColorUtils.getAttrColor(this, R.attr.popUpNavBarColor))
            .asCustom(InfoBottomListXPopup(this, title, content))
            .show()
    }

    override fun initData() {
        super.initData()
        // Linear scan for the order's symbol. return@forEach only leaves the current lambda call,
        // so the scan still visits the rest, but isOptional never goes back to false. Example:
        // with collected products A and B and a symbol of B, the result is true; an empty list
        // skips the loop and false is posted.
        var isOptional = false
        val products = OrderRepository.collectedProducts()
        if (products.isNotEmpty()) {
            products.forEach {
                if (it.symbol == mViewModel.historyData?.symbol) {
                    isOptional = true
                    return@forEach
                }
            }
        }
        // Posted once whatever the scan found, so the icon always gets an initial state.
        mViewModel.collectLiveData.post(isOptional)
    }
    override fun initListener() {
        super.initListener()
        mBinding.tvOrderId.setOnClickListener { view ->
            copyOrderNumber(this, view)
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // The literal is on the left, so a missing extra compares against null instead of
        // throwing. When there is no match, the flag keeps whatever value the view model already
        // holds.
        if ("KLine" == intent.extras?.getString("is_from")) {
            mViewModel.isFromKLine = true
        }
        // as? yields null when the extra is absent or of another type, and initView then leaves
        // every order field unfilled.
        mViewModel.historyData = intent.extras?.getSerializable("param_order_data") as? OrderHistoryData
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // A null view matches no branch but is still handed to the tracker at the end.
        when (v?.id) {
            R.id.tvPnlTitle -> {
                showInfoPopup(mBinding.tvPnlTitle.text.toString(), getString(R.string.the_current_profit_excluding_other_charges))
            }
            R.id.tvNetPnlTitle -> {
                showInfoPopup(mBinding.tvNetPnlTitle.text.toString(), getString(R.string.the_profit_and_including_other_charges))
            }
            R.id.tvChargesTitle -> {
                showInfoPopup(mBinding.tvChargesTitle.text.toString(), getString(R.string.the_commissions_and_all_the_account))
            }
            R.id.tvSwapTitle -> {
                showInfoPopup(mBinding.tvSwapTitle.text.toString(), getString(R.string.the_rollover_interest_either_trading_hours))
            }
            // Title and the shared adapter are set again on every tap; the adapter's four entries
            // come from initView.
            R.id.tvReasonTitle -> {
                reasonPopup?.setTitle(getString(R.string.reason))
                reasonPopup?.setAdapter(reasonAdapter)
                reasonPopup?.show()
            }
            R.id.ivKLine -> {
                val param = Bundle()
                // With no order data, the K-line screen opens on the default symbol from
                // TradeDefaults with an empty order number.
                param.putString("param_product_name", mViewModel.historyData?.symbol ?: TradeDefaults.instance.defaultSymbol)
                param.putString("param_order_number", mViewModel.historyData?.order ?: "")
                openActivity(KLineActivity::class.java, param)
                finish() // 历史订单详情页这里就直接关闭了
            }
            R.id.tvClose -> {
                // Prefills the order screen with the closed order's type, symbol and volume; a
                // missing symbol or volume becomes an empty string.
                OrderActivity.start(
                    this, Bundle().apply {
                        putString("param_order_type", mViewModel.historyData?.cmd.ifNull())
                        putString("param_product_name", mViewModel.historyData?.symbol ?: "")
                        putString("param_order_volume", mViewModel.historyData?.volume ?: "")
                    }
                )
            }
            R.id.tvCloseHistory -> {
                // Without order data nothing opens, yet the click event below is still sent with
                // order_type History.
                mViewModel.historyData?.let {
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
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the activity to the binding as its click listener, and onClick then dispatches by
        // view id.
        mBinding.setOnClickListener(this)
    }

    override fun initView() {
        mBinding.titleBar
            .setTitleText(getString(R.string.order_details))
            .setEndIconClickListener {
                shareOrder(this)
            }
            .setEndIcon1ClickListener {
                toggleCollect(this)
            }
            .setEndIcon2ClickListener {
                openPriceAlert(this)
            }
        mBinding.tvClosePriceTitle.text = getString(R.string.close_price)
        mBinding.tvCloseTimeTitle.visibility = View.VISIBLE
        mBinding.tvCloseTime.visibility = View.VISIBLE
        mBinding.tvReasonTitle.visibility = View.VISIBLE
        mBinding.tvReason.visibility = View.VISIBLE
        // This visibility is recomputed a few lines below: accountOnlyView stays visible only for
        // trade or St accounts.
        mBinding.accountOnlyView.visibility = View.VISIBLE
        mBinding.hiddenInHistoryView.visibility = View.GONE
        mBinding.tvRepeatOrder.text = getString(R.string.repeat_order)
        mBinding.accountOnlyView.visibility = if (UserSession.isTradeAccount() || UserSession.isStAccount()) View.VISIBLE else View.GONE

        // Four close reasons with explanations, in the order the reason popup lists them.
        reasonAdapter.setList(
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
        // Any cmd that isBuyOrder rejects is shown as Sell and styled through the overridable
        // hooks, while Buy uses the fixed properties.
        mViewModel.historyData?.let { data ->
            if (TradeTypeHelper.isBuyOrder(data.cmd)) {
                mBinding.tvDirection.text = "Buy"
                mBinding.tvDirection.setTextColor(buyTextColor)
                mBinding.tvDirection.background = buyBackground
            } else {
                mBinding.tvDirection.text = "Sell"
                mBinding.tvDirection.setTextColor(getSellTextColor())
                mBinding.tvDirection.background = getSellBackground()
            }
            mBinding.tvSymbol.text = data.symbol.ifNull()
            // The amount is formatted for the account currency, the currency code is appended
            // after a space, and the whole string then goes through formatWithSeparator(" ") and
            // ifNull.
            mBinding.tvPnl.text =
                "${data.profit.formatAmount(mViewModel.currencyType)} ${mViewModel.currencyType}".formatWithSeparator(" ").ifNull()
            // The sign decides the colour. A profit of "0" or "1.5" parses to at least 0.0 and
            // takes c00c79c, while "-2.3" takes cf44040. Net PnL below follows the same rule on
            // totalProfit.
            mBinding.tvPnl.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (data.profit.toDoubleOrDefault() >= 0.0) R.color.c00c79c else R.color.cf44040
                )
            )
            mBinding.tvNetPnl.text =
                "${data.totalProfit.formatAmount(mViewModel.currencyType)} ${mViewModel.currencyType}".formatWithSeparator(" ").ifNull()
            mBinding.tvNetPnl.setTextColor(
                ContextCompat.getColor(
                    this, if (data.totalProfit.toDoubleOrDefault() >= 0.0) R.color.c00c79c else R.color.cf44040
                )
            )
            mBinding.tvVolume.text = "${data.volume} ${getString(R.string.lots)}"
            mBinding.tvOpenPrice.text = data.openPrice.ifNull()
            mBinding.tvClosePrice.text = data.closePrice.ifNull()
            // A missing stop loss or take profit is shown as "0.00" rather than left blank.
            mBinding.tvStopLoss.text = data.stopLoss ?: "0.00"
            mBinding.tvTakeProfit.text = data.takeProfit ?: "0.00"
            mBinding.tvCharges.text =
                "${data.commission.formatAmount(mViewModel.currencyType)} ${mViewModel.currencyType}".formatWithSeparator(" ").ifNull()
            mBinding.tvSwap.text =
                "${data.swap.formatAmount(mViewModel.currencyType)} ${mViewModel.currencyType}".formatWithSeparator(" ").ifNull()
            mBinding.tvOpenTime.text = data.openTimeStr
            mBinding.tvCloseTime.text = data.closeTimeStr
            mBinding.tvReason.text = data.reason.ifNull()
            // Prefixed with "#", so order 12345 shows as #12345.
            mBinding.tvOrderId.text = "#${data.order.ifNull()}"
        }
    }
}
