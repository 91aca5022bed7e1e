/*
 * Runs a demo-account opening screen where the user picks a platform, then an account type, then a
 * currency, and each choice narrows the next list. Server data arrives through
 * platTypeCurrencyLiveData. Its observer resets every selection to index 0, and initAdapterData
 * then rebuilds the type and currency lists from the selected platform and type. Each selection
 * change copies openAccountData's value into tempData, edits one field and writes it back, so the
 * openAccountData observer can enable the next button only once platform, account type and
 * currency are all set. Tapping next starts a same-name query, whose events on eventFlow open
 * confirm or reject dialogs while the screen is resumed.
 */
package cn.com.torrovo.page.user.openAccoGuide.demo

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.common.view.popup.BottomSelectMt4ConfirmDialog
import cn.com.torrovo.common.view.popup.bean.AccountTypeTipBean
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.user.openAccoGuide.demo.vm.OpenDemoViewModel
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AccountTypeTipAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import unnamed.GridSpacingItemDecoration
import unnamed.Mt5AccountItemBinder
import unnamed.AccountTypeAdapter
import unnamed.CurrencyAdapter
import unnamed.OpenDemoGuideBinding
import unnamed.SpacingItemDecoration
import unnamed.dp2px
import unnamed.ifNull

open class OpenDemoGuideActivityMain<VB: OpenDemoGuideBinding, VM: OpenDemoViewModel>: BaseMvvmActivity<VB, VM>() {
    /**
     * Lazily created adapters, so the RecyclerViews, click listeners and notifyAdapters all work
     * on the same instance.
     */
    val platAdapter by lazy { createPlatAdapter() }
    val typeAdapter by lazy { createTypeAdapter() }
    val currencyAdapter by lazy { createCurrencyAdapter() }
    /**
     * Built once and reused; showSelectMt4Dialog sets its title and listeners again before each
     * show.
     */
    private val mt4Dialog by lazy { createMt4Dialog() }
    /**
     * Open so a subclass can supply different platform tips.
     */
    open val platTypeTipAdapter by lazy { createPlatTypeTipAdapter() }

    private fun createPlatAdapter() = Mt5AccountItemBinder()

    private fun createTypeAdapter() = AccountTypeAdapter()

    private fun createCurrencyAdapter() = CurrencyAdapter()

    private fun createMt4Dialog() = BottomSelectMt4ConfirmDialog.Mt4ConfirmDialogBuilder(this).build()

    private fun createPlatTypeTipAdapter() = AccountTypeTipAdapter().apply {
        // A fixed list of three platform descriptions built from string resources, independent of
        // the server's platform list.
        val datas = arrayListOf(
            AccountTypeTipBean(
                "PLATFORM 5th",
                getString(R.string.comprehensive_features_ideal_for_experienced_traders),
                getString(R.string.covers_a_wider_etfs_and_more),
                getString(R.string.flexible_trading_options_indicators_and_timeframes),
                R.drawable.shape_ce35728_r100,
                getString(R.string.recommended),
            ),
            AccountTypeTipBean(
                "VTS",
                getString(R.string.without_third_is_more_secure),
                getString(R.string.autonomous_control_more_stable_system),
                null,
                R.drawable.shape_c034854_r100,
                getString(R.string.self_developed),
            ),
            AccountTypeTipBean(
                "PLATFORM 4th",
                getString(R.string.fewer_built_in_features),
                getString(R.string.limited_product_diversity),
            ),
        )
        setList(datas)
    }

