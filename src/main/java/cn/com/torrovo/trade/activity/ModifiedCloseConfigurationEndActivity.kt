/*
 * Lets the user pick which positions to close in a batch, shows the summed estimated PnL of the
 * picks, and submits the batch close. Rows come from the view model's filterSymbols and are shown
 * by the adapter; tapping a row, or the header's select-all text, updates each row's selected flag
 * and the shared CloseConfigManager.selectedOrders() list. After each change the page recomputes
 * the PnL text, the header label and the close button style. Confirming the dialog starts
 * tradeOrdersBatchCloseV2, and its result arrives through batchCloseLiveData, which leads to
 * showSubmitSuccess. Event and account callbacks registered in initParam are removed in onDestroy.
 */
package cn.com.torrovo.trade.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.trade.bean.CloseConfigSymbolBean
import cn.com.torrovo.trade.model.ModifiedCloseConfigurationEndViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog

import org.json.JSONObject

import unnamed.ColorAndBackgroundHolder
import unnamed.AccountCallback
import unnamed.EventBusHelper
import unnamed.CloseSelection
import unnamed.ToastBuilder
import unnamed.SensorsTracker
import unnamed.ActivityStack
import unnamed.UserSession
import org.greenrobot.eventbus.EventBus
import unnamed.ModifiedCloseConfigurationBinding
import unnamed.MessageBannerManager
import unnamed.ToastUtils
import unnamed.addStrings
import unnamed.compareStrings
import unnamed.formatNumber
import unnamed.getColorByAttr
import unnamed.click
import unnamed.setOnItemClick as itemClick

import unnamed.CloseConfigManager
/**
 * Implements AccountCallback so that, once added to EventBusHelper in initParam, account updates
 * reach onCallback and refresh the rows and the PnL.
 */
