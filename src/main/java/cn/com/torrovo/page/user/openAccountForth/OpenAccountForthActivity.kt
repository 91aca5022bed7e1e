/*
 * Shows the agreement declarations for the account-opening flow and submits the application. The
 * presenter carries the shared state: currency and accountType from the intent, plus isChecked,
 * skipType, isAppraisal and rejectOpenAccount. initView asks the presenter for the saved real-name
 * data. Its arrival in showRealInfo sets the copy-trading flag, builds the link texts when the
 * supervise number is "1", and restores the agreement checkbox. Next submits only while the box is
 * ticked. On success, registerRealAccountSuccess opens the success page, posts a refresh event and
 * closes this page.
 */
package cn.com.torrovo.page.user.openAccountForth

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.RealAccountCacheObj
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFirstActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFirstSecondActivity
import cn.com.torrovo.page.user.openAccount.OpenAccountSuccessAsicActivity
import cn.com.torrovo.page.user.openAccountFirst.OpenAccountCacheModel
import cn.com.torrovo.page.user.openAccountSecond.OpenAccountSecondActivity
import cn.com.torrovo.page.user.openAccountThird.OpenAccountThirdActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject
import unnamed.ActivityStack
import unnamed.ContextColorUtils
import org.greenrobot.eventbus.EventBus
import unnamed.LazyFactory
import unnamed.OpenAccountForthBinding
import unnamed.OpenAccountView
import unnamed.SensorsTracker

class OpenAccountForthActivity : BaseFrameActivity<OpenAccountForthPresenter, OpenAccountCacheModel>(), OpenAccountView {
    val binding by LazyFactory.create { OpenAccountForthBinding.inflate(layoutInflater) }
    /**
     * Set in initView, before the real-info request whose reply leads to setupLinkTexts, which
     * colours every link with it.
     */
    var linkColor: Int = 0
    /**
     * Stays false until showRealInfo runs. It decides whether declarations 9 and 10 are shown.
     */
    var isStAccount = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun initView() {
        super.initView()

        linkColor = ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff)

        // 请求实名数据
        mPresenter.getRealInfo()