    /**
     * 初始化事件监听
     */
    override fun initListener() {
        super.initListener()
        // The end icon closes the screen and the second end icon opens the help center.
        mBinding.mHeaderBar.setEndIconClickListener { finish() }
            .setEndIcon1ClickListener { openActivity(HelpCenterActivity::class.java) }
        /**
         * 平台点击事件
         */
        platAdapter.setOnItemClickListener { _, _, position ->
            if (platAdapter.getSelectedPosition() != position) {
                // 切换平台，同时刷新账户类型和币种
                selectPlatform(position)
                // 判断当前平台是否为mt4
                mViewModel.platDataList.getOrNull(position)
                    ?.let {
                        // The name check ignores case, so "MT4" also triggers the prompt.
                        // selectPlatform has already switched to this platform, so choosing to
                        // continue on MT4 needs no further change.
                        if ("mt4".equals(it.platFormName, true)) {
                            // 用户选择mt4平台，弹框提示是否继续
                            showSelectMt4Dialog()
                        }
                    }
            }
        }
        /**
         * 账户类型点击事件
         */
        typeAdapter.setOnItemClickListener { _, _, position ->
            if (typeAdapter.getSelectedPosition() != position) {
                // Only a real change of type is handled. The currency is then reset to index 0 and
                // reloaded from this type, while the type list itself is kept.
                typeAdapter.setSelectedPosition(position)
                // 更新open页面数据
                mViewModel.tempData = mViewModel.openAccountData.value
                mViewModel.tempData?.accountType =
                    mViewModel.typeDataList.getOrNull(position)?.accountTypeNum
                // Assigning the value again, even when it is the same object, makes LiveData
                // dispatch to the openAccountData observer, which re-checks the next button. If
                // the value was null, the ?. skips the edit and null is written back.
                mViewModel.openAccountData.value = mViewModel.tempData
                // 重新选择了类型后，重置币种到第一个
                currencyAdapter.setSelectedPosition(0)
                // 重置币种选项
                initAdapterData(typeInit = false)
                // 刷新平台和类型列表
                notifyAdapters(platAdapter, typeAdapter)
            }
        }
        /**
         * 币种点击事件
         */
        currencyAdapter.setOnItemClickListener { _, _, position ->
            if (currencyAdapter.getSelectedPosition() != position) {
                currencyAdapter.setSelectedPosition(position)
                // 更新open页面数据
                mViewModel.tempData = mViewModel.openAccountData.value
                // Only the currency field changes here, so the platform and type lists are left
                // untouched.
                mViewModel.tempData?.currency =
                    mViewModel.currencyDataList.getOrNull(position)?.currencyName
                mViewModel.openAccountData.value = mViewModel.tempData
                // 刷新币种列表数据
                notifyAdapters(currencyAdapter)
            }
        }
        mBinding.tvAccoPlatTip.setOnClickListener {
            // The platform tip sheet opens only when its adapter holds items.
            if (platTypeTipAdapter.data.isNotEmpty()) {
                BottomListDialog.BottomListDialogBuilder(this)
                    .setTitle(getString(R.string.platform))
                    .setAdapter(platTypeTipAdapter)
                    .build()
                    .showDialog()
            }
        }
        mBinding.tvAccoType.setOnClickListener {
            // Builds a fresh glossary adapter on each tap, so the commission text matches the
            // platform selected at that moment.
            getAccountTypeTipAdapter().let { adapter ->
                BottomListDialog.BottomListDialogBuilder(this)
                    .setTitle(getString(R.string.glossary))
                    .setAdapter(adapter)
                    .build()
                    .showDialog()
            }
        }
    }

