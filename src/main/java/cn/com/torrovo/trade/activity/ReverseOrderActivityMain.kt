/*
 * Shows a screen for reversing one open position: it closes the original order and opens one of
 * the same volume in the opposite direction. initParam reads the order number from the intent and
 * looks the order up in OrderRepository's shared order list. initData and updateOrderInfo then
 * show that order beside the opposite-direction new position. Tapping tvNext asks
 * ReverseOrderViewModel to do the reverse; its LiveData result posts a StickyEvent and opens a
 * result dialog whose button unwinds to MainActivity. initParam registers with EventBus and
 * DataRefreshManager, and onDestroy unregisters both. Refresh callbacks redraw prices and PnL, and
 * a "data_success_order" message checks whether the original order has left the shared list.
 */
package cn.com.torrovo.trade.activity

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.dialog.GenericDialog
import cn.com.torrovo.common.view.popup.InfoBottomListXPopup
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.trade.ReverseOpenPositionBean
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.trade.model.ReverseOrderViewModel

import unnamed.ActivityStack
import unnamed.ContextColorUtils
import unnamed.DataRefreshListener
import unnamed.DataRefreshManager
import org.greenrobot.eventbus.EventBus
import unnamed.StringUtils
import unnamed.OrderRepository
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ActivityReverseOrderBinding
import unnamed.ViewUtils2
import unnamed.TradeTypeHelper
import unnamed.UserSession

open class ReverseOrderActivityMain<VB : ActivityReverseOrderBinding, VM : ReverseOrderViewModel> : BaseMvvmActivity<VB, VM>(), DataRefreshListener {

    /**
     * Each getter unwraps a lazy field below, so the resource is resolved on first call, once the
     * activity's context is attached, and reused afterwards.
     */
    public fun getBuyColor(): Int {
        return buyColor.value
    }

    /**
     * Open so a subclass can supply another sell color; initData and updateOrderInfo both read it
     * through this getter.
     */
    open fun getSellColor(): Int {
        return sellColor.value
    }

    public fun getPopupColor(): Int {
        return popupColor.value
    }

    public fun getSuccessIcon(): Int {
        return successIcon.value
    }

    public fun getFailIcon(): Int {
        return failIcon.value
    }

    /**
     * Background for labels showing the Sell direction; Buy labels use the fixed
     * shape_c1f00c79c_r100 drawable instead.
     */
    open fun getPillDrawable(): Int {
        return pillDrawable.value
    }

    /**
     * The helpers take the activity as an explicit parameter; the lazy fields and the listener
     * lambdas delegate to them.
     */
    companion object {
        private fun resolveBuyColor(main: ReverseOrderActivityMain<*, *>): Int {
            return ContextCompat.getColor(main, R.color.c00c79c)
        }

        private fun resolveSellColor(main: ReverseOrderActivityMain<*, *>): Int {
            return ContextCompat.getColor(main, R.color.ce35728)
        }

        private fun resolvePopupColor(main: ReverseOrderActivityMain<*, *>): Int {
            // Resolved from a theme attribute, so it follows the current theme; updateOrderInfo
            // uses it for PnL when there is no close price.
            return ContextColorUtils.getAttrColor(main, R.attr.color_c1e1e1e_cebffffff)
        }

        private fun resolveSuccessIcon(main: ReverseOrderActivityMain<*, *>): Int {
            return ContextColorUtils.getAttrResId(main, R.attr.imgAlertOk)
        }

        private fun resolveFailIcon(main: ReverseOrderActivityMain<*, *>): Int {
            return ContextColorUtils.getAttrResId(main, R.attr.imgAlertWrong)
        }

        private fun resolvePillDrawable(): Int {
            return R.drawable.shape_c1fe35728_r100
        }

        /**
         * Posts the sticky event first and then shows the dialog; a null data shows the failure
         * variant.
         */
        private fun handleOpenPosition(main: ReverseOrderActivityMain<*, *>, data: ReverseOpenPositionBean.Data?) {
            val stickyEvent = StickyEvent("main_show_orders_item_open")
            EventBus.getDefault().post(stickyEvent)
            main.showResultDialog(data)
        }

        /**
         * finishTime is not read: any emission of finishActivityLiveData closes the screen.
         */
        private fun finishOnEvent(main: ReverseOrderActivityMain<*, *>, finishTime: Long?) {
            main.finish()
        }

        private fun onRefresh(main: ReverseOrderActivityMain<*, *>, refreshLayout: RefreshLayout) {
            // Pull-to-refresh reloads nothing here; it only ends the refresh animation after a 100
            // ms delay.
            main.mBinding.refreshLayout.finishRefresh(100)
        }

        private fun onGlossaryClick(main: ReverseOrderActivityMain<*, *>) {
            main.showGlossaryPopup()
        }

        /**
         * Asks ActivityStack to finish up to MainActivity, then finishes this screen as well.
         */
        private fun returnToMain(main: ReverseOrderActivityMain<*, *>) {
            val stackManager = ActivityStack.getInstance()
            stackManager.finishTo(MainActivity::class.java)
            main.finish()
        }

        /**
         * Finishes any PositionDetailsActivity through ActivityStack and then this screen.
         */
        private fun openPositionDetails(main: ReverseOrderActivityMain<*, *>) {
            val stackManager = ActivityStack.getInstance()
            stackManager.finishActivity(PositionDetailsActivity::class.java)
            main.finish()
        }
    }

