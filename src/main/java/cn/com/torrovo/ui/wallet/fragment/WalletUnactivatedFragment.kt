/*
 * Hosts the wallet activation screen and switches between two lazily inflated layouts based on the
 * view model's KYC status. Arguments seed the view model state, and initData requests the KYC
 * level. Three collectors then react to changes in status, account creation success and account
 * creation failure. The "activate" button either creates the wallet account or opens KYC
 * verification, depending on the current status. After a successful creation it refetches the KYC
 * level and the main view model's account flag, so the layout follows the new status.
 */
package cn.com.torrovo.ui.wallet.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.data.wallet.KYCStatus
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.ui.wallet.vm.WalletMainViewModel
import cn.com.torrovo.ui.wallet.vm.WalletUnactivatedViewModel
import cn.com.torrovo.util.KycVerifyHelper
import cn.com.torrovo.widget.dialog.CenterActionDialog

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import unnamed.FragmentWalletUnactivatedBinding
import unnamed.Logger
import unnamed.ToastUtils
import unnamed.VsWalletUnactivatedBinding
import unnamed.VsWalletAlertBinding
import unnamed.WalletUnactivatedUiState
import unnamed.getAttrColor
import unnamed.setThrottleOnClickListener

class WalletUnactivatedFragment : BaseMvvmFragment<FragmentWalletUnactivatedBinding, WalletUnactivatedViewModel>() {

    /**
     * Shared with the host activity, so the click and view traces and the account flag refresh go
     * to the activity-wide instance.
     */
    private val walletMainViewModel by activityViewModels<WalletMainViewModel>()

    /**
     * Assigned only when the matching stub inflates, so it stays null until that layout is first
     * shown and every access uses safe calls.
     */
    private var unactivatedBinding: VsWalletUnactivatedBinding? = null
    private var alertBinding: VsWalletAlertBinding? = null

    companion object {
        fun newInstance(openTradingAccountFlag: Boolean?): WalletUnactivatedFragment {
            val args = Bundle().apply {
                // A null flag is stored as false, so the argument always holds a definite boolean.
                putBoolean("open_trading_account", openTradingAccountFlag == true)
            }
            return WalletUnactivatedFragment().apply { arguments = args }
        }
    }

