/*
 * Runs the personal declaration step of a level-one account opening flow. It lists agreement
 * clauses whose linked phrases open documents, and a consent checkbox gates the Next button.
 * Submitting sends step 4 through the activity-scoped OpenLv1ViewModel, reading its
 * openAccountData and wallet flags. The saveProcessLiveData4 result either shows a confirmation
 * dialog and finishes, or requests the audit status, and auditStatusLiveData then picks the result
 * screen or the next verification level. Each onResume shows or hides the copy trading and wallet
 * clauses by platform and wallet flag, and logs a page view event.
 */
package cn.com.torrovo.page.user.openAccoGuide.lv1

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.base.fragment.BaseFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.user.openAccoGuide.OpenAccoGuideBaseActivity
import cn.com.torrovo.page.user.openAccoGuide.lv1.vm.OpenLv1ViewModel
import cn.com.torrovo.page.user.openAccoGuide.result.OpenAccountLvResultActivity
import cn.com.torrovo.page.user.sumsub.SumSubJumpHelper
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog

import java.util.Locale

import org.json.JSONObject

import unnamed.SubmitButtonState
import unnamed.AnalyticsHelper
import unnamed.SensorsTracker
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentOpenLv1PersDeclBinding
import unnamed.ToastUtils
import unnamed.ifNull
import unnamed.toIntOrDefault

class OpenLv1PersDeclFragment : BaseFragment() {

    companion object {
        fun createInstance(): OpenLv1PersDeclFragment {
            return OpenLv1PersDeclFragment()
        }
    }