class ModifiedCloseConfigurationEndActivity :
    BaseMvvmActivity<ModifiedCloseConfigurationBinding, ModifiedCloseConfigurationEndViewModel>(),
    AccountCallback {

    /**
     * 惰性初始化各类资源和UI依赖对象
     */
    private val selectAllText by lazy { getString(R.string.select_all) }
    /**
     * Both header labels are cached, so updateSelectAllText can switch between them without
     * looking up the resources again.
     */
    private val unselectAllText by lazy { getString(R.string.unselect_all) }

    /**
     * Close button background while a selection exists; disabledBackground is used when there is
     * none.
     */
    private val enabledBackground by lazy { ContextCompat.getDrawable(this, R.drawable.draw_shape_c1e1e1e_cebffffff_r100) }
    private val disabledBackground by lazy { ContextCompat.getDrawable(this, R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100) }
    /**
     * Text colours for a positive and a negative estimated PnL; a zero or other comparison result
     * uses color_c1e1e1e_cebffffff.
     */
    private val positivePnlColor by lazy { ContextCompat.getColor(this, R.color.c00c79c) }
    private val negativePnlColor by lazy { ContextCompat.getColor(this, R.color.cf44040) }
    private val color_c1e1e1e_cebffffff by lazy { getColorByAttr(R.attr.color_c1e1e1e_cebffffff) }
    private val color_c731e1e1e_c61ffffff by lazy { getColorByAttr(R.attr.color_c731e1e1e_c61ffffff) }
    private val color_cebffffff_c1e1e1e by lazy { getColorByAttr(R.attr.color_cebffffff_c1e1e1e) }
    /**
     * The list adapter; loadSymbols fills it with filterSymbols, so its positions match the order
     * of that list.
     */
    val adapter by lazy { ColorAndBackgroundHolder() }

    /**
     * 初始化监听器
     */
    override fun initListener() {
        super.initListener()
        // The page itself handles the tvNext click in onClick.
        mBinding.tvNext.setOnClickListener(this)
        //免责声明
        mBinding.stvCloseAll.click {
            openActivity(BatchCloseDisclaimerActivity::class.java)
        }
    }

    /**
     * 初始化参数
     */
    override fun initParam(savedInstanceState: Bundle?) {
        // Both registrations are undone in onDestroy; without that, the page would keep getting
        // events after it is closed.
        super.initParam(savedInstanceState)
        //注册事件
        EventBus.getDefault().register(this)
        //注册回调
        EventBusHelper.getInstance().addCallback(this)
    }

    /**
     * 初始化视图
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
        // The end text starts as the unselect label and stays that way until the first
        // updateSelectAllText call sets it from the real selection.
        mBinding.mHeaderBar
            //顶部设置全部选择
            .setTitleText(getString(R.string.close_configuration))
            .setEndText(getString(R.string.unselect_all))
            .setEndTextClickListener {
                //选择或取消全选
                onSelectAllOrNoneClicked()
            }
        mBinding.tvEstimatedPnlTitle.text = "${getString(R.string.estimated_pnl)}:"
        //货币类型
        mBinding.tvCurrencyType.text = UserSession.getCurrencyType()
        mBinding.stvCloseAll.text = getString(R.string.by_clicking_close_you_the_disclaimer)
        // Underlines the disclaimer text inside the sentence; tapping the view opens
        // BatchCloseDisclaimerActivity.
        mBinding.stvCloseAll.set(getString(R.string.disclaimer), isUnderline = true)

        //设置列表
        setupRecyclerView()
        // 更新关闭按钮可点击样式
        updateCloseButtonState()
    }

    /**
     * 初始化列表
     */
    private fun setupRecyclerView() {
        // The adapter is attached before loadSymbols so that setList fills a list that is already
        // shown.
        mBinding.mRecyclerView.layoutManager = WrapContentLinearLayoutManager(this)
        mBinding.mRecyclerView.adapter = adapter
        //点击条目进行选择
        adapter.itemClick { bv, view, position ->
            val model = bv.data[position] as CloseConfigSymbolBean?
            // 切换选中状态
            if (model != null) {
                // A row with no bean only gets rebound; neither its selection nor the totals
                // change.
                toggleSymbolSelection(model)
            }
            // The empty payload lets the row do a partial rebind instead of being fully recreated.
            bv.notifyItemChanged(position, "")
        }

        // Loads the rows and computes the first PnL total.
        loadSymbols()
    }

    /**
     * 设置列表数据
     */
    fun loadSymbols() {
        // The same list is walked later by selectAllSymbols, deselectAllSymbols and
        // updateMainOrderViewData.
        val bean = mViewModel.filterSymbols
        adapter.setList(bean)
        updateProfitText()
    }

    /**
     * 重写创建观察者方法
     */
    override fun createObserver() {
        super.createObserver()
        // Fires after the confirmed batch close reports back; it always leads to
        // showSubmitSuccess, which leaves this page.
        mViewModel.batchCloseLiveData.observe(this) {
            //关闭确认前往仓位页面
            val message = if (UserSession.useDefaultSubmitMessage()) {
                getString(R.string.order_submitted_successfully)
            } else {
                it.message()
            }
            showSubmitSuccess(message)
        }
    }

    /**
     * 消息通道监听和回调
     */
    override fun onMsgEvent(tag: String) {
        super.onMsgEvent(tag)
        when (tag) {
            // 这里意味着持仓 -> 异步载入成功
            "data_success_order" -> {
            }
        }
    }

    /**
     * 监听账户更新
     */
    override fun onCallback() {
        //更新列表数据
        updateMainOrderViewData()
    }

    /**
     * 点击事件处理
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            //关闭当前页面
            R.id.ivLeft -> {
                finish()
            }

            //批量关闭持仓
            R.id.tvNext -> {
                // 检查是否有选中的品种
                if (!CloseSelection.hasSelected()) {
                    // Returning here means no dialog appears and no click is tracked when nothing
                    // is selected.
                    ToastUtils.show(getString(R.string.please_select_your_order))
                    return
                }
                // 弹出确认关闭弹窗
                showCloseConfirmDialog()
                // 手动埋点：关闭所有持仓按钮点击
                SensorsTracker.trackEvent("CloseConfiguationPageStep2_CloseAllBtn_Click")
            }
        }
    }

    /**
     * 页面销毁时注销监听并清空选择
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        EventBusHelper.getInstance().removeCallback(this)
        // Clears the shared selection so it does not carry over to the next visit.
        CloseSelection.clear()
    }

    /**
     * 提交成功操作
     */
    fun showSubmitSuccess(message: String?) {
        // The event is sticky, so a subscriber that registers after this call still receives the
        // request to show the open-orders item.
        EventBus.getDefault().postSticky(StickyEvent("main_show_orders_item_open"))
        ActivityStack.getInstance().finishTo(MainActivity::class.java)
        finish()
        //弹出提示消息
        val data = ToastBuilder()
            .setIcon(R.drawable.icon2_banner_message_state_normal)
            .setContent(message ?: getString(R.string.order_submitted_successfully))
            .build()
        // The banner comes from MessageBannerManager rather than this page, because this activity
        // has just been finished.
        MessageBannerManager.show(data)
    }

    /**
     * 更新预计的pnl清单
     */
    fun updateProfitText() {
        // Starts from "0.0" and adds each selected order's totalProfit string with addStrings, so
        // the sum is done on strings.
        var totalProfit = "0.0"
        CloseConfigManager.selectedOrders().forEach {
            totalProfit = totalProfit.addStrings(it.totalProfit)
        }
        mBinding.tvEstimatedPnl.text = totalProfit.formatNumber()

        //设定颜色
        when {
            // Only a comparison result of exactly 1 gives the positive colour and exactly -1 the
            // negative one; any other result gets the neutral colour.
            totalProfit.compareStrings("0") == 1 -> {
                //盈利为绿色
                mBinding.tvEstimatedPnl.setTextColor(positivePnlColor)
            }

            totalProfit.compareStrings("0") == -1 -> {
                //亏损为红色
                mBinding.tvEstimatedPnl.setTextColor(negativePnlColor)
            }

            else -> {
                //持平为中性色
                mBinding.tvEstimatedPnl.setTextColor(color_c1e1e1e_cebffffff)
            }
        }
    }

    /**
     * 切换品种选中状态
     */
    fun toggleSymbolSelection(model: CloseConfigSymbolBean) {
        // The flag is flipped first, and the new value decides whether the order is added to or
        // removed from the shared list.
        model.setSelected(!model.isSelected)
        val shareDate = model.getShareOrderData()
        if (shareDate != null) {
            if (model.isSelected) {
                // No duplicate check is done here, unlike in selectAllSymbols.
                CloseConfigManager.selectedOrders().add(shareDate)
            } else {
                CloseConfigManager.selectedOrders().remove(shareDate)
            }
        }

        // The totals, header label and button style are all refreshed after the shared list
        // changes, so they read the new selection.
        updateProfitText()
        updateSelectAllText()

        // 更新关闭按钮可点击样式
        updateCloseButtonState()
        // 如果该卡片是从未选中变为选中，不上报埋点
        if (!model.isSelected) {
            // 从选中变为未选中时上报埋点
            val symbolName = model.getShareOrderData()?.symbol ?: ""
            // Only deselection is tracked; the button name is empty and the symbol name is empty
            // if the row has no order data.
            sensorsTrack("", symbolName)
        }
    }

    /**
     * 顶部全选按钮处理：未全选时全选，全选时全不选
     */
    private fun onSelectAllOrNoneClicked() {
        // Compares the number of selected orders with the number of rows: with 3 rows and 3
        // selected it clears all, with 2 of 3 selected it selects all.
        if (CloseConfigManager.selectedOrders().size == adapter.data.size) {
            deselectAllSymbols()
        } else {
            selectAllSymbols()
        }
        // 通知适配器全部更新
        adapter.notifyDataSetChanged()
        updateProfitText()
        // 更新按钮状态
        updateCloseButtonState()
        // 更新全选按钮文本
        updateSelectAllText()
    }

    /**
     * 全选
     */
    private fun selectAllSymbols() {
        mViewModel.filterSymbols.forEach { symbol ->
            symbol.setSelected(true)
            val orderData = symbol.getShareOrderData()
            // The contains check keeps orders that were already selected from being added a second
            // time.
            if (orderData != null && !CloseConfigManager.selectedOrders().contains(orderData)) {
                CloseConfigManager.selectedOrders().add(orderData)
            }
        }
        // 全选时上报埋点
        sensorsTrack("select All", "")
    }

    /**
     * 取消全选
     */
    fun deselectAllSymbols() {
        // Every row is set to unselected, and its order is removed from the shared list if it has
        // order data.
        mViewModel.filterSymbols.forEach { symbol ->
            symbol.setSelected(false)
            //删除选中品种订单
            val orderData = symbol.getShareOrderData()
            if (orderData != null) {
                CloseConfigManager.selectedOrders().remove(orderData)
            }
        }
        // 取消全选时上报埋点
        sensorsTrack("Unselect All", "")
    }

    /**
     * 更新列表所有可更新数据
     */
    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    fun updateMainOrderViewData() {
        // 使用 payload 刷新所有条目
        val count = mViewModel.filterSymbols.size
        // Sends one payload change per filterSymbols index, so every row rebinds without a full
        // refresh.
        repeat(count) { index ->
            adapter.notifyItemChanged(index, "")
        }
        updateProfitText()
    }

    /**
     * 更新关闭按钮可点击样式
     */
    fun updateCloseButtonState() {
        mBinding.tvNext.also {
            // The text colour and the background are both chosen from
            // CloseSelection.hasSelected(), so they always switch together.
            it.setTextColor(if (CloseSelection.hasSelected()) color_cebffffff_c1e1e1e else color_c731e1e1e_c61ffffff)
            it.background = if (CloseSelection.hasSelected()) enabledBackground else disabledBackground
        }
    }

    /**
     * 更新全选/全不选按钮文本
     */
    fun updateSelectAllText() {
        // With an empty list and no selection, the sizes are 0 and 0, so the header shows the
        // unselect label.
        val allSelected = CloseConfigManager.selectedOrders().size == adapter.data.size
        mBinding.mHeaderBar.setEndText(if (allSelected) unselectAllText else selectAllText)
    }

    /**
     * 显示关闭确认弹窗
     */
    fun showCloseConfirmDialog() {
        // Cancel tracks the dialog with result 0 and does nothing else; confirm tracks it with
        // result 1 and then starts the batch close.
        CenterActionDialog.Builder(this)
            .setTitle(getString(R.string.close_position))
            .setContent(getString(R.string.please_confirm_to_any_be_affected))
            //取消按钮
            .setOnStartListener {
                mViewModel.tradeCloseConfirmSensorsTrack("Close Selected Positions", false, 0)
            }.setOnEndListener {
                //确认关闭
                mViewModel.tradeCloseConfirmSensorsTrack("Close Selected Positions", false, 1)
                // Its result comes back through batchCloseLiveData, which is observed in
                // createObserver.
                mViewModel.tradeOrdersBatchCloseV2()
            }.build().showDialog()
    }

    /**
     * 上报神策埋点。
     * buttonName：symbolName
     */
    private fun sensorsTrack(buttonName: String, symbolName: String) {
        // Called with ("", symbol) when a row is deselected, ("select All", "") on select all, and
        // ("Unselect All", "") on unselect all.
        val sensorsArg = JSONObject()
        sensorsArg.put("button_name", buttonName)
        sensorsArg.put("symbol_name", symbolName)
        SensorsTracker.track2("CloseConfiguationPageStep2Btn_Click", sensorsArg)
    }
}
