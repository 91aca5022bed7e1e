/*
 * Shows one open position held under a followed strategy: its side, symbol, volume, prices,
 * profit, commission, swap and open time, plus actions for favouriting, price alerts, the K-line,
 * close history and closing the position. initParam finds the strategy and order from intent
 * extras and stores them in the view model, and initView renders them through updateOrderViews.
 * Each AccountCallback.onCallback re-runs updatePnlViews so the profit and current price stay
 * fresh. Closing goes through the view model, whose LiveData result shows a confirmation dialog
 * that finishes the screen. EventBusHelper registration made in initParam is undone in onDestroy.
 */
package cn.com.torrovo.trade.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.profile.activity.pricealert.activity.PriceAlterListActivity
import cn.com.torrovo.trade.model.PositionDetailsViewModel
import cn.com.torrovo.widget.dialog.BottomInfoListDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountCallback
import unnamed.EventBusHelper
import unnamed.MarginCalculator.Instance
import unnamed.ShareDataManager
import unnamed.StPositionDetailsBinding
import unnamed.ViewUtils2
import unnamed.compareStrings
import unnamed.StringHelper.copyText as copy
import unnamed.formatNumber
import unnamed.formatPrice
import unnamed.formatProfit
import unnamed.formatAmount as formatTotalProfit
import unnamed.orDefault
import unnamed.formatBySeparator as withSeparator

/**
 * Open and generic over the binding and view model, so subclasses can reuse the screen and
 * override the sell colour and sell tag background.
 */
