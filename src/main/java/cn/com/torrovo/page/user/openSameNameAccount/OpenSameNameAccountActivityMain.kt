/*
 * Drives a screen for opening another account: the user picks a platform, an account type and a
 * currency from one shared bottom sheet, types optional notes, ticks the agreement box and
 * submits. The presenter holds the lists and the selected indices. Each adapter reads them when it
 * is first built and writes the new index back on a tap. Refresh methods then copy the presenter's
 * state into the bound views. The choices cascade: a platform pick resets type and currency to
 * index 0 and makes the presenter rebuild the type list, and a type pick rebuilds the currency
 * data. Submission runs through a check that either shows a promo popup or opens the account
 * directly.
 */
package cn.com.torrovo.page.user.openSameNameAccount

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.popup.BottomSelectPopup
import cn.com.torrovo.common.view.popup.NDBPromoPpw
import cn.com.torrovo.common.view.popup.SelectMt4ConfirmPopup
import cn.com.torrovo.common.view.popup.bean.AccountTypeTipBean
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import unnamed.AccountTypeTipAdapter
import unnamed.ArrayUtil
import unnamed.CollectionUtils
import unnamed.ContextColorUtils
import unnamed.DrawableUtil
import unnamed.AnalyticsHelper
import org.greenrobot.eventbus.EventBus
import unnamed.HostConfig
import unnamed.NumberUtil
import unnamed.StringUtils
import unnamed.OpenSameNameAccountBinding
import com.lxj.xpopup.XPopup
import unnamed.ViewUtils2
import unnamed.SameNameAccountView
import unnamed.SelectItemAdapter
import unnamed.ToastUtil
import unnamed.WebUrls
import java.util.Locale

import unnamed.ToastUtils
/**
 * Open and generic over presenter and model, so subclasses can swap both and override the open
 * members. The base frame calls initParam, initView, initListener and initData, and this class
 * wires each into the presenter.
 */
open class OpenSameNameAccountActivityMain<P: OpenSameNameAccountPresenter, M: OpenSameNameAccountModel>: BaseFrameActivity<P,M>(), SameNameAccountView {

    /**
     * One popup instance serves the platform, type, currency and glossary lists. Each caller sets
     * the title and adapter just before show, so whatever was set last is what appears.
     */
    val bottomSelectPopup by lazy {
        BottomSelectPopup.build(this@OpenSameNameAccountActivityMain)
    }

    /**
     * Filled from the "from" extra and kept as "-1" when the extra is absent; initParam compares
     * it with "238" to set the only-copy-trading flag.
     */
    private var fromPage = ""

    /**
     * Held so openAccountAfterNdbPromo can dismiss it; it is replaced each time showNdbPromoPopup
     * runs.
     */
    private var ndbPromoPopup: NDBPromoPpw? = null

    // 绑定 ViewBinding
    val binding by lazy {
        OpenSameNameAccountBinding.inflate(layoutInflater)
    }

    // 带边框背景
    val strokeBackground by lazy {
        DrawableUtil.getDrawable(
            this@OpenSameNameAccountActivityMain,
            R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c0affffff_r10
        )
    }

    // 填充背景
    val fillBackground by lazy {
        DrawableUtil.getDrawable(
            this@OpenSameNameAccountActivityMain,
            R.drawable.draw_shape_c0a1e1e1e_c0affffff_r10
        )
    }

    /**
     * Built lazily once; showMt4ConfirmPopup reattaches its confirm and cancel handlers on every
     * show.
     */
    val mt4ConfirmPopup by lazy { SelectMt4ConfirmPopup.build(this@OpenSameNameAccountActivityMain) }

    /**
     * Account type numbers that make tvMt4Tip visible, but only while the supervise number is "8"
     * or "14" and the platform is mt4.
     */
    val specialAccountTypeNums by lazy {
        ArrayUtil.arrayListOf(
            20, 19, 22, 23
        )
    }

