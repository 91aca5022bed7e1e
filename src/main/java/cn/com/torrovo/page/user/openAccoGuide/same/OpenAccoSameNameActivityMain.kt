/*
 * The activity collects a trading platform, account type, currency and optional notes for opening
 * an additional account, and then submits the request through the view model. The current choices
 * live in the view model as three indices (platFormIndex, accountTypeIndex, accountCurrencyIndex)
 * into its three lists. Three lazily built SelectItemAdapters share one bottom list dialog and
 * write those indices on click. Changing the platform resets the other two indices and rebuilds
 * the account types, and changing the account type rebuilds the currencies. Submission starts with
 * checkNdbPromoApi, and each later step arrives as a DataEvent tag handled in createObserver,
 * which opens the promo, reject, confirm or success dialog or runs the next query.
 */
package cn.com.torrovo.page.user.openAccoGuide.same

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.popup.BottomSelectMt4ConfirmDialog
import cn.com.torrovo.common.view.popup.bean.AccountTypeTipBean
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.BottomAgreeRejectDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import unnamed.AccountTypeTipAdapter
import unnamed.AnalyticsHelper
import unnamed.BaseDialog
import unnamed.ColorCompat
import unnamed.ContextColorUtils
import unnamed.StringUtils
import unnamed.OpenAccoSameNameBinding
import unnamed.SelectItemAdapter
import unnamed.ToastUtils
import unnamed.ViewUtils2
import unnamed.WebUrls

/**
 * Generic over the binding and view model types so a subclass can supply its own;
 * showOpenSuccessDialogOnClick and platTypeTipAdapter are open so a subclass can override them.
 */
open class OpenAccoSameNameActivityMain<VB : OpenAccoSameNameBinding, VM : OpenSameNameViewModel> : BaseMvvmActivity<VB, VM>() {
    /**
     * One dialog serves the platform, account type, currency, platform tip and glossary lists.
     * Each caller sets the title and adapter before showing it, so the dialog keeps whichever
     * adapter was set last.
     */
    val bottomListDialog: BottomListDialog by lazy {
        BottomListDialog.BottomListDialogBuilder(this)
            .build()
    }
    /**
     * Read from SpManager on first access and then cached, so a later change to the stored
     * supervise number does not reach this activity. It decides which agreement views appear and
     * whether the notes hint is replaced.
     */
    val isSpecialAccount: Boolean by lazy { SpManager.getSuperviseNum() == "1" }
    /**
     * Set on llNotes when etNotes gains focus; plainDrawable is put back when the soft keyboard
     * closes.
     */
    private val strokeDrawable: Drawable by lazy { ColorCompat.getDrawable(this@OpenAccoSameNameActivityMain, R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c0affffff_r10) }
    val plainDrawable: Drawable by lazy { ColorCompat.getDrawable(this@OpenAccoSameNameActivityMain, R.drawable.draw_shape_c0a1e1e1e_c0affffff_r10) }
    private val mt4ConfirmDialog: BottomSelectMt4ConfirmDialog by lazy {
        BottomSelectMt4ConfirmDialog.Mt4ConfirmDialogBuilder(this)
            .build()
    }
    /**
     * Account type numbers for which updateMt4TypeVisibility shows the MT4 tip, for example 22
     * shows it and 21 does not.
     */
    val allowedAccountTypeIds: ArrayList<Int> by lazy { arrayListOf(20, 19, 22, 23) }

