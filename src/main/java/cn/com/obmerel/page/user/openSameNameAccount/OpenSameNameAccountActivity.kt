/*
 * Runs a screen for requesting an additional account. The user picks a platform, an account type
 * and a currency, then submits. The presenter owns the option lists and the selected indices. The
 * activity writes user picks into them and redraws labels when the presenter calls
 * refreshPlatForm, refreshAccountType or refreshCurrency. A platform pick resets the type and
 * currency indices and, through refreshPlatForm, makes the presenter rebuild the account types.
 * Next asks the presenter for a promo check: a status of 1 shows a promo popup whose confirm comes
 * back through onNdbPromoExit, and every other status submits at once with the agreement checkbox
 * state.
 */
package cn.com.obmerel.page.user.openSameNameAccount

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.BottomSelectPopup
import cn.com.obmerel.common.view.popup.NDBPromoPpw
import cn.com.obmerel.common.view.popup.SelectMt4ConfirmPopup
import cn.com.obmerel.common.view.popup.bean.AccountTypeTipBean
import cn.com.obmerel.data.account.PlatFormAccountData
import cn.com.obmerel.page.html.HtmlActivity
import java.util.Locale
import unnamed.AccountSelectAdapter
import unnamed.AccountTipAdapter
import unnamed.ActivityOpenSameNameAccountBinding
import unnamed.AnalyticsHelper
import unnamed.OpenSameNameAccountView
import unnamed.PopupBuilder
import unnamed.SpUtils
import unnamed.ThemeManager
import unnamed.clickNoRepeat
import unnamed.ha2
import unnamed.ifNull

