/*
 * Drives the first account-opening step, where the user picks a trading platform, an account type
 * and a currency, and keeps the choice in the activity-scoped view model's openAccountData so
 * other steps and the Next button can see it. When onResume sees persInfoSaveCompleted, it clears
 * the lists and requests the platform, type and currency tree. The platTypeCurrencyLiveData
 * observer then fills platformGroups, picks a default platform and calls initAdapterData, which
 * derives the account types and currencies from the selected positions. After that,
 * getProcess("4") is called, and its observer restores any saved platform, type and currency over
 * those defaults. Every change goes through openAccountData, whose observer turns the Next button
 * on or off.
 */
package cn.com.torrovo.page.user.openAccoGuide.lv1

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.common.base.fragment.BaseFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.common.view.popup.BottomSelectMt4ConfirmDialog
import cn.com.torrovo.common.view.popup.bean.AccountTypeTipBean
import cn.com.torrovo.data.account.Currency
import cn.com.torrovo.data.account.OpenAccountData
import cn.com.torrovo.data.account.PlatFormAccountDataOld
import cn.com.torrovo.data.account.PlatFormAccountType
import cn.com.torrovo.data.account.PlatformTypeObj
import cn.com.torrovo.page.user.openAccoGuide.OpenAccoGuideBaseActivity
import cn.com.torrovo.page.user.openAccoGuide.lv1.vm.OpenLv1ViewModel
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import java.util.Locale
import org.json.JSONObject
import unnamed.AccountTypeAdapter
import unnamed.AccountTypeTipAdapter
import unnamed.AnalyticsHelper
import unnamed.BaseRecyclerAdapter
import unnamed.CurrencyAdapter
import unnamed.DimensionUtils
import unnamed.GridSpacingItemDecoration
import unnamed.Mt5AccountItemBinder
import unnamed.OpenLv1AccoConfBinding
import unnamed.SensorsTracker
import unnamed.SpacingItemDecoration
import unnamed.StorageConfig
import unnamed.ToastUtils
import unnamed.toIntOrDefault

/**
 * Three adapters share selectedPosition indices into platformGroups, accountTypes and currencies.
 * Each selection is also mirrored into viewModel.openAccountData, so the positions and the stored
 * values must be changed together.
 */
