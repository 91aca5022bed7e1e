/*
 * Lets the user build a close configuration in three sections: two order-option toggles, two
 * profit/loss toggles, and a list of symbols built from shared orders, with one row per symbol.
 * Every choice is written straight into the shared CloseConfigManager state, and each toggle then
 * calls refreshButtonState to show the per-section hints and restyle the Next button. The toggles
 * live in a header view placed above the symbol rows. If a product name is passed in, only that
 * symbol starts selected; otherwise every symbol does. Next opens the end step only when each
 * section has a choice, and onDestroy clears the shared state.
 */
package cn.com.torrovo.trade.activity

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.trade.bean.CloseConfigSymbolBean
import cn.com.torrovo.trade.model.ModifiedCloseConfigurationViewModel
import cn.com.torrovo.widget.dialog.BottomContentDialog
import org.json.JSONObject
import unnamed.ActivityModifiedCloseConfigurationBinding
import unnamed.CloseConfigManager
import unnamed.CloseConfigSymbolAdapter
import unnamed.ContextColorUtils
import org.greenrobot.eventbus.EventBus
import unnamed.HeaderCloseConfigurationBinding
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.ToastUtils
import unnamed.ViewUtils2

@SuppressLint("SetTextI18n")
class ModifiedCloseConfigurationActivity : BaseMvvmActivity<ActivityModifiedCloseConfigurationBinding, ModifiedCloseConfigurationViewModel>() {

    /**
     * The label text also serves as the select-all state: toggleSelectAll compares the current
     * label with selectAllText to decide which way to go, so the label must be kept in step with
     * the real selection.
     */
    val selectAllText by lazy { getString(R.string.select_all) }
    val unselectAllText by lazy { getString(R.string.unselect_all) }
    /**
     * Colours and backgrounds for the Next button: this colour and the drawable below it are used
     * while any section is still empty, and the other pair once all three sections have a choice.
     */
    private val color_c731e1e1e_c61ffffff by lazy { ContextColorUtils.getAttrColor(this, R.attr.color_c731e1e1e_c61ffffff) }
    private val color_cebffffff_c1e1e1e by lazy { ContextColorUtils.getAttrColor(this, R.attr.color_cebffffff_c1e1e1e) }
    private val c0affffff_c0a1e1e1e by lazy { ContextCompat.getDrawable(this, R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100) }
    val cebffffff_c1e1e1e_2 by lazy { ContextCompat.getDrawable(this, R.drawable.draw_shape_c1e1e1e_cebffffff_r100) }

    /**
     * Stays empty unless the launching intent passes param_product_name. It picks which loader
     * initData runs, so initParam must fill it before initData.
     */
    private var productName = ""

    /**
     * The header layout holds the option toggles, the select-all link and the per-section hint
     * texts. It is inflated separately and added to the adapter as a header, so it scrolls with
     * the symbol rows.
     */
    val activityBinding: HeaderCloseConfigurationBinding by lazy { HeaderCloseConfigurationBinding.inflate(layoutInflater) }
    val adapter by lazy { CloseConfigSymbolAdapter() }

    val checkedImg by lazy { ContextCompat.getDrawable(this, R.drawable.icon2_cb_tick_circle_c15b374) }

    val unCheckedImg by lazy { ContextCompat.getDrawable(this, R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14) }


    /**
     * An empty product name selects every symbol; a given name preselects only the row whose
     * symbol matches it.
     */
    override fun initData() {
        super.initData()

        if (productName.isEmpty()) {
            loadSelectedSymbols()
        } else {
            reloadSelectedSymbols()
        }
    }