    /**
     * Created on first use from the view model's platform list; showPlatFormDialog reloads the
     * list before each show, so data loaded later still appears.
     */
    val platFormAdapter: SelectItemAdapter by lazy {
        SelectItemAdapter(
            null,
            false
        ).apply {
            setList(mViewModel.platFormDataList)
            // getOrNull keeps an index that is out of range, such as one set before the list
            // loads, from throwing; it just leaves no row marked.
            val platFormObj = data.getOrNull(mViewModel.platFormIndex)
            setSelectedValue(platFormObj?.showItemValue)
            // selectPlatForm runs before the dialog closes, so the account type and currency
            // indices are already back at 0. Choosing a name equal to mt4, ignoring case, then
            // opens the MT4 confirm dialog, and the agreement text is rebuilt with a link only for
            // mts.
            setOnItemClickListener { bv, view, position ->
                selectPlatForm(position)
                bottomListDialog.dismiss()
                val platFormObj = mViewModel.platFormDataList.getOrNull(position)
                val platformName = platFormObj?.platFormName
                if ("mt4".equals(platformName, true)) {
                    showMt4ConfirmDialog()
                }
                val isMts = "mts".equals(platformName, true)
                updateAgreementText(isMts)
            }
        }
    }
    /**
     * Adapter for the account type list, reloaded by showAccountTypeDialog before each show.
     */
    val accountTypeAdapter: SelectItemAdapter by lazy {
        SelectItemAdapter(
            null,
            false
        ).apply {
            setList(mViewModel.accountTypeDataList)
            val accountTypeObj = data.getOrNull(mViewModel.accountTypeIndex)
            setSelectedValue(accountTypeObj?.showItemValue)
            setOnItemClickListener { bv, view, position ->
                mViewModel.accountTypeIndex = position
                refreshAccountTypeText()
                mViewModel.initAccountCurrencyData()
                val accountTypeObj = data.getOrNull(mViewModel.accountTypeIndex)
                setSelectedValue(accountTypeObj?.showItemValue)
                notifyDataSetChanged()
                updateMt4TypeVisibility()
                bottomListDialog.dismiss()
            }
        }
    }

    /**
     * Adapter for the currency list, reloaded by showCurrencyDialog before each show.
     */
    val currencyAdapter: SelectItemAdapter by lazy {
        SelectItemAdapter(
            null,
            false
        ).apply {
            setList(mViewModel.accountCurrencyDataList)
            val currencyObj = data.getOrNull(mViewModel.accountCurrencyIndex)
            setSelectedValue(currencyObj?.showItemValue)
            setOnItemClickListener { bv, view, position ->
                bottomListDialog.dismiss()
                // Tapping the currency that is already selected only closes the dialog and
                // refreshes nothing.
                if (mViewModel.accountCurrencyIndex == position) return@setOnItemClickListener
                mViewModel.accountCurrencyIndex = position
                val nextObj = data.getOrNull(mViewModel.accountCurrencyIndex)
                setSelectedValue(nextObj?.showItemValue)
                notifyDataSetChanged()
                refreshCurrencyText()
            }
        }
    }