        trackOpenIdentityPageView()
    }

    override fun initParam() {
        super.initParam()
        // Without extras the currency becomes "". With extras that lack the key, Bundle.getString
        // returns null and the elvis also yields "".
        mPresenter.currency=intent?.extras?.getString("currency")?:""
        // The fallback 1 applies only when there are no extras. Bundle.getInt returns 0 for a
        // missing key, so extras without accountType give 0.
        mPresenter.accountType=intent?.extras?.getInt("accountType")?:1

    }

    override fun initListener() {
        super.initListener()
        // Routes the button's taps to onClick below.
        binding.nextButton.setOnClickListener(this)
        binding.headerBar.setStartBackIconClickListener {
            handleBackClick()
        }
        binding.headerBar.setEndIconClickListener {
            finishAllOpenAccountPages()
        }

        binding.headerBar.setEndIcon1ClickListener {
            openHelpCenter()
        }
        // Ticking only repaints the button and records the tap for analytics. The state is read
        // again when Next is pressed.
        binding.agreementCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onAgreementCheckedChanged(buttonView, isChecked)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.tvNext->{
                // An unticked box makes Next do nothing. Past this check, isChecked is always true
                // when the presenter's saveRealInfo reads it.
                if(!binding.agreementCheckBox.isChecked) return
                mPresenter.isChecked = binding.agreementCheckBox.isChecked
                mPresenter.saveRealInfo()

                trackNextClick()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode== KeyEvent.KEYCODE_BACK){
            // The hardware back key always goes to the third step, even for a rejected
            // application, which the header back button would simply close.
            returnToOpenAccountThird()
            return true
        }else{
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Each chained set call pairs a phrase from the declaration text with linkColor and an action
     * run when that phrase is tapped.
     */
    fun setupLinkTexts() {
        // Risk warning and key facts summary
        with(binding) {
            declaration1.set(
                getString(R.string.link_vfsc_1_1),
                linkColor,
            ) {
                openRiskWarningWeb()
            }.set(
                getString(R.string.link_vfsc_1_2),
                linkColor,
            ) {
                openKeyFactsWeb()
            }

            // Some link phrases come from brand string resources; others are fixed English
            // literals.
            val financialServicesGuideWeb= getString(com.brand.config.R.string.open_account_brand_financial_services_guide)
            val productDisclosureWeb = "Product Disclosure Statement"
            val termsAndConditionsWeb = "Terms and Conditions"
            val privacyPolicy = "Privacy Policy"
            val privacyPolicyWeb = getString(com.brand.config.R.string.open_account_brand_privacy_policy)
            val depositAndWithdrawalWeb = getString(com.brand.config.R.string.open_account_brand_deposits_and_withdrawals_policy)
            declaration2.set(
                financialServicesGuideWeb,
                linkColor,
            ) {
                openFinancialServicesGuide()
            }.set(
                productDisclosureWeb,
                linkColor,
            ) {
                openProductDisclosure()
            }.set(
                termsAndConditionsWeb,
                linkColor,
            ) {
                openTermsAndConditions()
            }.set(
                privacyPolicy,
                linkColor,
            ){
                openPrivacyPolicyPage()
            }.set(
                privacyPolicyWeb,
                linkColor,
            ) {
                openPrivacyPolicyWeb()
            }
            // Deposit and withdrawal policy
            declaration8.set(
                depositAndWithdrawalWeb,
                linkColor,
            ) {
                openDepositWithdrawalPolicy()
            }

            // Deposit and withdrawal policy for clients, copy trading accounts only
            declaration9.visibility = if (isStAccount) View.VISIBLE else View.GONE
            if (isStAccount) {
                declaration9.text = "8.${getString(R.string.st_agreements_text)}"
                declaration9.set(
                    getString(R.string.link_vfsc_8_1),
                    linkColor,
                ) {
                    openDepositWithdrawalClientsPolicy()
                }
            }

            // Copy trading terms and conditions, copy trading accounts only
            declaration10.visibility = if (isStAccount) View.VISIBLE else View.GONE
            if (isStAccount) {
                declaration10.text = "8.${getString(R.string.st_agreements_text)}"
                declaration10.set(
                    getString(R.string.copy_trading_terms_and_conditions),
                    linkColor,
                ) {
                    openCopyTradingTerms()
                }
            }
        }
    }

    private fun openHelpCenter() {
        openActivity(HelpCenterActivity::class.java)
    }

    override fun registerRealAccountSuccess(msgInfo: String?) {
        // An unset skipType of 0 is sent as 3. Any other value is passed through unchanged.
        if (mPresenter.skipType == 0) {
            mPresenter.skipType = 3
        }

        val bundle = Bundle()
        bundle.putInt("type", mPresenter.skipType)
        // A null isAppraisal is sent as true.
        bundle.putBoolean("isAppraisal", mPresenter.isAppraisal ?: true)
        openActivity(OpenAccountSuccessAsicActivity::class.java, bundle)
        EventBus.getDefault().post("refresh_account_manager")
        finish()
    }

    override fun showRealInfo(data: RealAccountCacheObj?) {
        // Null data, or a null flag, counts as not a copy-trading account.
        isStAccount = data?.isStAccountType == true
        setupLinksIfNeeded()
        // This branch and setupLinksIfNeeded test the same value: step view 6 of 6 is set only
        // when the supervise number is not "1", and links are built only when it is.
        if (SpManager.getSuperviseNum("") != "1") {
            binding.stepView.setStepNum(6)
            binding.stepView.setStepNumTotal(6)
        }
        // A readingProtocol of 1 ticks the box. Null or any other value unticks it. A change here
        // also fires the checked listener, so the button background follows.
        binding.agreementCheckBox.isChecked = (data?.readingProtocol ?: 0) == 1
    }

    private fun handleBackClick() {
        // A rejected application just closes this page
        if(mPresenter.rejectOpenAccount){
            this.finish()
        }else{
            returnToOpenAccountThird()
        }
    }

    override fun refreshAdapter() {
        super.refreshAdapter()
    }

    override fun refreshOpenGuide() {
        super.refreshOpenGuide()
        EventBus.getDefault().post("refresh_open_account_guide")
    }

    override fun showSecondStepDialog(
        resultCode: String?,
        msgInfo: String?,
        url: String?,
        isFrom: Int,
        cacheData: RealAccountCacheObj?,
    ) = Unit

    /**
     * Finishes each earlier step page held in ActivityStack, then this one.
     */
    private fun finishAllOpenAccountPages() {
        ActivityStack.getInstance().finishActivity(OpenAccountFirstActivity::class.java)
        ActivityStack.getInstance().finishActivity(OpenAccountFirstSecondActivity::class.java)
        ActivityStack.getInstance().finishActivity(OpenAccountSecondActivity::class.java)
        ActivityStack.getInstance().finishActivity(OpenAccountThirdActivity::class.java)
        finish()
    }

    private fun onAgreementCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean,
    ) {
        binding.nextButton.setBackgroundResource(
            if (isChecked) R.drawable.bitmap_icon2_next_active
            else R.drawable.bitmap_icon2_next_inactive
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    private fun returnToOpenAccountThird() {
        // This page finishes first. The third step is then opened fresh only if ActivityStack does
        // not report it as the current page.
        finish()
        if (ActivityStack.getInstance().currentActivity() !is OpenAccountThirdActivity) {
            openActivity(OpenAccountThirdActivity::class.java, Bundle())
        }
    }

    /**
     * Records the page view as an analytics event with the level "ASIC".
     */
    private fun trackOpenIdentityPageView() {
        SensorsTracker.track2("OpenIdentityPage_View", JSONObject().apply {
            put("openidentity_level", "ASIC")
        })
    }

    private fun trackNextClick() {
        SensorsTracker.track2("OpenIdentityPage_Click", JSONObject().apply {
            put("openidentity_level", "ASIC")
            put("openidentity_step", "")
            put("button_name", "ASIC-Next")
        })
    }

    fun setupLinksIfNeeded() {
        if (SpManager.getSuperviseNum("") == "1") {
            // View.post makes setupLinkTexts run later on the UI thread rather than inside
            // showRealInfo.
            binding.declaration6.post {
                setupLinkTexts()
            }
        }
    }

    private fun openRiskWarningWeb() {
        goWebView("https://www.broker.example/company-profile/legal-documentation/broker-llc-risk-warning-noticee", -3)
    }

    private fun openKeyFactsWeb() {
        goWebView("https://www.broker.example/company-profile/legal-documentation/broker-pty-key-facts-summary", -3)
    }

    private fun openFinancialServicesGuide() {
        goWebView("", -3)
    }

    private fun openProductDisclosure() {
        goWebView("", -3)
    }

    private fun openTermsAndConditions() {
        val termsAndConditionsWeb = "https://www.broker.example/company/legal/legal-document/websitetermsandconditions/"
        goWebView(termsAndConditionsWeb, -3)
    }

    private fun openPrivacyPolicyPage() {
        // The only link here that sets its own title; the others fall back to the app name.
        goWebView("", 15, "Privacy Policy")
    }

    private fun openPrivacyPolicyWeb() {
        goWebView("https://www.broker.example/company/legal/legal-document/privacypolicy/", -3)
    }

    private fun openDepositWithdrawalPolicy() {
        goWebView("https://www.broker.example/company/legal/legal-document/deposit_and_withdrawal_policy/", -2)
    }

    private fun openDepositWithdrawalClientsPolicy() {
        goWebView("https://www.broker.example/clients/deposit-withdrawal-policy", -2)
    }

    private fun openCopyTradingTerms() {
        // Opens HtmlActivity with only a tradeType, with no url or title.
        val bundle = Bundle().apply {
            putInt("tradeType", 16)
        }
        openActivity(HtmlActivity::class.java, bundle)
    }

    fun goWebView(url: String, tradeType: Int, title: String = "") {
        val bundle = Bundle()
        // An empty title is replaced by the upper-case app name. The url is passed as given, even
        // when empty.
        bundle.putString("title", if (title.isEmpty()) getString(R.string.app_name_upper) else title)
        bundle.putString("url", url)
        bundle.putInt("tradeType", tradeType)
        openActivity(HtmlActivity::class.java, bundle)
    }


}