open class StStrategyPositionDetailsActivityMain<VB : StPositionDetailsBinding, VM : PositionDetailsViewModel> :
    BaseMvvmActivity<VB, VM>(), AccountCallback {

    /**
     * Colour for the buy tag text and for profit values that are zero or positive.
     */
    private val buyColor by lazy { ContextCompat.getColor(this, R.color.c00c79c) }
    /**
     * Latest formatting coroutine from updatePnlViews; it is cancelled before each relaunch so a
     * slower earlier run cannot overwrite newer text.
     */
    private var pnlJob: Job? = null
    /**
     * Used for the Sell tag text and for negative profit values.
     */
    open val ce35728: Int by lazy { ContextCompat.getColor(this, R.color.ce35728) }
    open val shape_c1fe35728_r100: Int by lazy { R.drawable.shape_c1fe35728_r100 }

    /**
     * Wraps one title and content pair in a single-item bottom list dialog; the label listeners
     * pass the label's own current text as the title.
     */
    private fun showInfoDialog(title: String, content: String) {
        val data = HintLocalData(title, content)
        BottomInfoListDialog.Builder(this)
            .setDataList(arrayListOf(data))
            .build().showDialog()
    }

    /**
     * Fills every order field from mViewModel.orderData and does nothing while it is null, so it
     * depends on initParam having found the order.
     */
    fun updateOrderViews() {
        val order = mViewModel.orderData ?: return
        // Any order type that isBuyOrder rejects is shown as Sell.
        if (Instance.isBuyOrder(order.orderType)) {
            mBinding.sideTag.text = "Buy"
            mBinding.sideTag.setTextColor(ContextCompat.getColor(this, R.color.c00c79c))
            mBinding.sideTag.setBackgroundResource(R.drawable.shape_c1f00c79c_r100)
        } else {
            mBinding.sideTag.text = "Sell"
            mBinding.sideTag.setTextColor(ce35728)
            mBinding.sideTag.setBackgroundResource(shape_c1fe35728_r100)
        }
        mBinding.symbolText.text = order.baseSymbol.orDefault()
        // Called here so the first render already includes profit and current price.
        updatePnlViews()
        mBinding.volumeText.text = "${order.volume.orDefault()} ${getString(R.string.lots)}"
        mBinding.openPriceText.text = order.openPrice
        // A null commission falls back through orDefault before the currency is appended.
        mBinding.commissionValue.text =
            "${order.commission?.formatNumber().orDefault()} ${mViewModel.currencyType}".withSeparator(" ").orDefault()
        mBinding.swapValue.text =
            "${order.swap?.formatNumber().orDefault()} ${mViewModel.currencyType}".withSeparator(" ").orDefault()
        mBinding.openTimeText.text = order.openTimeStr
        // The order id is shown with a leading "#".
        mBinding.orderNumberText.text = "#${order.orderId.orDefault()}"
    }

    override fun createObserver() {
        super.createObserver()
        //收藏状态
        mViewModel.collectLiveData.observe(this) {
            mBinding.titleBar.setEndIconResource(
                if (it) R.drawable.bitmap1_favorite_cf44040
                else R.drawable.draw_bitmap1_favorite_c1e1e1e_cebffffff
            )
        }
        // Each close result shows a dialog, and its only button finishes the activity.
        mViewModel.stTradePositionCloseLiveData.observe(this) {
            CenterActionWithIconDialog.Builder(this)
                .setTitle(getString(R.string.close_confirmed))
                .setLottieIcon(R.raw.lottie_dialog_ok)
                .setSingleButton(true)
                .setOnSingleButtonListener {
                    //关闭成功直接关闭当前页面，不跳转平仓历史页面
                    finish()
                }
                .setSingleButtonText(getString(R.string.ok))
                .build()
                .showDialog()
        }
    }

    /**
     * Sets profit colours synchronously, then formats the numbers off the main thread, so colours
     * can change before the text does.
     */
    fun updatePnlViews() {
        val order = mViewModel.orderData ?: return
        ViewUtils2.setTextColor(
            mBinding.profitValue,
            if (order.profit >= 0) buyColor else ce35728
        )

        // Total profit is compared as a string with "0", and any result other than -1 counts as
        // non-negative; a result of 0 or 1 gives buyColor.
        ViewUtils2.setTextColor(
            mBinding.totalProfitValue,
            if (order.totalProfit.compareStrings("0") != -1) buyColor else ce35728
        )

        pnlJob?.cancel()
        // lifecycleScope also cancels this job when the activity is destroyed.
        pnlJob = lifecycleScope.launch(Dispatchers.Default) {
            val profit = order.profit.formatProfit().orDefault()
            val totalProfit = order.totalProfit.formatTotalProfit().orDefault()
            // The order's close price, formatted to its own digits, is shown as the current price.
            val price = order.closePrice.formatPrice(order.digits)
            // Views are only touched back on the main dispatcher.
            withContext(Dispatchers.Main) {
                ViewUtils2.setText(
                    mBinding.profitValue,
                    "$profit ${mViewModel.currencyType}".withSeparator(" ").orDefault()
                )
                ViewUtils2.setText(
                    mBinding.totalProfitValue,
                    "$totalProfit ${mViewModel.currencyType}".withSeparator(" ").orDefault()
                )
                ViewUtils2.setText(mBinding.currentPriceValue, price)
            }
        }
    }

    override fun initData() {
        super.initData()
        // postValue marks the symbol as favourited if any spare-list entry has the same symbol as
        // the order.
        mViewModel.collectLiveData.postValue(
            ShareDataManager.getSpareList().any { it.symbol == mViewModel.orderData?.symbol }
        )
    }

    override fun initListener() {
        super.initListener()
        // Opens the K-line for this symbol and finishes the details screen.
        mBinding.klineButton.setOnClickListener {
            val bundle = Bundle().apply {
                putString("param_product_name", mViewModel.orderData?.symbol.orDefault())
            }
            openActivity(KLineActivity::class.java, bundle)
            finish()
        }
        mBinding.currentProfitText.setOnClickListener {
            showInfoDialog(
                mBinding.currentProfitText.text.toString(),
                getString(R.string.the_current_profit_excluding_other_charges)
            )
        }
        mBinding.profitText.setOnClickListener {
            showInfoDialog(
                mBinding.profitText.text.toString(),
                getString(R.string.the_profit_and_including_other_charges)
            )
        }
        mBinding.commissionText.setOnClickListener {
            showInfoDialog(
                mBinding.commissionText.text.toString(),
                getString(R.string.the_commissions_and_all_the_account)
            )
        }
        mBinding.swapText.setOnClickListener {
            showInfoDialog(
                mBinding.swapText.text.toString(),
                getString(R.string.the_rollover_interest_either_trading_hours)
            )
        }
        mBinding.orderNumberText.setOnClickListener {
            // Copies the order id and shows the number_copied message.
            copy(mViewModel.orderData?.orderId, getString(R.string.number_copied))
        }
        mBinding.closeHistoryButton.setOnClickListener {
            // Close history gets the order number, open time and the strategy's portfolio id.
            val bundle = Bundle().apply {
                putString("param_order_number", mViewModel.orderData?.orderId)
                putString(
                    "param_order_open_time",
                    mViewModel.orderData?.openTimeStr
                )
                putString(
                    "param_order_portfolio_id",
                    mViewModel.stStrategyFollow?.portfolioId.orDefault()
                )
            }
            openActivity(CloseHistoryActivity::class.java, bundle)
        }
        mBinding.closeButton.setOnClickListener {
            // The tracking event is recorded before the close request is sent.
            mViewModel.tradeCloseButtonClickSensorsTrack("Close")
            mViewModel.stTradePositionClose(mViewModel.stStrategyFollow?.portfolioId.orDefault())
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Unregistering first keeps this activity from being registered twice if initParam runs
        // again.
        EventBusHelper.getInstance().unregister(this)
        EventBusHelper.getInstance().register(this)

        // A missing extra yields null or "", so neither lookup matches and orderData stays null.
        val portfolioId = intent.extras?.getString("param_strategy_id", "")
        val orderNumber = intent.extras?.getString("param_order_number", "")
        val stStrategyFolloList = ShareDataManager.shareStrategies
        // The strategy is matched by strategyId; its portfolioId is later used for closing and for
        // close history.
        mViewModel.stStrategyFollow = stStrategyFolloList.find { it.strategyId == portfolioId }
        val orderList = mViewModel.stStrategyFollow?.positions
        // The order is looked up only within that strategy's positions.
        mViewModel.orderData = orderList?.find { it.orderId == orderNumber }
    }

    override fun initView() {
        // The end icon toggles the favourite state of the symbol, and the second end icon opens
        // price alerts for it.
        mBinding.titleBar.setTitleText(getString(R.string.position_details))
            .setEndIconClickListener {
                mViewModel.updateCollectState(mViewModel.orderData?.symbol.orDefault())
            }
            .setEndIcon1ClickListener {
                val bundle = Bundle().apply {
                    putString("param_product_name", mViewModel.orderData?.symbol)
                }
                openActivity(PriceAlterListActivity::class.java, bundle)
            }
        updateOrderViews()
    }

    /**
     * Account updates refresh only profit and current price, not the rest of the order fields.
     */
    override fun onCallback() {
        updatePnlViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.getInstance().unregister(this)
    }
}
