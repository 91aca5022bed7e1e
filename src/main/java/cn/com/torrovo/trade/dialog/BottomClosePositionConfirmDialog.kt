/*
 * Bottom-sheet dialog that asks the user to confirm closing a position, showing the order's
 * symbol, id, direction, volume, current price and estimated profit. Builder collects the title,
 * confirm data and callbacks and passes them to the constructor in createDialog. setContentView
 * copies the confirm data into the view model, binds the fixed order fields once and wires the
 * click listeners. Each onCallback then refreshes price and profit from the view model and the
 * shared order list. Confirming sends a tracking event, saves the "don't show again" choice when
 * it is ticked, and reports through onCloseSuccess.
 */
package cn.com.torrovo.trade.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.databinding.DialogClosePositonConfirmBinding
import cn.com.torrovo.trade.viewmodel.ClosePositionConfirmData
import cn.com.torrovo.trade.viewmodel.ClosePositionConfirmViewModel
import cn.com.torrovo.widget.dialog.base.BaseMvvmBottomDialog
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.ContextColorUtils
import unnamed.MarginCalculator
import unnamed.ShareDataManager
import unnamed.UserSession
import unnamed.click
import unnamed.compareStrings
import unnamed.formatAmount
import unnamed.formatBySeparator
import unnamed.ifNull
import unnamed.orDefault

/**
 * 平仓确认对话框
 * 用于确认平仓操作，显示订单信息、当前价格和预估盈亏
 *
 * @property context 父Activity
 * @property title 对话框标题
 * @property closePositionConfirmData 平仓确认数据
 * @property onCloseSuccess 平仓成功的回调
 * @property onDismissSuccessDialog 成功弹窗关闭的回调
 */
