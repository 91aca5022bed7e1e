package cn.com.torrovo.trade.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.trade.dialog.OrderConfirmDialog
import cn.com.torrovo.trade.viewmodel.OrderViewModel
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.BottomInfoListDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import unnamed.OpenOrderBinding
import unnamed.PickerListAdapter
import unnamed.ShareDataManager
import unnamed.ToastUtils
import unnamed.TradingAvailability
import unnamed.UserSession
import unnamed.clickNoRepeat

/**
 * The trade tab's order form: buy or sell, the order type (market, limit, stop, stop limit), the
 * pending price, the volume, take profit / stop loss, the margin the order takes, and the button
 * that places it through the screen's [OrderViewModel]. The screen hands the view model over with
 * [initOpenOrderView]; its quote and account updates reach the form through [onCallback].
 */
open class OpenOrderViewMain @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val mBinding: OpenOrderBinding by lazy { OpenOrderBinding.inflate(LayoutInflater.from(context), this) }

    /** Null until [initOpenOrderView]; the form does nothing before it. */
    var mViewModel: OrderViewModel? = null
        private set

    private var keyboardChangeListener: ((String, Int) -> Unit)? = null
    private var volumeFocusChangeListener: ((String, Boolean) -> Unit)? = null
    private var volumeTextWatcher: ((String) -> Unit)? = null

    private val tradeTypeAdapter by lazy { PickerListAdapter(mViewModel?.tradeTypeList) }
    private val tradeTypePopup: BottomListDialog by lazy {
        tradeTypeAdapter.setOnItemClickListener { _, _, position -> onTradeTypePicked(position) }
        BottomListDialog.BottomListDialogBuilder(context as Activity)
            .setTitle(context.getString(R.string.type))
            .setAdapter(tradeTypeAdapter)
            .build()
    }

    /** The volume input, for the screen's quick lots and keyboard handling. */
    val etVolume: AppCompatEditText get() = mBinding.volumeView.getEtVolume()

    /** Where the volume box sits in the window (x, y): the screen lifts the form above the keyboard from it. */
    val clVolumeLocationInWindow: IntArray
        get() = IntArray(2).also { mBinding.volumeView.getClVolume().getLocationInWindow(it) }

    init {
        initListener()
    }

    fun initOpenOrderView(viewModel: OrderViewModel) {
        mViewModel = viewModel
        viewModel.initTradeTypeList(context)
        mBinding.priceChangeView.initViewModel(viewModel)
        mBinding.pendingView.initViewModel(viewModel)
        mBinding.volumeView.initOrderVolumeView(viewModel)
        mBinding.tpSlView.initOrderTpSlView(viewModel)
        observeViewModel(viewModel)
        showTradeDirection()
        showTradeType()
    }

    open fun initListener() {
        mBinding.volumeView.setEtFocusChangeListener { hasFocus ->
            volumeFocusChangeListener?.invoke(mViewModel?.tradeType ?: "0", hasFocus)
        }
        mBinding.volumeView.setEtVolumeTextWatcher { text ->
            volumeTextWatcher?.invoke(text)
            showMargin()
        }
        // "1" with the keyboard's height while it is up, "0" with 0 once it is down.
        (context as? Activity)?.let { activity ->
            KeyboardUtil.registerSoftInputChangedListener(activity) { height ->
                keyboardChangeListener?.invoke(if (height > 0) "1" else "0", height)
            }
        }
        mBinding.tvBuy.clickNoRepeat { changeTradeDirection("0") }
        mBinding.tvSell.clickNoRepeat { changeTradeDirection("1") }
        mBinding.tvOrderType.clickNoRepeat {
            if (mViewModel == null) return@clickNoRepeat
            tradeTypeAdapter.setSelectedTitle(mViewModel?.tradeTypeList?.getOrNull(mViewModel?.tradeTypeIndex ?: 0)?.title)
            tradeTypeAdapter.notifyDataSetChanged()
            tradeTypePopup.showDialog()
        }
        mBinding.tvSubmit.clickNoRepeat { submit() }
    }

    fun setKeyboardChangeListener(listener: (String, Int) -> Unit) {
        keyboardChangeListener = listener
    }

    fun setEtVolumeFocusChangeListener(listener: (String, Boolean) -> Unit) {
        volumeFocusChangeListener = listener
    }

    fun setEtVolumeTextWatcher(listener: (String) -> Unit) {
        volumeTextWatcher = listener
    }

    /**
     * New quotes or account data: the product's latest quote goes to the form's views (as
     * refreshProductDataLiveData), and the most the account can open and the margin follow them.
     */
    fun onCallback() {
        val vm = mViewModel ?: return
        ShareDataManager.findProduct(vm.productName)?.let(vm::setProductData)
        mBinding.volumeView.onCallback()
        showMargin()
    }

    /** For unlimited-leverage accounts the margin row explains how margin and fees are charged. */
    fun showMarginFeesTipDialog() {
        BottomInfoListDialog.Builder(context as Activity)
            .setTitle(context.getString(R.string.margin))
            .setDataList(arrayListOf(HintLocalData(context.getString(R.string.unlimited_leverage_margin_fees_tip))))
            .build()
            .showDialog()
    }

    private fun observeViewModel(viewModel: OrderViewModel) {
        val owner = context as? LifecycleOwner ?: return
        viewModel.getSubmitOrderSuccessLiveData().observe(owner) {
            ToastUtils.show(R.string.order_placed)
            mBinding.volumeView.clearEtFocus()
        }
        viewModel.getFundLackLiveData().observe(owner) { ToastUtils.show(R.string.insufficient_funds) }
        viewModel.getHintDataDialogLiveData().observe(owner) { ToastUtils.show(it) }
        viewModel.getTokenErrorLiveData().observe(owner) { ToastUtils.show(it) }
        // The price moved since the form showed it: the order goes again at the new price only when
        // the user taps again, so the price is shown anew.
        viewModel.getCheckDelayLiveData().observe(owner) {
            ToastUtils.show(R.string.price_changed_try_again)
            onCallback()
        }
        viewModel.refreshProductDataLiveData.observe(owner) { showMargin() }
        // A product chosen fills the volume box with its lots; no product empties it.
        viewModel.productDataChangeLieData.observe(owner) { mBinding.volumeView.showProductData(); showMargin() }
        viewModel.productStateLiveData.observe(owner) { if (it == TradingAvailability.NoProduct) mBinding.volumeView.resetOrderVolumeView() }
    }

    private fun changeTradeDirection(tradeType: String) {
        val vm = mViewModel ?: return
        if (vm.tradeType == tradeType) return
        vm.setTradeType(tradeType)
        showTradeDirection()
        onCallback()
    }

    private fun onTradeTypePicked(position: Int) {
        val vm = mViewModel ?: return
        tradeTypePopup.dismissDialog()
        if (vm.tradeTypeIndex == position) return
        vm.setTradeTypeIndex(position)
        vm.tradePageOrderTypesAnnotationClick()
        showTradeType()
        onCallback()
    }

    private fun showTradeDirection() {
        val isBuy = mViewModel?.tradeType != "1"
        mBinding.tvBuy.isSelected = isBuy
        mBinding.tvSell.isSelected = !isBuy
        mBinding.tvSubmit.text = context.getString(if (isBuy) R.string.buy else R.string.sell)
        mBinding.tvSubmit.isSelected = isBuy
    }

    private fun showTradeType() {
        val vm = mViewModel ?: return
        mBinding.tvOrderType.text = vm.tradeTypeList.getOrNull(vm.tradeTypeIndex)?.title.orEmpty()
    }

    private fun showMargin() {
        val vm = mViewModel ?: return
        mBinding.tvMargin.text = "${vm.getMargin(vm.inputVolume, vm.inputPrice)} ${vm.getCurrencyType()}"
    }

    /**
     * Places the order when the form holds a valid one: a volume within the limits, a pending
     * price for a pending order, and take profit / stop loss only when they are switched on and
     * on their side of the price (else their fields show the limit); with the trade settings'
     * order confirmation on (any state but "1"), once its confirmation is confirmed.
     */
    private fun submit() {
        val vm = mViewModel ?: return
        if (vm.inputVolume.isEmpty() || vm.volumeInvalidChangeLiveData.value?.first == true) {
            ToastUtils.show(vm.volumeInvalidChangeLiveData.value?.second?.takeIf { it.isNotEmpty() }
                ?: context.getString(R.string.volume))
            return
        }
        val isPending = vm.tradeTypeIndex != 0
        if (isPending && !mBinding.pendingView.isAtPriceValid()) return
        if (vm.tradeTypeIndex == 3 && !mBinding.pendingView.isStopLimitPriceValid()) return
        if (vm.tpSlIsCheckEd && (mBinding.tpSlView.tpTipsIsInvalid() || mBinding.tpSlView.slTipsIsInvalid())) return
        KeyboardUtil.hideSoftInput(etVolume)
        vm.setVolumeParam(vm.inputVolume)
        vm.setTpParam(if (vm.tpSlIsCheckEd) vm.tpInputValue else "")
        vm.setSlParam(if (vm.tpSlIsCheckEd) vm.slInputValue else "")
        if (isPending) {
            vm.setAtPriceParam(vm.atPriceInput)
            vm.setStopLimitPriceParam(vm.stopLimitPriceInput)
        }
        vm.sensorsTrack()
        val isSt = UserSession.isStAccount()
        val place = {
            when {
                !isPending && isSt -> vm.stSubmitOrder()
                !isPending -> vm.submitOrder()
                isSt -> vm.stSubmitPendingOrder()
                else -> vm.submitPendingOrder()
            }
        }
        if (UserSession.getOrderConfirmState() == "1") place()
        else OrderConfirmDialog.OrderConfirmDialogBuilder(context as Activity)
            .setTitle(context.getString(R.string.order_confirmation_uppercase))
            .setViewModel(vm)
            .setOnConfirm { checked ->
                place()
                vm.setOrderConfirmation(checked)
                vm.tradeOpenConfirm()
            }
            .build().showDialog()
    }
}