    override fun initListener() {
        super.initListener()
        mBinding.tvNext.setOnClickListener(this)
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        EventBus.getDefault().register(this)
        intent.extras?.let {
            productName = it.getString("param_product_name", "")
        }
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun initView() {
        mBinding.titleBar
            .setTitleText(getString(R.string.close_configuration))
            .setEndIconDrawable(getDrawable(ContextColorUtils.getAttrResId(this, R.attr.icon1Faq)))
            .setEndIconClickListener {
                showFiltersHelpDialog()
            }

        setupRecyclerView()
    }

    /**
     * The same three-section check as refreshButtonState is repeated here because the button stays
     * clickable while it looks disabled; the toast and early return keep the user on this step.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvNext -> {
                if (!CloseConfigManager.hasProfitLossOption() ||
                    !CloseConfigManager.hasSelectedOrder() ||
                    !CloseConfigManager.hasOrderOption()
                ) {
                    ToastUtils.show(getString(R.string.select_at_least_per_section))
                    return
                }
                openActivity(ModifiedCloseConfigurationEndActivity::class.java)
                trackNextButtonClick()
            }
        }
    }

    /**
     * The selections are held in CloseConfigManager rather than in this activity, so clearing them
     * here stops them from carrying over to a later opening of this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        CloseConfigManager.clear()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reads the three section states once and derives every visual from them. Each unselected hint
     * shows while its section is empty, and the Next button gets the enabled colours only when all
     * three are true.
     */
    fun refreshButtonState() {
        val hasOrderOption = CloseConfigManager.hasOrderOption()
        val hasProfitLossOption = CloseConfigManager.hasProfitLossOption()
        val hasSelectedOrder = CloseConfigManager.hasSelectedOrder()

        if (hasOrderOption) {
            activityBinding.tvOrderOptionsUnselected.visibility = View.GONE
        } else {
            activityBinding.tvOrderOptionsUnselected.visibility = View.VISIBLE
        }

        if (hasProfitLossOption) {
            activityBinding.tvProfitLossUnselected.visibility = View.GONE
        } else {
            activityBinding.tvProfitLossUnselected.visibility = View.VISIBLE
        }

        if (hasSelectedOrder) {
            activityBinding.tvSymbolsUnselected.visibility = View.GONE
        } else {
            activityBinding.tvSymbolsUnselected.visibility = View.VISIBLE
        }

        // 每个区域都有选择时，设置tvNext的字体颜色和背景
        if (hasProfitLossOption && hasSelectedOrder && hasOrderOption) {
            mBinding.tvNext.setTextColor(color_cebffffff_c1e1e1e)
            mBinding.tvNext.background = cebffffff_c1e1e1e_2
        } else {
            mBinding.tvNext.setTextColor(color_c731e1e1e_c61ffffff)
            mBinding.tvNext.background = c0affffff_c0a1e1e1e
        }
    }

    private fun setupRecyclerView() {
        setupClickListeners()

        mBinding.recyclerView.layoutManager = WrapContentLinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter
        // 添加头部布局
        adapter.addHeaderView(activityBinding.root)
        // The callback indexes bv.data directly, so position is a data index. The header count is
        // added only for the adapter refresh: with one header, data row 0 is redrawn at adapter
        // position 1.
        ViewUtils2.itemClickNoRepeat(adapter) { bv, view, position ->
            val orderBean = bv.data[position] as CloseConfigSymbolBean?
            if (orderBean != null) {
                toggleItemSelection(orderBean, position + bv.headerLayoutCount)
            }
        }
    }

    fun setupClickListeners() {
        activityBinding.tvSelectAll
            .apply {
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG // 下划线效果
            }

        //第一个在选项区域打开/关闭
        ViewUtils2.clickNoRepeat(activityBinding.layoutOrderOption1) {
            // orderOptions is a bit mask, with bit 1 for the first option and bit 2 for the
            // second. isNext holds the old state, so the icon shows the new one; for example, 3
            // becomes 2 when option 1 is turned off, and 2 becomes 3 when it is turned on.
            val isNext = (CloseConfigManager.orderOptions and 1) == 1

            activityBinding.ivOrderOption1.setImageDrawable(
                if (isNext) unCheckedImg else checkedImg
            )

            // 取反操作
            CloseConfigManager.orderOptions =
                if (isNext) {
                    CloseConfigManager.orderOptions and 1.inv() // 使用位运算符来保留其他位不变
                } else {
                    CloseConfigManager.orderOptions or 1
                }
            refreshButtonState()
        }

        // 第二个在选项区域打开/关闭
        ViewUtils2.clickNoRepeat(activityBinding.layoutOrderOption2) {
            // Same flip on bit 2: with 3, 3 and 2 equals 2, so the option was on, and 3 and the
            // inverse of 2 leaves 1.
            val isNext = (CloseConfigManager.orderOptions and 2) == 2

            activityBinding.ivOrderOption2.setImageDrawable(
                if (isNext) unCheckedImg else checkedImg
            )

            // 取反操作
            CloseConfigManager.orderOptions =
                if (isNext) {
                    CloseConfigManager.orderOptions and 2.inv() // 使用位运算符保留其他位不变
                } else {
                    CloseConfigManager.orderOptions or 2
                }
            refreshButtonState()
        }

        //第一个在盈亏条件打开/关闭
        ViewUtils2.clickNoRepeat(activityBinding.layoutProfitLossOption1) {
            // profitLossOptions uses the same two-bit scheme as orderOptions, with bit 1 in this
            // handler and bit 2 in the next.
            val isNext = (CloseConfigManager.profitLossOptions and 1) == 1

            activityBinding.ivProfitLossOption1.setImageDrawable(
                if (isNext) unCheckedImg else checkedImg
            )

            // 取反操作
            CloseConfigManager.profitLossOptions =
                if (isNext) {
                    CloseConfigManager.profitLossOptions and 1.inv() // 使用位运算符保留其他位不变
                } else {
                    CloseConfigManager.profitLossOptions or 1
                }
            refreshButtonState()
        }


        //第二个盈亏条件打开/关闭
        ViewUtils2.clickNoRepeat(activityBinding.layoutProfitLossOption2) {
            val isNext = (CloseConfigManager.profitLossOptions and 2) == 2

            activityBinding.ivProfitLossOption2.setImageDrawable(
                if (isNext) unCheckedImg else checkedImg
            )

            // 取反操作
            CloseConfigManager.profitLossOptions =
                if (isNext) {
                    CloseConfigManager.profitLossOptions and 2.inv() // 使用位运算符保留其他位不变
                } else {
                    CloseConfigManager.profitLossOptions or 2
                }
            refreshButtonState()
        }

        //全选/全不选
        ViewUtils2.clickNoRepeat(activityBinding.tvSelectAll) {
            // refreshButtonState follows because select all can fill or empty the symbol section.
            toggleSelectAll()
            refreshButtonState()
        }
    }

    /**
     * Works over every row in adapter.data. The contains checks keep selectedOrders free of
     * duplicates when some rows were already selected, and rows without shareOrderData only change
     * their checkbox.
     */
    fun toggleSelectAll() {
        if (activityBinding.tvSelectAll.text.toString() == selectAllText) {
            //全选
            adapter.data.forEach {
                it.isSelected = true

                it.shareOrderData?.let { shareOrder ->
                    if (!CloseConfigManager.selectedOrders.contains(shareOrder)) {
                        CloseConfigManager.selectedOrders.add(shareOrder)
                    }
                }
            }

            activityBinding.tvSelectAll.text = unselectAllText

            sensorsTrack("select All", "")
        } else {
            //全不选
            adapter.data.forEach {
                it.isSelected = false

                it.shareOrderData?.let { shareOrder ->
                    if (CloseConfigManager.selectedOrders.contains(shareOrder)) {
                        CloseConfigManager.selectedOrders.remove(shareOrder)
                    }
                }
            }

            activityBinding.tvSelectAll.text = selectAllText

            sensorsTrack("Unselect All", "")
        }

        // A full refresh redraws every row's checkbox after the bulk change.
        adapter.notifyDataSetChanged()
    }

    /**
     * The position passed in already includes the header offset, because it is used only for the
     * adapter notification.
     */
    fun toggleItemSelection(orderBean: CloseConfigSymbolBean, position: Int) {
        orderBean.isSelected = !orderBean.isSelected

        adapter.notifyItemChanged(position, "")

        // A row with no shareOrderData flips its checkbox but leaves selectedOrders unchanged.
        orderBean.shareOrderData?.let {
            if (orderBean.isSelected) {
                CloseConfigManager.selectedOrders.add(it)
            } else {
                CloseConfigManager.selectedOrders.remove(it)
            }
        }

        refreshButtonState()
        // Keeps the select-all label in step, since toggleSelectAll reads the label to decide its
        // direction.
        refreshSelectAllText()
    }

    fun refreshSelectAllText() {
        // Compares counts, not contents: with 3 rows and 3 selected orders the label becomes
        // unselect all, and with 2 of 3 it goes back to select all.
        if (CloseConfigManager.selectedOrders.size == adapter.data.size) {
            activityBinding.tvSelectAll.text = unselectAllText
        } else {
            activityBinding.tvSelectAll.text = selectAllText
        }
    }

    fun loadSelectedSymbols() {
        val selectAllCloseOrders = ShareDataManager.fetchShareOrders()
        // distinctBy keeps the first order for each symbol, so orders for symbols X, Y, X give
        // rows X and Y, then sorted by symbol.
        val uniqueOrdersBySymbol = selectAllCloseOrders.distinctBy { it.symbol }
        val dataList = uniqueOrdersBySymbol.sortedBy { it.symbol }
        dataList.map {
            val closeConfigSymbolBean = CloseConfigSymbolBean()
            closeConfigSymbolBean.isSelected = true
            closeConfigSymbolBean.shareOrderData = it
            // The map builds the rows and also fills selectedOrders, so every row starts both
            // checked and counted.
            CloseConfigManager.selectedOrders.add(it)
            closeConfigSymbolBean
        }.let {
            adapter.setList(it)
        }
    }

    /**
     * Builds the same rows, but only rows whose symbol equals productName start selected and enter
     * selectedOrders; if no symbol matches, nothing is selected.
     */
    fun reloadSelectedSymbols() {
        val selectAllCloseOrders = ShareDataManager.fetchShareOrders()
        val uniqueOrdersBySymbol = selectAllCloseOrders.distinctBy { it.symbol }
        val dataList = uniqueOrdersBySymbol.sortedBy { it.symbol }
        dataList.map {
            val closeConfigSymbolBean = CloseConfigSymbolBean()
            closeConfigSymbolBean.isSelected = productName == it.symbol
            closeConfigSymbolBean.shareOrderData = it
            if (productName == it.symbol) {
                CloseConfigManager.selectedOrders.add(it)
            }
            closeConfigSymbolBean
        }.let {
            adapter.setList(it)
        }
        // Needed here because with a single symbol that matches, every row is selected, so the
        // label must switch to unselect all.
        refreshSelectAllText()
    }

    private fun trackNextButtonClick() {
        SensorsTracker.track("CloseConfiguationPageStep1_NextBtn_Click")
    }

    /**
     * Both callers in this class send an empty orderOptions value.
     */
    private fun sensorsTrack(buttonName: String, orderOptions: String) {
        val objProperties = JSONObject()
        objProperties.put("button_name", buttonName)
        objProperties.put("order_options", orderOptions)
        SensorsTracker.track2("CloseConfiguationPageStep1Btn_Click", objProperties)
    }

    /**
     * The dialog body joins two strings with a newline into a single content text.
     */
    fun showFiltersHelpDialog() {
        BottomContentDialog.BottomContentDialogBuilder(this)
            .setTitle(getString(R.string.how_the_filters_work))
            .setContent5(
                getString(R.string.filter_your_trades_and_eg) +
                "\n" +
                getString(R.string.select_which_then_select_to_close)
            )
            .build()
            .showDialog()
    }
}