@SuppressLint("ViewConstructor")
class BottomClosePositionConfirmDialog(
    context: FragmentActivity,
    title: CharSequence?,
    var closePositionConfirmData: ClosePositionConfirmData?,
    var onCloseSuccess: ((Closed: Boolean) -> Unit)? = null,
    var onDismissSuccessDialog: (() -> Unit)? = null,
): BaseMvvmBottomDialog<DialogClosePositonConfirmBinding, ClosePositionConfirmViewModel>(
    context,
    title,
    { inflater, container, attachToRoot ->
        DialogClosePositonConfirmBinding.inflate(inflater, container, attachToRoot)
    }
) {

    /**
     * 创建对话框构建器
     *
     * @property title 对话框标题
     * @property closePositionData 平仓确认数据
     * @property onCloseSuccess 平仓成功的回调
     * @property onDismissSuccess 成功弹窗关闭的回调
     */
    class Builder(activity: Activity) : BaseDialogBuilder(activity) {

        /**
         * Builder state is held here until createDialog runs; any setter not called leaves its
         * value null.
         */
        private var title: CharSequence? = null
        private var closePositionData: ClosePositionConfirmData? = null
        private var onCloseSuccess: ((Closed: Boolean) -> Unit)? = null
        private var onDismissSuccess: (() -> Unit)? = null

        fun setTitle(title: CharSequence?): Builder {
            this.title = title
            return this
        }

        fun setClosePositionData(data: ClosePositionConfirmData?): Builder {
            closePositionData = data
            return this
        }

        fun setOnCloseSuccess(callback: ((Closed: Boolean) -> Unit)?): Builder {
            onCloseSuccess = callback
            return this
        }

        fun setOnDismissSuccess(callback: (() -> Unit)?): Builder {
            onDismissSuccess = callback
            return this
        }

        /**
         * The context is cast to FragmentActivity, so building from an Activity that is not a
         * FragmentActivity throws ClassCastException.
         */
        override fun createDialog(context: Context): BaseDialog {
            return BottomClosePositionConfirmDialog(
                context = context as FragmentActivity,
                title = title,
                closePositionConfirmData = closePositionData,
                onCloseSuccess = onCloseSuccess,
                onDismissSuccessDialog = onDismissSuccess)
        }

        /**
         * The cast only succeeds when build() returns the instance made by createDialog.
         */
        override fun buildDialog(): BottomClosePositionConfirmDialog {
            return build() as BottomClosePositionConfirmDialog
        }
    }

    override fun useSDKIntervalUtil(): Boolean {
        return true
    }

    override fun setContentView() {
        super.setContentView()

        // 初始化ViewModel数据
        mViewModel.closePositionConfirmData = closePositionConfirmData
        // orderData is taken from the confirm data, so it is null whenever the confirm data is
        // null.
        mViewModel.orderData = closePositionConfirmData?.orderData

        // 初始化订单信息显示
        mViewModel.orderData?.let { order ->
            val closeVolume = closePositionConfirmData?.closeVolume ?: "--"
            // Runs only when order data exists; a missing close volume is passed on as "--".
            bindOrderInfo(order, closeVolume)
        }
        // Listeners are wired after the view model is filled, because the confirm click reads its
        // "not again" flag.
        initListener()
    }


    /**
     * 更新价格数据
     */
    override fun onCallback() {
        super.onCallback()
        // Price and profit are refreshed on every callback, not only once at setup.
        refreshPriceAndProfit()

    }

    override fun onDismiss() {
        super.onDismiss()
    }

    @SuppressLint("RestrictedApi")
    override fun initViewModel(): ClosePositionConfirmViewModel {
        // The view model is scoped to myViewModelStoreOwner, so it lives as long as that owner.
        return ViewModelProvider(myViewModelStoreOwner).get(
            ClosePositionConfirmViewModel::class.java
        )
    }

    // 盈亏为零时使用的默认文本颜色，随主题切换
    private val color_c1e1e1e_cebffffff by lazy {
        // Lazy, so the attribute is only resolved the first time a profit is neither above nor
        // below zero.
        ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff)
    }

    private fun refreshPriceAndProfit() {
        // The price is updated even when the order lookup below fails.
        mContentBinding.tvCurrentPrice.text = mViewModel.getCurrentPrice()
        // 更新盈亏信息
        val order = ShareDataManager.fetchShareOrders().firstOrNull { it.orderId == mViewModel.orderData?.orderId} ?: return

        // A missing close volume counts as "0" here, whereas the display label uses "--".
        val closeVolume = mViewModel.closePositionConfirmData?.closeVolume ?: "0"
        val profit = mViewModel.getProfit(order, closeVolume)

        // Profit and currency type are joined with a space, for example "12.5 " followed by the
        // currency code.
        mContentBinding.tvProfit.text =
            "$profit ${UserSession.getCurrencyType()}".formatBySeparator(" ").ifNull()
        // The profit string is compared with "0": a result of 1 (such as "12.5") picks c00c79c, -1
        // (such as "-3") picks cf44040, and any other result picks the theme colour.
        val profitColor = when {
            1 == profit.compareStrings("0") -> ContextCompat.getColor(
                context,
                R.color.c00c79c
            )

            -1 == profit.compareStrings("0") -> ContextCompat.getColor(
                context,
                R.color.cf44040
            )

            else -> color_c1e1e1e_cebffffff
        }
        mContentBinding.tvProfit.setTextColor(profitColor)
    }

    /**
     * 绑定订单信息
     * 显示订单的基本信息、方向、数量等
     *
     * @param orderData 订单数据
     * @param closeVolume 平仓数量
     */
    fun bindOrderInfo(orderData: ShareOrderData, closeVolume: String) {
        // Both price titles add the order's price currency in parentheses after the label.
        mContentBinding.tvPriceTitle.text =
            "${context.getString(R.string.price)} (${orderData.priceCurrency.ifNull()})"
                .formatBySeparator(" ")
                .ifNull()

        mContentBinding.tvCurrentPriceTitle.text =
            "${context.getString(R.string.current_price)} (${orderData.priceCurrency.ifNull()})"
                .formatBySeparator(" ")
                .ifNull()
        mContentBinding.tvVolumeTitle.text =
            "${context.getString(R.string.volume)} (${context.getString(R.string.lots)})"
        mContentBinding.tvSymbol.text = orderData.baseSymbol
        mContentBinding.tvOrderId.text = "#${orderData.orderId}"
        // orDefault("0") supplies the fallback before formatAmount(2) formats the value to two
        // decimals.
        mContentBinding.tvVolume.text =
            "${closeVolume.orDefault("0").formatAmount(2)}"

        // Any order that isMobileBuyOrder does not report as a buy is shown as "S" with the
        // cf44040 shape.
        if (MarginCalculator.isBuyOrder(orderData.orderType)) {
            mContentBinding.tvDirection.text = "B"
            mContentBinding.tvDirection.background =
                ContextCompat.getDrawable(context, R.drawable.shape_c00c79c_r4)
        } else {
            mContentBinding.tvDirection.text = "S"
            mContentBinding.tvDirection.background =
                ContextCompat.getDrawable(context, R.drawable.shape_cf44040_r4)
        }
    }

    private fun initListener(){
        // The icon and the label below run the same toggle, so the flag and the icon must be
        // changed in both places together.
        mContentBinding.ivNotAgain.click {
            // 切换"不再提示"状态
            mViewModel.isShowNotAgain = !mViewModel.isShowNotAgain
            // 更新复选框图标
            mContentBinding.ivNotAgain.setImageResource(
                if (mViewModel.isShowNotAgain) R.drawable.icon2_cb_tick_circle_c15b374
                else R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14
            )
        }

        // 点击"不再提示"文本：切换复选框状态
        mContentBinding.tvNotAgain.click {
            // 切换"不再提示"状态
            mViewModel.isShowNotAgain = !mViewModel.isShowNotAgain
            // 更新复选框图标
            mContentBinding.ivNotAgain.setImageResource(
                if (mViewModel.isShowNotAgain) R.drawable.icon2_cb_tick_circle_c15b374
                else R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14
            )
        }

        // 点击"确认"按钮：触发平仓成功回调
        mContentBinding.tvConfirm.click {
            // 埋点上报，并按需保存"不再提示"设置
            mViewModel.tradeCloseConfirmSensorsTrack(closePositionConfirmData?.from ?: "", mViewModel.isShowNotAgain)
            // The setting is saved only when the box is ticked; the tracking call above runs in
            // both cases, with from or "" as its source.
            if (mViewModel.isShowNotAgain) {
                mViewModel.usersetItemset(1)
            }

            // The callback always receives true, and the dialog is not dismissed here.
            onCloseSuccess?.invoke(true)
        }
    }
}
