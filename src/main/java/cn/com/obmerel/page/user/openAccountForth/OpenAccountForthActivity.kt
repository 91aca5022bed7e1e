/*
 * Runs the agreement step of the live-account opening flow. On start it asks the presenter for the
 * saved step-four data, and the presenter calls back bindRealInfo, which sets the checkbox, the
 * step counter and the clickable agreement links. Tapping next goes on only with the box checked:
 * it copies that state into the presenter and asks it to save, and the presenter then calls
 * navigateToSuccess or onAccountSaved, or routes on by itself. The supervise_num preference, which
 * the presenter writes from the fetched data, decides here which links are built and which success
 * screen opens.
 */
package cn.com.obmerel.page.user.openAccountForth

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.data.account.RealAccountCacheObj
import cn.com.obmerel.page.html.HtmlActivity
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.page.user.openAccount.OpenAccountSuccessAsicActivity
import cn.com.obmerel.page.user.openAccount.OpenAccountSuccessVfscActivity
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountCacheModel
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountFirstActivity
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountFirstView
import cn.com.obmerel.page.user.openAccountFirstSecondCIMA.OpenAccountFirstSecondActivity
import cn.com.obmerel.page.user.openAccountSecond.OpenAccountSecondActivity
import cn.com.obmerel.page.user.openAccountSecondOther.OpenAccountSecondSecondActivity
import cn.com.obmerel.page.user.openAccountThird.OpenAccountThirdActivity
import org.json.JSONObject
import unnamed.ActivityOpenAccountForthBinding
import unnamed.EmailEventManager
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityStack
import unnamed.SpUtils
import unnamed.ThemeManager