    /**
     * 初始化adapter
     */
    fun initAdapterData(
        typeInit: Boolean = true,
        currencyInit: Boolean = true
    ) {
        // Rebuilds the type list from the selected platform's listPlatFormAccountType, or empties
        // it when that position has no platform. The selected type's accountTypeNum is then
        // written into openAccountData; callers reset the type selection to 0 beforehand.
        if (typeInit) {
            mViewModel.typeDataList.clear()
            mViewModel.typeDataList.addAll(
                mViewModel.platDataList.getOrNull(platAdapter.getSelectedPosition())?.listPlatFormAccountType ?: arrayListOf()
            )
            typeAdapter.setList(mViewModel.typeDataList)
            // 更新open页面数据
            mViewModel.tempData = mViewModel.openAccountData.value
            mViewModel.tempData?.accountType = mViewModel.typeDataList.getOrNull(typeAdapter.getSelectedPosition())?.accountTypeNum
            mViewModel.openAccountData.value = mViewModel.tempData
        }
        // Runs after the type step because it reads typeDataList. For example, tapping type 2
        // calls this with typeInit=false, which reloads currencies from
        // typeDataList[2].listCurrency and writes the currencyName at the current currency
        // selection, which the caller has reset to 0.
        if (currencyInit) {
            mViewModel.currencyDataList.clear()
            mViewModel.currencyDataList.addAll(
                mViewModel.typeDataList.getOrNull(typeAdapter.getSelectedPosition())?.listCurrency ?: arrayListOf()
            )
            currencyAdapter.setList(mViewModel.currencyDataList)
            // 更新open页面数据
            mViewModel.tempData = mViewModel.openAccountData.value
            mViewModel.tempData?.currency = mViewModel.currencyDataList.getOrNull(currencyAdapter.getSelectedPosition())?.currencyName
            mViewModel.openAccountData.value = mViewModel.tempData
        }
    }