open class OpenLv1AccoConfFragmentMain : BaseFragment() {
    /**
     * Set by the platTitleLiveData observer and copied onto every group by applyPlatTypeTitle.
     */
    var platformTypeObj: PlatformTypeObj? = null
    /**
     * Backing list of platformAdapter; platformAdapter.selectedPosition indexes into it, and -1
     * means no selection after resetData.
     */
    var platformGroups: MutableList<PlatFormAccountDataOld.Obj> = mutableListOf()
    /**
     * Built once, on first access, from the platformGroups present at that moment. It adds one tip
     * per group whose lowercased name is mt5, mts or mt4, in list order, and skips groups with any
     * other name.
     */
    open val tipAdapter by lazy {
        AccountTypeTipAdapter().apply {
            val list = mutableListOf<AccountTypeTipBean>()
            platformGroups.forEach {
                // Lowercasing with the default locale makes the match case-insensitive for names
                // such as "MT5".
                when (it.platFormName?.lowercase(Locale.getDefault())) {
                    "mt5" -> {
                        list.add(
                            AccountTypeTipBean(
                                "PLATFORM 5th",
                                getString(R.string.comprehensive_features_ideal_for_experienced_traders),
                                getString(R.string.covers_a_wider_etfs_and_more),
                                getString(R.string.flexible_trading_options_indicators_and_timeframes),
                                R.drawable.shape_ce35728_r100,
                                getString(R.string.recommended)
                            )
                        )
                    }
                    "mts" -> {
                        list.add(
                            AccountTypeTipBean(
                                "Copy Trading",
                                getString(R.string.save_time_studying_perfect_of_traders),
                                getString(R.string.earn_up_to_ideal_their_capital),
                                labelBgRes = R.drawable.shape_c034854_r100,
                                labelStr = getString(R.string.popular)
                            )
                        )
                    }
                    "mt4" -> {
                        list.add(
                            AccountTypeTipBean(
                                "PLATFORM 4th",
                                getString(R.string.fewer_built_in_features),
                                getString(R.string.limited_product_diversity),
                            )
                        )
                    }
                }
            }
            setList(list)
        }
    }
    /**
     * Working reference to viewModel.openAccountData.value. Each write follows the pattern read,
     * mutate, assign back, and the assignment is what fires the observer that updates the Next
     * button.
     */
    var openAccountData: OpenAccountData?=null
    /**
     * Scoped to the activity, not the fragment, so the selection and flags such as
     * persInfoSaveCompleted and withWallet are shared with the guide's other pages.
     */
    val viewModel:OpenLv1ViewModel by lazy {
        ViewModelProvider(requireActivity()).get(OpenLv1ViewModel::class.java)
    }
    /**
     * Inflated lazily with the fragment's own layoutInflater; onCreateView returns this root.
     */
    val binding:OpenLv1AccoConfBinding by lazy {
        OpenLv1AccoConfBinding.inflate(layoutInflater)
    }
    /**
     * Account types of the currently selected platform; they back accountTypeAdapter and the grid
     * span lookup in initView.
     */
    private val accountTypes = mutableListOf<PlatFormAccountType>()
    /**
     * Currencies of the currently selected account type, backing currencyAdapter.
     */
    private val currencies = mutableListOf<Currency>()
    open val platformAdapter by lazy { Mt5AccountItemBinder() }
    private val accountTypeAdapter by lazy { AccountTypeAdapter() }
    private val currencyAdapter by lazy { CurrencyAdapter() }
    /**
     * Account type numbers for which updateMt4Visibility shows the MT4 tip under an MT4 platform.
     */
    private val mt4AccountTypeNums by lazy {
        arrayListOf(
            20,  19, 22, 23
        )
    }
    /**
     * A single dialog instance is reused; showMt4Confirm re-registers its listeners before each
     * show.
     */
    private val mt4Dialog by lazy {
        BottomSelectMt4ConfirmDialog.Mt4ConfirmDialogBuilder(requireActivity()).build()
    }
    /**
     * Filled from the fragment arguments in trackLivePageView; when true, the platform list load
     * preselects the "mts" group instead of the first one.
     */
    private var isSelectedCopyTrading:Boolean?=false
    /**
     * Switches to another platform and resets the account type and currency to their first
     * entries. For example, with position 1 it stores platformGroups[1]'s name, then
     * initAdapterData stores the first type's number and that type's first currency.
     */
    private fun selectPlatform(position: Int) {
        platformAdapter.selectedPosition = position
        openAccountData = viewModel.openAccountData.value
        // An out-of-range position yields a null platform, which keeps the Next button disabled.
        val targetFun = platformGroups.getOrNull(position)

        val platform = targetFun?.platFormName

        openAccountData?.platform=platform
        viewModel.openAccountData.value = openAccountData
        // The positions are reset before initAdapterData, because it reads them to pick the values
        // it stores.
        accountTypeAdapter.selectedPosition = 0
        currencyAdapter.selectedPosition = 0
        initAdapterData()
        notifyAdapters(platformAdapter, accountTypeAdapter, currencyAdapter)
        updateMt4Visibility()
    }

