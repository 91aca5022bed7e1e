/*
 * Lets the user review and edit a strategy's offers in a RecyclerView, then either submit them to
 * the server or return them to the calling screen. Launch parameters go from createIntent into
 * intent extras, and initParam copies them into the ViewModel. initData then loads rows from the
 * offer list API (page type "edit_open") or from the create/draft data, and offerListLiveData
 * feeds the adapter. Taps on row children open bottom dialogs that write the chosen id into that
 * row's StrategyOfferBean and refresh the row. On submit, every offer in offersList is validated
 * first; "edit_open" then waits for updateOffersLiveData before finishing, while other page types
 * return the edited list as the activity result.
 */
package cn.com.torrovo.signals.stsignal.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import androidx.core.view.ViewCompat
import com.chad.library.adapter.base.BaseQuickAdapter

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.strategy.StrategyBean
import cn.com.torrovo.data.strategy.StrategyOfferBean
import cn.com.torrovo.signals.stsignal.adapter.hover.HoverLinearLayoutManager
import cn.com.torrovo.signals.stsignal.dialog.BottomOffersSelectDateDialog
import cn.com.torrovo.signals.stsignal.viewmodel.StStrategyOffersViewModel
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog

import unnamed.ActivityStStrategyOffersBinding
import unnamed.CollectionUtils
import unnamed.HoverAttachListener
import unnamed.HintTipAdapter
import unnamed.StrategyItemAnimator
import unnamed.StrategyOfferItem
import unnamed.StrategyOffersAdapter
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.compareStrings
import unnamed.copyToClipboard
import unnamed.orDefault
import unnamed.setOnSafeClickListener
import unnamed.toDoubleOrDefault
import unnamed.toNumericString

/**
 * 策略报价
 */
class StStrategyOffersActivity : BaseMvvmActivity<ActivityStStrategyOffersBinding, StStrategyOffersViewModel>() {

    companion object {
        /**
         * Builds the launch intent; the keys "type", "data" and "offerList" must match the ones
         * read back in initParam, and a null offerList is stored as a null extra.
         */
        fun createIntent(context: Context, type: String?, data: StrategyBean?, offerList: ArrayList<StrategyOfferBean>?): Intent {
            return Intent(context, StStrategyOffersActivity::class.java).apply {
                putExtra("type", type)
                putExtra("data", data)
                putParcelableArrayListExtra("offerList", offerList)
            }
        }
    }

    /**
     * One adapter instance, created on first access and shared by initRecyclerView and the offer
     * list observer.
     */
    private val adapter by lazy {
        StrategyOffersAdapter()
    }

    /**
     * One bottom list dialog serves every help tip: showListDialog replaces its title and adapter
     * before each show.
     */
    private val listDialog by lazy {
        BottomListDialog.BottomListDialogBuilder(this@StStrategyOffersActivity).build()
    }

    /**
     * Help-text adapter for the profit sharing ratio title; the other ...Tip properties follow the
     * same pattern with their own strings and are built only when their title is first tapped.
     */
    private val profitSharingRatioTip by lazy {
        HintTipAdapter().apply {
            CollectionUtils.asList(
                HintLocalData(getString(R.string.glossary_signal_provider_2)),
                ).let {
                    setList(it)
                }
        }
    }

    /**
     * Item titles come from profitSharingRatioDataSource in order, so the index clicked in the
     * dialog is looked up again in that same list.
     */
    private val profitSharingRatioDialog by lazy {
        BottomSelectListDialog.Builder(this@StStrategyOffersActivity)
            .setTitle5(getString(R.string.profit_sharing_ratio))
            .setItems(mViewModel.profitSharingRatioDataSource.map {
                    it.title
                })
            .build()
    }

    private val settlementFrequencyTip by lazy {
        HintTipAdapter().apply {
            CollectionUtils.asList(
                HintLocalData(getString(R.string.the_profit_sharing_amount_settlement_cycle)),
                ).let {
                    setList(it)
                }
        }
    }

