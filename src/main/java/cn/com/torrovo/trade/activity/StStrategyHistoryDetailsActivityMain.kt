/*
 * Shows a read-only detail screen for one closed strategy order, which arrives as a serialized
 * PortfolioDealsData extra and is kept in the view model. initParam stores that order, initView
 * fills every label from it, and initListener wires the info dialogs, copying and navigation.
 * initData posts whether the order's symbol is already in ShareDataManager.spareList to
 * collectLiveData, and the observer from createObserver turns each posted value into the title-bar
 * favourite icon. Subclasses can override the two open lazy resource values used for sell and
 * non-positive amounts.
 */
package cn.com.torrovo.trade.activity

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.trade.StTradeHistoryOrdersBean
import cn.com.torrovo.profile.activity.pricealert.activity.PriceAlterListActivity
import cn.com.torrovo.trade.model.PositionDetailsViewModel
import cn.com.torrovo.widget.dialog.BottomInfoListDialog

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import unnamed.ActivityPositionDetailsBinding
import unnamed.ShareDataManager
import unnamed.compareStrings
import unnamed.ClipboardUtil
import unnamed.formatBySeparator
import unnamed.formatAmount
import unnamed.ifNull

/**
 * Open and generic over binding and view model so that subclasses can reuse the whole screen and
 * change only the overridable resource values.
 */
open class StStrategyHistoryDetailsActivityMain<VB : ActivityPositionDetailsBinding,VM : PositionDetailsViewModel> : BaseMvvmActivity<VB,VM>() {

    /**
     * Wraps the title and text in a single HintLocalData so the bottom list dialog shows exactly
     * one entry.
     */
    fun showInfoDialog(title: String, content: String) {
        val data = HintLocalData(title, content)
        BottomInfoListDialog.Builder(this)
            .setDataList(arrayListOf(data))
            .build()
            .show()
    }
    /**
     * Resolved once, on first access. It is used for the Sell label and for non-positive P&L text.
     * It is open so a subclass can return its own value.
     */
    open val ce35728: Int by lazy {
        ce35728Resource()
    }
    open val shape_c1fe35728_r100: Int by lazy {
        shapeC1fe35728R100Resource()
    }
    /**
     * Each value posted to collectLiveData, including the one initData posts, swaps the favourite
     * icon.
     */
    override fun createObserver() {
        super.createObserver()
        mViewModel.collectLiveData.observe(this, Observer { collect ->
            updateFavoriteIcon(collect)
        })
    }

    /**
     * The value is sent with postValue, so the icon updates on a later main-thread pass, not
     * inside this call.
     */
    override fun initData() {
        super.initData()
        val isCollect = mViewModel.collectLiveData
        // 获取列表数据
        val spareList = ShareDataManager.spareList
        if (!spareList.isEmpty()) {
            // 遍历查找是否存在相同的 symbol
            for (itemData in spareList) {
                // The first matching symbol posts true and returns. The loop stops there, so a
                // second post of false cannot follow.
                if (itemData.symbol == mViewModel.stHistoryData?.symbol) {
                    isCollect.postValue(true)
                    return
                }
            }
            isCollect.postValue(false)
        } else {
            isCollect.postValue(false)
        }
    }

    override fun initListener() {
        super.initListener()
        mBinding.kLineEntry.setOnClickListener(this::onKLineClick)
        // 当前盈利
        mBinding.tvProfitTitle.setOnClickListener(this::onCurrentProfitInfoClick)
        // 平仓盈利
        mBinding.tvClosedNetPnlTitle.setOnClickListener(this::onProfitInfoClick)
        // 平仓佣金
        mBinding.tvCommissionTitle.setOnClickListener(this::onCommissionInfoClick)
        // Rollover interest
        mBinding.tvStorageTitle.setOnClickListener(this::onRolloverInfoClick)
        // 复制订单号
        mBinding.tvOrderNumber.setOnClickListener(this::onCopyPositionIdClick)
        // 查看平仓历史
        mBinding.tvCloseHistory.setOnClickListener(this::onCloseHistoryClick)
    }

