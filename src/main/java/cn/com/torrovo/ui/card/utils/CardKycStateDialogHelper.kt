package cn.com.torrovo.ui.card.utils

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.widget.dialog.BottomActionWithIconDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ApiClient
import unnamed.CardDataTracker
import unnamed.ToastUtils

/**
 * The card's KYC state dialog: the identity (POI), face (POF) and address (POA) checks with
 * their audit states. Audit states: "2" passed, "1" under review, "3" rejected, anything else
 * not submitted. A tap on a check that still needs doing, or on the button, reports the step:
 * 1 identity, 3 face (the full verification prompt), 2 address; with nothing left to do the
 * button reports null.
 */
object CardKycStateDialogHelper {

    private const val STATUS_PASSED = "2"
    private const val STATUS_REVIEW = "1"
    private const val STATUS_REJECTED = "3"

    /** The server has a moment to take in a just-submitted document before its progress is read. */
    private const val AUDIT_PROGRESS_DELAY = 1500L

    /**
     * [isNotPermitted] adds the note that the card can't be applied for now; [showPoaRequiredTips]
     * adds a corner link that calls [onOpenAddress] (the address is still needed for this level).
     */
    fun createApplyDialog(
        activity: AppCompatActivity,
        poiStatus: String?,
        poaStatus: String?,
        pofStatus: String?,
        cardLevel: String?,
        isNotPermitted: Boolean,
        showPoaRequiredTips: Boolean,
        onCardStepResult: (Int?) -> Unit,
        onOpenAddress: (() -> Unit)? = null,
    ): BottomActionWithIconDialog? {
        if (activity.isFinishing || activity.isDestroyed) return null
        var dialog: BottomActionWithIconDialog? = null
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_card_kyc_state, null)
        view.findViewById<View>(R.id.tvKycNotPermitted).visibility = if (isNotPermitted) View.VISIBLE else View.GONE
        bindStep(activity, view, R.id.llKycPoi, R.id.tvKycPoiState, poiStatus) {
            dialog?.dismissDialog()
            onCardStepResult(1)
        }
        bindStep(activity, view, R.id.llKycPof, R.id.tvKycPofState, pofStatus) {
            dialog?.dismissDialog()
            onCardStepResult(3)
        }
        bindStep(activity, view, R.id.llKycPoa, R.id.tvKycPoaState, poaStatus) {
            dialog?.dismissDialog()
            onCardStepResult(2)
        }
        val nextStep = nextStep(poiStatus, poaStatus, pofStatus)
        val builder = BottomActionWithIconDialog.Builder(activity)
            .setTitle(activity.getString(R.string.identity_verification))
            .setCustomView(view)
            .setSingleButton(true)
            .setSingleButtonText(activity.getString(if (nextStep == null) R.string.confirm else R.string.verify_now))
            .setSingleButtonListener { onCardStepResult(nextStep) }
        if (showPoaRequiredTips && onOpenAddress != null) {
            builder.setRightTopView(TextView(activity).apply {
                text = activity.getString(R.string.proof_of_address)
                setOnClickListener {
                    dialog?.dismissDialog()
                    onOpenAddress()
                }
            })
        }
        dialog = builder.build()
        dialog.showDialog()
        return dialog
    }

    /**
     * The address check a card upgrade needs: a tap on the button reports 2 (open the address
     * check) unless it is already under review or passed.
     */
    fun showUpgradePopup(
        activity: AppCompatActivity,
        poaAuditStatus: String?,
        onResult: (Int) -> Unit,
        from: String,
    ) {
        if (activity.isFinishing || activity.isDestroyed) return
        val pending = poaAuditStatus == STATUS_REVIEW
        val passed = poaAuditStatus == STATUS_PASSED
        BottomActionWithIconDialog.Builder(activity)
            .setTitle(activity.getString(R.string.upgrade_card))
            .setContent(
                activity.getString(
                    when {
                        pending -> R.string.poa_authentication_under_review
                        passed -> R.string.your_address_verification_is_successful
                        poaAuditStatus == STATUS_REJECTED -> R.string.your_address_verification_is_rejected
                        else -> R.string.upgrade_address_verification_security_guarantee
                    }
                )
            )
            .setSingleButton(true)
            .setSingleButtonText(activity.getString(if (pending || passed) R.string.confirm else R.string.verify_now))
            .setSingleButtonListener { if (!pending && !passed) onResult(2) }
            .build()
            .showDialog()
        CardDataTracker.track("CardUpgradePopUp_View", "current_page_name" to from)
    }

    /**
     * Reads the cardholder's audit progress a moment after a document went in and shows it; a tap
     * on the address check (or the button, when the address is next) calls [pollingCancel], which
     * leads to the address verification. Identity steps are left to the open-card flow.
     */
    fun loadAuditProgressDelayed(
        activity: AppCompatActivity,
        cardholderId: String,
        pollingCancel: () -> Unit,
        from: String,
    ) {
        activity.lifecycleScope.launch {
            delay(AUDIT_PROGRESS_DELAY)
            val response = try {
                ApiClient.appApiService().queryCardAuditProgress(
                    GsonUtil.createGson().toJsonTree(mapOf("cardholderId" to cardholderId)).asJsonObject
                )
            } catch (e: Exception) {
                ToastUtils.show(e.message)
                return@launch
            }
            if (!response.isSuccess()) {
                ToastUtils.show(response.message())
                return@launch
            }
            val progress = response.data() ?: return@launch
            createApplyDialog(
                activity,
                progress.poiAuditStatus,
                progress.poaAuditStatus,
                progress.pofAuditStatus,
                null,
                isNotPermitted = false,
                showPoaRequiredTips = false,
                onCardStepResult = { step -> if (step == 2) pollingCancel() }
            )
            CardDataTracker.track("CardKYCPopUp_View", "current_page_name" to from)
        }
    }

    private fun nextStep(poiStatus: String?, poaStatus: String?, pofStatus: String?): Int? = when {
        needsAction(poiStatus) -> 1
        needsAction(pofStatus) -> 3
        needsAction(poaStatus) -> 2
        else -> null
    }

    /** Not passed and not waiting for review: the user has something to submit. */
    private fun needsAction(status: String?) = status != STATUS_PASSED && status != STATUS_REVIEW

    private fun bindStep(
        activity: AppCompatActivity,
        root: View,
        rowId: Int,
        stateId: Int,
        status: String?,
        onClick: () -> Unit,
    ) {
        root.findViewById<TextView>(stateId).text = activity.getString(
            when (status) {
                STATUS_PASSED -> R.string.verified
                STATUS_REVIEW -> R.string.under_review
                STATUS_REJECTED -> R.string.rejected
                else -> R.string.not_submitted
            }
        )
        val row = root.findViewById<View>(rowId)
        if (needsAction(status)) row.setOnClickListener { onClick() } else row.setOnClickListener(null)
    }
}
