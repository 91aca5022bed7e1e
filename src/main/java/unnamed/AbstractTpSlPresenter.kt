/*
 * Drives the take-profit/stop-loss bottom dialog: onCreate wires the Next button to submitChanges
 * and subscribes to the view model's LiveData. submitChanges checks the typed prices against the
 * dialog's limit prices, then sends one of two update requests. Results return through LiveData,
 * and a success closes the dialog, posts an EventBus event and shows a banner. Button styling
 * follows two flags that callers set and then apply with refreshButtonState, and subclasses supply
 * only the disabled background.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import cn.com.torrovo.R
import cn.com.torrovo.trade.dialog.BottomTakeProfitStopLossDialog
import cn.com.torrovo.trade.viewmodel.TakeProfitStopLossViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus

/**
 * @ClassName AbstractTpSlPresenter
 *
 * @Description 止盈止损弹窗的抽象基类
 *
 */
abstract class AbstractTpSlPresenter(
    protected val activity: FragmentActivity,
    protected val dialog: BottomTakeProfitStopLossDialog,
    protected val binding: DialogTakeProfitStopLossBinding,
    protected val viewModel: TakeProfitStopLossViewModel,
    private var enabledState: Boolean,
    private var selectedState: Boolean,
) : BaseController(), android.view.View.OnClickListener {

    /**
     * Colours and drawables are resolved from the activity's theme on first access, not at
     * construction.
     */
    private val colorInactive: Int by lazy {
        ContextColorUtils.getColor(activity, R.attr.color_c731e1e1e_c61ffffff)
    }

    private val colorActive: Int by lazy {
        ContextColorUtils.getColor(activity, R.attr.color_cebffffff_c1e1e1e)
    }

    /**
     * Protected so subclasses can return it from inactiveBackground(); the base class itself never
     * reads it.
     */
    protected val backgroundInactive: Drawable? by lazy {
        ContextCompat.getDrawable(activity, R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100)
    }

    private val backgroundActive: Drawable? by lazy {
        ContextCompat.getDrawable(activity, R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
    }

    /** 子类返回按钮禁用状态的背景 */
    abstract fun inactiveBackground(): Drawable?

    /** 外部通知选中状态变化 */
    fun setSelectedState(isSelected: Boolean) {
        // Only stores the flag; nothing is restyled until refreshButtonState() runs.
        selectedState = isSelected
    }

    /** 外部通知启用状态变化 */
    fun setEnabledState(isEnabled: Boolean) {
        enabledState = isEnabled
    }

    /**
     * observeLiveData adds new observers on every call, so it must run only once, as here; a
     * second call would handle each result twice.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        setupClickListener()
        observeLiveData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvNext -> {
                noRepeat { submitChanges() }
            }
        }
        // Tracking runs for every click, whatever the view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun setupClickListener() {
        binding.tvNext.setOnClickListener(this)
    }

    fun submitChanges() {
        if (viewModel.productData == null) return
        dialog.tracePerformance.submitTrace()
        viewModel.tpParam = binding.viewTakeProfit.priceEditText
        viewModel.slParam = binding.viewStopLoss.priceEditText
        // The typed prices are already stored on the view model, so they stay there even when a
        // check below rejects the submit.
        val takeProfitPrice = dialog.takeProfitPerformance.takeProfitLimitPrice()
        val stopLossPrice = dialog.stopLossPerformance.stopLossLimitPrice()

        // 订单类型决定止盈止损价格的比较方向
        val multiplier = if ("1" == viewModel.orderBean?.orderType) 1 else -1

        // With orderType "1" the multiplier is 1, so take-profit fails when compareStrings returns
        // 1 and stop-loss fails when it returns -1; any other order type swaps both, and each
        // check applies only to a selected row.
        if (binding.viewTakeProfit.isSelectedItem() && viewModel.tpParam.compareStrings(takeProfitPrice) == multiplier) {
            ToastUtils.show(activity.getString(R.string.error_take_profit_range))
            return
        }
        if (binding.viewStopLoss.isSelectedItem() && viewModel.slParam.compareStrings(stopLossPrice) == -multiplier) {
            ToastUtils.show(activity.getString(R.string.error_stop_loss_range))
            return
        }

        // Exactly one request is sent, chosen by account type; its outcome arrives through the
        // LiveData observed below.
        if (UserSession.isStAccount()) {
            viewModel.stTradePositionUpdate()
        } else {
            viewModel.tradeOrdersUpdate()
        }
    }

    open fun refreshButtonState() {
        val button = binding.tvNext
        // Both flags must be true; enabled but unselected gives colorInactive and the subclass
        // background.
        val shouldEnable = enabledState && selectedState
        button.setTextColor(
            if (shouldEnable) colorActive
            else colorInactive
        )
        button.background = if (shouldEnable) {
            backgroundActive
        } else {
            inactiveBackground()
        }
    }

    fun observeLiveData() {
        // Bound to the activity's lifecycle while the others use the dialog's, so this observer
        // stays registered after the dialog's lifecycle ends.
        viewModel.stDealSuccessLiveData.observe(activity) { message ->
            onOrderChangeSuccess(message)
        }

        viewModel.tokenErrorLiveData.observe(dialog) { errorMessage ->
            val centerActionDialog = CenterActionDialog.Builder(activity)
                .setContent(StringUtils.ifNull(errorMessage))
                .setCancelable(true)
                .setOnEndListener {
                    EventBus.getDefault().post("logout_account")
                }
                .build()
            centerActionDialog.showDialog()
        }

        viewModel.hintDataLiveData.observe(dialog) { message ->
            CenterActionDialog.Builder(activity).setContent(message).setSingleButton(true)
                .build()
                .showDialog()
        }

        viewModel.dealSuccessLiveData.observe(dialog) { message ->
            onOrderChangeSuccess(message)
        }
    }

    /**
     * Shared by both success streams, so either path posts the same event, closes the dialog and
     * shows the same banner.
     */
    fun onOrderChangeSuccess(message: String?) {
        EventBus.getDefault().post("order_change_success")
        dialog.dismissDialog()
        MessageBannerManager.show(
            ToastBuilder()
                .setIcon(R.drawable.icon2_banner_message_state_normal)
                .setMessage(message)
                .setType(0)
                .build()
        )
    }
}