    /**
     * Titles are read from settlementFrequencyLiveData.value when this lazy dialog is first used
     * and stay as read; the click handlers look up ids in whatever value the LiveData holds when a
     * row is tapped.
     */
    private val settlementFrequencyDialog by lazy {
        BottomSelectListDialog.Builder(this@StStrategyOffersActivity)
            .setTitle5(getString(R.string.settlement_frequency))
            .setItems(mViewModel.settlementFrequencyLiveData.value?.map {
                    it.title
                })
            .build()
    }

    private val targetAudienceTip by lazy {
        HintTipAdapter().apply {
            CollectionUtils.asList(
                HintLocalData(getString(R.string.eligible_user_types_the_strategy)),
                ).let {
                    setList(it)
                }
        }
    }

    private val targetAudienceDialog by lazy {
        BottomSelectListDialog.Builder(this@StStrategyOffersActivity)
            .setTitle5(getString(R.string.target_audience))
            .setItems(mViewModel.targetAudienceDataSource.map {
                    it.title
                })
            .build()
    }

    /**
     * Access mode help has two entries, each a heading plus an explanation, unlike the single-line
     * tips above.
     */
    private val accessModeTip by lazy {
        HintTipAdapter().apply {
            CollectionUtils.asList(
                HintLocalData(getString(R.string._public),getString(R.string.strategy_is_searchable_rankings_search_results)),
                HintLocalData(getString(R.string._private),getString(R.string.strategy_is_hidden_rankings_only_copy_it)),
                ).let {
                    setList(it)
                }
        }
    }

    private val accessModeDialog by lazy {
        BottomSelectListDialog.Builder(this@StStrategyOffersActivity)
            .setTitle5(getString(R.string.access_mode))
            .setItems(mViewModel.accessModeDataSource.map {
                    it.title
                })
            .build()
    }

    private val validByTip by lazy {
        HintTipAdapter().apply {
            CollectionUtils.asList(
                HintLocalData(getString(R.string.offer_expiration_date_once_remain_unaffected)),
                ).let {
                    setList(it)
                }
        }
    }

    /**
     * Date picker for the offer expiry; its confirm callback is set again on every tap of
     * llValidBy.
     */
    private val validByDialog by lazy {
        BottomOffersSelectDateDialog.Builder(this@StStrategyOffersActivity).build()
    }

    private val maxCopiersTip by lazy {
        HintTipAdapter().apply {
            CollectionUtils.asList(
                HintLocalData(getString(R.string.the_maximum_number_offer_simultaneously)),
                ).let {
                    setList(it)
                }
        }
    }

    private val maxCopiersDialog by lazy {
        BottomSelectListDialog.Builder(this@StStrategyOffersActivity)
            .setTitle5(getString(R.string.max_copiers))
            .setItems(mViewModel.maxCopiersDataSource.map {
                    it.title
                })
            .build()
    }

    /**
     * Three heading/explanation pairs covering the investment, lots and multiples limits that
     * validateOffer enforces.
     */
    private val thresholdTip by lazy {
        HintTipAdapter().apply {
            CollectionUtils.asList(
                HintLocalData(getString(R.string.min_investment_per_copy), getString(R.string.create_strategy_threshold_prompt1)),
                HintLocalData(getString(R.string.min_lots_per_order), getString(R.string.create_strategy_threshold_prompt2)),
                HintLocalData(getString(R.string.min_multiples_per_order), getString(R.string.create_strategy_threshold_prompt3)),
                ).let {
                    setList(it)
                }
        }
    }

    private val offerUrlTip by lazy {
        HintTipAdapter().apply {
            CollectionUtils.asList(
                HintLocalData(getString(R.string.only_published_strategies_please_strategy_first)),
                ).let {
                    setList(it)
                }
        }
    }

    override fun initView() {
        initRecyclerView()
    }

