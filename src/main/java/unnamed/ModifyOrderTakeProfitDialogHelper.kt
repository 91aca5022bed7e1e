/*
 * Keeps the take-profit row of the modify-order bottom dialog consistent: a price field and a
 * linked mode field showing either estimated PnL or an offset from a base price. onCreate runs
 * initView and then bindListeners. Editing the price recomputes the mode text through
 * updateModeText, and editing the mode text recomputes the price through updatePriceText. Both
 * then call updateTips, which validates the price and reports the outcome through onResult.
 * Emissions from the view model's at-price and limit-price flows also refresh the mode text, but
 * only while the dialog is at least STARTED.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.databinding.DialogBottomDialogModifyOrderBinding
import cn.com.torrovo.trade.dialog.BottomModifyOrderDialog
import cn.com.torrovo.trade.viewmodel.BottomModifyOrderViewModel
import cn.com.torrovo.widget.dialog.BottomItemBean
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import kotlinx.coroutines.launch

/**
 * onResult receives true when the row is unchecked or validation passes, and false when validation
 * returns an error message; it may be null.
 */
class ModifyOrderTakeProfitDialogHelper(
    private val activity: FragmentActivity,
    val modifyOrderDialog: BottomModifyOrderDialog,
    private val binding: DialogBottomDialogModifyOrderBinding,
    val viewModel: BottomModifyOrderViewModel,
    private val onResult: ((Boolean) -> Unit)?,
) : BaseController() {

    /**
     * Both colors are resolved from theme attributes on first use. The neutral color is used for
     * valid tips, and the highlight color for the price and market-order phrases inside them.
     */
    private val neutralColor by lazy { createNeutralColor() }
    private val highlightColor by lazy { createHighlightColor() }
    private val computeModes by lazy { createComputeModes() }
    /**
     * The adapter is built only once, so the checked index it receives is the mode current at that
     * moment.
     */
    private val modeDialog by lazy { createModeDialog() }
    private val modeList by lazy { createModeList() }
    /**
     * A new dialog is stored on every showModeDialog call so that onModeSelected can dismiss it.
     */
    private var listDialog: BottomListDialog? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // initView runs before bindListeners, so the initial price and mode text are written
        // before any listener is attached.
        initView()
        bindListeners()
    }

    fun release() {
    }

    /**
     * 初始化止盈控件的基础状态。
     */
    fun initView() {
        // Without a product bean the row stays uninitialized.
        val productBean = viewModel.productBean ?: return
        binding.takeProfitItem.initData(productBean, viewModel.orderBean)
        binding.takeProfitItem.setTitle(activity.getString(R.string.take_profit)) // 设置标题
        binding.takeProfitItem.setCurrentComputeMode(ComputeMode.PNL) // 初始化为盈亏模式

        // A missing, empty or non-positive tp leaves the row unchecked; for example "0" gives
        // false.
        val hasTp = viewModel.orderBean?.tp.parseDoubleOrZero() > 0.0 // 是否已设置止盈
        binding.takeProfitItem.setSelectedItem(hasTp) // 默认是否选中
        binding.takeProfitItem.setPriceEditTitle(StringHelper.removeAll("${activity.getString(R.string.price)} (${productBean.priceCurrency})", " ").ifNull()) // 输入框标题
        binding.takeProfitItem.setPriceEditHint(StringHelper.removeAll("${activity.getString(R.string.price)} (${productBean.priceCurrency})", " ").ifNull()) // 输入框占位
        if (hasTp) {
            binding.takeProfitItem.setPriceTextNotUpdateModeText(viewModel.orderBean?.tp.orEmpty()) // 初始价格
        }
        // This runs after the existing tp has been written, so that price is kept; a checked but
        // empty field falls back to the default price.
        applySelection(hasTp)
        updateModeText() // 刷新计算方式文本
    }

    /**
     * 绑定点击、输入、焦点等交互事件与价格数据流。
     */
    fun bindListeners() {
        binding.takeProfitItem.setOnTitleActionClickListener { mode ->
            onTitleAction(mode)
        }
        binding.takeProfitItem.setOnPriceTextChangedListener { text ->
            onPriceTextChanged(text)
        }
        // The emitted values are ignored; each emission only triggers a recompute from the current
        // field contents.
        modifyOrderDialog.lifecycleScope.launch {
            viewModel.atPriceFlow.flowWithLifecycle(modifyOrderDialog.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    updateModeText()
                }
        }
        modifyOrderDialog.lifecycleScope.launch {
            viewModel.limitPriceFlow.flowWithLifecycle(modifyOrderDialog.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    updateModeText()
                }
        }
        binding.takeProfitItem.setOnPriceFocusChangeListener { hasFocus ->
            onPriceFocusChanged(hasFocus)
        }
        binding.takeProfitItem.setOnModeFocusChangeListener { hasFocus ->
            onModeFocusChanged(hasFocus)
        }
        binding.takeProfitItem.setOnComputeModeTextChangedListener { text ->
            onComputeModeTextChanged(text)
        }
        binding.takeProfitItem.setOnSelectedItemListener { selected ->
            onSelectedItemChanged(selected)
        }
        binding.takeProfitItem.setAddOperator { priceText, mode ->
            onAddOperator(priceText, mode)
        }
        binding.takeProfitItem.setSubOperator { priceText, mode ->
            onSubOperator(priceText, mode)
        }
    }

    /**
     * 根据当前订单与行情数据刷新文案。
     */
    private fun updateModeText() {
        // An unchecked row clears the mode text and always reports valid.
        if (!binding.takeProfitItem.isSelectedItem()) {
            binding.takeProfitItem.setModeTextNotUpdatePriceText("")
            onResult?.invoke(true)
            return
        }
        // Per the comparison, any price that is not greater than 0 takes the zero branch, e.g. "0"
        // or "-1".
        val isZero = binding.takeProfitItem.priceEditText.orDefault("0").compareStrings("0") != 1 // 价格为空或不大于 0
        // For example, a price of "0" in PNL mode shows the formatted "0" amount and skips the PnL
        // calculation.
        val modeText = when (binding.takeProfitItem.getCurrentComputeMode()) {
            ComputeMode.PNL -> {
                // 盈亏模式，计算盈亏金额文本
                if (isZero) "0".formatAmount() else getPnlPriceText()
            }

            ComputeMode.OFFSET -> {
                // 偏移模式，计算价格偏移文本
                if (isZero) "0".formatDecimal(2) else buildOffsetPriceText()
            }
        }
        binding.takeProfitItem.setModeTextNotUpdatePriceText(modeText) // 更新计算方式文本但不回写价格
        updateTips()
    }

    /**
     * 根据当前模式反算对应的价格文本。
     */
    private fun updatePriceText() {
        if (!binding.takeProfitItem.isSelectedItem()) {
            binding.takeProfitItem.setPriceTextNotUpdateModeText("")
            onResult?.invoke(true)
            return
        }
        // This reverses updateModeText: the mode field's input, a PnL amount or an offset,
        // produces a price.
        val input = binding.takeProfitItem.modeEditText
        val priceText = when (binding.takeProfitItem.getCurrentComputeMode()) {
            ComputeMode.PNL -> getPnlPriceTextFor(input)
            ComputeMode.OFFSET -> getOffsetPriceText(input)
        }
        binding.takeProfitItem.setPriceTextNotUpdateModeText(priceText)
        updateTips()
    }

    /**
     * 生成偏移点值对应的数字文本。
     */
    private fun buildOffsetPriceText(): String {
        val text = binding.takeProfitItem.priceEditText
        // The offset is computed between the base price and the entered take-profit price.
        return TakeProfitStopLossUtil.openPriceText("${getBasePrice()}", text)
    }

    /**
     * 取用于计算的基准价格。
     */
    private fun getBasePrice(): String {
        // For a stop order with a secondary price of "1.2345", the base is "1.2345". Otherwise the
        // open-price input is used, or the order's openPrice if that input is empty. Without an
        // order the result is "0".
        return viewModel.orderBean?.let {
            var p = binding.openPriceView.etInputValue
            val pp = binding.secondaryPriceView.etInputValue
            if (TradeFormatUtils.isStopOrderType(it) && pp.isNotEmpty()) {
                p = pp
            } else if (p.isEmpty()) p = it.openPrice
            p
        } ?: "0"
    }

    /**
     * 根据止盈价格计算预计盈亏文本。
     */
    private fun getPnlPriceText(): String {
        val bean = viewModel.productBean ?: return "0".formatDecimal(viewModel.digits)
        val openPrice = getBasePrice()
        val volume = viewModel.orderBean?.volume ?: return "0".formatDecimal(viewModel.digits)
        // Buy is passed as "0" and sell as "1".
        val isBuy = if (viewModel.isBuy) "0" else "1"
        val amount = binding.takeProfitItem.priceEditText
        return TakeProfitStopLossUtil.pnlText(bean, openPrice, volume, isBuy, amount)
    }

    /**
     * 校验止盈价格并更新提示。
     */
    fun updateTips() {
        if (!binding.takeProfitItem.isSelectedItem()) { // 未启用时不校验
            onResult?.invoke(true)
            return
        }
        val bean = viewModel.orderBean ?: return
        val tpText = binding.takeProfitItem.priceEditText // 当前止盈输入
        // orderSide is 1 for orderType "7", "5" or "3" and -1 otherwise. The three callbacks hide
        // the tips, show valid tips, or show an error message.
        val defaultTipsText = getDefaultPrice() // 默认价格
        // 根据订单类型确定校验参数
        val orderSide = if (bean.orderType != "7" && bean.orderType != "5" && bean.orderType != "3") -1 else 1
        // 统一校验价格合法性，失败时回传错误文案
        TakeProfitStopLossUtil.validatePrice(
            activity,
            tpText,
            defaultTipsText,
            orderSide,
            { hideTips() },
            { onValidPrice() },
            { message -> onInvalidPrice(message) }
        )
    }

    private fun hideTips() {
        binding.takeProfitItem.showTips(false)
        onResult?.invoke(true)
    }

    private fun onValidPrice() {
        showTips()
        binding.takeProfitItem.setTipsTextColor(neutralColor)
        binding.takeProfitItem.checkPriceEditFocus()
        onResult?.invoke(true)
    }

    /**
     * Besides the error text and color, this puts the price field into the ERROR focus state and
     * reports false.
     */
    private fun onInvalidPrice(text: String?) {
        binding.takeProfitItem.showTips(true, text)
        binding.takeProfitItem.setTipsTextColor(ContextCompat.getColor(activity, R.color.cf44040))
        binding.takeProfitItem.setPriceEditState(FocusState.ERROR)
        onResult?.invoke(false)
    }

    /**
     * 绘制提示语并高亮关键信息。
     */
    private fun showTips() {
        val product = viewModel.productBean ?: return
        val tpText = binding.takeProfitItem.priceEditText
        val isTpInvalid = tpText.orDefault("0").compareStrings("0") != 1 // 判断价格是否有效
        // An invalid price shows "--"; otherwise spaces are stripped, e.g. "1.2 USD" becomes
        // "1.2USD".
        val priceCurrency = if (isTpInvalid) "--" else StringHelper.removeAll("$tpText ${product.priceCurrency}", " ").ifNull() // 价格文案
        val pnl = getPnlPriceText() // 预计盈亏
        // A PnL of zero counts as profit and gets a "+" prefix.
        val isProfitPositive = pnl.compareStrings("0") != -1 // 是否盈利
        val pnlCurrency = if (isTpInvalid) "--" else
            StringHelper.removeAll("${if (isProfitPositive) "+" else ""}${pnl.formatAmount()} ${UserSession.getCurrencyType()}", " ").ifNull() // 盈亏文案
        val marketOrder = activity.getString(R.string.market_order); // 市价文案
        val orderText =
            activity.getString(R.string.when_the_last_x_it_will_and_the_will_be_x, priceCurrency, marketOrder, pnlCurrency) // 提示语
        val spannableOrderText = SpannableString(orderText); // 可富文本
        // 高亮价格文案
        val volumIndex = orderText.indexOf(priceCurrency)
        // Each span is applied only when its phrase occurs in the localized text.
        if (volumIndex != -1) {
            spannableOrderText.setSpan(ForegroundColorSpan(highlightColor), volumIndex, (volumIndex + priceCurrency.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // 高亮订单类型
        val orderTypeIndex = orderText.indexOf(marketOrder)
        if (orderTypeIndex != -1) {
            spannableOrderText.setSpan(ForegroundColorSpan(highlightColor), orderTypeIndex, (orderTypeIndex + marketOrder.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // 高亮盈亏文案，亏损为红色
        val pnlIndex = TakeProfitStopLossUtil.findSpanStart(orderText, pnlCurrency, 2)
        // A negative PnL is colored with the same color used for invalid prices; zero or positive
        // uses the other color.
        if (pnlIndex != -1) {
            spannableOrderText.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(activity, if (pnl.compareStrings("0") == -1) R.color.cf44040 else R.color.c00c79c)
                ), pnlIndex, (pnlIndex + pnlCurrency.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.takeProfitItem.showTips(true, spannableOrderText)
    }

    private fun onTitleAction(unit: ComputeMode) {
        showModeDialog()
        viewModel.hideSoftInput()
    }

    /**
     * 显示计算方式选择面板。
     */
    private fun showModeDialog() {
        // The dialog is rebuilt on every open but reuses the single lazily created adapter.
        listDialog = BottomListDialog.BottomListDialogBuilder(activity)
            .setTitle(activity.getString(R.string.tp_sl_settings))
            .setAdapter(modeDialog)
            .build()
        listDialog?.showDialog()
    }

    private fun onPriceTextChanged(text: CharSequence?) {
        updateModeText()
    }

    private fun onPriceFocusChanged(hasFocus: Boolean) {
        updateTips()
    }

    /**
     * Losing focus on the mode field recomputes its text from the price, and gaining focus
     * recomputes the price from it.
     */
    private fun onModeFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            updateModeText()
        } else {
            updatePriceText()
        }
    }

    private fun onComputeModeTextChanged(text: CharSequence?) {
        updatePriceText()
    }

    private fun onSelectedItemChanged(selected: Boolean) {
        applySelection(selected)
        updateModeText()
        viewModel.hideSoftInput()
    }

    /**
     * 构建当前支持的计算模式集合。
     */
    private fun createComputeModes(): LinkedHashMap<BottomItemBean, ComputeMode> {
        return TakeProfitStopLossUtil.createModeMap(activity)
    }

    /**
     * The list follows the LinkedHashMap insertion order, so indexOfCurrentMode, taken from values
     * in the same order, matches a list position.
     */
    private fun createModeList(): List<BottomItemBean> {
        return computeModes.keys.toList()
    }

    private fun createHighlightColor(): Int {
        return AttrResourceUtil.getColor(activity, R.attr.color_c1e1e1e_cebffffff)
    }

    private fun createNeutralColor(): Int {
        return AttrResourceUtil.getColor(activity, R.attr.color_c731e1e1e_c61ffffff)
    }

    private fun createModeDialog(): CheckableListAdapter {
        return CheckableListAdapter(activity, modeList, indexOfCurrentMode).apply {
            setOnItemClickListener { _, bean ->
                onModeSelected(bean as BottomItemBean)
            }
        }
    }

    /**
     * 切换计算方式并刷新联动文本。
     */
    private fun onModeSelected(bean: BottomItemBean) {
        // Unknown beans are ignored. Choosing the mode that is already active only closes the
        // panel, with no recompute.
        val selectedMode = computeModes[bean] ?: return
        if (binding.takeProfitItem.getCurrentComputeMode() == selectedMode) { // 未变化直接关闭
            listDialog?.dismissDialog()
            return
        }
        binding.takeProfitItem.setCurrentComputeMode(selectedMode) // 更新当前模式
        updateModeText() // 刷新结果
        listDialog?.dismissDialog() // 关闭面板
    }

    /**
     * 找到当前模式在列表中的索引。
     */
    val indexOfCurrentMode: Int
        get() = computeModes.values.toList().indexOf(binding.takeProfitItem.getCurrentComputeMode())

    /**
     * 根据输入的盈亏金额反推价格文本。
     */
    private fun getPnlPriceTextFor(input: String): String {
        val bean = viewModel.productBean ?: return "0".formatDecimal(viewModel.digits)
        val openPrice = getBasePrice()
        val volume = viewModel.orderBean?.volume ?: return "0".formatDecimal(viewModel.digits)
        val isBuy = if (!viewModel.isBuy) "1" else "0"
        return TakeProfitStopLossUtil.pnlPriceFor(bean, openPrice, volume, isBuy, input, viewModel.digits)
    }

    private fun getOffsetPriceText(input: String): String {
        return TakeProfitStopLossUtil.offsetText(getBasePrice(), input, viewModel.digits)
    }

    /**
     * Returns "" when either the order or the product bean is missing.
     */
    private fun getDefaultPrice(): String {
        viewModel.orderBean?.let {
            viewModel.productBean?.let { bean ->
                return TradeFormatUtils.formatInverseDirectionalPrice(
                    bean,
                    binding.openPriceView.etInputValue,
                    binding.secondaryPriceView.etInputValue,
                    it.orderType,
                    TradeFormatUtils.formatStopLevel(bean)
                ) // 默认价格
            }
        }
        return ""
    }

    /**
     * Checking an empty field fills it with the default price and validates it. Unchecking clears
     * the price and skips validation.
     */
    fun applySelection(selected: Boolean) {
        val defaultTp = getDefaultPrice()
        var tpText = if (selected) binding.takeProfitItem.priceEditText else ""
        tpText = if (selected) tpText.ifEmpty { defaultTp } else ""
        binding.takeProfitItem.setPriceTextNotUpdateModeText(tpText)
        if (selected) updateTips()
    }

    /**
     * 价格减去 minProfit 后的文本。
     */
    fun getAddPriceText(): String {
        // With a price of "1.2000" and minProfit "0.0010", this returns "1.1990" formatted to
        // digits. An empty price returns the default price, and a non-positive price returns "".
        val tpText = binding.takeProfitItem.priceEditText
        if (tpText.isEmpty()) return getDefaultPrice()
        if (tpText.compareStrings("0") != 1) return "" // 小于等于 0 返回空
        val price = tpText.subtractStrings(viewModel.minProfit)
        return price.formatDecimal(viewModel.digits)
    }

    /**
     * 价格加上 minProfit 后的文本。
     */
    fun getSubPriceText(): String {
        val tpText = binding.takeProfitItem.priceEditText
        if (tpText.isEmpty()) return getDefaultPrice()
        // Unlike getAddPriceText, there is no positivity check here.
        val price = tpText.addStrings(viewModel.minProfit)
        return price.formatStringNumber(viewModel.digits, false)
    }

    private fun onAddOperator(priceText: String?, mode: ComputeMode) {
        // The plus operator writes the price increased by minProfit, and the minus operator writes
        // the decreased price. Both then refresh the mode text.
        binding.takeProfitItem.setPriceTextNotUpdateModeText(getSubPriceText())
        updateModeText()
        viewModel.hideSoftInput()
    }

    private fun onSubOperator(priceText: String?, mode: ComputeMode) {
        binding.takeProfitItem.setPriceTextNotUpdateModeText(getAddPriceText())
        updateModeText()
        viewModel.hideSoftInput()
    }
}