    private val buyColor = lazy { resolveBuyColor(this) }
    private val sellColor = lazy { resolveSellColor(this) }
    private val popupColor = lazy { resolvePopupColor(this) }
    private val successIcon = lazy { resolveSuccessIcon(this) }
    private val failIcon = lazy { resolveFailIcon(this) }
    private val pillDrawable = lazy { resolvePillDrawable() }

    override fun createObserver() {
        super.createObserver()
        val viewModel = mViewModel
        val main = this
        // The view model's reverse result arrives here; tvNext clicks in onClick start the
        // request.
        viewModel.tradePositionReverseOpenPositionLiveData.observe(this) { data -> handleOpenPosition(main, data) }
        mViewModel.finishActivityLiveData.observe(this) { finishTime -> finishOnEvent(main, finishTime) }
    }

    /**
     * DataRefreshListener callback: only prices and PnL are redrawn, while the labels set in
     * initData stay as they are.
     */
    override fun refreshData() {
        updateOrderInfo()
    }

    fun showResultDialog(data: ReverseOpenPositionBean.Data?) {
        // Success needs both statuses exactly true; a null data or a null status counts as false.
        // For example, close true and open false goes to the partial branch below.
        val success = data?.closeOrderStatus == true && data?.openOrderStatus == true
        val resultIcon = if (success) getSuccessIcon() else getFailIcon()
        val resultTitle = getString(if (success) R.string.reverse_successful else R.string.placed_failed)
        // When only the new opposite order failed, the close is still reported as successful.
        // Otherwise the whole reverse is shown as failed.
        val resultText = if (success) {
            "#" + data?.closeOrderId + "\n" + getString(R.string.close_successful) + "\n" + "#" + data?.openOrderId + "\n" + getString(R.string.placed_successful)
        } else if (data?.closeOrderStatus == true) {
            "#" + data?.closeOrderId + "\n" + getString(R.string.close_successful) + "\n" + getString(R.string.placed_new_order_failed) + "\n" + getString(R.string.please_try_again_later)
        } else {
            // Reached when the close did not succeed or data is null, whatever the open status is.
            getString(R.string.placed_failed) + "\n" + getString(R.string.please_try_again_later)
        }
        // Whatever the outcome, OK returns to MainActivity via returnToMain.
        GenericDialog.GenericDialogBuilder()
            .setIcon(resultIcon)
            .setTitle(resultTitle)
            .setDetail(resultText)
            .setOneButton(true)
            .setOneButtonString(getString(R.string.ok))
            .setOneButtonClick { returnToMain(this) }
            .show2(this)
    }

    /**
     * The title bar's text is reused as the popup heading above a single glossary entry.
     */
    fun showGlossaryPopup() {
        val titleView = mBinding.titleBar.titleView
        val text = titleView?.text.toString()
        val colorBg = ContextColorUtils.getAttrColor(this, R.attr.popUpNavBarColor)
        val popupData = arrayOf(HintLocalData(getString(R.string.glossary_reverse_1)))
        val popup = InfoBottomListXPopup(this, text, arrayListOf(*popupData))
        XPopup.Builder(this)
            .navigationBarColor(colorBg)
            .asCustom(popup)
            .show()
    }

