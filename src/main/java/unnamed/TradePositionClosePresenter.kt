/*
 * Wires the close-position screen to its view model. A click on the close button starts a close.
 * Five view-model flows are collected while the activity is at least STARTED: they show a success
 * banner, a requote dialog, a message dialog or a not-exists dialog, or stop the button's loading
 * state. onCreate must run first, because it calls bindFlows and so registers the click listener
 * and the collectors. Closing goes straight to the view model when quick close is on and through a
 * confirmation dialog otherwise. The success path and several dialogs end by finishing the
 * activity.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.flowWithLifecycle
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.trade.dialog.BottomClosePositionConfirmDialog
import cn.com.torrovo.trade.viewmodel.ClosePositionConfirmData
import cn.com.torrovo.trade.viewmodel.TradesPositionDetailViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 持仓平仓流程
 *
 * 负责把 ViewModel 事件绑定到 UI，并处理平仓确认、报价变动和持仓不存在的弹窗。
 */
class TradePositionClosePresenter(
    val activity: FragmentActivity,
    val binding: TradePositionBinding,
    val viewModel: TradesPositionDetailViewModel
) : BaseController(), BaseFragment2 {

    /**
     * A refresh only rechecks that the position exists. A true value on notExistFlow then shows
     * the not-exists dialog.
     */
    override fun onRefreshRequested() {
        viewModel.checkPositionExist()
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The qualified super call picks BaseFragment2's onCreate among the supertypes. Calling
        // bindFlows again would start duplicate collectors.
        super<BaseFragment2>.onCreate(owner)
        bindFlows()
    }

    fun bindFlows() {
        binding.closeButton.setOnClickListener {
            viewModel.tradeCloseButtonClickSensorsTrack("Close")
            closePosition()
        }

        // flowWithLifecycle pauses collection below STARTED and resumes it on restart, so events
        // are handled only while the screen is visible.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            viewModel.closeSuccessFlow.flowWithLifecycle(
                activity.lifecycle, Lifecycle.State.STARTED
            ).collect { message ->
                viewModel.removeCallback()
                // On success, callbacks are removed before the order-change event and the banner
                // go out, and then the screen closes.
                EventBus.getDefault().post("order_change_success")
                MessageBannerManager.show(
                    ToastBuilder()
                        .setIcon(R.drawable.icon2_banner_message_state_normal)
                        .setMessage(message)
                        .build()
                )
                activity.finish()
            }
        }

        // Null values from closeDelayFlow are ignored. Any other value opens the requote dialog
        // for that order.
        activity.lifecycleScope.launch {
            viewModel.closeDelayFlow.flowWithLifecycle(
                activity.lifecycle, Lifecycle.State.STARTED
            ).collect { data ->
                data?.let { showPriceMisquoteDialog(it) }
            }
        }

        activity.lifecycleScope.launch {
            viewModel.closeHintFlow.flowWithLifecycle(
                activity.lifecycle, Lifecycle.State.STARTED
            ).collect { msg ->
                showMessageDialog(msg)
            }
        }

        activity.lifecycleScope.launch(Dispatchers.Main) {
            // Only a true value acts: it removes callbacks and shows the dialog whose button
            // finishes the activity.
            viewModel.notExistFlow.flowWithLifecycle(
                activity.lifecycle, Lifecycle.State.STARTED
            ).collect { exist ->
                if (exist) {
                    viewModel.removeCallback()
                    showPositionNotExistDialog()
                }
            }
        }

        // 停止平仓按钮的 Loading 动画
        activity.lifecycleScope.launch {
            viewModel.stopLoadingFlow.flowWithLifecycle(
                activity.lifecycle, Lifecycle.State.STARTED
            ).collect {
                binding.closeButton.stopLoading()
            }
        }
    }

    fun closePosition() {
        // Without a loaded order, the click does nothing.
        val orderBean = viewModel.orderBean ?: return
        // A quick close state of "1" skips confirmation, and any other value shows the dialog. ST
        // accounts use a separate close call.
        if ("1" != UserSession.quickCloseState()) {
            showCloseConfirmDialog(orderBean)
        } else {
            if (UserSession.isStAccount()) {
                viewModel.stTradePositionClose(orderBean)
            } else {
                viewModel.tradeOrdersClose(orderBean, 1)
            }
        }
    }

    fun showCloseConfirmDialog(orderBean: ShareOrderData) {
        BottomClosePositionConfirmDialog.Builder(activity)
            .setTitle(activity.getString(R.string.close_confirmation))
            .setClosePositionData(ClosePositionConfirmData(orderBean, orderBean.volume))
            .setOnCloseSuccess {
                // The confirm callback reads viewModel.orderBean again at confirm time, not the
                // orderBean passed in, and skips the close if it is null by then.
                if (UserSession.isStAccount()) {
                    viewModel.orderBean?.let { viewModel.stTradePositionClose(it) }
                } else {
                    viewModel.orderBean?.let { viewModel.tradeOrdersClose(it, 1) }
                }
            }
            .setOnDismissSuccess {
                // The dismiss callback finishes the activity.
                activity.finish()
            }
            .buildDialog()
            .showDialog()
        // Loading stops right after the dialog opens, before the user answers.
        viewModel.stopCloseLoading()
    }

    /**
     * 报价变动后，确认是否按新价格平仓
     */
    fun showPriceMisquoteDialog(orderBean: ShareOrderData) {
        // Order type "0" shows the ask price, and every other type shows the bid.
        val price = if ("0" == orderBean.orderType) {
            orderBean.ask
        } else {
            orderBean.bid
        }
        // The start action only refreshes quotes. The end action retries the close for this order
        // with 0 as the second argument, unlike the 1 used by the other close calls.
        CenterActionDialog.Builder(activity)
            .setTitle(
                activity.getString(
                    R.string.do_you_wish_order_at_x,
                    price.toString()
                )
            ).setContent(activity.getString(R.string.price_misquote_by_incurred))
            .setOnStartListener { _ ->
                QuoteRefreshManager.instance.refreshQuotes()
            }
            .setOnEndListener { _ ->
                viewModel.tradeOrdersClose(orderBean, 0)
            }.build().showDialog()
    }

    fun showMessageDialog(msg: String) {
        CenterActionDialog.Builder(activity)
            .setContent(msg)
            .setSingleButton(true)
            .build().showDialog()
    }

    /**
     * The single button finishes the activity.
     */
    fun showPositionNotExistDialog() {
        CenterActionDialog.Builder(activity)
            .setTitle(activity.getString(R.string.prompt))
            .setContent(activity.getString(R.string.the_current_position_not_exist))
            .setSingleButton(true)
            .setOnSingleButtonListener { _ ->
                activity.finish()
            }
            .build().showDialog()
    }
}
