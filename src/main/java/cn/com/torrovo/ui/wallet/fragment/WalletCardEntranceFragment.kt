/*
 * Shows one of four card entry panels on the wallet screen, chosen by the card application status
 * in the activity-shared wallet view model, and routes taps to card screens, KYC checks or a
 * warning dialog. Each panel sits in a view stub whose inflate listener binds its layout and
 * clicks, so binding happens when a stub first becomes visible. While the view is resumed, two
 * collectors watch the card info: one sets stub visibility, the other shows a popup for status "5"
 * after the user guide is completed. KYC requests go through a helper built in initView, and its
 * activity results and poll successes lead back to a card info refresh.
 */
package cn.com.torrovo.ui.wallet.fragment

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.card.CardInfoData
import cn.com.torrovo.ui.card.main.CardMainActivity
import cn.com.torrovo.ui.card.open.activity.OpenCardActivity
import cn.com.torrovo.ui.wallet.vm.KycViewModel
import cn.com.torrovo.ui.wallet.vm.WalletMainViewModel
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import com.brand.config.R.drawable
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.CardPopupHelper
import unnamed.FragmentWalletCardEntranceBinding
import unnamed.KycFlowHelper
import unnamed.LayoutWalletCardEntryActiveBinding
import unnamed.LayoutWalletCardEntryKycBinding
import unnamed.LayoutWalletCardEntryOpenBinding
import unnamed.LayoutWalletCardEntryVipBinding
import unnamed.SensorsTracker
import unnamed.CardDataTracker
import unnamed.click

class WalletCardEntranceFragment : BaseMvvmBindingFragment<FragmentWalletCardEntranceBinding>() {

    private val walletViewModel: WalletMainViewModel by activityViewModels()
    private val kycViewModel: KycViewModel by viewModels()
    /**
     * Stays null until initView builds it, and also if the host is not an AppCompatActivity; every
     * call through it is then skipped.
     */
    private var dialogHelper: KycFlowHelper? = null