    /**
     * The list is loaded from the presenter on first access, and the selected value starts from
     * the presenter's platform index. The same local variable is later reused by the click handler
     * to hold the tapped item.
     */
    val platformAdapter by lazy {
        SelectItemAdapter().apply {
            setList(mPresenter.getPlatFormDataList())

            var platFormData = CollectionUtils.getOrNull(data, mPresenter.getPlatFormIndex())

            setSelectedValue((platFormData)?.getShowItemValue())

            // On a tap, selectPlatform updates the state first, so the name read below is the
            // newly chosen platform. An mt4 choice opens the confirm popup, and the terms text
            // gets its link only when the name equals "mts", ignoring case.
            setOnItemClickListener { lm, v, i ->
                selectPlatform(i)

                bottomSelectPopup?.dismiss()

                platFormData = CollectionUtils.getOrNull(mPresenter.getPlatFormDataList(), i)

                val platFormName = platFormData?.getPlatFormName()

                // 如果是mt4 提示匹配mt5
                if (platFormName.equals("mt4", ignoreCase = true)) {
                    showMt4ConfirmPopup()
                }
                setupTermsLink(platFormName.equals("mts", ignoreCase = true))
            }
        }
    }

    /**
     * The click steps run in a fixed order. The type index is stored, then the label is refreshed,
     * then the currency data is rebuilt because it depends on that index. Only after that is the
     * adapter's highlight synced and the sheet closed.
     */
    val accountTypeAdapter by lazy {
        SelectItemAdapter().apply {
            // 1、给adapter载入全部的account type
            setList(mPresenter.getAccountTypeDataList())

            var accountTypeData = CollectionUtils.getOrNull(data, mPresenter.getAccountTypeIndex())

            setSelectedValue((accountTypeData)?.getShowItemValue())

            setOnItemClickListener { lm, v, i ->
                mPresenter.setAccountTypeIndex(i)

                refreshAccountType()

                // 3、需重新赋值一遍account current，因为依赖了account type的index值，上面改变了，这里就要变
                mPresenter.initAccountCurrencyData()

                // 4、给adapter重新赋值，便于底部弹窗显示
                accountTypeData = CollectionUtils.getOrNull(data, mPresenter.getAccountTypeIndex())

                // 给弹窗赋值
                setSelectedValue((accountTypeData)?.getShowItemValue())

                // 5、notify刷新弹窗数据
                notifyDataSetChanged()

                // 检查并更新MT4特殊账户类型按钮可见性
                updateSpecialAccountTypeVisibility()

                // 关闭弹窗
                bottomSelectPopup?.dismiss()
            }
        }
    }

    /**
     * The sheet is dismissed before the equality check, so tapping the already-selected currency
     * still closes it while skipping the redundant refresh.
     */
    val currencyAdapter by lazy {
        SelectItemAdapter().apply {
            // 1、给adapter载入全部的account currency
            setList(mPresenter.getAccountCurrencyDataList())

            var currencyData = CollectionUtils.getOrNull(data, mPresenter.getAccountCurrencyIndex())

            setSelectedValue((currencyData)?.getShowItemValue())

            setOnItemClickListener { lm, v, i ->
                // 如果已选中该币种，就什么都不用做
                bottomSelectPopup?.dismiss()
                // A tap on the current index returns here, leaving the presenter, the highlight
                // and the label untouched.
                if (mPresenter.getAccountCurrencyIndex() == i) {
                    return@setOnItemClickListener
                }
                mPresenter.setAccountCurrencyIndex(i)

                // 4、给adapter重新赋值，便于底部弹窗显示
                currencyData = CollectionUtils.getOrNull(data, mPresenter.getAccountCurrencyIndex())

                // 给弹窗赋值
                setSelectedValue((currencyData)?.getShowItemValue())

                // 5、notify刷新弹窗数据
                notifyDataSetChanged()
                refreshCurrency()
            }
        }
    }

