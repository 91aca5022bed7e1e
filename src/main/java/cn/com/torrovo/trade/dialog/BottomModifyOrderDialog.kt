/*
 * Bottom-sheet dialog for modifying an existing order, built from separate panel objects that
 * share one binding and one view model and are registered in a CardAdapter. setContentView fixes
 * the setup order: store the order in the view model, resolve its product and price precision,
 * register the panels, then attach listeners. The stop-price, limit-price, take-profit and
 * stop-loss panels report their open state through callbacks into the next-step panel, which
 * records each flag and restyles its button; that panel passes its JsonObject result to
 * onNextClick. Each base-class callback re-reads the product and refreshes every panel.
 * Soft-keyboard changes resize a spacer view and scroll the focused input into view.
 */
package cn.com.torrovo.trade.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.databinding.DialogBottomDialogModifyOrderBinding
import cn.com.torrovo.trade.viewmodel.BottomModifyOrderViewModel
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.base.BaseMvvmBottomDialog
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.pow
import unnamed.AccountInfoFormatter
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.CardAdapter
import unnamed.DimensionUtils
import unnamed.Logger
import unnamed.LimitPricePerformance
import unnamed.ModifyOrderDialogBackground
import unnamed.ModifyOrderTakeProfitDialogHelper
import unnamed.OrderInfoPerformance
import unnamed.ShareDataManager
import unnamed.StopLossPerformance
import unnamed.StopPricePerformance
import unnamed.click