    override fun initListener() {
        // Mirrors the notes into mViewModel.notes and shows a count against 50; for example,
        // typing "abc" shows "3/50", and a null Editable counts as 0.
        mBinding.etNotes.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                mBinding.tvNotesCount.text = "${length}/50"
                mViewModel.notes = "${s}"
            }
        })
        // Only gaining focus is handled here; the keyboard listener below is what restores the
        // plain background.
        mBinding.root.viewTreeObserver.addOnGlobalFocusChangeListener(ViewTreeObserver.OnGlobalFocusChangeListener { oldFocus, newFocus ->
            if (newFocus == mBinding.etNotes) {
                applyStrokeBackgroundOnly(mBinding.llNotes)
            }
        })
        // Registered against this activity and removed by window in onDestroy. Restoring the plain
        // background here pairs with the stroke background that the focus listener sets.
        KeyboardUtil
            .registerSoftInputChangedListener(
                this
            ) { keyHeight: Int ->
                if (keyHeight == 0) {
                    //键盘关闭
                    mBinding.root.requestFocus()
                    applyPlainBackground(mBinding.llNotes)
                    mBinding.etNotes.clearFocus()
                }
            }

    }

    /**
     * Swaps the background of any LinearLayout passed in; it is used with llNotes.
     */
    fun applyStrokeBackgroundOnly(llPhone: LinearLayout) {
        llPhone.background = strokeDrawable
    }

    fun applyPlainBackground(llPhone: LinearLayout) {
        llPhone.background = plainDrawable
    }

    /**
     * Reads the launch extras into the view model before initView and initData run.
     */
    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // True only when the "from" extra equals "238"; a missing bundle or key falls back to "-1"
        // and gives false.
        mViewModel.isOnlyCopyTrading = StringUtils.ifNull( intent.extras?.getString("from", "-1"), "-1") == "238"
        // Stays null when the intent has no extras, which is why later checks compare it with
        // true.
        mViewModel.isSelectedCopyTrading = (intent.extras?.getBoolean("isSelectedCopyTrading", false))
        // A missing bundle makes the comparison false instead of null.
        mViewModel.fromWallet = (intent.extras?.getBoolean("fromWallet", false) == true)
        mViewModel.defaultSelectAccountTypeNum = intent.extras?.getString("defaultSelectAccountTypeNum")
    }

    /**
     * Both calls report back as DataEvent tags, for example the update_platform tag that
     * createObserver turns into refreshPlatFormText.
     */
    override fun initData() {
        super.initData()
        mViewModel.getPlatFormAccountTypeCurrencyApi()
        mViewModel.accountOpenAccountValidateApi()

    }

    override fun initView() {
        if (!isSpecialAccount) {
            mBinding.etNotes.hint = getString(R.string.eg_ib_mam_server_location)
        }
        // Every clickable view routes to onClick through this activity as the listener.
        mBinding.tvMetaTraderDes.setOnClickListener(this)
        mBinding.tvMetaTraderType.setOnClickListener(this)
        mBinding.tvAccountTypeDesc.setOnClickListener(this)
        mBinding.tvAccountType.setOnClickListener(this)
        mBinding.tvCurrencyType.setOnClickListener(this)
        mBinding.llNotes.setOnClickListener(this)
        mBinding.tvNext.setOnClickListener(this)
        updateAgreementViews()

    }

    /**
     * The three extra agreement views appear only for the special account. That account gets
     * clickable link texts, and others get plain acknowledgement texts with the app name inserted.
     */
    private fun updateAgreementViews() {
        mBinding.tvSpecialAgreement.visibility = if(isSpecialAccount) View.VISIBLE else View.GONE
        mBinding.tvSpecialDisclosure.visibility = if(isSpecialAccount) View.VISIBLE else View.GONE
        mBinding.tvDepositPolicy.visibility = if(isSpecialAccount) View.VISIBLE else View.GONE
        if (isSpecialAccount) {
            setupLinkTexts()
        } else {
            mBinding.tvAcknowledgeFx.text = getString(R.string.i_we_acknowledge_and_fx_x, getString(R.string.app_name))
            // Because isSelectedCopyTrading is nullable, comparing with true treats null as not
            // selected.
            updateAgreementText(mViewModel.isSelectedCopyTrading == true)
            mBinding.tvUnderstandCfds.text = getString(R.string.i_we_understand_cfds)
            mBinding.tvUnderstandProducts.text = getString(R.string.i_we_understand_products)
            mBinding.tvDataVerification.text = getString(R.string.i_we_hereby_x_data_verification, getString(R.string.app_name))
        }
    }

    /**
     * Each chained set call gives one phrase in the text its color and click handler, so one
     * TextView carries several links. The color comes from a theme attribute, so it follows the
     * current theme.
     */
    fun setupLinkTexts() {
        val linkColor = ContextColorUtils.getColor(this, R.attr.color_c1e1e1e_cebffffff)

        mBinding.tvAgreeTerms
            .set(getString(com.brand.config.R.string.open_account_brand_financial_services_guide), linkColor) { onFinancialGuideClicked() }
            .set("Product Disclosure Statement", linkColor) { onProductDisclosureClicked() }
            .set("Terms and Conditions", linkColor) { onTermsClicked() }
            .set("Privacy Policy", linkColor) { onPrivacyPolicyClicked() }
            .set(getString(com.brand.config.R.string.open_account_brand_privacy_policy), linkColor) { onPrivacyPolicyLinkClicked() }
            .set("Target Market Determination", linkColor) { onTargetMarketClicked() }

        mBinding.tvDepositPolicy.set(getString(com.brand.config.R.string.open_account_brand_deposits_and_withdrawals_policy), linkColor) { onDepositPolicyClicked() }
    }

    /**
     * The link handlers pass a document URL and a trade type to openHtmlActivity: -3 for the
     * account agreement documents, and -2 for the deposit policy and wallet documents.
     */
    private fun onFinancialGuideClicked() {
        openHtmlActivity("", -3)
    }

    private fun onProductDisclosureClicked() {
        openHtmlActivity("", -3)
    }

    private fun onTermsClicked() {
        openHtmlActivity("https://www.broker.example/company/legal/legal-document/websitetermsandconditions/", -3)
    }

    private fun onPrivacyPolicyClicked() {
        openHtmlActivity("https://www.broker.example/company/legal/legal-document/privacypolicy/", -3)
    }

    private fun onPrivacyPolicyLinkClicked() {
        openHtmlActivity("https://www.broker.example/company/legal/legal-document/privacypolicy/", -3)
    }

    private fun onDepositPolicyClicked() {
        openHtmlActivity("https://www.broker.example/company/legal/legal-document/deposit_and_withdrawal_policy/", -2)
    }

    private fun onTargetMarketClicked() {
        openHtmlActivity("", -3)
    }



    /**
     * Used by the wallet agreement links set in refreshWalletViews.
     */
    private fun onWalletPrivacyClicked() {
        openHtmlActivity("", -2)
    }

    private fun onWalletCustomerAgreementClicked() {
        openHtmlActivity("", -2)
    }

    /**
     * Does nothing unless SpManager.isSpecialAccount() returns true. The tip then shows only when
     * the current platform name is mt4 in any case and the current accountTypeNum is in
     * allowedAccountTypeIds. A missing account type makes contains(null) false, which hides it.
     */
    fun updateMt4TypeVisibility() {
        if (SpManager.isSpecialAccount()) {
            val platformName = mViewModel.platFormDataList.getOrNull(mViewModel.platFormIndex)?.platFormName
            if ("mt4" == platformName?.lowercase(Locale.getDefault())) {
                val accountType = mViewModel.accountTypeDataList.getOrNull(mViewModel.accountTypeIndex)
                mBinding.tvMt4AccountTypeTip.visibility = if (allowedAccountTypeIds.contains(accountType?.accountTypeNum)) View.VISIBLE else View.GONE
            } else {
                mBinding.tvMt4AccountTypeTip.visibility = View.GONE
            }
        }
    }

    /**
     * The indices are set before refreshPlatFormText, because it calls initAccountTypeData, which
     * then runs with the new platform and with account type and currency back at the first entry.
     */
    private fun selectPlatForm(position: Int) {
        mViewModel.platFormIndex = position
        mViewModel.accountTypeIndex = 0
        mViewModel.accountCurrencyIndex = 0
        refreshPlatFormText()
        platFormAdapter.setSelectedValue(platFormAdapter.data.getOrNull(position)?.showItemValue)
        platFormAdapter.notifyDataSetChanged()
        updateMt4TypeVisibility()
    }

    /**
     * The listeners are set again on each show because the dialog instance is created once and
     * reused.
     */
    private fun showMt4ConfirmDialog() {
        updateMt4TypeVisibility()
        mt4ConfirmDialog.setTitle(getString(R.string.are_you_sure_select_platform_4th))
        mt4ConfirmDialog.switchMt5Listener { onSwitchToMt5Clicked() }
        mt4ConfirmDialog.continueMt4Listener { onContinueMt4Clicked() }
        mt4ConfirmDialog.showDialog()
    }

    /**
     * Picks the first platform named mt5, ignoring case; if none matches, index stays 0 and the
     * first platform is selected.
     */
    private fun onSwitchToMt5Clicked() {
        var index = 0
        for (i in mViewModel.platFormDataList.indices) {
            val platformName = mViewModel.platFormDataList[i].platFormName
            if ("mt5".equals(platformName, true)) {
                index = i
                break
            }
        }
        selectPlatForm(index)
        mt4ConfirmDialog.dismissDialog()
    }

    private fun onContinueMt4Clicked() {
        mt4ConfirmDialog.dismissDialog()
    }

    /**
     * An out-of-range index yields null, so the field is given null text.
     */
    fun refreshCurrencyText(){
        mBinding.tvCurrencyType.setText(mViewModel.accountCurrencyDataList.getOrNull(mViewModel.accountCurrencyIndex)?.currencyName)
    }

    fun refreshAccountTypeText() {
        mBinding.tvAccountType.setText(mViewModel.accountTypeDataList.getOrNull(mViewModel.accountTypeIndex)?.accountTypeName ?: "")
    }

    /**
     * Besides the label, this rebuilds the view model's account type data, so it is the point
     * where a platform change spreads. createObserver also calls it on the update_platform tag.
     */
    fun refreshPlatFormText() {
        mBinding.tvMetaTraderType.setText(mViewModel.platFormDataList.getOrNull(mViewModel.platFormIndex)?.displayPlatFormName ?: "")
        mViewModel.initAccountTypeData()
    }

    /**
     * The list is reloaded and the current index is marked before the shared dialog is pointed at
     * this adapter.
     */
    fun showPlatFormDialog() {
        platFormAdapter.setList(mViewModel.platFormDataList)
        val platFormObj = platFormAdapter.data.getOrNull(mViewModel.platFormIndex)
        platFormAdapter.setSelectedValue(platFormObj?.showItemValue)
        bottomListDialog.setTitle(getString(R.string.platform))
        bottomListDialog.setAdapter(platFormAdapter)
        bottomListDialog.showDialog()
    }

    /**
     * Same steps as showPlatFormDialog, for the account type list and index.
     */
    fun showAccountTypeDialog() {
        accountTypeAdapter.setList(mViewModel.accountTypeDataList)
        val accountTypeObj = accountTypeAdapter.data.getOrNull(mViewModel.accountTypeIndex)
        accountTypeAdapter.setSelectedValue(accountTypeObj?.showItemValue)
        bottomListDialog.setTitle(getString(R.string.account_type))
        bottomListDialog.setAdapter(accountTypeAdapter)
        bottomListDialog.showDialog()
    }

    /**
     * Same steps as showPlatFormDialog, for the currency list and index.
     */
    fun showCurrencyDialog() {
        currencyAdapter.setList(mViewModel.accountCurrencyDataList)
        val currencyObj = currencyAdapter.data.getOrNull(mViewModel.accountCurrencyIndex)
        currencyAdapter.setSelectedValue(currencyObj?.showItemValue)
        bottomListDialog.setTitle(getString(R.string.currency))
        bottomListDialog.setAdapter(currencyAdapter)
        bottomListDialog.showDialog()
    }

    /**
     * The opt-out box starts unchecked, and the end listener returns early unless it is checked,
     * so OK calls exitNdbPromoApi only when the user ticked the opt-out.
     */
    fun showNdbPromoDialog(){
        BottomAgreeRejectDialog.BottomAgreeRejectDialogBuilder(this)
            .setTitle(getString(R.string.ndb_promo))
            .setContent(getString(R.string.you_have_participated_temporarily_additional_account))
            .setAgree(false)
            .setNeedAgreeOnEndClick(true)
            .setAgreeText(getString(R.string.opt_out_ndb_additional_account))
            .setAgreeDescribe(getString(R.string.opt_out_ndb_all_immediately_closed))
            .setStartText(getString(R.string.cancel))
            .setEndText(getString(R.string.ok))
            .setOnEndListener { dialog: BaseDialog, check: Boolean ->
                if (!check) {
                    return@setOnEndListener
                }
                //调用退出ndb促销活动的接口
                mViewModel.exitNdbPromoApi()
            }
            .build()
            ?.showDialog()
    }

    /**
     * When the flow started from the wallet, the button posts a DataEvent for the HTML page and
     * finishes. Otherwise it goes to the overridable showOpenSuccessDialogOnClick.
     */
    fun showOpenSuccessDialog() {
        if (mViewModel.fromWallet) {
            CenterActionWithIconDialog.Builder(this@OpenAccoSameNameActivityMain)
                .setLottieIcon(R.raw.lottie_dialog_ok)
                .setTitle(getString(R.string.account_opening_application_submitted))
                .setContent(getString(R.string.you_will_receive_once_your_be_activated))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.got_it))
                .setOnSingleButtonListener { tv ->
                    EventBus.getDefault().post(DataEvent("html_jump_open_account_back"))
                    finish()
                }
                .build()
                .showDialog()
        } else {
            CenterActionWithIconDialog.Builder(this@OpenAccoSameNameActivityMain)
                .setLottieIcon(R.raw.lottie_dialog_ok)
                .setTitle(getString(R.string.congratulations))
                .setContent(getString(R.string.you_ll_receive_confirmation_account))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok))
                .setOnSingleButtonListener { tv -> showOpenSuccessDialogOnClick() }
                .build()
                .showDialog()
        }
    }





    /**
     * Posts the plain string event "refresh_account_manager" on the default EventBus and then
     * closes the activity.
     */
    open fun showOpenSuccessDialogOnClick(){
        EventBus.getDefault().post("refresh_account_manager")
        finish()
    }

    /**
     * The confirm button leads to onRepeatConfirmClicked, which opens the account despite the
     * existing one; cancel just closes the dialog.
     */
    fun showRepeatAccountConfirmDialog(accountID:String?) {
        CenterActionWithIconDialog.Builder(this)
            .setLottieIcon(R.raw.lottie_dialog_warning)
            .setTitle(getString(R.string.confirmation))
            .setContent(getString(R.string.you_already_have_with_x_live_demo, StringUtils.ifNull(accountID)))
            .setStartText(getString(R.string.cancel))
            .setEndText(getString(R.string.confirm))
            .setOnEndListener { tv -> onRepeatConfirmClicked(tv) }
            .build()
            .showDialog()
    }

    /**
     * Runs the same-name account opening after the user confirms the duplicate warning.
     */
    fun onRepeatConfirmClicked( tv:TextView) {
        mViewModel.openSameAccount()
    }

    /**
     * Only informs the user; the single button has no listener attached.
     */
    fun showRepeatAccountRejectDialog(){
        CenterActionWithIconDialog.Builder(this)
            .setLottieIcon(R.raw.lottie_dialog_warning)
            .setTitle(getString(R.string.hint))
            .setContent(getString(R.string.there_is_already_please_review_results))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.ok))
            .build()
            .showDialog()
    }

    /**
     * Runs only for touches that no child view consumed; dispatchTouchEvent below already sees
     * every touch, so the keyboard check can run twice for one event.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        KeyboardUtil.hideKeyboardOnTouchOutside(this, mBinding.root, event)
        //继续把事件交给当前Activity的其它控件进行处理（如果不写，Activity上的控件可能不能响应点击或者滚动等touch事件）
        return super.onTouchEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the keyboard listener registered in initListener.
        KeyboardUtil.unregisterSoftInputChangedListener(window)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Runs before any child handles the event, so a touch outside the input hides the keyboard
        // even when a child consumes it.
        KeyboardUtil.hideKeyboardOnTouchOutside(this, mBinding.root, ev)
        return super.dispatchTouchEvent(ev)

    }


    /**
     * Built once, on first access, from the platform list as it stands then. Only platforms named
     * mt5, mts or mt4, in any case, add a tip, in the list's order; onClick shows the tips only
     * when at least one was added.
     */
    open val platTypeTipAdapter : AccountTypeTipAdapter by lazy {
        AccountTypeTipAdapter().apply {
            val list = mutableListOf<AccountTypeTipBean>()
            mViewModel.platFormDataList.forEach { platFormAccountBean ->
                if ("mt5" == platFormAccountBean.platFormName?.lowercase(Locale.getDefault())) {
                    list.add(
                        AccountTypeTipBean(
                            title = "PLATFORM 5th",
                            tip1 = getString(R.string.comprehensive_features_ideal_for_experienced_traders),
                            tip2 = getString(R.string.covers_a_wider_etfs_and_more),
                            tip3 = getString(R.string.flexible_trading_options_indicators_and_timeframes), labelBgRes = R.drawable.shape_ce35728_r100, labelStr = getString(R.string.recommended)
                        )
                    )
                }
                if ("mts" == platFormAccountBean.platFormName?.lowercase(Locale.getDefault())) {
                    list.add(
                        AccountTypeTipBean(
                            title = "Copy Trading",
                            tip1 = getString(R.string.save_time_studying_perfect_of_traders),
                            tip2 = getString(R.string.earn_up_to_ideal_their_capital),
                            labelBgRes = R.drawable.shape_c034854_r100, labelStr = getString(R.string.popular)
                        )
                    )
                }
                if ("mt4" == platFormAccountBean.platFormName?.lowercase(Locale.getDefault())) {
                    list.add(
                        AccountTypeTipBean(
                            title = "PLATFORM 4th",
                            tip1 = getString(R.string.fewer_built_in_features),
                            tip2 = getString(R.string.limited_product_diversity)
                        )
                    )
                }
            }
            setNewInstance(list)
        }
    }

    /**
     * Builds a new adapter on each call from the current supervise number and platform.
     */
    private fun getAccountTypeTipAdapter(): AccountTypeTipAdapter {
        val accountType1Desc = if ("1" == SpManager.getSuperviseNum("")) {
            getString(R.string.raw_classic_account)
        } else {
            getString(R.string.raw_ecn_account)
        }
        // The supervise checks come before the platform check, so supervise "13" gives "1" even on
        // mt4. Any other number gives "6" per opening trade on mt4 and "3" elsewhere; supervise
        // "1" gives "2.5".
        val commissionTip = if ("1" == SpManager.getSuperviseNum("")) {
            getString(R.string.trade_with_x_commissions_side, "2.5")
        } else if ("13" == SpManager.getSuperviseNum("")) {
            getString(R.string.trade_with_x_commissions_side, "1")
        } else if ("mt4" == mViewModel.platFormDataList.getOrNull(mViewModel.platFormIndex)?.platFormName?.lowercase(Locale.getDefault())) {
            getString(R.string.trade_with_x_per_opening_trade, "6")
        } else {
            getString(R.string.trade_with_x_commissions_side, "3")
        }

        val strList = mutableListOf(
            AccountTypeTipBean(
                title = getString(R.string.standard_stp_account),
                tip1 = getString(R.string.spreads_from),
                tip2 = getString(R.string.trade_with_commissions),
                tip3 = getString(R.string.up_to_leverage)
            ),
            AccountTypeTipBean(
                title = accountType1Desc,
                tip1 = getString(R.string.spreads_from2),
                tip2 = commissionTip,
                tip3 = getString(R.string.up_to_leverage)
            )
        )
        // The swap-free entry is added for every supervise number except "1", so the list has
        // three entries there and two for "1".
        if ("1" != SpManager.getSuperviseNum("")) {
            strList.add(
                AccountTypeTipBean(
                    title = getString(R.string.swap_free_account),
                    tip1 = getString(R.string.islamic_stp_islamic_available),
                    tip2 = getString(R.string.up_to_leverage)
                )
            )
        }
        return AccountTypeTipAdapter().apply {
            setList(strList)
        }
    }

    /**
     * Dispatches the clicks of the views registered in initView.
     */
    override fun onClick(widget: View?) {
        super.onClick(widget)
        when(widget?.id){
            R.id.tvMetaTraderDes->{
                if(platTypeTipAdapter.data.isNotEmpty()){
                    bottomListDialog.setTitle(getString(R.string.platform))
                    bottomListDialog.setAdapter(platTypeTipAdapter)
                    bottomListDialog.showDialog()
                }
            }
            R.id.tvMetaTraderType->{
                // Platform choice is locked when the screen was opened only for copy trading.
                if (!mViewModel.isOnlyCopyTrading) {
                    showPlatFormDialog()
                }
            }
            R.id.tvAccountTypeDesc->{
                // The glossary needs account type data but is built from the supervise number and
                // platform.
                if(mViewModel.accountTypeDataList.isNotEmpty()){
                    bottomListDialog.setTitle(getString(R.string.glossary))
                    bottomListDialog.setAdapter(getAccountTypeTipAdapter())
                    bottomListDialog.showDialog()
                }
            }
            R.id.tvAccountType->{
                if(mViewModel.accountTypeDataList.isNotEmpty()){
                    showAccountTypeDialog()
                }
            }
            R.id.tvCurrencyType->{
                if(mViewModel.accountCurrencyDataList.isNotEmpty()){
                    showCurrencyDialog()
                }
            }
            // Tapping anywhere on the notes row opens the keyboard and moves focus into etNotes.
            R.id.llNotes-> {
                KeyboardUtil.showSoftInput(this)
                mBinding.etNotes.requestFocus()
            }
            R.id.tvNext ->{
                // An unchecked box only shows the toast.
                if (!mBinding.cbAgreement.isChecked) {
                    ToastUtils.show(getString(R.string.please_read_and_agreements))
                }else{
                    // Submission runs only when the agreement box is checked, through
                    // ViewUtils2.clickNoRepeat with a 1000 ms window.
                    ViewUtils2.clickNoRepeat(1000L) { onTradeButtonClicked() }
                }

            }
        }
    }

    /**
     * Only starts the chain: the promo check's answer comes back as the ndb_promo_status tag in
     * createObserver. The analytics event matches "mts" case-sensitively, unlike the platform
     * checks elsewhere.
     */
    private fun onTradeButtonClicked() {
        mViewModel.checkNdbPromoApi()
        val platFormObj = mViewModel.platFormDataList.getOrNull(mViewModel.platFormIndex)

        when (platFormObj?.platFormName) {
            "mts" -> {
                AnalyticsHelper.logEvent("st_register_3")
            }
        }
    }

    /**
     * HtmlActivity receives the uppercase app name as title, the URL, a PDF-only flag and the
     * trade type.
     */
    fun openHtmlActivity(url: String, tradeType: Int) {
        val bundle = Bundle().apply {
            putString("title", getString(R.string.app_name_upper))
            putString("url", url)
            putBoolean("isPDFOnly", true)
            putInt("tradeType", tradeType)
        }
        openActivity(HtmlActivity::class.java, bundle)
    }
    /**
     * Opens the terms URL from WebUrls in NewHtmlActivity under the given title.
     */
    fun openHtmlPage( title:String){
        NewHtmlActivity.startPage(
            this,
            WebUrls.termsUrl(),
            title
        )
    }

    /**
     * Special accounts keep the links from setupLinkTexts. For others the sentence is set again on
     * each call, and the terms title becomes a link only for mts.
     */
    fun updateAgreementText(isMts: Boolean) {
        if (!isSpecialAccount) {

            val title = getString(R.string.account_terms_and_conditions)
            mBinding.tvAgreeTerms.setContentText(getString(R.string.i_we_agree_future, title))
            if (isMts) {
                val color = ContextColorUtils.getColor(this, R.attr.color_c1e1e1e_cebffffff)
                mBinding.tvAgreeTerms.set(title, color) {
                    openHtmlPage(title)
                }
            }
        }
    }

    /**
     * flowWithLifecycle collects only while the activity is at least RESUMED, so dialogs are not
     * opened from a stopped screen.
     */
    override fun createObserver() {
        super.createObserver()
        lifecycleScope.launch {
            mViewModel.eventFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collectLatest { event ->
                    if(event is DataEvent){
                        when(event.tag){
                            "event_tag_open_same_name_query_repeat_reject"->{
                                showRepeatAccountRejectDialog()
                            }
                            "event_tag_open_same_name_query_repeat_confirm"->{
                                showRepeatAccountConfirmDialog(event.data as? String)
                            }
                            "event_tag_open_same_name_success"->{
                                showOpenSuccessDialog()
                            }
                            "event_tag_open_same_name_ndb_promo_status"->{
                                // A status of 1 shows the promo dialog; any other value, including
                                // a non-Int, goes straight to the same-name query.
                                if(1 == event.data as? Int){
                                    showNdbPromoDialog()
                                }else{
                                    mViewModel.sameNameAccountQueryApi()
                                }
                            }
                            "event_tag_open_same_name_error"->{
                                // Makes the next button respond again after a failed step.
                                mBinding.tvNext.isClickable = true
                                mBinding.tvNext.isFocusable = true
                            }
                            "event_tag_open_same_name_update_platform"->{
                                refreshPlatFormText()
                            }
                            "event_tag_open_same_name_update_account"->{
                                refreshAccountTypeText()
                            }
                            "event_tag_open_same_name_update_currency"->{
                                refreshCurrencyText()
                            }
                            "event_tag_open_same_name_show_wallet"->{
                                refreshWalletViews()
                            }

                        }
                    }
                }
        }

    }

    /**
     * The three wallet views follow withWallet. The wallet agreement sentence and its two links
     * are set only for a non-special account that has a wallet.
     */
    fun refreshWalletViews() {
        mBinding.walletTitleView.visibility = if (mViewModel.withWallet) View.VISIBLE else View.GONE
        mBinding.walletContentView.visibility = if (mViewModel.withWallet) View.VISIBLE else View.GONE
        mBinding.walletDividerView.visibility = if (mViewModel.withWallet) View.VISIBLE else View.GONE
        if (!isSpecialAccount) {
            if (mViewModel.withWallet) {
                val privacyStatement = getString(R.string.privacy_statement)
                val customerAgreement = getString(R.string.customer_agreement)
                mBinding.tvWalletAgreement.visibility = View.VISIBLE
                mBinding.tvWalletAgreement.setContentText(getString(R.string.i_we_acknowledge_that_understood_crypto_wallet, privacyStatement, customerAgreement))
                mBinding.tvWalletAgreement.set(privacyStatement) { onWalletPrivacyClicked() }
                    .set(customerAgreement) { onWalletCustomerAgreementClicked() }


            }
        }
    }
}
