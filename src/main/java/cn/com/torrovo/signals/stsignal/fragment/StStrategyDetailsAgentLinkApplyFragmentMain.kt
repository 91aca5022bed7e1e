/*
 * Form for applying an agent link: the user picks a payment account, an agent fee percentage and a
 * scope, and can add a message. submitAgentLink checks the form and hands it to the view model.
 * The view model belongs to the parent fragment, so every selection made here is stored there. The
 * account list is fetched only when first needed: tapping the account field with no cached list
 * sets awaitingAccounts, and the list observer then opens the picker or a prompt to open an
 * account. Each dialog is built lazily on first use and then reused.
 */
package cn.com.torrovo.signals.stsignal.fragment

import android.content.Intent
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.viewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.popup.BottomAgentFeePercentageDialog
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.strategy.AgentLinkBean
import cn.com.torrovo.page.user.openAccoGuide.same.OpenAccoSameNameActivity
import cn.com.torrovo.signals.stsignal.viewmodel.StStrategyDetailsAgentLinkViewModel
import cn.com.torrovo.util.KycVerifyHelper
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import unnamed.HintAdapter
import unnamed.ToastUtils
import unnamed.StStrategyDetailsAgentLinkApplyBinding
import unnamed.clicks
import unnamed.ifNull
import unnamed.moveCursorToEnd