    /**
     * typeInit rebuilds accountTypes from the selected platform, and currencyInit rebuilds
     * currencies from the selected account type. The type block runs first so the currency block
     * reads the fresh list. An empty list or a -1 position stores null.
     */
    private fun initAdapterData(typeInit:Boolean = true,currencyInit:Boolean = true){
        if (typeInit){
            accountTypes.clear()
            val targetFun =  platformGroups.getOrNull(platformAdapter.selectedPosition)
            accountTypes.addAll(targetFun?.listPlatFormAccountType?: mutableListOf<PlatFormAccountType>())
            accountTypeAdapter.setList(accountTypes)
            openAccountData = viewModel.openAccountData.value
            // A null result here, from an empty list or position -1, disables the Next button
            // through the openAccountData observer.
            openAccountData?.accountType=accountTypes.getOrNull(accountTypeAdapter.selectedPosition)?.accountTypeNum
            viewModel.openAccountData.value = openAccountData

        }
        if (currencyInit){
            currencies.clear()
            // Reads accountTypes after the type block may have just replaced it.
            val platformAccountType = accountTypes.getOrNull(accountTypeAdapter.selectedPosition)
            currencies.addAll(platformAccountType?.listCurrency?: mutableListOf<Currency>())
            currencyAdapter.setList(currencies)
            openAccountData = viewModel.openAccountData.value
            openAccountData?.currency=currencies.getOrNull(currencyAdapter.selectedPosition)?.currencyName
            viewModel.openAccountData.value = openAccountData

        }
    }
    /**
     * Forces a full redraw, since selection highlights depend on selectedPosition and not on item
     * changes.
     */
    private fun notifyAdapters(vararg adapters: BaseRecyclerAdapter<*, *>) {
        adapters.forEach { it.notifyDataSetChanged() }
    }
    /**
     * The response arrives in platTypeCurrencyLiveData, which hides the loading dialog shown in
     * onResume.
     */
    private fun requestAccountTypeCurrency() {
        viewModel.getPlatFormAccountTypeCurrency(hashMapOf(
            "type" to "1"
        ))
    }
    /**
     * Empties all three lists and sets every position to -1 so nothing is highlighted.
     * openAccountData keeps its old values until the next load overwrites them.
     */
    fun  resetData(){
        platformGroups.clear()
        accountTypes.clear()
        currencies.clear()
        platformAdapter.selectedPosition = -1
        accountTypeAdapter.selectedPosition = -1
        currencyAdapter.selectedPosition = -1
        platformAdapter.setList(platformGroups)
        accountTypeAdapter.setList(accountTypes)
        currencyAdapter.setList(currencies)
    }
    /**
     * Returns a fresh three-entry glossary adapter on each call. The raw ECN commission line
     * depends on the supervise number: "13" gives the per-side text with "1"; otherwise an MT4
     * platform gives the per-opening-trade text with "6"; anything else gives the per-side text
     * with "3".
     */
    open fun buildAccountTypeTips(): AccountTypeTipAdapter {
        val targetFun =  platformGroups.getOrNull(platformAdapter.selectedPosition)
        val superviseNum = SpManager.getSuperviseNum("")
        //根据平台加载不同文案
        val isMt4 = "mt4" == targetFun?.platFormName?.lowercase(Locale.getDefault())

        val accountTypeTipAdapter = AccountTypeTipAdapter()
        accountTypeTipAdapter.setNewInstance(mutableListOf(
            AccountTypeTipBean(
                getString(R.string.standard_stp_account),
                getString(R.string.spreads_from),
                getString(R.string.trade_with_commissions),
                getString(R.string.up_to_leverage)
            ),
            AccountTypeTipBean(
                getString(R.string.raw_ecn_account),
                getString(R.string.spreads_from2),
                when {
                    // This branch is checked first, so supervise number "13" wins even on MT4.
                    superviseNum == "13" -> {
                        getString(R.string.trade_with_x_commissions_side, "1")
                    }
                    isMt4 -> {
                        getString(R.string.trade_with_x_per_opening_trade, "6")
                    }
                    else -> {
                        getString(R.string.trade_with_x_commissions_side, "3")
                    }
                },
                getString(R.string.up_to_leverage)
            ),
            AccountTypeTipBean(
                getString(R.string.swap_free_account),
                getString(R.string.islamic_stp_islamic_available),
                getString(R.string.up_to_leverage)
            ),
        ))

        return accountTypeTipAdapter
    }
    /**
     * Warns after MT4 is chosen. Choosing switch reselects the first group named mt5, ignoring
     * case, and choosing continue just closes the dialog.
     */
    private fun showMt4Confirm(){

        updateMt4Visibility()
        mt4Dialog.setTitle(getString(R.string.are_you_sure_select_platform_4th))
        mt4Dialog.switchMt5Listener {
            // indexOfFirst gives -1 when there is no mt5 group; takeIf turns that into null, and
            // the fallback picks position 0.
            selectPlatform(platformGroups.indexOfFirst {
                "mt5".equals(it.platFormName,ignoreCase = true)
            }.takeIf { it!=-1 }?:0)
            mt4Dialog.dismissDialog()
        }
        mt4Dialog.continueMt4Listener {
            mt4Dialog.dismissDialog()
        }
        mt4Dialog.showDialog()
    }

    /**
     * Acts only when getCxd() is "8" or "14" and isContactUsWating() is true; otherwise the tip's
     * visibility is left unchanged. Inside that case, the tip shows for an MT4 platform whose
     * selected type number is in mt4AccountTypeNums and is hidden for everything else.
     */
    private fun updateMt4Visibility() {
        if ((SpManager.getCxd() == "8" || SpManager.getCxd() == "14") && StorageConfig.isContactUsWating()){
            val targetFun =  platformGroups.getOrNull(platformAdapter.selectedPosition)
            if ("mt4" == targetFun?.platFormName?.lowercase(Locale.getDefault())) {
                binding.tvMt4Tip.visibility =
                    if (mt4AccountTypeNums.contains(accountTypes.getOrNull(accountTypeAdapter.selectedPosition)?.accountTypeNum)) View.VISIBLE else View.GONE
            } else {
                binding.tvMt4Tip.visibility = View.GONE
            }
        }

    }

