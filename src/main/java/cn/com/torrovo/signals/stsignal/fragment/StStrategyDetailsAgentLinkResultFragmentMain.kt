/*
 * Shows the outcome of an agent link request and lets the user change the account that pays the
 * agent fee. Whenever the agent link data changes, the observer redraws the status badge, status
 * text, link details, reject message and fee summary, then passes the approve status to the
 * activity-wide strategy view model. Status 0 is pending, 1 is approved and 2 is rejected. Tapping
 * the payment account row opens a picker straight away if the account list is already loaded. If
 * it is not loaded, the fragment requests the list and sets a flag so the list observer opens the
 * picker once the data arrives. Picking an account writes it to the screen and the view model,
 * then calls the update API.
 */
package cn.com.torrovo.signals.stsignal.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.account.AccountBean
import cn.com.torrovo.data.strategy.AgentLinkBean
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.user.openAccoGuide.same.OpenAccoSameNameActivity
import cn.com.torrovo.signals.stsignal.viewmodel.StStrategyDetailsAgentLinkViewModel
import cn.com.torrovo.signals.stsignal.viewmodel.StStrategyDetailsViewModel
import cn.com.torrovo.util.KycVerifyHelper
import cn.com.torrovo.widget.dialog.BottomInfoListDialog
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import unnamed.DateUtils
import unnamed.FragmentAgentLinkResultBinding
import unnamed.LocaleHelper
import unnamed.WebUrls
import unnamed.ifNull
import unnamed.onSingleClick
import unnamed.toLongCatching
import unnamed.dp2px