    /**
     * Inflated once on first access, so every onCreateView call returns the same root view; it
     * needs layoutInflater, so it must not be touched before the fragment is attached.
     */
    val binding by lazy { FragmentOpenLv1PersDeclBinding.inflate(layoutInflater) }
    /**
     * Keeps the Next button's enabled state tied to the consent checkbox; its click action is
     * installed once in initView.
     */
    private var agreementHelper = SubmitButtonState()
    /**
     * Scoped to the host activity, so the same view model instance and its openAccountData are
     * shared with anything else in that activity that asks for this class.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity())[OpenLv1ViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun initView() {
        super.initView()
        binding.apply {
            // Chained set calls pair each given label text with its own click handler; these
            // handlers open the document URL externally through toJumpWithTrade.
            cslFsc1.set(getString(R.string.link_vfsc_1_1)) {
                toJumpWithTrade(
                    "https://www.broker.example/company/legal/legal-document/riskdisclosure/",
                    -3
                )
            }.set(getString(R.string.link_vfsc_1_2)) {
                toJumpWithTrade(
                    "",
                    -3
                )
            }
            cslFsc2
                .set(getString(com.brand.config.R.string.link_vfsc_2_1)) {
                    toJumpWithTrade(
                        "https://www.broker.example/company/legal/legal-document/clientserviceagreement/",
                        -3
                    )
                }

            // The clause text is built from a format string with the privacy policy label
            // inserted, so the set call below can attach to that same label.
            cslFsc3
                .setContentText(getString(com.brand.config.R.string.open_account_agreement4,
                    getString(R.string.privacy_policy)))
            cslFsc3.set(getString(R.string.privacy_policy)) {
                toJumpWithTrade(
                    "https://www.broker.example/company/legal/legal-document/privacypolicy/",
                    -3
                )
            }

            cslFsc8
                .set(getString(R.string.link_vfsc_8_1)) {
                    toJumpWithTrade(
                        "https://www.broker.example/company/legal/legal-document/deposit_and_withdrawal_policy/",
                        -2
                    )
                }
            if("https://www.broker.example/clients/deposit-withdrawal-policy".isNotEmpty()){
                cslFsc8
                    .set(getString(R.string.link_vfsc_8_1)) {
                        toJumpWithTrade(
                            "https://www.broker.example/clients/deposit-withdrawal-policy",
                            -2
                        )
                    }


                cslFsc7
                    .set(getString(R.string.link_vfsc_8_1)) {
                        toJumpWithTrade(
                            "https://www.broker.example/clients/deposit-withdrawal-policy",
                            -2
                        )
                    }
            }
            // Unlike the other clauses, this one opens the in-app HtmlActivity, passing tradeType
            // 16 in the bundle instead of launching an external viewer.
            cslFsc4
                .set(getString(R.string.copy_trading_terms_and_conditions)) {
                    val bundle = Bundle()
                    bundle.putInt("tradeType", 16)
                    openActivity(HtmlActivity::class.java, bundle)
                }

            // Both labels are inserted into the clause text here, and the two set calls below
            // attach handlers to those same labels.
            ibBfVfsc1
                .setContentText(
                    getString(
                        R.string.i_acknowledge_that_understood_crypto_wallet,
                        getString(R.string.privacy_statement),
                        getString(R.string.customer_agreement)
                    )
                )

            ibBfVfsc1
                .set(getString(R.string.privacy_statement)) {
                    toJumpWithTrade(
                        "",
                        -2
                    )
                }
                .set(getString(R.string.customer_agreement)) {
                    toJumpWithTrade(
                        "",
                        -2
                    )
                }

            // withEnabled seeds the button from the checkbox's current value; the checkbox
            // listener in initListener keeps it in sync afterwards.
            agreementHelper
                .withEnabled(cbAgree.isChecked)
                .bindButton(btnNext)
                .setOnClickAction {
                    // Both observers in initListener hide this dialog when their response arrives.
                    showNetDialog()
                    // Fields missing from openAccountData fall back through ifNull and
                    // toIntOrDefault. step is sent as the string "4" while apiVersion is the
                    // number 2. openWallet is 1 when withWallet is set, otherwise 0.
                    viewModel.saveProcess(4,
                        hashMapOf<String, Any>(

                            "apiVersion" to 2,
                            "step" to "4",
                            "readingProtocol" to 1,
                            "openAccountMethod" to 1,
                            "tradingPlatform" to viewModel.openAccountData.value?.platform.ifNull(),
                            "accountType" to viewModel.openAccountData.value?.accountType.toIntOrDefault(),
                            "currency" to viewModel.openAccountData.value?.currency.ifNull(),
                            "openWallet" to if(viewModel.withWallet) 1 else 0
                        )
                    )
                    // Logged as soon as the request is issued, without waiting for its result.
                    trackSavePage()
                }

        }
    }

    override fun initData() {
        super.initData()
        // The page name is the host's buryPointMsg plus "-Lvl1-3"; if the host is not an
        // OpenAccoGuideBaseActivity, the string template inserts "null" instead.
        AnalyticsHelper.logEventWithMap(
            "register_live_page_view", mapOf(
                "Page_name" to "${(activity as? OpenAccoGuideBaseActivity<*>)?.buryPointMsg}-Lvl1-3"
            )
        )
    }

    override fun initListener() {
        super.initListener()
        binding.apply {
            cbAgree.setOnCheckedChangeListener { _, b -> agreementHelper.setEnabled(b); }
        }

        // Success is only the string code "200"; any other code just shows the server message. For
        // an mts platform (case-insensitive), the stored MTS data is overwritten before branching.
        viewModel.saveProcessLiveData4.observe(this, Observer { data ->
            hideNetDialog()
            if("200" == data.code){
                if("mts".equals(viewModel.openAccountData.value?.platform.ifNull(), true)){
                    SpManager.setMtsData("")
                }
                // Coming from the wallet, the flow ends with a dialog whose button posts a
                // DataEvent and finishes the activity; no audit status is fetched on this path.
                if(viewModel.fromWallet){
                    CenterActionWithIconDialog.Builder(requireActivity())
                        .setLottieIcon(R.raw.lottie_dialog_wait)
                        .setTitle(getString(R.string.account_opening_application_submitted))
                        .setContent(getString(R.string.you_will_receive_once_your_in_you_opening_verification))
                        .setSingleButton(true)
                        .setSingleButtonText(getString(R.string.got_it))
                        .setOnSingleButtonListener {
                            EventBus.getDefault().post(DataEvent("html_jump_open_account_back"))
                            activity?.finish()
                        }.build().showDialog()
                }else{
                    // Otherwise it posts a refresh event and requests the audit status, leaving
                    // navigation to the auditStatusLiveData observer, and reports the login with
                    // the returned emailEventID.
                    EventBus.getDefault().post("refresh_open_account_guide")
                    viewModel.getAuditStatus()
                    SensorsTracker.onLogin(data.data?.emailEventID)
                }
            }else{
                ToastUtils.show(data.msg)
            }
        })
        viewModel.auditStatusLiveData.observe(this, Observer { data ->
            hideNetDialog()
            val auditStatus = data.data?.accountAuditStatus
            val code = data.code
            if("200" == code){
                // Status "1" opens the result screen with num_step_open_account "1". Any other
                // status, including a missing one, hands off to SumSubJumpHelper for level "2",
                // finishing this activity in its callback.
                if("1" == auditStatus){
                    openActivity(
                        OpenAccountLvResultActivity::class.java,
                        bundleOf(
                            "num_step_open_account" to "1",
                        )
                    )
                    activity?.finish()
                }else{
                    SumSubJumpHelper.jumpToNextLevel(requireContext(), "2"){
                        activity?.finish()
                    }
                }
            }else{
                ToastUtils.show(data.msg)
            }
        })

        // Set after the listener is attached, so if the box was unchecked the listener fires and
        // enables the button.
        binding.cbAgree.isChecked = true

    }

    // Opens the link in an external app if one can handle it; the trade type is not used.
    private fun toJumpWithTrade(string: String,tradeTyep:Int){
        val uri: Uri = Uri.parse(string)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.data = uri
        activity?.let {
            // Without this check, startActivity would throw when no installed app handles the
            // link; here the tap simply does nothing.
            if (intent.resolveActivity(it.packageManager) != null) {
                it.startActivity(intent)
            }
        }
    }

    /**
     * Records the Finish click for the Personal Declaration step.
     */
    private fun trackSavePage(){
        val `object` = JSONObject()
        `object`.put("openidentity_level", "Lv1.Account Opening")
        `object`.put("openidentity_step", "Personal Declaration")
        `object`.put("button_name", "Finish")
        SensorsTracker.track("OpenIdentityPage_Click", `object`)
    }