    fun checkOriginalOrderClosed() {
        // onClick clears isReceiptNotification before sending the reverse request, so after the
        // user has tapped tvNext this check shows nothing.
        if (mViewModel.isReceiptNotification) {
            val arrayList = OrderRepository.getShareOrderList()
            // Matches on the order number that initParam stored in mainOrderId.
            val containOrder = arrayList.any { item -> item.order == mViewModel.mainOrderId }
            // The original position is no longer among the open orders
            if (!containOrder) {
                val main = this
                GenericDialog.GenericDialogBuilder()
                    .setDetail(getString(R.string.the_original_order_has_been_closed))
                    .setOneButton(true)
                    .setOneButtonString(getString(R.string.ok))
                    .setOneButtonClick { openPositionDetails(main) }
                    .show2(this)
            }
        }
    }

    /**
     * Only sets font weights; texts and colors are set in initData and updateOrderInfo.
     */
    override fun initView() {
        ViewUtils2.setFontSemiBold(mBinding.layoutOrderInfo.tvSymbol)
        ViewUtils2.setFontMedium(mBinding.layoutOrderInfo.tvPnlTitle)
        ViewUtils2.setFontMedium(mBinding.layoutOrderInfo.tvDirection)
        ViewUtils2.setFontRegular(mBinding.layoutOrderInfo.tvOrderNumber)
        ViewUtils2.setFontSemiBold(mBinding.layoutOrderInfo.tvPnl)
        ViewUtils2.setFontRegular(mBinding.layoutOrderInfo.tvVolumeTitle)
        ViewUtils2.setFontSemiBold(mBinding.layoutOrderInfo.tvVolume)
        ViewUtils2.setFontRegular(mBinding.layoutOrderInfo.tvOpenPriceTitle)
        ViewUtils2.setFontRegular(mBinding.layoutOrderInfo.tvCurrentPriceTitle)
        ViewUtils2.setFontSemiBold(mBinding.layoutOrderInfo.tvOpenPrice)
        ViewUtils2.setFontSemiBold(mBinding.layoutOrderInfo.tvCurrentPrice)
        ViewUtils2.setFontRegular(mBinding.tvNewPositionTitle)
        ViewUtils2.setFontSemiBold(mBinding.tvNewSymbol)
        ViewUtils2.setFontMedium(mBinding.tvNewOrderType)
        ViewUtils2.setFontMedium(mBinding.tvNewDirection)
        ViewUtils2.setFontRegular(mBinding.tvNewVolume)
        ViewUtils2.setFontSemiBold(mBinding.tvNoticeTitle)
        ViewUtils2.setFontMedium(mBinding.tvNoticeSubtitle)
        ViewUtils2.setFontRegular(mBinding.tvNoticeContent)
        ViewUtils2.setFontSemiBold(mBinding.tvNext)
    }

    override fun initListener() {
        super.initListener()
        // Only pull-to-refresh is used; load-more is switched off.
        mBinding.refreshLayout.setEnableLoadMore(false)
        val main = this
        mBinding.refreshLayout.setOnRefreshListener { layout -> onRefresh(main, layout) }
        // tvNext clicks are handled in onClick.
        mBinding.tvNext.setOnClickListener(this)
    }

