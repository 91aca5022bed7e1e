/*
 * Connects the one-tap trading panel of a chart fragment to KLineOneTapOrderViewModel. User
 * actions on the lots input (add, subtract, submit, style switch) go to the view model, and its
 * LiveData results come back through observeViewModel to update the panel or open dialogs and
 * popups. The lifecycle callbacks register and unregister the presenter on the default EventBus,
 * whose string messages trigger refreshes of max open volume and leverage. observeViewModel needs
 * the fragment's view to exist, because every observer is bound to viewLifecycleOwner. Each dialog
 * and popup is built only when the host activity is neither finishing nor destroyed.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.popup.AttachKlineOneTapTipsPopup
import cn.com.torrovo.data.enums.EnumTradeType
import cn.com.torrovo.data.enums.OneTapState
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.setting.viewmodel.KLineOneTapOrderViewModel
import cn.com.torrovo.trade.bean.CheckDelayBean
import cn.com.torrovo.widget.dialog.BottomActionWithIconDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition

class OneTapTradePresenter(
    private val fragment: Fragment,
    private val lotsController: KlineChartFragmentBinding,
    private val viewModel: KLineOneTapOrderViewModel,
) : BaseController() {

    /**
     * Built once, on the first call to getBottomDialog, and then cached. A null result, from an
     * activity that was already finishing at that moment, is cached as well.
     */
    private val bottomDialogLazy = lazy {
        val activity = fragment.activity?.takeIf { !(it.isFinishing || it.isDestroyed) }
        activity?.let {
            val contentReminder = it.getString(R.string.sorry_this_trade_insufficient_funds)
            BottomActionWithIconDialog
                .Builder(it)
                .setLottieRes(R.raw.lottie_dialog_warning)
                .setTitle2(it.getString(R.string.insufficient_margin))
                .setContent3(contentReminder)
                .setStartText(it.getString(R.string.cancel))
                .setEndText(it.getString(R.string.deposit))
                .setEndListener {
                    // The end button opens the deposit web page in the in-app HTML activity.
                    NewHtmlActivity.startPage(fragment.context, WebUrls.getDepositUrl())
                }.build()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Registration is paired with the unregister in onDestroy, so events stop reaching this
        // presenter after its owner is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; message strings not listed in the when are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(message: String) {
        when (message) {
            "account_info_success" -> viewModel.updateMaxOpenVolume()

            "change_of_notification",
            "load_leverage_rule_success" -> viewModel.getLeverageForUnlimit()
        }
    }

    /**
     * The view model computes the next volume from the current input text, and the result is
     * written back to the input before it is returned, so the view and the caller agree.
     */
    fun subtractVolume(): String {
        val newVolume = viewModel.subVolume(lotsController.buySellView.inputVolume).also {
            lotsController.buySellView.setInputVolume(it)
        }
        return newVolume
    }

    fun addVolume(): String {
        val newVolume = viewModel.addVolume(lotsController.buySellView.inputVolume).also {
            lotsController.buySellView.setInputVolume(it)
        }
        return newVolume
    }

    /**
     * Submits whatever volume text the input holds now; validateVolume is not run on this path.
     */
    fun submitOrder(tradeType: EnumTradeType, showTips: Boolean) {
        viewModel.submitOrder(
            tradeType,
            lotsController.buySellView.inputVolume,
            showTips
        )
    }

    /**
     * Shows or clears the lots error on the panel. It exits early, leaving the error state as it
     * was, when the product is market-closed or its enable field is "1" or "0".
     */
    fun validateVolume() {
        if (viewModel.productData?.marketClose == true
            || viewModel.productData?.enable == "1"
            || viewModel.productData?.enable == "0"
        ) return

        val inputVolume = lotsController.buySellView.inputVolume
        // The typed value is stored as the default lot before any check, so an out-of-range value
        // is kept too.
        viewModel.defaultLot = inputVolume
        val minVolume = viewModel.minVolume

        // When compareStrings returns -1 against minVolume, for example a minVolume of "0.1", the
        // panel shows "<min text>:0.1 <lots text>". The early return stops the maximum check from
        // overwriting that message.
        if (compareStrings(inputVolume, minVolume) == -1) {
            lotsController.buySellView.updateLotsInvalid(
                Pair(
                    true,
                    "${fragment.getString(R.string.min_value)}:${minVolume} ${fragment.getString(R.string.lots)}"
                )
            )
            return
        }
        val maxMarketVolume = viewModel.maxOpenVolume
        // A result of 1 against maxOpenVolume shows the maximum message built the same way.
        if (compareStrings(inputVolume, maxMarketVolume) == 1) {
            lotsController.buySellView.updateLotsInvalid(
                Pair(
                    true,
                    "${fragment.getString(R.string.max_value)}:${maxMarketVolume} ${
                        fragment.getString(R.string.lots)
                    }"
                )
            )
            return
        }
        // Reached only when neither bound check fired, so the error flag is cleared with an empty
        // message.
        lotsController.buySellView.updateLotsInvalid(Pair(false, ""))
    }

    fun getBottomDialog(): BottomActionWithIconDialog? {
        return bottomDialogLazy.value
    }

    /**
     * 一键下单模式下，处理定时回调
     */
    fun handleOneTapInterval() {
        // Periodic callbacks are ignored unless the view model is in one-tap style.
        if (!viewModel.isOneTapStyle()) {
            return
        }
        viewModel.handleIntervalCallback()
    }

    /**
     * The bound observers detach on their own when the fragment view is destroyed.
     */
    fun observeViewModel() {

        viewModel.setNeedNotifyNotLogin()

        // The pair is destructured: the volume goes to the input and the list goes to the
        // quick-lot buttons.
        viewModel.lotsDataLiveData.observe(fragment.viewLifecycleOwner) { (volume, volumeList) ->
            lotsController.buySellView.setInputVolume(volume)
            lotsController.buySellView.setQuickLotsDataList(volumeList)
        }

        viewModel.oneTapLiveData.observe(fragment.viewLifecycleOwner) {
            lotsController.buySellView.updateMarginUI(it)
        }

        viewModel.oneTapEmptyLiveData.observe(fragment.viewLifecycleOwner) {
            lotsController.buySellView.updateMarginEmptyUI()
        }

        viewModel.tokenErrorLiveData.observe(fragment.viewLifecycleOwner) {
            showLogoutDialog(it)
        }

        viewModel.fundLackLiveData.observe(fragment.viewLifecycleOwner) {
            showFundLackDialog()
        }

        viewModel.checkDelayLiveData.observe(fragment.viewLifecycleOwner) {
            showPriceMisquoteDialog(it)
        }

        viewModel.hintDataDialogLiveData.observe(fragment.viewLifecycleOwner) {
            showCenterDialog(it)
        }

        // A new maximum open volume re-runs validation, so an input that falls out of range is
        // flagged without any user action.
        viewModel.maxOpenChangeLiveData.observe(fragment.viewLifecycleOwner) {
            validateVolume()
        }

        viewModel.handleSuccessBubbleLiveData.observe(fragment.viewLifecycleOwner) {
            showOneTapTipsPopup()
        }

        // A leverage change makes the view model recompute the maximum open volume.
        viewModel.leverageChangeDataLiveData.observe(fragment.viewLifecycleOwner) {
            viewModel.calculateMaxOpenVolume()
        }
    }

    fun switchOneTapStyle(oneTapState: OneTapState) {
        // Only ONE_TAP selects the fixed-dollar quick style; any other state selects the other
        // style.
        val isFixedDollar = oneTapState == OneTapState.ONE_TAP
        lotsController.buySellView.switchQuickStyle(isFixedDollar)
        viewModel.orderStyle = oneTapState
        // The choice is persisted through SpManager as well as kept in the view model.
        SpManager.setOneTapOrderSwitch(oneTapState.value)
        if (isFixedDollar) {
            validateVolume()
        }
    }

    /** Keeps the standard (confirmed) order style as the user's choice, without touching the panel. */
    fun saveStandardState() {
        viewModel.orderStyle = OneTapState.STANDARD
        SpManager.setOneTapOrderSwitch(OneTapState.STANDARD.value)
    }

    /**
     * Asks whether to trade at the current quote. Confirming resubmits the order parameters stored
     * in the bean, and cancelling notifies TradeStateManager.
     */
    fun showPriceMisquoteDialog(checkDelayBean: CheckDelayBean) {
        val activity = fragment.activity?.takeIf { !(it.isFinishing || it.isDestroyed) }
        activity?.let {

            CenterActionDialog
                .Builder(it)
                .setContent(
                    fragment.getString(
                        R.string.do_you_wish_order_at_x,
                        when (checkDelayBean.tradeType) {
                            // A BUY is quoted at the ask and any other trade type at the bid; with
                            // no productData the price text becomes "null".
                            EnumTradeType.BUY -> viewModel.productData?.ask
                            else -> viewModel.productData?.bid
                        }.toString()
                    )
                )
                .setTitle(fragment.getString(R.string.price_misquote_by_incurred))
                .setOnStartListener {
                    TradeStateManager.getInstance().onPriceMisquoteCancel()
                }.setOnEndListener {
                    // Null fields of the bean are passed through StringUtils.nullSafe before the
                    // order is resubmitted.
                    viewModel.requestSubmitOrder(
                        checkDelayBean.tradeType,
                        StringUtils.nullSafe(checkDelayBean.inputVolume),
                        0,
                        StringUtils.nullSafe(checkDelayBean.tpParam),
                        StringUtils.nullSafe(checkDelayBean.slParam),
                        checkDelayBean.isShowOneTapTipsBubble
                    )
                }.build()
                .showDialog()
        }
    }

    private fun showLogoutDialog(value: String) {
        val activity = fragment.activity?.takeIf { !(it.isFinishing || it.isDestroyed) }
        activity?.let {
            CenterActionDialog.Builder(it)
                .setTitle(StringUtils.nullSafe(value))
                .setSingleButton(true)
                .setOnSingleButtonListener {
                    // The only button posts "logout_account" on EventBus; the dialog itself
                    // performs no logout.
                    EventBus.getDefault().post("logout_account")
                }.build()
                .showDialog()
        }
    }

    /**
     * Shows the message as the title of a one-button dialog whose button has no listener attached.
     */
    private fun showCenterDialog(value: String) {
        val activity = fragment.activity?.takeIf { !(it.isFinishing || it.isDestroyed) }
        activity?.let {
            CenterActionDialog.Builder(it)
                .setTitle(value)
                .setSingleButton(true)
                .build()
                .showDialog()
        }
    }

    fun showFundLackDialog() {
        // Demo accounts get a toast instead of the deposit dialog.
        if (UserSession.isDemo()) {
            ToastUtils.show(fragment.getString(R.string.insufficient_funds))
        } else {
            // Skips showing when the dialog is already visible, so repeated fund-lack events do
            // not stack dialogs; a null dialog does nothing.
            if (getBottomDialog()?.isShow != true) {
                getBottomDialog()?.showDialog()
            }
        }
    }

    /**
     * Anchors the tips popup below ivSetting, shifted down by 8 dp, and lets an outside touch or a
     * back press dismiss it.
     */
    fun showOneTapTipsPopup() {
        val activity = fragment.activity?.takeIf { !(it.isFinishing || it.isDestroyed) }
        activity?.let {
            XPopup.Builder(it)
                .isDarkTheme(false)
                .atView(lotsController.ivSetting)
                .hasShadowBg(false)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .hasStatusBarShadow(false)
                .autoOpenSoftInput(false)
                .popupPosition(PopupPosition.Bottom)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .offsetY(DimensionUtils.dp2px(8f))
                .asCustom(AttachKlineOneTapTipsPopup(it, LifecycleScopeProvider.getScope(it)))
                .show()
        }
    }

}
