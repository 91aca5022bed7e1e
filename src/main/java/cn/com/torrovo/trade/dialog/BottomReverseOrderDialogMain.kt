/*
 * Shows a bottom dialog for opening a reverse position against an existing order, identified by
 * mainOrderId. setContentView copies the id into the ViewModel, finds the matching order in
 * ShareDataManager's shared list, fills labels and side badges, wires the Next button and
 * subscribes to the ViewModel's LiveData. Pressing Next asks the ViewModel to submit the reverse
 * request, and its response either shows the result or shows a banner and closes the dialog.
 * EventBus "data_success_order" messages check whether the main order still exists, and onCallback
 * re-runs the price and P&L refresh from the ViewModel's cached order.
 */
package cn.com.torrovo.trade.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.trade.ReverseOpenPositionData
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.trade.viewmodel.ReverseOrderDialogViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.base.BaseMvvmBottomDialog

import unnamed.AccountInfoFormatter
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.ContextColorUtils
import unnamed.DialogReverseOrderBinding
import org.greenrobot.eventbus.EventBus
import unnamed.MarginCalculator
import unnamed.MessageBannerManager
import unnamed.ShareDataManager
import unnamed.ToastBuilder
import unnamed.UserSession
import unnamed.formatBySeparator
import unnamed.ifNull
import unnamed.numCurrencyFormat
import unnamed.numFormat
import unnamed.updateText
import unnamed.updateTextColor

