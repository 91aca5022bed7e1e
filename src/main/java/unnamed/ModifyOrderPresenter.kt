/*
 * Drives the modify-order bottom dialog. Four validity flags decide the submit button style and
 * gate submission. The update goes through the view model, and result dialogs follow its LiveData.
 * onCreate wires the submit click and the observers, and subclasses supply only the inactive
 * button background.
 */
package unnamed

import org.greenrobot.eventbus.EventBus

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import cn.com.torrovo.R
import cn.com.torrovo.databinding.DialogBottomDialogModifyOrderBinding
import cn.com.torrovo.trade.dialog.BottomModifyOrderDialog
import cn.com.torrovo.trade.viewmodel.BottomModifyOrderViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import com.google.gson.JsonObject

abstract class ModifyOrderPresenter(
    private val activity: FragmentActivity,
    private val dialog: BottomModifyOrderDialog,
    private val binding: DialogBottomDialogModifyOrderBinding,
    private val viewModel: BottomModifyOrderViewModel,
    open: Boolean,
    stopLimitValid: Boolean,
    takeValid: Boolean,
    stopValid: Boolean,
    onModified: ((JsonObject) -> Unit)?
) : BaseFragment2 {

    /**
     * Validity flags for the open, stop-limit, take and stop prices, read by refreshButtonStyle
     * and submitUpdate.
     */
    var openValid = open
    var stopLimitValid = stopLimitValid
    var takeValid = takeValid
    var stopValid = stopValid
    /**
     * Receives whatever the view model's update call returns, without waiting for the success
     * LiveData.
     */
    protected val onModified = onModified

    @get:JvmName("activeColorValue")
    private val activeColor by LazyFactory.create {
        ContextColorUtils.getAttrColor(
            activity,
            R.attr.color_cebffffff_c1e1e1e
        )
    }
    @get:JvmName("inactiveColorValue")
    private val inactiveColor by LazyFactory.create {
        ContextColorUtils.getAttrColor(
            activity,
            R.attr.color_c731e1e1e_c61ffffff
        )
    }

    private fun getInactiveColor(): Int = inactiveColor

    private fun getActiveColor(): Int = activeColor

    /**
     * Subclasses supply the disabled submit button background that refreshButtonStyle uses.
     */
    protected abstract fun getInactiveDrawable(): Drawable?

    private fun getActiveDrawable(): Drawable? = activeDrawable

    @get:JvmName("inactiveDrawableValue")
    private val inactiveDrawable by LazyFactory.create {
        ContextCompat.getDrawable(
            activity,
            R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100
        )
    }
    @get:JvmName("activeDrawableValue")
    private val activeDrawable by LazyFactory.create {
        ContextCompat.getDrawable(
            activity,
            R.drawable.draw_shape_c1e1e1e_cebffffff_r100
        )
    }

    fun showSuccessDialog() {
        val title = activity.getString(R.string.order_modified_successfully)
        // Maps the order type code to a label; any other code, or a missing orderBean, falls
        // through to "Sell Stop", so "5" and null both give "Sell Stop".
        val type = when (viewModel.orderBean?.orderType) {
            "2" -> "Buy Limit"
            "3" -> "Sell Limit"
            "4" -> "Buy Stop"
            "6" -> "Buy Stop Limit"
            "7" -> "Sell Stop Limit"
            else -> "Sell Stop"

        }
        val symbol = viewModel.orderBean?.baseSymbol
        val vol = viewModel.orderBean?.volume
        val lotStr = activity.getString(R.string.lot)
        val orderId = activity.getString(R.string.order_number)
        val orderIdStr = viewModel.orderBean?.orderId
        // Builds three lines: symbol, volume and lot label; then the type label; then the order
        // number label with the id after "#". Null fields print as "null".
        val content = """
                    $symbol $vol $lotStr
                    $type
                    $orderId #$orderIdStr
                """.trimIndent()
        CenterActionDialog.Builder(activity)
            .setTitle(title)
            .setContent(content)
            .setSingleButton(true)
            .setOnSingleButtonListener { dialog.dismiss() }.build().showDialog()
    }

    // The submit button looks enabled only when every entered price is valid
    fun refreshButtonStyle() {
        val ok = openValid && stopLimitValid && takeValid && stopValid
        binding.tvSubmit.setTextColor(if (ok) getActiveColor() else getInactiveColor())
        // When any flag is false, for example only takeValid, both the text color and the
        // background switch to the inactive pair.
        binding.tvSubmit.background = if (ok) getActiveDrawable() else getInactiveDrawable()
    }

    fun obtainLiveData() {
        // Bound to the dialog's lifecycle; each call adds another set of observers.
        viewModel.updatePendingOrderSuccessLiveData.observe(dialog) {
            dialog.dismiss()
            showSuccessDialog()
        }
        // Hint messages from the view model show in a single-button dialog with no listener.
        viewModel.hintDataDialogLiveData.observe(dialog) { content ->
            CenterActionDialog.Builder(activity).setContent(content)
                .setSingleButton(true).build().showDialog()
        }
        viewModel.tokenErrorLiveData.observe(dialog) { content: String ->
            showLogoutDialog(
                content
            )
        }

    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        setOnClickListener()
        obtainLiveData()
    }

    private fun showLogoutDialog(content: String) {
        // Its button only posts the string event "logout_account" on the default EventBus; any
        // logout is left to that event's subscribers.
        CenterActionDialog.Builder(activity).setContent(content.ifNull()).setSingleButton(true)
            .setOnSingleButtonListener { EventBus.getDefault().post("logout_account") }.build().showDialog()
    }

    fun setOnClickListener() {
        // Submitting runs first, then the view model hides the keyboard, even when validation
        // stopped the send.
        binding.tvSubmit.clickNoRepeat {
            submitUpdate()
            viewModel.hideSoftInput()
        }
    }

    private fun submitUpdate() {
        val stopLoss = binding.openPriceView.etInputValue
        val takeProfix = binding.secondaryPriceView.etInputValue
        val price = binding.takeProfitItem.priceEditText
        val trigger = binding.viewStopLoss.priceEditText
        // The open price must parse to a positive number; "0" or "-1.5" gives the open-invalid
        // toast.
        val entrustTradeDouble = stopLoss.toDoubleCatching()
        if (entrustTradeDouble <= 0.0) {
            ToastUtils.show(activity.getString(R.string.the_set_open_is_invalid))
            return
        }
        // Checks run in the order open, stop limit, take, stop; only the first failing one shows
        // its toast, and the method returns.
        if (!openValid) {
            ToastUtils.show(activity.getString(R.string.the_set_open_is_invalid))
            return
        }

        if (!stopLimitValid) {
            ToastUtils.show(activity.getString(R.string.the_set_stop_limit_is_invalid))
            return
        }

        if (!takeValid) {
            ToastUtils.show(activity.getString(R.string.the_set_take_is_invalid))
            return
        }

        if (!stopValid) {
            ToastUtils.show(activity.getString(R.string.the_set_stop_is_invalid))
            return
        }

        // Single-order mode leaves out the secondaryPriceView value; otherwise all four inputs are
        // sent.
        val data = if (UserSession.isSingleOrderUpdate()) {
            viewModel.tradeOrderUpdate(stopLoss, price, trigger)
        } else {
            viewModel.tradeOrdersUpdate(stopLoss, takeProfix, price, trigger)
        }
        // The returned JsonObject goes to onModified at once; success is shown separately through
        // updatePendingOrderSuccessLiveData.
        onModified?.invoke(data)
    }
}