    fun updateOrderInfo() {
        // If initParam found no matching order, nothing is updated and the views keep what they
        // had.
        val data = mViewModel.mainOrderData ?: return

        ViewUtils2.updateText(mBinding.layoutOrderInfo.tvOpenPrice, StringUtils.ifNull(data.openPrice))
        // A closePrice of "-" is treated as having no quote: current price and PnL both show "-".
        ViewUtils2.updateText(mBinding.layoutOrderInfo.tvCurrentPrice, if ("-" == data.closePrice) "-" else StringUtils.ifNull(data.currentPriceUI))
        ViewUtils2.updateText(mBinding.layoutOrderInfo.tvPnl, if ("-" == data.closePrice) "-" else StringUtils.ifNull(data.profitUI))
        // Without a quote PnL uses the neutral popup color. Otherwise profit 0.0 or above gets the
        // buy color and, for example, -0.01 gets the sell color.
        if ("-" == data.closePrice) {
            ViewUtils2.updateTextColor(mBinding.layoutOrderInfo.tvPnl, getPopupColor())
        } else {
            ViewUtils2.updateTextColor(mBinding.layoutOrderInfo.tvPnl, if (data.profit >= 0.0) getBuyColor() else getSellColor())
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        EventBus.getDefault().register(this)
        DataRefreshManager.getInstance().addCallback(this)
        val viewModel = mViewModel
        // The order number comes from the "param_order_number" extra, passed through
        // StringUtils.ifNull.
        viewModel.mainOrderId = StringUtils.ifNull(intent?.extras?.getString("param_order_number"))
        val viewModel2 = mViewModel
        val arrayList = OrderRepository.getShareOrderList()
        // The first order in the shared list with a matching number; mainOrderData stays null when
        // none matches.
        viewModel2.mainOrderData = arrayList.find { item -> item.order == mViewModel.mainOrderId }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        val id = view?.id
        // ivLeft closes the screen; tvNext submits the reverse.
        if (id == R.id.ivLeft) {
            finish()
        } else if (id == R.id.tvNext) {
            val viewModel = mViewModel
            // Cleared before the request so that checkOriginalOrderClosed does not show its dialog
            // once the reverse is under way.
            viewModel.isReceiptNotification = false
            mViewModel.tradePositionReverseOpenPosition()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        DataRefreshManager.getInstance().removeCallback(this)
    }

    override fun onMsgEvent(eventBean: String) {
        super.onMsgEvent(eventBean)
        // Only this message triggers the check against the shared order list.
        if ("data_success_order" == eventBean) {
            checkOriginalOrderClosed()
        }
    }

    override fun initData() {
        // The title bar's end icon opens the glossary popup.
        mBinding.titleBar.setEndIconClickListener { onGlossaryClick(this) }

        val mainOrder = mViewModel.mainOrderData

        mBinding.layoutOrderInfo.tvSymbol.setText(StringUtils.ifNull(mainOrder?.symbol))
        mBinding.layoutOrderInfo.tvPnlTitle.setText(getString(R.string.pnl) + " (" + UserSession.getCurrencyType() + ")")
        mBinding.tvNewSymbol.setText(StringUtils.ifNull(mainOrder?.symbol))

        // The new position always takes the direction opposite to the original. Any cmd that
        // TradeTypeHelper does not report as buy, including a missing order, shows the original as
        // Sell.
        if (TradeTypeHelper.isBuyOrder(mainOrder?.cmd)) {
            mBinding.layoutOrderInfo.tvDirection.setText("Buy")
            mBinding.layoutOrderInfo.tvDirection.setTextColor(getBuyColor())
            mBinding.layoutOrderInfo.tvDirection.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_c1f00c79c_r100))

            mBinding.tvNewDirection.setText("Sell")
            mBinding.tvNewDirection.setTextColor(getSellColor())
            mBinding.tvNewDirection.setBackground(ContextCompat.getDrawable(this, getPillDrawable()))
        } else {
            mBinding.layoutOrderInfo.tvDirection.setText("Sell")
            mBinding.layoutOrderInfo.tvDirection.setTextColor(getSellColor())
            mBinding.layoutOrderInfo.tvDirection.setBackground(ContextCompat.getDrawable(this, getPillDrawable()))

            mBinding.tvNewDirection.setText("Buy")
            mBinding.tvNewDirection.setTextColor(getBuyColor())
            mBinding.tvNewDirection.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_c1f00c79c_r100))
        }

        // The new position reuses the original's symbol and volume, so only its direction differs.
        mBinding.layoutOrderInfo.tvOrderNumber.setText("#" + StringUtils.ifNull(mainOrder?.order))
        mBinding.layoutOrderInfo.tvVolumeTitle.setText(getString(R.string.volume) + " (" + getString(R.string.lot) + ")")
        mBinding.layoutOrderInfo.tvVolume.setText(mainOrder?.volumeUI)
        mBinding.tvNewVolume.setText(mainOrder?.volumeUI.toString() + " " + getString(R.string.lots))

        // Draws prices and PnL once at start; later redraws come from refreshData.
        updateOrderInfo()
    }
}