@SuppressLint("ViewConstructor")
open class BottomReverseOrderDialogMain(
    activity: FragmentActivity,
    //主订单的id
    val mainOrderId: String?,
) : BaseMvvmBottomDialog<DialogReverseOrderBinding, ReverseOrderDialogViewModel>(
    activity = activity,
    title = activity.getString(R.string.reverse),
    viewBinding = DialogReverseOrderBinding::inflate
), View.OnClickListener {

    private val greenColor by lazy {
        ContextCompat.getColor(
            activity,
            R.color.c00c79c
        )
    }
    /**
     * Colour for negative floating P&L in updateMainOrderViewData; it is open so a subclass can
     * override it.
     */
    open val ce35728: Int by lazy { ContextCompat.getColor(activity, R.color.ce35728) }
    private val textColorAttr by lazy {
        ContextColorUtils.getAttrColor(activity, R.attr.color_c1e1e1e_cebffffff)
    }
    private val okIconRes by lazy { ContextColorUtils.getAttrResId(activity, R.attr.imgAlertOk) }
    private val wrongIconRes by lazy { ContextColorUtils.getAttrResId(activity, R.attr.imgAlertWrong) }

    /**
     * 是否使用eventBus
     */
    override fun useEventBus(): Boolean {
        // Must stay true for onMsgEvent to receive the "data_success_order" string that drives
        // checkOriginalOrderClosed.
        return true
    }

    /**
     * 是否使用SDKIntervalUtil
     */
    override fun useSDKIntervalUtil(): Boolean {
        return true
    }

    /**
     * createDialog reads mainOrderId when the dialog is built, so setMainOrderId2 must be called
     * before build.
     */
    class Builder(activity: Activity) : BaseDialogBuilder(activity) {

        var mainOrderId: String? = null

        fun setMainOrderId2(mainOrderId: String?) = apply {
            this.mainOrderId = mainOrderId
        }

        /**
         * Builds BottomReverseOrderDialog rather than this class, and the cast means a context
         * that is not a FragmentActivity throws ClassCastException.
         */
        override fun createDialog(activity: Context): BaseDialog =
            BottomReverseOrderDialog(
                activity as FragmentActivity,
                mainOrderId
            )

        /**
         * Casts the base build result, so it only succeeds when createDialog produced a
         * BottomReverseOrderDialog.
         */
        override fun buildDialog() = super.build() as BottomReverseOrderDialog

    }

    /**
     * Order matters: initParam fills mainOrderData, which initView and updateMainOrderViewData
     * read, and the observers are attached only after the views are filled.
     */
    override fun setContentView() {
        super.setContentView()
        // 初始化数据
        initParam()
        // 初始化页面
        initView()
        // 设置监听
        initListener()
        // 设置数据监听
        createObserver()
    }

    /**
     * 通过ViewModel获取实例
     */
    override fun initViewModel(): ReverseOrderDialogViewModel {
        // Scoped to myViewModelStoreOwner, so the ViewModel's lifetime follows that owner rather
        // than any single view.
        return ViewModelProvider(myViewModelStoreOwner).get(ReverseOrderDialogViewModel::class.java)
    }

    /**
     * 初始化数据
     */
    fun initParam() {
        //设置主订单id
        mViewModel.mainOrderId = mainOrderId
        //设置主订单对象
        mViewModel.mainOrderData =
            ShareDataManager.fetchShareOrders().firstOrNull { it.orderId == mViewModel.mainOrderId }
    }

    /**
     * 初始化页面
     */
    @SuppressLint("SetTextI18n")
    fun initView() {
        //主订单的数据
        val mainOrderData = mViewModel.mainOrderData
        // If no shared order matches the id, every label keeps its layout default and no refresh
        // runs here; later onCallback refreshes also return early.
        if (mainOrderData == null) return

        //主订单 title
        mContentBinding.qtvMainSymbol.text = mainOrderData.baseSymbol.ifNull()

        //主订单 浮动盈亏
        val profitStr = "${activity.getString(R.string.estimated_pnl)} (${UserSession.getCurrencyType()})"
        // Joins the label and the session currency, e.g. "Estimated PnL (USD)", then formats it
        // with the " " separator.
        mContentBinding.qtvMainFloatingPnlKey.text = profitStr.formatBySeparator(" ")

        //反向订单 title
        mContentBinding.qtvReverseSymbol.text = mainOrderData.baseSymbol.ifNull()

        //主订单 买入或卖出
        if (MarginCalculator.isBuyOrder(mainOrderData.orderType)) {
            // For a buy order the first badge is a green "B" and the second a red "S", so the pair
            // reads main side then reverse side.
            mContentBinding.qtvBuy.text = "B"
            mContentBinding.qtvBuy.setTextColor(ContextCompat.getColor(activity, R.color.cebffffff))
            mContentBinding.qtvBuy.background =
                ContextCompat.getDrawable(activity, R.drawable.shape_c00c79c_r4)
            mContentBinding.qtvSell.text = "S"
            mContentBinding.qtvSell.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.cebffffff
                )
            )
            mContentBinding.qtvSell.background =
                ContextCompat.getDrawable(activity, R.drawable.shape_cf44040_r4)
        } else {
            // For a sell order the colours and letters swap: the first badge is a red "S" and the
            // second a green "B".
            mContentBinding.qtvBuy.text = "S"
            mContentBinding.qtvBuy.setTextColor(ContextCompat.getColor(activity, R.color.cebffffff))
            mContentBinding.qtvBuy.background =
                ContextCompat.getDrawable(activity, R.drawable.shape_cf44040_r4)
            mContentBinding.qtvSell.text = "B"
            mContentBinding.qtvSell.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.cebffffff
                )
            )
            mContentBinding.qtvSell.background =
                ContextCompat.getDrawable(activity, R.drawable.shape_c00c79c_r4)
        }
        //主订单 订单id
        mContentBinding.qtvOrderId.text = "#" + mainOrderData.orderId.ifNull()

        //主订单 入场价
        val enterPrice = "${activity.getString(R.string.entry_price)} (${mainOrderData.priceCurrency})"
        mContentBinding.qtvMainEntryPriceOpenKey.text = enterPrice.formatBySeparator(" ")

        //主订单 当前价
        val currentPrice = "${activity.getString(R.string.current_price)} (${mainOrderData.priceCurrency})"
        mContentBinding.qtvMainCurrentPriceKey.text = currentPrice.formatBySeparator(" ")
        // Builds the same entry-price text again for the reverse order's execute-price label.
        val enterPrice2 = "${activity.getString(R.string.entry_price)} (${mainOrderData.priceCurrency})"

        mContentBinding.qtvExcutePriceOpenKey.text = enterPrice2.formatBySeparator(" ")

        //主订单 头寸
        val volume = "${activity.getString(R.string.volume)} (${activity.getString(R.string.lots)})"
        mContentBinding.qtvNextVolumeKey.text = volume.formatBySeparator(" ")
        // Fills the editable volume with the main order's volume, so the reverse defaults to the
        // same size.
        mContentBinding.qetVolume.setText(mainOrderData.volumeUI)

        //反向订单 头寸
        val volume2 = "${activity.getString(R.string.volume)} (${activity.getString(R.string.lots)})"
        mContentBinding.qtvNextVolumeKey2.text = volume2.formatBySeparator(" ")
        // The reverse-volume label mirrors the main order's volume text.
        mContentBinding.qtvNextVolumeValue2.text = mainOrderData.volumeUI.toString()

        //更新数据
        updateMainOrderViewData()
    }

    /**
     * 更新数据
     */
    override fun onCallback() {
        // Refreshes only the price and P&L values, reading the cached mainOrderData rather than
        // fetching the shared list again.
        updateMainOrderViewData()
    }

    fun initListener() {
        // tvNext is the only view given this listener, so onClick handles only that id.
        mContentBinding.tvNext.setOnClickListener(this)
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvNext -> {
                // While this flag is false, checkOriginalOrderClosed returns at once, so
                // order-list events after the submit do not show the closed notice.
                mViewModel.isReceiptNotification = false
                mViewModel.tradePositionReverseOpenPosition()
            }
        }
    }

    /**
     * Any event string other than "data_success_order" is ignored.
     */
    override fun onMsgEvent(event: String) {
        when (event) {
            "data_success_order" -> {
                //订单关闭操作
                checkOriginalOrderClosed()
            }
        }
    }

    /**
     * 检查主订单是否已平仓
     */
    private fun checkOriginalOrderClosed() {
        // A null flag also returns here, because only an explicit true lets the check run.
        if (mViewModel.isReceiptNotification != true) return

        //提示：原始订单已平仓
        val fetchShareOrders = ShareDataManager.fetchShareOrders()
        // A null or empty shared list means the main order cannot exist, so the dialog closes and
        // a single-button notice says it was closed.
        if (fetchShareOrders.isNullOrEmpty()) {
            dismissDialog()
            CenterActionDialog
                .Builder(activity)
                .setContent(activity.getString(R.string.the_original_order_has_been_closed))
                .setSingleButton(true)
                .setSingleButtonText(activity.getString(R.string.ok))
                .setOnSingleButtonListener { view ->
                    dismissDialog()
                    // The listener lambda must return Unit, so it is written out explicitly.
                    Unit
                }
                .build().showDialog()
            return
        }
        // Finding the main order's id ends the check, and the dialog stays open.
        fetchShareOrders.forEach {
            if (it.orderId == mViewModel.mainOrderId) {
                return
            }
        }
        // Reached only when the list is non-empty but lacks the main order's id, and it shows the
        // same notice as the empty-list case.
        dismissDialog()
        CenterActionDialog
            .Builder(activity)
            .setContent(activity.getString(R.string.the_original_order_has_been_closed))
            .setSingleButton(true)
            .setSingleButtonText(activity.getString(R.string.ok))
            .setOnSingleButtonListener { view ->
                dismissDialog()
                Unit
            }
            .build().showDialog()
    }

    /**
     * UI 观察者
     */
    fun createObserver() {
        //订阅观察
        mViewModel.tradePositionReverseOpenPositionLiveData.observe(
            this
        ) { resData: ApiResponse<ReverseOpenPositionData>? ->
            EventBus.getDefault().postSticky(StickyEvent("main_show_orders_item_open"))

            // The user session flag picks the path: the result handler keeps the dialog open on
            // failure, while the other path always shows the server message and closes.
            if (UserSession.isReverseResultEnabled()) {
                showReverseResult(resData?.data)
            } else {
                // The banner shows the response message, or the ifNull fallback when the response
                // or its message is null.
                MessageBannerManager.show(
                    ToastBuilder()
                        .setIcon(R.drawable.icon2_banner_message_state_normal)
                        .setMessage(resData?.message().ifNull())
                        .setType(0)
                        .build()
                )
                // The "order_change_success" string event is posted before the dialog closes.
                EventBus.getDefault().post("order_change_success")
                dismissDialog()
            }
        }
        //关闭弹窗
        mViewModel.getDismissDialogLiveData().observe(this) {
            // Any emission from the ViewModel's dismiss LiveData closes the dialog, whatever its
            // value.
            dismissDialog()
        }
    }

    /**
     * 显示反向订单结果
     */
    fun showReverseResult(data: ReverseOpenPositionData?) {
        // Success needs both statuses to be true; null data or either status being false or null
        // shows the failure banner and leaves the dialog open.
        if (data?.closeOrderStatus == true && data.openOrderStatus == true) {
            //所有订单全部反向成功
            dismissDialog()
        } else {
            MessageBannerManager.show(
                ToastBuilder()
                    .setIcon(R.drawable.icon2_banner_message_state_fail)
                    .setMessage(activity.getString(R.string.failed_to_reverse_positions))
                    .build()
            )
        }
    }

    /**
     * 订单数据变更，更新显示数据
     */
    @SuppressLint("SetTextI18n")
    fun updateMainOrderViewData() {
        //主订单的对象
        val shareOrderData = this.mViewModel.mainOrderData ?: return

        //主订单 入场价
        mContentBinding.qtvMainEntryPriceOpenValue.updateText(shareOrderData.openPrice.ifNull())

        //主订单 当前价格
        if ("-" != shareOrderData.closePrice) {
            // "-" means no price is available; otherwise closePrice rounded to the order's digits
            // is used when currentPriceUI is null.
            val value = shareOrderData.closePrice.numFormat(shareOrderData.digits)
            mContentBinding.qtvMainCurrentPriceValue.updateText(
                shareOrderData.currentPriceUI.ifNull(value)
            )
        } else {
            mContentBinding.qtvMainCurrentPriceValue.updateText("-")
        }

        //主订单 浮动盈亏
        if ("-" == shareOrderData.closePrice) {
            //浮动盈亏
            mContentBinding.qtvMainFloatingPnlValue.updateText("-")
            // With no price, the P&L shows "-" in the neutral text colour instead of green or red.
            mContentBinding.qtvMainFloatingPnlValue.updateTextColor(textColorAttr)
        } else {
            //浮动盈亏
            val profit = shareOrderData.profit.numCurrencyFormat()
            mContentBinding.qtvMainFloatingPnlValue.updateText(
                AccountInfoFormatter.formatPnl(
                    shareOrderData.profitUI.ifNull(profit)
                )
            )
            // Zero counts as a gain: profit 0.0 turns green, while -1.5 uses ce35728.
            if (shareOrderData.profit >= 0) {
                mContentBinding.qtvMainFloatingPnlValue.updateTextColor(greenColor)
            } else {
                mContentBinding.qtvMainFloatingPnlValue.updateTextColor(ce35728)
            }
        }
    }

}