    override fun initListener() {
        // Every offer is validated before anything is sent or returned; the first failing offer
        // shows its own toast and ends the whole click.
        mBinding.submitButton.setOnSafeClickListener {
            var isPass = true
            mViewModel.offersList?.forEach {
                isPass = validateOffer(it)
                if (!isPass) return@setOnSafeClickListener
            }

            // In "edit_open" mode the ViewModel sends the offers and the screen closes only when
            // updateOffersLiveData later emits true; otherwise the edited list is put back into
            // the launching intent and returned with RESULT_OK.
            if (mViewModel.pageType == "edit_open") {
                mViewModel.strategyOfferSubmitApi()
            } else {
                intent.putParcelableArrayListExtra("offerList", mViewModel.offersList)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        }
    }

    override fun initData() {
        // Picks the data source by page type: the server list for "edit_open", the create/draft
        // data for anything else.
        when (mViewModel.pageType) {
            "edit_open" -> {
                mViewModel.strategyOfferListApi()
            }
            else -> {
                mViewModel.getCreateOrEditDraftStrategyDataList()
            }
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        mViewModel.strategyBean = intent.getParcelableExtra("data")
        // Without a "type" extra the ViewModel's existing pageType is kept.
        mViewModel.pageType = intent.getStringExtra("type").orDefault(mViewModel.pageType)
        // The caller's offers go into createOffersList; offersList, which submit validates and
        // returns, is a separate property.
        mViewModel.createOffersList = intent.getParcelableArrayListExtra("offerList")
    }

    override fun createObserver() {
        // Each emission replaces the adapter's whole list.
        mViewModel.offerListLiveData.observe(this) {
            adapter.setList(it)

            // runCatching discards any exception from the load-more check, so the observer keeps
            // working.
            runCatching { adapter.loadMoreModule.checkDisableLoadMoreIfNotFullPage() }
        }

        mViewModel.updateOffersLiveData.observe(this) {
            // Only true finishes the screen; the "isUpdateOffer" extra marks the result as coming
            // from a server update.
            if (it) {
                intent.putExtra("isUpdateOffer",true)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // KeyboardUtil handles the keyboard for each touch, then normal dispatch always continues.
        KeyboardUtil.hideKeyboardOnTouchOutside(this, mBinding.root, ev)
        return super.dispatchTouchEvent(ev)
    }

    private fun initRecyclerView() {
        // The hover layout manager works with setOnHoverAttachListener below, which changes a
        // view's elevation as hover attaches and detaches.
        val layoutManager = HoverLinearLayoutManager(this@StStrategyOffersActivity)

        mBinding.recyclerView.layoutManager = layoutManager
        mBinding.recyclerView.adapter = adapter
        mBinding.recyclerView.itemAnimator = StrategyItemAnimator()

        // Only views listed here reach setOnItemChildClickListener; a new clickable view in the
        // row must be added both here and to the when block below.
        adapter.addChildClickViewIds(
            R.id.mSwitchButton,
            R.id.tvProfitSharingRatioTitle,
            R.id.tvProfitSharingRatio,
            R.id.tvSettlementFrequencyTitle,
            R.id.tvSettlementFrequency,
            R.id.tvCurrentSettlementFrequencyTitle,
            R.id.tvNextSettlementFrequency,
            R.id.tvTargetAudienceTitle,
            R.id.tvTargetAudience,
            R.id.tvAccessModeTitle,
            R.id.tvAccessMode,
            R.id.tvValidByTitle,
            R.id.llValidBy,
            R.id.tvMaxCopiersTitle,
            R.id.tvMaxCopiers,
            R.id.tvThresholdTitle,
            R.id.tvOfferUrlTitle,
            R.id.ivCopyOfferUrl,
            )
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.data.getOrNull(position) ?: return@setOnItemChildClickListener
            when (item) {
                is StrategyOfferItem -> {
                    // Edits below are written into this bean in place, and the row is then
                    // refreshed with the "refresh" payload.
                    val data = item.offer
                    when (view.id) {
                        R.id.mSwitchButton -> {

                            // Keeps at most one active offer with accessMode "1". Example: A is
                            // active with "1" and B is inactive with "1"; tapping B's switch makes
                            // isOnlyPublic and isCurrentSissive both true, so B stays off.
                            // Switching an offer off is never blocked here, because
                            // isCurrentSissive requires the offer to be inactive.
                            val filterData = mViewModel.offersList.filter { it != data }
                            val isOnlyPublic = filterData.any { it.active && it.accessMode == "1" }
                            val isCurrentSissive = !data.active && data.accessMode == "1"
                            if (isOnlyPublic && isCurrentSissive) {
                                ToastUtils.show(getString(R.string.each_strategy_supports_please_to_proceed))
                                return@setOnItemChildClickListener
                            }

                            // In "edit_open" mode an offer with activeUI set cannot be toggled;
                            // this check runs after the accessMode rule, so that rule's toast wins
                            // when both apply.
                            if (data.activeUI && mViewModel.pageType == "edit_open") {
                                ToastUtils.show(getString(R.string.this_offer_is_to_you_validity_date))
                                return@setOnItemChildClickListener
                            }

                            // Only the local flag changes; nothing is sent until submit.
                            data.active = !data.active
                            adapter.notifyItemChanged(position, "refresh")
                        }
                        R.id.tvProfitSharingRatioTitle -> {
                            showListDialog(getString(R.string.profit_sharing_ratio), profitSharingRatioTip)
                        }
                        R.id.tvProfitSharingRatio -> {
                            val dataSouce = mViewModel.profitSharingRatioDataSource
                            // Ratio ids are matched with compareStrings; a ratio not in the list
                            // gives -1, so nothing is preselected.
                            val selectIndex = dataSouce.indexOfFirst { compareStrings(it.id, data.profitShareRatio) == 0 }
                            profitSharingRatioDialog.setSelectIndex(selectIndex).setOnItemClickListener {
                                dataSouce.getOrNull(it)?.let {

                                    data.profitShareRatio = it.id
                                    adapter.notifyItemChanged(position, "refresh")
                                }
                            }.showDialog()
                        }
                        // The settlement frequency title and the current settlement frequency
                        // title open the same help text.
                        R.id.tvSettlementFrequencyTitle, R.id.tvCurrentSettlementFrequencyTitle -> {
                            showListDialog(getString(R.string.settlement_frequency), settlementFrequencyTip)
                        }
                        R.id.tvSettlementFrequency -> {
                            // The picker is blocked only by an explicit false on the bean, so a
                            // null strategyBean or a null flag lets it open.
                            if (mViewModel.pageType == "edit_open" && mViewModel.strategyBean?.allowToUpdateSettlementFrequency == false) {
                                ToastUtils.show(getString(R.string.the_settlement_frequency_available_progressively))
                                return@setOnItemChildClickListener
                            }
                            val dataSouce = mViewModel.settlementFrequencyLiveData.value

                            // For an offer with activeUI set in "edit_open" mode, the current
                            // frequency is preselected; otherwise settlementFrequency is. A null
                            // LiveData value gives -1.
                            val selectIndex = when {
                                mViewModel.pageType == "edit_open" && data.activeUI -> {
                                    dataSouce?.indexOfFirst { it.id == data.currentSettlementFrequency }.orDefault(-1)
                                }
                                else -> {
                                    dataSouce?.indexOfFirst { it.id == data.settlementFrequency }.orDefault(-1)
                                }
                            }
                            settlementFrequencyDialog.setSelectIndex(selectIndex)
                            settlementFrequencyDialog.setOnItemClickListener {
                                dataSouce?.getOrNull(it)?.let {

                                    // A pick sets both settlementFrequency and
                                    // nextSettlementFrequency to the same id, so the
                                    // next-frequency row follows this choice.
                                    data.settlementFrequency = it.id
                                    data.nextSettlementFrequency = it.id
                                    adapter.notifyItemChanged(position, "refresh")
                                }
                            }.showDialog()
                        }
                        // Reuses the same dialog but replaces its select index and listener, so a
                        // pick here changes only nextSettlementFrequency.
                        R.id.tvNextSettlementFrequency -> {
                            val dataSouce = mViewModel.settlementFrequencyLiveData.value

                            val selectIndex = dataSouce?.indexOfFirst { it.id == data.nextSettlementFrequency }.orDefault(-1)
                            settlementFrequencyDialog.setSelectIndex(selectIndex)
                            settlementFrequencyDialog.setOnItemClickListener {
                                dataSouce?.getOrNull(it)?.let {

                                    data.nextSettlementFrequency = it.id
                                    adapter.notifyItemChanged(position, "refresh")
                                }
                            }.showDialog()
                        }
                        R.id.tvTargetAudienceTitle -> {
                            showListDialog(getString(R.string.target_audience), targetAudienceTip)
                        }
                        R.id.tvTargetAudience -> {
                            val dataSouce = mViewModel.targetAudienceDataSource
                            val selectIndex = dataSouce.indexOfFirst { it.id == data.targetAudience }
                            targetAudienceDialog.setSelectIndex(selectIndex).setOnItemClickListener {
                                // The role check runs after the pick: non-IB users can open and
                                // browse the list, but any choice only shows a toast and leaves
                                // targetAudience as it was.
                                if (UserSession.isIB()) {
                                    dataSouce.getOrNull(it)?.let {

                                        // A null id falls back to "1".
                                        data.targetAudience = it.id.orDefault("1")
                                        adapter.notifyItemChanged(position, "refresh")
                                    }
                                } else {

                                    ToastUtils.show(getString(R.string.the_option_is_an_ib))
                                }
                            }.showDialog()
                        }
                        R.id.tvAccessModeTitle -> {
                            showListDialog(getString(R.string.access_mode), accessModeTip)
                        }
                        R.id.tvAccessMode -> {
                            val dataSouce = mViewModel.accessModeDataSource
                            val selectIndex = dataSouce.indexOfFirst { it.id == data.accessMode }
                            accessModeDialog.setSelectIndex(selectIndex).setOnItemClickListener {
                                dataSouce.getOrNull(it)?.let {
                                    // The same single-active rule as the switch, seen from the
                                    // other side: an active offer cannot move to "1" while another
                                    // active offer already has it. Inside the filter lambdas, it
                                    // is the other offer; on the following line it is the chosen
                                    // entry again.
                                    val filterData = mViewModel.offersList.filter { it != data }
                                    val isOnlyPublic = filterData.any { it.active && it.accessMode == "1" }
                                    val isCurrentSissive = data.active && it.id == "1"
                                    if (isOnlyPublic && isCurrentSissive) {
                                        ToastUtils.show(getString(R.string.each_strategy_supports_please_to_proceed))
                                        return@setOnItemClickListener
                                    }
                                    // One-time hint: in "edit_open" mode, moving an offer with
                                    // activeUI set to "1" shows this toast only while the
                                    // SpManager session flag is on, then turns the flag off. The
                                    // change itself still goes ahead.
                                    if (mViewModel.pageType == "edit_open" && SpManager.isStrategyOfferSession() && it.id == "1" && data.activeUI) {
                                        ToastUtils.show(getString(R.string.this_offer_will_next_day))
                                        SpManager.setStrategyOfferSession(false)
                                    }

                                    // Choosing "1" also overwrites expiryDate with a fixed value,
                                    // and llValidBy ignores taps for such offers.
                                    if (it.id == "1") {
                                        data.expiryDate = "31/12/9999"
                                    }

                                    // A null id falls back to "2".
                                    data.accessMode = it.id.orDefault("2")
                                    adapter.notifyItemChanged(position, "refresh")
                                }
                            }.showDialog()
                        }
                        R.id.tvValidByTitle -> {
                            showListDialog(getString(R.string.valid_by), validByTip)
                        }
                        R.id.llValidBy -> {
                            // Offers with accessMode "1" keep their fixed expiry, so no date
                            // picker is shown.
                            if (data.accessMode == "1") {
                                return@setOnItemChildClickListener
                            }

                            // The callback is replaced on each tap so the confirmed date goes into
                            // this row's offer, not into an offer tapped earlier.
                            validByDialog.onConfirmListener {

                                data.expiryDate = it
                                adapter.notifyItemChanged(position, "refresh")
                            }
                            validByDialog.showDialog()
                        }
                        R.id.tvMaxCopiersTitle -> {
                            showListDialog(getString(R.string.max_copiers), maxCopiersTip)
                        }
                        R.id.tvMaxCopiers -> {
                            val dataSouce = mViewModel.maxCopiersDataSource
                            val selectIndex = dataSouce.indexOfFirst { it.id == data.maxCopiers }
                            maxCopiersDialog.setSelectIndex(selectIndex).setOnItemClickListener {
                                dataSouce.getOrNull(it)?.let {

                                    // A null id falls back to "-1".
                                    data.maxCopiers = it.id.orDefault("-1")
                                    adapter.notifyItemChanged(position, "refresh")
                                }
                            }.showDialog()
                        }
                        R.id.tvThresholdTitle -> {
                            showListDialog(getString(R.string.threshold_for_copiers), thresholdTip)
                        }
                        R.id.tvOfferUrlTitle -> {
                            showListDialog(getString(R.string.offer_url), offerUrlTip)
                        }
                        R.id.ivCopyOfferUrl -> {
                            // A null or blank URL does nothing; otherwise the URL is copied along
                            // with the success text.
                            if (!data.shareUrl.isNullOrBlank()) {

                                data.shareUrl?.copyToClipboard(getString(R.string.text_copy_successful))
                            }
                        }
                    }
                }
            }
        }

        // Raises the hovering view to elevation 10 so it draws above the rows, and resets it to 0
        // when hover detaches.
        adapter.setOnHoverAttachListener(object : HoverAttachListener {
            override fun onHoverAttach(v: View) {
                ViewCompat.setElevation(v, 10f)
            }

            override fun onHoverDetach(v: View) {
                ViewCompat.setElevation(v, 0f)
            }
        })
    }

    /**
     * The adapter parameter hides the activity's adapter property only inside this method.
     */
    private fun showListDialog(title: String, adapter: BaseQuickAdapter<HintLocalData, *>) {
        listDialog.setTitle(title)
        listDialog.setAdapter(adapter)
        listDialog.showDialog()
    }


    /**
     * Checks four fields in fixed order and stops at the first failure with its own toast. A null
     * or blank field fails, and so does a value out of range: minInvestmentPerCopy must be at
     * least minInvestedValue(), minLotsPerOrder 0.01 to 100, minLotsMultiplePerOrder 0.1 to 50 and
     * minLotsRatioPerOrder 1 to 50, all ends included.
     */
    private fun validateOffer(offer: StrategyOfferBean) : Boolean {

        if (offer.minInvestmentPerCopy?.isNotBlank() == true && checkNumIsPass(offer.minInvestmentPerCopy?.toNumericString(), mViewModel.minInvestedValue().toDouble())) {

        } else {

            // The message shows the minimum with the strategy's loginAccountCurrency, or with the
            // session currency when the bean or that field is null.
            ToastUtils.show(getString(R.string.the_minimum_investment_x,mViewModel.minInvestedValue().toString()+" "+(mViewModel.strategyBean?.loginAccountCurrency ?: UserSession.getCurrencyType())))
            return false
        }

        // Example: "0.5" passes the 0.01..100 range; "0.005" and "150" fail.
        if (offer.minLotsPerOrder?.isNotBlank() == true && checkNumIsPass(offer.minLotsPerOrder?.toNumericString(), 0.01, 100)) {

        } else {

            ToastUtils.show(getString(R.string.min_lots_per_1_100))
            return false
        }

        if (offer.minLotsMultiplePerOrder?.isNotBlank() == true && checkNumIsPass(offer.minLotsMultiplePerOrder?.toNumericString(), 0.1, 50)) {

        } else {

            ToastUtils.show(getString(R.string.min_lots_multiple))
            return false
        }

        // Both ends count: "1" and "50" pass, while "0.5" and "51" fail.
        if (offer.minLotsRatioPerOrder?.isNotBlank() == true && checkNumIsPass(offer.minLotsRatioPerOrder?.toNumericString(), 1, 50)) {

        } else {

            ToastUtils.show(getString(R.string.min_multiples_for_1_50))
            return false
        }

        return true
    }

    private fun checkNumIsPass(numStr: String?, leftNum: Number, rightNum: Number? = null) : Boolean {
        return try {
            val valueNum = numStr.toDoubleOrDefault()
            if (rightNum == null) {
                valueNum >= leftNum.toDouble()
            } else {
                valueNum in leftNum.toDouble()..rightNum.toDouble()
            }
        } catch (e: Exception) {
            // Any exception during the check is printed and counted as invalid input, so submit
            // stops with a toast instead of crashing.
            e.printStackTrace()
            false
        }
    }
}