class OpenSameNameAccountActivity :
    BaseFrameActivity<OpenSameNameAccountPresenter, OpenSameNameAccountModel>(),
    OpenSameNameAccountView {
    /**
     * Inflated on first access, which happens in onCreate through setContentView.
     */
    private val binding by lazy { ActivityOpenSameNameAccountBinding.inflate(layoutInflater) }
    /**
     * A single popup serves every picker and tip list, and each show swaps in its own title and
     * adapter. All calls use safe calls, so if build returns null, no picker or tip list ever
     * appears.
     */
    private val bottomSelectPopup: BottomSelectPopup? by lazy { BottomSelectPopup.build(this) }
    /**
     * Built from the presenter's platform list as it is on first use. showPlatFormPicker resets
     * the list before each show, so later loads still appear. A click selects the row and closes
     * the popup. If the chosen platform is named "mt4", in any letter case, it then asks the user
     * to confirm.
     */
    private val platFormAdapter: AccountSelectAdapter<PlatFormAccountData.Obj> by lazy {
        AccountSelectAdapter<PlatFormAccountData.Obj>(isShowIcon = false).apply {
            setList(presenter.platFormDataList)
            setSelectedValue(data.getOrNull(presenter.platFormIndex)?.showItemValue)
            setOnItemClickListener { _, _, position ->
                selectPlatForm(position)
                bottomSelectPopup?.dismiss()
                val data = presenter.platFormDataList.getOrNull(position)
                if ("mt4".equals(data?.platFormName, true)) {
                    showMt4ConfirmPopup()
                }
            }
        }
    }
    /**
     * Asks for confirmation after an MT4 pick. The MT5 button switches the selection to the first
     * platform named "mt5", ignoring case, and the MT4 button just closes and keeps the MT4
     * choice.
     */
    private val mt4ConfirmPopup: SelectMt4ConfirmPopup? by lazy {
        SelectMt4ConfirmPopup.build(this)?.apply {
            setOnPlatform5Click {
                // Stays 0 when no platform is named "mt5", so the first platform gets selected.
                // For example, [mt4, mt5, mts] gives index 1.
                var mt5Index = 0
                for ((index, obj) in presenter.platFormDataList.withIndex()) {
                    if ("mt5".equals(obj.platFormName, true)) {
                        mt5Index = index
                        break
                    }
                }
                selectPlatForm(mt5Index)
                mt4ConfirmPopup?.dismiss()
            }
            setOnPlatform4Click {
                mt4ConfirmPopup?.dismiss()
            }
        }
    }
    /**
     * Tip cards are made once, on first access, in the presenter's list order. Only platforms
     * named mt5, mts or mt4 (lowercased with the default locale) get a card, and any other name is
     * skipped.
     */
    private val platFormTipAdapter: AccountTipAdapter by lazy {
        AccountTipAdapter().apply {
            val list = mutableListOf<AccountTypeTipBean>()
            presenter.platFormDataList.forEach {
                when (it.platFormName?.lowercase(Locale.getDefault())) {
                    "mt5" -> list.add(
                        AccountTypeTipBean(
                            "PLATFORM 5th",
                            getString(R.string.comprehensive_features_ideal_for_experienced_traders),
                            getString(R.string.covers_a_wider_etfs_and_more),
                            getString(R.string.flexible_trading_options_indicators_and_timeframes),
                            R.drawable.shape_c3eadff_r45,
                            getString(R.string.recommended)
                        )
                    )

                    "mts" -> list.add(
                        AccountTypeTipBean(
                            "Copy Trading",
                            getString(R.string.save_time_studying_perfect_of_traders),
                            getString(R.string.earn_up_to_ideal_their_capital),
                            tagBgRes = R.drawable.shape_c034854_r45,
                            tagText = getString(R.string.popular)
                        )
                    )

                    "mt4" -> list.add(
                        AccountTypeTipBean(
                            "PLATFORM 4th",
                            getString(R.string.fewer_built_in_features),
                            getString(R.string.limited_product_diversity),
                        )
                    )
                }
            }
            // Replaces the adapter's data with the cards built above.
            setNewInstance(list)
        }
    }
    /**
     * A click stores the new type index, redraws the type label, has the presenter rebuild the
     * currencies, then moves the highlight and closes the popup.
     */
    private val accountTypeAdapter: AccountSelectAdapter<PlatFormAccountData.PlatFormAccountType> by lazy {
        AccountSelectAdapter<PlatFormAccountData.PlatFormAccountType>(isShowIcon = false).apply {
            setList(presenter.accountTypeDataList)
            setSelectedValue(data.getOrNull(presenter.accountTypeIndex)?.showItemValue)
            setOnItemClickListener { _, _, position ->
                presenter.accountTypeIndex = position
                refreshAccountType()
                // Runs after the index is stored, so the presenter sees the newly chosen account
                // type.
                presenter.initAccountCurrencyData()
                accountTypeAdapter.setSelectedValue(
                    accountTypeAdapter.data.getOrNull(
                        presenter.accountTypeIndex
                    )?.showItemValue
                )
                accountTypeAdapter.notifyDataSetChanged()
                bottomSelectPopup?.dismiss()
            }
        }
    }
    /**
     * A fixed glossary of two account-type cards taken from string resources. The second card's
     * commission text is formatted with the number 3.
     */
    private val accountTypeTipAdapter: AccountTipAdapter by lazy {
        AccountTipAdapter().apply {
            SpUtils.getString("supervise_num", "")
            setList(
                arrayListOf(
                    AccountTypeTipBean(
                        getString(R.string.direct_stp_account),
                        getString(R.string.spreads_from),
                        getString(R.string.trade_with_commissions),
                        getString(R.string.up_to_leverage)
                    ),
                    AccountTypeTipBean(
                        getString(R.string.prime_ecn_account),
                        getString(R.string.spreads_from2),
                        getString(R.string.trade_with_x_commissions_side, 3),
                        getString(R.string.up_to_leverage)
                    )
                )
            )
        }
    }
    /**
     * The popup closes before the index check, so tapping the current currency only closes it. Any
     * other row stores the index, moves the highlight and redraws the currency label.
     */
    private val currencyAdapter: AccountSelectAdapter<PlatFormAccountData.Currency> by lazy {
        AccountSelectAdapter<PlatFormAccountData.Currency>(isShowIcon = false).apply {
            setList(presenter.accountCurrencyDataList)
            setSelectedValue(data.getOrNull(presenter.accountCurrencyIndex)?.showItemValue)
            setOnItemClickListener { _, _, position ->
                bottomSelectPopup?.dismiss()
                if (presenter.accountCurrencyIndex == position) {
                    return@setOnItemClickListener
                }
                presenter.accountCurrencyIndex = position
                currencyAdapter.setSelectedValue(
                    currencyAdapter.data.getOrNull(
                        presenter.accountCurrencyIndex
                    )?.showItemValue
                )
                currencyAdapter.notifyDataSetChanged()
                refreshCurrency()
            }
        }
    }
    /**
     * Holds the "from" extra; getString's default covers a missing key.
     */
    private var sourceFrom = ""
    /**
     * Kept so onNdbPromoExit can close the promo, and replaced on each showNdbPromo.
     */
    private var ndbPromoPopup: NDBPromoPpw? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initListener() {
        super.initListener()

        // Lets the title bar grow so the title can wrap to two lines.
        binding.titleBar.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.titleBar.tvTitle.text = getString(R.string.request_an_additional_account)
        binding.titleBar.tvTitle.maxLines = 2


        // Every tappable view routes to onClick, which tells them apart by view id.
        binding.titleBar.ivLeft.setOnClickListener(this)
        binding.tvMetaTraderDes.setOnClickListener(this)
        binding.tvMetaTraderType.setOnClickListener(this)
        binding.tvAccountTypeDesc.setOnClickListener(this)
        binding.tvAccountType.setOnClickListener(this)
        binding.tvCurrencyType.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
        updateAgreements()
    }

    override fun initParam() {
        super.initParam()
        sourceFrom = intent.extras?.getString("from", "-1").ifNull("-1")
        // Left null when the intent carries no extras at all.
        presenter.isSelectedCopyTrading = intent.extras?.getBoolean("isSelectedCopyTrading", false)
        // A source of "238" locks the platform choice, because onClick then ignores taps on the
        // platform field.
        presenter.isOnlyCopyTrading = "238" == sourceFrom
    }

    override fun initData() {
        super.initData()
        // Starts the load; results come back through the refresh callbacks below.
        presenter.getPlatFormAccountTypeCurrency()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Each picker is guarded by an emptiness check, so an empty list never opens the popup.
        when (v.id) {
            R.id.ivLeft -> finish()
            R.id.tvMetaTraderDes -> {
                // Reading data here creates the platform tip adapter, so its cards reflect the
                // platform list at the moment of the first tap.
                if (platFormTipAdapter.data.isNotEmpty()) {
                    bottomSelectPopup?.setTitle(getString(R.string.platform))
                    bottomSelectPopup?.setAdapter(platFormTipAdapter)
                    bottomSelectPopup?.show()
                }
            }
            R.id.tvMetaTraderType -> {
                if (!presenter.isOnlyCopyTrading) {
                    showPlatFormPicker()
                }
            }
            R.id.tvAccountTypeDesc -> {
                if (presenter.accountTypeDataList.isNotEmpty()) {
                    bottomSelectPopup?.setTitle(getString(R.string.glossary))
                    bottomSelectPopup?.setAdapter(accountTypeTipAdapter)
                    bottomSelectPopup?.show()
                }
            }
            R.id.tvAccountType -> {
                if (presenter.accountTypeDataList.isNotEmpty()) {
                    showAccountTypePicker()
                }
            }
            R.id.tvCurrencyType -> {
                if (presenter.accountCurrencyDataList.isNotEmpty()) {
                    showCurrencyPicker()
                }
            }
            R.id.tvNext -> {
                // The promo result comes back asynchronously through checkNdbPromoResult. The
                // analytics event is tracked only when the current platform name is exactly "mts".
                clickNoRepeat {
                    presenter.checkNdbPromo()

                    presenter.platFormDataList.getOrNull(presenter.platFormIndex)?.let {
                        if ("mts" == it.platFormName) {
                            AnalyticsHelper.getInstance().trackEvent("st_register_3")
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据监管类型更新协议条款
     */
    private fun updateAgreements() {
        // A value of "1" shows four extra agreement lines and turns phrases into links. Any other
        // value, including the empty default, hides them and fills the plain texts, inserting the
        // app name where needed.
        val operateType = SpUtils.getString("supervise_num", "")
        binding.tvAgreement6.isVisible = operateType == "1"
        binding.tvAgreement7.isVisible = operateType == "1"
        binding.tvAgreement8.isVisible = operateType == "1"
        binding.tvAgreement9.isVisible = operateType == "1"
        if (operateType == "1") {
            setupAgreementLinks()
        } else {
            binding.tvIAgreePrivacyPolicy.text =
                getString(R.string.i_we_acknowledge_and_fx_x, getString(R.string.app_name))
            binding.tvIWeAgreeFuture.text = getString(R.string.i_we_agree_future)
            binding.tvIUnderstandCfds.text = getString(R.string.i_we_understand_cfds)
            binding.tvIUnderstandProducts.text = getString(R.string.i_we_understand_products)
            binding.tvIHereByVerifyData.text =
                getString(R.string.i_we_hereby_x_data_verification, getString(R.string.app_name))
        }
    }

    /**
     * 设置协议条款中的超链接
     */
    private fun setupAgreementLinks() {
        // One theme-dependent color is shared by every link.
        val linkColor = ThemeManager.getInstance().getAttrColor(context, R.attr.color_c3d3d3d_cdeffffff)

        // linkify's result is chained, so this text carries two separate links, each with its own
        // handler.
        binding.tvIAgreePrivacyPolicy.linkify(
            getString(R.string.link_vfsc_1_1),
            linkColor,
        ) { openRiskWarningNotice() }
            .linkify(
                getString(R.string.link_vfsc_1_2),
                linkColor,
            ) { openKeyFactsSummary() }
        binding.tvIWeAgreeFuture.linkify(
            getString(R.string.link_vfsc_2_1),
            linkColor
        ) { openClientAgreement() }
        binding.tvIUnderstandProducts.linkify(
            getString(R.string.link_vfsc_4_1),
            linkColor
        ) { openPrivacyPolicy() }
        binding.tvAgreement8.linkify(
            getString(R.string.link_vfsc_8_1),
            linkColor
        ) { openDepositWithdrawalPolicy() }
        binding.tvAgreement9.linkify(
            getString(R.string.link_vfsc_8_1),
            linkColor
        ) { openDepositWithdrawalPolicyLink() }
    }

    /**
     * Each opener passes a fixed legal page address and a tradeType value to openWebPage.
     */
    private fun openRiskWarningNotice() {
        openWebPage("https://www.broker.example/company-profile/legal-documentation/llc-risk-warning-notice", -3)
    }

    private fun openKeyFactsSummary() {
        openWebPage("https://www.broker.example/company-profile/legal-documentation/pty-key-facts-summary", -3)
    }

    private fun openClientAgreement() {
        openWebPage("https://www.broker.example/company-profile/legal-documentation/llc-client-agreement", -3)
    }

    private fun openPrivacyPolicy() {
        openWebPage("https://www.broker.example/company-profile/legal-documentation/llc-privacy-policy", -3)
    }

    private fun openDepositWithdrawalPolicy() {
        openWebPage("https://www.broker.example/clients/deposit-withdrawal-policy", -2)
    }

    private fun openDepositWithdrawalPolicyLink() {
        openWebPage("https://www.broker.example/clients/deposit-withdrawal-policy", -2)
    }

    /**
     * Puts the title, url and tradeType into a bundle under those keys and opens HtmlActivity with
     * it.
     */
    private fun openWebPage(url: String, tradeType: Int) {
        val bundle = Bundle()
        bundle.putString("title", getString(R.string.app_name_upper))
        bundle.putString("url", url)
        bundle.putInt("tradeType", tradeType)
        openActivity(HtmlActivity::class.java, bundle)
    }

    /**
     * 选中平台并重置账户类型与货币
     */
    private fun selectPlatForm(index: Int) {
        // The type and currency indices must be reset before refreshPlatForm. It calls
        // initAccountTypeData, which then runs with both at 0. For example, a switch made while
        // type 2 and currency 1 are selected starts the new platform at type 0 and currency 0.
        presenter.platFormIndex = index
        presenter.accountTypeIndex = 0
        presenter.accountCurrencyIndex = 0
        refreshPlatForm()
        // Moves the highlight even when the pick comes from the MT4 confirm popup rather than from
        // a click in this adapter.
        platFormAdapter.setSelectedValue(platFormAdapter.data.getOrNull(index)?.showItemValue)
        platFormAdapter.notifyDataSetChanged()
    }

    /**
     * 平台信息选择器
     */
    private fun showPlatFormPicker() {
        // Reloads the list before each show so a presenter reload is picked up. The highlight is
        // then taken from the stored index.
        platFormAdapter.setList(presenter.platFormDataList)
        platFormAdapter.setSelectedValue(platFormAdapter.data.getOrNull(presenter.platFormIndex)?.showItemValue)
        bottomSelectPopup?.setTitle(getString(R.string.platform))
        bottomSelectPopup?.setAdapter(platFormAdapter)
        bottomSelectPopup?.show()
    }

    /**
     * 账户类型选择器
     */
    private fun showAccountTypePicker() {
        // Same pattern as the platform picker: current list first, then the highlight for the
        // stored type index.
        accountTypeAdapter.setList(presenter.accountTypeDataList)
        accountTypeAdapter.setSelectedValue(
            accountTypeAdapter.data.getOrNull(
                presenter.accountTypeIndex
            )?.showItemValue
        )
        bottomSelectPopup?.setTitle(getString(R.string.account_type))
        bottomSelectPopup?.setAdapter(accountTypeAdapter)
        bottomSelectPopup?.show()
    }

    /**
     * 货币选择器
     */
    private fun showCurrencyPicker() {
        // Same pattern for currencies. An out-of-range index leaves no row highlighted.
        currencyAdapter.setList(presenter.accountCurrencyDataList)
        currencyAdapter.setSelectedValue(
            currencyAdapter.data.getOrNull(
                presenter.accountCurrencyIndex
            )?.showItemValue
        )
        bottomSelectPopup?.setTitle(getString(R.string.currency))
        bottomSelectPopup?.setAdapter(currencyAdapter)
        bottomSelectPopup?.show()
    }

    private fun showMt4ConfirmPopup() {
        // If build returned null, nothing shows and the MT4 pick stands.
        mt4ConfirmPopup?.show()
    }

    override fun refreshCurrency() {
        // Unlike the other labels, an out-of-range index sets null here instead of an empty
        // string.
        binding.tvCurrencyType.text =
            presenter.accountCurrencyDataList.getOrNull(presenter.accountCurrencyIndex)?.currencyName
    }

    override fun refreshPlatForm() {
        binding.tvMetaTraderType.text =
            presenter.platFormDataList.getOrNull(presenter.platFormIndex)?.displayPlatFormName ?: ""
        // Every redraw of the platform label also rebuilds the account types for the selected
        // platform.
        presenter.initAccountTypeData()
    }

    override fun refreshAccountType() {
        binding.tvAccountType.text =
            presenter.accountTypeDataList.getOrNull(presenter.accountTypeIndex)?.accountTypeName ?: ""
    }

    override fun checkNdbPromoResult(status: Int?) {
        // Only status 1 shows the promo. Null and every other value submit at once with the
        // agreement checkbox state.
        if (status == 1) {
            showNdbPromo()
        } else {
            presenter.openSameAccount(binding.cbAgree.isChecked)
        }
    }

    override fun showOpenAccountSuccess() {
        // A single-button success dialog. OK sends "refresh_account_manager" through ha2 and then
        // closes the screen.
        GenericDialog.Builder()
            .setTitle(getString(R.string.congratulations))
            .setIconRes(ThemeManager.getInstance().getAttrResId(context, R.attr.icon2FASuccessful))
            .setDetail(getString(R.string.you_ll_receive_confirmation_account))
            .setButtonText(getString(R.string.ok))
            .setButtonOnly(true)
            .setButtonClick {
                ha2.c().l("refresh_account_manager")
                finish()
            }
            .show(this)
    }

    /**
     * Reached after the promo confirm calls presenter.exitNdbPromo. Both the promo path and the
     * direct path end in openSameAccount with the checkbox state.
     */
    override fun onNdbPromoExit() {
        ndbPromoPopup?.dismiss()
        presenter.openSameAccount(binding.cbAgree.isChecked)
    }

    override fun setNextButtonEnable(isSelect: Boolean) {
        // Only clickability and focus change here, not the button's look.
        binding.tvNext.isClickable = isSelect
        binding.tvNext.isFocusable = isSelect
    }

    private fun showNdbPromo() {
        // A new popup is built for each show and destroyed on dismiss. It ignores touches outside
        // itself, so the user leaves it only through its confirm action.
        ndbPromoPopup = PopupBuilder.PopupBuilderOptions(this)
            .destroyOnDismiss(true)
            .dismissOnTouchOutside(false)
            .navigationBarColor(ThemeManager.getInstance().getAttrColor(context, R.attr.color_cffffff_c1d243a))
            .asCustom(NDBPromoPpw(this)) as NDBPromoPpw
        // Confirm goes through the presenter, which leads back to onNdbPromoExit.
        ndbPromoPopup?.setOnConfirm {
            presenter.exitNdbPromo()
        }
        ndbPromoPopup?.show()
    }

}
