/*
 * Bottom-sheet dialog for closing all or part of an open position, where the user picks a lot
 * volume by typing, by the "−"/"+" buttons or by a seek bar. setContentView runs initData,
 * initContentView and initListener in that order. The order and product limits are copied into
 * ClosePositionViewModel first, the view is then bound to the order, and only after that are the
 * listeners attached. The view model's isInputVolumeFromKeyBoard flag decides whether the text
 * field drives the seek bar or the seek bar drives the text field. Confirm validates the volume
 * and hands the order to one of two callbacks, chosen by account type.
 */
package cn.com.torrovo.trade.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.viewmodel.ClosePositionConfirmData
import cn.com.torrovo.trade.viewmodel.ClosePositionViewModel
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.base.BaseMvvmBottomDialog
import unnamed.AccountCallback
import unnamed.ContextColorUtils
import unnamed.MarginCalculator
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.SimpleTextWatcher
import unnamed.StringHelper
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.ViewUtils2
import unnamed.DialogBottomClosePositionBinding
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.compareStrings
import unnamed.divideStrings
import unnamed.formatStringNumber
import unnamed.isIntegerMultiple
import unnamed.multiplyStrings
import unnamed.parseFloatOrDefault
import unnamed.parseIntOrDefault

//平仓弹窗
@SuppressLint("ViewConstructor")
open class BottomClosePositionDialogMain(
    context: FragmentActivity,
    title: CharSequence?,
    data: ShareOrderData?,
    onCloseSuccess: ((ClosePositionConfirmData) -> Unit)? = null,
    onCloseOrder: ((ShareOrderData) -> Unit)? = null
) : BaseMvvmBottomDialog<DialogBottomClosePositionBinding, ClosePositionViewModel>(context,title,
    DialogBottomClosePositionBinding::inflate
), AccountCallback {

    /**
     * Order being closed; initData copies it into the view model, and confirm sets closeVolume on
     * the view model's copy.
     */
    var data:ShareOrderData? = data

    /**
     * Product whose symbol matches the order, found in initData; null when no product matches.
     */
    private var product: ShareProductData? = null
    /**
     * Colour for a profit of exactly zero; positive and negative profit use fixed colours in
     * updateProfit.
     */
    private val color_c1e1e1e_cebffffff: Int by lazy {
        ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff)
    }
    private var onCloseSuccess: ((ClosePositionConfirmData) -> Unit)? = onCloseSuccess
    private var onCloseOrder: ((ShareOrderData) -> Unit)? = onCloseOrder

    //监听交易量输入，限制整数位与小数位的位数
    private val volumeWatcher: TextWatcher by lazy {
        object : SimpleTextWatcher() {
            /**
             * Deleting from the Editable here fires afterTextChanged again, so each pass trims one
             * character until the text fits. Example: "12.345" has the point at index 2 and three
             * decimals, so index 5 is removed, giving "12.34".
             */
            override fun afterTextChanged(p0: Editable?) {
                val etVolumeStr = p0.toString()
                if (etVolumeStr.contains(".")) {
                    //小数点前位数不超过3位
                    val indexOfPoint = etVolumeStr.indexOf(".")
                    // A point at index 0 (text starting with ".") returns before the digit checks
                    // and the seek bar update.
                    if (indexOfPoint > 0) {
                        //小数点后位数不超过 2 位
                        if (etVolumeStr.length - indexOfPoint - 1 > 2) {
                            p0?.delete(indexOfPoint + 3, indexOfPoint + 4)
                        }

                    }else{
                        return
                    }
                    // Example: "1234.5" has the point at index 4, so the character at index 3 is
                    // removed, giving "123.5".
                    if (indexOfPoint > 3) {
                        p0?.delete(indexOfPoint -1, indexOfPoint )
                    }
                } else {
                    // Without a point, a fourth digit is removed from the end, so "1234" becomes
                    // "123".
                    if(etVolumeStr.length>3){
                        p0?.delete(etVolumeStr.length -1, etVolumeStr.length)
                    }
                }
                // Only typed or button-driven changes move the seek bar. Text set by the seek bar
                // is skipped here, which stops the two from updating each other in a loop.
                if(mViewModel.isInputVolumeFromKeyBoard){
                    updateSeekBar(mContentBinding.etVolume.text.toString())
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    open fun initContentView() {
        mContentBinding.tvVolumeLabel.text = context.getString(R.string.volume) + " (" + context.getString(R.string.lots) + ")"
        // Volume label is set even when there is no order; the order fields are only bound when
        // data is non-null.
        data?.run {
            bindOrderInfo(this)
        }

    }

    /**
     * Account updates from AccountCallback refresh the current price and profit.
     */
    override fun onCallback() {
        updateProfit()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Detaches the lazily created watcher that initListener attached.
        mContentBinding.etVolume.removeTextChangedListener(volumeWatcher)
    }

    override fun setContentView() {
        super.setContentView()
        // initData must run first, because the binding and listeners read minVolume, stepVolume
        // and maxVolume from the view model. Listeners come last, so the initial setText and
        // setProgress(100) in bindOrderInfo fire no volume or seek-bar handlers.
        initData()
        initContentView()
        initListener()
    }

    override fun initViewModel(): ClosePositionViewModel {
        return ViewModelProvider(myViewModelStoreOwner).get(ClosePositionViewModel::class.java)
    }

    override fun useSDKIntervalUtil(): Boolean {
        return true
    }

    private fun initData() {
        val productData = ShareDataManager.fetchShareProducts()
            .firstOrNull { it.symbol == data?.symbol }
        product = productData
        mViewModel.data = data
        // When no product matches, the minimum and step both fall back to "0.01".
        mViewModel.minVolume = product?.minVolume ?: "0.01"
        mViewModel.stepVolume = product?.stepVolume ?: "0.01"
        // The whole open volume is the ceiling for clamping and for the seek bar at 100%.
        mViewModel.maxVolume = data?.volume ?: "0"
    }
    //初始化点击监听（隐藏键盘、按钮增减交易量、数量seekBar、点击区域等）
    private fun initListener() {
        //隐藏键盘
        ViewUtils2.clickWithInterval(mContentBinding.root){
            // Tapping anywhere in the dialog clears focus, which runs the clamp-and-format step in
            // the focus listener.
            KeyboardUtil.hideSoftInput(mContentBinding.etVolume)
            mContentBinding.etVolume.clearFocus()
        }

        mContentBinding.etVolume.addTextChangedListener(volumeWatcher)
        //规范交易量在一定范围
        mContentBinding.etVolume.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mViewModel.isInputVolumeFromKeyBoard = true
            } else {
                // On losing focus, a volume above the maximum is replaced by the maximum, and the
                // result is then reformatted to two decimals. Example: with a maximum of "0.10",
                // "0.5" becomes "0.10". Empty text stays empty.
                clampToMaxVolume(mContentBinding.etVolume.text.toString())
                val formatVol = formatVolume(mContentBinding.etVolume.text.toString())
                mContentBinding.etVolume.setText(formatVol)

            }
        }
        //“—”点击
        ViewUtils2.clickWithInterval(mContentBinding.btnSub){
            val volumeStr =mContentBinding.etVolume.text.toString()
            val newVolume = mViewModel.volumeSub(volumeStr)
            // The flag is set before setText so the watcher also moves the seek bar to match the
            // new value.
            mViewModel.isInputVolumeFromKeyBoard = true
            mContentBinding.etVolume.setText(newVolume)
            ViewUtils2.moveCursorToEnd(mContentBinding.etVolume)
        }
        //“+”点击
        ViewUtils2.clickWithInterval(mContentBinding.btnAdd){
            val volumeStr =mContentBinding.etVolume.text.toString()
            val newVolume = mViewModel.volumeAdd(volumeStr)
            mViewModel.isInputVolumeFromKeyBoard = true
            mContentBinding.etVolume.setText(newVolume)
            ViewUtils2.moveCursorToEnd(mContentBinding.etVolume)
        }
        //改变交易量，滑动条改变
        mContentBinding.seekBar.setOnSeekBarChangeListener { _, progress, fromUser ->
            if (fromUser) {
                //用户清动滑动滑动条，隐藏键盘
                KeyboardUtil.hideSoftInput(mContentBinding.etVolume)
                mContentBinding.etVolume.clearFocus()
                // Hands control to the seek bar: its progress now writes the text field, and the
                // watcher stops feeding back into it.
                mViewModel.isInputVolumeFromKeyBoard = false
                trackVolumeControlClick()
            }
            if (!mViewModel.isInputVolumeFromKeyBoard) {
                data?.run {
                    //可平仓手数 * 进度百分比
                    val increaseFactor = progress / 100.0f
                    // Example: progress 50 on an open volume of "0.10" gives factor 0.5 and
                    // "0.05", which calculateVolume adjusts and is then shown with two decimals.
                    val volStr = multiplyStrings(volume, increaseFactor.toString())
                    val closeVolume = mViewModel.calculateVolume(volStr)
                    val formatCloseVol = formatStringNumber(closeVolume,2)
                    mContentBinding.etVolume.setText(formatCloseVol)
                    ViewUtils2.moveCursorToEnd(mContentBinding.etVolume)
                }
            }
        }

        ViewUtils2.clickWithInterval(mContentBinding.volumeClickArea){
            KeyboardUtil.showSoftInput(mContentBinding.etVolume)
        }
        //确定平仓
        ViewUtils2.clickWithInterval (mContentBinding.btnConfirm){
            val etVolumeStr = mContentBinding.etVolume.text.toString()
            // Checks run in this order: empty text, zero or more than the open volume, below the
            // order's minVolume, then not a multiple of stepVolume. Every rejection shows the same
            // toast.
            if (TextUtils.isEmpty(etVolumeStr)) {
                ToastUtils.show(context.getString(R.string.number_of_lots_re_enter))
                trackConfirmClick()
            } else {
                val etVolume = parseFloatOrDefault(etVolumeStr)
                if (etVolume == 0F || etVolume > parseFloatOrDefault(mViewModel.data?.volume)) {
                    ToastUtils.show(context.getString(R.string.number_of_lots_re_enter))
                    trackConfirmClick()
                } else {
                    // A volume below the order's minimum is still accepted when it equals the
                    // whole open volume, so a small position can always be closed in full.
                    if (-1 == compareStrings(
                            etVolumeStr,
                            mViewModel.data?.minVolume ?: "0"
                        ) && 0 != compareStrings(etVolumeStr, mViewModel.data?.volume)
                    ) {
                        ToastUtils.show(context.getString(R.string.number_of_lots_re_enter))
                        trackConfirmClick()
                    } else {
                        // A volume that is not a multiple of the step is also allowed when it
                        // closes the whole position.
                        if (!etVolumeStr.isIntegerMultiple(mViewModel.stepVolume)
                            && 0 != compareStrings(etVolumeStr, mViewModel.data?.volume)
                        ) {
                            ToastUtils.show(context.getString(R.string.number_of_lots_re_enter))
                            trackConfirmClick()
                        } else {
                            mViewModel.data?.run {
                                this.closeVolume = etVolumeStr
                                // For account type "1", the dialog stays open and onCloseOrder
                                // receives the order. For any other type, the dialog is dismissed
                                // first and onCloseSuccess receives the order, the volume and
                                // "Partially Close".
                                if ("1" != UserSession.getAccountType()) {
                                    dismissDialog()
                                    onCloseSuccess?.invoke(ClosePositionConfirmData(this,etVolumeStr,"Partially Close"))
                                    trackConfirmClick()
                                } else {
                                    onCloseOrder?.invoke(this)
                                    trackConfirmClick()
                                }
                            }
                        }
                    }
                }
            }
        }
        // When the keyboard closes (height 0), clearing focus triggers the same clamp and format
        // as tapping outside.
        KeyboardUtil.registerSoftInputChangedListener(hostWindow) { keyboardHeight ->
            if(keyboardHeight == 0){
                mContentBinding.etVolume.clearFocus()
            }
        }

    }

    /**
     * Empty input is returned unchanged, so clearing the field does not turn it into a number.
     */
    private fun formatVolume(etVolumeStr: String): String {
        if (etVolumeStr.isEmpty()) {
            return etVolumeStr
        } else {
            return formatStringNumber(etVolumeStr,2,false)
        }
    }

    fun clampToMaxVolume(volume: String) {
        // compareStrings returns -1 when its first argument is smaller, so this fires only when
        // the volume is above the maximum.
        if (compareStrings(mViewModel.maxVolume, volume) == -1) {
            mContentBinding.etVolume.setText(mViewModel.maxVolume)
        }
    }

    fun updateProfit() {
        mContentBinding.tvCurrentPrice.text = mViewModel.getCurrentPrice()
        // Reads the latest copy of the order by orderId, so profit uses fresh data rather than the
        // order this dialog was opened with. Nothing updates when the order is no longer listed.
        val orderData = ShareDataManager.fetchShareOrders()
            .firstOrNull { it.orderId == mViewModel.data?.orderId }

        orderData?.run {
           val volume = mContentBinding.etVolume.text.toString().trim()
           // Profit is worked out for the volume currently in the field, not for the whole
           // position.
           val profit =  mViewModel.getProfit(this,volume)
            // Every space is removed from "profit currency", so the amount and currency code
            // appear joined.
            mContentBinding.tvProfit.text = StringUtils.orEmpty(StringHelper.removeAll(profit + " " + UserSession.getCurrencyType(), " "))
            val profitColor = if (1 == compareStrings(profit, "0")) {
                ContextCompat.getColor(context, R.color.c00c79c)
            } else if (-1 == compareStrings(profit, "0")) {
                ContextCompat.getColor(context, R.color.cf44040)
            } else {
                color_c1e1e1e_cebffffff
            }
            mContentBinding.tvProfit.setTextColor(profitColor)
        }
    }

    fun bindOrderInfo(data: ShareOrderData) {
        mContentBinding.tvSymbol.text = StringUtils.orEmpty(data.baseSymbol)
        mContentBinding.tvOrderId.text = "#" + StringUtils.orEmpty(data.orderId)
        // Spaces are stripped from the localised label and then again from the whole "label
        // (currency)" string; the current-price label below is built the same way.
        mContentBinding.tvEntryPriceLabel.text = StringUtils.orEmpty(StringHelper.removeAll(StringHelper.removeAll(context.getString(R.string.entry_price), " ") + " (" + StringUtils.orEmpty(data.priceCurrency) + ")", " "))
        // The open price is formatted to the order's own digits, while volumes always use two
        // decimals.
        mContentBinding.tvOpenPrice.text =formatStringNumber(data.openPrice , data.digits)
        mContentBinding.tvCurrentPriceLabel.text = StringUtils.orEmpty(StringHelper.removeAll(StringHelper.removeAll(context.getString(R.string.current_price), " ") + " (" + StringUtils.orEmpty(data.priceCurrency) + ")", " "))
        if (MarginCalculator.isBuyOrder(data.orderType)) {
            mContentBinding.tvBuySell.text = "B"
            mContentBinding.tvBuySell.background = ContextCompat.getDrawable(context, R.drawable.shape_c00c79c_r4)
        } else {
            mContentBinding.tvBuySell.text = "S"
            mContentBinding.tvBuySell.background = ContextCompat.getDrawable(context, R.drawable.shape_cf44040_r4)
        }
        // Starts the field at the full open volume, matching the seek bar set to 100 below.
        mContentBinding.etVolume.setText(
            formatStringNumber(StringUtils.orDefault(data.volume,"0")  , 2)
        )
        mContentBinding.tvLotsUnit.text = context.getString(R.string.lots)
        mContentBinding.tvVolumeUI.text = data.volumeUI.toString()
        mContentBinding.seekBar.setProgress(100)

    }

    fun updateSeekBar(volume: String) {
        if (compareStrings(mViewModel.maxVolume, volume) == -1) {//若输入闭仓手数大于可平仓手数，如 0.02 >0.01,进度为100
            mContentBinding.seekBar.setProgress(100)
        } else {
            val multiVolume = mViewModel.maxVolume
            // Percentage is volume × 100 ÷ maximum, rounded to 0 decimals. Example: "0.05" of
            // "0.10" gives "5" ÷ "0.10" = "50". A result that does not parse falls back to 0.
            val progressStr = multiplyStrings(volume,"100")
            val progressPCT  = divideStrings(progressStr,multiVolume,0)
            val progress = progressPCT.parseIntOrDefault(0)
            mContentBinding.seekBar.setProgress(progress)
        }
    }

    fun trackConfirmClick() {
        // Every confirm attempt is tracked, whether it is rejected or accepted.
        SensorsTracker.track("PositionClosePopup_Confirm")
    }

    fun trackVolumeControlClick() {
        SensorsTracker.track("PositionClosePopup_VolumeControl_Click")
    }

    /**
     * Collects the title, order and callbacks, and passes them to the dialog's constructor in
     * createDialog.
     */
    abstract class Builder(context: Activity) : BaseDialogBuilder(context) {
        private var title: CharSequence? = null
        private var onCloseSuccess: ((ClosePositionConfirmData) -> Unit)? = null
        private var onCloseOrder: ((ShareOrderData) -> Unit)? = null
        private var orderData: ShareOrderData? = null

        fun setTitle(title: CharSequence?): Builder {
            this.title = title
            return this
        }

        fun setOrderData(orderData: ShareOrderData?): Builder {
            this.orderData = orderData
            return this
        }

        fun setOnCloseSuccess(onCloseSuccess: ((ClosePositionConfirmData) -> Unit)?): Builder {
            this.onCloseSuccess = onCloseSuccess
            return this
        }

        fun setOnCloseOrder(onCloseOrder: ((ShareOrderData) -> Unit)?): Builder {
            this.onCloseOrder = onCloseOrder
            return this
        }

        open override fun buildDialog(): BottomClosePositionDialog {
            // Casts the dialog that super.build() produces to BottomClosePositionDialog, the type
            // createDialog returns.
            return super.build() as BottomClosePositionDialog
        }

        override fun createDialog(context: Context): BaseDialog {
            return BottomClosePositionDialog(
                context as FragmentActivity,
                title,
                orderData,
                onCloseSuccess,
                onCloseOrder
            )
        }
    }
}