@SuppressLint("ViewConstructor")
class BottomModifyOrderDialog(
    activity: FragmentActivity,
    private val orderData: ShareOrderData,
    private val onNextClick: ((JsonObject) -> Unit)? = null,
) :
    BaseMvvmBottomDialog<DialogBottomDialogModifyOrderBinding, BottomModifyOrderViewModel>(
        activity,
        activity.getString(R.string.modify_orders),
        DialogBottomDialogModifyOrderBinding::inflate
    ) {

    /**
     * All panels are lazy, so none is created before initView; by then super.setContentView has
     * run and mContentBinding and mViewModel are available to them.
     */
    private val performManager by lazy { CardAdapter(this) }

    private val orderInfoPerformance by lazy {
        OrderInfoPerformance(activity, this, mContentBinding, mViewModel)
    }

    /**
     * Each of these callbacks touches nextPerformance, so the first callback to fire creates that
     * panel if initView has not already done so.
     */
    private val stopPricePerformance by lazy {
        StopPricePerformance(activity, this, mContentBinding, mViewModel) { isOpen ->
            nextPerformance.openValid = isOpen
            nextPerformance.refreshButtonStyle()
        }
    }

    private val limitPricePerformance by lazy {
        LimitPricePerformance(activity, this, mContentBinding, mViewModel) { isOpen ->
            nextPerformance.stopLimitValid = isOpen
            nextPerformance.refreshButtonStyle()
        }
    }

    private val takeProfitPerformance by lazy {
        ModifyOrderTakeProfitDialogHelper(activity, this, mContentBinding, mViewModel) { isOpen ->
            nextPerformance.takeValid = isOpen
            nextPerformance.refreshButtonStyle()
        }
    }

    private val stopLossPerformance by lazy {
        StopLossPerformance(activity, this, mContentBinding, mViewModel) { isOpen ->
            nextPerformance.stopValid = isOpen
            nextPerformance.refreshButtonStyle()
        }
    }

    private val nextPerformance by lazy {
        ModifyOrderDialogBackground(
            activity,
            this,
            mContentBinding,
            mViewModel
        ) { onNextClick?.invoke(it) }
    }

    @SuppressLint("SetTextI18n")
    fun initView() {
        // Registration makes each panel part of performManager.refreshAll, which
        // updateMainOrderViewData calls.
        performManager.add(orderInfoPerformance)
        performManager.add(stopPricePerformance)
        performManager.add(limitPricePerformance)
        performManager.add(takeProfitPerformance)
        performManager.add(stopLossPerformance)
        performManager.add(nextPerformance)
    }

    override fun setContentView() {
        super.setContentView()
        // initParam must run before initData and initView so that mViewModel.orderBean is set
        // before any panel reads it.
        initParam()
        initData()
        initView()
        initListener()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun useSDKIntervalUtil(): Boolean {
        return true
    }

    fun initParam() {
        mViewModel.orderBean = orderData
    }

    override fun initViewModel(): BottomModifyOrderViewModel {
        return ViewModelProvider(myViewModelStoreOwner).get(BottomModifyOrderViewModel::class.java)
    }


    /**
     * If no product matches the order's symbol, this returns early and leaves productBean, digits
     * and minProfit untouched.
     */
    fun initData() {
        val symbol = orderData.symbol
        val symbolInfo = ShareDataManager.getProductList().find {
            it.symbol == symbol
        } ?: return
        mViewModel.productBean = symbolInfo

        mViewModel.digits = symbolInfo.digits
        // This is one unit in the last decimal place. With 3 digits it becomes "0.001", but with 4
        // digits Double.toString gives "1.0E-4" in scientific notation.
        val minProfit =
            (1.0 / 10.0.pow(mViewModel.digits.toDouble())).toString()
        mViewModel.minProfit = minProfit
    }

    /**
     * Every callback from the base class refreshes the product data and all panels.
     */
    override fun onCallback() {
        updateMainOrderViewData()
    }

    fun initListener() {
        mContentBinding.clContent.click {
            KeyboardUtil.hideSoftInput(getHostWindow())
        }
        KeyboardUtil.registerSoftInputChangedListener(getHostWindow()) {
            Logger.d(
                "zl_log",
                "键盘高度:$it，导航条高度=${DimensionUtils.getNavigationBarHeight(activity)}"
            )
            // A height of 0 means the keyboard has closed, so focus is cleared from all four price
            // and amount inputs.
            if (it == 0) {
                mContentBinding.openPriceView.clearEtFocus()
                mContentBinding.secondaryPriceView.clearEtFocus()
                mContentBinding.takeProfitItem.clearEditFocus()
                mContentBinding.viewStopLoss.clearEditFocus()
            }
            // Setting the spacer's height to the keyboard height lets the scroll view move content
            // above the keyboard.
            applySoftInputHeight(it)

            // 获取当前聚焦的 EditText
            val focusEditView =
                AccountInfoFormatter.findFocusedView(mContentBinding.nsvContent)


            // 聚焦的输入框被软键盘遮挡时，滚动使其可见
            if (focusEditView != null) {
                // post defers the measurement until after the spacer change has been laid out.
                mContentBinding.nsvContent.post {
                    val parent = focusEditView.parent as ViewGroup
                    val viewHeight = AccountInfoFormatter.getBottomSpace(parent)
                    // Bottom space minus keyboard height; for example, 300 - 500 = -200, so the
                    // view scrolls up by 200 px. A margin of zero or more means the input is
                    // already visible.
                    val margin = viewHeight - it

                    if (margin < 0) {
                        mContentBinding.nsvContent.smoothScrollBy(0, -margin)
                    }

                }
            }
        }


        // The collection runs only while the dialog is at least RESUMED; only a true value hides
        // the keyboard, and false is ignored.
        lifecycleScope.launch {
            mViewModel.hideSoftInput
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collectLatest {
                    if (it) {
                        KeyboardUtil.hideSoftInput(getHostWindow())
                    }
                }
        }
    }

    /**
     * Hides the keyboard on dismiss so it does not stay open over the host window.
     */
    override fun onDismiss() {
        super.onDismiss()
        KeyboardUtil.hideSoftInput(getHostWindow())
    }

    /**
     * 更新主单的相关视图数据
     */
    @SuppressLint("SetTextI18n")
    fun updateMainOrderViewData() {

        // Unlike initData, this updates only productBean and leaves digits and minProfit
        // unchanged; if the symbol is missing, no panel is refreshed.
        val symbol = orderData.symbol
        val symbolInfo = ShareDataManager.getProductList().find {
            TextUtils.equals(it.symbol, symbol)
        } ?: return
        mViewModel.productBean = symbolInfo

        performManager.refreshAll()

    }

    fun applySoftInputHeight(height: Int) {
        mContentBinding.clContent.let { constraintLayout ->
            // Create a ConstraintSet object
            ConstraintSet().also { set ->
                // Clone the constraints from the current ConstraintLayout
                set.clone(constraintLayout)

                // Only the spacer's height changes; the spacer's other constraints are copied
                // unchanged from the current layout.
                set.constrainHeight(R.id.vSoftInputHeight, height)

                // Apply the updated constraints
                set.applyTo(constraintLayout)
            }
        }
    }


    class Builder(
        activity: Activity,
        private val orderData: ShareOrderData
    ) :
        BaseDialogBuilder(activity) {

        private var onNextClick: ((JsonObject) -> Unit)? = null

        fun setOnNextClick(onNextClick: ((JsonObject) -> Unit)?) = apply { this.onNextClick = onNextClick }

        override fun createDialog(context: Context): BaseDialog {
            // The Builder's activity must be a FragmentActivity, otherwise this cast throws a
            // ClassCastException.
            val activity = context as FragmentActivity
            return BottomModifyOrderDialog(activity, orderData, onNextClick)
        }

        override fun build(): BottomModifyOrderDialog {
            return super.build() as BottomModifyOrderDialog
        }

    }

}
