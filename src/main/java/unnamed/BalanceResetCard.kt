/*
 * Manages a reset button for the host fragment's account balance, driven by BalanceResetViewModel.
 * onCreate registers for EventBus, gets the view model, starts the collectors and then calls
 * handleMessage(). Matching string events are passed to the view model; its messageFlow is
 * de-duplicated and debounced before accountBalanceCheckReset runs. showReset shows or hides the
 * button, and the button opens a confirm dialog that calls accountBalanceNegativeReset. A success
 * message zeroes the cached equity and balance, then re-runs the ORDER init step. onDestroy
 * unregisters from EventBus.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.data.enums.EnumInitStep
import cn.com.torrovo.ui.order.perform.BalanceResetViewModel
import cn.com.torrovo.ui.order.perform.ResetVisibility
import cn.com.torrovo.widget.dialog.CenterActionDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 负余额重置卡片
 *
 * @property fragment 宿主 Fragment，用于获取 ViewModel、绑定生命周期与弹窗。
 * @property resetButton 「重置」按钮 view；本类控制其可见性与点击。
 * @property onVisibilityChanged 重置按钮显示状态变化回调。
 */
class BalanceResetCard(
    val fragment: Fragment,
    private val resetButton: View,
    private val onVisibilityChanged: ((Boolean) -> Unit)? = null
) : BaseController() {

    /**
     * Set in onCreate before any collector or handler can read it; since it is lateinit, any read
     * before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: BalanceResetViewModel

    private fun observeLoading() {
        // Uses the fragment as LifecycleOwner, so loading changes only reach the dialog helper
        // while the fragment is active.
        viewModel.loadingChange.liveData.observe(fragment) {
            if (it) {
                LoadingDialogHelper.show(fragment.requireActivity())
            } else {
                LoadingDialogHelper.dismiss(fragment.requireActivity())
            }
        }
    }

    private fun observeFlows() {
        // 重置按钮可见性
        fragment.lifecycleScope.launch {
            // flowWithLifecycle stops collecting when the fragment drops below STARTED and starts
            // again when it returns, so the button is not updated in the background.
            viewModel.showReset
                .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
                .collect { visibility ->
                    when (visibility) {
                        is ResetVisibility.ResetVisibilityVisible -> setVisibility(true)
                        is ResetVisibility.ResetVisibilityGone -> setVisibility(false)
                    }
                }
        }

        // 重置成功
        fragment.lifecycleScope.launch {
            // Hides the button directly instead of waiting for showReset, then clears equity and
            // balance on whichever account object matches the login state.
            viewModel.resetMsgOnSuccess.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED).collectLatest {
                ToastUtils.show(it)
                resetButton.visibility = View.GONE
                if (UserSession.isLogin()) {
                    ShareDataManager.instance.stAccountInfo.equity = 0.0
                    ShareDataManager.instance.stAccountInfo.balance = 0.0
                } else {
                    ShareDataManager.instance.accountInfo.equity = 0.0
                    ShareDataManager.instance.accountInfo.balance = 0.0
                }
                AppInitManager.runStep(EnumInitStep.ORDER)
            }
        }

        // 消息去重、防抖后检查是否需要重置
        fragment.lifecycleScope.launch {
            // Not lifecycle-gated, so it runs until lifecycleScope is cancelled. Consecutive equal
            // messages are dropped, and debounce waits 500 ms of quiet. For example, three
            // different messages within 200 ms lead to a single check 500 ms after the last one.
            viewModel.messageFlow
                .distinctUntilChanged()
                .debounce(500L)
                .collect {
                    viewModel.accountBalanceCheckReset()
                }
        }
    }

    private fun onResetClick(view: View) {
        AnalyticsHelper.logEvent("orders_reset_button_click")
        // Cancel only logs an event; only the confirm side starts the reset request.
        CenterActionDialog.Builder(fragment.requireActivity())
            .setTitle(fragment.getString(R.string.reset_account))
            .setContent(fragment.getString(R.string.dialog_balance_reset_msg))
            .setStartText(fragment.getString(R.string.cancel))
            .setOnStartListener { onCancelClick(it) }
            .setEndText(fragment.getString(R.string.confirm))
            .setOnEndListener { onConfirmClick(it) }
            .build().showDialog()
    }

    private fun onCancelClick(view: TextView) {
        AnalyticsHelper.logEvent("orders_reset_cancel_button_click")
    }

    private fun onConfirmClick(view: TextView) {
        viewModel.accountBalanceNegativeReset()
        AnalyticsHelper.logEvent("orders_reset_confirm_button_click")
    }

    /**
     * The callback runs before the button changes, and on every emission even when the state is
     * the same. Each Visible emission re-attaches the click listener and logs another page-view
     * event.
     */
    private fun setVisibility(boolean: Boolean) {
        onVisibilityChanged?.invoke(boolean)
        if (!boolean) {
            resetButton.visibility = View.GONE
            return
        }
        resetButton.visibility = View.VISIBLE
        ViewUtils2.setOnSingleClickListener(resetButton) { onResetClick(it) }
        AnalyticsHelper.logEvent("orders_reset_button_page_view")
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        EventBus.getDefault().register(this)
        // Scoped to the fragment, so other users of ViewModelProvider(fragment) get this same
        // instance.
        viewModel = ViewModelProvider(fragment).get(BalanceResetViewModel::class.java)
        observeFlows()
        observeLoading()
        viewModel.handleMessage()
    }

    /**
     * Matches the register call in onCreate, so EventBus keeps no reference to this card after
     * destroy.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the view can be changed directly inside the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onMsgEvent(msg: String) {
        // "switch_account" also hides the button at once before forwarding. The other listed
        // strings are only forwarded, and any unlisted string is ignored.
        when (msg) {
            "switch_account" -> {
                resetButton.visibility = View.GONE
                viewModel.handleMessage(msg)
            }
            "data_success_order",
            "change_of_open_order",
            "change_of_funds",
            "refresh_order_data_share",
            "change_of_pending_order" -> {
                viewModel.handleMessage(msg)
            }
        }
    }
}