    /**
     * Called from every onResume, so the view event is sent again each time the page returns to
     * the foreground.
     */
    private fun trackPage(){
        val `object` = JSONObject()
        `object`.put("openidentity_level", "Lv1.Account Opening")
        SensorsTracker.track("OpenIdentityPage_View", `object`)
    }


    override fun onResume() {
        super.onResume()
        // The platform is lower-cased with the default locale before comparing, and a null
        // platform or null data gives false.
        val isMts = "mts" == viewModel.openAccountData.value?.platform?.lowercase(Locale.getDefault())
        // With a wallet, the wallet clause is always shown, and its serial number is "11" when the
        // mts copy trading clause is also visible, otherwise "10". Without a wallet, the wallet
        // clause is hidden and copy trading shows only for mts. For example, withWallet false with
        // platform "MTS" shows cslFsc4 and hides ibBfVfsc1.
        if(viewModel.withWallet){
            binding.apply {
                if(isMts){
                    cslFsc4.visibility = View.VISIBLE
                    ibBfVfsc1.visibility = View.VISIBLE
                    ibBfVfsc1
                        .updateSerialNum("11")
                }else{
                    cslFsc4.visibility = View.GONE
                    ibBfVfsc1.visibility = View.VISIBLE
                    ibBfVfsc1
                        .updateSerialNum("10")
                }

            }
        }else{
            binding.apply {
                cslFsc4.visibility = if(isMts) View.VISIBLE else View.GONE
                ibBfVfsc1.visibility = View.GONE
            }
        }
        trackPage()
    }
}