open class StStrategyDetailsAgentLinkResultFragmentMain :
    BaseMvvmBindingFragment<FragmentAgentLinkResultBinding>() {

    // Set when the account list is requested, so the dialog opens once the list arrives
    private var awaitingAccountList = false

    /**
     * Scoped to the parent fragment, so this fragment reads the same instance as its parent.
     * requireParentFragment throws if the fragment is not nested in another fragment.
     */
    val agentLinkViewModel: StStrategyDetailsAgentLinkViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Activity-scoped, so any fragment of the same activity that asks for it gets this instance.
     */
    private val stStrategyViewModel: StStrategyDetailsViewModel by activityViewModels()

    val agentFeeInfoDialog: BottomInfoListDialog by lazy { createAgentFeeInfoDialog() }

    /**
     * Built on first use, so its items and the list passed to the click handler come from
     * accountListLiveData as it stood at that moment.
     */
    private val paymentAccountDialog: BottomSelectListDialog by lazy { createPaymentAccountDialog() }

    /**
     * Acts only after onPaymentAccountClick has asked for the list. The flag is cleared before
     * anything else so later list updates do not open the dialog again. A null or empty list leads
     * to the offer to open an account.
     */
    private fun onAccountListChanged(accounts: List<AccountBean>?) {
        if (!awaitingAccountList) return
        awaitingAccountList = false

        if (accounts.isNullOrEmpty()) {
            showNoAccountDialog()
            return
        }

        paymentAccountDialog.setSelectIndex(findSelectedAccountIndex())
        paymentAccountDialog.showDialog()
    }

    private fun showNoAccountDialog() {
        val dialog = CenterActionDialog.Builder(requireActivity())
            .setContent(getString(R.string.no_available_live_open_live_account))
            .setStartText(getString(R.string.cancel))
            .setEndText(getString(R.string.proceed))
            .setOnEndListener { onOpenAccountConfirm(it) }
            .build()
        dialog.showDialog()
    }

    /**
     * Special accounts get the KYC dialog with code "2" instead of the account-opening page.
     */
    private fun onOpenAccountConfirm(view: TextView) {
        if (SpManager.isSpecialAccount()) {
            KycVerifyHelper.showKycDialog(
                requireActivity(),
                mapOf("code" to "2")
            )
            return
        }
        val intent = Intent(requireActivity(), OpenAccoSameNameActivity::class.java)
        startActivity(intent)
    }

    /**
     * Matches the account id shown in tvPaymentAccount against the loaded list to preselect it in
     * the picker. For example, ids [A, B, C] with "B" shown give 1. Empty text, no list or no
     * match give -1.
     */
    private fun findSelectedAccountIndex(): Int {
        val accounts = agentLinkViewModel.accountListLiveData.value
        val selectedAccountId = binding.tvPaymentAccount.text
        if (selectedAccountId.isNullOrEmpty() || accounts == null) return -1

        accounts.forEachIndexed { index, account ->
            if (account.accountId == selectedAccountId) {
                return index
            }
        }
        return -1
    }

    private fun showAgentFeeInfo(view: View) {
        agentFeeInfoDialog.showDialog()
    }

    /**
     * The cached list is reused when present. Otherwise the dialog is opened later by
     * onAccountListChanged, once getLiveAccountApi(true) delivers the list.
     */
    private fun onPaymentAccountClick(view: View) {
        val accounts = agentLinkViewModel.accountListLiveData.value
        if (!accounts.isNullOrEmpty()) {
            paymentAccountDialog.setSelectIndex(findSelectedAccountIndex())
            paymentAccountDialog.showDialog()
            return
        }

        awaitingAccountList = true
        agentLinkViewModel.getLiveAccountApi(true)
    }

    private fun createAgentFeeInfoDialog(): BottomInfoListDialog {
        val data = arrayListOf(HintLocalData(getString(R.string.when_you_earn_a_based_agreed_upon_ratio)))
        return BottomInfoListDialog.Builder(requireActivity())
            .setTitle(getString(R.string.agent_fee_percentage))
            .setDataList(data)
            .build()
    }

    private fun createPaymentAccountDialog(): BottomSelectListDialog {
        val accounts = agentLinkViewModel.accountListLiveData.value
        return BottomSelectListDialog.Builder(requireActivity())
            .setTitle5(getString(R.string.payment_account))
            .setItems(accounts?.map { it.accountId.ifNull() })
            .setClickListener { position -> onPaymentAccountSelected(accounts, position) }
            .build()
    }

    /**
     * A position outside the list leaves the shown text and the account params unchanged, but the
     * update API is still called.
     */
    private fun onPaymentAccountSelected(accounts: List<AccountBean>?, position: Int) {
        val account = accounts?.getOrNull(position)
        if (account != null) {
            binding.tvPaymentAccount.setText(account.accountId.ifNull())
            agentLinkViewModel.setAccountParams(account)
        }
        agentLinkViewModel.agentMstUpdatePaymentAccountApi()
    }

    /**
     * Each bind method rereads submitLoadLiveData itself and returns early when it is null. The
     * bean argument is used only for the next-button status, which receives null in that case.
     */
    private fun onAgentLinkChanged(bean: AgentLinkBean?) {
        bindStatusBadge()
        bindStatusDescription()
        bindAgentLinkInfo()
        bindRejectMessage()
        bindFeeSummary()
        stStrategyViewModel.refreshNextButton(bean?.approveStatus)
    }

    fun bindAgentLinkInfo() {
        val bean = agentLinkViewModel.submitLoadLiveData.value ?: return
        binding.tvPaymentAccount.setText(bean.agentPaymentAccount.ifNull())
        // A percentage of 30 is shown as "30%".
        binding.tvAgentFeePercentage.setText("${bean.agentFeePercentage.ifNull()}%")
        // Any non-zero scope means every existing and future strategy; 0 limits the link to this
        // strategy.
        binding.tvScope.setText(
            if (bean.scope != 0) getString(R.string.all_existing_and_future_strategies)
            else getString(R.string.this_strategy_only)
        )
    }

    fun bindRejectMessage() {
        val bean = agentLinkViewModel.submitLoadLiveData.value ?: return
        // Hiding first keeps a message from an earlier bean off screen when the
        // status is 1 or the message is empty.
        binding.layoutMessage.setVisibility(View.GONE)
        // Only pending (0) and rejected (2) links may show the message.
        if (bean.approveStatus != 0 && bean.approveStatus != 2) return
        if (bean.message.isNullOrEmpty()) return
        binding.layoutMessage.setVisibility(View.VISIBLE)
        binding.tvMessage.setText(bean.message)
    }

    fun bindFeeSummary() {
        val bean = agentLinkViewModel.submitLoadLiveData.value ?: return
        // For statuses other than 0, 1 and 2, the summary's visibility is left as it was.
        when (bean.approveStatus) {
            0, 2 -> binding.layoutFeeSummary.setVisibility(View.GONE)
            1 -> {
                binding.layoutFeeSummary.setVisibility(View.VISIBLE)
                // With a currency of "USD", a total of 120.5 reads "120.5 USD". With a blank
                // currency, the bare amount is shown.
                if (!bean.signalCurrency.isNullOrBlank()) {
                    binding.tvTotalPaidAgentFee.setText("${bean.totalPaidAgentFee.ifNull()} ${bean.signalCurrency.ifNull()}")
                    binding.tvLastAgentFeePayment.setText("${bean.lastAgentFeePayment.ifNull()} ${bean.signalCurrency.ifNull()}")
                } else {
                    binding.tvTotalPaidAgentFee.setText(bean.totalPaidAgentFee.ifNull())
                    binding.tvLastAgentFeePayment.setText(bean.lastAgentFeePayment.ifNull())
                }
            }
        }
    }

    /**
     * Open so a subclass can restyle the badge. Statuses outside 0–2 leave the badge as it was.
     */
    open fun bindStatusBadge() {
        val bean = agentLinkViewModel.submitLoadLiveData.value ?: return
        val tvStatus = binding.tvStatus
        when (bean.approveStatus) {
            0 -> {
                tvStatus.text = getString(R.string.pending)
                tvStatus.setTextColor(requireContext().getColor(R.color.c007fff))
                tvStatus.setBackgroundResource(R.drawable.draw_shape_ce0f0ff_c0c2c4d_r100)
                // Clearing the drawables removes a tick left over from an earlier approved state.
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }

            1 -> {
                tvStatus.text = getString(R.string.approved)
                tvStatus.setTextColor(requireContext().getColor(R.color.c00c79c))
                tvStatus.setBackgroundResource(R.drawable.draw_shape_ce5f7f3_c283b3d_r100)

                val approvedIcon = ContextCompat.getDrawable(
                    tvStatus.context,
                    R.drawable.bitmap_img_source_tick11x8_c00c79c
                )
                // setCompoundDrawablesRelative uses the drawable's own bounds, so the icon is
                // sized to 8×6 dp first. Without bounds it would not be drawn at a usable size.
                approvedIcon?.apply { setBounds(0, 0, 8.dp2px(), 6.dp2px()) }

                // For Arabic the tick goes in the end slot, otherwise in the start slot.
                if (LocaleHelper.isArabic()) {
                    tvStatus.setCompoundDrawablesRelative(null, null, approvedIcon, null)
                } else {
                    tvStatus.setCompoundDrawablesRelative(approvedIcon, null, null, null)
                }
            }

            2 -> {
                tvStatus.text = getString(R.string.rejected)
                tvStatus.setTextColor(requireContext().getColor(R.color.cf44040))
                tvStatus.setBackgroundResource(R.drawable.draw_shape_cfae9e8_c3c2d32_r100)
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    fun bindStatusDescription() {
        val bean = agentLinkViewModel.submitLoadLiveData.value ?: return
        val tvStatusTip = binding.tvStatusTip
        when (bean.approveStatus) {
            0 -> tvStatusTip.setVisibility(View.GONE)

            1 -> {
                tvStatusTip.setVisibility(View.VISIBLE)
                // reviewTime is parsed to a Long and then formatted as day/month/year, for example
                // 05/03/2024.
                val formatStr = DateUtils.formatWithPattern(bean.reviewTime.toLongCatching(), "dd/MM/yyyy")
                tvStatusTip.text = getString(R.string.agent_link_set_up_since_x, formatStr)
            }

            2 -> {
                tvStatusTip.setVisibility(View.VISIBLE)
                tvStatusTip.text = getString(R.string.your_agent_link_you_the_rejection)
            }
        }
    }

    override fun createObserver() {
        // Both observers are tied to the fragment's lifecycle, so updates stop once it is
        // destroyed.
        agentLinkViewModel.submitLoadLiveData.observe(this) { bean ->
            onAgentLinkChanged(bean)
        }
        agentLinkViewModel.accountListLiveData.observe(this) { accounts ->
            onAccountListChanged(accounts)
        }
    }

    override fun initView() {
    }

    override fun initListener() {
        // onSingleClick wraps the handler, so rapid repeated taps do not stack dialogs or API
        // calls.
        binding.tvPaymentAccount.onSingleClick { onPaymentAccountClick(it) }
        binding.agentFeeInfo.onSingleClick { showAgentFeeInfo(it) }
    }

    /**
     * Returns without navigating when isFragmentInvalid() is true. This keeps requireContext from
     * being reached in that state.
     */
    fun openAgentLinkHelp() {
        if (isFragmentInvalid()) return
        val url = WebUrls.agentLinkUrl()
        NewHtmlActivity.startPage(
            requireContext(),
            url
        )
    }
}