open class StStrategyDetailsAgentLinkApplyFragmentMain :
    BaseMvvmBindingFragment<StStrategyDetailsAgentLinkApplyBinding>() {

    // Set when the account list is requested, so the account dialog opens once it arrives
    private var awaitingAccounts = false

    /**
     * Stops early if the fragment is no longer valid. For example, a fee progress of 0 or a blank
     * account shows the required-information toast and sends nothing. The scope is not checked
     * here.
     */
    fun submitAgentLink() {
        if (isFragmentInvalid()) {
            return
        }

        val accountId = viewModel.agentPaymentAccount
        if (accountId.isNullOrBlank() || viewModel.agentFeePercentageProgress == 0) {
            ToastUtils.show(getString(R.string.please_complete_all_required_information))
            return
        }

        // The message is copied into the view model just before the API call, so the request
        // carries the latest input text.
        viewModel.message = binding.messageInput.text.toString().ifNull()
        viewModel.agentLinkSubmitApi()
    }

    /**
     * Scoped to the parent fragment, so requireParentFragment throws if this fragment is not
     * nested in another fragment.
     */
    private val viewModel by viewModels<StStrategyDetailsAgentLinkViewModel>(ownerProducer = { requireParentFragment() })

    val detailsDialog by lazy {
        BottomListDialog.BottomListDialogBuilder(requireActivity())
            .setTitle(getString(R.string.details))
            .setAdapter(
                HintAdapter().apply {
                    setList(
                        arrayListOf(
                            HintLocalData(getString(R.string.earn_commissions_by_when_you_agent_fee))
                        )
                    )
                }
            )
            .build()
    }

    /**
     * The account list is read once, on first access. The item labels and the index lookup in the
     * click listener both use that same snapshot.
     */
    val accountDialog by lazy {
        val originList = viewModel.accountListLiveData.value
        BottomSelectListDialog.Builder(requireActivity())
            .setTitle5(getString(R.string.payment_account))
            .setItems(
                originList?.map { bean ->
                    bean.accountId.ifNull()
                }
            ).setClickListener { index ->
                originList?.getOrNull(index)?.let { selectAccountBean ->
                    binding.accountText.text = selectAccountBean.accountId.ifNull()
                    // The view model's account parameters are updated together with the visible
                    // text, so submitAgentLink sees the same choice the user sees.
                    viewModel.setAccountParams(selectAccountBean)
                }
            }.build()
    }

    /**
     * Finds the displayed account id in the loaded list. It is -1 when the text or the list is
     * empty, or when no entry matches, because indexOfFirst returns -1.
     */
    val selectedAccountIndex: Int
        get() {
            val accounts = viewModel.accountListLiveData.value
            val accountId = binding.accountText.text

            return if (accountId.isNullOrEmpty() || accounts.isNullOrEmpty()) {
                -1
            } else {
                accounts.indexOfFirst { bean ->
                    bean.accountId == accountId
                }
            }
        }

    /**
     * Cannot be dismissed by cancelling. On confirm, for example, 25 is stored as the progress and
     * shown as "25%".
     */
    val agentFeeDialog by lazy {
        BottomAgentFeePercentageDialog.Builder(requireActivity())
            .apply { setCancelable(false) }
            .setTitle(getString(R.string.agent_fee_percentage))
            .setConfirmCallback { percentage ->
                viewModel.agentFeePercentageProgress = percentage
                binding.agentFeeText.text = "$percentage%"
            }
            .build()
    }

    val scopeDialog by lazy {
        // The list order sets the stored index: 0 means all existing and future strategies, 1
        // means this strategy only.
        val list = arrayListOf(
            getString(R.string.all_existing_and_future_strategies),
            getString(R.string.this_strategy_only)
        )
        BottomSelectListDialog.Builder(requireActivity())
            .setTitle5(getString(R.string.scope))
            .setItems(list)
            .setClickListener { index ->
                viewModel.scopeIndex = index
                // getOrNull with ifNull keeps an out-of-range index from throwing.
                binding.scopeText.text = list.getOrNull(index).ifNull()
            }.build()
    }

    override fun createObserver() {
        viewModel.submitLoadLiveData.observe(this) { data ->
            applyAgentLink(data)
        }

        viewModel.accountListLiveData.observe(this) { data ->
            if (awaitingAccounts) {
                // The flag is cleared before the dialog is handled, so a later emission cannot
                // open it a second time.
                awaitingAccounts = false
                if (data.isNullOrEmpty()) {
                    CenterActionDialog.Builder(requireActivity())
                        .setContent(getString(R.string.no_available_live_open_live_account))
                        .setStartText(getString(R.string.cancel))
                        .setEndText(getString(R.string.proceed))
                        .setOnEndListener { _ ->
                            if (SpManager.isSpecialAccount()) {
                                // Special accounts go to the KYC dialog instead of the
                                // open-account screen.
                                KycVerifyHelper.showKycDialog(requireActivity(), mapOf("code" to "2"))
                            } else
                                startActivity(Intent(requireActivity(), OpenAccoSameNameActivity::class.java))
                        }.build().showDialog()
                } else {
                    // The current selection is preselected before showing, the same as the
                    // cached-list path in initListener.
                    accountDialog.setSelectIndex(selectedAccountIndex)
                    accountDialog.showDialog()
                }
            }
        }
    }

    /**
     * Fills the form from a submit-load result. The message box is hidden when there is no
     * message.
     */
    fun applyAgentLink(item: AgentLinkBean?) {
        if (item?.message.isNullOrEmpty()) {
            binding.messageContainer.visibility = View.GONE
        } else {
            binding.messageContainer.visibility = View.VISIBLE
            binding.messageView.text = item?.message
        }

        // The account is taken only when the result has one, so an empty value leaves the current
        // selection as it is.
        if (!item?.agentPaymentAccount.isNullOrEmpty()) {
            binding.accountText.text = item?.agentPaymentAccount
            viewModel.setAccountParams(item)
        }
    }

    override fun initListener() {
        binding.accountText.clicks {
            val accounts = viewModel.accountListLiveData.value
            if (accounts.isNullOrEmpty()) {
                awaitingAccounts = true
                // The result arrives through accountListLiveData, and the observer in
                // createObserver shows the dialog.
                viewModel.getLiveAccountApi(true)
            } else {
                accountDialog.setSelectIndex(selectedAccountIndex)
                accountDialog.showDialog()
            }
        }
        binding.agentFeeText.clicks {
            // The dialog is synced to the stored value before each show, because the lazy instance
            // keeps its last state.
            agentFeeDialog.setProgress(viewModel.agentFeePercentageProgress)
            agentFeeDialog.showDialog()
        }
        binding.scopeText.clicks {
            scopeDialog.setSelectIndex(viewModel.scopeIndex)
            scopeDialog.showDialog()
        }
        binding.messageInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Shows the live length against 200; for example, 37 characters display as
                // "37/200".
                val str = s?.toString().ifNull()
                "${str.length}/200".also { binding.charCount.text = it }
            }
        })

        binding.copyButton.setOnClickListener {
            // Copies the displayed message into the input and puts the cursor at the end so the
            // user can keep typing.
            binding.messageInput.setText(binding.messageView.text)
            binding.messageInput.moveCursorToEnd()
        }
    }

    /**
     * Builds the intro text with a tappable details link that opens detailsDialog, drawn with the
     * c007fff colour and no underline.
     */
    override fun initView() {
        //设置点击文案规则部分变色背景可以点击
        binding.linkText.apply {
            val builder = SpannableStringBuilder()
            builder.append(getString(R.string.set_up_the_agent_fee))
            val detailStart = builder.length
            builder.append(getString(R.string.details))
            val detailEnd = builder.length
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    detailsDialog.showDialog()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = requireContext().getColor(R.color.c007fff)
                }
            }, detailStart, detailEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = SpannedString(builder)
        }
        // LinkMovementMethod is what sends taps to the ClickableSpan, and the transparent
        // highlight removes the tap flash.
        binding.linkText.movementMethod = LinkMovementMethod.getInstance()
        binding.linkText.setHighlightColor(requireContext().getColor(R.color.transparent))
    }
}