    /**
     * Runs the three collectors side by side in the fragment's lifecycle scope. Each filters its
     * own field with distinctUntilChanged, so it reacts only when that field changes.
     */
    override fun createObserver() {
        lifecycleScope.launch {
            launch { awaitKycStatus() }
            launch { awaitKycLevel() }
            launch { awaitActivationFailure() }
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {

        // Without arguments the view model state is left unchanged.
        arguments?.let { args ->
            mViewModel.updateState {
                it.copy(
                    openTradingAccountFlag = args.getBoolean("open_trading_account")
                )
            }
        }

    }

    /**
     * These listeners must be registered before either stub is made visible. Otherwise the first
     * inflation is missed, the bindings stay null and the text updates do nothing.
     */
    override fun initViewStub() {
        binding.vsUnactivated.setOnInflateListener { _, inflated ->
            val vsBinding = VsWalletUnactivatedBinding.bind(inflated)
            unactivatedBinding = vsBinding
            vsBinding.apply {
                tvPrivacy.applyAgreementLinks()
                tvActivateNow.setThrottleOnClickListener {
                    // Activation goes ahead only with the agreement checkbox ticked; otherwise
                    // only a toast is shown.
                    if (cbAgreement.isChecked) {
                        handleActivate()
                    } else {
                        ToastUtils.show(getString(R.string.please_agree_the_customer_agreement))
                    }
                    // Sent on every throttled tap, whether or not the checkbox was ticked.
                    walletMainViewModel.traceClick(
                        "Activate Now",
                        "Public",
                        "Unactivated",
                        false,
                        false
                    )
                }
            }
        }

        binding.vsInProgress.setOnInflateListener { _, inflated ->
            alertBinding = VsWalletAlertBinding.bind(inflated)
        }
    }


    override fun initData() {
        mViewModel.getKYCLevelInfo()
        walletMainViewModel.traceView("Unactivated", false, false)
    }

    override fun initView() {

    }

    /**
     * Formats the consent sentence with both link texts and makes each one a separate clickable,
     * underlined span. indexOf takes the first match, so each text must appear in the formatted
     * sentence. A missing text gives a start of -1, which setSpan rejects. For example, if the
     * privacy text has 7 characters and starts at index 12, its span covers 12 to 19.
     */
    private fun TextView.applyAgreementLinks() {
        val privacyText = getString(R.string.privacy_statement)
        val agreementText = getString(R.string.customer_agreement)
        val agreementText_final = getString(R.string.i_have_read_x_and_x, privacyText, agreementText)
        val spannable = SpannableString(agreementText_final)
        val privacyStart = agreementText_final.indexOf(privacyText)
        val privacyEnd = privacyStart + privacyText.length
        val agreementStart = agreementText_final.indexOf(agreementText)
        val agreementEnd = agreementStart + agreementText.length

        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openHtmlPage("")
            }

            // Does not call the superclass, so only the underline is applied and the link keeps
            // the normal text colour instead of the link colour.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openHtmlPage("")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }, agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Clickable spans only receive taps with a link movement method; highlightColor 0 hides
        // the colour flash when a link is tapped.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = 0
        text = spannable
    }

    /**
     * Passes the page address, title and display options to HtmlActivity through these bundle
     * keys.
     */
    private fun openHtmlPage(url: String) {
        val bundle = Bundle().apply {
            putString("url", url)
            putString("title", getString(R.string.agreement))
            putBoolean("isPDFOnly", true)
            putInt("tradeType", -2)
        }
        openActivity(HtmlActivity::class.java, bundle, isAnim = true)
    }

    private fun handleActivate() {
        // Reads the latest state at tap time rather than the last collected value.
        val kycStatus = mViewModel.uiState.value.kycStatus
        when (kycStatus) {
            KYCStatus.TRADING_OPENED -> requestCreateWalletAccount()
            KYCStatus.IB_NORMAL,
            KYCStatus.CLIENT_HISTORY,
            KYCStatus.CLIENT_NEW -> startKycVerification()

            else -> Logger.w("tab_wallet_unactivated_fragment", "handleActivate else, status=$kycStatus")
        }
    }

    private fun requestCreateWalletAccount() {
        mViewModel.createWalletAccount()
    }

    private fun startKycVerification() {
        KycVerifyHelper.showKycDialog(
            requireContext(),
            mapOf(
                "code" to "2",
                "nextLevel" to "3",
                "source" to "wallet"
            )
        )
    }

    /**
     * IB_NORMAL, CLIENT_HISTORY and CLIENT_NEW show the activation layout with the prompt text.
     * TRADING_OPENED shows the same layout without changing the prompt. Processing statuses show
     * the alert stub as it stands. Submitted and deleted statuses fill the alert with their own
     * texts. ERROR, NULL and null leave whatever layout is already shown.
     */
    private suspend fun awaitKycStatus() {
        mViewModel.uiState
            .map { it.kycStatus }
            .distinctUntilChanged()
            .collect { status ->
                Logger.d("tab_wallet_unactivated_fragment", "kycStatus=$status")
                when (status) {
                    KYCStatus.TRADING_OPENED -> showTradingOpened()
                    KYCStatus.IB_NORMAL,
                    KYCStatus.CLIENT_HISTORY,
                    KYCStatus.CLIENT_NEW -> showNeedActivation()

                    KYCStatus.IB_PROCESSING,
                    KYCStatus.CLIENT_PROCESSING -> showPendingLayout()

                    KYCStatus.CLIENT_SUBMITTED -> showActivationRecommendation()
                    KYCStatus.CLIENT_DELETED -> showActivationFailed()
                    KYCStatus.ERROR -> {}
                    KYCStatus.NULL, null -> {}
                }
            }
    }

    /**
     * Reacts only to a change to true, so a repeated success while the flag is already true
     * triggers no second refresh.
     */
    private suspend fun awaitKycLevel() {
        mViewModel.uiState
            .map { it.createWalletAccountSuccess }
            .distinctUntilChanged()
            .collect { success ->
                if (success == true) {
                    mViewModel.getKYCLevelInfo()
                    walletMainViewModel.getTradingOrWalletAccountFlag()
                }
            }
    }

    private suspend fun awaitActivationFailure() {
        mViewModel.uiState
            .map { it.createWalletAccountError }
            .distinctUntilChanged()
            .collect { error ->
                if (error) {
                    // The message is read from the current state when the flag turns true, and the
                    // dialog appears once per change to true.
                    val errorMsg = mViewModel.uiState.value.error
                    CenterActionDialog.Builder(requireActivity())
                        .setTitle(getString(R.string.failed_to_activate))
                        .setContent(errorMsg)
                        .setCloseVisible(true)
                        .setConfirmText(getString(R.string.got_it))
                        .build()
                        .showDialog()
                }
            }
    }

    private fun showTradingOpened() {
        // Setting a stub visible inflates it on first use and fires the inflate listener before
        // this call returns. That is why the bindings can be used right after.
        binding.vsInProgress.visibility = View.GONE
        binding.vsUnactivated.visibility = View.VISIBLE
    }

    private fun showNeedActivation() {
        binding.vsInProgress.visibility = View.GONE
        binding.vsUnactivated.visibility = View.VISIBLE
        // Runs after the stub is shown, so the binding exists even on the first inflation.
        unactivatedBinding?.tvActivatePrompt?.setText(R.string.you_need_to_then_be_activated)
    }

    private fun showActivationFailed() {
        binding.vsUnactivated.visibility = View.GONE
        binding.vsInProgress.visibility = View.VISIBLE
        // The alert stub is shared by the failed and the submitted states, which differ only in
        // the content text.
        alertBinding?.ivAlert?.setImageResource(
            requireContext().getAttrColor(R.attr.imgAlertFail)
        )
        alertBinding?.tvAlertTitle?.setText(R.string.you_cannot_activate_v_wallet_now)
        alertBinding?.tvAlertContent?.setText(R.string.you_cannot_activate_transaction_account)
    }

    private fun showActivationRecommendation() {
        binding.vsUnactivated.visibility = View.GONE
        binding.vsInProgress.visibility = View.VISIBLE
        alertBinding?.ivAlert?.setImageResource(
            requireContext().getAttrColor(R.attr.imgAlertFail)
        )
        alertBinding?.tvAlertTitle?.setText(R.string.you_cannot_activate_v_wallet_now)
        alertBinding?.tvAlertContent?.setText(R.string.your_information_has_you_please_further_recommendation)
    }

    /**
     * Shows the alert stub without setting its image or texts, so it keeps its layout defaults or
     * the last texts set there.
     */
    private fun showPendingLayout() {
        binding.vsUnactivated.visibility = View.GONE
        binding.vsInProgress.visibility = View.VISIBLE
    }

}