class OpenAccountForthActivity :
    BaseFrameActivity<OpenAccountForthPresenter, OpenAccountCacheModel>(),
    OpenAccountFirstView {

    /**
     * Built on first access; onCreate hands binding.root to setContentView, so every later access
     * works on that same inflated view tree.
     */
    private val binding: ActivityOpenAccountForthBinding by lazy { createBinding() }
    /**
     * Set in bindRealInfo and read by setupLinkTexts to decide whether item 8 gets the
     * copy-trading text and link.
     */
    private var isStAccount = false
    /**
     * Resolved from the theme in initViews before the data request goes out, so links built after
     * the response use the themed colour.
     */
    private var linkColor = 0

    private fun createBinding(): ActivityOpenAccountForthBinding {
        return ActivityOpenAccountForthBinding.inflate(layoutInflater)
    }

    /**
     * Only swaps the next button's background; the button stays clickable, and onClick checks the
     * box again.
     */
    fun onAgreementCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        binding.tvNext.setBackgroundResource(if (isChecked) R.drawable.next_c3eadff else R.drawable.next_tint)
    }

    fun postSetupLinks() {
        setupLinkTexts()
    }

    fun openDepositPolicyLink() {
        // Same page and tradeType as openDepositPolicy, but bound to the tvAgreement8St text
        // instead of tvAgreement8.
        openHtml("https://www.broker.example/clients/deposit-withdrawal-policy", -2)
    }

    fun openCopyTradingTerms() {
        val bundle = Bundle().apply {
            // Unlike openHtml, this passes only a tradeType, with no url or title.
            putInt("tradeType", 16)
        }
        openActivity(HtmlActivity::class.java, bundle)
    }

    fun openRiskWarning() {
        openHtml("https://www.broker.example/company-profile/legal-documentation/broker-llc-risk-warning-notice", -3)
    }

    fun openKeyFactsSummary() {
        openHtml("https://www.broker.example/company-profile/legal-documentation/broker-pty-key-facts-summary", -3)
    }

    fun openClientAgreement() {
        openHtml("https://www.broker.example/company-profile/legal-documentation/broker-llc-client-agreement", -3)
    }

    fun openPrivacyPolicy() {
        openHtml("https://www.broker.example/company-profile/legal-documentation/broker-llc-privacy-policy", -3)
    }

    fun openDepositPolicy() {
        openHtml("https://www.broker.example/clients/deposit-withdrawal-policy", -2)
    }

    override fun showError(errorMsg: String?) {
        super<OpenAccountFirstView>.showError(errorMsg)
    }

    /**
     * Reached from the presenter when the server reports skipNextStep. A skipType of 0 is
     * forwarded as 3; any other value, for example 2, passes through unchanged.
     */
    override fun navigateToSuccess(s: String?) {
        val presenter = mPresenter as OpenAccountForthPresenter
        if (presenter.skipType == 0) {
            presenter.skipType = 3
        }

        // supervise_num "1" is the ASIC entity
        if (SpUtils.getString("supervise_num", "") == "1") {
            val bundle = Bundle().apply {
                putInt("type", (mPresenter as OpenAccountForthPresenter).skipType)
                // A null isAppraisal from the response is sent as true.
                putBoolean("isAppraisal", (mPresenter as OpenAccountForthPresenter).isAppraisal ?: true)
            }
            openActivity(OpenAccountSuccessAsicActivity::class.java, bundle)
        } else {
            val bundle = Bundle().apply {
                putInt("type", (mPresenter as OpenAccountForthPresenter).skipType)
            }
            openActivity(OpenAccountSuccessVfscActivity::class.java, bundle)
        }
        // Posted before finish so that subscribers refresh the account manager while this page
        // closes.
        EventBus.getDefault().post("refresh_account_manager")
        finish()
    }

    /**
     * Closes this page, then opens a new third-step page unless the tracked current activity
     * already is one, so back always lands on step three.
     */
    fun goBackToThird() {
        finish()
        if (ActivityStack.getInstance().currentActivity() !is OpenAccountThirdActivity) {
            val bundle = Bundle()
            openActivity(OpenAccountThirdActivity::class.java, bundle)
        }
    }

    /**
     * Every legal link goes through here with the app name as title; only the url and tradeType
     * differ between callers.
     */
    fun openHtml(url: String, tradeType: Int) {
        val bundle = Bundle().apply {
            putString("title", getString(R.string.app_name_upper))
            putString("url", url)
            putInt("tradeType", tradeType)
        }
        openActivity(HtmlActivity::class.java, bundle)
    }

    fun trackIdentityPageView() {
        val json = JSONObject()
        json.put("identity_level", "ASIC")
        EmailEventManager.trackEvent("OpenIdentityPage_View", json)
    }

    fun trackIdentityNextClick() {
        val json = JSONObject()
        json.put("identity_level", "ASIC")
        json.put("identity_step", "")
        json.put("button_name", "ASIC-Next")
        EmailEventManager.trackEvent("OpenIdentityPage_Click", json)
    }

    /**
     * Links are built only when supervise_num is "1"; otherwise the agreement texts stay as plain
     * text.
     */
    fun postSetupLinksIfSupervised() {
        if (SpUtils.getString("supervise_num", "") == "1") {
            // Posting runs the link setup on a later pass of the view's message queue, not inside
            // bindRealInfo.
            binding.layoutAgreement.post {
                postSetupLinks()
            }
        }
    }

    /**
     * The chained call adds a second clickable phrase to tvAgreement1. tvAgreement8 and
     * tvAgreement8St link the same phrase to the same page.
     */
    fun setupLinkTexts() {
        binding.tvAgreement1.linkify(getString(R.string.link_vfsc_1_1), linkColor) {
            openRiskWarning()
        }.linkify(getString(R.string.link_vfsc_1_2), linkColor) {
            openKeyFactsSummary()
        }
        binding.tvAgreement2.linkify(getString(R.string.link_vfsc_2_1), linkColor) {
            openClientAgreement()
        }
        binding.tvAgreement4.linkify(getString(R.string.link_vfsc_4_1), linkColor) {
            openPrivacyPolicy()
        }
        binding.tvAgreement8.linkify(getString(R.string.link_vfsc_8_1), linkColor) {
            openDepositPolicy()
        }
        binding.tvAgreement8St.linkify(getString(R.string.link_vfsc_8_1), linkColor) {
            openDepositPolicyLink()
        }
        // For ST accounts the item-8 text is replaced after the deposit link was applied, and the
        // copy-trading phrase is then linked inside the new text.
        if (isStAccount) {
            binding.tvAgreement8St.text = "8." + getString(R.string.st_agreements_text)
            binding.tvAgreement8St.linkify(getString(R.string.copy_trading_terms_and_conditions), linkColor) {
                openCopyTradingTerms()
            }
        }
    }

    override fun showLoading() {
        super<OpenAccountFirstView>.showLoading()
    }

    /**
     * ivLeftBack steps back one page. ivBack finishes every earlier step and then this page, which
     * leaves the flow entirely.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivLeftBack -> goBackToThird()
            R.id.ivBack -> {
                ActivityStack.getInstance().finishActivity(OpenAccountFirstActivity::class.java)
                ActivityStack.getInstance().finishActivity(OpenAccountFirstSecondActivity::class.java)
                ActivityStack.getInstance().finishActivity(OpenAccountSecondActivity::class.java)
                ActivityStack.getInstance().finishActivity(OpenAccountSecondSecondActivity::class.java)
                ActivityStack.getInstance().finishActivity(OpenAccountThirdActivity::class.java)
                finish()
            }
            R.id.ivRight -> openActivity(CustomServiceActivity::class.java)
            R.id.tvNext -> {
                // Unchecked taps return silently, so saving and the click event only happen with
                // the box checked.
                if (!binding.cbAgreement.isChecked) {
                    return
                }
                (mPresenter as OpenAccountForthPresenter).isChecked = binding.cbAgreement.isChecked
                (mPresenter as OpenAccountForthPresenter).saveRealInfo()
                trackIdentityNextClick()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    /**
     * The hardware back key acts like the title back arrow and consumes the event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackToThird()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onRealInfoSaved(
        text: String?,
        extra: String?,
        detail: String?,
        code: Int,
        obj: RealAccountCacheObj?
    ) {
    }

    /**
     * A null result gives a non-ST account and an unchecked box. supervise_num was written by the
     * presenter just before this call, so the checks here see the fresh value.
     */
    override fun bindRealInfo(result: RealAccountCacheObj?) {
        isStAccount = result?.isStAccountType ?: false
        postSetupLinksIfSupervised()
        if (SpUtils.getString("supervise_num", "") != "1") {
            // Outside supervision type "1" the step view shows 6 of 6.
            binding.stepView.setStepNum(6)
            binding.stepView.setStepNumTotal(6)
        }
        // readingProtocol 1 means the agreement was already accepted, so the box is pre-checked; 0
        // or null leaves it unchecked.
        binding.cbAgreement.isChecked = (result?.readingProtocol ?: 0) == 1
    }

    override fun initListeners() {
        super.initListeners()
        binding.layoutTitle.ivLeftBack.setOnClickListener(this)
        binding.layoutTitle.ivBack.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
        binding.layoutTitle.ivRight.setOnClickListener(this)
        binding.cbAgreement.setOnCheckedChangeListener { buttonView, isChecked ->
            onAgreementCheckedChanged(buttonView, isChecked)
        }
    }

    override fun initIntentData() {
        super.initIntentData()
        // When extras exist but lack accountType, getInt returns 0; the fallback 1 applies only
        // when the intent or its extras are null.
        val intent = intent
        (mPresenter as OpenAccountForthPresenter).currency = intent?.extras?.getString("currency") ?: ""
        (mPresenter as OpenAccountForthPresenter).accountType = intent?.extras?.getInt("accountType") ?: 1
    }

    override fun initViews() {
        super.initViews()
        binding.layoutTitle.ivLeftBack.visibility = View.VISIBLE
        binding.layoutTitle.tvTitle.text = getString(R.string.open_live_account)
        linkColor = ThemeManager.getInstance().getAttrColor(context, R.attr.color_c3d3d3d_cdeffffff)
        (mPresenter as OpenAccountForthPresenter).getRealInfo()
        trackIdentityPageView()
    }

    /**
     * Called by the presenter on the normal save path, before it finishes this activity.
     */
    override fun onAccountSaved() {
        super<OpenAccountFirstView>.onAccountSaved()
        EventBus.getDefault().post("refresh_open_account_guide")
    }
}