    /**
     * Sends the Lv1 page-view event; onResume calls it on every resume.
     */
    fun trackPageView() {
        run {
            val json = JSONObject()
            json.put("openidentity_level", "Lv1.Account Opening")
            SensorsTracker.track("OpenIdentityPage_View", json)
        }
    }

    /**
     * Sends the Next-button click event with the level, step and button name.
     */
    private fun trackNextClick() {
        run {
            val json = JSONObject()
            json.put("openidentity_level", "Lv1.Account Opening")
            json.put("openidentity_step", "Account Configuration")
            json.put("button_name", "Lv1-Next")
            SensorsTracker.track("OpenIdentityPage_Click", json)
        }
    }
    /**
     * Starts the account-open validation request; initView calls it once when the view is set up.
     */
    fun validateAccountOpen(){
        viewModel.accountOpenAccountValidate()
    }
     /**
      * Registers every LiveData observer and every adapter and button click listener for this
      * page.
      */
     override fun observeLiveData() {
        super.observeLiveData()
         // Stores the platform title object and pushes it into every group on a "200" code; other
         // codes show msgInfo.
         viewModel.platTitleLiveData.observe(this) { data ->
             if ("200" == data.code) {
                 platformTypeObj=data.data
                 applyPlatTypeTitle()
             } else {
                 ToastUtils.show(data.msgInfo)
             }
         }
         // Restores a saved step-4 choice over the defaults. The platform must match by exact
         // name, the account type by its number parsed from a string (-1 if unparsable), and the
         // currency by exact name. The chain stops at the first failed match, and earlier matched
         // fields stay written.
         viewModel.getProcessLiveData4.observe(this) { data ->
             if ("200" == data.code) {
                 data.data?.let {
                     val process_tradingPlatform = it.tradingPlatform
                     val process_accountType = it.accountType
                     val process_currency = it.currency
                     if (platformGroups.size > 0) {
                         //根据接口返回的平台获取对应数据
                         val targetPlatform = platformGroups.firstOrNull { it.platFormName==process_tradingPlatform }
                         if (targetPlatform != null) {
                             openAccountData = viewModel.openAccountData.value
                             openAccountData?.platform=targetPlatform.platFormName
                             viewModel.openAccountData.value = openAccountData
                            val targetPlatformIndex = platformGroups.indexOf(targetPlatform)
                            if (targetPlatformIndex != -1) {
                                //刷新适配器列表
                                platformAdapter.selectedPosition = targetPlatformIndex
                                val targetFun = platformGroups.getOrNull(targetPlatformIndex)

                                val targetAccountTypes =
                                    targetFun?.listPlatFormAccountType ?: mutableListOf()
                                val targetAccountType =
                                    targetAccountTypes.firstOrNull { it.accountTypeNum==process_accountType?.toIntOrDefault(-1) }
                                if (targetAccountType != null) {
                                    openAccountData = viewModel.openAccountData.value
                                    openAccountData?.accountType=targetAccountType.accountTypeNum

                                    viewModel.openAccountData.value = openAccountData
                                    val targetAccountTypeIndex = targetAccountTypes.indexOf(
                                        targetAccountType
                                    )
                                    if (targetAccountTypeIndex != -1) {
                                        //刷新适配器列表
                                        accountTypeAdapter.selectedPosition = targetAccountTypeIndex
                                        val targetAccountTypeData =
                                            targetAccountTypes.getOrNull(targetAccountTypeIndex)
                                        val currencies =
                                            targetAccountTypeData?.listCurrency ?: mutableListOf()
                                        val targetCurrency =
                                            currencies.firstOrNull { it.currencyName==process_currency }
                                        if (targetCurrency != null) {
                                            openAccountData = viewModel.openAccountData.value
                                            openAccountData?.currency=targetCurrency.currencyName
                                            viewModel.openAccountData.value = openAccountData
                                            val targetCurrencyIndex =
                                                currencies.indexOf(targetCurrency)
                                            if (targetCurrencyIndex != -1) {
                                                //刷新适配器列表
                                                currencyAdapter.selectedPosition = targetCurrencyIndex
                                                // With all three positions restored, this rebuilds
                                                // accountTypes and currencies from them and writes
                                                // the restored type and currency again.
                                                initAdapterData()

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // On failure this shows msg, whereas the other observers show msgInfo.
                ToastUtils.show(data.msg)
            }
         }

         // Next is active only when accountType is non-null and platform and currency are
         // non-blank. Otherwise its listener is removed and the dimmed background is set, so a tap
         // does nothing.
         viewModel.openAccountData.observe(this) {data->
            val platform = data?.platform
            val currency = data?.currency
            if (data?.accountType==null||platform==null||platform.isBlank()|| currency==null||currency.isBlank()){
                binding.tvNext.setOnClickListener(null)
                binding.tvNext.setBackground(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100
                    )
                )
            }else{
                binding.tvNext.setOnClickListener {
                    (activity as? OpenAccoGuideBaseActivity<*>)?.tabSelected(2)
                    trackNextClick()
                }
                binding.tvNext.setBackground(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.draw_shape_c1e1e1e_cebffffff_r100
                    )
                )
            }
        }

        // Taps on the already-selected platform are ignored. After switching to a platform named
        // mt4, ignoring case, the confirmation dialog opens.
        platformAdapter.setOnItemClickListener { _, _, position ->
            if (platformAdapter.selectedPosition != position) {
                selectPlatform(position)
                if ("mt4".equals(platformGroups.getOrNull(position)?.platFormName,ignoreCase = true)){
                    showMt4Confirm()
                }
            }
        }

        // A new account type resets the currency to position 0 and rebuilds only the currency list
        // (typeInit = false), so accountTypes and the chosen type are kept.
        accountTypeAdapter.setOnItemClickListener { _, _, position ->
            if (accountTypeAdapter.selectedPosition != position) {
                accountTypeAdapter.selectedPosition = position
                openAccountData = viewModel.openAccountData.value
                openAccountData?.accountType=accountTypes.getOrNull(position)?.accountTypeNum
                viewModel.openAccountData.value = openAccountData
                currencyAdapter.selectedPosition = 0
                initAdapterData(typeInit = false)
                notifyAdapters(platformAdapter, accountTypeAdapter)
                updateMt4Visibility()
            }
        }

        // Only the currency changes, so only the stored currency and currencyAdapter are updated.
        currencyAdapter.setOnItemClickListener { _, _, position ->
            if (currencyAdapter.selectedPosition != position) {
                currencyAdapter.selectedPosition = position
                openAccountData = viewModel.openAccountData.value
                openAccountData?.currency=currencies.getOrNull(position)?.currencyName
                viewModel.openAccountData.value = openAccountData

                notifyAdapters(currencyAdapter)
            }
        }
        // Stores on the view model whether a wallet applies (true only when data.value is true)
        // and shows or hides the wallet section to match.
        viewModel.openWalletLiveData.observe(this){ data ->
            if ("200" == data.code) {
                viewModel.withWallet=data.data?.value==true
                binding.layoutWallet.visibility = if (viewModel.withWallet) View.VISIBLE else View.GONE
            } else {
                ToastUtils.show(data.msgInfo)
            }
        }
        // Main load handler. It replaces platformGroups, asks for platform titles when there are
        // groups, picks the default platform, resets type and currency to 0, and rebuilds the
        // lists. It requests the saved progress last, so restored values override these defaults.
        viewModel.platTypeCurrencyLiveData.observe(this) { data ->
            hideNetDialog()
            if ("200" == data.code) {
                platformGroups.clear()
                platformGroups.addAll(data.data?.accountTypeGroups?: mutableListOf())
                if (platformGroups.isNotEmpty()) {
                    viewModel.getAccountTypeTitle()
                }

                if (isSelectedCopyTrading == true) {
                    // Falls back to position 0 when no "mts" group exists, the same as the
                    // non-copy-trading case.
                    val copyTradingIndex = platformGroups.indexOfFirst {
                        "mts".equals(it.platFormName,ignoreCase = true)
                    }.takeIf { it!=-1 }?:0
                    platformAdapter.selectedPosition = copyTradingIndex
                }else{
                    platformAdapter.selectedPosition = 0
                }
                openAccountData = viewModel.openAccountData.value
                // With an empty list this stores a null platform, which keeps Next disabled.
                openAccountData?.platform=platformGroups.getOrNull(platformAdapter.selectedPosition)?.platFormName
                viewModel.openAccountData.value = openAccountData

                accountTypeAdapter.selectedPosition = 0
                currencyAdapter.selectedPosition = 0

                platformAdapter.setList(platformGroups)
                initAdapterData()
                viewModel.getProcess("4")

            } else {
                ToastUtils.show(data.msgInfo)
            }
        }
        // The platform tips dialog opens only if tipAdapter built at least one entry.
        binding.ivPlatformTip.setOnClickListener {
            if (tipAdapter.data.isNotEmpty()){
                activity?.let {
                    BottomListDialog.BottomListDialogBuilder(it)
                        .setTitle(getString(R.string.platform))
                        .setAdapter(tipAdapter)
                        .build()
                        .showDialog()
                }
            }
        }
        // The glossary is rebuilt on every tap, so its commission text follows the currently
        // selected platform.
        binding.ivGlossary.setOnClickListener {
            activity?.let {
                BottomListDialog.BottomListDialogBuilder(it)
                    .setTitle(getString(R.string.glossary))
                    .setAdapter(buildAccountTypeTips())
                    .build()
                    .showDialog()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Reads the copy-trading flag from the arguments. The flag is checked when the platform list
     * arrives, so it changes the preselection only if it is read before then. Then logs the live
     * page view.
     */
    override fun trackLivePageView() {
        super.trackLivePageView()
        arguments?.let {bundle->
            isSelectedCopyTrading = bundle.getBoolean("isSelectedCopyTrading", false)
        }
        // The page name is buryPointMsg plus "-Lvl1-2". If the host is not an
        // OpenAccoGuideBaseActivity or buryPointMsg is null, it falls back to the string "null",
        // giving "null-Lvl1-2".
        AnalyticsHelper.logEventWithMap("register_live_page_view", mapOf("Page_name" to ((activity as? OpenAccoGuideBaseActivity<*>)?.buryPointMsg ?:null.toString() )+ "-Lvl1-2"))
    }

    /**
     * Sets the platform row to horizontal scrolling and the type and currency lists to 12dp
     * spacing. The account type list relies on a GridLayoutManager from the layout, because of the
     * cast below.
     */
    override fun initView() {
        super.initView()
        binding.rvPlatform.layoutManager = WrapContentLinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvPlatform.adapter = platformAdapter
        binding.rvPlatform.addItemDecoration(SpacingItemDecoration(DimensionUtils.dp2px(12)))

        binding.rvAccountType.adapter = accountTypeAdapter
        binding.rvAccountType.addItemDecoration(GridSpacingItemDecoration(DimensionUtils.dp2px(12f)))
        binding.rvCurrency.adapter = currencyAdapter
        binding.rvCurrency.addItemDecoration(GridSpacingItemDecoration(DimensionUtils.dp2px(12f)))
        (binding.rvAccountType.layoutManager as GridLayoutManager).setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                //根据类型确认占比
                val targetPlatformAccountType = accountTypes.getOrNull(position)
                // An account type numbered 99 takes two spans and every other type takes one; an
                // index outside accountTypes gets null and so one span.
                return when (targetPlatformAccountType?.accountTypeNum) {
                    99 -> {
                        2
                    }

                    else -> {
                        1
                    }
                }
            }
        })

        validateAccountOpen()

    }

    /**
     * Puts the flag under the same key that trackLivePageView reads.
     */
    companion object {
        fun newInstance(isSelectedCopyTrading: Boolean?): OpenLv1AccoConfFragment {
            val fragment = OpenLv1AccoConfFragment()
            fragment.arguments = bundleOf(
                "isSelectedCopyTrading" to isSelectedCopyTrading
            )
            return fragment
        }
    }
    /**
     * Reloads the tree only when another step has set persInfoSaveCompleted; clearing the flag
     * first means each completion causes one reload. The page-view event is sent on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.persInfoSaveCompleted){
            viewModel.persInfoSaveCompleted = false
            resetData()
            showNetDialog()
            requestAccountTypeCurrency()
        }
        trackPageView()
    }
    /**
     * Attaches the shared title object to every group and redraws the platform list; groups that
     * arrive later get it only if this runs again.
     */
    fun applyPlatTypeTitle(){
        platformGroups.forEach {
            it.platTypeTitle= platformTypeObj
        }
        notifyAdapters(
            platformAdapter
        )
    }
}