    /**
     * as? yields null when the extra is missing or of another type. Every later use of
     * stHistoryData is null-guarded.
     */
    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Only the exact value "KLine" sets the flag. A missing extra or any other value leaves
        // isFromKLine as the view model has it.
        if ("KLine" == intent.extras?.getString("is_from")) {
            mViewModel.isFromKLine = true
        }
        mViewModel.stHistoryData = intent.extras?.getSerializable("param_order_data") as? StTradeHistoryOrdersBean.Data.PortfolioDealsData
    }

    override fun initView() {
        // 设置 标题
        mBinding.titleBar.setTitleText(getString(R.string.order_details))
            .setEndIconClickListener {
                // Sends the symbol, or the ifNull fallback when there is no order, so the view
                // model can toggle the favourite. The resulting state comes back through
                // collectLiveData.
                mViewModel.updateCollectState(mViewModel.stHistoryData?.symbol.ifNull())
            }
            .setEndIcon1ClickListener {
                openPriceAlert()
            }
        // 平仓价
        mBinding.tvClosePriceTitle.setText(getString(R.string.close_price))
        // 设置显示项
        mBinding.closeInfoView.visibility = View.VISIBLE
        // The layout is shared with another details screen, so the close-only rows are shown here
        // and hiddenView is removed.
        mBinding.tvCloseTime.visibility = View.VISIBLE
        mBinding.tvCloseHistory.visibility = View.VISIBLE
        mBinding.hiddenView.visibility = View.GONE

        mViewModel.stHistoryData?.let {
            // 设置币对 类型
            if ("DealSell" == it.dealAction) {
                mBinding.tvDirection.text = "Sell"
                mBinding.tvDirection.setTextColor(ContextCompat.getColor(this, ce35728))
                mBinding.tvDirection.setBackgroundResource(shape_c1fe35728_r100)
            } else {
                mBinding.tvDirection.text = "Buy"
                mBinding.tvDirection.setTextColor(ContextCompat.getColor(this, R.color.c00c79c))
                mBinding.tvDirection.setBackgroundResource(R.drawable.shape_c1f00c79c_r100)
            }
            // 设置基本货币对
            mBinding.tvSymbol.setText(it.baseSymbol.ifNull())

            // 平仓P&L
            mBinding.tvProfit.text =
                (it.profit.formatAmount(mViewModel.currencyType)
                    + " " + mViewModel.currencyType).formatBySeparator(" ")
            // Green is used only when compareStrings against "0" returns 1. Any other result, and
            // a null profit (the safe call gives null, not 1), uses ce35728.
            mBinding.tvProfit.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (it.profit?.compareStrings("0") == 1) R.color.c00c79c else ce35728
                )
            )
            // 平仓净 P&L
            mBinding.tvClosedNetPnl.text =
                (it.closedNetPnl.formatAmount(mViewModel.currencyType)
                    + " " + mViewModel.currencyType).formatBySeparator(" ")
            mBinding.tvClosedNetPnl.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (it.closedNetPnl?.compareStrings("0") == 1) R.color.c00c79c else ce35728
                )
            )
            // 平仓交易量
            mBinding.tvVolume.text = it.closedVolume.ifNull() + " " + getString(R.string.lots)
            // 开仓价和平仓价
            mBinding.tvOpenPrice.text = it.openPrice.ifNull()
            mBinding.tvClosePrice.text = it.closePrice.ifNull()
            // 平仓佣金
            mBinding.tvCommission.text =
                (it.commission.formatAmount(mViewModel.currencyType)
                    + " " + mViewModel.currencyType).formatBySeparator(" ")
            // Rollover interest
            mBinding.tvStorage.text =
                (it.storage.formatAmount(mViewModel.currencyType)
                    + " " + mViewModel.currencyType).formatBySeparator(" ")
            // 开仓时间和平仓时间
            mBinding.tvOpenTime.text = it.openTimeMT4
            mBinding.tvCloseTime.text = it.closeTimeMT4
            // 订单号
            mBinding.tvOrderNumber.text = "#" + it.positionId.ifNull()
        }
    }

    /**
     * Copies the raw positionId, without the "#" prefix shown in tvOrderNumber.
     */
    private fun onCopyPositionIdClick(view: View) {
        ClipboardUtil.copyText(mViewModel.stHistoryData?.positionId, getString(R.string.number_copied))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * When there is no order, nothing is opened, but the click is still tracked.
     */
    private fun onCloseHistoryClick(view: View) {
        mViewModel.stHistoryData?.let { historyData ->
            val bundle = Bundle().apply {
                putString("param_order_number", historyData.positionId)
                putString("param_order_open_time", historyData.openTimeMT4)
                putString("param_order_portfolio_id", historyData.portfolioId)
            }
            openActivity(CloseHistoryActivity::class.java, bundle)

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * When the screen was opened from the K-line screen, it only finishes to go back to it.
     * Otherwise it first opens KLineActivity for the symbol. Either way this screen closes.
     */
    private fun onKLineClick(view: View) {
        if (!mViewModel.isFromKLine) {
            val bundle = Bundle().apply {
                putString("param_product_name",mViewModel.stHistoryData?.symbol.ifNull())
            }
            openActivity(KLineActivity::class.java, bundle)
        }
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The dialog title reuses the label's current text, so the title always matches what the user
     * tapped.
     */
    private fun onCurrentProfitInfoClick(view: View) {
        showInfoDialog(
            mBinding.tvProfitTitle.text.toString(),
            getString(R.string.the_current_profit_excluding_other_charges)
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onProfitInfoClick(view: View) {
        showInfoDialog(
            mBinding.tvClosedNetPnlTitle.text.toString(),
            getString(R.string.the_profit_and_including_other_charges)
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onCommissionInfoClick(view: View) {
        showInfoDialog(
            mBinding.tvCommissionTitle.text.toString(),
            getString(R.string.the_commissions_and_all_the_account)
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onRolloverInfoClick(view: View) {
        showInfoDialog(
            mBinding.tvStorageTitle.text.toString(),
            getString(R.string.the_rollover_interest_either_trading_hours)
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Unlike onKLineClick, the symbol is passed without ifNull, so it can be null when no order
     * was loaded.
     */
    private fun openPriceAlert() {
        val bundle = Bundle().apply {
            putString("param_product_name", mViewModel.stHistoryData?.symbol)
        }
        openActivity(PriceAlterListActivity::class.java,bundle)
    }

    private fun shapeC1fe35728R100Resource() = R.drawable.shape_c1fe35728_r100

    private fun ce35728Resource() = R.color.ce35728

    private fun updateFavoriteIcon(collect: Boolean) {
        // true shows the cf44040 favourite drawable. false shows the outline variant.
        mBinding.titleBar.setEndIconResource(if (collect) R.drawable.bitmap1_favorite_cf44040 else R.drawable.draw_bitmap1_favorite_c1e1e1e_cebffffff)
    }

    companion object
}