    /**
     * Adds one tip per platform entry whose lowercased name is "mt5", "mts" or "mt4", in list
     * order, and names that match none add nothing. If nothing matches, the list is empty and the
     * tvMetaTraderDes tap shows no popup. The list is built once, on first access.
     */
    open val accountTypeTipAdapter by lazy {
        AccountTypeTipAdapter().apply {
            val list = ArrayList<AccountTypeTipBean>()
            mPresenter.getPlatFormDataList().forEach {
                if ("mt5" == it.getPlatFormName()?.lowercase(Locale.getDefault())) {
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
                if ("mts" == it.getPlatFormName()?.lowercase(Locale.getDefault())) {
                    list.add(
                        AccountTypeTipBean(
                            "Copy Trading",
                            getString(R.string.save_time_studying_perfect_of_traders),
                            getString(R.string.earn_up_to_ideal_their_capital),
                            iconRes = R.drawable.shape_c034854_r100, iconText = getString(R.string.popular)
                        )
                    )
                }
                if ("mt4" == it.getPlatFormName()?.lowercase(Locale.getDefault())) {
                    list.add(AccountTypeTipBean("PLATFORM 4th", getString(R.string.fewer_built_in_features),
                        getString(R.string.limited_product_diversity)
                    ))
                }
            }
            setNewData(list)

        }
    }

    /**
     * Shows an empty string when the index is outside the list. It then asks the presenter to
     * rebuild the account type data, so the type list follows the platform.
     */
    override fun refreshPlatform() {
        // 显示平台名称
        binding.tvMetaTraderType.text = CollectionUtils.getOrNull(mPresenter.getPlatFormDataList(), mPresenter.getPlatFormIndex())?.getDisplayPlatFormName() ?: ""

        mPresenter.initAccountTypeData()
    }

    /**
     * Both branches finish the activity from the dialog button. The wallet branch posts a
     * DataEvent, while the other posts a plain String. EventBus matches subscribers by event type,
     * so the two reach different handlers.
     */
    override fun showOpenAccountSuccessDialog() {
        if (mPresenter.getFromWallet()) {
            CenterActionWithIconDialog.Builder(this)
                .setIcon(ContextColorUtils.getAttrResId(this, R.attr.imgAlertOk))
                .setTitle(getString(R.string.account_opening_application_submitted))
                .setContent(getString(R.string.you_will_receive_once_your_be_activated))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.got_it))
                .setOnSingleButtonListener {
                    EventBus.getDefault().post(DataEvent("html_jump_open_account_back"))
                    finish()
                }.build().onShow()
        } else {
            CenterActionWithIconDialog.Builder(this)
                .setIcon(ContextColorUtils.getAttrResId(mContext, R.attr.imgAlertOk))
                .setTitle(getString(R.string.congratulations))
                .setContent(getString(R.string.you_ll_receive_confirmation_account))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok))
                .setOnSingleButtonListener {
                    EventBus.getDefault().post("refresh_account_manager")
                    finish()
                }.build().onShow()
        }

    }

    /**
     * Only clickable and focusable are toggled, not isEnabled. View.setOnClickListener makes a
     * view clickable again, so a disable applied before initView would be undone.
     */
    override fun setNextEnabled(enable: Boolean) {
        binding.tvNext.isClickable = enable
        binding.tvNext.isFocusable = enable
    }

    /**
     * When the index is out of range the text is set to null, which clears the label.
     */
    override fun refreshCurrency() {
        binding.tvCurrencyType.text = CollectionUtils.getOrNull(mPresenter.getAccountCurrencyDataList(), mPresenter.getAccountCurrencyIndex())?.getCurrencyName()
    }

    /**
     * The three tips follow getWithWallet. The agreement line is shown and linked only when the
     * supervise number is not "1" and a wallet is included. Otherwise this method leaves its
     * visibility as it was.
     */
    override fun refreshWalletAgreement() {
        binding.tvWalletTip1.visibility = if (mPresenter.getWithWallet()) View.VISIBLE else View.GONE
        binding.tvWalletTip2.visibility = if (mPresenter.getWithWallet()) View.VISIBLE else View.GONE
        binding.tvWalletTip3.visibility = if (mPresenter.getWithWallet()) View.VISIBLE else View.GONE

        if (SpManager.getSuperviseNum("") != "1" && mPresenter.getWithWallet()) {
            binding.tvWalletAgreement.visibility = View.VISIBLE
            binding.tvWalletAgreement.text = getString(R.string.i_we_acknowledge_that_understood_crypto_wallet, getString(R.string.privacy_statement), getString(R.string.customer_agreement))

            binding.tvWalletAgreement.addLink(
                getString(R.string.privacy_statement),
                onClick = { openWalletPrivacyNotice() }
            ).addLink(
                getString(R.string.customer_agreement),
                onClick = { openWalletClientAgreement() }
            )
        }
    }

    /**
     * Closes the promo popup and then submits, so the submit never runs behind an open popup.
     */
    override fun openAccountAfterNdbPromo() {
        ndbPromoPopup?.dismiss()
        mPresenter.openSameAccount()
    }

    /**
     * The keyboard check runs before normal dispatch, and the event is still passed on, so child
     * views keep receiving the touch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // 收起键盘
        KeyboardUtil.hideKeyboardOnTouchOutside(this, binding.getRoot(), event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Loads the platform, type and currency data, then runs validation; results come back through
     * the view callbacks such as refreshPlatform and setNextEnabled.
     */
    override fun initData() {
        super.initData()
        mPresenter.getPlatFormAccountTypeCurrency()
        mPresenter.accountOpenAccountValidate()
    }

    /**
     * Only a value of exactly 1 shows the promo popup; null or any other value submits straight
     * away.
     */
    override fun onNdbPromoChecked(ndbPromo: Int?) {
        if (ndbPromo == 1) {
            showNdbPromoPopup()
        } else {
            mPresenter.openSameAccount()
        }
    }

    override fun initListener() {
        // 备注
        binding.etNotes.addTextChangedListener(
            object : TextWatcher {
                // Keeps the counter as the current length over 50, for example "12/50", and pushes
                // every change into the presenter.
                override fun afterTextChanged(s: Editable?) {
                    binding.tvNotesCount.text = "${(s?.length ?: 0)}/50"
                    mPresenter.setNotes(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            }
        )

        // 全局焦点变化监听
        binding.root.viewTreeObserver.addOnGlobalFocusChangeListener { oldFocus, newFocus ->
            when (newFocus) {
                binding.etNotes -> {
                    applyStrokeBackground(binding.llNotes)
                }
            }
        }

        // When the callback reports 0, the root takes focus, the notes box goes back to the fill
        // background and the field drops focus.
        KeyboardUtil.registerSoftInputChangedListener(this) { keyboardVisibility ->
            if (keyboardVisibility == 0) {
                binding.getRoot().requestFocus()
                applyFillBackground(binding.llNotes)
                binding.etNotes.clearFocus()
            }
        }

    }

    /**
     * StringUtils.ifNull covers a null extras bundle, so fromPage is always non-null. The default
     * account type number may be null when the extra is absent.
     */
    override fun initParam() {
        super.initParam()
        fromPage = StringUtils.ifNull(intent.extras?.getString("from","-1"), "-1")
        mPresenter.setSelectedCopyTrading(intent.extras?.getBoolean("isSelectedCopyTrading",false))

        // The only-copy-trading flag blocks the platform picker in onClick.
        mPresenter.setOnlyCopyTrading(fromPage == "238")

        mPresenter.setFromWallet(intent.extras?.getBoolean("fromWallet",false) == true)

        mPresenter.setDefaultSelectAccountTypeNum(intent.extras?.getString("defaultSelectAccountTypeNum"))
    }

    /**
     * Every listed view is routed to onClick, and the agreement texts are built once here.
     */
    override fun initView() {
        super.initView()
        binding.tvMetaTraderDes.setOnClickListener(this@OpenSameNameAccountActivityMain)
        binding.tvMetaTraderType.setOnClickListener(this@OpenSameNameAccountActivityMain)
        binding.tvAccountTypeDesc.setOnClickListener(this@OpenSameNameAccountActivityMain)
        binding.tvAccountType.setOnClickListener(this@OpenSameNameAccountActivityMain)
        binding.tvCurrencyType.setOnClickListener(this@OpenSameNameAccountActivityMain)
        binding.llNotes.setOnClickListener(this@OpenSameNameAccountActivityMain)
        binding.tvNext.setOnClickListener(this@OpenSameNameAccountActivityMain)
        
        // 初始化协议文本
        updateAgreementViews()
    }

    /**
     * The type and currency pickers open only when their lists are non-empty, and the platform
     * picker is skipped in only-copy-trading mode.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            R.id.tvMetaTraderDes -> {
                if (accountTypeTipAdapter.data.isNotEmpty()) {
                    bottomSelectPopup?.setTitle(getString(R.string.platform))
                    bottomSelectPopup?.setAdapter(accountTypeTipAdapter)
                    bottomSelectPopup?.show()
                }
            }

            R.id.tvMetaTraderType -> if (!mPresenter.isOnlyCopyTrading()) {
                showPlatformPopup()
            }

            R.id.tvAccountTypeDesc -> if (mPresenter.getAccountTypeDataList().isNotEmpty()) {
                bottomSelectPopup?.setTitle(getString(R.string.glossary))
                bottomSelectPopup?.setAdapter(
                    createAccountTypeTipsForPopup()
                )
                bottomSelectPopup?.show()
            }

            R.id.tvAccountType -> if (mPresenter.getAccountTypeDataList().isNotEmpty()) {
                showAccountTypePopup()
            }

            R.id.tvCurrencyType -> if (mPresenter.getAccountCurrencyDataList().isNotEmpty()) {
                showCurrencyPopup()
            }

            R.id.llNotes -> {
                // focus
                KeyboardUtil.showSoftInput(this)
                binding.etNotes.requestFocus()
            }

            // An unticked agreement box stops submission with a toast before the throttle. Taps
            // within 1000 ms are throttled, so a double tap does not trigger two promo checks.
            R.id.tvNext -> {
                if(!binding.cbAgreement.isChecked){
                    ToastUtils.show(mContext.getString(R.string.please_read_and_agreements))
                    return
                }
                ViewUtils2.throttle(1000) {
                    mPresenter.checkNdbPromo()

                    // st_register_3
                    val platFormName = CollectionUtils.getOrNull(mPresenter.getPlatFormDataList(), mPresenter.getPlatFormIndex())?.getPlatFormName()

                    // An exact, case-sensitive "mts" match logs the analytics event after
                    // checkNdbPromo has been called.
                    if ("mts" == platFormName) {
                        AnalyticsHelper.logEvent("st_register_3")
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first access to binding here inflates the layout, so every later binding use sees
        // these views.
        setContentView(binding.getRoot())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the soft input listener registered in initListener, passing the window
        // rather than the activity.
        KeyboardUtil.unregisterSoftInputChangedListener(window)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 收起键盘
        KeyboardUtil.hideKeyboardOnTouchOutside(this, binding.getRoot(), event)
        // Runs the same keyboard check for touches that no child consumed.
        return super.onTouchEvent(event)
    }

    //-------------------------------------功能--------------------------------------------------

    /**
     * 选择平台
     */
    fun selectPlatform(i: Int) {
        mPresenter.setPlatFormIndex(i)

        // 2、默认赋值为0，然后在重新赋值account current，这样的话默认的就是account current对应的列表的第一个值
        mPresenter.setAccountTypeIndex(0)

        mPresenter.setAccountCurrencyIndex(0)

        // 4、给页面赋值，显示mt平台和账户类型
        refreshPlatform()

        // 5、给adapter重新赋值，需要给新index赋值
        val platFormData = CollectionUtils.getOrNull(platformAdapter.data, i)

        platformAdapter.setSelectedValue((platFormData)?.getShowItemValue())

        // 6、刷新adapter的data
        platformAdapter.notifyDataSetChanged()

        // 检查并更新MT4特殊账户类型按钮可见性
        updateSpecialAccountTypeVisibility()
    }

    /**
     * 显示平台选择
     */
    fun showPlatformPopup() {
       // The highlight is resynced on every show, because selectMt5AndDismiss can change the
       // platform without a tap in this sheet.
       platformAdapter.apply {
           // 每次显示都同步adapter的选中值
           val platFormData = CollectionUtils.getOrNull(data, mPresenter.getPlatFormIndex())

           setSelectedValue((platFormData)?.getShowItemValue())

       }.let {
           bottomSelectPopup?.apply {
               setTitle(getString(R.string.platform))
               setAdapter(it)
           }?.show()
       }
    }

    /**
     * 账户货币
     */
    open fun showCurrencyPopup() {
        // Resyncs the highlight from the presenter's currency index before attaching the adapter
        // and showing the sheet.
        currencyAdapter.apply {
            // 每次显示都同步adapter的选中值
            val currencyData = CollectionUtils.getOrNull(data, mPresenter.getAccountCurrencyIndex())
            setSelectedValue((currencyData)?.getShowItemValue())

        }.let {
            bottomSelectPopup?.apply {
                setTitle(getString(R.string.currency))
                setAdapter(it)
            }?.show()
        }
    }

    /**
     * 账户类型
     */
    open fun showAccountTypePopup() {
        // Same resync for account types; the index may have been reset to 0 by a platform change.
        accountTypeAdapter.apply {
            val accountTypeData = CollectionUtils.getOrNull(data, mPresenter.getAccountTypeIndex())
            setSelectedValue((accountTypeData)?.getShowItemValue())
        }.let {
            bottomSelectPopup?.apply {
                setTitle(getString(R.string.account_type))
                setAdapter(it)
            }?.show()
        }
    }

    /**
     * Under supervise number "1", tvAgreement2 is owned by setupAgreementLinks, so nothing is
     * done. Otherwise the text is rewritten on each call, which replaces any earlier link with
     * plain text when isLink is false.
     */
    fun setupTermsLink(isLink: Boolean) {
        // 监管号为 "1" 时无需设置
        if (SpManager.getSuperviseNum("") == "1") {
            return
        }
        
        val platformName = getString(R.string.account_terms_and_conditions)
        binding.tvAgreement2.text = getString(R.string.i_we_agree_future, platformName)

        if (isLink) {
            val linkTextColor = ContextColorUtils.getAttrColor(mContext, R.attr.color_c1e1e1e_cebffffff)

            binding.tvAgreement2.addLink(
                platformName, linkTextColor,
                onClick = {
                    openTermsPage(platformName)
                }
            )
        }
    }

    /**
     * 更新协议文本可见性
     */
    fun updateAgreementViews() {
        val superviseNum = SpManager.getSuperviseNum("")
        val isVfsc = superviseNum == "1"
        
        // 控制各个协议部分的显示/隐藏
        binding.tvAgreement6.visibility = if (isVfsc) View.VISIBLE else View.GONE
        binding.tvAgreement7.visibility = if (isVfsc) View.VISIBLE else View.GONE
        binding.tvAgreement8.visibility = if (isVfsc) View.VISIBLE else View.GONE
        binding.tvAgreement9.visibility = if (isVfsc) View.VISIBLE else View.GONE
        
        if (isVfsc) {
            // 设置链接
            setupAgreementLinks()
        } else {
            binding.tvAgreement1.text = getString(R.string.i_we_acknowledge_and_fx_x, getString(R.string.app_name))
            
            setupTermsLink(mPresenter.isSelectedCopyTrading() == true)
            binding.tvAgreement3.text = getString(R.string.i_we_understand_cfds)
            binding.tvAgreement4.text = getString(R.string.i_we_understand_products)
            binding.tvAgreement5.text = getString(R.string.i_we_hereby_x_data_verification, getString(R.string.app_name))

        }
    }

    /**
     * 设置协议相关的链接
     */
    fun setupAgreementLinks() {
        val linkTextColor = ContextColorUtils.getAttrColor(mContext, R.attr.color_c1e1e1e_cebffffff)

        // 1. 风险警告与关键事实概述
        binding.tvAgreement1.addLink(
            getString(R.string.link_vfsc_1_1), linkTextColor,
            onClick = {
                openRiskWarning()
            }
        ).addLink(
            getString(R.string.link_vfsc_1_2), linkTextColor,
            onClick = {
                openKeyFactsSummary()
            }
        )

        // 2. 客户协议
        binding.tvAgreement2.addLink(
            getString(R.string.link_vfsc_2_1), linkTextColor,
            onClick = {
                openClientAgreement()
            }
        )

        // 4. 隐私声明
        binding.tvAgreement4.addLink(
            getString(R.string.privacy_policy), linkTextColor,
            onClick = {
                openPrivacyPolicy()
            }
        )

        // 8. 存取款政策
        val depositWithdrawalUrl = "https://www.broker.example/clients/deposit-withdrawal-policy"
        if (depositWithdrawalUrl.isNotEmpty()) {
            binding.tvAgreement8.addLink(
                getString(R.string.link_vfsc_8_1),
                onClick = {
                    openDepositWithdrawalPolicy()
                }
            )

            binding.tvAgreement9.addLink(
                getString(R.string.link_vfsc_8_1),
                onClick = {
                    openDepositWithdrawalPolicyLink()
                }
            )
        }
    }

    /**
     * 打开风险警告PDF
     */
    private fun openRiskWarning() {
        val pdfUrl = "https://www.broker.example/company-profile/legal-documentation/broker-llc-risk-warning-noticee"
        r3(pdfUrl,-3)
    }

    /**
     * 打开事实关键概述PDF
     */
    private fun openKeyFactsSummary() {
        val pdfUrl = "https://www.broker.example/company-profile/legal-documentation/broker-pty-key-facts-summary"
        r3(pdfUrl,-3)
    }

    /**
     * 打开客户协议PDF
     */
    private fun openClientAgreement() {
        val pdfUrl = "https://www.broker.example/company-profile/legal-documentation/broker-llc-client-agreement"
        r3(pdfUrl,-3)
    }

    /**
     * 打开隐私政策PDF
     */
    private fun openPrivacyPolicy() {
        val pdfUrl = "https://www.broker.example/company-profile/legal-documentation/broker-llc-privacy-policy"
        r3(pdfUrl,-3)
    }

    /**
     * 打开存取款政策PDF
     */
    private fun openDepositWithdrawalPolicy() {
        val pdfUrl = "https://www.broker.example/clients/deposit-withdrawal-policy"
        r3(pdfUrl,-2)
    }

    /**
     * 打开存取款政策PDF（链接）
     */
    private fun openDepositWithdrawalPolicyLink() {
        val pdfUrl = "https://www.broker.example/clients/deposit-withdrawal-policy"
        r3(pdfUrl,-2)
    }

    /**
     * 打开条款页面
     */
    private fun openTermsPage(platformName: String) {
        NewHtmlActivity.open(this, WebUrls.getDepositUrl(), platformName)
    }

    /**
     * 打开钱包隐私声明
     */
    private fun openWalletPrivacyNotice() {
        // The wallet document URLs are the HostConfig base URL plus a fixed path, so they follow
        // whichever host is configured.
        val walletPrivacyUrl = HostConfig.getBaseUrl() + "pdf/wallet-privacy-notice/"
        r3(walletPrivacyUrl, -2)
    }

    /**
     * 打开钱包客户协议
     */
    private fun openWalletClientAgreement() {
        val walletAgreementUrl = HostConfig.getBaseUrl() + "pdf/wallet-client-agreement/"
        r3(walletAgreementUrl, -2)
    }

    /**
     * 打开协议PDF
      */
    fun r3(pdfUrl: String,tradeType: Int) {
        val bundle = Bundle()
        bundle.putString("title", getString(R.string.app_name_upper))
        bundle.putString("url", pdfUrl)
        bundle.putBoolean("isPDFOnly", true)
        bundle.putInt("tradeType", tradeType)
        openActivity(HtmlActivity::class.java, bundle)
    }

    /**
     * 账户类型说明弹窗的数据
     */
    open fun createAccountTypeTipsForPopup(): AccountTypeTipAdapter {

        // 获取当前选中的平台
        val selectedPlatform = CollectionUtils.getOrNull(mPresenter.getPlatFormDataList(), mPresenter.getPlatFormIndex())

        val accountTypeTipAdapter = AccountTypeTipAdapter()

        val superviseNum = SpManager.getSuperviseNum("")
        val isMt4Platform = "mt4" == selectedPlatform?.getPlatFormName()?.lowercase(Locale.getDefault())

        // 默认账户类型
        val beanList = ArrayUtil.mutableListOf(
            AccountTypeTipBean(
                getString(R.string.standard_stp_account), 
                getString(R.string.spreads_from),
                getString(R.string.trade_with_commissions), 
                getString(R.string.up_to_leverage)
            ),
            AccountTypeTipBean(
                if (superviseNum != "1") getString(
                    R.string.raw_ecn_account
                ) else "RAW CLASSIC ${getString(R.string.account)}", getString(R.string.spreads_from2),
                if (superviseNum == "1") getString(
                    R.string.trade_with_x_commissions_side,
                    "2.5"
                ) else {
                    if (superviseNum == "13") getString(
                        R.string.trade_with_x_commissions_side,
                        "1"
                    ) else if (isMt4Platform) getString(
                        R.string.trade_with_x_per_opening_trade,
                        "6"
                    ) else getString(
                        R.string.trade_with_x_commissions_side,
                        "3"
                    )
                },
                getString(R.string.up_to_leverage)
            )
        )
        if (superviseNum != "1") {
            beanList.add(
                AccountTypeTipBean(
                    getString(R.string.swap_free_account),
                    getString(R.string.islamic_stp_islamic_available),
                    getString(R.string.up_to_leverage)
                )
            )
        }

        accountTypeTipAdapter.setList(beanList)

        return accountTypeTipAdapter
    }

    //-------------------------------------功能--------------------------------------------------

    private fun selectMt5AndDismiss() {
        // 1. 在平台列表中寻找第一个 "MT5"
        var targetPlatformIndex: Int? = null
        for ((index, platform) in mPresenter.getPlatFormDataList().withIndex()) {
            if ("mt5".equals(platform.getPlatFormName(), ignoreCase = true)) {
                targetPlatformIndex = index
                break
            }
        }

        // 2. 调用 selectPlatform，这会更新 Activity 的界面和状态
        selectPlatform(targetPlatformIndex ?: 0)

        // 3. 关闭MT4确认弹窗
        mt4ConfirmPopup?.dismiss()

    }

    private fun dismissMt4ConfirmPopup() {
        mt4ConfirmPopup?.dismiss()
    }

    /**
     * Runs right after selectPlatform in the platform click handler, so the tip visibility
     * reflects the mt4 choice. The handlers are reattached on each show, so only the latest pair
     * is active.
     */
    fun showMt4ConfirmPopup() {
        // 更新MT4特殊账户类型按钮可见性
        updateSpecialAccountTypeVisibility()
        
        mt4ConfirmPopup?.show()

        mt4ConfirmPopup?.setOnConfirmClick {
            selectMt5AndDismiss()
        }
        mt4ConfirmPopup?.setOnCancelClick {
            dismissMt4ConfirmPopup()
        }
    }

    /**
     * A new popup is built on every call and destroyed on dismiss. Outside touches do not close
     * it, so the user leaves through its own exit, which the presenter handles via exitNdbPromo.
     */
    fun showNdbPromoPopup() {
        ndbPromoPopup = XPopup.Builder(this).isDestroyOnDismiss(true).dismissOnTouchOutside(false)
            .navigationBarColor(ContextColorUtils.getAttrColor(mContext, R.attr.popUpNavBarColor))
            .asCustom(
                NDBPromoPpw(this)
            ) as NDBPromoPpw
        ndbPromoPopup?.setOnExitListener {
            mPresenter.exitNdbPromo()
        }
        ndbPromoPopup?.show()
    }

    /**
     * Both helpers reuse the single lazily loaded drawable for their state, rather than loading a
     * new one each time.
     */
    fun applyStrokeBackground(layout: LinearLayout) {
        layout.background = strokeBackground
    }

    fun applyFillBackground(layout: LinearLayout) {
        layout.background = fillBackground
    }

    /**
     * 更新MT4特殊账户类型按钮可见性
     */
    fun updateSpecialAccountTypeVisibility() {
        // 检查是否为MT4平台的特殊账户类型
        val selectedPlatform = CollectionUtils.getOrNull(mPresenter.getPlatFormDataList(), mPresenter.getPlatFormIndex())
        
        if (SpManager.getSuperviseNum() == "8" || SpManager.getSuperviseNum() == "14") {
            val isMt4Platform = "mt4" == selectedPlatform?.getPlatFormName()?.lowercase(Locale.getDefault())
            
            if (isMt4Platform) {
                // 获取当前选中的账户类型
                val currentAccountType = CollectionUtils.getOrNull(
                    mPresenter.getAccountTypeDataList(), 
                    mPresenter.getAccountTypeIndex()
                )
                
                // 检查是否为需要显示特殊按钮的账户类型
                val shouldShowButton = CollectionUtils.contains(
                    specialAccountTypeNums, 
                    currentAccountType?.getAccountTypeNum()
                )
                
                binding.tvMt4Tip.visibility = if (shouldShowButton) View.VISIBLE else View.GONE
            } else {
                // 非MT4平台，隐藏按钮
                binding.tvMt4Tip.visibility = View.GONE
            }
        }
    }

    /**
     * Falls back to an empty string when the index is out of range or the formatted name is null.
     */
    override fun refreshAccountType() {
        binding.tvAccountType.text = NumberUtil.formatText(CollectionUtils.getOrNull(mPresenter.getAccountTypeDataList(), mPresenter.getAccountTypeIndex())?.getAccountTypeName()) ?: ""
    }


}