    /**
     * 初始化数据观察者
     */
    override fun createObserver() {
        // A null payload is treated as an empty list. Platform titles are requested only when
        // there is at least one platform.
        mViewModel.platTypeCurrencyLiveData.observe(this) {
            mViewModel.platDataList.clear()
            mViewModel.platDataList.addAll(it ?: arrayListOf())
            if (mViewModel.platDataList.isNotEmpty()) {
                // 获取账户分类提示数据
                mViewModel.getAccountTypeTitleApi()
            }
            // 更新选中项
            platAdapter.setSelectedPosition(0)
            // 更新open页面选择的平台
            mViewModel.tempData = mViewModel.openAccountData.value
            // With an empty platform list this writes a null platform, which keeps the next button
            // disabled.
            mViewModel.tempData?.platform = mViewModel.platDataList.getOrNull(0)?.platFormName
            mViewModel.openAccountData.value = mViewModel.tempData
            // 重置类型选中项
            typeAdapter.setSelectedPosition(0)
            // 重置币种选中项
            currencyAdapter.setSelectedPosition(0)
            // All three selections are reset to 0 before the lists are filled, so initAdapterData
            // reads the first platform and the first type.
            platAdapter.setList(mViewModel.platDataList)
            // 初始化
            initAdapterData()
        }
        // Writes the same title onto every platform item, then redraws the platform list so the
        // items show it.
        mViewModel.platTitleLiveData.observe(this) {
            mViewModel.platDataList.forEach { obj ->
                obj.platTypeTitle = it
            }
            notifyAdapters(platAdapter)
        }
        mViewModel.openAccountData.observe(this) {
            // accountType only has to be non-null, while platform and currency must also be
            // non-blank.
            if (it?.accountType != null && !it.platform.isNullOrBlank() && !it.currency.isNullOrBlank()) {
                // 启用按钮
                mBinding.tvNext.setOnClickListener { view ->
                    onSameNameQueryClick(view)
                }
                // Swapping the background is the only visual sign of the enabled state.
                mBinding.tvNext.background = ContextCompat.getDrawable(this,R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
            } else {
                // 禁用按钮
                mBinding.tvNext.setOnClickListener(null)
                // Clearing the listener makes taps on next do nothing until all three fields are
                // set again.
                mBinding.tvNext.background = ContextCompat.getDrawable(this,R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100)
            }
        }
        // Any emission here reports RESULT_OK to the caller and closes the screen.
        mViewModel.resetSuccessLiveData.observe(this) {
            setResult(RESULT_OK)
            finish()
        }
        // 页面处于 RESUMED 时收集同名账户查询事件
        lifecycleScope.launch {
            // Events are collected only while the screen is RESUMED. Only DataEvents with the two
            // same-name tags are handled and any other value is ignored. For the confirm tag, a
            // payload that is not a String reaches the dialog as null.
            mViewModel.eventFlow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collectLatest { value ->
                    if (value is DataEvent) {
                        when (value.tag) {
                            "event_tag_open_same_name_query_repeat_confirm" ->
                                showRepeatConfirmDialog(value.data as? String)
                            "event_tag_open_same_name_query_repeat_reject" ->
                                showRepeatRejectDialog()
                        }
                    }
                }
        }
    }

    private fun onSameNameQueryClick(view: View) {
        // Its results come back as events through eventFlow.
        mViewModel.sameNameAccountQueryApi()
    }

    fun notifyAdapters(vararg adapters: BaseQuickAdapter<*, *>) {
        adapters.forEach {
            // Redraws every row of each adapter passed in.
            it.notifyDataSetChanged()
        }
    }

    open fun getAccountTypeTipAdapter(): AccountTypeTipAdapter {
        // Uses the platform at the current selection, or null when the list has no such item.
        val platform = mViewModel.platDataList.getOrNull(platAdapter.getSelectedPosition())
        val superviseNum = SpManager.getSuperviseNum("")
        // The platform name is lowercased before comparing, so any capitalisation of "mt4"
        // matches.
        val isMt4 = "mt4" == platform?.platFormName?.lowercase(Locale.getDefault())
        return AccountTypeTipAdapter().apply {
            val datas = mutableListOf(
                AccountTypeTipBean(
                    getString(R.string.standard_stp_account),
                    getString(R.string.spreads_from),
                    getString(R.string.trade_with_commissions),
                    getString(R.string.up_to_leverage),
                ),
                AccountTypeTipBean(
                    getString(R.string.raw_ecn_account),
                    getString(R.string.spreads_from2),
                    when {
                        "13" == superviseNum -> getString(
                            R.string.trade_with_x_commissions_side,
                            "1"
                        )
                        // MT4
                        isMt4 -> getString(R.string.trade_with_x_per_opening_trade, "6")
                        else -> getString(R.string.trade_with_x_commissions_side, "3")
                    },
                    getString(R.string.up_to_leverage),
                ),
                AccountTypeTipBean(
                    getString(R.string.swap_free_account),
                    getString(R.string.islamic_stp_islamic_available),
                    getString(R.string.up_to_leverage),
                ),
            )
            // Hands the new list to the new adapter.
            setNewInstance(datas)
        }
    }

    /**
     * 初始化view
     */
    override fun initView() {
        // The platform list scrolls horizontally.
        mBinding.rcyAccoPlat.layoutManager =
            WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mBinding.rcyAccoPlat.adapter = platAdapter
        mBinding.rcyAccoPlat.addItemDecoration(SpacingItemDecoration(12.dp2px()))
        // The type and currency lists keep the layout manager they already have, and the span
        // lookup below casts the type list's layout manager to GridLayoutManager.
        mBinding.rcyAccoType.adapter = typeAdapter
        mBinding.rcyAccoType.addItemDecoration(GridSpacingItemDecoration(12f.dp2px()))
        mBinding.rcyAccoCurrency.adapter = currencyAdapter
        mBinding.rcyAccoCurrency.addItemDecoration(GridSpacingItemDecoration(12f.dp2px()))
        // 账户类型编号为99时占满一行
        (mBinding.rcyAccoType.layoutManager as GridLayoutManager).spanSizeLookup = object :
            GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Reads typeDataList at the same position as the adapter, so the two must hold the
                // same items. accountTypeNum 99 gives 2 spans, any other number gives 1, and a
                // missing item or null number also gives 1.
                return mViewModel.typeDataList.getOrNull(position)?.accountTypeNum?.let {
                    if (it.toInt() == 99) 2 else 1
                } ?: 1
            }
        }
        // The response reaches the platTypeCurrencyLiveData observer registered in createObserver.
        loadAccountTypeCurrency()
        // The prompt is only ever shown here and is never hidden again.
        if ("1" == SpManager.getSuperviseNum()) {
            mBinding.tvAsicPrompt.visibility = View.VISIBLE
        }
    }


    /**
     * 获取平台、账户类型、币种
     */
    fun loadAccountTypeCurrency() {
        mViewModel.getPlatFormAccountTypeCurrencyApi()
    }

    fun showRepeatRejectDialog() {
        // A notice with a single OK button and no further action.
        CenterActionWithIconDialog.Builder(this)
            .setLottieIcon(R.raw.lottie_dialog_warning)
            .setTitle(getString(R.string.hint))
            .setContent(getString(R.string.there_is_already_please_review_results))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.ok))
            .build()
            .showDialog()
    }

    fun showRepeatConfirmDialog(accountID: String?) {
        // A null account ID is passed through ifNull before being formatted into the message. Only
        // the confirm button triggers the edit call.
        CenterActionWithIconDialog.Builder(this)
            .setLottieIcon(R.raw.lottie_dialog_warning)
            .setTitle(getString(R.string.confirmation))
            .setContent(
                getString(
                    R.string.you_already_have_with_x_live_demo,
                    accountID.ifNull()
                )
            )
            .setStartText(getString(R.string.cancel))
            .setEndText(getString(R.string.confirm))
            .setOnEndListener { tv: TextView ->
                onEditAccountClick(tv)
            }
            .build()
            .showDialog()
    }

    private fun onEditAccountClick(v: TextView) {
        mViewModel.accountDemoEditAccountApi()
    }

    /**
     * 用户选择MT4平台需要弹框提示
     */
    private fun showSelectMt4Dialog() {
        mt4Dialog.setTitle(getString(R.string.are_you_sure_select_platform_4th))
        mt4Dialog.switchMt5Listener {
            onSwitchMt5Selected()
        }
        mt4Dialog.continueMt4Listener {
            onContinueMt4Selected()
        }
        mt4Dialog.showDialog()
    }

    private fun onSwitchMt5Selected() {
        // 点击切换平台，重置选中mt5
        var mt5Index = 0
        // return@breaker leaves the labelled run block, which stops the loop at the first "mt5"
        // match. For example, in [mt4, mt5, vts] the index is 1; with no mt5 platform it stays 0,
        // so the first platform is selected.
        run breaker@{
            mViewModel.platDataList.forEachIndexed { index, obj ->
                if ("mt5".equals(obj.platFormName, true)) {
                    mt5Index = index
                    return@breaker
                }
            }
        }
        selectPlatform(mt5Index)
        // The dialog is dismissed only after the platform switch and list reload.
        mt4Dialog.dismissDialog()
    }

    /**
     * Nothing is changed, because selectPlatform already applied MT4 before the dialog opened.
     */
    private fun onContinueMt4Selected() {
        // 点击继续使用平台4的按钮
        mt4Dialog.dismissDialog()
    }

    /**
     * 切换平台后更新数据
     */
    private fun selectPlatform(index: Int) {
        // 刷新选中项
        platAdapter.setSelectedPosition(index)
        // 获取数据并修改
        mViewModel.tempData = mViewModel.openAccountData.value
        mViewModel.tempData?.platform = mViewModel.platDataList.getOrNull(index)?.platFormName
        // 重新赋值
        mViewModel.openAccountData.value = mViewModel.tempData
        // 重置账户类型选中项
        typeAdapter.setSelectedPosition(0)
        // 重置币种选中项
        currencyAdapter.setSelectedPosition(0)
        // Both the type and currency selections were just reset to 0, so the default arguments
        // load the first type and its first currency.
        initAdapterData()
        // 更新列表
        notifyAdapters(platAdapter, typeAdapter, currencyAdapter)
    }

    /**
     * Reads isReset as 0 when there are no extras, and Bundle.getInt also returns 0 when the key
     * is absent.
     */
    override fun initParam(savedInstanceState: Bundle?) {
        // 是否重置账户
        mViewModel.isReset = intent.extras?.getInt("isReset") ?: 0
    }

    companion object
}