    /**
     * Only a RESULT_OK return asks the helper to re-request KYC status; cancelled or failed
     * returns change nothing.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            dialogHelper?.requestKycStatus(
                tag = "kyc_state_dialog_refresh",
                type = "PoiLauncherResult"
            )
        }
    }

    override fun createObserver() {
        super.createObserver()
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view leaves RESUMED and start again on
            // resume, so distinctUntilChanged starts fresh each time and the popup check can run
            // again for the same card.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { updateEntranceVisibility() }
                launch { checkAuditPopup() }
            }
        }
    }

    override fun initViewStub() {
        super.initViewStub()
        // Each listener runs once, when its stub is first inflated, and binds the inflated layout
        // to that panel's clicks.
        binding.activatedStub.setOnInflateListener { _, inflated ->
            bindCardEntryStub(inflated)
        }
        binding.notActivatedStub.setOnInflateListener { _, inflated ->
            bindOpenCardStub(inflated)
        }
        binding.pendingReviewStub.setOnInflateListener { _, inflated ->
            bindKycStub(inflated)
        }
        binding.rejectedStub.setOnInflateListener { _, inflated ->
            bindVipStub(inflated)
        }
    }

    override fun initData() {
        super.initData()
        // Reads cardLevel from the state at this moment, so it passes null if card info has not
        // loaded yet.
        kycViewModel.requestCardTierBenefits(walletViewModel.uiState.value.cardInfoData?.cardLevel)
    }

    override fun initView() {
        val activity = requireActivity() as? AppCompatActivity ?: return
        dialogHelper = KycFlowHelper(
            activity = activity,
            lifecycleOwner = this,
            kycViewModel = kycViewModel,
            cardInfoProvider = { getCardInfo() },
            onPollSuccess = { refreshCardInfo() },
            navigator = { resultLauncher.launch(it) }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        dialogHelper?.release()
    }

    private fun getCardInfo() = walletViewModel.uiState.value.cardInfoData

    private fun refreshCardInfo() {
        walletViewModel.queryWalletHomeCardInfo()
    }

    private fun bindCardEntryStub(inflated: View) {
        val entryBinding = LayoutWalletCardEntryActiveBinding.bind(inflated)
        val card = getCardInfo()
        // Level "3" gets the VIP image and any other level the lite one. The image, number and
        // card captured here are read once at inflation and are not updated by later state
        // changes.
        val isVip = card?.cardLevel == "3"
        entryBinding.c.setImageResource(
            if (isVip) {
                drawable.img_wallet_card_entry_vip
            } else {
                drawable.img_wallet_card_entry_lite
            }
        )
        entryBinding.d.text = card?.cardNo.orEmpty()
        entryBinding.e.click { openCardMain(card, it) }
    }

    private fun openCardMain(card: CardInfoData?, view: View) {
        // The card was captured when the stub inflated, so if it was null then, this tap does
        // nothing even after data arrives.
        if (card == null) return
        CardMainActivity.launch(
            context = requireContext(),
            cardId = card.cardId.orEmpty(),
            cardNo = card.cardNo.orEmpty(),
            cardLevel = card.cardLevel.orEmpty(),
            cardApplyStatus = card.cardApplyStatus.orEmpty()
        )
        trackCardEntryClick()
    }

    private fun bindOpenCardStub(inflated: View) {
        val entryBinding = LayoutWalletCardEntryOpenBinding.bind(inflated)
        entryBinding.c.click { openCardApplication(it) }
    }

    private fun openCardApplication(view: View) {
        // Unlike the active panel, this reads the current card at tap time.
        val card = getCardInfo() ?: return
        OpenCardActivity.start2(
            requireContext(),
            card.cardApplyStatus,
            card.cardLevel,
            card.cardholderId
        )
        trackCardEntryClick()
    }

    private fun bindKycStub(inflated: View) {
        val entryBinding = LayoutWalletCardEntryKycBinding.bind(inflated)
        entryBinding.b.click { requestKycAndRefresh(it) }
    }

    private fun requestKycAndRefresh(view: View) {
        requestAuditProgress()
        trackCardEntryClick()
    }

    private fun bindVipStub(inflated: View) {
        val entryBinding = LayoutWalletCardEntryVipBinding.bind(inflated)
        entryBinding.c.click { handleApplyStatusClick(it) }
        entryBinding.b.click { dismissEntranceTip(it) }
    }

    private fun handleApplyStatusClick(view: View) {
        val card = getCardInfo() ?: return
        // Status "2" asks for audit progress and "3" or "4" shows the dialog. Any other status
        // does neither, but the click is still tracked.
        when (card.cardApplyStatus) {
            "2" -> requestAuditProgress()
            "3", "4" -> showUnableApplyDialog()
        }
        trackCardEntryClick()
    }

    private fun dismissEntranceTip(view: View) {
        // The stored flag makes later runs of updateEntranceVisibility keep this stub hidden.
        SpManager.setWalletCardRejectedEntranceClosed(true)
        binding.rejectedStub.isVisible = false
    }

    private suspend fun updateEntranceVisibility() {
        // A null card, or enableShowEntrance not true, leaves all stubs as they were. Otherwise at
        // most one stub is shown. For example, status "1" shows only pendingReviewStub, and a
        // status outside "0" to "5" hides all four.
        walletViewModel.uiState.map { it.cardInfoData }.distinctUntilChanged().collect { card ->
            if (card == null) return@collect
            if (card.enableShowEntrance != true) return@collect
            val status = card.cardApplyStatus
            binding.notActivatedStub.isVisible = "0" == status
            binding.pendingReviewStub.isVisible = "1" == status
            // Statuses 2, 3 and 4 share one stub, hidden once the user has closed it
            binding.rejectedStub.isVisible =
                ("2" == status ||
                    "3" == status ||
                    "4" == status) &&
                !SpManager.isWalletCardRejectedEntranceClosed(false)
            binding.activatedStub.isVisible = "5" == status
        }
    }

    /**
     * Pairs card info with the guide flag, so a change in either one re-runs the checks, and the
     * popup shows for each distinct pair that passes them.
     */
    private suspend fun checkAuditPopup() {
        walletViewModel.uiState
            .map { it.cardInfoData to it.userGuideCompleted }
            .distinctUntilChanged()
            .collect { (card, guideCompleted) ->
                if (card == null) return@collect
                if (card.enableShowEntrance != true) return@collect
                if (!guideCompleted) return@collect
                if (card.cardApplyStatus != "5") return@collect
                CardPopupHelper.showPopup(requireActivity(), card)
            }
    }

    private fun requestAuditProgress() {
        val card = getCardInfo() ?: return
        // Without a cardholderId no KYC status request is made.
        if (card.cardholderId == null) return
        dialogHelper?.requestKycStatus(
            tag = "kyc_state_dialog_refresh",
            type = "requestWalletCardAuditProgress"
        )
    }

    private fun showUnableApplyDialog() {
        CenterActionWithIconDialog.Builder(requireActivity())
            .setLottieIcon(R.raw.lottie_dialog_warning)
            .setTitle(getString(R.string.you_are_unable_apply_card_now))
            .setContent(getString(R.string.unfortunately_you_are_months_later))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.confirm))
            .setOnSingleButtonListener { onDialogConfirm(it) }
            .build()
            .showDialog()
    }

    /**
     * The confirm handler does no work of its own.
     */
    private fun onDialogConfirm(view: TextView?) = Unit

    /**
     * Builds the click event from the card at tap time. card_type and card_process_status are
     * added only when non-null, while is_opencard is always added. For example, level "3" with
     * status "2" gives Black_Diamond, "2" and 0.
     */
    private fun trackCardEntryClick() {
        val card = getCardInfo()
        val cardType = card?.cardLevel
        val cardProcessStatus = card?.cardApplyStatus
        val jsonObj = JSONObject()
        cardType?.let { jsonObj.put("card_type", getCardLevelName(it)) }
        cardProcessStatus?.let { jsonObj.put("card_process_status", it) }
        jsonObj.put(
            "is_opencard",
            if (cardProcessStatus == "5") 1 else 0
        )
        CardDataTracker.addDeviceInfo(jsonObj)
        SensorsTracker.track2("WalletCardEntry_Click", jsonObj)
    }

    companion object {
        /**
         * Any level other than "3", including an empty one, maps to Platinum.
         */
        fun getCardLevelName(cardLevel: String): String =
            if (cardLevel == "3") "Black_Diamond" else "Platinum"
    }
}
